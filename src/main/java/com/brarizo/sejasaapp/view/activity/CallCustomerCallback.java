/*
 * Handles the reply to a request sent before dialling a customer, and ends in one of three
 * outcomes. A 401 reply sends the user to the main screen, shows the server's message and closes
 * the task's activities. A successful body with a non-null status is treated as a suspension: it
 * is stored in the saved profile, the error text is shown and DashboardActivity replaces the task.
 * Every other reply, and any network failure, opens the phone dialer with the customer's number,
 * so a failed request never blocks the call.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.helper.LongToast;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailbooked.ProDashboardBookedDetail;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CallCustomerCallback implements Callback<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> {

    final BookedDetailActivity activity;
    final ProDashboardBookedDetail bookedDetail;

    CallCustomerCallback(BookedDetailActivity activity, ProDashboardBookedDetail bookedDetail) {
        this.activity = activity;
        this.bookedDetail = bookedDetail;
    }

    @Override
    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> response) {
        activity.dismissProgressDialog();

        // Checked before the body, because Retrofit gives a null body for non-2xx codes; for
        // example a 500 reply skips both branches and reaches the dialer.
        if (response.code() == 401) {
            activity.startMainScreenActivity();
            String message = "";
            try {
                // The error body is read as JSON with a "message" key; a null error body, invalid
                // JSON or a missing key is caught, and the exception's own message is toasted
                // instead.
                String errBody = response.errorBody().string();
                message = new JSONObject(errBody).getString("message");
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG)
                        .show();
            } catch (Exception ex) {
                Toast.makeText(MainApplication.getAppContext(), ex.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
            // Closes this activity and those below it in the task that share its affinity.
            activity.finishAffinity();
            return;
        }
        if (response.body() != null && response.body().getStatus()!= null) {
            // this user is suspended banned
            Login login = SharedPreferenceUtil.getProfile(activity);
            SuspendInfo suspendInfo = new SuspendInfo();
            suspendInfo.setStatus_active(response.body().getStatus());
            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
            suspendInfo.setReason_banned(response.body().getReason_banned());
            // The profile is read, only its suspension info replaced, then written back, so the
            // other saved fields are kept.
            login.setIs_suspended(suspendInfo);
            SharedPreferenceUtil.setProfile(login, activity);
            LongToast.makeLongToast(activity.getApplicationContext(), response.body().getError(), 8000L);
            Intent intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
            activity.startActivity(intent);
            activity.finishAffinity();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
            callIntent.setData(Uri.parse("tel:"+ bookedDetail.getCustomer_number()));
            activity.startActivity(callIntent);
        }
    }

    @Override
    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call, Throwable t) {
        activity.dismissProgressDialog();
        // A network failure still leads to dialling, the same as an ordinary reply.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:"+ bookedDetail.getCustomer_number()));
        activity.startActivity(callIntent);
    }
}
