/*
 * Jackson fills each field from the key named like its getter and ignores the rest. Three groups
 * share the class: a failure text, an account-block state with its end date and reason, and on
 * success the form contents. Fields of any group the answer leaves out keep null or 0, and the two
 * integer ids read 0 when absent, so 0 can't be told apart from a real id here.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.getinvoiceform;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The payment request form: the quote's work scope and the business profile's bank account. A
 * non-null status means the account is suspended; error is set when the form can't be loaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private String status;
    /**
     * Raw text with no date parsing; null when its key is absent.
     */
    private String until_date_blocked;
    private String reason_banned;
    /**
     * The quote this form belongs to; 0 if the key is missing.
     */
    private int quote_id;
    private int business_profile_id;
    /**
     * explanation and price are Strings, like the matching fields of QuoteAttributes, so they can
     * be copied across without conversion.
     */
    private String explanation;
    private String price;
    /**
     * The four bank fields are all text, so the account number keeps any leading zeros and can't
     * overflow a numeric type.
     */
    private String account_name;
    private String account_no;
    private String bank_name;
    private String bank_branch;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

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

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }
}
