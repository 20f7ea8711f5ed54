/*
 * Drives the review screens under Robolectric against the backend that AppHost provides. The first
 * test goes from the dashboard's review button, through a business-profile picker dialog, to the
 * review list. It then opens the first review's thread, posts a reply, and checks both the thread
 * and the backend's stored post. The second test opens the reply screen directly with the extras
 * the review list would pass, and checks that an empty reply is refused with a toast and nothing
 * is stored.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewListActivityTest {

    /**
     * Kept so that assertions can read the backend's state after the UI has acted; it is set again
     * before every test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    @Test
    public void replyToReviewShowsInItsThread() throws Exception {
        // The cast relies on signedIn returning the dashboard as an AppCompatActivity, whose
        // custom action bar view holds the review button.
        AppCompatActivity dashboard = (AppCompatActivity) AppHost.signedIn("budi", "rahasia123");
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.review_container).performClick();
        Dialog profiles = ShadowDialog.getLatestDialog();
        RecyclerView profileList = profiles.findViewById(R.id.review_business_profile_selection_recyclerview);
        // waitUntil polls for up to 5000 ms and returns whether the condition became true; the
        // single profile row must be laid out before it can be clicked.
        assertTrue(AppHost.waitUntil(() -> profileList.getChildCount() == 1, 5000));
        // Clicking the profile name starts the review list for that profile.
        profileList.getChildAt(0).findViewById(R.id.adapter_item_business_profile_name_textview).performClick();

        ReviewListActivity reviews = (ReviewListActivity) AppHost.follow(dashboard);
        RecyclerView reviewList = reviews.findViewById(R.id.review_list_recyclerview);
        // two reviews and the footer
        assertTrue(AppHost.waitUntil(() -> reviewList.getAdapter().getItemCount() == 3, 5000));
        // texts gathers the text shown in the list's rows, so this passes once the first review's
        // sender is displayed.
        assertTrue(AppHost.texts(reviewList).contains("Lina Marlina"));
        // A review that has replies shows its reply count and the reply text in one string, joined
        // by a newline.
        assertTrue(AppHost.texts(reviewList).contains("1 balasan\nTerima kasih, Bu Lina!"));
        // Row 0 is the review that already has one reply, and clicking it starts its thread
        // screen.
        reviewList.getChildAt(0).performClick();

        ReplyReviewActivity reply = (ReplyReviewActivity) AppHost.follow(reviews);
        RecyclerView thread = reply.findViewById(R.id.reply_review_recyclerview);
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(thread).contains("Terima kasih, Bu Lina!"), 5000));
        ((EditText) reply.findViewById(R.id.reply_review_send_message_edittext)).setText("Ditunggu pesanan berikutnya.");
        reply.findViewById(R.id.reply_review_send_message_button).performClick();

        assertTrue(AppHost.waitUntil(() -> AppHost.texts(thread).contains("Ditunggu pesanan berikutnya."), 5000));
        // The new reply must be stored as post 2, beside the seeded reply, with exactly the typed
        // text as its content.
        assertEquals("Ditunggu pesanan berikutnya.", backend.state().find("posts", 2).path("content").asText());
    }

    @Test
    public void emptyReplyIsRefusedOnReviewWithoutReplies() throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        // the extras ReviewListActivity passes for the second review
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyReviewActivity.class).putExtra("review_id", 2).putExtra("review_rating", 4)
                .putExtra("review_content", "Kulkas sudah normal, datang agak terlambat.")
                .putExtra("review_sender_name", "Eko Saputra").putExtra("review_created_at", "22/04/2024 18:00");
        // setup takes the activity through create, start and resume, so it begins loading the
        // review's thread at once.
        ReplyReviewActivity reply = Robolectric.buildActivity(ReplyReviewActivity.class, intent).setup().get();
        View empty = reply.findViewById(R.id.reply_review_empty_linearlayout);
        // The empty-state layout becomes visible once the thread has loaded with no replies.
        assertTrue(AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));

        reply.findViewById(R.id.reply_review_send_message_button).performClick();
        assertEquals(reply.getString(R.string.reply_review_toast_no_content), ShadowToast.getTextOfLatestToast());
        // The seeded backend holds a single post, so a size of 1 shows the refused reply was never
        // sent.
        assertEquals(1, backend.state().list("posts").size());
    }
}
