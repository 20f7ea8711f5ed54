package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One contact entry. Only its number is read, for the phone entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactDetailsBasicInfo {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
