/*
 * Plain holder for one wallet transaction: two integer ids and a set of strings, including money
 * amounts and timestamps that stay as text with no parsing or arithmetic. Two getters,
 * getDescription and getCompleted_at, pass their value through TextUtil.checkNull before returning
 * it. Every other getter returns its stored field unchanged. The two public fields have no
 * accessors and are read and written directly by name.
 */
package com.brarizo.sejasaapp.model.v2.base.wallet;

import com.brarizo.sejasaapp.helper.TextUtil;

public class Transaction {
    /**
     * Unset ints default to 0, so a zero here cannot be told apart from a missing id.
     */
    private int quote_id, quote_request_id;
    /**
     * Amounts and fees are held as strings, so any arithmetic on them needs parsing by the caller
     * first.
     */
    private String location, state, transaction_text, description, amount_before_admin_fee, admin_fee,
            amount, completed_at, state_text, created_at, transaction_type;

    /**
     * Public with no getter or setter, so it is read and assigned straight through the field.
     */
    public boolean hide_detail_job_link;
    public String error_message;

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public int getQuote_request_id() {
        return quote_request_id;
    }

    public void setQuote_request_id(int quote_request_id) {
        this.quote_request_id = quote_request_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAmount_before_admin_fee() {
        return amount_before_admin_fee;
    }

    public void setAmount_before_admin_fee(String amount_before_admin_fee) {
        this.amount_before_admin_fee = amount_before_admin_fee;
    }

    public String getAdmin_fee() {
        return admin_fee;
    }

    public void setAdmin_fee(String admin_fee) {
        this.admin_fee = admin_fee;
    }

    public String getTransaction_text() {
        return transaction_text;
    }

    public void setTransaction_text(String transaction_text) {
        this.transaction_text = transaction_text;
    }

    public String getDescription() {
        // Unlike the plain getters, the returned value goes through TextUtil.checkNull. The field
        // itself keeps whatever the setter stored.
        return TextUtil.checkNull(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getState_text() {
        return state_text;
    }

    public void setState_text(String state_text) {
        this.state_text = state_text;
    }

    public String getCompleted_at() {
        // Passed through TextUtil.checkNull like getDescription. getCreated_at, by contrast,
        // returns its field raw.
        return TextUtil.checkNull(completed_at);
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
