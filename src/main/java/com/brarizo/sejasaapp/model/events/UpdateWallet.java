package com.brarizo.sejasaapp.model.events;

/**
 * Event carrying three wallet amounts, balance on hold, total balance and disbursement, all as
 * strings. There are no setters, so each value is fixed at construction, and receivers must parse
 * the strings to do arithmetic.
 */
public class UpdateWallet {

    String balanceOnHold;
    String totalBalance;
    String disbursment;

    public UpdateWallet(String balanceOnHold, String totalBalance, String disbursment) {
        this.balanceOnHold = balanceOnHold;
        this.totalBalance = totalBalance;
        this.disbursment = disbursment;
    }

    public String getBalanceOnHold() {
        return balanceOnHold;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getDisbursement() {
        return disbursment;
    }

}
