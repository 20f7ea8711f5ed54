/*
 * Holds a list of business profiles together with an unread count, a last_10_review value, a bp_id
 * and an error. Jackson fills them from keys named after the setters and ignores unknown keys.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBusinessProfile {
    private String error;
    private BusinessProfile businessProfiles[];
    /**
     * unread_count and bp_id are primitives, so a missing key reads as 0. last_10_review is kept
     * as a single string and is not parsed into separate reviews.
     */
    private int unread_count;
    private String last_10_review;
    private int bp_id;

    public UserBusinessProfile() {
    }

    public BusinessProfile[] getBusinessProfiles() {
        return businessProfiles;
    }

    public void setBusinessProfiles(BusinessProfile[] businessProfiles) {
        this.businessProfiles = businessProfiles;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getLast_10_review() {
        return last_10_review;
    }

    public void setLast_10_review(String last_10_review) {
        this.last_10_review = last_10_review;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getBp_id() {
        return bp_id;
    }

    public void setBp_id(int bp_id) {
        this.bp_id = bp_id;
    }
}
