package com.brarizo.sejasaapp.model.v1;

/**
 * The comment being added and the quote it belongs to. The quote id travels as a string.
 */
public class AddCommentItem {
    private String quote_id;
    private String comment;

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
