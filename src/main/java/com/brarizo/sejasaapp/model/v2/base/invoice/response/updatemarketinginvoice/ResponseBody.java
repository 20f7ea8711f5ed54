/*
 * Wraps the nested Response object of a JSON reply; Jackson fills the package-private field
 * through setResponse.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody
{
    Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
