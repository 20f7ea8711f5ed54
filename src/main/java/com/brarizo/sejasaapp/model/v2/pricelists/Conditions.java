package com.brarizo.sejasaapp.model.v2.pricelists;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Declares no fields; no caller reads a condition's contents, so every key is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Conditions {

}
