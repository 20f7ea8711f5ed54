/*
 * Outer request envelope that pairs a mobile token with the create Data payload from the same
 * package. Jackson binds the keys mobile_token and data through the snake_case getter and setter
 * names.
 */
package com.brarizo.sejasaapp.model.v2.base.template.request.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

// Mobile token dan data adalah keysnya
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
