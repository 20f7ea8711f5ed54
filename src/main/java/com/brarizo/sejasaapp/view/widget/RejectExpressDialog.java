/*
 * Lets the user choose a cancellation reason from a spinner and add detail text, then reports the
 * choice through DialogListener. The reasons array is copied into a list at construction, shown
 * through an ArrayAdapter in onCreate, and read back by the selected position on OK. OK keeps the
 * dialog open, while Cancel notifies the listener and then dismisses it.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.CancellationReason;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user pick a cancellation reason and enter details, with OK and Cancel buttons.
 */

public class RejectExpressDialog extends Dialog {
    private DialogListener mReadyListener;
    private Context mContext;

    private Spinner mSpinner;
    private EditText reasonDetailMsg;
    private TextView reasonDetailTitle;
    private TextView reasonDetailTitleErrMessage;


    private List<CancellationReason> cancellation_reasons;

    public interface DialogListener {
        void ready(String n, String details, String reasonId);
        void cancelled();
    }

    /**
     * The array is copied into a new ArrayList, so later changes to the caller's array do not
     * reach the spinner.
     */
    public RejectExpressDialog(Context context, DialogListener listener, CancellationReason[] cancellationReasons) {
        super(context);
        this.mReadyListener = listener;
        mContext = context;
        cancellation_reasons = new ArrayList<>(Arrays.asList(cancellationReasons));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reject_express);
        mSpinner = (Spinner) findViewById(R.id.reason_spinner);
        if (cancellation_reasons == null) {
            cancellation_reasons = new ArrayList<>();
        }

        // ArrayAdapter labels each row with the reason's toString, and that same text is what OK
        // reads back as the label.
        ArrayAdapter adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_express_reject, cancellation_reasons);

        //set the spinners adapter to the previously created one.
        mSpinner.setAdapter(adapter);

        reasonDetailMsg = (EditText) findViewById(R.id.reason_details_txt);
        reasonDetailTitle = (TextView) findViewById(R.id.dialog_label2);
        reasonDetailTitleErrMessage = (TextView) findViewById(R.id.empty_message_err_message);

        Button buttonOK = (Button) findViewById(R.id.dialogOK);
        Button buttonCancel = (Button) findViewById(R.id.dialogCancel);

        buttonOK.setOnClickListener(view -> {
                // n is the displayed label, and reasonId comes from the same list at the selected
                // position. These line up because the adapter shows the list in order. The check
                // below matches the label text exactly; if it matches and the detail is empty, the
                // error shows and the listener is not called.
                String n = mSpinner.getSelectedItem().toString();
                String reasonId = cancellation_reasons.get(mSpinner.getSelectedItemPosition()).id;
                String details = reasonDetailMsg.getText().toString();

                // The "other" reason requires a detail text
                if(n.equals("Lainnya") && StringFormatter.isNullOrEmpty(details)) {
                    reasonDetailTitleErrMessage.setVisibility(View.VISIBLE);
                } else {
                    // Hides any earlier error before passing on the label, the detail text (which
                    // may be empty) and the id.
                    reasonDetailTitleErrMessage.setVisibility(View.GONE);
                    mReadyListener.ready(n, details, reasonId);
                }
        });
        // cancelled runs before dismiss, so the listener is called while the dialog is still
        // showing.
        buttonCancel.setOnClickListener(view -> {
            mReadyListener.cancelled();
            dismiss();
        });

    }
}
