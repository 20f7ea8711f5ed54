/*
 * Carries one decoded JSON reply: a status, the until_date_blocked and reason_banned strings, a
 * quote id, an InvoiceListItem array and an error. Jackson fills it through the setters, whose
 * names give the JSON keys, so renaming a setter stops its key from being read.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.invoice.InvoiceListItem;

/**
 * Keys in the reply that have no matching setter are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String status;
    private String until_date_blocked;
    private String reason_banned;
    /**
     * An int cannot be null, so a reply without quote_id leaves this at 0.
     */
    private int quote_id;
    private InvoiceListItem[] invoices;
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUntil_date_blocked() {
        return until_date_blocked;
    }

    public void setUntil_date_blocked(String until_date_blocked) {
        this.until_date_blocked = until_date_blocked;
    }

    public String getReason_banned() {
        return reason_banned;
    }

    public void setReason_banned(String reason_banned) {
        this.reason_banned = reason_banned;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public InvoiceListItem[] getInvoices() {
        return invoices;
    }

    public void setInvoices(InvoiceListItem[] invoices) {
        this.invoices = invoices;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
