/*
 * Outer body of the create-post call, which nests a Request object under the request key.
 */
package com.brarizo.sejasaapp.model.v2.base.post.request.createpost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
