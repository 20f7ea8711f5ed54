/*
 * Jackson reads one reward history period from JSON. Each key matches a snake_case setter, so
 * total_point and item_reward_histories bind directly, and keys not declared here are skipped
 * instead of failing the read.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One period of the reward history with the points earned in it. item_reward_histories must be
 * non-null where the list is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardHistory {
    private String periode;
    private String title;
    /**
     * Stays 0 when the key is absent, since an int cannot hold null.
     */
    private int total_point;
    /**
     * Jackson leaves this null when the key is absent, and an empty JSON array gives a zero-length
     * array.
     */
    private ItemRewardHistories[] item_reward_histories;

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_point() {
        return total_point;
    }

    public void setTotal_point(int total_point) {
        this.total_point = total_point;
    }

    public ItemRewardHistories[] getItem_reward_histories() {
        return item_reward_histories;
    }

    public void setItem_reward_histories(ItemRewardHistories[] item_reward_histories) {
        this.item_reward_histories = item_reward_histories;
    }
}
