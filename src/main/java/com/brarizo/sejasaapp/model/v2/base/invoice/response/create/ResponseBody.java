/*
 * Result of creating an invoice, carrying a status, a notice, an error and two ban-related fields,
 * until_date_blocked and reason_banned. Every field is a String, so any key the server omits reads
 * as null. Unknown keys are ignored, so the shape can grow on the server side.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    /**
     * Nothing here checks which fields are set together, so callers must handle any mix of nulls.
     */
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
