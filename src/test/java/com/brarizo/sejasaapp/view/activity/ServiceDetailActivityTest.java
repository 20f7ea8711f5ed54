/*
 * Exercises the price-list screen used to complete quote 304, whose prices come in groups, under
 * Robolectric against the AppHost backend. The helpers open the screen and wait for its ViewPager.
 * They reach the price page (tab 0, one RecyclerView per group inside layout_dynamic) and the
 * typed-row page (tab 1, rv_service_manual). The tests pick items, add typed rows, and follow the
 * invoice through the confirm and send dialogs into ResendInvoiceActivity. They also check how
 * typed rows shift and validate, and that the screen closes when the backend has no price groups.
 * Several steps pause 200 ms with a condition that never holds, to let the UI settle.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    /**
     * Kept so that assertions can read the backend's state after the UI has acted; it is set again
     * before every test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** The price-list screen as BookedDetailActivity opens it to complete group-priced quote 304. */
    private static ServiceDetailActivity openServiceDetail() throws Exception {
        // Signing in first stores the session the screen needs before it asks the backend for the
        // quote's price list.
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(dashboard, ServiceDetailActivity.class).putExtra("quote_id", 304);
        return Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
    }

    /** The view of the tab's page, once the price list has loaded. */
    private static View page(ServiceDetailActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.vp_service_detail);
        // The pager's adapter is set only once the price list has arrived, so pages cannot be
        // looked up before then.
        AppHost.waitUntil(() -> pager.getAdapter() != null, 5000);
        // A condition that never holds turns waitUntil into a plain 200 ms pause, which gives the
        // pages time to create their views.
        AppHost.waitUntil(() -> false, 200);
        // getItem returns the page's fragment, and its view is read only after the pause above.
        return ((ServiceDetailPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The row's view in the list: the list is the page's dynamic child at the index. */
    private static View row(View page, int list, int position) {
        // The price page adds one RecyclerView per group to layout_dynamic, so list selects a
        // group by its order there.
        RecyclerView rows = (RecyclerView) ((ViewGroup) page.findViewById(R.id.layout_dynamic)).getChildAt(list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so the
        // row must be bound before this call.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds a typed row, the page's row at the position, on the "Lainnya" page and fills it in. */
    private static View addTypedRow(View others, int position, String name, String price) {
        // The new row is added to the list before it is laid out, hence the pause before its
        // holder is looked up.
        others.findViewById(R.id.btn_add_service).performClick();
        AppHost.waitUntil(() -> false, 200);
        // position must be the index where the new row lands, which is the number of typed rows
        // already on the page.
        View typed = ((RecyclerView) others.findViewById(R.id.rv_service_manual)).findViewHolderForAdapterPosition(position).itemView;
        ((EditText) typed.findViewById(R.id.add_et_service_name)).setText(name);
        ((EditText) typed.findViewById(R.id.add_et_service_price)).setText(price);
        return typed;
    }

    @Test
    public void invoiceFromPriceListIsSentAndShortfallPaidInCash() throws Exception {
        ServiceDetailActivity screen = openServiceDetail();
        View prices = page(screen, 0);

        // two washes (normal), the R32 refill (radio, outside the minimum) and a typed row
        View wash = row(prices, 0, 0);
        // Two presses set the first wash's count to 2.
        wash.findViewById(R.id.btn_increase_service_count).performClick();
        wash.findViewById(R.id.btn_increase_service_count).performClick();
        // Clicking the first row of the second group selects the refill.
        row(prices, 1, 0).performClick();
        View typed = addTypedRow(page(screen, 1), 0, "Ganti pipa", "50000");
        // Pressing plus counts the typed row once, giving four items in all: 2 washes, 1 refill
        // and 1 typed row.
        typed.findViewById(R.id.add_btn_increase_count).performClick();
        assertEquals("(4 item)", ((TextView) screen.findViewById(R.id.tv_service_detail_item_count)).getText().toString());

        screen.findViewById(R.id.btn_service_detail_next).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the grand total in the format with cents.
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("Rp450.000,00"));
        confirm.findViewById(R.id.confirm_btn_send).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        // Pressing OK on the send dialog sends the invoice and must also dismiss that dialog.
        send.findViewById(R.id.dialogOK).performClick();
        assertFalse(send.isShowing());
        Activity resend = AppHost.follow(screen);

        // 300.000 prepaid against 450.000: the shortfall is shown, then paid in cash
        assertEquals(ResendInvoiceActivity.class, resend.getClass());
        View shortfall = resend.findViewById(R.id.view_resend);
        assertTrue(AppHost.waitUntil(() -> shortfall.getVisibility() == View.VISIBLE, 5000));
        // The resend screen formats amounts without cents, unlike the confirmation dialog's
        // Rp450.000,00.
        assertEquals("Rp 150.000", ((TextView) resend.findViewById(R.id.tv_price_to_pay)).getText().toString());
        resend.findViewById(R.id.btn_pay_cash).performClick();
        // Paying in cash first asks for confirmation in a dialog, and OK on it records the
        // payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOK).performClick();
        View success = resend.findViewById(R.id.view_success);
        assertTrue(AppHost.waitUntil(() -> success.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Rp 450.000", ((TextView) resend.findViewById(R.id.tv_success_grand_total)).getText().toString());
        // After the cash payment, the total paid equals the grand total.
        assertEquals("Rp 450.000", ((TextView) resend.findViewById(R.id.tv_success_total_paid)).getText().toString());

        resend.findViewById(R.id.success_btn_complete).performClick();
        assertTrue(resend.isFinishing());
        assertEquals(resend.getString(R.string.booked_detail_toast_message_completing_request), ShadowToast.getTextOfLatestToast());
        // Completing from the success view finishes the screen, shows the completing toast and
        // marks the quote completed on the backend.
        assertEquals("completed", backend.state().find("quotes", 304).path("state").asText());
    }

    @Test
    public void deletingATypedRowLeavesTheNextOneAsTypedAndMinusAtZeroChangesNothing() throws Exception {
        ServiceDetailActivity screen = openServiceDetail();
        View others = page(screen, 1);
        RecyclerView rows = others.findViewById(R.id.rv_service_manual);
        // The first typed row is counted once, and the second is counted twice below, so the two
        // rows can be told apart by their counts.
        addTypedRow(others, 0, "Ganti pipa", "50000").findViewById(R.id.add_btn_increase_count).performClick();
        View second = addTypedRow(others, 1, "Isi freon", "30000");
        second.findViewById(R.id.add_btn_increase_count).performClick();
        second.findViewById(R.id.add_btn_increase_count).performClick();
        AppHost.waitUntil(() -> false, 200);
        // Deleting row 0 must leave position 0 showing the second row's name, price and count.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_btn_delete_service).performClick();
        AppHost.waitUntil(() -> false, 200);
        View left = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Isi freon", ((EditText) left.findViewById(R.id.add_et_service_name)).getText().toString());
        assertEquals("30000", ((EditText) left.findViewById(R.id.add_et_service_price)).getText().toString());
        assertEquals("2", ((TextView) left.findViewById(R.id.add_tv_service_count)).getText().toString());
        TextView count = screen.findViewById(R.id.tv_service_detail_item_count);
        TextView total = screen.findViewById(R.id.tv_total_price);
        // Only the remaining row's 2 items are still counted.
        assertEquals("(2 item)", count.getText().toString());
        String totalBefore = total.getText().toString();

        // a new row: minus at zero leaves the count and total; an over-long price is cut short
        View fresh = addTypedRow(others, 1, "Cuci unit", "123456789012");
        // A new row starts at count 0, so pressing minus must not change the item count or the
        // total.
        fresh.findViewById(R.id.add_btn_decrease_count).performClick();
        assertEquals("(2 item)", count.getText().toString());
        assertEquals(totalBefore, total.getText().toString());
        // The price field keeps at most nine characters, so the twelve typed digits are cut to the
        // first nine.
        assertEquals("123456789", ((EditText) fresh.findViewById(R.id.add_et_service_price)).getText().toString());
    }

    @Test
    public void typedRowNeedsNameAndPriceAndNoGroupsCloses() throws Exception {
        ServiceDetailActivity screen = openServiceDetail();
        // A row with a price but an empty name is not valid.
        View typed = addTypedRow(page(screen, 1), 0, "", "50000");

        // Pressing plus on an unfinished row shows the validation toast instead of counting the
        // row, so with nothing picked the Next button stays disabled.
        typed.findViewById(R.id.add_btn_increase_count).performClick();
        assertEquals("Harap isi nama service dan harga dengan benar", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.btn_service_detail_next).isEnabled());

        // Removing every price group makes the next load for this quote come back empty.
        backend.state().list("price_list_groups").removeAll();
        // Relaunching with the same intent reloads the price list for quote 304.
        ServiceDetailActivity empty = Robolectric.buildActivity(ServiceDetailActivity.class, screen.getIntent()).setup().get();
        assertTrue(AppHost.waitUntil(empty::isFinishing, 5000));
        assertEquals("Group daftar harga jasa tidak tersedia", ShadowToast.getTextOfLatestToast());
        // With no groups, the screen finishes with result code 300 for its caller.
        assertEquals(300, Shadows.shadowOf(empty).getResultCode());
    }
}
