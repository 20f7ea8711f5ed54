/*
 * Wallet reply with an error text and a Transactions object, both read by Jackson. Each stays null
 * when its key is absent, and other keys are ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.wallet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private String error;
    private Transactions transactions;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Transactions getTransactions() {
        return transactions;
    }

    public void setTransactions(Transactions transactions) {
        this.transactions = transactions;
    }
}
