/*
 * Single-field body whose JSON is an object with one password key; the value is null until set.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.request.authenticatebank;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestBody {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
