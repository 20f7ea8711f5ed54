/*
 * Drives the bonus screen of a signed-in user against the backend from AppHost, whose JSON state
 * each test edits before or during the run. openBonus reaches BonusActivity by clicking the bonus
 * button in the dashboard's action bar and following the activity that click starts. tab finds the
 * view of the BonusFragment or HistoryFragment hosted on that screen. The tests cover claiming a
 * met reward, retrying failed or unreadable lists, leaving while a reward loads, reopening history
 * details after back presses, and a business profile with no districts. A waitUntil whose
 * condition is false only lets its timeout pass.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.view.fragment.BonusFragment;
import com.brarizo.sejasaapp.view.fragment.HistoryFragment;
import com.brarizo.sejasaapp.view.widget.WarningEmptyLocationDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        // Each test takes the backend before it edits state or signs in.
        backend = AppHost.backend();
    }

    /** From the dashboard's bonus button, as a signed-in user reaches the bonus screen. */
    private static BonusActivity openBonus() throws Exception {
        // The cast is needed because the bonus button lives in the custom view of the support
        // action bar.
        AppCompatActivity dashboard = (AppCompatActivity) AppHost.signedIn("budi", "rahasia123");
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.bonus_layout).performClick();
        // follow yields the activity the click started, cast to BonusActivity.
        return (BonusActivity) AppHost.follow(dashboard);
    }

    /** The view of the bonus screen's tab (BonusFragment or HistoryFragment). */
    private static View tab(BonusActivity bonus, Class<? extends Fragment> type) {
        // Searches every fragment the activity's manager holds, and the first one of the given
        // type wins.
        for (Fragment fragment : bonus.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no attached fragment has that type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void claimMetRewardRaisesTotal() throws Exception {
        BonusActivity bonus = openBonus();
        RecyclerView met = bonus.findViewById(R.id.rcv_complete);
        // Exactly one met reward must show in rcv_complete before its claim button is pressed.
        assertTrue(AppHost.waitUntil(() -> met.getChildCount() == 1, 5000));
        TextView total = bonus.findViewById(R.id.total_bonus);
        assertEquals("0", total.getText().toString());
        assertTrue(AppHost.rowTexts(bonus.findViewById(R.id.rcv_bonus)).contains("Selesaikan 5 pekerjaan"));
        assertTrue(AppHost.texts(met).contains("Kirim 5 penawaran"));

        // Claiming the only met reward should lift the shown total from 0 to 10 and the user's
        // credit_point on the backend to 130.
        met.getChildAt(0).findViewById(R.id.btn_ambil).performClick();
        assertTrue(AppHost.waitUntil(() -> "Bonus telah diambil".equals(ShadowToast.getTextOfLatestToast()), 5000));

        assertEquals("10", total.getText().toString());
        assertEquals(130, backend.state().find("users", 1).path("credit_point").asInt());

        // "Cara kerja": the opening-bonus pages, then the showcase on the first tab
        bonus.findViewById(R.id.cara_kerja).performClick();
        // Lets 300 ms pass so the dialog is up before it is searched.
        AppHost.waitUntil(() -> false, 300);
        // Two clicks on next page through the opening-bonus dialog, after which the showcase
        // button is on the activity's window.
        View next = ShadowDialog.getLatestDialog().findViewById(R.id.next_button);
        next.performClick();
        next.performClick();
        View showcaseButton = bonus.getWindow().getDecorView().findViewById(R.id.btn_next);
        assertTrue(showcaseButton.isShown());
        showcaseButton.performClick();
        // After its click the showcase leaves the window, so the id no longer resolves.
        assertNull(bonus.getWindow().getDecorView().findViewById(R.id.btn_next));
    }

    @Test
    public void failedListsShowTheirFirstPageOnRetry() throws Exception {
        // root is the live state tree, so replace and set change what the backend serves on its
        // next reply.
        ObjectNode data = backend.state().root();
        // Both lists are swapped for a plain string so their loads fail. The old nodes are kept
        // and put back later.
        JsonNode rewards = data.replace("rewards", TextNode.valueOf("rusak"));
        JsonNode taken = data.replace("taken_rewards", TextNode.valueOf("rusak"));
        BonusActivity bonus = openBonus();
        View list = tab(bonus, BonusFragment.class);
        View history = tab(bonus, HistoryFragment.class);
        // Both tabs load on opening, so both must show their error view before any retry.
        assertTrue(AppHost.waitUntil(() -> history.findViewById(R.id.reward_list_error).getVisibility() == View.VISIBLE
                && list.findViewById(R.id.reward_list_error).getVisibility() == View.VISIBLE, 5000));

        // the history's retry reloads both tabs: the history now loads, the bonus list fails again
        data.set("taken_rewards", taken);
        history.findViewById(R.id.reward_list_btn_retry).performClick();
        RecyclerView periods = history.findViewById(R.id.rcv_history);
        // One history period after the retry, while the bonus list still fails.
        assertTrue(AppHost.waitUntil(() -> periods.getAdapter().getItemCount() == 1, 5000));
        assertEquals(View.GONE, history.findViewById(R.id.reward_list_error).getVisibility());

        // the bonus list's retry asks for its first page again; the history keeps one row a period
        data.set("rewards", rewards);
        list.findViewById(R.id.reward_list_btn_retry).performClick();
        RecyclerView met = list.findViewById(R.id.rcv_complete);
        // The second retry fills the met list. The total stays 0 because nothing was claimed.
        assertTrue(AppHost.waitUntil(() -> met.getAdapter().getItemCount() == 1, 5000));
        assertEquals("0", ((TextView) list.findViewById(R.id.total_bonus)).getText().toString());
        // The half second lets any history reload this retry might start finish, so a duplicated
        // period would show in the count.
        AppHost.waitUntil(() -> false, 500);
        assertEquals(1, periods.getAdapter().getItemCount());
    }

    @Test
    public void unreadableHistoryHidesItsErrorWhenTheRetryLoads() throws Exception {
        // putObject swaps the first taken reward's string title for an empty object, so the
        // history shows its error.
        backend.state().find("taken_rewards", 1).putObject("title");
        BonusActivity bonus = openBonus();
        View history = tab(bonus, HistoryFragment.class);
        View error = history.findViewById(R.id.reward_list_error);
        assertTrue(AppHost.waitUntil(() -> error.getVisibility() == View.VISIBLE, 5000));

        // A string title again lets the retry's load succeed.
        backend.state().find("taken_rewards", 1).put("title", "Kirim 3 penawaran pertama");
        history.findViewById(R.id.reward_list_btn_retry).performClick();
        RecyclerView periods = history.findViewById(R.id.rcv_history);
        assertTrue(AppHost.waitUntil(() -> periods.getAdapter().getItemCount() == 1, 5000));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void leavingBeforeTheRewardArrivesIsQuiet() throws Exception {
        BonusActivity bonus = openBonus();
        // Page 1 of the pager is the history tab whose list is read below.
        bonus.viewPager.setCurrentItem(1);
        View history = tab(bonus, HistoryFragment.class);
        RecyclerView periods = history.findViewById(R.id.rcv_history);
        assertTrue(AppHost.waitUntil(() -> periods.getChildCount() == 1, 5000));
        // Clicking the period expands its rows into rcv_history_items.
        periods.getChildAt(0).findViewById(R.id.history_item_container).performClick();
        RecyclerView items = periods.getChildAt(0).findViewById(R.id.rcv_history_items);
        assertTrue(AppHost.waitUntil(() -> items.getChildCount() == 1, 5000));

        // The item click asks for its reward, and every fragment is then removed before the answer
        // arrives.
        items.getChildAt(0).findViewById(R.id.item_history_container).performClick();
        for (Fragment fragment : bonus.getSupportFragmentManager().getFragments()) {
            bonus.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // awaitAnswers lets the outstanding replies be handled after the fragments are gone. The
        // test passes only if that late answer leaves the detail hidden without failing.
        AppHost.awaitAnswers();
        assertEquals(View.GONE, history.findViewById(R.id.detail_bonus_container).getVisibility());
    }

    @Test
    public void historyItemOpensItsRewardAgainAfterBack() throws Exception {
        // a claimed reward whose target counts nothing yet, in the same month
        backend.state().add("rewards", Reply.obj("id", 4, "uuid", "rw-4", "title", "Bonus kosong", "group", "custom",
                "bonus_point", 5, "target", 0, "counts", "quoted", "end_time", "2024-04-30 23:59"));
        backend.state().add("taken_rewards", Reply.obj("id", 2, "reward_id", 4, "user_id", 1, "title", "Bonus kosong",
                "point", 5, "created_at", "2024-04-29 20:00"));
        BonusActivity bonus = openBonus();
        bonus.viewPager.setCurrentItem(1);
        View history = tab(bonus, HistoryFragment.class);
        RecyclerView periods = history.findViewById(R.id.rcv_history);
        assertTrue(AppHost.waitUntil(() -> periods.getChildCount() == 1, 5000));
        assertTrue(AppHost.texts(periods).contains("April 2024"));
        periods.getChildAt(0).findViewById(R.id.history_item_container).performClick();
        RecyclerView items = periods.getChildAt(0).findViewById(R.id.rcv_history_items);
        // Two items: the seeded one first and the added one second.
        assertTrue(AppHost.waitUntil(() -> items.getChildCount() == 2, 5000));
        items.getChildAt(1).findViewById(R.id.item_history_container).performClick();
        View empty = history.findViewById(R.id.empty_finished_request);
        // Opening the target-0 reward shows the empty view instead of a task list.
        assertTrue(AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
        bonus.onBackPressed();

        // Opening the first item twice checks that back resets the earlier state each time. The
        // empty view left by the second item must stay hidden, and the detail must show 3 of 3
        // met.
        for (int open = 0; open < 2; open++) {
            items.getChildAt(0).findViewById(R.id.item_history_container).performClick();
            View detail = history.findViewById(R.id.detail_bonus_container);
            assertTrue(AppHost.waitUntil(() -> AppHost.texts(detail).contains("Terpenuhi 3 dari 3"), 5000));
            assertTrue(AppHost.texts(detail).contains("Kirim 3 penawaran pertama"));
            assertEquals(View.VISIBLE, history.findViewById(R.id.rcv_task).getVisibility());
            assertEquals(View.GONE, empty.getVisibility());
            bonus.onBackPressed();
            assertEquals(View.GONE, detail.getVisibility());
        }
        // With no detail open, one more back press finishes the activity.
        bonus.onBackPressed();
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void profileWithoutDistrictLeadsToItsForm() throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) AppHost.signedIn("budi", "rahasia123");
        // Emptying district_ids of profile 101 after sign-in, before the bonus screen opens, makes
        // the screen warn about a missing location.
        backend.state().find("business_profiles", 101).putArray("district_ids");
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.bonus_layout).performClick();
        BonusActivity bonus = (BonusActivity) AppHost.follow(dashboard);
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WarningEmptyLocationDialog, 5000));

        // OK on the warning starts the profile form, read here from the shadow's queue of started
        // activities. Its request code travels as a string extra, not as an int.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOK).performClick();
        Intent form = Shadows.shadowOf(bonus).getNextStartedActivity();
        assertEquals(BusinessProfileFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(101, form.getIntExtra("business_profile_id", 0));
        assertEquals("480", form.getStringExtra(bonus.getString(R.string.bundle_key_req_code_bp)));
    }
}
