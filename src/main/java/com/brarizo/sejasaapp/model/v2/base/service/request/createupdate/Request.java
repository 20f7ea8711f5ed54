/*
 * Outgoing create-or-update request body: a mobile token and version string sent with a nested
 * Data payload, each read and written through its own accessor pair.
 */
package com.brarizo.sejasaapp.model.v2.base.service.request.createupdate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are ignored if this type is ever read back from JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Request {

    private String mobile_token;
    private String version;
    private Data data;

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
