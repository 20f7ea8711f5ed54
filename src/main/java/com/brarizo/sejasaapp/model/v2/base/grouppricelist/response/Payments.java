/*
 * One entry per payment on the invoice; amount is an int, unlike the text prices of invoice lines,
 * and reads as 0 when its key is absent, while a value past Integer.MAX_VALUE can't be held.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One payment made against an invoice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payments {
    private String payment_method;
    private int amount;

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
