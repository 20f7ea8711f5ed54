/*
 * Untitled dialog that shows a caller-supplied message in the empty-location layout with a single
 * OK button. Pressing OK dismisses the dialog and then notifies the listener through accept.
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

public class WarningEmptyLocationDialog extends Dialog {
    private Context mContext;
    private String message;
    private DialogListener listener;

    public WarningEmptyLocationDialog(Context context,
                                      String message,
                                      DialogListener listener) {
        super(context);
        this.mContext = context;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_empty_location);

        Button dialogOK = findViewById(R.id.dialogOK);
        TextView textMessage = findViewById(R.id.kecamatan_dialog_information);
        // A null message gives an empty text rather than an error.
        textMessage.setText(message);

        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before accept, so the dialog is already closed by the time the
                // listener runs, even if accept throws. A null listener throws only after that
                // dismissal.
                dismiss();
                listener.accept();
            }
        });
    }

    public interface DialogListener {
        public void accept();
    }
}
