/*
 * Holds the decoded JSON reply for a balance request: status, until_date_blocked, reason_banned,
 * notice and error, all plain strings. Jackson matches each key to the setter of the same name and
 * leaves any missing field null.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Without ignoreUnknown, an extra key in the reply would make Jackson throw instead of filling the
 * object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String status;
    private String until_date_blocked;
    private String reason_banned;
    private String notice;
    private String error;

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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
