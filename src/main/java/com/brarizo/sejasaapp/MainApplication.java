/*
 * Sets up the app process at startup and turns push-notification payloads into screen navigation
 * or stored counters. onCreate stores the application as a static context, upgrades the TLS
 * provider on old devices, then initializes icon fonts, SDKs, the local database and OneSignal
 * with the two inner handlers. The received handler reads "page_to" and "event" keys and updates
 * values through AppUtil and SharedPreferenceUtil without opening anything. The opened handler
 * routes either to a payment screen or to openActivityFromOSNotification, which maps "page_to" to
 * an activity plus Bundle extras. Both handlers depend on the static context already set by
 * onCreate.
 */
package com.brarizo.sejasaapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.db.DBInstance;
import com.brarizo.sejasaapp.model.v1.Quotation;
import com.brarizo.sejasaapp.view.activity.BonusActivity;
import com.brarizo.sejasaapp.view.activity.BrowserActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.PaymentDetailActivity;
import com.brarizo.sejasaapp.view.activity.SplashActivity;
import com.brarizo.sejasaapp.view.activity.WebViewActivity;
import com.smartlook.sdk.smartlook.Smartlook;

import io.intercom.android.sdk.Intercom;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * Set in onCreate and read by the notification handlers and getContext; it stays null until
     * onCreate runs.
     */
    static Context context;
    public static final String TAG = "exception !!";
    /**
     * These strings serve two roles: several are matched against the "page_to" or "event" values
     * in payloads, and the same strings are reused as Bundle keys. Changing one changes both what
     * payloads must send and what the target activity looks up.
     */
    public static final String WEBVIEW_URL = "webview_url";
    public static final String QUOTE_REQUEST = "quote_request";
    public static final String QUOTE = "quote";
    public static final String CUSTOMER_COMMENT = "customer_comment";
    public static final String BOOKED = "booked";
    public static final String EDIT_PROFILE = "edit_profile";
    public static final String WALLET_DETAIL = "wallet";
    public static final String PROFILE = "profile";
    public static final String DIRECT_REQUEST = "direct_request_express";
    public static final String SP_COMMENT = "sp_comment";
    public static final String REWARD = "reward";
    public static final String CREDIT_POINT = "credit_point";
    public static final String WEBVIEW = "web_view";
    public static final String SILENT_NOTIF = "silent_notification";
    public static final String REVIEWS = "silent_review";
    public static final String WALLET = "silent_wallet_update";
    public static final String POINT_INCREASE = "point_increase";
    public static final String POINT_DEDUCT = "point_deduct";
    /**
     * Holds getApplicationContext(), exposed through getAppContext; like context it is null before
     * onCreate.
     */
    static Context appContext;
    public Quotation quotation;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static accessors and the handlers registered below already see a
        // non-null context.
        context = this;
        appContext = getApplicationContext();
        // Only on API 21 and below: asks Play services to install an updated security provider,
        // then builds and initializes a TLSv1.2 context and engine. Any of the four caught
        // exceptions is printed and startup continues.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                ProviderInstaller.installIfNeeded(getApplicationContext());
                SSLContext sslContext;
                sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
                sslContext.createSSLEngine();
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                    | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
        Iconify.with(new FontAwesomeModule());
        FacebookSdk.sdkInitialize(this);
        Stetho.initializeWithDefaults(this);
        DBInstance.getDbInstance().init(this);
        // Release mode picks the release Intercom credentials and turns Crashlytics collection on.
        // Otherwise the debug credentials are used and the collection flag is left unchanged.
        if (VersionUtil.isReleaseMode(this)) {
            Intercom.initialize(this, "YOUR_INTERCOM_RELEASE_API_KEY", "YOUR_INTERCOM_RELEASE_APP_ID");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } else {
            Intercom.initialize(this, "YOUR_INTERCOM_DEBUG_API_KEY", "YOUR_INTERCOM_DEBUG_APP_ID");
        }

        OneSignal.Builder oneSignalBuilder;
        // Location prompting is off, foreground notifications still show as system notifications,
        // and the device is unsubscribed while the user has notifications disabled. The handlers
        // are inner classes, so they use this application for startActivity and
        // getApplicationContext.
        oneSignalBuilder = OneSignal.startInit(this)
                .autoPromptLocation(false)
                .setNotificationReceivedHandler(new OneSignalNotificationReceivedHandler())
                .setNotificationOpenedHandler(new OneSignalNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();
        // Each time this callback fires it stores the OneSignal user id in shared preferences. The
        // registration id is only logged, and only when non-null.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                if (registrationId != null) Log.d("debug", "registrationId:" + registrationId);
                SharedPreferenceUtil.setOneSignalUserId(getApplicationContext(), userId);
            }
        });

        // Context.getColor(int) exists from API 23, so the blacklist color is set only there;
        // older devices keep the library default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Smartlook.setBlacklistedItemsColor(getColor(R.color.black));
        }
        // EditText is removed from the recording blacklist before recording starts.
        Smartlook.unregisterBlacklistedClass(EditText.class);

        // Recording starts with the project key from string resources, after the blacklist
        // settings above are applied.
        Smartlook.setupAndStartRecording(getString(R.string.smartlook_project_key));
    }

    /**
     * Runs before onCreate. MultiDex.install must follow super.attachBaseContext so the base
     * context exists, and must come before classes from secondary dex files are needed.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Maps the payload's "page_to" value to a target activity and fills extras from other payload
     * keys. A missing or empty "page_to" or an unknown value sends the user to SplashActivity. So
     * does a JSONException from a missing or mistyped key, and any extras added before the failure
     * are kept. For example {"page_to":"wallet"} opens DashboardActivity with extra "wallet"=true.
     */
    public void openActivityFromOSNotification(Context context, JSONObject jsonObject) {
        Intent intent;
        Class destinationClass;
        Bundle extra = new Bundle();

        try {
            if (jsonObject.has("page_to") && !StringFormatter.isNullOrEmpty(jsonObject.getString("page_to"))) {
                String pageTo = jsonObject.getString("page_to");
                switch (pageTo) {
                    // Needs integer "quote_id" and "request_id", boolean "express_request" and
                    // string "reject_status"; if any is absent the catch below redirects to
                    // SplashActivity.
                    case MainApplication.BOOKED:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(MainApplication.BOOKED, true);
                        extra.putInt(context.getString(R.string.bundle_key_quote_id), jsonObject.getInt("quote_id"));
                        extra.putInt(context.getString(R.string.bundle_key_quote_request_id), jsonObject.getInt("request_id"));
                        extra.putBoolean(context.getString(R.string.bundle_key_express_request), jsonObject.getBoolean("express_request"));
                        extra.putString(context.getString(R.string.bundle_key_express_reject_status), jsonObject.getString("reject_status"));
                        break;
                    case MainApplication.WALLET_DETAIL:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(MainApplication.WALLET_DETAIL, true);
                        break;
                    // Puts an empty string under the basic-info key, alongside the quote id,
                    // request id and express flag.
                    case MainApplication.CUSTOMER_COMMENT:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(MainApplication.CUSTOMER_COMMENT, true);
                        extra.putString(context.getString(R.string.bundle_key_quoted_job_basic_info), "");
                        extra.putInt(context.getString(R.string.bundle_key_quote_id), jsonObject.getInt("quote_id"));
                        extra.putInt(context.getString(R.string.bundle_key_quote_request_id), jsonObject.getInt("request_id"));
                        extra.putBoolean(context.getString(R.string.bundle_key_express_request), jsonObject.getBoolean("express_request"));
                        break;
                    case MainApplication.DIRECT_REQUEST:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(MainApplication.DIRECT_REQUEST, true);
                        Log.i("ONE-SIGNAL-OPEN-NOTIF", MainApplication.DIRECT_REQUEST);
                        break;
                    // Both values reuse pageTo itself as the Bundle key, so
                    // {"page_to":"sp_comment"} yields extra "sp_comment"=true.
                    case MainApplication.QUOTE:
                    case MainApplication.SP_COMMENT:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(pageTo, true);
                        break;
                    // The incoming value is "profile", but the flag is stored under
                    // "edit_profile".
                    case MainApplication.PROFILE:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(MainApplication.EDIT_PROFILE, true);
                        break;
                    case MainApplication.REWARD:
                        destinationClass = BonusActivity.class;
                        extra.putBoolean(MainApplication.REWARD, true);
                        break;
                    // The credit-point screen receives the payload "url" under a resource-defined
                    // key, while the web_view case below uses the literal key "url".
                    case MainApplication.CREDIT_POINT:
                        extra.putBoolean(MainApplication.CREDIT_POINT, true);
                        extra.putString(context.getString(R.string.bundle_key_url_credit_point), jsonObject.getString("url"));
                        destinationClass = WebViewActivity.class;
                        break;
                    case MainApplication.WEBVIEW:
                        destinationClass = BrowserActivity.class;
                        extra.putString("url", jsonObject.getString("url"));
                        break;
                    // Here the bundle keys are resolved through the application's own getString
                    // rather than the passed context.
                    case MainApplication.QUOTE_REQUEST:
                        destinationClass = DashboardActivity.class;
                        extra.putBoolean(MainApplication.QUOTE_REQUEST, true);
                        extra.putInt(getString(R.string.bundle_key_quote_request_id), jsonObject.getInt("request_id"));
                        extra.putBoolean(getString(R.string.bundle_key_express_request), jsonObject.getBoolean("express_request"));
                        extra.putBoolean(getString(R.string.bundle_key_free_request), jsonObject.getBoolean("free_request"));
                        break;
                    default:
                        destinationClass = SplashActivity.class;
                        break;
                }
            } else {
                destinationClass = SplashActivity.class;
            }
        } catch (JSONException e) {
            // Any JSON read failure in the block above lands here; extras already put stay in the
            // bundle and are still attached.
            destinationClass = SplashActivity.class;
        }
        intent = new Intent(context, destinationClass);
        intent.putExtras(extra);
        // NEW_TASK is required because the activity is started from the application rather than
        // from an activity. REORDER_TO_FRONT brings an existing instance of the target forward
        // instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Runs for each received notification, whether or not it is opened, and never starts an
     * activity; it only refreshes stored values.
     */
    private class OneSignalNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;
            Log.d("data payload", String.valueOf(data));

            try {
                String jsonCase;
                // If "page_to" is missing, getString throws and the catch below just prints the
                // trace. The express value matches DIRECT_REQUEST case-insensitively and triggers
                // AppUtil.directExpressPuller.
                if (data != null && data.getString("page_to").equalsIgnoreCase("direct_request_express")) {

                    AppUtil.directExpressPuller(context);
                    Log.i("ONESIGNALNOTIFICATION", "There is Incoming Notif Type: " + data.get("page_to") +
                            ", express_request: " + data.getString("express_request"));

                } else if (data != null && data.getString("page_to").equalsIgnoreCase("silent_mode")) {
                    // Silent payloads carry the kind of update in "event". It is mapped to an
                    // ordinal, and unknown events get -1, which matches no case below and does
                    // nothing.
                    jsonCase = data.getString("event");
                    int ordinal;
                    switch (jsonCase) {
                        case POINT_DEDUCT:
                            ordinal = 0;
                            break;
                        case POINT_INCREASE:
                            ordinal = 1;
                            break;
                        case SILENT_NOTIF:
                            ordinal = 2;
                            break;
                        case REVIEWS:
                            ordinal = 3;
                            break;
                        case WALLET:
                            ordinal = 4;
                            break;
                        default:
                            ordinal = -1;
                            break;
                    }

                    switch (ordinal) {
                        // Ordinals 0 and 1 make the same setEvent call with the credit, deposit
                        // and free strings plus the unlimited-deposit flag. A point deduction and
                        // a point increase are therefore handled identically.
                        case 0:
                            AppUtil.setEvent(context, data.getString("credit"), data.getString("deposit"), data.getString("free"), data.getBoolean("is_deposit_unlimited"));
                            break;
                        case 1:
                            AppUtil.setEvent(context, data.getString("credit"), data.getString("deposit"), data.getString("free"), data.getBoolean("is_deposit_unlimited"));
                            break;
                        // The unread-message count goes to AppUtil together with the general
                        // unread count, and is also stored through SharedPreferenceUtil.
                        case 2:
                            AppUtil.setNotifCount(context, data.getString("notif_unread_message_count"), data.getString("notif_unread_count_general"));
                            SharedPreferenceUtil.setTxtUnread(data.getString("notif_unread_message_count"));
                            break;
                        // For example
                        // {"page_to":"silent_mode","event":"silent_review","star_rating":"4.5"}
                        // gives ordinal 3, and "4.5" is passed to setReview and stored via
                        // setTxtRating.
                        case 3:
                            AppUtil.setReview(context, data.getString("star_rating"));
                            SharedPreferenceUtil.setTxtRating(data.getString("star_rating"));
                            break;
                        // Wallet updates pass the on-hold balance, credit balance and remaining
                        // free disbursement strings to AppUtil.
                        case 4:
                            AppUtil.setWallet(context, data.getString("wallet_balance_on_hold"), data.getString("check_credit_balance"), data.getString("remaining_free_admin_disbursement"));
                            break;
                    }
                }
            } catch (JSONException e) {
                // A missing key in any branch ends processing here with only a printed trace;
                // AppUtil calls already made are not undone.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the user taps a notification. If the additional data is null, navigation is
     * skipped and only the button log below can happen.
     */
    private class OneSignalNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Get custom datas from notification
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            OSNotificationPayload payload = result.notification.payload;

            if (data != null) {
                try {
                    // An "invoice_id" key takes priority over "page_to": the payment detail screen
                    // opens with that id and status "from_notification".
                    if (data.has("invoice_id")) {
                        Intent intent = new Intent(context, PaymentDetailActivity.class);
                        Bundle extra = new Bundle();
                        extra.putInt("invoice_id", data.getInt("invoice_id"));
                        extra.putString("status", "from_notification");
                        intent.putExtras(extra);
                        // CLEAR_TOP here, unlike REORDER_TO_FRONT in
                        // openActivityFromOSNotification, finishes activities above an existing
                        // PaymentDetailActivity in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        openActivityFromOSNotification(getApplicationContext(), data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Logs the button id only when the tap was on an action button rather than on the
            // notification body.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

}
