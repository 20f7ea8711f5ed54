/*
 * Asks the user to confirm a completion step in a title-less dialog and forwards the OK or Cancel
 * press to DialogListener. The message is passed at construction and applied in onCreate. Neither
 * button dismisses the dialog, so the listener must close it.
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
 * A Dialog that asks the user to confirm marking as complete, with accept and reject buttons.
 */

public class CompleteConfirmationDialog extends Dialog {
    private DialogListener listener;
    private Context mContext;
    private String dialogContent;

    public interface DialogListener{
        void accept();
        void reject();
    }

    public CompleteConfirmationDialog(Context context, DialogListener listener, String dialogContent) {
        super(context);
        this.listener = listener;
        mContext = context;
        this.dialogContent = dialogContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android refuses window features after content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_complete_confirmation);

        Button buttonOK = (Button) findViewById(R.id.dialogOK);
        Button buttonCancel = (Button) findViewById(R.id.dialogCancel);

        TextView dialogLabel = (TextView) findViewById(R.id.dialog_label);
        // An empty or null message shows the mark_complete_message_hint resource instead.
        // Otherwise "<enter />" markers turn into line breaks and the result is trimmed, so
        // "Done?<enter />" first becomes "Done?\n" and then "Done?".
        dialogLabel.setText((StringFormatter.isNullOrEmpty(this.dialogContent)) ?
                mContext.getResources().getString(R.string.mark_complete_message_hint) :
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
