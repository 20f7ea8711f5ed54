package com.brarizo.sejasaapp.model.v2.base.grouppricelist.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Wraps the invoice request under the "request" key for sendServiceDetail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestBody {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
