/*
 * Gson writes the fields directly while Jackson goes through the getters and setters, so field and
 * getter names must both stay equal to the JSON keys for the two parse paths to agree. Absent keys
 * leave each reference null.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Parsed by Jackson for successful answers and by Gson from a 422 error body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private String status;
    private Response response;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
