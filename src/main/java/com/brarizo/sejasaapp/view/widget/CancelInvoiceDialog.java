/*
 * Shows a title-less confirmation dialog whose title, button labels and message come from the
 * constructor, and reports the user's choice through DialogListener. Everything is applied in
 * onCreate, so the stored values are read when the dialog is first created. Neither button closes
 * the dialog, so the listener decides whether to dismiss it.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;

/**
 * A Dialog that asks the user to confirm cancelling an invoice, with accept and reject buttons.
 */

public class CancelInvoiceDialog extends Dialog {
    private DialogListener listener;
    private Context mContext;
    private String dialogContent;
    private String dialogTitle;
    private String btnContentOK;
    private String btnContentNO;

    public interface DialogListener{
        void accept();
        void reject();
    }

    /**
     * Stores caller-supplied text for onCreate to use. dialogContent may be null or empty to fall
     * back to the default confirmation string.
     */
    public CancelInvoiceDialog(Context context, DialogListener listener, String dialogContent, String dialogTitle,
                               String btnContentOK, String btnContentNO) {
        super(context);
        this.listener = listener;
        mContext = context;
        this.dialogContent = dialogContent;
        this.dialogTitle = dialogTitle;
        this.btnContentOK =  btnContentOK;
        this.btnContentNO = btnContentNO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, since Android rejects window features once content has
        // been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_invoice);

        TextView title = (TextView) findViewById(R.id.tv_title_dialog);
        Button buttonOK = (Button) findViewById(R.id.dialogOK);
        Button buttonCancel = (Button) findViewById(R.id.dialogCancel);

        buttonOK.setText(this.btnContentOK);
        buttonCancel.setText(this.btnContentNO);
        title.setText(dialogTitle);

        TextView dialogLabel = (TextView) findViewById(R.id.dialog_label);
        // A null or empty message falls back to the cancel_invoice_confirmation resource.
        // Otherwise each "<enter />" marker becomes a line break and outer whitespace is trimmed,
        // so " Cancel?<enter />Sure " becomes "Cancel?\nSure".
        dialogLabel.setText((StringFormatter.isNullOrEmpty(this.dialogContent)) ?
                mContext.getResources().getString(R.string.cancel_invoice_confirmation) :
                this.dialogContent.replace("<enter />", "\n").trim());

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.accept();
            }
        });
        buttonCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reject();
            }
        });
    }
}
