/*
 * Checks that a comment sent from one open quote screen reaches a second screen on the same quote
 * through the chat channel. Both screens show quote 301: one is opened from a comment push and the
 * other is built from the same intent. The test waits until both have joined the presence channel
 * and loaded the thread before it sends.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.PusherRoutes;
import pusher.PusherServer;

@RunWith(RobolectricTestRunner.class)
public class QuotedDetailActivityChatTest {

    private static String messages(Activity detail) {
        return AppHost.texts(detail.findViewById(R.id.layout_quotation_messages));
    }

    @Test
    public void chatEventRefreshesOpenQuoteComments() throws Exception {
        AppHost.backend();
        PusherServer pusher = PusherRoutes.pusher();
        // Baseline subscriber count, so the wait below looks for exactly two new listeners
        // whatever earlier screens left on the channel.
        int listening = pusher.subscribers("presence-chat-301");
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // the quote is open here, from its comment push, and on a second device
        AppHost.push(new JSONObject().put("page_to", "customer_comment").put("quote_id", 301)
                .put("request_id", 211).put("express_request", false), true);
        Activity here = AppHost.follow(dashboard);
        // Built directly from the first screen's intent, as if on a second device.
        Activity there = Robolectric.buildActivity(QuotedDetailActivity.class, here.getIntent()).setup().get();
        assertEquals(QuotedDetailActivity.class, here.getClass());
        assertTrue(AppHost.waitUntil(() -> pusher.subscribers("presence-chat-301") == listening + 2
                && !messages(here).isEmpty(), 8000));
        AppHost.awaitAnswers();
        // The text must be absent before the send, or the final wait would prove nothing.
        assertFalse(messages(here).contains("Saya datang besok jam 9 pagi."));

        ((EditText) there.findViewById(R.id.txt_send_message)).setText("Saya datang besok jam 9 pagi.");
        there.findViewById(R.id.btn_send_msg).performClick();

        // The first screen never sent this text, so it can show up there only by refreshing its
        // thread after the second screen sends.
        assertTrue(AppHost.waitUntil(() -> messages(here).contains("Saya datang besok jam 9 pagi."), 8000));
    }
}
