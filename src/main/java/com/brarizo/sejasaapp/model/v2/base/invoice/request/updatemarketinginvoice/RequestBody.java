package com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of markMarketingInvoiceRead; everything sits under the "request" key.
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
