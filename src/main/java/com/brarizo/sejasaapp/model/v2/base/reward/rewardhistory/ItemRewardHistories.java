/*
 * Maps one entry of a reward history, binding id, title, point value and creation date from
 * snake_case keys and skipping any others.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One reward taken within a history period.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemRewardHistories {
    /**
     * id and point stay 0 when absent. title and created_at stay null, and the date is kept as raw
     * text.
     */
    private int id;
    private String title;
    private int point;
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
