/*
 * Passes the reason, description and image entered in the reject-express dialog to
 * executeRejectExpress, along with the job's quote id and request id. Cancelling sends no request.
 */
package com.brarizo.sejasaapp.view.activity;

import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailbooked.ProDashboardBookedDetail;
import com.brarizo.sejasaapp.view.widget.RejectExpressDialog;

class ExpressRejectListener implements RejectExpressDialog.DialogListener {

    final ProDashboardBookedDetail bookedJobDetails;
    final BookedDetailActivity activity;

    ExpressRejectListener(BookedDetailActivity activity, ProDashboardBookedDetail bookedJobDetails) {
        this.activity = activity;
        this.bookedJobDetails = bookedJobDetails;
    }

    @Override
    public void ready(String reason, String description, String image) {
        // Both ids come from the job details given at construction, not from the activity's
        // current state.
        activity.executeRejectExpress(bookedJobDetails.getQuote_id(), bookedJobDetails.getRequest_id(), reason, description, image);
    }

    @Override
    public void cancelled() {

    }
}
