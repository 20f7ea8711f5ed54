/*
 * Base screen that keeps a Pusher presence-channel connection open between onStart and onStop
 * whenever a stored login profile has a user. In release builds it also reports that user to
 * Crashlytics and Analytics at creation. It offers subclasses shared progress and alert dialogs,
 * navigation to the dashboard, sign-in and login screens, a forced-update prompt and device
 * registration with the API. The progressDialog and alert fields are shared with
 * dismissProgressDialog, which closes both on destroy. A 401 from device registration sends the
 * user to the login screen and finishes the task's activities.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.User;
import com.pusher.client.util.HttpAuthorizer;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.Response;
import com.brarizo.sejasaapp.service.ApiService;

import io.intercom.android.sdk.Intercom;

import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class BaseActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, before any subclass's onCreate, so vector drawables
        // referenced from resources work on every screen built on this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created on first show and reused afterwards; each show call only resets its message and
     * flags.
     */
    protected ProgressDialog progressDialog;
    /**
     * Set only by createAlertDialog. createErrorAlertDialog and setupDialog keep their dialogs in
     * locals, so dismissProgressDialog closes just this one.
     */
    protected AlertDialog alert;
    /**
     * Replaced by a new client on every onStart and disconnected on every onStop.
     */
    protected Pusher pusher;
    private TextView alertTextMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start builds a new client, reading the mobile token and profile as stored at that
        // moment.
        registerPusher();
    }

    @Override
    public void onStop() {
        // Safe to dereference here because every onStart assigns pusher, whether or not a user was
        // found.
        pusher.disconnect();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before the window is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Release builds only. Tags Crashlytics with the stored user's id, email and name and logs a
     * signedUsername analytics event. With no profile or no user, all three values stay
     * NO_SESSION_INFORMATION.
     */
    private void logUser() {
        if (VersionUtil.isReleaseMode(this)) {
              FirebaseCrashlytics.getInstance().log("BaseActivity: LogUser");

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);


            Login userProfile = SharedPreferenceUtil.getProfile(this);

            String username, email, userID;
            // Chained assignment gives all three the same placeholder, so a missing session
            // reports the same value in every field.
            username = email = userID = "NO_SESSION_INFORMATION";

            if (userProfile != null && userProfile.getUser() != null) {
                username = userProfile.getUser().getName();
                email = userProfile.getUser().getEmail();
                // The numeric id is turned into text because Crashlytics setUserId takes a string.
                userID = String.valueOf(userProfile.getUser().getId());
            }

            FirebaseCrashlytics.getInstance().setUserId(userID);
            FirebaseCrashlytics.getInstance().setCustomKey("email", email);
            FirebaseCrashlytics.getInstance().setCustomKey("username", username);
            FirebaseCrashlytics.getInstance().log("email " + email);


            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            firebaseAnalytics.logEvent("signedUsername", bundle);
        }

    }

    /**
     * The authorizer URL is the auth endpoint with the mobile token appended raw as the
     * mobile_token query parameter. The client is built even when no user is stored, which keeps
     * onStop's disconnect from hitting null.
     */
    private void registerPusher() {
        HttpAuthorizer authorizer = new HttpAuthorizer(AppUtil.getPusherAuthHttp(this) + "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this));
        PusherOptions options = new PusherOptions();
        options.setAuthorizer(authorizer);
        pusher = new Pusher(AppUtil.getPusherAppKey(this), AppUtil.withPusherHost(options));

        Login userProfile = SharedPreferenceUtil.getProfile(this);

        if (userProfile != null && userProfile.getUser() != null) {
            // The "presence-" prefix is what Pusher uses to treat this as a presence channel, so
            // renaming it changes how the subscription is authorized. The client only connects
            // when a profile with a user is stored.
            pusher.subscribePresence("presence-user-" + userProfile.getUser().getId(), new PresenceChannelEventListener() {

                // Every presence callback is empty, so membership changes, channel events and
                // authentication failures are all ignored.
                @Override
                public void userSubscribed(String channelName, User user) {

                }

                @Override
                public void userUnsubscribed(String channelName, User user) {

                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {

                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {

                }

                @Override
                public void onEvent(String channelName, String eventName, String data) {

                }

                @Override
                public void onUsersInformationReceived(String channelName, Set<User> users) {

                }
            });

            pusher.connect();
        }
    }

    /**
     * Shows a message in the shared alert layout unless the activity is finishing. The dialog is
     * kept in alert so dismissProgressDialog can close it later.
     */
    public void createAlertDialog(String message) {
        if (!isFinishing()) {
            View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_fragment_message, null);
            alertTextMessage = alertLayout.findViewById(R.id.txt_alert_message_dialog);
            alertTextMessage.setText(message);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(alertLayout);

            // Back and outside taps cannot close it. The empty OK handler still closes it through
            // AlertDialog's default button dismissal.
            dialogBuilder.setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Back can cancel this dialog, but outside touches cannot. Calling it again while it is
     * showing only swaps the message.
     */
    public void showProgressDialogWithCustomizedMsg(String msg) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }

    /**
     * Same as showProgressDialogWithCustomizedMsg, using the standard loading string as the
     * message.
     */
    public void showProgressDialog() {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage(getString(R.string.msg_loading_please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }

    /**
     * Closes both the progress dialog and the stored alert, including while the activity is
     * finishing, so neither outlives its window.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing DashboardActivity in the task. The
     * new_unowned_msg extra is added only for non-null, non-empty input, so receivers find it
     * absent otherwise.
     */
    public void startDashboardActivity(boolean fromLoginPage, String newUnownedMsg, boolean needToShowCompletedTab) {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_login", fromLoginPage);
        bundle.putBoolean("need_completed", needToShowCompletedTab);
        if (!StringFormatter.isNullOrEmpty(newUnownedMsg)) {
            bundle.putString("new_unowned_msg", newUnownedMsg);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void triggerSessionExpiredEvent() {
        // finish only schedules teardown, so the logout, profile clearing and sign-in launch below
        // still run.
        finish();
        if (VersionUtil.isReleaseMode(this)) {
            //Clear out all Intercom attribute
            Intercom.client().logout();
        }
        SharedPreferenceUtil.setCurrentLoginType(null, this);
        SharedPreferenceUtil.setProfile(null, this);
        Bundle bundle = new Bundle();
        // SignInActivity receives this text under the session_expired key.
        bundle.putString("session_expired", "Session has expired. Please log in again.");
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Like createAlertDialog, but OK also clears the stored login type. This dialog is held in a
     * local, so neither the alert field nor dismissProgressDialog ever refer to it.
     */
    public void createErrorAlertDialog(String message) {
        if (!isFinishing()) {
            View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_fragment_message, null);
            alertTextMessage = alertLayout.findViewById(R.id.txt_alert_message_dialog);

            alertTextMessage.setText(message);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(alertLayout);

            dialogBuilder.setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferenceUtil.setCurrentLoginType(null, BaseActivity.this);
                        }
                    });

            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * An Intercom logout failure is caught and logged, so navigating to MainLoginActivity still
     * happens.
     */
    public void startMainScreenActivity() {

        if (VersionUtil.isReleaseMode(this)) {
            //Clear out all Intercom attribute
            try {
                Intercom.client().logout();
            } catch (Exception e) {
                Log.e("BaseActivity", "other Intercom error");
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(this, MainLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Blocking update prompt. Update opens the app's store page through a market URI, and Keluar
     * finishes the activity. AppUtil.stsUpdate becomes true even when the activity is finishing
     * and the dialog is never shown.
     */
    public void setupDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Anda harus update aplikasi ini agar bisa menggunakannya");

        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent appstore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.brarizo.sejasaapp"));
                startActivity(appstore);
            }
        });

        builder.setNegativeButton("Keluar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.this.finish();
            }
        });

        builder.setCancelable(false);

        androidx.appcompat.app.AlertDialog alert = builder.create();
        AppUtil.stsUpdate = true;
        if (!isFinishing()) {
            alert.show();
        }


        // Attached after show. Because setCancelable(false) stops back and outside taps from
        // cancelling, this fires only on an explicit cancel call.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });


    }

    /**
     * Sends the stored OneSignal user id and mobile token to the API asynchronously. The
     * release-mode flag picks which ApiService instance is used, and the outcome is handled on the
     * callback.
     */
    public void addDevice() {
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).addDevice(SharedPreferenceUtil.getOneSignalUserId(this), SharedPreferenceUtil.getMobileToken(this)).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                // Checked before isSuccessful. A 401 returns the user to the login screen, shows
                // the server's message and closes the task's activities.
                if (response.code() == 401) {

                    startMainScreenActivity();

                    String msg = "";
                    try {
                        // Expects a JSON error body with a message string. A missing body, bad
                        // JSON or a missing key is caught, and the exception's text is toasted
                        // instead.
                        JSONObject json = new JSONObject(response.errorBody().string());
                        msg = json.getString("message");
                        // Uses the application context, which remains valid after finishAffinity
                        // closes this activity.
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Closes this activity and those below it in the task that share its affinity.
                    // The return keeps the generic error toast below from also showing.
                    finishAffinity();
                    return;
                }
                // check response status
                if (response.isSuccessful()) {
                    // we have a response successful status
                    if (response != null) {
                        Response baseResponse = response.body();
                    }
                } else {
                    // Any other non-2xx status shows the generic failed-connection message.
                    Toast.makeText(BaseActivity.this, BaseActivity.this.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // Network or conversion failures show the same message as non-2xx responses.
                Toast.makeText(BaseActivity.this, BaseActivity.this.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
            }
        });

    }

}
