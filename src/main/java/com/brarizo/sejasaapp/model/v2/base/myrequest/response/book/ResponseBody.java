/*
 * Holds the decoded JSON reply to a booking: a notice, the booked_at value and a comment, all kept
 * as strings. booked_at is not parsed into a date here, so callers must parse it themselves, and
 * missing keys stay null.
 */
package com.brarizo.sejasaapp.model.v2.base.myrequest.response.book;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String notice;
    private String booked_at;
    private String comment  ;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBooked_at() {
        return booked_at;
    }

    public void setBooked_at(String booked_at) {
        this.booked_at = booked_at;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
