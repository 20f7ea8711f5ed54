/*
 * Outgoing body for creating a post. A mobile token and a Data payload are exposed through getters
 * and setters, so Jackson writes them under the keys mobile_token and data.
 */
package com.brarizo.sejasaapp.model.v2.base.post.request.createpost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Request {
    private String mobile_token;
    private Data data;

    public String getMobile_token() {
        return mobile_token;
    }

    public void setMobile_token(String mobile_token) {
        this.mobile_token = mobile_token;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
