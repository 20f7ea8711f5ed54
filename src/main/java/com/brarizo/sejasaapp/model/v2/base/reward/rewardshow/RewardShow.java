/*
 * Describes one reward shown to the user: its title, target, bonus points, start and end times,
 * group and id, flags for completion and claim state, plus arrays of reward details and of
 * requests taken from the reward list model. Accessors only copy values in and out, and toString
 * joins every field into one debug line.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardshow;

import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardRequests;

public class RewardShow {

    private String end_time;

    /**
     * Stored separately from reward_details; nothing here keeps this count equal to that array's
     * length.
     */
    private int reward_details_count;

    private String title;

    private int bonus_point;

    private String target;

    private RewardRequests[] requests;

    private String start_time;

    /**
     * can_claim and has_claim are independent fields; no code here ties one to the other or to
     * complete.
     */
    private boolean can_claim;

    private boolean has_claim;

    /**
     * Unlike Quote, the id here is a String, so a missing value stays null.
     */
    private String id;

    private RewardDetails[] reward_details;

    private boolean complete;

    private String group;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getReward_details_count() {
        return reward_details_count;
    }

    public void setReward_details_count(int reward_details_count) {
        this.reward_details_count = reward_details_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBonus_point() {
        return bonus_point;
    }

    public void setBonus_point(int bonus_point) {
        this.bonus_point = bonus_point;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Boolean flags use get-prefixed getters such as this one rather than is-prefixed ones.
     */
    public boolean getCan_claim() {
        return can_claim;
    }

    public void setCan_claim(boolean can_claim) {
        this.can_claim = can_claim;
    }

    public boolean getHas_claim() {
        return has_claim;
    }

    public void setHas_claim(boolean has_claim) {
        this.has_claim = has_claim;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RewardDetails[] getReward_details() {
        return reward_details;
    }

    public void setReward_details(RewardDetails[] reward_details) {
        this.reward_details = reward_details;
    }

    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public RewardRequests[] getRequests() {
        return requests;
    }

    public void setRequests(RewardRequests[] requests) {
        this.requests = requests;
    }

    /**
     * Arrays are concatenated with their default Object text, which shows type and identity hash
     * rather than the elements; a null field prints as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [end_time = "+end_time+", reward_details_count = "+reward_details_count+", title = "+title+", bonus_point = "+bonus_point+", target = "+target+", start_time = "+start_time+", can_claim = "+can_claim+", has_claim = "+has_claim+", id = "+id+", reward_details = "+reward_details+", complete = "+complete+", group = "+group+", requests = "+requests+"]";
    }

}
