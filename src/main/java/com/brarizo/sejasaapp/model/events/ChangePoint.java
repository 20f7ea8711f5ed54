/*
 * Event carrying credit, deposit and free amounts as strings plus an unlimited flag; every value
 * is set in the constructor and can only be read afterwards.
 */
package com.brarizo.sejasaapp.model.events;

public class ChangePoint {

    private String credit;
    private String deposit;
    private String free;
    private boolean isUnlimited;

    public ChangePoint(String credit, String deposit, String free, boolean isUnlimited) {
        this.credit = credit;
        this.deposit = deposit;
        this.free = free;
        this.isUnlimited = isUnlimited;
    }

    public String getCredit() {
        return credit;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getFree() {
        return free;
    }

    public boolean isUnlimited() {
        return isUnlimited;
    }
}
