/*
 * Maps one document entry to its name, url and thumb strings; it is Serializable because
 * BusinessProfile holds an array of these.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One uploaded verification document. The screens match a document to its slot by name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessDocuments implements Serializable {
    private String name;
    private String url;
    /**
     * thumb and url are independent strings; either may be null when its key is absent, so a
     * screen must not assume both are present.
     */
    private String thumb;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
