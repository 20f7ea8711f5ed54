package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Status part of a reply: a status description such as "success" and a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private String status_description;
    private String message;

    public String getStatus_description() {
        return status_description;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
