/*
 * Carries one running bonus target that Jackson deserializes, with property names taken from the
 * snake_case getters and setters. Unknown keys are dropped, numeric fields default to 0 and
 * complete defaults to false when their keys are absent.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A running bonus target. target is a count here, while the complete list and RewardShow hold it
 * as text. bonus_point is text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardList {
    /**
     * An int id, where RewardComplete keeps its id as text.
     */
    private int id;
    private String title;
    /**
     * "monthly", "weekly", "daily" or "custom".
     */
    private String group;
    private String bonus_point;
    private int reward_details_count;
    /**
     * Declared as int, so a JSON value that is neither a number nor numeric text fails the whole
     * read instead of binding.
     */
    private int target;
    /**
     * Raw text; nothing here parses it.
     */
    private String end_time;
    private boolean complete;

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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getBonus_point() {
        return bonus_point;
    }

    public void setBonus_point(String bonus_point) {
        this.bonus_point = bonus_point;
    }

    public int getReward_details_count() {
        return reward_details_count;
    }

    public void setReward_details_count(int reward_details_count) {
        this.reward_details_count = reward_details_count;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * The is prefix still lets Jackson bind this to the key complete.
     */
    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
