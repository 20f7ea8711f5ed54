/*
 * Maps the single url key of a profile picture object; other keys are dropped and url stays null
 * when absent.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's profile picture url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfilePicture {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
