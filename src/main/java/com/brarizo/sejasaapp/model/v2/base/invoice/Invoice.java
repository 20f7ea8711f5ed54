/*
 * Describes an invoice by the quote it belongs to, the business profile that issues it, the nested
 * quote attributes, a description and a grand total. It is a plain Jackson bean with no logic, and
 * its accessor names give JSON keys that match the underscore field names.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Invoice {
    /**
     * Both ids are primitives, so a missing key leaves 0 instead of null.
     */
    private int quote_id;
    private int business_profile_id;
    private QuoteAttributes quote_attributes;
    private String description;
    /**
     * Kept as text, so any number formatting is left to the caller.
     */
    private String grand_total;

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

    public QuoteAttributes getQuote_attributes() {
        return quote_attributes;
    }

    public void setQuote_attributes(QuoteAttributes quote_attributes) {
        this.quote_attributes = quote_attributes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }
}
