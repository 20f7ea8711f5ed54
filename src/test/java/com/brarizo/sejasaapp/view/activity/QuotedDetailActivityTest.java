package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class QuotedDetailActivityTest {

    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /** Signed in, the sent quote 301 opened with the extras its card on the quoted tab passes. */
    private static QuotedDetailActivity openQuote() throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotedDetailActivity.class)
                .putExtra("quoted_job_basic_info", "")
                .putExtra("quote_id", 301)
                .putExtra("quote_request_id", 211)
                .putExtra("express_request", false)
                .putExtra("from_quoted", true);
        QuotedDetailActivity detail = Robolectric.buildActivity(QuotedDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.quoted_detail_requester_name_textview);
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return detail;
    }

    private int comments() {
        return state.where("comments", c -> c.path("quote_id").asInt() == 301).size();
    }

    private static void send(QuotedDetailActivity detail, String message) {
        ((EditText) detail.findViewById(R.id.txt_send_message)).setText(message);
        detail.findViewById(R.id.btn_send_msg).performClick();
    }

    @Test
    public void sentQuoteShowsDetailAndChatReachesCustomer() throws Exception {
        QuotedDetailActivity detail = openQuote();
        String shown = AppHost.texts(detail.findViewById(R.id.scroll_view));
        assertTrue(shown, shown.contains("Yusuf Ramadhan") && shown.contains("Sudah termasuk pipa dan bracket baru.")
                && shown.contains("Rp 350.000") && shown.contains("Bisa datang hari Kamis pagi?"));

        send(detail, "Siap, sampai hari Kamis.");
        AppHost.waitUntil(() -> comments() == 3, 5000);
        assertEquals("Siap, sampai hari Kamis.", state.find("comments", 3).path("content").asText());
        assertEquals("budi", state.find("comments", 3).path("commenter").asText());
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(detail.findViewById(R.id.layout_quotation_messages))
                .contains("Siap, sampai hari Kamis."), 5000));
    }

    @Test
    public void emptyCommentIsIgnoredAndEmojiRefused() throws Exception {
        QuotedDetailActivity detail = openQuote();
        send(detail, "   ");
        assertEquals(null, ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog));

        send(detail, "Siap \uD83D\uDE00");
        TextView alert = ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog);
        assertEquals("Emojis and some symbols are not supported.\n", alert.getText().toString());
        AppHost.waitUntil(() -> false, 300);
        assertEquals(2, comments());
    }
}
