/*
 * Jackson names each key after its getter with the get prefix removed, so getMobile_token yields
 * mobile_token and renaming a getter renames the key sent. RequestBody places this envelope under
 * its request key.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope for the update call, holding the Data body plus mobile_token and version.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Request {
    private Data data;
    private String mobile_token;
    private String version;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
