package com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Names the marketing invoice to mark as read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
