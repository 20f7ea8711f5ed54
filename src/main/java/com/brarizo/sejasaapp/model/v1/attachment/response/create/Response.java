package com.brarizo.sejasaapp.model.v1.attachment.response.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Status of an upload ("success" on success) and the data of the created attachment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private String status_description;
    private Data data;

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
