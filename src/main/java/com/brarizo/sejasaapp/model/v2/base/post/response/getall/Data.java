/*
 * Carries one review together with all its replies. The replies come as an array of Post, and the
 * review's own details sit beside it in flat review_ fields.
 */
package com.brarizo.sejasaapp.model.v2.base.post.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.post.Post;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    /**
     * An empty JSON array gives an empty Post array, while a missing or null reply key leaves this
     * null, so check it before iterating.
     */
    private Post[] reply;
    /**
     * The review these replies belong to.
     */
    private int review_rating;
    /**
     * The review's content, date and sender name stay null when absent, and the date is kept as
     * the raw string.
     */
    private String review_content;
    private String review_created_at;
    private String review_sender_name;

    public Post[] getReply() {
        return reply;
    }

    public void setReply(Post[] reply) {
        this.reply = reply;
    }

    public int getReview_rating() {
        return review_rating;
    }

    public void setReview_rating(int review_rating) {
        this.review_rating = review_rating;
    }

    public String getReview_content() {
        return review_content;
    }

    public void setReview_content(String review_content) {
        this.review_content = review_content;
    }

    public String getReview_created_at() {
        return review_created_at;
    }

    public void setReview_created_at(String review_created_at) {
        this.review_created_at = review_created_at;
    }

    public String getReview_sender_name() {
        return review_sender_name;
    }

    public void setReview_sender_name(String review_sender_name) {
        this.review_sender_name = review_sender_name;
    }
}
