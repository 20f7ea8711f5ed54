package com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Nothing of this answer is read; only the flat fields of ResponseBody are checked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
}
