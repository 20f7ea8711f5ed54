package com.brarizo.sejasaapp.model.v2.base.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.parcelable.AttachmentParcel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Attachment {
    private int id;
    /**
     * A URL for a stored attachment, or a local path or file name for one just uploaded.
     */
    private String file;

    public Attachment() {
    }

    /**
     * Rebuilds an attachment from its parcel form.
     */
    public Attachment(AttachmentParcel a) {
        this.id = a.getId();
        this.file = a.getFile();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
