/*
 * Jackson envelope for a delete response, made of four top-level strings and a nested Response
 * from the same package. Each value is bound through its snake_case getter and setter, so renaming
 * an accessor changes the expected JSON key.
 */
package com.brarizo.sejasaapp.model.v2.base.template.response.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {

    /**
     * All four stay raw strings, so until_date_blocked is not parsed into a date here. A key
     * missing from the JSON leaves its field null.
     */
    private String error, status, until_date_blocked, reason_banned;
    private Response response;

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
