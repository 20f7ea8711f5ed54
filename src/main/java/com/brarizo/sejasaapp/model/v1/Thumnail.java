package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Declares no fields; no caller reads a thumbnail's contents, so every key is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Thumnail {

}
