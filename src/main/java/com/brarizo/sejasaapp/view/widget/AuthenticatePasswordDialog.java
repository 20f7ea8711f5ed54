/*
 * Collects a password in a title-less dialog and hands it to the caller through DialogListener
 * when the button is pressed with a non-empty entry. The listener is given at construction.
 * onCreate inflates the layout, looks up the views and wires the button, so these views exist only
 * after the dialog has been created.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;

public class AuthenticatePasswordDialog extends Dialog {

    public Context mContext;
    private DialogListener dialogListener;


    //UI Component
    private Button authenticateButton;
    private EditText passwordTxt;
    private TextView passwordCannotEmptyMsg;


    private String password;

    public interface DialogListener {
        void authenticate(String password);
    }

    public AuthenticatePasswordDialog(Context context, DialogListener listener) {
        super(context);
        mContext = context;
        this.dialogListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.authenticate_password_dialog);
        authenticateButton = (Button) findViewById(R.id.authenticate_button);
        passwordCannotEmptyMsg = (TextView) findViewById(R.id.password_cannot_be_empty_message);
        passwordTxt = (EditText) findViewById(R.id.txt_password_bank_authentication);

        authenticateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time. An empty entry shows the error line and skips
                // the callback, while a valid one hides any earlier error before calling
                // authenticate. The dialog stays open in both cases, so closing it is left to the
                // listener.
                String enteredPassword = passwordTxt.getText().toString();
                if(StringFormatter.isNullOrEmpty(enteredPassword)){
                    passwordCannotEmptyMsg.setVisibility(View.VISIBLE);
                } else {
                    passwordCannotEmptyMsg.setVisibility(View.GONE);
                    dialogListener.authenticate(enteredPassword);
                }
            }
        });
    }
}
