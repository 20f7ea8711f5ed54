/*
 * Wallet reply whose transactions key holds a JSON array read into a List of Transaction. Jackson
 * takes the element type from the generic parameter of the setter, and both fields stay null if
 * their keys are absent.
 */
package com.brarizo.sejasaapp.model.v2.base.wallet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionsResponse {
    private String error;
    private List<Transaction> transactions;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }
}
