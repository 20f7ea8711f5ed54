/*
 * Checks the payment detail screen reached two ways: from a pushed notification carrying an
 * invoice id, and from a quoted job's invoice list. The first test reads the disbursement figures
 * and requests the balance. The second cancels a waiting payment request and expects the list to
 * close with RESULT_OK. Both finish by reading the invoice's new state from the backend State that
 * startBackend keeps.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailActivityTest {

    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedPaymentDetailShowsDisbursementsAndRequestsBalance() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // A push whose payload names invoice 1.
        AppHost.push(new JSONObject().put("invoice_id", 1), true);
        // The push opens the payment detail over the dashboard, and follow hands back that screen.
        Activity detail = AppHost.follow(dashboard);

        assertEquals(PaymentDetailActivity.class, detail.getClass());
        // The invoice id text appears once the invoice has loaded; the checks below rely on that
        // wait.
        assertTrue(AppHost.waitUntil(() -> text(detail, R.id.payment_detail_invoice_id).equals("INV 1"), 5000));
        assertEquals("Sejasa Telah Mengirimkan DP ke Penyedia Jasa", text(detail, R.id.txt_invoice_status));
        assertEquals("10 Mei 2024", text(detail, R.id.payment_detail_bp_date_textview));
        assertEquals("15 Mei 2024", text(detail, R.id.payment_detail_order_date_textview));
        assertEquals("Maya Sari (081298765432)", text(detail, R.id.payment_detail_customer_name_textview));
        assertEquals("225.000", text(detail, R.id.payment_detail_disbursement_first_disbursement_price_textview));
        assertEquals("22.500", text(detail, R.id.payment_detail_disbursement_marketing_fee_price_textview));
        // The three amounts fit 225.000 − 22.500 = 202.500: the balance left is the first
        // disbursement less the marketing fee.
        assertEquals("202.500", text(detail, R.id.payment_detail_disbursement_remaining_balance_price_textview));
        assertTrue(AppHost.rowTexts(detail.findViewById(R.id.rcv_detail_disbursement)).contains("DP 50%"));

        // For invoice 1 the action button offers to request the balance.
        assertEquals(detail.getString(R.string.transaction_status_request_balance_button_text),
                text(detail, R.id.btn_payment_detail_action));
        detail.findViewById(R.id.btn_payment_detail_action).performClick();
        // The request closes the screen; the backend then holds invoice 1 as balance_requested.
        assertTrue(AppHost.waitUntil(detail::isFinishing, 5000));
        assertEquals("Permintaan pelunasan berhasil dikirim.", ShadowToast.getTextOfLatestToast());
        assertEquals("balance_requested", state.find("invoices", 1).path("state").asText());
    }

    @Test
    public void invoiceCardDetailCancelsWaitingRequestAndListCloses() throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        // QuotedDetailActivity is built directly, after signing in, with quote 301 on request 211,
        // not express.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotedDetailActivity.class).putExtra("quote_id", 301)
                .putExtra("quote_request_id", 211).putExtra("express_request", false);
        // The controller is kept so the screen can be taken down at the end.
        ActivityController<QuotedDetailActivity> controller = Robolectric.buildActivity(QuotedDetailActivity.class, intent).setup();
        QuotedDetailActivity job = controller.get();
        TextView name = job.findViewById(R.id.quoted_detail_requester_name_textview);
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        job.findViewById(R.id.quoted_detail_detail_payment_button).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(job).peekNextStartedActivity() != null, 5000);
        Activity invoices = AppHost.follow(job);
        RecyclerView list = invoices.findViewById(R.id.recycler_invoice);

        // The card view of the first invoice row opens that invoice's payment detail.
        AppHost.row(list, 0).findViewById(R.id.job_request_card_view).performClick();
        AppHost.answer(invoices, detail -> {
            // Waits until the action button offers cancelling, which the waiting request shows
            // once loaded.
            AppHost.waitUntil(() -> text(detail, R.id.btn_payment_detail_action)
                    .equals(detail.getString(R.string.transaction_status_cancel_payment_button_text)), 5000);
            detail.findViewById(R.id.btn_payment_detail_action).performClick();
            AppHost.waitUntil(detail::isFinishing, 5000);
        });

        // The cancel's success toast shows, and the invoice list itself finishes with RESULT_OK.
        assertEquals(invoices.getString(R.string.quoted_detail_toast_success_cancelling_payment_request),
                ShadowToast.getTextOfLatestToast());
        assertTrue(invoices.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(invoices).getResultCode());
        // The first row of the list is invoice 2, now cancelled.
        assertEquals("cancelled", state.find("invoices", 2).path("state").asText());
        // its chat channel stops listening for the tests that follow
        controller.pause().stop().destroy();
    }
}
