/*
 * Request envelope for updates that pairs a mobile token with the Data type of this update
 * package. Because of ignoreUnknown, JSON keys without a matching setter are skipped during
 * deserialization.
 */
package com.brarizo.sejasaapp.model.v2.base.template.request.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Request {
    private Data data;
    private String mobile_token;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMobile_token() {
        return mobile_token;
    }

    public void setMobile_token(String mobile_token) {
        this.mobile_token = mobile_token;
    }
}
