/*
 * Wraps a single MarketingInvoice read from the marketing_invoice key of a JSON reply, rather than
 * an array; it is null when the key is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data
{
    private MarketingInvoice marketing_invoice;

    public MarketingInvoice getMarketing_invoice() {
        return marketing_invoice;
    }

    public void setMarketing_invoice(MarketingInvoice marketing_invoice) {
        this.marketing_invoice = marketing_invoice;
    }
}
