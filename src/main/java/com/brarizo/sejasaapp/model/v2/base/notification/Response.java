/*
 * Models the object under "response" for the notification call: an int status code, its text
 * description and the data block holding the list.
 */
package com.brarizo.sejasaapp.model.v2.base.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private int status;
    private String status_description;
    /**
     * Stays null when the JSON has no data key, so check it before reading the list.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_description() {
        return status_description;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
