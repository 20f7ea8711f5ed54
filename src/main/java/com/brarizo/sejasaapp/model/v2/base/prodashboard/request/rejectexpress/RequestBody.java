package com.brarizo.sejasaapp.model.v2.base.prodashboard.request.rejectexpress;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of rejectExpress. CancelRequestBody is an inner class, so it is created from an existing
 * RequestBody, as in body.new CancelRequestBody().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestBody {
    private CancelRequestBody cancel_express_request;

    public CancelRequestBody getCancel_express_request() {
        return cancel_express_request;
    }

    public void setCancel_express_request(CancelRequestBody cancel_express_request) {
        this.cancel_express_request = cancel_express_request;
    }

    /**
     * The chosen reason, its free-text details and the cancellation setting id.
     */
    public class CancelRequestBody {
        private String reason;
        private String reason_details;
        private String cancellation_setting_id;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getReason_details() {
            return reason_details;
        }

        public void setReason_details(String reason_details) {
            this.reason_details = reason_details;
        }

        public String getCancellation_setting_id() {
            return cancellation_setting_id;
        }

        public void setCancellation_setting_id(String cancellation_setting_id) {
            this.cancellation_setting_id = cancellation_setting_id;
        }
    }
}
