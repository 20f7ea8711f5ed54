/*
 * Feeds push payloads to the signed-in dashboard through AppHost.push and checks what they change.
 * silent_mode payloads pushed with the flag false update header counts, rating and wallet figures
 * on screen and in SharedPreferenceUtil. A direct_request_express payload makes the dashboard show
 * the express request popup. Payloads pushed with the flag true start an activity chosen by
 * page_to, except that invoice_id takes precedence and an unknown page goes to the dashboard. Each
 * test first waits for the header's credit value or lets time pass, because the dashboard fills
 * its data after sign-in.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityPushTest {

    @Before
    public void startBackend() {
        // Only starts the backend; tests that edit records fetch the handle again themselves.
        AppHost.backend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pushReceivedUpdatesDashboardPoints() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // Waiting for the loaded credit value of 120 makes sure a later change to 170 comes from
        // the push, not from sign-in loading.
        assertTrue(AppHost.waitUntil(() -> text(dashboard, R.id.tv_credit_point).equals("120"), 5000));

        AppHost.push(new JSONObject().put("page_to", "silent_mode").put("event", "point_increase")
                .put("credit", "170").put("deposit", "50").put("free", "10").put("is_deposit_unlimited", false), false);
        // A wait whose condition is never true just lets 100 ms of queued work run before the
        // checks.
        AppHost.waitUntil(() -> false, 100);

        assertEquals("170", text(dashboard, R.id.tv_credit_point));
        assertEquals("50", text(dashboard, R.id.tv_deposit_point));
    }

    @Test
    public void silentPushEventsUpdateHeaderAndStoredValues() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        assertTrue(AppHost.waitUntil(() -> text(dashboard, R.id.tv_credit_point).equals("120"), 5000));

        AppHost.push(new JSONObject().put("page_to", "silent_mode").put("event", "silent_notification")
                .put("notif_unread_message_count", "7").put("notif_unread_count_general", "2"), false);
        AppHost.push(new JSONObject().put("page_to", "silent_mode").put("event", "silent_review")
                .put("star_rating", "4.5"), false);
        AppHost.push(new JSONObject().put("page_to", "silent_mode").put("event", "silent_wallet_update")
                .put("wallet_balance_on_hold", "25000").put("check_credit_balance", "150000")
                .put("remaining_free_admin_disbursement", "2"), false);
        // a payload that lacks a field changes nothing
        AppHost.push(new JSONObject().put("page_to", "silent_mode").put("event", "point_deduct").put("credit", "1"), false);
        AppHost.waitUntil(() -> false, 100);

        assertEquals("7", text(dashboard, R.id.unread_count));
        assertEquals("7", SharedPreferenceUtil.getUnread());
        assertEquals("4.5", text(dashboard, R.id.txt_review_rating));
        assertEquals("4.5", SharedPreferenceUtil.getRating());
        // Wallet figures from a push are shown as sent, without the Rp formatting used for the
        // values loaded at sign-in.
        assertEquals("150000", text(dashboard, R.id.tv_available_wallet));
        assertEquals("25000", text(dashboard, R.id.tv_pending_wallet));
        assertEquals("2", text(dashboard, R.id.tv_free_admin_fee));
        assertEquals("120", text(dashboard, R.id.tv_credit_point));
    }

    @Test
    public void directExpressPushShowsTheRequestPopup() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // Waiting a full second lets sign-in loading settle before request 202 is flagged as
        // direct, so the popup follows the push.
        AppHost.waitUntil(() -> false, 1000);
        backend.state().find("requests", 202).put("direct_request", true);

        AppHost.push(new JSONObject().put("page_to", "direct_request_express").put("express_request", "true"), false);

        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_directexpress_btnAccept) != null, 8000));
        // The Sharp check ties the popup's content to the flagged request's data.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sharp"));

        // a second request comes after the stored one in the list and still gets its popup
        Dialog first = ShadowDialog.getLatestDialog();
        // Dismissing the first popup and comparing against it below means the second wait passes
        // only for a new dialog.
        first.dismiss();
        backend.state().find("requests", 206).put("direct_request", true);
        AppHost.push(new JSONObject().put("page_to", "direct_request_express").put("express_request", "true"), false);
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_directexpress_btnAccept) != null, 8000));
    }

    @Test
    public void pushOpenedShowsItsBookedJob() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");

        // With the flag true, the payload is handled as an opened notification; its quote_id must
        // reach BookedDetailActivity as the quote_id extra.
        AppHost.push(new JSONObject().put("page_to", "booked").put("quote_id", 303).put("request_id", 213)
                .put("express_request", false).put("reject_status", ""), true);
        Activity booked = AppHost.follow(dashboard);

        assertEquals(BookedDetailActivity.class, booked.getClass());
        assertEquals(303, booked.getIntent().getIntExtra("quote_id", 0));
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(booked.getWindow().getDecorView()).contains("Maya Sari"), 5000));
    }

    @Test
    public void pushOpenedRoutesByPageTo() throws Exception {
        Activity screen = AppHost.signedIn("budi", "rahasia123");
        // Each case holds the payload, the expected activity class, an extra key to check or null,
        // and that extra's expected value.
        Object[][] cases = {
                {new JSONObject().put("page_to", "customer_comment").put("quote_id", 301).put("request_id", 211)
                        .put("express_request", false), QuotedDetailActivity.class, "quote_id", 301},
                {new JSONObject().put("page_to", "quote_request").put("request_id", 201).put("express_request", false)
                        .put("free_request", false), OpenDetailActivity.class, "quote_request_id", 201},
                {new JSONObject().put("page_to", "wallet"), WalletHistoryActivity.class, null, null},
                {new JSONObject().put("page_to", "profile"), EditProfileActivity.class, null, null},
                {new JSONObject().put("page_to", "reward"), BonusActivity.class, "reward", true},
                {new JSONObject().put("page_to", "credit_point").put("url", "/poin"), WebViewActivity.class, "url_credit_point", "/poin"},
                {new JSONObject().put("page_to", "web_view").put("url", "/halaman"), BrowserActivity.class, "url", "/halaman"},
                // invoice_id wins over page_to
                {new JSONObject().put("page_to", "booked").put("invoice_id", 9), PaymentDetailActivity.class, "invoice_id", 9},
                // an unknown page goes through the launcher
                {new JSONObject().put("page_to", "lainnya"), DashboardActivity.class, null, null},
        };
        for (Object[] c : cases) {
            AppHost.push((JSONObject) c[0], true);
            // screen is replaced by each opened activity, so the next case follows on from it.
            screen = AppHost.follow(screen);
            assertEquals(c[0].toString(), c[1], screen.getClass());
            if (c[2] != null) {
                // assertEquals compares boxed objects, so the stored extra must match the array's
                // Integer, Boolean or String value exactly, e.g. Integer 301 against the int extra
                // 301.
                assertEquals(c[0].toString(), c[3], screen.getIntent().getExtras().get((String) c[2]));
            }
        }
    }
}
