/*
 * Models one row of an invoice list. It can be filled in two ways: by Jackson through the
 * no-argument constructor and the setters, or from an InvoiceParcel, which copies every field
 * across one for one. The parcel path lets a list item be rebuilt from the form passed between
 * screens without going back to JSON. Dates, money and state values all stay as raw strings from
 * the server.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.parcelable.InvoiceParcel;

/**
 * Unknown keys in each list element are ignored, so the server may add fields without breaking
 * parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceListItem {
    private int id;
    private String description;
    private int quote_id;
    private int business_profile_id;
    private int issuer_id;
    private String grand_total;
    /**
     * Primitive flag: false when absent, never null.
     */
    private boolean is_latest;
    /**
     * All three timestamps are kept as unparsed strings, null when the key is missing.
     */
    private String sent_at;
    private String created_at;
    private String updated_at;
    /**
     * Disbursement values stay as text and are not linked to the Disbursements type.
     */
    private String first_disburse;
    private String second_disburse;
    private String payment_state;
    private String status_invoice;

    /**
     * Needed because declaring the parcel constructor removes the implicit default one, and
     * Jackson needs a no-argument constructor to create instances.
     */
    public InvoiceListItem() {
    }

    /**
     * Copies all fourteen fields from the parcel in the order they are declared. A null parcel
     * throws NullPointerException on the first read. When a field is added, both this constructor
     * and InvoiceParcel must carry it, or it is silently lost on the round trip.
     */
    public InvoiceListItem(InvoiceParcel ip) {
        id = ip.getId();
        description = ip.getDescription();
        quote_id = ip.getQuote_id();
        business_profile_id = ip.getBusiness_profile_id();
        issuer_id = ip.getIssuer_id();
        grand_total = ip.getGrand_total();
        is_latest = ip.is_latest();
        sent_at = ip.getSent_at();
        created_at = ip.getCreated_at();
        updated_at = ip.getUpdated_at();
        first_disburse = ip.getFirst_disburse();
        second_disburse = ip.getSecond_disburse();
        payment_state = ip.getPayment_state();
        status_invoice = ip.getStatus_invoice();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public int getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(int issuer_id) {
        this.issuer_id = issuer_id;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * Reads the same field that setIs_latest writes, but the method name drops the get/is prefix
     * used by the other accessors.
     */
    public boolean is_latest() {
        return is_latest;
    }

    public void setIs_latest(boolean is_latest) {
        this.is_latest = is_latest;
    }

    public String getSent_at() {
        return sent_at;
    }

    public void setSent_at(String sent_at) {
        this.sent_at = sent_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getFirst_disburse() {
        return first_disburse;
    }

    public void setFirst_disburse(String first_disburse) {
        this.first_disburse = first_disburse;
    }

    public String getSecond_disburse() {
        return second_disburse;
    }

    public void setSecond_disburse(String second_disburse) {
        this.second_disburse = second_disburse;
    }

    public String getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(String payment_state) {
        this.payment_state = payment_state;
    }

    public String getStatus_invoice() {
        return status_invoice;
    }

    public void setStatus_invoice(String status_invoice) {
        this.status_invoice = status_invoice;
    }
}
