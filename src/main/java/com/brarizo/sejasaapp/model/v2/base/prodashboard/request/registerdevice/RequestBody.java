/*
 * Holds a device_id and mobile_token pair as a plain bean. The public no-arg constructor lets it
 * be created empty and then filled through the setters.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.request.registerdevice;

public class RequestBody {
    private String device_id;
    public RequestBody(){}

    private String mobile_token;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMobile_token() {
        return mobile_token;
    }

    public void setMobile_token(String mobile_token) {
        this.mobile_token = mobile_token;
    }
}
