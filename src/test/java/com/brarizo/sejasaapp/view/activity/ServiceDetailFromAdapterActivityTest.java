/*
 * Covers the price-list screen for quote 304 as it is opened from the booked list, with
 * isFromAdapter set. The helper starts the backend, signs in, builds the screen and waits for its
 * ViewPager to load. One test picks two washes, sends the invoice, completes it on the resend
 * screen, and checks that this screen finishes with result 413. The other adds two typed rows,
 * deletes the first, and checks that the second takes its place both on screen and in the screen's
 * manualsAttributesList.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailFromAdapterActivityTest {

    /** As the booked list opens it to complete group-priced quote 304, once the price list has loaded. */
    private static ServiceDetailFromAdapterActivity openFromBookedList() throws Exception {
        // The backend is started here because this class has no @Before method.
        AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(dashboard, ServiceDetailFromAdapterActivity.class)
                .putExtra("quote_id", 304).putExtra("isFromAdapter", true);
        ServiceDetailFromAdapterActivity screen = Robolectric.buildActivity(ServiceDetailFromAdapterActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_service_detail);
        // The pager's adapter is set only once the price list has arrived.
        assertTrue(AppHost.waitUntil(() -> pager.getAdapter() != null, 5000));
        // A condition that never holds makes this a plain 200 ms pause, so that the pages' views
        // exist before tests reach into them.
        AppHost.waitUntil(() -> false, 200);
        return screen;
    }

    @Test
    public void invoiceFromBookedListIsSentAndReturns413() throws Exception {
        ServiceDetailFromAdapterActivity screen = openFromBookedList();
        ViewPager pager = screen.findViewById(R.id.vp_service_detail);
        // There are two pages: the grouped prices and the typed rows.
        assertEquals(2, pager.getAdapter().getCount());

        View prices = ((ServiceDetailPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // The first group's RecyclerView is the first child of layout_dynamic.
        RecyclerView washes = (RecyclerView) ((ViewGroup) prices.findViewById(R.id.layout_dynamic)).getChildAt(0);
        View wash = washes.findViewHolderForAdapterPosition(0).itemView;
        wash.findViewById(R.id.btn_increase_service_count).performClick();
        wash.findViewById(R.id.btn_increase_service_count).performClick();
        screen.findViewById(R.id.btn_service_detail_next).performClick();
        // Send on the confirmation dialog submits the invoice and starts the resend screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_send).performClick();

        // answer drives the screen that was started from here inside the block, and the assertions
        // after it see what this screen did with the result.
        AppHost.answer(screen, resend -> {
            assertEquals(ResendInvoiceActivity.class, resend.getClass());
            // For this selection the success view must appear, with no cash step before it.
            assertTrue(AppHost.waitUntil(() -> resend.findViewById(R.id.view_success).getVisibility() == View.VISIBLE, 5000));
            resend.findViewById(R.id.success_btn_complete).performClick();
        });

        assertTrue(screen.isFinishing());
        // Once the resend screen reports completion, this screen must finish with result code 413.
        assertEquals(413, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void deletingATypedRowLeavesTheNextOneAsTyped() throws Exception {
        ServiceDetailFromAdapterActivity screen = openFromBookedList();
        ViewPager pager = screen.findViewById(R.id.vp_service_detail);
        View others = ((ServiceDetailPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView rows = others.findViewById(R.id.rv_service_manual);
        String[][] typed = {{"Ganti pipa", "50000"}, {"Isi freon", "30000"}};
        // Each pass adds a row, waits for it to be laid out at index i, fills it in and counts it
        // once.
        for (int i = 0; i < 2; i++) {
            others.findViewById(R.id.btn_add_service).performClick();
            AppHost.waitUntil(() -> false, 200);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            ((EditText) row.findViewById(R.id.add_et_service_name)).setText(typed[i][0]);
            ((EditText) row.findViewById(R.id.add_et_service_price)).setText(typed[i][1]);
            row.findViewById(R.id.add_btn_increase_count).performClick();
        }
        // Pause so that both rows are laid out before the first one's delete button is used.
        AppHost.waitUntil(() -> false, 200);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_btn_delete_service).performClick();
        AppHost.waitUntil(() -> false, 200);
        // After the deletion, position 0 must hold the second row, which keeps its own count of 1.
        View left = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Isi freon", ((EditText) left.findViewById(R.id.add_et_service_name)).getText().toString());
        assertEquals("1", ((TextView) left.findViewById(R.id.add_tv_service_count)).getText().toString());
        // manualsAttributesList is read straight from the screen, so the deletion must also remove
        // the first entry from the screen's own list, not just from the view.
        assertEquals(1, screen.manualsAttributesList.size());
        assertEquals("Isi freon", screen.manualsAttributesList.get(0).getName());
    }
}
