/*
 * One label and amount pair from a detailed disbursement list; it has getters only.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.get;

public class DetailDisbursement {
    private String label;
    private String amount;

    public String getLabel() {
        return label;
    }

    public String getAmount() {
        return amount;
    }
}
