/*
 * Callback an adapter calls to report that its upload button was clicked.
 */
package com.brarizo.sejasaapp.listener;

public interface AttachmentAdapterListener {
    public void onUploadButtonClicked();
}
