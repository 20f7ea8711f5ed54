/*
 * Holds one business category's charge percentage and post-service deduction settings, read from
 * JSON with unknown keys skipped. All values stay strings, so callers must parse them.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCategory {
    private String charge_amount_percentage_active_status;
    private String charge_amount_percentage;
    public String post_service_deduction_type;
    /**
     * Jackson fills this public list directly with MultiStage rows. It stays null when the payload
     * has no such key.
     */
    public List<MultiStage> post_service_multi_stage_collection;

    public String isCharge_amount_percentage_active_status() {
        return charge_amount_percentage_active_status;
    }

    public void setCharge_amount_percentage_active_status(String charge_amount_percentage_active_status) {
        this.charge_amount_percentage_active_status = charge_amount_percentage_active_status;
    }

    public String getCharge_amount_percentage() {
        return charge_amount_percentage;
    }

    public void setCharge_amount_percentage(String charge_amount_percentage) {
        this.charge_amount_percentage = charge_amount_percentage;
    }
}
