/*
 * Untitled dialog that shows the progress of a payment request, described by a PaymentStates
 * value, and lets the user cancel the request or ask for the balance. The constructor only stores
 * the ids, state and listener. onCreate inflates the layout, setDialogUI fills the texts and picks
 * which status layout and marker image are visible, and setButtonListener wires the two buttons to
 * the listener. setDialogUI must run before setButtonListener because it is what assigns both
 * button fields. Clicks only forward a stored id; the dialog never dismisses itself.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.PaymentStates;

public class TransactionStatusDialog extends Dialog {

    private Context mContext;
    private PaymentStates paymentStates;
    private DialogListener dialogListener;

    private Button cancelPaymentRequestBtn;
    private Button requestBalanceBtn;

    private int quoteId;
    private int invoiceId;

    public TransactionStatusDialog(Context context,
                                   int quoteId,
                                   int invoiceId,
                                   PaymentStates paymentStates,
                                   DialogListener dialogListener) {
        super(context);
        this.mContext = context;
        this.quoteId = quoteId;
        this.invoiceId = invoiceId;
        this.paymentStates = paymentStates;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_transaction_status);

        setDialogUI(paymentStates);

        setButtonListener();
    }

    private void setDialogUI(PaymentStates paymentStates) {
        TextView step2MessageTv = findViewById(R.id.transaction_status_step_2_message);
        TextView paymentRequestPriceTv = findViewById(R.id.payment_request_price);
        TextView explanationTv = findViewById(R.id.transaction_status_explanation);
        TextView explanationTv2 = findViewById(R.id.transaction_status_explanation_2);

        LinearLayout helangLayout = findViewById(R.id.layout_status_helang);
        LinearLayout pendingLayout = findViewById(R.id.layout_status_pending);

        cancelPaymentRequestBtn = findViewById(R.id.cancel_payment_request_btn);
        requestBalanceBtn = findViewById(R.id.button_request_balance);

        // The same percentage fills the step 2 message and both explanation texts. It is passed as
        // a String, so a %d placeholder in these resources would throw at format time.
        step2MessageTv.setText(String.format(
                mContext.getString(R.string.transaction_status_step_2_message),
                String.valueOf(paymentStates.getPercentage())));

        explanationTv.setText(String.format(
                mContext.getString(R.string.transaction_status_explanation_message),
                String.valueOf(paymentStates.getPercentage())));

        explanationTv2.setText(String.format(
                mContext.getString(R.string.transaction_status_explanation_message),
                String.valueOf(paymentStates.getPercentage())));

        // A null invoice amount falls back to "0.0", so convertToRupiah is never handed null.
        paymentRequestPriceTv.setText(StringFormatter.convertToRupiah(
                paymentStates.getInvoice_amount() != null ? paymentStates.getInvoice_amount() : "0.0"));

        // Any code other than 1 with a non-empty payment state switches to the helang layout; code
        // 1, or a null or empty state, keeps the pending layout. Example: code 4 with a state
        // shows marker 2 and enables the balance button, while code 7 shows the helang layout with
        // no marker made visible.
        if (paymentStates.getCode() != 1 && !StringFormatter.isNullOrEmpty(paymentStates.getPayment_state())) {
            pendingLayout.setVisibility(View.GONE);
            helangLayout.setVisibility(View.VISIBLE);

            if (paymentStates.getCode() == 2) {
                ImageView statusIv = findViewById(R.id.status_helang_0);
                statusIv.setVisibility(View.VISIBLE);
            } else if (paymentStates.getCode() == 3) {
                ImageView statusIv = findViewById(R.id.status_helang_1);
                statusIv.setVisibility(View.VISIBLE);
            } else if (paymentStates.getCode() == 4) {
                ImageView statusIv = findViewById(R.id.status_helang_2);
                statusIv.setVisibility(View.VISIBLE);
                // Only code 4 enables the balance button. Codes 5 and 6 relabel it and disable it,
                // and codes 2 and 3 leave it as the layout defines.
                requestBalanceBtn.setEnabled(true);
            } else if (paymentStates.getCode() == 5) {
                // Code 5 reuses marker 2 from code 4; only the button label and enabled state
                // differ.
                ImageView statusIv = findViewById(R.id.status_helang_2);
                statusIv.setVisibility(View.VISIBLE);
                requestBalanceBtn.setText("Pembayaran\nsedang diproses");
                requestBalanceBtn.setEnabled(false);
            } else if (paymentStates.getCode() == 6) {
                ImageView statusIv = findViewById(R.id.status_helang_3);
                statusIv.setVisibility(View.VISIBLE);
                requestBalanceBtn.setText("Pembayaran\ntelah diproses");
                requestBalanceBtn.setEnabled(false);
            }

        } else {
            pendingLayout.setVisibility(View.VISIBLE);
            helangLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each click forwards the id stored at construction. dialogListener must be non-null, or a
     * click throws NullPointerException.
     */
    private void setButtonListener() {
        cancelPaymentRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.cancelRequestPayment(quoteId);
            }
        });

        requestBalanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.requestBalance(invoiceId);
            }
        });
    }

    /**
     * The host implements this callback: cancelRequestPayment receives the quote id and
     * requestBalance receives the invoice id.
     */
    public interface DialogListener {
        void cancelRequestPayment(int quoteId);

        void requestBalance(int invoiceId);
    }
}
