/*
 * Handles the reply to a tracking request sent from BookedDetailActivity and checks it for an
 * account suspension. Only successful replies are examined. A body with a non-null status means
 * the account is suspended: status, blocked-until date and reason are saved into the stored
 * profile, then DashboardActivity is started with the server's error text and the task's
 * activities are closed. Otherwise an inner response whose description equals "success", ignoring
 * case, is written to the debug log. Failed requests and non-2xx replies are dropped silently.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.util.Log;

import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SuspendCheckCallback2 implements Callback<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> {

    final BookedDetailActivity activity;

    SuspendCheckCallback2(BookedDetailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> response) {
        // Non-2xx replies fall through, so a suspension is acted on only when it arrives in a
        // successful body.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().getStatus()!= null) {
                // this user is suspended banned
                Login login = SharedPreferenceUtil.getProfile(activity);
                SuspendInfo suspendInfo = new SuspendInfo();
                suspendInfo.setStatus_active(response.body().getStatus());
                suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                suspendInfo.setReason_banned(response.body().getReason_banned());
                login.setIs_suspended(suspendInfo);
                SharedPreferenceUtil.setProfile(login, activity);

                Intent intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
                // The error text is sent to the dashboard under the key "error" instead of being
                // shown here.
                intent.putExtra("error", response.body().getError());
                activity.startActivity(intent);
                // Closes this activity and those below it in the task that share its affinity.
                activity.finishAffinity();
            } else {
                com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody log_status = response.body();
                if (log_status != null && log_status.getResponse() != null) {
                    com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.Response resp = log_status.getResponse();
                    // A description that is not "success" is ignored.
                    if (resp.getStatus_description().equalsIgnoreCase("success")) {
                        Log.d("Huwiw", resp.getStatus_description());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Throwable t) {
    }
}
