/*
 * Envelope for the reply that fetches one parent category by id. It has the same shape as the
 * get-all envelope: error, status, until_date_blocked and reason_banned strings bound through
 * their setters, and a nested Response from this package holding the payload. Undeclared keys are
 * dropped.
 */
package com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private String status;
    private String until_date_blocked;
    private String reason_banned;
    /**
     * Reached either directly or through the accessors below. It is left null if the key is
     * missing, for example when the reply carries only an error.
     */
    public Response response;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUntil_date_blocked() {
        return until_date_blocked;
    }

    public void setUntil_date_blocked(String until_date_blocked) {
        this.until_date_blocked = until_date_blocked;
    }

    public String getReason_banned() {
        return reason_banned;
    }

    public void setReason_banned(String reason_banned) {
        this.reason_banned = reason_banned;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
