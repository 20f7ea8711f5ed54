/*
 * Maps the signed-in user's reply: id, names, email, the push notification flag and a nested
 * profile picture object, with unknown keys dropped.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The signed-in user. id reads 0 and the push flag false when their keys are absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    private int id;
    private String name;
    private String username;
    private String email;
    /**
     * Jackson takes the key push_notification_enabled from the names of
     * isPush_notification_enabled and its setter, so those names must keep matching the reply.
     */
    private boolean push_notification_enabled;
    /**
     * Null when the reply has no profile_picture key, so a caller must check it before calling
     * getUrl on it.
     */
    private ProfilePicture profile_picture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isPush_notification_enabled() {
        return push_notification_enabled;
    }

    public void setPush_notification_enabled(boolean push_notification_enabled) {
        this.push_notification_enabled = push_notification_enabled;
    }

    public ProfilePicture getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(ProfilePicture profile_picture) {
        this.profile_picture = profile_picture;
    }
}
