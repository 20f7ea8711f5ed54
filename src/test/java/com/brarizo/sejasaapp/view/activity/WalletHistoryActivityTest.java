/*
 * Robolectric tests of the wallet history screen, which is reached from the dashboard's
 * balance-detail link and checked against the fake backend. They check the balances, the four
 * transaction tabs of the ViewPager, a row's link to the job it paid for and the withdraw button
 * that opens the in-app browser. Further tests seed extra withdrawals to check that the out tab
 * loads its next page at the end of the list and keeps its rows when a page cannot be read. The
 * last test closes the session and destroys the screen before any reply arrives. The tab helper
 * reaches each tab's list through the pager's fragments and waits until rows arrive.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WalletHistoryActivityTest {

    /**
     * The fake backend; tests edit its state to seed transactions and use its url to check the
     * withdraw link.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** The list of the wallet's tab (0 all, 1 in, 2 in progress, 3 out). */
    private static RecyclerView tab(Activity wallet, int position) {
        ViewPager pager = wallet.findViewById(R.id.vp_transaction_type);
        // Tabs 0 and 2 share the rv_on id inside their own fragments; tab 1 uses rv_in and tab 3
        // uses rv_out.
        RecyclerView list = ((ServiceDetailPagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(position == 1 ? R.id.rv_in : position == 3 ? R.id.rv_out : R.id.rv_on);
        // The wait's result is not checked, so a tab that stays empty still returns its list once
        // the limit runs out.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        return list;
    }

    private static Activity openWallet() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        dashboard.findViewById(R.id.tv_lihat_detail_saldo).performClick();
        return AppHost.follow(dashboard);
    }

    @Test
    public void walletShowsBalanceTabsJobLinkAndWithdraw() throws Exception {
        Activity wallet = openWallet();

        assertEquals(WalletHistoryActivity.class, wallet.getClass());
        TextView available = wallet.findViewById(R.id.tv_available_wallet);
        // The available balance arrives asynchronously and is shown in rupiah with a dot
        // separating the thousands.
        assertTrue(AppHost.waitUntil(() -> available.getText().toString().equals("Rp 297.500"), 5000));
        assertEquals("Rp 300.000", ((TextView) wallet.findViewById(R.id.tv_pending_wallet)).getText().toString());
        assertEquals("Tersisa : 3x lagi", ((TextView) wallet.findViewById(R.id.tv_free_admin_fee)).getText().toString());

        String all = AppHost.rowTexts(tab(wallet, 0));
        assertTrue(all, all.contains("Pembayaran pekerjaan Service AC") && all.contains("Penarikan Saldo"));
        // the 24-hour clock: 14:05 stays 14:05
        assertTrue(all, all.contains("02 Mei, 14:05"));
        RecyclerView in = tab(wallet, 1);
        String inRows = AppHost.rowTexts(in);
        assertTrue(inRows, inRows.contains("+Rp 150.000") && inRows.contains("+Rp 250.000"));
        // The prepaid payment is kept out of the "in" tab, although the tab lists other incoming
        // payments.
        assertFalse(inRows, inRows.contains("Pembayaran prabayar"));
        String progress = AppHost.rowTexts(tab(wallet, 2));
        assertTrue(progress, progress.contains("Sedang Diproses") && progress.contains("+Rp 300.000"));
        String out = AppHost.rowTexts(tab(wallet, 3));
        assertTrue(out, out.contains("-Rp 102.500") && out.contains("Penarikan Berhasil"));

        // Binds row 0 through the adapter directly, so the click works whether or not the row has
        // been laid out.
        RecyclerView.ViewHolder row = in.getAdapter().createViewHolder(in, in.getAdapter().getItemViewType(0));
        in.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.tv_in_transaction_detail).performClick();
        // getNextStartedActivity consumes the intent, so the next call after the withdraw click
        // sees only the browser intent.
        Intent job = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(BookedDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(305, job.getIntExtra("quote_id", 0));

        wallet.findViewById(R.id.btn_wallet_tarik).performClick();
        Intent browser = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The withdraw page is served by the backend itself, with the session token passed in the
        // auth_token query.
        assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url")
                .startsWith(backend.url() + "/dompet/penarikan?auth_token="));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void walletListLoadsTheNextPageAtItsEnd() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten copies of withdrawal 3 with ids 10 to 19; i % 9 + 1 keeps the day a single digit
            // from 1 to 9, so "0" plus the day stays a two-digit day.
            backend.state().list("wallet_transactions").add(backend.state().find("wallet_transactions", 3).deepCopy()
                    .put("id", 10 + i).put("created_at", "2024-06-0" + (i % 9 + 1) + " 10:00"));
        }
        Activity wallet = openWallet();
        RecyclerView out = tab(wallet, 3);

        // 11 withdrawals, 8 a page: the second page follows once the first shows in full
        assertTrue(AppHost.waitUntil(() -> out.getAdapter().getItemCount() == 11, 5000));
        // A pause for the full 500 checks that reaching the end again does not load a page a
        // second time.
        AppHost.waitUntil(() -> false, 500);
        assertEquals(11, out.getAdapter().getItemCount());
        assertTrue(AppHost.rowTexts(out).contains("05 Mei, 08:00"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void unreadablePageKeepsTheListAndLoadsAgainOnTheNextScroll() throws Exception {
        for (int i = 0; i < 10; i++) {
            backend.state().list("wallet_transactions").add(backend.state().find("wallet_transactions", 3).deepCopy()
                    .put("id", 10 + i).put("created_at", "2024-06-0" + (i % 9 + 1) + " 10:00"));
        }
        // the oldest withdrawal, on the second page, can't be read at first
        backend.state().find("wallet_transactions", 3).putObject("description");
        Activity wallet = openWallet();
        ((ViewPager) wallet.findViewById(R.id.vp_transaction_type)).setCurrentItem(3);
        RecyclerView out = tab(wallet, 3);
        AppHost.waitUntil(() -> false, 200);
        // A scroll far past the end asks for the second page, and awaitAnswers lets its failed
        // reply arrive.
        out.scrollBy(0, 100000);
        AppHost.awaitAnswers();
        // The first 8 rows stay in place and the list stays visible after the unreadable page.
        assertEquals(8, out.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, out.getVisibility());

        backend.state().find("wallet_transactions", 3).put("description", "Penarikan ke BCA 1234567890");
        // Scrolling up and back down fires the scroll listener again, which asks for the page once
        // more now that it can be read.
        out.scrollBy(0, -10);
        out.scrollBy(0, 10);
        assertTrue(AppHost.waitUntil(() -> out.getAdapter().getItemCount() == 11, 5000));
    }

    @Test
    public void leavingTheWalletBeforeAnExpiredSessionIsAnsweredIsQuiet() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // The session is closed before the wallet opens, so its first request is answered as an
        // expired session.
        backend.state().closeSession(SharedPreferenceUtil.getMobileToken(dashboard));
        ActivityController<WalletHistoryActivity> wallet = Robolectric.buildActivity(WalletHistoryActivity.class,
                new Intent(dashboard, WalletHistoryActivity.class)).setup();
        // The screen is torn down before that answer is delivered; awaitAnswers then delivers it,
        // and the test passes only if nothing throws and the activity ends up destroyed.
        wallet.pause().stop().destroy();
        AppHost.awaitAnswers();
        assertTrue(wallet.get().isDestroyed());
    }
}
