/*
 * Wraps the reward_history array of RewardHistory entries; the getter returns the stored array
 * itself, null until set.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory;

public class ResponseBody {

    private RewardHistory[] reward_history;

    public RewardHistory[] getReward_history ()
    {
        return reward_history;
    }

    public void setReward_history (RewardHistory[] reward_history)
    {
        this.reward_history = reward_history;
    }
}
