/*
 * Carries the reply to a reject-express request as five plain string fields, each read and written
 * through its own getter and setter pair, so a JSON mapper can fill it by property name.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of failing the mapping, so extra fields from the server do
 * not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {

    private String status;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String until_date_blocked;
    private String reason_banned;
    private String notice;
    private String error;

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getUntil_date_blocked ()
    {
        return until_date_blocked;
    }

    public void setUntil_date_blocked (String until_date_blocked)
    {
        this.until_date_blocked = until_date_blocked;
    }

    public String getReason_banned ()
    {
        return reason_banned;
    }

    public void setReason_banned (String reason_banned)
    {
        this.reason_banned = reason_banned;
    }

    public String getNotice ()
    {
        return notice;
    }

    public void setNotice (String notice)
    {
        this.notice = notice;
    }

    public String getError ()
    {
        return error;
    }

    public void setError (String error)
    {
        this.error = error;
    }

}
