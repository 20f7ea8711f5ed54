/*
 * Request body for updating a marketing invoice: a Data payload plus a mobile_token sent with it;
 * unknown keys are ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice;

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
