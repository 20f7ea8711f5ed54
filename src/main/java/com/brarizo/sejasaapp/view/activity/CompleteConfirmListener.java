/*
 * Handles the answer from the completion confirmation dialog. On accept, a group-priced job opens
 * ServiceDetailActivity for a result with the quote id (and the airySts flag when set); any other
 * job is marked complete directly through executeMarkComplete. The dialog is dismissed after
 * accept and after reject.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;

import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailbooked.ProDashboardBookedDetail;
import com.brarizo.sejasaapp.view.widget.CompleteConfirmationDialog;

class CompleteConfirmListener implements CompleteConfirmationDialog.DialogListener {

    final ProDashboardBookedDetail bookedJobDetails;
    final BookedDetailActivity activity;

    CompleteConfirmListener(BookedDetailActivity activity, ProDashboardBookedDetail bookedJobDetails) {
        this.activity = activity;
        this.bookedJobDetails = bookedJobDetails;
    }

    @Override
    public void accept() {
        if (bookedJobDetails.is_group_price()) {
            // Set on the activity before ServiceDetailActivity is started.
            activity.retry = true;

            Intent intent = (new Intent(activity, ServiceDetailActivity.class));
            intent.putExtra("quote_id", activity.proDashboardBookedDetail.getQuote_id());
            if (activity.airySts) {
                intent.putExtra("airySts", true);
            }
            // The outcome comes back to the activity under the request code SERVICE_COMPLETED.
            activity.startActivityForResult(intent, activity.SERVICE_COMPLETED);
        } else {
            activity.executeMarkComplete(activity.quoteId, activity.quoteRequestId);
        }

        // Runs after either branch, so the dialog never stays open after accept.
        activity.confirmDialog.dismiss();
    }

    @Override
    public void reject() {
        activity.confirmDialog.dismiss();
    }
}
