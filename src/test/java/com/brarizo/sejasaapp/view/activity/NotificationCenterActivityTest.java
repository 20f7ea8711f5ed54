/*
 * Tests the notification center reached from the dashboard's bell, using the seeded notifications
 * in the backend. Some tests add notifications before opening the screen by deep-copying a seeded
 * one and overriding its uuid, type, message or created_at. readAt looks up a notification's
 * read_at by uuid, and openedUrl taps a row and returns the url extra of the BrowserActivity it
 * starts. The checks cover newest-first order, marking as read, routing to wallet history, paging
 * on scroll, and the token-bearing page urls.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterActivityTest {

    private BackendServer backend;
    /**
     * The center screen opened by openFromBell, used by the helpers below.
     */
    private Activity center;
    /**
     * The center's list; the helpers read row texts from it and tap its rows.
     */
    private RecyclerView list;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** From the dashboard's bell to the notification center, until it shows the text. */
    private void openFromBell(String shown) throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        dashboard.findViewById(R.id.notification_btn).performClick();
        center = AppHost.follow(dashboard);
        list = center.findViewById(R.id.notification_list_recycler);
        // Waiting for the given text means the rows exist before any tap.
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains(shown), 5000));
    }

    private String readAt(String uuid) {
        // asText(null) yields null both when read_at is missing and when it is JSON null, so null
        // means unread.
        return backend.state().first("notifications", n -> n.path("uuid").asText().equals(uuid)).path("read_at").asText(null);
    }

    /** Taps the row and returns the URL of the page it opens. */
    private String openedUrl(int row) {
        AppHost.row(list, row).performClick();
        // Takes the started intent off the queue; the assertion below requires it to open a
        // BrowserActivity.
        Intent page = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void notificationCenterListsNotificationsAndOpensOne() throws Exception {
        openFromBell("Lina Marlina");
        assertEquals(NotificationCenterActivity.class, center.getClass());
        String rows = AppHost.rowTexts(list);
        // newest first
        assertTrue(rows, rows.indexOf("Andi Wijaya") < rows.indexOf("Yusuf Ramadhan")
                && rows.indexOf("Yusuf Ramadhan") < rows.indexOf("Lina Marlina"));

        String url = openedUrl(0);
        // Row 0 opens the submitted-quotes page of request 201 with the user's auth token
        // appended.
        assertTrue(url, url.startsWith(backend.url() + "/quote_requests/201/submitted_quotes?auth_token="));
        // Opening the row marks n-1 read in the backend.
        assertTrue(AppHost.waitUntil(() -> readAt("n-1") != null, 5000));
    }

    @Test
    public void markAllReadMarksEveryNotificationRead() throws Exception {
        openFromBell("Lina Marlina");
        center.findViewById(R.id.mark_read).performClick();
        // Marking all as read first asks for confirmation; the positive button confirms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppHost.waitUntil(() -> readAt("n-1") != null && readAt("n-2") != null, 5000));
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Andi Wijaya")
                && AppHost.row(list, 0).findViewById(R.id.adapter_item_notification_list_message_read_textview) != null, 5000));
        // The unread count is stored as the string "0".
        assertEquals("0", SharedPreferenceUtil.getUnread());
    }

    @Test
    public void readWalletNotificationOpensWalletHistoryAndShowsTheListAgain() throws Exception {
        // The wallet copy's created_at is later than the seeded ones, so it sorts to row 0.
        backend.state().add("notifications", backend.state().first("notifications", n -> n.path("uuid").asText().equals("n-3"))
                .deepCopy().put("uuid", "n-wallet").put("notify_type", "wallet").put("message", "Saldo Anda bertambah Rp250.000")
                .put("created_at", "2024-06-01 08:00"));
        openFromBell("Saldo Anda bertambah");
        AppHost.row(list, 0).performClick();

        assertTrue(AppHost.waitUntil(() -> Shadows.shadowOf(center).peekNextStartedActivity() != null, 5000));
        assertEquals(WalletHistoryActivity.class.getName(), Shadows.shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        // After wallet history starts, the list layout is visible again with the wallet item.
        assertTrue(AppHost.waitUntil(() -> center.findViewById(R.id.notification_list_layouts).getVisibility() == View.VISIBLE
                && AppHost.rowTexts(list).contains("Saldo Anda bertambah"), 5000));
    }

    @Test
    public void notificationsPageOnScroll() throws Exception {
        for (int i = 1; i <= 8; i++) {
            // Eight copies of n-1 with increasing created_at, all newer than the seeded
            // notifications.
            backend.state().add("notifications", backend.state().first("notifications", n -> n.path("uuid").asText().equals("n-1"))
                    .deepCopy().put("uuid", "n-new-" + i).put("message", "Permintaan baru ke-" + i).put("created_at", "2024-06-0" + i + " 08:00"));
        }
        openFromBell("Permintaan baru ke-1");
        // 8 a page: the three older ones come with page 2, at the end of the list
        assertFalse(AppHost.rowTexts(list).contains("Lina Marlina"));
        // Scrolling far past the end makes the list request the next page.
        list.scrollBy(0, 100000);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Lina Marlina"), 5000));
    }

    @Test
    public void reviewAndCashbackNotificationsOpenPagesWithTheToken() throws Exception {
        backend.state().add("notifications", backend.state().first("notifications", n -> n.path("uuid").asText().equals("n-3"))
                .deepCopy().put("uuid", "n-4").put("notify_type", "cashback_in").put("created_at", "2024-05-01 10:00"));
        openFromBell("Lina Marlina");

        String review = openedUrl(2);
        // The review page carries pro=0 and job=1 with a hexadecimal auth token.
        assertTrue(review, review.matches(".*/ulasan/baru\\?pro=0&job=1&auth_token=[0-9a-f]+"));
        String cashback = openedUrl(3);
        assertTrue(cashback, cashback.matches(".*/cashback\\?auth_token=[0-9a-f]+"));
        // n-3, the seeded review notification, was marked read when its row was opened.
        assertNotNull(readAt("n-3"));
    }
}
