/*
 * Opens the completed-jobs list from the dashboard drawer, checks that the backend's three
 * completed jobs load newest first, and checks that the first card's quotation button starts
 * BookedDetailActivity for quote 305 with that quote's data.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CompletedListActivityTest {

    @Test
    public void completedJobsFromDrawerAndCardOpensBookedDetail() throws Exception {
        // Called only to start the backend; the returned server is not needed in this test.
        AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_task_done));
        Activity completed = AppHost.follow(dashboard);
        assertEquals(CompletedListActivity.class, completed.getClass());

        RecyclerView list = completed.findViewById(R.id.rec_completed);
        // The adapter is set only once data arrives, so the wait checks for a non-null adapter
        // before counting rows.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
        // latest completed first: quote 305 (Lina Marlina), then 306 (Eko Saputra)
        String rows = AppHost.rowTexts(list);
        assertTrue(rows, rows.indexOf("Lina Marlina") < rows.indexOf("Eko Saputra") && rows.contains("Selesai"));

        AppHost.row(list, 0).findViewById(R.id.btn_view_quotation).performClick();
        // peek leaves the intent queued, so follow can still start the detail screen from it after
        // the quote id is checked.
        Intent request = Shadows.shadowOf(completed).peekNextStartedActivity();
        assertEquals(305, request.getIntExtra(completed.getString(R.string.bundle_key_quote_id), 0));
        Activity detail = AppHost.follow(completed);
        assertEquals(BookedDetailActivity.class, detail.getClass());
        // The detail screen loads its own data, so the customer name is awaited across all texts
        // of its window.
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("Lina Marlina"), 5000));
    }
}
