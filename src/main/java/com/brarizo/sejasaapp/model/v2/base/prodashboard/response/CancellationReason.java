package com.brarizo.sejasaapp.model.v2.base.prodashboard.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One choice of the reject-express spinner. toString gives the label the spinner shows, and id
 * goes out as the cancellation setting id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CancellationReason {
    public String id;
    public String reason;

    @Override
    public String toString() {
        return reason;
    }
}
