/*
 * Outer layer of the balance reply: its balance key holds a Balance, which in turn holds the
 * figures under data.
 */
package com.brarizo.sejasaapp.model.v2.base.balance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private Balance balance;

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }
}
