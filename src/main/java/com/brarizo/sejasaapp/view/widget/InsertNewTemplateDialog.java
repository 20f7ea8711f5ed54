/*
 * Asks for a new template name in a title-less dialog and reports Save or Cancel presses to
 * DialogListener. onCreate inflates the layout and initializeUI wires the views, so setButtonState
 * and getName work only after the dialog has been created. The callbacks carry no data: on Save
 * the caller reads the name back with getName. The caller can also use setButtonState to lock the
 * dialog while saving and unlock it afterwards.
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

/**
 * Dialog class to use as a dialog for creating a new template.
 */

public class InsertNewTemplateDialog extends Dialog {
    /**
     * The only two values setButtonState acts on. It compares against these exact strings.
     */
    public static final String BUTTON_IDLE     = "idle";
    public static final String BUTTON_SAVING   = "saving";

    private Context context;
    private DialogListener listener;

    private EditText templateName;
    private TextView templateErrorMessage;

    private Button saveButton;
    private Button cancelButton;

    public InsertNewTemplateDialog(Context context, DialogListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_insert_new_template);
        initializeUI();
    }

    /**
     * Save validates before calling back. An empty name shows the error text and the listener is
     * not told, while a non-empty name hides any earlier error and calls onSavePressed. Cancel
     * calls onCancelPressed without dismissing, so closing the dialog is up to the listener.
     */
    private void initializeUI(){
        saveButton     = (Button) findViewById(R.id.insert_new_template_save_button);
        cancelButton   = (Button) findViewById(R.id.insert_new_template_cancel_button);
        templateName   = (EditText) findViewById(R.id.insert_new_template_name_edittext);
        templateErrorMessage   = (TextView) findViewById(R.id.insert_new_template_error_message_textview);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String templateNameText = templateName.getText().toString();
                if (StringFormatter.isNullOrEmpty(templateNameText)){
                    templateErrorMessage.setVisibility(View.VISIBLE);
                } else {
                    templateErrorMessage.setVisibility(View.GONE);
                    listener.onSavePressed();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelPressed();
            }
        });

    }

    /**
     * Listener interface to use in order for the UI of this Dialog to talk/give callback
     * to its parent
     */
    public interface DialogListener {
        void onSavePressed();
        void onCancelPressed();
    }
    
  
    /**
     * Switches both buttons between normal and busy. BUTTON_SAVING disables them, shows the saving
     * labels and stops the back key from cancelling the dialog. BUTTON_IDLE reverses all three.
     * Any other value leaves the dialog unchanged, and a null value throws NullPointerException at
     * equals.
     */
    public void setButtonState(String buttonState){

        if(buttonState.equals(BUTTON_IDLE)){
            //==================================================
            //  Change button text to back to Normal
            //==================================================
            //Allow cancel
            setCancelable(true);
            
            saveButton.setEnabled(true);
            saveButton.setText(context.getString(R.string.insert_new_template_save_button));
            cancelButton.setEnabled(true);
            cancelButton.setText(context.getString(R.string.insert_new_template_cancel_button));
        }

        if(buttonState.equals(BUTTON_SAVING)){
            //==================================================
            //  Change button text to Doing Task
            //==================================================
            //Don't allow cancel
            setCancelable(false);
            
            saveButton.setEnabled(false);
            saveButton.setText(context.getString(R.string.insert_new_template_saving_button));
            cancelButton.setEnabled(false);
            cancelButton.setText(context.getString(R.string.insert_new_template_cancelling_button));
        }
    }

    /**
     * Returns the field's current text, not the value checked when Save was pressed, so any later
     * edits are included.
     */
    public String getName(){
        return templateName.getText().toString();
    }
}
