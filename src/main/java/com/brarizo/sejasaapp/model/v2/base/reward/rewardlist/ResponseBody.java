/*
 * Holds a reward list reply: arrays of requests, completed rewards and list entries, a total bonus
 * count, status and error strings, and one URL. Each field is independent; no accessor checks or
 * combines the others, and the arrays stay null until set.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardlist;

public class ResponseBody {

    /**
     * Array lengths are whatever the server sends; an array may be empty, or null if never set, so
     * callers must check both.
     */
    private RewardRequests[] requests;

    private RewardComplete[] reward_complete;

    private String error;

    private RewardList[] reward_list;

    /**
     * Primitive int, so an absent value reads as 0.
     */
    private int total_bonus;

    private String status;

    private String pelajari_lebih_lanjut_url;

    public RewardComplete[] getReward_complete ()
    {
        return reward_complete;
    }

    public void setReward_complete (RewardComplete[] reward_complete)
    {
        this.reward_complete = reward_complete;
    }

    public RewardList[] getReward_list() {
        return reward_list;
    }

    public void setReward_list(RewardList[] reward_list) {
        this.reward_list = reward_list;
    }

    public RewardRequests[] getRequests ()
    {
        return requests;
    }

    public void setRequests (RewardRequests[] requests)
    {
        this.requests = requests;
    }

    public int getTotal_bonus() {
        return total_bonus;
    }

    public void setTotal_bonus(int total_bonus) {
        this.total_bonus = total_bonus;
    }

    public String getPelajari_lebih_lanjut_url() {
        return pelajari_lebih_lanjut_url;
    }

    public void setPelajari_lebih_lanjut_url(String pelajari_lebih_lanjut_url) {
        this.pelajari_lebih_lanjut_url = pelajari_lebih_lanjut_url;
    }

    public String getError ()
    {
        return error;
    }

    public void setError (String error)
    {
        this.error = error;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

}
