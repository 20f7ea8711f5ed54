/*
 * Covers the screen that sends a job's receipt. It checks prepaid and cash outcomes, a repeated
 * send, an unknown price-list row, and a shortfall against the prepaid amount that is put on hold,
 * reopened, resent and cancelled. open builds the request body the way the price-list screen
 * leaves it in the static DashboardActivity.invoiceRequestBody, or adds the retry extras for a
 * reopen. shows waits for a result panel to become visible, and text reads a label. Outcomes are
 * checked on screen, in toasts, and in the backend's quotes and receipts.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.InvoiceExpress;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.Request;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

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
public class ResendInvoiceActivityTest {

    private BackendServer backend;
    /**
     * Signed-in dashboard, used as the context for the screens' intents and as the source of the
     * mobile token.
     */
    private Activity dashboard;

    @Before
    public void signIn() throws Exception {
        backend = AppHost.backend();
        dashboard = AppHost.signedIn("budi", "rahasia123");
    }

    /**
     * The screen as the price-list screen opens it: the chosen rows (price-list id, quantity
     * pairs) handed over in DashboardActivity.invoiceRequestBody; or with no rows as
     * BookedDetailActivity reopens it (retry, pending).
     */
    private ResendInvoiceActivity open(int quoteId, int[] rows, boolean retry, boolean pending) {
        // With null rows the static body is not touched, so it keeps whatever an earlier open in
        // the test put there.
        if (rows != null) {
            // Rows are flat pairs: {1, 2, 3, 1} gives price-list 1 with quantity 2 and price-list
            // 3 with quantity 1; an odd last value is dropped.
            ServicesAttributes[] services = new ServicesAttributes[rows.length / 2];
            for (int i = 0; i < services.length; i++) {
                services[i] = new ServicesAttributes();
                services[i].setPrice_list_id(rows[2 * i]);
                services[i].setQuantity(rows[2 * i + 1]);
            }
            InvoiceExpress invoice = new InvoiceExpress();
            invoice.setLine_item_services_attributes(services);
            invoice.setLine_item_service_manuals_attributes(new ServiceManualsAttributes[0]);
            Request request = new Request();
            request.setMobile_token(SharedPreferenceUtil.getMobileToken(dashboard));
            request.setInvoice_express(invoice);
            // Static, so it outlives this screen and is what a later open with null rows leaves in
            // place.
            DashboardActivity.invoiceRequestBody = new RequestBody();
            DashboardActivity.invoiceRequestBody.setRequest(request);
        }
        Intent intent = new Intent(dashboard, ResendInvoiceActivity.class).putExtra("quote_id", quoteId);
        // retry and pending are only sent together; a plain open carries just the quote id.
        if (retry) {
            intent.putExtra("retry", true).putExtra("pending", pending);
        }
        return Robolectric.buildActivity(ResendInvoiceActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, int id) {
        // False if the view is not visible before the wait gives up.
        return AppHost.waitUntil(() -> activity.findViewById(id).getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void sendOutcomesPrepaidCashRefusedAndDouble() {
        // two washes, 150.000, within the 300.000 prepaid
        ResendInvoiceActivity prepaid = open(304, new int[]{1, 2}, false, false);
        assertTrue(shows(prepaid, R.id.view_success));
        assertEquals("Total Tagihan Akhir", text(prepaid, R.id.tv_success_paid_label));
        assertEquals("Rp 150.000", text(prepaid, R.id.tv_success_total_paid));

        // The same rows for the same quote a second time are refused because its receipt already
        // exists, and the screen closes.
        ResendInvoiceActivity again = open(304, new int[]{1, 2}, false, false);
        assertTrue(AppHost.waitUntil(again::isFinishing, 5000));
        assertEquals("Kuitansi untuk pekerjaan ini sudah dibuat.", ShadowToast.getTextOfLatestToast());

        // Price-list id 999 is unknown to the backend, which refuses the whole send.
        ResendInvoiceActivity refused = open(303, new int[]{999, 1}, false, false);
        assertTrue(AppHost.waitUntil(refused::isFinishing, 5000));
        assertEquals("Layanan 999 tidak ada di daftar harga", ShadowToast.getTextOfLatestToast());

        // quote 303 is paid in cash: its receipt is billed to the customer
        ResendInvoiceActivity cash = open(303, new int[]{4, 1}, false, false);
        assertTrue(shows(cash, R.id.view_success_non_prepaid));
        // Quantity 1 at price-list 4 bills Rp 50.000 to the customer.
        assertEquals("Rp 50.000", text(cash, R.id.txt_tagihan_akhir));
        // Paying in cash finishes the job in the backend.
        assertEquals("completed", backend.state().find("quotes", 303).path("state").asText());
    }

    @Test
    public void shortfallPutOnHoldReopenedRetriedAndCancelled() {
        // washes and the R32 refill, 400.000 against 300.000 prepaid
        ResendInvoiceActivity shortfall = open(304, new int[]{1, 2, 3, 1}, false, false);
        assertTrue(shows(shortfall, R.id.view_resend));
        // 400.000 minus the 300.000 prepaid leaves Rp 100.000 to pay.
        assertEquals("Rp 100.000", text(shortfall, R.id.tv_price_to_pay));
        // Choosing pending leaves the shortfall open and closes the screen.
        shortfall.findViewById(R.id.btn_pending).performClick();
        assertTrue(AppHost.waitUntil(shortfall::isFinishing, 5000));

        // reopened from the job: the open shortfall shows, nothing is sent again
        ResendInvoiceActivity pending = open(304, null, true, true);
        assertTrue(shows(pending, R.id.view_resend));
        // The pause gives a resend the chance to happen; the screen must still be open with the
        // same shortfall.
        AppHost.waitUntil(() -> false, 500);
        assertFalse(pending.isFinishing());
        assertEquals("Rp 100.000", text(pending, R.id.tv_price_to_pay));

        // A retry without pending resends the remaining bill to the customer.
        ResendInvoiceActivity retried = open(304, null, true, false);
        assertTrue(shows(retried, R.id.view_resend));
        assertEquals("Sisa tagihan dikirim ulang ke pelanggan.", ShadowToast.getTextOfLatestToast());
        retried.findViewById(R.id.btn_cancel_payment).performClick();
        // The cancel asks for confirmation in a dialog whose OK button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOK).performClick();
        assertTrue(AppHost.waitUntil(retried::isFinishing, 5000));
        assertEquals("Kuitansi dibatalkan.", ShadowToast.getTextOfLatestToast());
        // Cancelling sends the quote back to booked and marks receipt 1 cancelled.
        assertEquals("booked", backend.state().find("quotes", 304).path("state").asText());
        assertEquals("cancelled", backend.state().find("receipts", 1).path("state").asText());
    }

    @Test
    public void shortfallLeftWithoutChoosingIsResentWhenTheJobOpensAgain() {
        ResendInvoiceActivity shortfall = open(304, new int[]{1, 2, 3, 1}, false, false);
        assertTrue(shows(shortfall, R.id.view_resend));
        // Closing without tapping pending or cancel leaves the shortfall with no status.
        shortfall.finish();

        // the booked job opened again: unfinished with no status, it goes on to the resend
        Intent intent = new Intent(dashboard, BookedDetailActivity.class).putExtra("quote_id", 304)
                .putExtra("quote_request_id", 214).putExtra("express_request", true).putExtra("reject_status", (String) null);
        BookedDetailActivity detail = Robolectric.buildActivity(BookedDetailActivity.class, intent).setup().get();
        // One-slot holder the polling lambda can write to: each getNextStartedActivity call takes
        // the intent off the queue, so a match must be kept.
        Intent[] resend = new Intent[1];
        assertTrue(AppHost.waitUntil(() -> {
            Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ResendInvoiceActivity.class.getName())) {
                resend[0] = next;
            }
            return resend[0] != null;
        }, 5000));
        // The detail screen starts the resend as a retry.
        assertTrue(resend[0].getBooleanExtra("retry", false));
        ResendInvoiceActivity retried = Robolectric.buildActivity(ResendInvoiceActivity.class, resend[0]).setup().get();
        assertTrue(shows(retried, R.id.view_resend));
        assertEquals("Sisa tagihan dikirim ulang ke pelanggan.", ShadowToast.getTextOfLatestToast());
        assertEquals("Rp 100.000", text(retried, R.id.tv_price_to_pay));
    }
}
