/*
 * Wraps a single text total of customer payments, null when absent; the get ResponseBody nests it
 * as paid_payments.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaidPayments {
    private String total_paid_by_customer;

    public String getTotal_paid_by_customer() {
        return total_paid_by_customer;
    }

    public void setTotal_paid_by_customer(String total_paid_by_customer) {
        this.total_paid_by_customer = total_paid_by_customer;
    }
}
