package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Suspension state of the account. status_active holds the status text (e.g. "suspended"); the
 * blocked-until date is kept as the raw string received.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuspendInfo {
    private String status_active;
    private String until_date_blocked;
    private String reason_banned;

    public String getStatus_active() {
        return status_active;
    }

    public void setStatus_active(String status_active) {
        this.status_active = status_active;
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
}
