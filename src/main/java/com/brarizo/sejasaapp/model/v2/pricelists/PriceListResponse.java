package com.brarizo.sejasaapp.model.v2.pricelists;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Declares no fields; no caller reads the price lists reply, so every key is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceListResponse {

}
