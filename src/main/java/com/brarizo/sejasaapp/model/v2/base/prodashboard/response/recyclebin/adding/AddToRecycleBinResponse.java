package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of addToRecycleBin. errors is null on success, and message then says what was done.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddToRecycleBinResponse {
    public Errors errors;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
