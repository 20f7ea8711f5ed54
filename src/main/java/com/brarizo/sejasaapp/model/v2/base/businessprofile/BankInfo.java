/*
 * Four bank account fields, each a string, set through setters and written by Jackson under keys
 * that match the field names.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Sent under the "business_profile" key of the bank update body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BankInfo {
    private String account_name;
    /**
     * The account number is text, so leading zeros and long digit runs survive that a numeric type
     * would lose.
     */
    private String account_no;
    private String bank_branch;
    private String bank_name;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
