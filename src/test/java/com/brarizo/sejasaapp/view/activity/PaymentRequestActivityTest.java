/*
 * Checks the payment request screen, built straight from an intent with a bank account and a quote
 * id after signing in. The first test edits the work scope, unlocks and changes the bank details
 * with the account password, fills in the payment detail and submits. It then reads the new
 * invoice, the quote and the business profile's bank from the backend. The second test covers the
 * refusals: a blank or wrong password, a blank scope description, and a request on a quote that
 * already has one waiting.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.JsonNode;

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
public class PaymentRequestActivityTest {

    /**
     * Kept to read the backend's state after each flow.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** The screen as BookedDetailActivity opens it for the quote, after signing in; its form loaded. */
    private static PaymentRequestActivity openPaymentRequest(int quoteId) throws Exception {
        // Signing in comes first; the dashboard then serves as the intent's context.
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(dashboard, PaymentRequestActivity.class).putExtra("account_name", "Budi Santoso")
                .putExtra("bank_name", "BCA").putExtra("account_no", "1234567890").putExtra("quote_id", quoteId);
        PaymentRequestActivity screen = Robolectric.buildActivity(PaymentRequestActivity.class, intent).setup().get();
        // The bank name shown is the sign that the form has loaded.
        AppHost.waitUntil(() -> text(screen, R.id.payment_request_bank_detail_name_info_textview).equals("BCA"), 5000);
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Types the password into the authentication dialog and taps its button. */
    private static Dialog authenticate(String password) {
        // The dialog the bank edit button opened. Returning it lets a caller check its views, and
        // a second call types into the same dialog while it stays open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_password_bank_authentication)).setText(password);
        dialog.findViewById(R.id.authenticate_button).performClick();
        return dialog;
    }

    @Test
    public void paymentRequestWithEditedScopeAndBankIsSent() throws Exception {
        PaymentRequestActivity screen = openPaymentRequest(303);
        assertEquals("Ganti relay dan overload kompresor.", text(screen, R.id.payment_request_work_scope_description_textview));

        screen.findViewById(R.id.payment_request_work_scope_edit_button).performClick();
        type(screen, R.id.payment_request_work_scope_description_edittext, "Ganti relay, overload dan kapasitor");
        type(screen, R.id.payment_request_work_scope_total_price_edittext, "500000");
        screen.findViewById(R.id.payment_request_work_scope_save_button).performClick();
        // The saved total shows at once, without waiting on the backend.
        assertEquals("500000", text(screen, R.id.payment_request_work_scope_total_price_textview));

        screen.findViewById(R.id.payment_request_bank_detail_edit_button).performClick();
        // The sign-in password unlocks the bank form.
        authenticate("rahasia123");
        View form = screen.findViewById(R.id.payment_request_bank_detail_form_linearlayout);
        // The bank form only becomes visible after authentication succeeds.
        assertTrue(AppHost.waitUntil(() -> form.getVisibility() == View.VISIBLE, 5000));
        type(screen, R.id.payment_request_bank_detail_form_acc_number_edittext, "9876543210");
        screen.findViewById(R.id.payment_request_bank_detail_form_save_button).performClick();
        // The saved account number shows once the backend accepts it.
        assertTrue(AppHost.waitUntil(() -> text(screen, R.id.payment_request_bank_detail_account_number_info_textview)
                .equals("9876543210"), 5000));

        type(screen, R.id.payment_request_payment_detail_description_edittext, "DP penggantian kapasitor");
        // This 250000 is the amount requested now, separate from the 500000 scope total.
        type(screen, R.id.payment_request_payment_detail_total_price_edittext, "250000");
        screen.findViewById(R.id.payment_request_term_and_condition_checkbox).performClick();
        screen.findViewById(R.id.payment_request_submit_button).performClick();

        assertTrue(AppHost.waitUntil(screen::isFinishing, 5000));
        assertEquals(1010, Shadows.shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.payment_request_toast_success_requesting_payment), ShadowToast.getTextOfLatestToast());
        // Two invoices exist beforehand (see the refusal test), so the new request is invoice 3.
        JsonNode invoice = backend.state().find("invoices", 3);
        // Its grand total is the requested amount, not the scope total; the quote keeps the edited
        // scope and price.
        assertEquals("250000", invoice.path("grand_total").asText());
        assertEquals("waiting_payment", invoice.path("state").asText());
        JsonNode quote = backend.state().find("quotes", 303);
        assertEquals("Ganti relay, overload dan kapasitor", quote.path("explanation").asText());
        assertEquals("500000", quote.path("price").asText());
        // The new account number is stored on business profile 101.
        assertEquals("9876543210", backend.state().find("business_profiles", 101).path("bank").path("account_number").asText());
    }

    @Test
    public void passwordScopeAndRequestRefusals() throws Exception {
        // quote 301 still has a request waiting for the customer
        PaymentRequestActivity screen = openPaymentRequest(301);

        screen.findViewById(R.id.payment_request_bank_detail_edit_button).performClick();
        // A blank password shows the inline message and leaves the dialog open, so the next
        // authenticate reuses it.
        Dialog dialog = authenticate("");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.password_cannot_be_empty_message).getVisibility());
        authenticate("salah");
        // Pauses for the backend's reply to the wrong password.
        AppHost.waitUntil(() -> false, 500);
        assertEquals(screen.getString(R.string.payment_request_toast_failed_authenticating), ShadowToast.getTextOfLatestToast());
        // The bank form stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.payment_request_bank_detail_form_linearlayout).getVisibility());

        screen.findViewById(R.id.payment_request_work_scope_edit_button).performClick();
        type(screen, R.id.payment_request_work_scope_description_edittext, "");
        // Clearing the scope description and saving is refused with a toast.
        screen.findViewById(R.id.payment_request_work_scope_save_button).performClick();
        assertEquals(screen.getString(R.string.payment_request_toast_failed_empty_payment_detail_description), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.payment_request_payment_detail_description_edittext, "Pelunasan");
        type(screen, R.id.payment_request_payment_detail_total_price_edittext, "100000");
        screen.findViewById(R.id.payment_request_term_and_condition_checkbox).performClick();
        // With a request already waiting on quote 301, the submit is refused: the screen stays
        // open and no third invoice is stored.
        screen.findViewById(R.id.payment_request_submit_button).performClick();
        AppHost.waitUntil(() -> false, 500);
        assertEquals(screen.getString(R.string.payment_request_toast_failed_requesting_payment), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(2, backend.state().list("invoices").size());
    }
}
