/*
 * Wraps the marketing_invoices array of a decoded JSON reply. Jackson sets it through
 * setMarketing_invoices, and the array stays null when the key is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data
{
    private MarketingInvoice[] marketing_invoices;

    public MarketingInvoice[] getMarketing_invoices() {
        return marketing_invoices;
    }

    public void setMarketing_invoices(MarketingInvoice[] marketing_invoices) {
        this.marketing_invoices = marketing_invoices;
    }
}
