/*
 * Reads the reply that lists comments: an error text, a status, a blocked-until value and a ban
 * reason, all as Strings, plus the comment array. Jackson skips unknown properties and leaves
 * absent ones null. So getComments returns null, not an empty array, when the reply has no
 * comments key; check it before looping.
 */
package com.brarizo.sejasaapp.model.v2.base.comment.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private String status;
    private String until_date_blocked;
    private String reason_banned;
    private CommentV2[] comments;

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

    public CommentV2[] getComments() {
        return comments;
    }

    public void setComments(CommentV2[] comments) {
        this.comments = comments;
    }
}
