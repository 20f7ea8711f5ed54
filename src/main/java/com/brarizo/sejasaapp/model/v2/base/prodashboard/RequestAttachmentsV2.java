package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One file attached to a request or invoice; only its address is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestAttachmentsV2 {
    private String request_attachment;

    public String getRequest_attachment() {
        return request_attachment;
    }

    public void setRequest_attachment(String request_attachment) {
        this.request_attachment = request_attachment;
    }
}
