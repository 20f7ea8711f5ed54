/*
 * Signs in through AppHost, finds the visible dashboard tab fragment of a given type, and drives
 * its list, search field and row buttons. Each test then checks both the rows shown and the
 * backend's data. Several tests change the backend's data between steps so that the app's next
 * load differs, which only shows if the app fetches again after the trigger. Asynchronous loads
 * are polled with AppHost.waitUntil rather than read once. Static AppUtil flags are set before
 * sign-in where a test needs fresh-start state.
 */
package com.brarizo.sejasaapp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The dashboard's job tabs (open, quoted, booked) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContractorJobFragmentTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** The view of the dashboard's tab fragment of the type (the one on screen). */
    private static View tab(Activity dashboard, Class<? extends Fragment> type) {
        // Only a visible fragment is taken, because a ViewPager can keep neighbouring pages
        // created while they are off screen. The first match in the manager's list wins.
        for (Fragment fragment : ((FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        // Throwing AssertionError makes JUnit report a missing tab as a test failure rather than
        // as an error.
        throw new AssertionError("no " + type.getSimpleName() + " on the dashboard");
    }

    private static void search(View tab, int field, String keyword) {
        EditText text = tab.findViewById(field);
        text.setText(keyword);
        // Sends the search action to the field's editor listener, which is what starts the query
        // here; setting the text alone is not relied on.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void openJobsTabPagesOnScrollAndSearchesByKeyword() throws Exception {
        View open = tab(AppHost.signedIn("budi", "rahasia123"), JobOpenFragment.class);
        RecyclerView list = open.findViewById(R.id.cardList);
        // 8 of the 10 open requests, between the list's header and footer rows
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        // The warning text must name a category taken from the seeded data.
        assertTrue(((TextView) open.findViewById(R.id.persona_warning_notif)).getText().toString().contains("Service Kulkas"));
        assertEquals(2, ((ViewPager) open.findViewById(R.id.vpopen)).getAdapter().getCount()); // the active banners

        // Scrolling far past the end reaches the footer, which makes the tab fetch its next page;
        // a requester who is only on that page must then appear.
        list.scrollBy(0, 100000);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Rudi Hartono"), 5000));

        search(open, R.id.open_job_search_edittext, "kulkas");
        // If the header and footer are counted as in the first load, a count of 5 means three
        // matching requests.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 5, 5000));
        assertTrue(AppHost.rowTexts(list).contains("Rina Kusuma"));
        assertFalse(AppHost.rowTexts(list).contains("Andi Wijaya"));

        // The clear button only empties the field; the empty search is then fired explicitly so
        // that the full list comes back.
        open.findViewById(R.id.delete_text).performClick();
        search(open, R.id.open_job_search_edittext, "");
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Andi Wijaya"), 5000));
    }

    @Test
    public void openJobsTabShowsEmptyAndErrorMessagesWithRetry() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        View open = tab(dashboard, JobOpenFragment.class);
        TextView message = open.findViewById(R.id.txt_empty_content);

        // A keyword that nothing matches yields the empty-list message in the same text view that
        // later shows the error.
        search(open, R.id.open_job_search_edittext, "tidak ada yang cocok");
        assertTrue(AppHost.waitUntil(() -> message.isShown(), 5000));
        assertEquals(dashboard.getString(R.string.msg_empty_open_jobs), message.getText().toString());

        // a request the stand-in cannot read makes the list answer 500
        ObjectNode request = backend.state().find("requests", 201);
        // find returns the stored node itself, so this edits the backend's data in place, and the
        // next load (the empty search) fails.
        request.put("created_at", "kemarin");
        search(open, R.id.open_job_search_edittext, "");
        assertTrue(AppHost.waitUntil(() -> open.findViewById(R.id.btn_retry).isShown(), 5000));
        assertEquals(dashboard.getString(R.string.msg_error_generic), message.getText().toString());

        // A parsable time is restored before retrying, so the retry can load the full list again.
        request.put("created_at", "2024-05-20 09:15");
        open.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = open.findViewById(R.id.cardList);
        // isShown requires the list itself to be visible again, not just filled.
        assertTrue(AppHost.waitUntil(() -> list.isShown() && AppHost.rowTexts(list).contains("Andi Wijaya"), 5000));
    }

    @Test
    public void newOpenJobIsAnnouncedOnReturnFromDetailAndMergedOnTap() throws Exception {
        AppUtil.reload = false; // no archive waits for a reload, as on a fresh start
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        View open = tab(dashboard, JobOpenFragment.class);
        RecyclerView list = open.findViewById(R.id.cardList);
        // The first page must finish loading before the new request is added, so that the new
        // request is not part of that page.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 10, 5000));

        // posted while the user looks at a job: newer than all listed jobs but the first
        ObjectNode posted = backend.state().find("requests", 204).deepCopy();
        // The copy of request 204 gets its own id, requester and creation time, so it counts as a
        // separate open request.
        posted.put("id", 299).put("requester_name", "Tono Baru").put("created_at", "2024-05-20 09:00");
        backend.state().add("requests", posted);
        // Position 1 is taken because position 0 is the header row.
        AppHost.row(list, 1).performClick();
        // The click starts the job detail for a result. The test does not run that activity; it
        // takes the started intent and answers it directly.
        Intent detail = Shadows.shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        // The dashboard receives result code 411 with no data for that intent. After this, the tab
        // must find the newly added request and show its new-jobs button.
        Shadows.shadowOf(dashboard).receiveResult(detail, 411, null);

        View newJobs = open.findViewById(R.id.action_new);
        assertTrue(AppHost.waitUntil(() -> newJobs.getVisibility() == View.VISIBLE, 5000));
        // The rows are read once right after the tap, so the merge must already show when
        // performClick returns.
        newJobs.performClick();
        assertTrue(AppHost.rowTexts(list).contains("Tono Baru"));
    }

    @Test
    public void quotedJobsTabListsQuotesMarksUnreadAndReloadsFromScrollUp() throws Exception {
        // Page 1 of the dashboard pager is the quoted tab; tab() can only find its fragment once
        // that page is visible.
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        ((ViewPager) dashboard.findViewById(R.id.prodashboard_viewpager)).setCurrentItem(1);
        View quoted = tab(dashboard, JobQuotedFragment.class);
        RecyclerView list = quoted.findViewById(R.id.cardList);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Nur Aini"), 5000));
        assertTrue(AppHost.rowTexts(list).contains("Yusuf Ramadhan"));
        // quote 301 is unread: a red dot on the quoted tab; every booked job is read
        ViewGroup tabs = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.tabs)).getChildAt(0);
        // The tab strip's children follow the pager's pages: child 1 is the quoted tab and child 2
        // the booked tab.
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.vRedDot).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(2).findViewById(R.id.vRedDot).getVisibility());

        // Booking quote 302 in the backend must drop its row from the quoted list on the next
        // load, which the scroll-up button triggers.
        backend.state().find("quotes", 302).put("state", "booked");
        quoted.findViewById(R.id.btn_scroll_up_quoted).performClick();
        assertTrue(AppHost.waitUntil(() -> !AppHost.rowTexts(list).contains("Nur Aini"), 5000));
    }

    @Test
    public void pinBookedJobPutsItFirst() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        ((ViewPager) dashboard.findViewById(R.id.prodashboard_viewpager)).setCurrentItem(2);
        RecyclerView list = tab(dashboard, JobBookedFragment.class).findViewById(R.id.cardList);
        // quote 304 (Agus Salim) is pinned, 303 (Maya Sari) is not
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Maya Sari"), 5000));
        // indexOf on the joined row text tells where each name first appears, so a smaller index
        // means an earlier row.
        assertTrue(AppHost.rowTexts(list).indexOf("Agus Salim") < AppHost.rowTexts(list).indexOf("Maya Sari"));

        // Position 2 is the unpinned quote's row, after the header at 0 and the pinned row at 1.
        AppHost.row(list, 2).findViewById(R.id.btn_pinned).performClick();
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).indexOf("Maya Sari") < AppHost.rowTexts(list).indexOf("Agus Salim"), 5000));
        assertTrue(ShadowToast.showedToast("Pekerjaan berhasil disematkan"));
        // isTextual is false for a missing or null pinned_at, so this passes only once the backend
        // has stored a text value.
        assertTrue(backend.state().find("quotes", 303).path("pinned_at").isTextual());
    }

    @Test
    public void rejectExpressBookingAndCompleteJobFromTheirRows() throws Exception {
        // Marked rejectable before sign-in, so the very first load offers the reject button on
        // that row.
        backend.state().find("quotes", 304).put("reject_status", "rejectable");
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        ((ViewPager) dashboard.findViewById(R.id.prodashboard_viewpager)).setCurrentItem(2);
        RecyclerView list = tab(dashboard, JobBookedFragment.class).findViewById(R.id.cardList);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Maya Sari"), 5000));
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // row is scrolled to and its holder waited for.
        list.scrollToPosition(1);
        assertTrue(AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));

        // Agus Salim's express booking (pinned, first) is rejected with a reason; the row shown
        // on screen knows its position in the list
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reject_express_btn).performClick();
        // Reason index 1 in the dialog is the one the backend must store as the cancellation
        // reason checked below.
        Dialog reject = ShadowDialog.getLatestDialog();
        ((Spinner) reject.findViewById(R.id.reason_spinner)).setSelection(1);
        reject.findViewById(R.id.dialogOK).performClick();
        assertTrue(AppHost.waitUntil(() -> ShadowToast.showedToast("Berhasil membatalkan pekerjaan ini"), 5000));
        // The rows are read once, so the rejected row must already be gone when the toast has
        // shown.
        assertFalse(AppHost.rowTexts(list).contains("Agus Salim"));
        assertEquals("Jadwal tidak cocok", backend.state().find("quotes", 304).path("cancellation").path("reason").asText());

        // Maya Sari's job is marked complete once confirmed
        list.scrollToPosition(1);
        // Once the rejected row has left, position 1 holds the other booked job, so the list is
        // scrolled and waited on again.
        assertTrue(AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_mark_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOK).performClick();
        assertTrue(AppHost.waitUntil(() -> backend.state().find("quotes", 303).path("state").asText().equals("completed"), 5000));
        // The row's texts must lose the not-completed button label once the backend has marked the
        // quote completed.
        assertTrue(AppHost.waitUntil(() -> !AppHost.texts(AppHost.row(list, 1)).contains(dashboard.getString(R.string.mark_complete_btn_text_not_completed)), 5000));
    }

    @Test
    public void newBookingIsAnnouncedOnReturnFromDetailAndMergedOnTap() throws Exception {
        AppUtil.reload = false; // no archive waits for a reload, as on a fresh start
        // Both static flags are cleared before sign-in, so the dashboard starts with them false.
        AppUtil.bookedLoading = false;
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        RecyclerView list = tab(dashboard, JobBookedFragment.class).findViewById(R.id.cardList);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(list).contains("Maya Sari"), 5000));

        // the customer books quote 301 while the user looks at a booked job
        backend.state().find("quotes", 301).put("state", "booked").put("booked_at", "2024-05-21 10:00");
        // The quotation button opens a screen for a result, which is answered below with code 413
        // and no data.
        AppHost.row(list, 1).findViewById(R.id.btn_view_quotation).performClick();
        Intent detail = Shadows.shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        Shadows.shadowOf(dashboard).receiveResult(detail, 413, null);

        // Unlike the open-jobs test, this button is looked up on the dashboard rather than in the
        // tab's view.
        View newJobs = dashboard.findViewById(R.id.action_new_booked);
        assertTrue(AppHost.waitUntil(() -> newJobs.getVisibility() == View.VISIBLE, 5000));
        newJobs.performClick();
        assertTrue(AppHost.rowTexts(list).contains("Yusuf Ramadhan"));
    }

    @Test
    public void bookedTabIntentOnTheRunningDashboardOpensTheBookedTab() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) AppHost.signedIn("budi", "rahasia123");
        // what the booked detail screen sends after rejecting an express booking
        dashboard.onNewIntent(new Intent(dashboard, DashboardActivity.class).putExtra("booked_tab", true));

        // The pager belongs to the ContractorJobFragment's view, and page 2 is the booked tab;
        // switching to it can lag behind onNewIntent, so the page is polled.
        assertTrue(AppHost.waitUntil(() -> ((ViewPager) tab(dashboard, ContractorJobFragment.class)
                .findViewById(R.id.prodashboard_viewpager)).getCurrentItem() == 2, 5000));
    }
}
