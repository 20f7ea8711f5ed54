/*
 * Holds the values of the edit-profile answer. The contact fields and the picture go through
 * getters and setters, while the personal fields are public and read straight off the object.
 */
package com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    /**
     * Jackson binds these private fields through their setters, and each stays null when its key
     * is missing.
     */
    private String name;
    private String email;
    private String phone_number;
    private String address;
    private String join_date;
    private String profile_picture;
    /**
     * Read directly. birthday comes as yyyy-MM-dd; income_list holds the income choices.
     */
    public String birthday;
    /**
     * Jackson binds these public fields directly by name, so renaming one changes the JSON key it
     * reads.
     */
    public String gender;
    public String marital_status;
    public String owner_status;
    public String income;
    /**
     * Null when the key is absent, and empty for an empty JSON array.
     */
    public List<String> income_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }
}
