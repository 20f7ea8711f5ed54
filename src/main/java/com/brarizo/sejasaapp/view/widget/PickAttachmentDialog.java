/*
 * Offers a choice between attaching a document or an image in a title-less dialog and forwards the
 * choice to DialogListener. The buttons are wired in onCreate. The document and image buttons only
 * notify the listener and leave the dialog open, so the listener must close it. Cancel dismisses
 * without any callback.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brarizo.sejasaapp.R;

public class PickAttachmentDialog extends Dialog {

        private PickAttachmentDialog.DialogListener listener;
        private Context mContext;

        public interface DialogListener{
            void setChooseImage();
            void setChooseDocument();
        }

        public PickAttachmentDialog(Context context, PickAttachmentDialog.DialogListener listener) {
            super(context);
            this.listener = listener;
            mContext = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Requested before setContentView, as Android allows window features only before
            // content is added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_choose_attachment);

            Button btnDoc = (Button) findViewById(R.id.btnDocs_dialog_pick_attachment);
            Button btnImg = (Button) findViewById(R.id.btnImages_dialog_pick_attachment);
            Button btnCancel = (Button) findViewById(R.id.btnCancel_dialog_pick_attachment);

            btnDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setChooseDocument();
                }
            });
            btnImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setChooseImage();
                }
            });
            // Cancel has no listener method and only closes the dialog.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
