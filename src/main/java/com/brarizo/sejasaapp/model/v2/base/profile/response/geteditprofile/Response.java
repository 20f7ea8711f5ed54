/*
 * Envelope under "response" for the edit-profile call: the int status code and the profile Data,
 * which stays null when its key is missing.
 */
package com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
