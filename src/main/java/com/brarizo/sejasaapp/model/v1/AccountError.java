package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Per-field error messages of a sign-up reply. Each key holds an array of messages and stays null
 * when the field had no error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountError {
    /**
     * Public with no accessor, so it is read directly.
     */
    public String[] name;
    private String[] username;
    private String[] email;
    private String[] password;
    private String[] password_confirmation;

    public String[] getUsername() {
        return username;
    }

    public void setUsername(String[] username) {
        this.username = username;
    }

    public String[] getEmail() {
        return email;
    }

    public void setEmail(String[] email) {
        this.email = email;
    }

    public String[] getPassword() {
        return password;
    }

    public void setPassword(String[] password) {
        this.password = password;
    }

    public String[] getPassword_confirmation() {
        return password_confirmation;
    }

    public void setPassword_confirmation(String[] password_confirmation) {
        this.password_confirmation = password_confirmation;
    }
}
