package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Holds the session's mobile token string, sent with most requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileToken {
    private String mobile_token;

    public String getMobile_token() {
        return mobile_token;
    }

    public void setMobile_token(String mobile_token) {
        this.mobile_token = mobile_token;
    }
}
