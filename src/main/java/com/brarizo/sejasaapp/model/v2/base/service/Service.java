/*
 * Represents one service as Jackson reads it: scalar fields plus an array of Attachment objects,
 * each read in turn under the same ignore-unknown rule. Ints stay 0, and strings and the array
 * stay null, when their keys are absent.
 */
package com.brarizo.sejasaapp.model.v2.base.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Service {
    private int id;
    private String title;
    private String description;
    private int business_profile_id;
    /**
     * Null when the key is absent; an empty JSON array gives a zero-length array.
     */
    private Attachment[] attachments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public void setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
    }
}
