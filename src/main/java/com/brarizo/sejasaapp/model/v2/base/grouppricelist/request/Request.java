/*
 * Top-level express invoice request: a mobile token string paired with the invoice line items to
 * submit; both are null until set.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.request;

public class Request {
    private String mobile_token;
    private InvoiceExpress invoice_express;

    public String getMobile_token() {
        return mobile_token;
    }

    public void setMobile_token(String mobile_token) {
        this.mobile_token = mobile_token;
    }

    public InvoiceExpress getInvoice_express() {
        return invoice_express;
    }

    public void setInvoice_express(InvoiceExpress invoice_express) {
        this.invoice_express = invoice_express;
    }
}
