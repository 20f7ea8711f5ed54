/*
 * Describes one request counted toward a bonus. Jackson fills it by matching snake_case keys to
 * the getter and setter names, and skips unknown keys.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A request that counts toward a bonus. id is the quote request id that opens its detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardRequests {
    /**
     * Stays 0 if the key is absent.
     */
    private int id;
    private String category;
    private String city;
    /**
     * Kept as text; nothing here parses the date.
     */
    private String created_date;
    private boolean express_request;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * A boolean getter with a get prefix, which Jackson still maps to express_request; false when
     * the key is absent.
     */
    public boolean getExpress_request() {
        return express_request;
    }

    public void setExpress_request(boolean express_request) {
        this.express_request = express_request;
    }
}
