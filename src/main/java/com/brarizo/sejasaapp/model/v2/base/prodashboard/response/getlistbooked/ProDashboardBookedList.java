/*
 * Holds one parsed response that lists booked requests: an error string, an array of request
 * entries and a free-text note. Each is exposed through a plain getter and setter pair with no
 * validation.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistbooked;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;

/**
 * Properties in the incoming JSON that match no field are skipped instead of failing the whole
 * parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardBookedList {

    private String error;
    private ProDashboardRequest[] requests;
    private String note;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ProDashboardRequest[] getRequests() {
        return requests;
    }

    public void setRequests(ProDashboardRequest[] requests) {
        this.requests = requests;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
