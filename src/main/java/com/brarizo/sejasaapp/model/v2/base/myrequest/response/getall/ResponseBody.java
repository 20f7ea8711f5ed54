/*
 * Holds a decoded JSON reply: a RequestListDataV2 array and an error string.
 */
package com.brarizo.sejasaapp.model.v2.base.myrequest.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.myrequest.RequestListDataV2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private RequestListDataV2[] requests;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * There is no setter for requests; Jackson's default mapping fills the private field because
     * this getter makes the property visible.
     */
    public RequestListDataV2[] getRequests() {
        return requests;
    }
}
