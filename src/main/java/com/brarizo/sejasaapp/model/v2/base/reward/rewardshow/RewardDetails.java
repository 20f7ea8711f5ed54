/*
 * Holds one task counted toward a reward as four text properties read by Jackson. Each JSON key
 * matches a snake_case setter, unknown keys are ignored, and any absent key leaves its field null.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardshow;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One finished task counted toward a reward: who asked, where, and when the goal was reached.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardDetails {
    private String category;
    private String requester;
    private String city;
    /**
     * Raw text for when the goal was reached; no parsing happens here.
     */
    private String goal_reached;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGoal_reached() {
        return goal_reached;
    }

    public void setGoal_reached(String goal_reached) {
        this.goal_reached = goal_reached;
    }
}
