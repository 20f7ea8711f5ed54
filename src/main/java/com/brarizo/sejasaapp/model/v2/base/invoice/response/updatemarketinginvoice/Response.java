package com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Nothing of this answer is read; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
}
