/*
 * Balance snapshot with two wallet amounts held as Strings, plus an admin-fee wallet and three
 * point counts held as ints. Each of these has a getter and setter pair, while the
 * deposit-unlimited flag is a bare public field.
 */
package com.brarizo.sejasaapp.model.v2.base.balance;

public class Data {

    /**
     * The wallet amounts are Strings, unlike the int fields below, so any arithmetic on them needs
     * parsing by the caller.
     */
    private  String available_wallet;
    private String pending_wallet;
    private int free_admin_fee_wallet;
    private int credit_point;
    private int deposit_point;
    private int free_point;

    /**
     * Public field with no accessors, so it is read and written directly; it is false until
     * something assigns it.
     */
    public boolean is_deposit_unlimited;

    /**
     * Leaves the Strings null and the numbers 0, giving a bean-style binder an empty instance to
     * fill through the setters.
     */
    public Data(){

    }

    public String getAvailable_wallet (){
        return available_wallet;
    }

    public void setAvailable_wallet (String available_wallet){
        this.available_wallet = available_wallet;
    }

    public String getPending_wallet (){
        return pending_wallet;
    }

    public void setPending_wallet (String pending_wallet){
        this.pending_wallet = pending_wallet;
    }

    public int getFree_admin_fee_wallet (){
        return free_admin_fee_wallet;
    }

    public void setFree_admin_fee_wallet (int free_admin_fee_wallet){
        this.free_admin_fee_wallet = free_admin_fee_wallet;
    }

    public int getCredit_point (){
        return credit_point;
    }

    public void setCredit_point (int credit_point){
        this.credit_point = credit_point;
    }

    public int getDeposit_point (){
        return deposit_point;
    }

    public void setDeposit_point (int deposit_point){
        this.deposit_point = deposit_point;
    }

    public int getFree_point (){
        return free_point;
    }

    public void setFree_point (int free_point){
        this.free_point = free_point;
    }
}
