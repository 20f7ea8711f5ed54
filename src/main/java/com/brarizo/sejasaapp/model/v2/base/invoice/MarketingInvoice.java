/*
 * One class serves two answers, so in any instance the fields filled only by the other answer keep
 * their defaults: null for the strings and 0 for the id and the count. Jackson matches each field
 * to the key named like its getter.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A marketing-fee invoice the pro still has to pay. The list answer fills the six shown fields;
 * the unpaid-count answer fills unpaid_marketing_invoice_count. Fee and due date are kept as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketingInvoice {
    private int id;
    private String sp_name;
    private String sp_email;
    private String customer_name;
    /**
     * Kept as the server's text; no date parsing or time zone handling happens here.
     */
    private String due_date;
    /**
     * Text, so summing several invoices needs each parsed first; joining the strings would give
     * concatenated digits, not a total.
     */
    private String marketing_fee;
    /**
     * Also 0 when the key is missing, so a 0 here can't tell "none unpaid" from "not sent".
     */
    private int unpaid_marketing_invoice_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public String getSp_email() {
        return sp_email;
    }

    public void setSp_email(String sp_email) {
        this.sp_email = sp_email;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getMarketing_fee() {
        return marketing_fee;
    }

    public void setMarketing_fee(String marketing_fee) {
        this.marketing_fee = marketing_fee;
    }

    public int getUnpaid_marketing_invoice_count() {
        return unpaid_marketing_invoice_count;
    }

    public void setUnpaid_marketing_invoice_count(int unpaid_marketing_invoice_count) {
        this.unpaid_marketing_invoice_count = unpaid_marketing_invoice_count;
    }
}
