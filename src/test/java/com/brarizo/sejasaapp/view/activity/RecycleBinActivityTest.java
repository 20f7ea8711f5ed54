package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.view.fragment.JobBookedFragment;
import com.brarizo.sejasaapp.view.fragment.JobOpenFragment;
import com.brarizo.sejasaapp.view.fragment.JobQuotedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Archiving jobs from the dashboard's cards, the recycle bin's list and restoring from it. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinActivityTest {

    private BackendServer backend;
    private Activity dashboard;

    @Before
    public void signIn() throws Exception {
        backend = AppHost.backend();
        dashboard = AppHost.signedIn("budi", "rahasia123");
    }

    @After
    public void noReloadLeftPending() {
        AppUtil.reload = false; // set by archiving a booked job; static across tests in one JVM
    }

    private RecyclerView tabList(Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.cardList);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the positive button of the dialog on top once it shows one, and returns its text. */
    private static String confirm(String title) {
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals(title)
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getText().length() > 0, 5000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = dialog.getContentView().getText().toString();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return content;
    }

    /** Archives the job of the list's row through its trash button; returns the answer shown. */
    private static String archive(RecyclerView list, int row, int trash) {
        AppHost.row(list, row).findViewById(trash).performClick();
        confirm("Konfirmasi");
        return confirm("Informasi");
    }

    private RecyclerView openBin() throws Exception {
        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_trash));
        Activity bin = AppHost.follow(dashboard);
        assertEquals(RecycleBinActivity.class, bin.getClass());
        return bin.findViewById(R.id.activity_recycle_bin_rvContent);
    }

    @Test
    public void archiveOpenJobAndRestoreItFromTheBin() throws Exception {
        RecyclerView open = tabList(JobOpenFragment.class);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(open).contains("Andi Wijaya"), 5000));
        assertEquals("Berhasil memindahkan data ke Recycle Bin", archive(open, 1, R.id.adapter_open_list_btn_trash));
        assertTrue(AppHost.waitUntil(() -> !AppHost.rowTexts(open).contains("Andi Wijaya"), 5000));

        RecyclerView bin = openBin();
        // the only archived job shows as a card, then the loading footer
        assertTrue(AppHost.waitUntil(() -> bin.getAdapter() != null && AppHost.rowTexts(bin).contains("Andi Wijaya"), 5000));
        assertTrue(AppHost.rowTexts(bin).contains("Peluang"));

        AppHost.row(bin, 0).findViewById(R.id.recycle_bin_card_btn_restore).performClick();
        confirm("Konfirmasi");
        assertEquals("Berhasil mengembalikan data", confirm("Informasi"));
        View empty = ((View) bin.getParent()).findViewById(R.id.activity_recycle_bin_msgEmptyData);
        assertTrue(AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, backend.state().list("recycle_bins").size());
    }

    @Test
    public void archiveQuotedAndBookedJobsFromTheirCards() throws Exception {
        RecyclerView quoted = tabList(JobQuotedFragment.class);
        RecyclerView booked = tabList(JobBookedFragment.class);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(quoted).contains("Yusuf Ramadhan")
                && AppHost.rowTexts(booked).contains("Agus Salim"), 5000));

        assertEquals("Berhasil memindahkan data ke Recycle Bin", archive(quoted, 1, R.id.adapter_quoted_list_btn_trash));
        assertTrue(AppHost.waitUntil(() -> !AppHost.rowTexts(quoted).contains("Yusuf Ramadhan"), 5000));
        assertEquals("Berhasil memindahkan data ke Arsip Pekerjaan", archive(booked, 1, R.id.adapter_booked_list_btn_trash));

        RecyclerView bin = openBin();
        assertTrue(AppHost.waitUntil(() -> bin.getAdapter() != null && bin.getAdapter().getItemCount() == 3, 5000));
        String rows = AppHost.rowTexts(bin);
        assertTrue(rows, rows.contains("Agus Salim") && rows.contains("Pekerjaan")
                && rows.contains("Yusuf Ramadhan") && rows.contains("Penawaran"));
    }

    /** Opens the row's detail screen, archives its job there and goes back to the dashboard. */
    private String archiveInDetail(RecyclerView list, int row, int opens) throws Exception {
        AppHost.row(list, row).findViewById(opens).performClick();
        Intent request = Shadows.shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        Activity detail = AppHost.follow(dashboard);
        detail.findViewById(R.id.btn_remove_to_archive).performClick();
        confirm("Konfirmasi");
        String answer = confirm("Informasi");
        detail.onBackPressed();
        Shadows.shadowOf(dashboard).receiveResult(request, Shadows.shadowOf(detail).getResultCode(), null);
        return answer;
    }

    @Test
    public void archiveFromTheOpenQuotedAndBookedDetailScreens() throws Exception {
        RecyclerView open = tabList(JobOpenFragment.class);
        RecyclerView quoted = tabList(JobQuotedFragment.class);
        RecyclerView booked = tabList(JobBookedFragment.class);
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(open).contains("Andi Wijaya")
                && AppHost.rowTexts(quoted).contains("Yusuf Ramadhan") && AppHost.rowTexts(booked).contains("Maya Sari"), 5000));

        assertEquals("Berhasil memindahkan data ke Arsip Pekerjaan", archiveInDetail(open, 1, R.id.btn_view_quotation));
        assertEquals("Berhasil memindahkan data ke Arsip Pekerjaan", archiveInDetail(quoted, 1, R.id.btn_view_quotation));
        assertEquals("Berhasil memindahkan data ke Arsip Pekerjaan", archiveInDetail(booked, 2, R.id.btn_view_quotation));
        assertEquals("[open, quoted, active]", backend.state().list("recycle_bins").findValuesAsText("from").toString());
        // back on the dashboard, its tabs are reloaded without the archived jobs
        RecyclerView reloaded = tabList(JobOpenFragment.class);
        assertTrue(AppHost.waitUntil(() -> reloaded.getAdapter().getItemCount() == 10, 5000));
        assertFalse(AppHost.rowTexts(reloaded).contains("Andi Wijaya"));
    }

    @Test
    public void binPagesOnScroll() throws Exception {
        for (int request = 201; request <= 209; request++) {
            backend.state().add("recycle_bins", backend.state().root().objectNode().put("id", request - 200)
                    .put("business_profile_id", 101).put("request_id", request).put("quote_id", 0).put("from", "open"));
        }
        RecyclerView bin = openBin();
        // the latest 8 first; the first archived (Andi Wijaya's) is on page 2
        assertTrue(AppHost.waitUntil(() -> bin.getAdapter() != null && bin.getAdapter().getItemCount() == 9
                && bin.getChildCount() > 0, 5000));
        assertFalse(AppHost.rowTexts(bin).contains("Andi Wijaya"));

        // the next page is asked for a second after the bottom is reached
        bin.scrollBy(0, 100000);
        assertTrue(AppHost.waitUntil(() -> bin.getAdapter().getItemCount() == 10, 5000));
        assertTrue(AppHost.rowTexts(bin).contains("Andi Wijaya"));
    }
}
