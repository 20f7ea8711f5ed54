/*
 * Signs in as budi and checks the dashboard's header values and drawer against the backend. One
 * test checks the header figures, then taps thirteen drawer rows in a fixed order and checks the
 * class each one starts. Another sets a user flag in the backend state before sign-in to change
 * the deposit label. The third checks the marketing-fee badge, advances the main looper to trigger
 * the reminder dialog, and confirms that pressing OK marks the invoice read in the backend.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.view.activity.newbpform.NewBPFormActivity;
import com.brarizo.sejasaapp.view.activity.newbpform.NewDetailBPActivity;
import com.brarizo.sejasaapp.view.widget.MarketingInvoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The dashboard's header (points, wallet, marketing-fee reminders) and its drawer rows. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityDrawerTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        // Each test gets its backend handle here so it can edit records before signing in.
        backend = AppHost.backend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsBalanceAndDrawerRowsOpenTheirScreens() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // Only the first header value is awaited, since the dashboard fills the header after
        // sign-in; the others are read without waiting.
        assertTrue(AppHost.waitUntil(() -> text(dashboard, R.id.tv_credit_point).equals("120"), 5000));
        assertEquals("50", text(dashboard, R.id.tv_deposit_point));
        assertEquals("10", text(dashboard, R.id.tv_free_point));
        // paid in 250.000 + 150.000, withdrawn 100.000 with a 2.500 fee; 300.000 on its way
        assertEquals("Rp 297.500", text(dashboard, R.id.tv_available_wallet));
        // These values keep the Rp formatting of figures loaded at sign-in, unlike the raw values
        // a wallet push writes in the push tests.
        assertEquals("Rp 300.000", text(dashboard, R.id.tv_pending_wallet));
        assertEquals("3x", text(dashboard, R.id.tv_free_admin_fee));

        // A LinkedHashMap keeps rows in insertion order, so taps happen in the listed order; each
        // key is the row's visible label and also the assertion message.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put(dashboard.getString(R.string.nav_menu_credits_summary), BrowserActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_tambah_poin), BrowserActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_task_done), CompletedListActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_trash), RecycleBinActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_report_transaction), BrowserActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_marketing_fee), BrowserActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_dompet_saya), BrowserActivity.class);
        // The signed-in user's business profile appears as its own row, under its name, and opens
        // its detail screen.
        rows.put("Budi Servis AC", NewDetailBPActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_create_new_business_profile), NewBPFormActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_edit_profile), EditProfileActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_help_sejasa), BrowserActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_sejasa_pay), OnboardingSejasaPayActivity.class);
        rows.put(dashboard.getString(R.string.nav_menu_progress_pay), OnBoardingProgressPayActivity.class);
        for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
            AppHost.tapDrawerRow(dashboard, row.getKey());
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the intent started by its own tap.
            assertEquals(row.getKey(), row.getValue().getName(),
                    Shadows.shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unlimitedDepositShowsTidakTerbatas() throws Exception {
        // Setting the flag before sign-in makes the dashboard show this label instead of a deposit
        // number.
        backend.state().find("users", 1).put("is_deposit_unlimited", true);
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        assertTrue(AppHost.waitUntil(() -> text(dashboard, R.id.tv_deposit_point).equals("Tidak Terbatas"), 5000));
    }

    @Test
    public void unpaidMarketingFeeIsCountedRemindedAndMarkedRead() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        ListView drawer = dashboard.findViewById(R.id.navList);
        assertTrue(AppHost.waitUntil(() -> {
            for (int i = 0; i < drawer.getCount(); i++) {
                // The adapter builds each row view afresh; the matching row's texts must be
                // exactly the marketing-fee label plus a count of 1, one unpaid invoice.
                if (AppHost.texts(drawer.getAdapter().getView(i, null, drawer)).equals(
                        dashboard.getString(R.string.nav_menu_marketing_fee) + "\n1\n")) {
                    return true;
                }
            }
            return false;
        }, 5000));

        // the reminder check runs every 10 seconds
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Advancing the looper only starts the check; its backend reply still has to arrive, so
        // the dialog is awaited.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MarketingInvoiceDialog, 5000));
        Dialog reminder = ShadowDialog.getLatestDialog();
        String shown = AppHost.texts(reminder.getWindow().getDecorView());
        // The dialog text is checked for the customer name, the fee amount and a date from the
        // seeded invoice.
        assertTrue(shown, shown.contains("Lina Marlina") && shown.contains("Rp 15.000") && shown.contains("31/05/2024"));

        reminder.findViewById(R.id.dialogOK).performClick();
        // Pressing OK sends the read status, so invoice 1 in the backend must change to read.
        assertTrue(AppHost.waitUntil(() -> backend.state().find("marketing_invoices", 1)
                .path("marketing_status").asText().equals("read"), 5000));
    }
}
