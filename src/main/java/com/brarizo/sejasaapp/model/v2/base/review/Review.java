/*
 * Maps one review from the review list: its id, rating, text, sender, date, reply count and the
 * text of its first reply, each bound from the matching snake_case key.
 */
package com.brarizo.sejasaapp.model.v2.base.review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Review {
    /**
     * The three int fields stay 0 when their key is missing, so a missing replies_count looks the
     * same as a review with no replies.
     */
    private int id;
    private int rating;
    private String comment;
    private String sender_name;
    private String created_at;
    private int replies_count;
    /**
     * Null when the key is absent. It is a plain string, not a Post, so it carries no author or
     * date.
     */
    private String first_reply_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getReplies_count() {
        return replies_count;
    }

    public void setReplies_count(int replies_count) {
        this.replies_count = replies_count;
    }

    public String getFirst_reply_content() {
        return first_reply_content;
    }

    public void setFirst_reply_content(String first_reply_content) {
        this.first_reply_content = first_reply_content;
    }
}
