package com.brarizo.sejasaapp.model.v2.base.invoice.request.create;

import com.brarizo.sejasaapp.model.v2.base.invoice.Invoice;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of createInvoice; the invoice goes under the "invoice" key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestBody {
    private Invoice invoice;

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
}
