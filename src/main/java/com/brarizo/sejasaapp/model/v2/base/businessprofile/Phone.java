/*
 * Holds one phone row read from JSON: a numeric id, which reads as 0 when its key is absent, and
 * the number as text, with unknown keys skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Phone implements Serializable {
    private int id;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
