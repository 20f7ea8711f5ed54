/*
 * Maps the answer of archiving an open job to a single message string, which stays null when the
 * key is missing; other keys are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.newrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of addToRecycleBinForOpenJob; message says what was done.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddToRecycleBinResponseNew {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
