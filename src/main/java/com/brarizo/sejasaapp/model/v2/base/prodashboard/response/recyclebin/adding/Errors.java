package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Why a quote could not be archived, per field; each list holds the messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Errors {
    public List<String> from;
}
