package com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of getUnpaidCount. response stays null when the key is missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
