/*
 * Holds the payout breakdown for an invoice: two disbursement stages, each with a paid flag and an
 * amount, plus a commission and a remaining balance. It is a plain Jackson-mapped bean, and the
 * get ResponseBody nests it under disbursements next to its have_disbursements flag. It does no
 * arithmetic of its own. The balance is stored as received and is not derived here from the two
 * amounts and the commission.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped rather than failing the whole parse, so extra server fields do not
 * break mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Disbursements {
    /**
     * Defaults to false when the key is absent, so a missing flag reads the same as unpaid.
     */
    private boolean first_disbursement_paid;
    /**
     * Amounts are kept as text, unparsed, and stay null when the key is absent.
     */
    private String first_disbursement_amount;

    private boolean second_disbursement_paid;
    private String second_disbursement_amount;

    private String sejasa_commission;
    private String balance_to_disburse;

    public boolean isFirst_disbursement_paid() {
        return first_disbursement_paid;
    }

    public void setFirst_disbursement_paid(boolean first_disbursement_paid) {
        this.first_disbursement_paid = first_disbursement_paid;
    }

    public String getFirst_disbursement_amount() {
        return first_disbursement_amount;
    }

    public void setFirst_disbursement_amount(String first_disbursement_amount) {
        this.first_disbursement_amount = first_disbursement_amount;
    }

    public boolean isSecond_disbursement_paid() {
        return second_disbursement_paid;
    }

    public void setSecond_disbursement_paid(boolean second_disbursement_paid) {
        this.second_disbursement_paid = second_disbursement_paid;
    }

    public String getSecond_disbursement_amount() {
        return second_disbursement_amount;
    }

    public void setSecond_disbursement_amount(String second_disbursement_amount) {
        this.second_disbursement_amount = second_disbursement_amount;
    }

    public String getSejasa_commission() {
        return sejasa_commission;
    }

    public void setSejasa_commission(String sejasa_commission) {
        this.sejasa_commission = sejasa_commission;
    }

    public String getBalance_to_disburse() {
        return balance_to_disburse;
    }

    public void setBalance_to_disburse(String balance_to_disburse) {
        this.balance_to_disburse = balance_to_disburse;
    }
}
