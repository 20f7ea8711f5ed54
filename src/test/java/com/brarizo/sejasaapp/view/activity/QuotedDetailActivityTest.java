/*
 * Exercises the detail screen of sent quote 302: its contents, a comment that reaches both the
 * backend and the thread, and the refusal of blank and emoji messages. Each test takes the
 * backend's state in startBackend and seeds or counts comments in it directly. Screens are opened
 * through openQuote, which waits for their loads before returning. send types into the message box
 * and taps send.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Reply;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class QuotedDetailActivityTest {

    /**
     * Backend store that the tests seed and read back; comments() counts quote 302's rows in it.
     */
    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /**
     * Signed in, the sent quote 302 opened with the extras its card on the quoted tab passes (the
     * quote of no other test's chat, whose screens may still listen to it), once its loads are
     * answered.
     */
    private static QuotedDetailActivity openQuote() throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotedDetailActivity.class)
                .putExtra("quoted_job_basic_info", "")
                .putExtra("quote_id", 302)
                .putExtra("quote_request_id", 212)
                .putExtra("express_request", false)
                .putExtra("from_quoted", true);
        QuotedDetailActivity detail = Robolectric.buildActivity(QuotedDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.quoted_detail_requester_name_textview);
        // The requester name is the first sign that the quote detail answer arrived; the wait's
        // result is not checked here, and the tests' own assertions catch a screen that never
        // filled.
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        // the answer that fills the name starts the comment load; the thread is rebuilt from it
        AppHost.awaitAnswers();
        return detail;
    }

    private int comments() {
        // Counts only stored comments of quote 302, so rows of other quotes don't move the count.
        return state.where("comments", c -> c.path("quote_id").asInt() == 302).size();
    }

    private static void send(QuotedDetailActivity detail, String message) {
        ((EditText) detail.findViewById(R.id.txt_send_message)).setText(message);
        detail.findViewById(R.id.btn_send_msg).performClick();
    }

    @Test
    public void sentQuoteShowsDetailAndChatReachesCustomer() throws Exception {
        // Seeded before the screen opens so the customer's comment comes back in the first comment
        // load.
        state.add("comments", Reply.obj("id", state.nextId("comments"), "quote_id", 302, "commenter", "Nur Aini",
                "from_customer", true, "content", "Bisa cek hari Sabtu?", "attachments", Reply.arr(Collections.emptyList()),
                "created_at", "2024-05-12 16:00"));
        QuotedDetailActivity detail = openQuote();
        String shown = AppHost.texts(detail.findViewById(R.id.scroll_view));
        // The shown text is the failure message, so a miss prints everything the screen rendered.
        assertTrue(shown, shown.contains("Nur Aini") && shown.contains("Harga final setelah pengecekan.")
                && shown.contains("Rp 200.000") && shown.contains("Perkiraan harga") && shown.contains("Bisa cek hari Sabtu?"));

        send(detail, "Siap, sampai hari Kamis.");
        AppHost.waitUntil(() -> state.first("comments", c -> c.path("content").asText().equals("Siap, sampai hari Kamis.")) != null, 5000);
        // Read again after the wait, since the wait only reports that the row exists.
        ObjectNode sent = state.first("comments", c -> c.path("content").asText().equals("Siap, sampai hari Kamis."));
        assertEquals(302, sent.path("quote_id").asInt());
        assertEquals("budi", sent.path("commenter").asText());
        boolean shownNow = AppHost.waitUntil(() -> AppHost.texts(detail.findViewById(R.id.layout_quotation_messages))
                .contains("Siap, sampai hari Kamis."), 5000);
        assertTrue("messages: " + AppHost.texts(detail.findViewById(R.id.layout_quotation_messages))
                + " toast: " + ShadowToast.getTextOfLatestToast(), shownNow);
        // the chat event reloads the comments as well; that answer lands here, not in the next test
        AppHost.waitUntil(() -> false, 1000);
    }

    @Test
    public void emptyCommentIsIgnoredAndEmojiRefused() throws Exception {
        QuotedDetailActivity detail = openQuote();
        int before = comments();
        send(detail, "   ");
        // Blank input must raise no alert: this is null when no dialog has shown or when the
        // latest one has no alert message view.
        assertEquals(null, ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog));

        send(detail, "Siap \uD83D\uDE00");
        TextView alert = ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog);
        assertEquals("Emojis and some symbols are not supported.\n", alert.getText().toString());
        // A condition that never holds just lets any send in flight reach the backend before the
        // count is checked.
        AppHost.waitUntil(() -> false, 300);
        // Neither the blank nor the emoji message may add a comment row.
        assertEquals(before, comments());
    }
}
