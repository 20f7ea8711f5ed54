/*
 * Turns a push payload into in-app navigation. parsePushJson reads title, alert, page_to and link
 * from the JSON and picks a branch by page_to. Most branches build an intent for DashboardActivity
 * carrying a boolean extra keyed by the same page string, then pass it to showNotificationMessage.
 * The browser branch instead opens link straight away with no notification.
 * showNotificationMessage adds task flags and hands title, message and intent to
 * NotificationUtils.
 */
package com.brarizo.sejasaapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.brarizo.sejasaapp.helper.NotificationUtils;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushReceiver {

    private final String TAG = CustomPushReceiver.class.getSimpleName();
    private NotificationUtils notificationUtils;

    /**
     * Each value is both a page_to value matched in parsePushJson and the extra key
     * DashboardActivity receives, set to true.
     */
    public static final String QUOTE_REQUEST = "quote_request";
    public static final String QUOTE = "quote";
    public static final String SP_COMMENT = "sp_comment";
    public static final String CUSTOMER_COMMENT = "customer_comment";
    public static final String BOOKED = "booked";
    public static final String BROWSER = "browser";
    public static final String WALLET_DETAIL = "wallet";
    public static final String EDIT_PROFILE = "edit_profile";
    public static final String BOOKED_TAB = "booked_tab";


    public CustomPushReceiver() {

    }

    public void parsePushJson(Context context, JSONObject data) {
        try {

            // getString throws JSONException when a key is missing, so all four keys must be
            // present, link included even for non-browser pages, or the whole message is only
            // logged in the catch below.
            String title = data.getString("title");
            String message = data.getString("alert");
            String page = data.getString("page_to");
            String url = data.getString("link");

            // Pages matched with equals are case-sensitive, while wallet and edit_profile below
            // use equalsIgnoreCase; a page_to matching no branch does nothing.
            if (page.equals(QUOTE_REQUEST)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(QUOTE_REQUEST, true);
                minimalIntent.putExtras(b);
                showNotificationMessage(context, title, message, minimalIntent);


            } else if (page.equals(QUOTE)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                // putExtra stores the flag in the intent's extras just as the Bundle used by the
                // other branches does.
                minimalIntent.putExtra(QUOTE, true);
                showNotificationMessage(context, title, message, minimalIntent);


            } else if (page.equals(SP_COMMENT)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(SP_COMMENT, true);
                minimalIntent.putExtras(b);
                showNotificationMessage(context, title, message, minimalIntent);


            } else if (page.equals(CUSTOMER_COMMENT)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(CUSTOMER_COMMENT, true);
                minimalIntent.putExtras(b);
                showNotificationMessage(context, title, message, minimalIntent);


            } else if (page.equals(BOOKED)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(BOOKED, true);
                minimalIntent.putExtras(b);
                showNotificationMessage(context, title, message, minimalIntent);


            } else if (page.equals(BROWSER)) {
                // The link is parsed into a URI and started directly, so nothing appears in the
                // notification shade for this page.
                Intent minimalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(minimalIntent);
            } else if (page.equalsIgnoreCase(WALLET_DETAIL)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(WALLET_DETAIL, true);
                minimalIntent.putExtras(b);
                showNotificationMessage(context, title, message, minimalIntent);


            } else if (page.equalsIgnoreCase(EDIT_PROFILE)) {
                Intent minimalIntent = new Intent(context, DashboardActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(EDIT_PROFILE, true);
                minimalIntent.putExtras(b);
                showNotificationMessage(context, title, message, minimalIntent);

            }

        } catch (JSONException e) {
            Log.e(TAG, "Push message json exception: " + e.getMessage());
        }
    }

    public void showNotificationMessage(Context context, String title, String message, Intent intent) {
        // A new NotificationUtils is built for each call with the given context, replacing the one
        // held in the field.
        notificationUtils = new NotificationUtils(context);

        // NEW_TASK lets the intent start from a non-activity context; with CLEAR_TASK any existing
        // task of the target is cleared, so DashboardActivity opens as the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationUtils.showNotificationMessage(title, message, intent);
    }
}
