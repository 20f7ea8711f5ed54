/*
 * A plain bean that Jackson fills through its setters: arrays of requests and cancellation
 * reasons, a suspension object, and status, message and error strings, with unknown keys skipped.
 * There are no field annotations, so JSON keys are matched to setter-derived names. The
 * underscored method names, such as setIs_suspended, are what tie the bean to keys like
 * "is_suspended".
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlist2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.CancellationReason;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardNewList {
    private CancellationReason[] cancellation_reasons;

    private String error;
    private SuspendInfo is_suspended;
    private String message;
    /**
     * Null, not an empty array, when the key is absent; the same holds for cancellation_reasons.
     */
    private ProDashboardRequest[] requests;
    private String status;
    /**
     * Starts as true and stays true when the response omits "supported_status"; only an explicit
     * false changes it.
     */
    private boolean supported_status = true;


    public SuspendInfo getIs_suspended() {
        return is_suspended;
    }

    public void setIs_suspended(SuspendInfo is_suspended) {
        this.is_suspended = is_suspended;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ProDashboardRequest[] getRequests() {
        return requests;
    }

    public void setRequests(ProDashboardRequest[] requests) {
        this.requests = requests;
    }

    public CancellationReason[] getCancellation_reasons() {
        return cancellation_reasons;
    }

    public void setCancellation_reasons(CancellationReason[] cancellation_reasons) {
        this.cancellation_reasons = cancellation_reasons;
    }

    public boolean isSupported_status() {
        return supported_status;
    }

    public void setSupported_status(boolean supported_status) {
        this.supported_status = supported_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
