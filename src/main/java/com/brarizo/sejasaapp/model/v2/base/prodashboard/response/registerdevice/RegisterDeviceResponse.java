/*
 * Maps the device-registration answer to one text status, which is null when the key is missing;
 * other keys are ignored rather than failing.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.registerdevice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of postRegisterDevice; the status is only logged.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterDeviceResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
