/*
 * Plain holder of the sign-up fields, filled through setters and read through getters. The
 * snake_case names mirror AccountError's keys for username, email, password and
 * password_confirmation.
 */
package com.brarizo.sejasaapp.model.v1;

/**
 * The user part of a sign-up request.
 */
public class Account {
    private String email;
    private String username;
    private String password;
    /**
     * Carried alongside password so the request holds both; this class does not compare them.
     */
    private String password_confirmation;
    /**
     * AccountError has no matching key for device_id.
     */
    private String device_id;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_confirmation() {
        return password_confirmation;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
