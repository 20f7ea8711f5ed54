/*
 * Holds a provider's raw profile as strings, built either field by field or straight from a
 * Facebook Graph JSON object. Getters and setters pass each value through unchanged. Unlike
 * AuthHashInfo, it stores the profile link in its own link field and has no image field.
 */
package com.brarizo.sejasaapp.model.v1;

import org.json.JSONObject;

/**
 * The provider's raw profile fields. The verified flag travels as a string.
 */
public class AuthHashExtraRawinfo {
    private String email;
    private String name;
    private String first_name;
    private String last_name;
    private String link;
    private String verified;

    /**
     * Leaves every field null until the setters fill it.
     */
    public AuthHashExtraRawinfo() {
    }

    /**
     * Arguments follow the field declaration order, and each value is stored as given, nulls
     * included.
     */
    public AuthHashExtraRawinfo(String email, String name, String first_name, String last_name, String link, String verified) {
        this.email = email;
        this.name = name;
        this.first_name = first_name;
        this.last_name = last_name;
        this.link = link;
        this.verified = verified;
    }

    /**
     * Reads the Facebook /me fields. A missing field gives "" (optString).
     */
    public AuthHashExtraRawinfo(JSONObject object) {
        // The JSON object must be non-null, and each key is read by its exact Graph name.
        this.email = object.optString("email");
        this.name = object.optString("name");
        this.first_name = object.optString("first_name");
        this.last_name = object.optString("last_name");
        this.link = object.optString("link");
        // Copied as text, so a JSON boolean true becomes the string "true".
        this.verified = object.optString("verified");
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
