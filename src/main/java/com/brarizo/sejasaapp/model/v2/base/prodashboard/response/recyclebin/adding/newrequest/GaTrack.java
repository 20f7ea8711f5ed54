/*
 * Holds thirteen string values as a mutable bean, with no logic between each field and its paired
 * getter and setter. A Quote keeps one instance in its gaTrack field, so this class supplies data
 * nested inside that object.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.newrequest;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and is filled one setter at a time. No field is required, and nothing checks that fields set
 * together are consistent.
 */
public class GaTrack {

    /**
     * Every field is a String with no format check. An empty string and null stay distinct values,
     * and a setter given null simply clears its field.
     */
    private String gaInput;
    private String referralMulti;
    private String sourceMulti;
    private String campaignMulti;
    private String mediumMulti;
    private String termMulti;
    private String contentMulti;
    /**
     * The six Last fields mirror the six Multi fields name for name. Each pair is stored
     * independently, so updating one never changes the other.
     */
    private String referralLast;
    private String sourceLast;
    private String campaignLast;
    private String mediumLast;
    private String termLast;
    private String contentLast;

    public String getGaInput() {
        return gaInput;
    }

    public void setGaInput(String gaInput) {
        this.gaInput = gaInput;
    }

    public String getReferralMulti() {
        return referralMulti;
    }

    public void setReferralMulti(String referralMulti) {
        this.referralMulti = referralMulti;
    }

    public String getSourceMulti() {
        return sourceMulti;
    }

    public void setSourceMulti(String sourceMulti) {
        this.sourceMulti = sourceMulti;
    }

    public String getCampaignMulti() {
        return campaignMulti;
    }

    public void setCampaignMulti(String campaignMulti) {
        this.campaignMulti = campaignMulti;
    }

    public String getMediumMulti() {
        return mediumMulti;
    }

    public void setMediumMulti(String mediumMulti) {
        this.mediumMulti = mediumMulti;
    }

    public String getTermMulti() {
        return termMulti;
    }

    public void setTermMulti(String termMulti) {
        this.termMulti = termMulti;
    }

    public String getContentMulti() {
        return contentMulti;
    }

    public void setContentMulti(String contentMulti) {
        this.contentMulti = contentMulti;
    }

    public String getReferralLast() {
        return referralLast;
    }

    public void setReferralLast(String referralLast) {
        this.referralLast = referralLast;
    }

    public String getSourceLast() {
        return sourceLast;
    }

    public void setSourceLast(String sourceLast) {
        this.sourceLast = sourceLast;
    }

    public String getCampaignLast() {
        return campaignLast;
    }

    public void setCampaignLast(String campaignLast) {
        this.campaignLast = campaignLast;
    }

    public String getMediumLast() {
        return mediumLast;
    }

    public void setMediumLast(String mediumLast) {
        this.mediumLast = mediumLast;
    }

    public String getTermLast() {
        return termLast;
    }

    public void setTermLast(String termLast) {
        this.termLast = termLast;
    }

    public String getContentLast() {
        return contentLast;
    }

    public void setContentLast(String contentLast) {
        this.contentLast = contentLast;
    }
}
