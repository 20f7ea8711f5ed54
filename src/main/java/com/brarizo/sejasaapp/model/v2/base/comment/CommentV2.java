/*
 * Jackson takes each key from its getter name, so renaming a getter changes the JSON key it reads;
 * isQuote_template maps to quote_template because the is prefix is stripped for boolean getters.
 */
package com.brarizo.sejasaapp.model.v2.base.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One message of a quote's comment thread. comment_attachments stays null when the key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentV2 {
    /**
     * Reads 0 when the key is absent, which can't be told apart from a real id of 0.
     */
    private int comment_id;
    private String comment;
    private String commenter;
    /**
     * Stays the server's text; no date parsing happens here, so any format change reaches the
     * caller unchanged.
     */
    private String updated_at;
    /**
     * A primitive, so it reads false when the key is absent; missing and false look the same.
     */
    private boolean quote_template;
    private CommentAttachment[] comment_attachments;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isQuote_template() {
        return quote_template;
    }

    public void setQuote_template(boolean quote_template) {
        this.quote_template = quote_template;
    }

    public CommentAttachment[] getComment_attachments() {
        return comment_attachments;
    }

    public void setComment_attachments(CommentAttachment[] comment_attachments) {
        this.comment_attachments = comment_attachments;
    }
}
