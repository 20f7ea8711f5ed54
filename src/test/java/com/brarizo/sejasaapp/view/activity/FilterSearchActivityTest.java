/*
 * Tests the dashboard's filter screen for open jobs. @Before signs in and waits until the
 * open-jobs list shows a seeded requester. openFilter opens the screen and waits for its two
 * category rows; apply taps the apply button and hands the filter's result code and intent to the
 * dashboard by hand, because Robolectric does not deliver one activity's result to another by
 * itself. Row counts then show which filter took effect: 10 with no filter, 5 for one category,
 * and 4 when the payment type also narrows it.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterSearchActivityTest {

    /**
     * The dashboard is kept because apply delivers the filter's result to it and reads its
     * started-activity queue.
     */
    private Activity dashboard;
    /**
     * This is the dashboard's open-jobs list, whose item count is checked after every filter.
     */
    private RecyclerView openJobs;

    @Before
    public void signIn() throws Exception {
        AppHost.backend();
        dashboard = AppHost.signedIn("budi", "rahasia123");
        openJobs = dashboard.findViewById(R.id.cardList);
        // Ensures the unfiltered first load has finished before any filter is applied.
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(openJobs).contains("Rina Kusuma"), 5000));
    }

    /** Taps the open tab's filter button; the filter screen's choices are loaded. */
    private FilterSearchActivity openFilter() throws Exception {
        dashboard.findViewById(R.id.btn_filter).performClick();
        FilterSearchActivity filter = (FilterSearchActivity) AppHost.follow(dashboard);
        RecyclerView categories = filter.findViewById(R.id.rv_category);
        // Waits until the adapter exists and holds both seeded categories, so the row checkboxes
        // can be clicked.
        assertTrue(AppHost.waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2, 5000));
        return filter;
    }

    /** Taps the filter screen's apply button and hands its result to the tab that opened it. */
    private void apply(FilterSearchActivity filter) {
        // peekNextStartedActivityForResult reads the request that started the filter without
        // removing it; receiveResult needs that same intent to match the pending request.
        Intent request = Shadows.shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        filter.findViewById(R.id.btn_filter_dialog).performClick();
        ShadowActivity shadow = Shadows.shadowOf(filter);
        // Passes on whatever code and intent the filter set, including none.
        Shadows.shadowOf(dashboard).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void filterOpenJobsByCategoryAndPayment() throws Exception {
        FilterSearchActivity filter = openFilter();
        // Row index 1 is the second category; trim drops whitespace around the row's joined texts.
        assertEquals("Service Kulkas", AppHost.texts(AppHost.row(filter.findViewById(R.id.rv_category), 1)).trim());
        AppHost.row(filter.findViewById(R.id.rv_category), 1).findViewById(R.id.cb_filter).performClick();
        // Payment row 0 is the cash option that the comment below relies on.
        AppHost.row(filter.findViewById(R.id.rv_type_payment), 0).findViewById(R.id.cb_filter).performClick();
        apply(filter);

        // the Service Kulkas requests paid in cash; Rina Kusuma's is prepaid
        assertTrue(AppHost.waitUntil(() -> openJobs.getAdapter().getItemCount() == 4, 5000));
        String rows = AppHost.rowTexts(openJobs);
        assertTrue(rows.contains("Fitri Handayani") && rows.contains("Bambang Sutrisno"));
        assertFalse(rows.contains("Rina Kusuma"));
    }

    @Test
    public void savedChoiceIsShownAgainAndResetShowsAllJobs() throws Exception {
        FilterSearchActivity filter = openFilter();
        AppHost.row(filter.findViewById(R.id.rv_category), 1).findViewById(R.id.cb_filter).performClick();
        apply(filter);
        // Five rows with the category alone, against four once payment is also restricted.
        assertTrue(AppHost.waitUntil(() -> openJobs.getAdapter().getItemCount() == 5, 5000));

        // closing the screen leaves the filtered list as it is
        filter = openFilter();
        // The close button finishes the screen without setting a result intent, so the dashboard
        // receives no new filter.
        filter.findViewById(R.id.close_dialog).performClick();
        assertTrue(filter.isFinishing());
        assertNull(Shadows.shadowOf(filter).getResultIntent());

        filter = openFilter();
        // The category chosen earlier comes back checked, so the choice persists between openings.
        assertTrue(((CheckBox) AppHost.row(filter.findViewById(R.id.rv_category), 1).findViewById(R.id.cb_filter)).isChecked());
        filter.findViewById(R.id.btn_reset).performClick();
        apply(filter);
        // After a reset and apply, all 10 seeded open jobs are listed again.
        assertTrue(AppHost.waitUntil(() -> openJobs.getAdapter().getItemCount() == 10, 5000));
    }
}
