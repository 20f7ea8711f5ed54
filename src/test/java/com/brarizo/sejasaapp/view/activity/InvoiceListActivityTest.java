/*
 * Tests the invoice list reached from booked and quoted job screens, and the transaction-status
 * dialog on the quoted screen. openJob signs in, builds the job activity with its card's extras,
 * stores its controller in opened and waits for the requester name. openInvoices taps the
 * payment-detail button, follows the started screen and waits for its adapter. Each test then acts
 * on the first invoice card or the dialog and checks the toast, the list's result and the invoice
 * and quote records in State. @After tears down the job screen recorded by openJob, so every test
 * has to open a job.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {

    /**
     * Backend state, used to read the invoice and quote records after each action.
     */
    private State state;
    /**
     * Set by openJob and read by stopJob.
     */
    private ActivityController<? extends Activity> opened;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /** Stops the job screen, so its chat channel stops listening for the tests that follow. */
    @After
    public void stopJob() {
        // Moves through pause, stop and destroy in lifecycle order.
        opened.pause().stop().destroy();
    }

    /** Signed in, the job opened with the extras its card passes, its details loaded. */
    private <T extends Activity> T openJob(Class<T> screen, int quoteId, int requestId, int nameView) throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("quote_id", quoteId)
                .putExtra("quote_request_id", requestId).putExtra("express_request", false).putExtra("reject_status", "");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened = controller;
        T job = controller.get();
        TextView name = job.findViewById(nameView);
        // The name stays empty until the job's details arrive; the wait's result is ignored.
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return job;
    }

    /** The job's payment-detail button opens its invoices. */
    private static InvoiceListActivity openInvoices(Activity job, int button) throws Exception {
        job.findViewById(button).performClick();
        // The invoices screen starts only after the click's work has run, so the test waits for it
        // before following.
        AppHost.waitUntil(() -> Shadows.shadowOf(job).peekNextStartedActivity() != null, 5000);
        InvoiceListActivity invoices = (InvoiceListActivity) AppHost.follow(job);
        RecyclerView list = invoices.findViewById(R.id.recycler_invoice);
        // The adapter is set only once the invoices have loaded.
        AppHost.waitUntil(() -> list.getAdapter() != null, 5000);
        return invoices;
    }

    @Test
    public void bookedJobInvoicesRequestTheBalance() throws Exception {
        BookedDetailActivity job = openJob(BookedDetailActivity.class, 303, 213, R.id.booked_detail_requester_name_textview);
        InvoiceListActivity invoices = openInvoices(job, R.id.booked_detail_detail_payment_button);

        RecyclerView list = invoices.findViewById(R.id.recycler_invoice);
        View card = AppHost.row(list, 0);
        String shown = AppHost.texts(card);
        assertTrue(shown, shown.contains("INV 1") && shown.contains("Rp 450.000")
                && shown.contains("Status : Sejasa Telah Mengirimkan DP ke Penyedia Jasa"));
        // The status row of the card is shown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.rv_status_inv).getVisibility());
        assertTrue(card.findViewById(R.id.btn_ask_payment).isEnabled());
        card.findViewById(R.id.btn_ask_payment).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // btn_next confirms the balance request in the dialog opened by the ask-payment button.
        ask.findViewById(R.id.btn_next).performClick();

        assertTrue(AppHost.waitUntil(invoices::isFinishing, 5000));
        // The list returns RESULT_OK to the job screen that opened it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(invoices).getResultCode());
        assertEquals("Permintaan pelunasan berhasil dikirim.", ShadowToast.getTextOfLatestToast());
        assertEquals("balance_requested", state.find("invoices", 1).path("state").asText());
        // Quote 303's payment state code moves to 5 once the balance is requested.
        assertEquals(5, state.find("quotes", 303).path("payment_states").path("code").asInt());
    }

    @Test
    public void quotedJobInvoicesCancelTheWaitingRequest() throws Exception {
        QuotedDetailActivity job = openJob(QuotedDetailActivity.class, 301, 211, R.id.quoted_detail_requester_name_textview);
        InvoiceListActivity invoices = openInvoices(job, R.id.quoted_detail_detail_payment_button);

        View card = AppHost.row(invoices.findViewById(R.id.recycler_invoice), 0);
        assertTrue(AppHost.texts(card).contains("Status : Menunggu Pembayaran Customer"));
        assertTrue(card.findViewById(R.id.btn_cancel_payment).isEnabled());
        // This cancel goes ahead without a confirmation dialog; the test only waits for the list
        // to finish.
        card.findViewById(R.id.btn_cancel_payment).performClick();

        assertTrue(AppHost.waitUntil(invoices::isFinishing, 5000));
        assertEquals(invoices.getString(R.string.quoted_detail_toast_success_cancelling_payment_request),
                ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", state.find("invoices", 2).path("state").asText());
    }

    @Test
    public void transactionStatusDialogCancelsTheWaitingRequest() throws Exception {
        QuotedDetailActivity job = openJob(QuotedDetailActivity.class, 301, 211, R.id.quoted_detail_requester_name_textview);

        View statusButton = job.findViewById(R.id.quoted_detail_transaction_status_button_botttom);
        statusButton.performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        // The dialog shows the amount of the payment request that is waiting.
        assertTrue(AppHost.texts(status.getWindow().getDecorView()).contains("Rp 350.000"));
        status.findViewById(R.id.cancel_payment_request_btn).performClick();

        // the job reloads: nothing is waiting any more
        assertTrue(AppHost.waitUntil(() -> !statusButton.isEnabled(), 5000));
        // This is the latest dialog after the reload starts, and the test waits until it is no
        // longer showing.
        Dialog reload = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> !reload.isShowing(), 5000);
        // and its comments after it
        AppHost.waitUntil(() -> false, 500);
        assertFalse(statusButton.isEnabled());
        assertEquals(job.getString(R.string.quoted_detail_toast_success_cancelling_payment_request), ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", state.find("invoices", 2).path("state").asText());
    }
}
