/*
 * Holds a reward claim's success value as text through one getter and setter pair.
 */
package com.brarizo.sejasaapp.model.v2.base.reward.rewardclaim;

public class ResponseBody {

    String success;

    public String getSuccess ()
    {
        return success;
    }

    public void setSuccess (String success)
    {
        this.success = success;
    }
}
