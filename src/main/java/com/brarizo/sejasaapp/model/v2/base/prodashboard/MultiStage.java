/*
 * One stage row of a deduction setting, read from JSON with unknown keys ignored; its price bounds
 * and percentage stay unparsed strings.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiStage {
    public int id;
    public String max_price;
    public int settingable_id;
    public String created_at;
    public String updated_at;
    public String min_price;
    public String deduction_percentage;
    public String settingable_type;
}
