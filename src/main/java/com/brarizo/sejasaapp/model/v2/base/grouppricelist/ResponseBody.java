package com.brarizo.sejasaapp.model.v2.base.grouppricelist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of getGroupPriceList. error is set instead of response when the session is refused.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private Response response;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
