/*
 * Outer layer of a template update reply, read by Jackson. Four text fields for error, status and
 * ban details sit beside the nested Response with the numeric status and the data. Each stays null
 * when its key is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.template.response.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    /**
     * A text status, distinct from the int status inside response.
     */
    private String status;
    /**
     * Raw text; nothing here parses it as a date.
     */
    private String until_date_blocked;
    private String reason_banned;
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
