package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON fields are ignored. Both id and name are public strings, as in SubDistrict.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class District implements Serializable {
    public String id;
    public String name;
}
