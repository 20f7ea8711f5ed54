/*
 * Holds one bonus target that is completed or can be claimed, as Jackson reads it from JSON. Each
 * property binds through its snake_case getter and setter pair, and unknown keys are ignored.
 * Absent strings stay null, absent counts stay 0 and absent flags stay false. Nothing here checks
 * or converts values, so callers parse the numeric text of target and bonus_point themselves.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A bonus target the pro has met or can claim. The ids are text; uuid names the reward when it is
 * claimed, taken_reward_id the reward already taken. target and bonus_point are numeric text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardComplete {
    private String id;
    private String uuid;
    private String taken_reward_id;
    private String title;
    /**
     * "monthly", "weekly", "daily" or "custom".
     */
    private String group;
    private String bonus_point;
    /**
     * A plain int, unlike target and bonus_point; it is 0 when the key is absent.
     */
    private int reward_details_count;
    private String target;
    /**
     * Kept as raw text; nothing here parses it into a date.
     */
    private String end_time;
    private boolean can_claim;
    private boolean complete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTaken_reward_id() {
        return taken_reward_id;
    }

    public void setTaken_reward_id(String taken_reward_id) {
        this.taken_reward_id = taken_reward_id;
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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Named with get rather than is, yet Jackson still binds this boolean pair to the key
     * can_claim.
     */
    public boolean getCan_claim() {
        return can_claim;
    }

    public void setCan_claim(boolean can_claim) {
        this.can_claim = can_claim;
    }

    /**
     * Uses the same get-prefixed boolean pattern and binds the key complete, while RewardList uses
     * isComplete for that key.
     */
    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
