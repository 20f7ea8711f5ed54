package com.brarizo.sejasaapp.model.v2.base.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One file attached to a comment; only its address is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentAttachment {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
