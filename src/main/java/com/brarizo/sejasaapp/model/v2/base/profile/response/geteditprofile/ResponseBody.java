/*
 * Outer body of the edit-profile answer. Its only field is the nested Response, which is null when
 * the response key is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
