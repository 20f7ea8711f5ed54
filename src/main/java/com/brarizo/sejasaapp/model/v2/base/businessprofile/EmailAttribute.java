package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Ids stay strings because each one is sent as its own multipart part. A _destroy of "1"
 * asks the server to delete the row with that id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailAttribute {
    private String id;
    private String content;
    private String _destroy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String get_destroy() {
        return _destroy;
    }

    public void set_destroy(String _destroy) {
        this._destroy = _destroy;
    }
}
