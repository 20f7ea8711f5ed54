/*
 * Drives the direct express request flow: a request in the backend state is sent to profile 101,
 * AppHost.fireAlarms triggers the dashboard's poll, and the resulting popup is checked and
 * answered. popup fires alarms and waits up to four times, stopping once the dialog shows. The
 * tests then accept or reject through the dialog buttons and compare backend state, notifications,
 * the stored DirectExpressTableDao row, and the messages shown for a closed request, too few
 * points and an existing quote.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.DataAccessObject.DirectExpressTableDao;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Reply;
import backend.State;

/** The dashboard's popup for a direct express request that the signed-in session's poll finds. */
@RunWith(RobolectricTestRunner.class)
public class DirectExpressPopupTest {

    private State state;

    @Before
    public void startBackend() {
        // Each test reads and edits the backend records through this shared state handle.
        state = AppHost.backend().state();
        // no marketing-fee reminder (the dashboard asks every 10 s) covers the popup
        state.list("marketing_invoices").removeAll();
    }

    /**
     * The customer sends the request directly to the signed-in user's profile; the poll's alarm
     * comes due (the first run stores the request, the next shows it) and the popup shows.
     */
    private Dialog popup(ObjectNode request) throws Exception {
        request.withArray("sent_to").add(101);
        // Four rounds of up to 2.5 s bound the wait at about ten seconds; if no round shows the
        // popup, whatever dialog came last, possibly null, is returned and the caller's checks
        // fail.
        for (int run = 0; run < 4 && !popupShown(); run++) {
            AppHost.fireAlarms();
            AppHost.waitUntil(DirectExpressPopupTest::popupShown, 2500);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static boolean popupShown() {
        // The dialog must still be showing and contain the question view, so a dismissed popup or
        // another kind of dialog does not count.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_directexpress_tvQA) != null;
    }

    @Test
    public void directExpressRequestPolledShowsPopupAndAcceptOpensBookedJob() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        Dialog dialog = popup(state.find("requests", 218));
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // The poll also posts exactly one system notification for the request.
        assertEquals(1, Shadows.shadowOf(notifications).size());
        String shown = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Jenis AC apa yang perlu diperbaiki?") && shown.contains("AC Split")
                && shown.contains("Jakarta Selatan") && shown.contains("Tebet") && shown.contains("3"));

        dialog.findViewById(R.id.dialog_confirm_directexpress_btnAccept).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 5000);
        Activity booked = AppHost.follow(dashboard);
        assertEquals(BookedDetailActivity.class, booked.getClass());
        ObjectNode quote = state.first("quotes", q -> q.path("request_id").asInt() == 218);
        assertEquals("booked", quote.path("state").asText());
        // Accepting costs credit points: budi's 120 drop to 117, the 3 points this request needs.
        assertEquals(117, state.find("users", 1).path("credit_point").asInt());
        // The DAO row for request 218 stores the request's date, compared here only to the day.
        Date stored = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(218).getReqDate();
        assertEquals("21-05-2024", new SimpleDateFormat("dd-MM-yyyy").format(stored));
    }

    /** A copy of the seeded direct express request 218 under another id, pending for the poll. */
    private ObjectNode another(int id) {
        // deepCopy keeps the fields of 218; sent_to is emptied so popup can add 101 afresh, and
        // rejected_by is removed so the earlier reject of 218 does not carry over.
        ObjectNode copy = state.find("requests", 218).deepCopy();
        copy.put("id", id).putArray("sent_to");
        copy.remove("rejected_by");
        return state.add("requests", copy);
    }

    private static String latestDialogText() {
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void rejectAndTheAcceptErrorsShowTheirMessages() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        popup(state.find("requests", 218)).findViewById(R.id.dialog_confirm_directexpress_btnReject).performClick();
        AppHost.waitUntil(() -> latestDialogText().contains("Jawaban Anda Telah Berhasil Dikirimkan"), 5000);
        // The reject reaches the backend, which lists profile 101 in rejected_by.
        assertEquals("[101]", state.find("requests", 218).path("rejected_by").toString());

        ObjectNode closed = another(219);
        Dialog dialog = popup(closed);
        // The request is booked after its popup shows, so accepting meets a closed request.
        closed.put("state", "booked");
        dialog.findViewById(R.id.dialog_confirm_directexpress_btnAccept).performClick();
        AppHost.waitUntil(() -> latestDialogText().contains("Permintaan pekerjaan ini telah ditutup"), 5000);

        // With 2 credit points, fewer than the 3 needed, accepting is refused with a toast.
        state.find("users", 1).put("credit_point", 2);
        dialog = popup(another(220));
        dialog.findViewById(R.id.dialog_confirm_directexpress_btnAccept).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Poin Anda tidak mencukupi. Dibutuhkan 3 Poin Kredit untuk menerima permintaan ini.", ShadowToast.getTextOfLatestToast());

        // A booked quote from profile 101 already on request 220 makes the next accept fail as
        // already quoted, and no activity is started.
        state.add("quotes", Reply.obj("id", state.nextId("quotes"), "request_id", 220, "business_profile_id", 101, "state", "booked"));
        dialog.findViewById(R.id.dialog_confirm_directexpress_btnAccept).performClick();
        AppHost.waitUntil(() -> latestDialogText().contains("Anda telah mengirimkan penawaran untuk request ini."), 5000);
        assertEquals(null, Shadows.shadowOf(dashboard).peekNextStartedActivity());
    }
}
