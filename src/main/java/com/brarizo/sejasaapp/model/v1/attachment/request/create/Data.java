/*
 * Holds one Attachment for an attachment-create request; the setter replaces the stored reference
 * and the getter returns that same reference.
 */
package com.brarizo.sejasaapp.model.v1.attachment.request.create;

import com.brarizo.sejasaapp.model.v1.attachment.Attachment;

public class Data {

    Attachment attachment;

    public Attachment getAttachment () {
        return attachment;
    }

    public void setAttachment (Attachment attachment) {
        this.attachment = attachment;
    }
}
