/*
 * Exercises the detail screen of a booked job for a signed-in user against the backend from
 * AppHost, checking what the screen shows, what it posts and which activities it starts.
 * openBooked signs in and calls booked, which builds BookedDetailActivity with the quote, request,
 * express and reject extras plus any extra bundle. booked then waits for the requester's name to
 * fill. started drains the activity's queue of started intents until one matches an action or a
 * class name, and click presses a view in a dialog. Backend effects are checked in the shared
 * State: quote and request states, customer_texts and global_tracks.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class BookedDetailActivityTest {

    /**
     * The backend state, read and edited by each test.
     */
    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /**
     * Signed in, a booked job opened with the extras its card on the booked tab passes (more,
     * such as the accept-job popup's, may be added).
     */
    private static BookedDetailActivity openBooked(int quoteId, int requestId, boolean express, String rejectStatus,
                                                   Bundle more) throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        return booked(quoteId, requestId, express, rejectStatus, more);
    }

    /**
     * Kept apart from openBooked so a second screen can be opened without signing in again.
     */
    private static BookedDetailActivity booked(int quoteId, int requestId, boolean express, String rejectStatus,
                                               Bundle more) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookedDetailActivity.class)
                .putExtra("quote_id", quoteId)
                .putExtra("quote_request_id", requestId)
                .putExtra("express_request", express)
                .putExtra("reject_status", rejectStatus)
                .putExtras(more);
        BookedDetailActivity detail = Robolectric.buildActivity(BookedDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.booked_detail_requester_name_textview);
        // Up to 5000 ms for the name as a sign that the job has loaded. The result is not
        // asserted, so a slow load shows only in later checks.
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return detail;
    }

    /** The next started activity that matches the action, skipping others (e.g. onboarding). */
    private static Intent started(BookedDetailActivity detail, String action) {
        // Lets 300 ms pass first so intents started after a reply are already queued.
        AppHost.waitUntil(() -> false, 300);
        Intent next;
        // Each call takes one intent off the queue, so skipped intents are gone for later calls.
        // It returns null once the queue is empty.
        while ((next = Shadows.shadowOf(detail).getNextStartedActivity()) != null) {
            // An action match covers implicit intents such as dial or view, and a class-name match
            // covers explicit ones.
            if (action.equals(next.getAction()) || (next.getComponent() != null && next.getComponent().getClassName().equals(action))) {
                return next;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void bookedExpressJobCallTextsCustomerThenOpensDialer() throws Exception {
        // Quote 304 on request 214 is the express job.
        BookedDetailActivity detail = openBooked(304, 214, true, null, new Bundle());
        String shown = AppHost.texts(detail.findViewById(R.id.scroll_view));
        assertTrue(shown, shown.contains("Agus Salim") && shown.contains("Jl. Kedoya Raya No. 3") && shown.contains("Bocor air"));

        // The call first posts a text to the customer and then opens the dialer. The wait lets the
        // text land before the intent is read.
        detail.findViewById(R.id.img_call).performClick();
        AppHost.waitUntil(() -> state.list("customer_texts").size() == 1, 5000);
        Intent dial = started(detail, Intent.ACTION_DIAL);
        assertEquals("tel:081287654321", dial.getDataString());
        assertEquals(304, state.list("customer_texts").get(0).path("quote_id").asInt());
        // A popup_call track must be recorded with model_id 304.
        assertNotNull(state.first("global_tracks", t -> t.path("action").asText().equals("popup_call")
                && t.path("model_id").asText().equals("304")));
    }

    @Test
    public void acceptJobPopupCallsOrTextsTheCustomer() throws Exception {
        Bundle popup = new Bundle();
        // These extras make the screen open the accept-job popup naming the customer.
        popup.putBoolean("show_success_create_express_quotation", true);
        popup.putString("customer_name", "Agus Salim");
        BookedDetailActivity detail = openBooked(304, 214, true, "rejectable", popup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("Agus Salim"));

        click(dialog, R.id.btn_call);
        AppHost.waitUntil(() -> state.list("customer_texts").size() == 1, 5000);
        Intent dial = started(detail, Intent.ACTION_DIAL);
        assertNotNull(dial);
        assertEquals("tel:081287654321", dial.getDataString());

        // The popup stays open after the call, so its sms button can be pressed next.
        click(dialog, R.id.btn_sms);
        assertEquals("sms:081287654321", started(detail, Intent.ACTION_VIEW).getDataString());
        assertNotNull(state.first("global_tracks", t -> t.path("action").asText().equals("popup_sms")));
    }

    @Test
    public void markCompleteCompletesBookedJob() throws Exception {
        // Quote 303 on request 213 is the non-express job, which completes directly on the
        // backend.
        BookedDetailActivity detail = openBooked(303, 213, false, null, new Bundle());
        detail.findViewById(R.id.booked_detail_mark_complete_button).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialogOK);
        // Waits for the quote to reach completed, then 300 ms more for the toast and the button
        // text to update.
        AppHost.waitUntil(() -> state.find("quotes", 303).path("state").asText().equals("completed"), 5000);
        AppHost.waitUntil(() -> false, 300);

        assertEquals(detail.getString(R.string.booked_detail_toast_message_completing_request), ShadowToast.getTextOfLatestToast());
        TextView button = detail.findViewById(R.id.booked_detail_mark_complete_button);
        assertEquals(detail.getString(R.string.booked_detail_disable_complete_button), button.getText().toString());
        assertEquals("completed", state.find("requests", 213).path("state").asText());
    }

    @Test
    public void groupPricedJobCompletesThroughPriceListAndSejasaPayJobAsksForReport() throws Exception {
        // Completing express quote 304 opens the price list instead, and the quote stays booked.
        BookedDetailActivity group = openBooked(304, 214, true, null, new Bundle());
        group.findViewById(R.id.booked_detail_mark_complete_button).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialogOK);
        Intent priceList = started(group, ServiceDetailActivity.class.getName());
        assertEquals(304, priceList.getIntExtra("quote_id", 0));
        assertEquals("booked", state.find("quotes", 304).path("state").asText());

        // Marking request 213 prepaid makes completion ask for a transaction report. booked is
        // called directly because the user is already signed in.
        state.find("requests", 213).put("prepaid", true);
        BookedDetailActivity sejasaPay = booked(303, 213, false, null, new Bundle());
        sejasaPay.findViewById(R.id.booked_detail_mark_complete_button).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialogOK);
        // The report prompt arrives as a new dialog with a next button.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_next) != null, 5000);
        click(ShadowDialog.getLatestDialog(), R.id.btn_next);
        Intent report = started(sejasaPay, ReportTransactionActivity.class.getName());
        assertEquals(303, report.getIntExtra("quote_id", 0));
    }

    @Test
    public void rejectExpressBookingWithReasonOpensBookedTab() throws Exception {
        // The quote must be rejectable on the backend as well as in the extras.
        state.find("quotes", 304).put("reject_status", "rejectable");
        BookedDetailActivity detail = openBooked(304, 214, true, "rejectable", new Bundle());
        detail.findViewById(R.id.booked_detail_reject_express_textview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.reason_spinner)).setSelection(1);
        // Spinner position 1 is chosen, and its reason text is checked on the quote's cancellation
        // at the end.
        click(dialog, R.id.dialogOK);
        AppHost.waitUntil(() -> state.find("quotes", 304).path("state").asText().equals("rejected"), 5000);
        AppHost.waitUntil(() -> false, 300);

        assertEquals(detail.getString(R.string.booked_detail_toast_success_rejecting_request), ShadowToast.getTextOfLatestToast());
        // On success the screen sends the user to the dashboard with booked_tab set.
        Intent dashboard = started(detail, DashboardActivity.class.getName());
        assertTrue(dashboard.getBooleanExtra("booked_tab", false));
        assertEquals("Jadwal tidak cocok", state.find("quotes", 304).path("cancellation").path("reason").asText());
    }

    @Test
    public void otherReasonWithoutDetailsIsRefused() throws Exception {
        state.find("quotes", 304).put("reject_status", "rejectable");
        BookedDetailActivity detail = openBooked(304, 214, true, "rejectable", new Bundle());
        detail.findViewById(R.id.booked_detail_reject_express_textview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.reason_spinner)).setSelection(3);
        // Spinner position 3 needs typed details. With none, OK must show the error and leave the
        // quote booked.
        click(dialog, R.id.dialogOK);
        AppHost.waitUntil(() -> false, 300);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.empty_message_err_message).getVisibility());
        assertEquals("booked", state.find("quotes", 304).path("state").asText());
    }
}
