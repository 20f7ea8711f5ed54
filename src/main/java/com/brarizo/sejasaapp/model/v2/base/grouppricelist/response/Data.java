/*
 * Wraps the express invoice of a response together with an errors list, a public field that stays
 * null unless errors are given.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

import java.util.List;

public class Data {
    private InvoiceExpress invoice_express;
    public List<Reasons> errors = null;

    public InvoiceExpress getInvoice_express() {
        return invoice_express;
    }

    public void setInvoice_express(InvoiceExpress invoice_express) {
        this.invoice_express = invoice_express;
    }
}
