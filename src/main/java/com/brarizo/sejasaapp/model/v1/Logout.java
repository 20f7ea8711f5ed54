package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Sign-out reply. The response stays null when its key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Logout {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
