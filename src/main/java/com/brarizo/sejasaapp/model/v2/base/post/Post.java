/*
 * Maps one reply to a review: who wrote it, its text and when, each bound by Jackson from the
 * matching snake_case key.
 */
package com.brarizo.sejasaapp.model.v2.base.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Post {
    /**
     * commenter_id stays 0 when absent. The three text fields stay null, and created_at is kept as
     * the raw string.
     */
    private int commenter_id;
    private String commenter_username;
    private String content;
    private String created_at;

    public int getCommenter_id() {
        return commenter_id;
    }

    public void setCommenter_id(int commenter_id) {
        this.commenter_id = commenter_id;
    }

    public String getCommenter_username() {
        return commenter_username;
    }

    public void setCommenter_username(String commenter_username) {
        this.commenter_username = commenter_username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
