/*
 * Top level of the version reply, holding only the nested Response under the key response. It
 * stays null if that key is absent, and other keys are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.version;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of checkVersion.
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
