/*
 * Holds the fields sent to create a reply: its text, the id of the review it answers and a user
 * id.
 */
package com.brarizo.sejasaapp.model.v2.base.post.request.createpost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private String content;
    /**
     * Both ids are primitives, so an unset one goes out as 0, not null.
     */
    private int review_id;
    private int user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReview_id() {
        return review_id;
    }

    public void setReview_id(int review_id) {
        this.review_id = review_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
