/*
 * Shows a marketing invoice's details in a title-less dialog with a single OK button. onCreate
 * fills a greeting from getSp_name, and an HTML message from the customer name, fee, email and due
 * date. OK closes the dialog and passes a MarketingInvoiceModel built from the invoice to the
 * listener.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.db.MarketingInvoiceModel;
import com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice;

/**
 * A Dialog that shows the details of a marketing invoice with a single OK button.
 */

public class MarketingInvoiceDialog extends Dialog {
    private DialogListener listener;
    private Context mContext;
    private MarketingInvoice invoice;

    public interface DialogListener{
        void accept(MarketingInvoiceModel marketingInvoiceModel);
    }

    public MarketingInvoiceDialog(Context context, MarketingInvoice invoice, DialogListener listener) {
        super(context);
        this.invoice = invoice;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_marketing_invoice);

        TextView greetings = (TextView) findViewById(R.id.marketing_invoice_dialog_sp_greetings);
        TextView information = (TextView) findViewById(R.id.marketing_invoice_dialog_information);

        Button okButton = (Button) findViewById(R.id.dialogOK);

        // The format strings come from resources, so their placeholders must match the arguments
        // given here: one name for the greeting, and four values below in the order customer name,
        // Rupiah-formatted fee, email, due date.
        greetings.setText(
                String.format(mContext.getString(R.string.marketing_invoice_dialog_sp_greetings), invoice.getSp_name()));
        information.setText(StringFormatter.fromHtml(
                String.format(mContext.getString(R.string.marketing_invoice_dialog_information),
                        invoice.getCustomer_name(), StringFormatter.convertToRupiah(invoice.getMarketing_fee()),
                        invoice.getSp_email(), invoice.getDue_date())));
        // Runs after setText because Linkify scans the text already in the view, turning any email
        // addresses in it into tappable links.
        Linkify.addLinks(information, Linkify.EMAIL_ADDRESSES);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, and each press builds a fresh
                // MarketingInvoiceModel from the invoice.
                dismiss();
                listener.accept(new MarketingInvoiceModel(invoice));
            }
        });
    }

    /**
     * Lets the caller tell which invoice this dialog is showing.
     */
    public int getMarketingInvoiceId() {
        return this.invoice.getId();
    }
}
