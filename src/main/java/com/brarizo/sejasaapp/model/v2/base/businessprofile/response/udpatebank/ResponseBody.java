/*
 * Answer of the bank account update: an error text, an account-block state with its date and
 * reason, and the four bank account fields. Jackson fills each from the key named like its getter
 * and leaves any absent key's field null, since every field is a reference type.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The package name keeps the spelling its callers use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String error;
    private String status;
    /**
     * Kept as the raw text from JSON; no date parsing happens here, so a format change reaches the
     * caller as it is.
     */
    private String until_date_blocked;
    private String reason_banned;
    private String account_name;
    /**
     * Text rather than a number, so leading zeros survive and a long account number can't overflow
     * an int or long.
     */
    private String account_no;
    private String bank_name;
    private String bank_branch;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUntil_date_blocked() {
        return until_date_blocked;
    }

    public void setUntil_date_blocked(String until_date_blocked) {
        this.until_date_blocked = until_date_blocked;
    }

    public String getReason_banned() {
        return reason_banned;
    }

    public void setReason_banned(String reason_banned) {
        this.reason_banned = reason_banned;
    }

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

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }
}
