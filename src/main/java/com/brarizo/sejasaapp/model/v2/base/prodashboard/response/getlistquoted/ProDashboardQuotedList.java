/*
 * Holds a parsed list of quoted requests: an error string and an array of request entries. Unknown
 * JSON properties are ignored, and the accessors store and return the array reference unchanged.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistquoted;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardQuotedList {

    private String error;
    private ProDashboardRequest[] requests;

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

}
