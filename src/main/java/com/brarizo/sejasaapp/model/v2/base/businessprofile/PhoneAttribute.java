package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Ids stay strings because each one is sent as its own multipart part. A _destroy of "1"
 * asks the server to delete the row with that id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneAttribute {
    private String id;
    private String number;
    private String _destroy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String get_destroy() {
        return _destroy;
    }

    public void set_destroy(String _destroy) {
        this._destroy = _destroy;
    }
}
