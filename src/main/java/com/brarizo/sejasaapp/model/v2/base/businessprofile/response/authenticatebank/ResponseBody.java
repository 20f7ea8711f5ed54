/*
 * Reads the reply to a bank authentication call: a success text, an error text, a status, a
 * blocked-until value and a ban reason. Every field is a String with a plain getter and setter, so
 * any date or flag in them must be parsed by the caller. Jackson drops any property not listed
 * here and leaves absent ones null.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String success;
    private String error;
    private String status;
    private String until_date_blocked;
    private String reason_banned;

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

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
