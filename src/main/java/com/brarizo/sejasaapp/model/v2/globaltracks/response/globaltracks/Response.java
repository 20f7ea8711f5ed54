package com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Status of a tracking call; status_description is "success" on success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private String status_description;

    public String getStatus_description() {
        return status_description;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }
}
