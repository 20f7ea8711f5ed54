package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Declares no fields; the caller only looks at the HTTP status, so every key is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResendActivationResponse {

}
