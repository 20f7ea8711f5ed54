/*
 * Groups requests into three arrays, new, approved and closed, plus an error message. Jackson
 * reads them from JSON with unknown keys ignored.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Request {
    private String error;
    /**
     * Each list is filled only from its own key, and an absent key leaves that array null. Nothing
     * prevents one element from appearing in more than one list.
     */
    private RequestBaseData newRequests[];
    private RequestBaseData approvedRequests[];
    private RequestBaseData closedRequests[];

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public RequestBaseData[] getNewRequests() {
        return newRequests;
    }

    public void setNewRequests(RequestBaseData[] newRequests) {
        this.newRequests = newRequests;
    }

    public RequestBaseData[] getApprovedRequests() {
        return approvedRequests;
    }

    public void setApprovedRequests(RequestBaseData[] approvedRequests) {
        this.approvedRequests = approvedRequests;
    }

    public RequestBaseData[] getClosedRequests() {
        return closedRequests;
    }

    public void setClosedRequests(RequestBaseData[] closedRequests) {
        this.closedRequests = closedRequests;
    }
}
