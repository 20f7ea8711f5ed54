package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Where a booked job's payment stands. code 0 means no payment state; 1 is pending, 2 to 6 are the
 * later steps. invoice_amount is text and may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentStates {
    private int code;
    private String payment_state;
    private int percentage;
    private String invoice_amount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(String payment_state) {
        this.payment_state = payment_state;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }
}
