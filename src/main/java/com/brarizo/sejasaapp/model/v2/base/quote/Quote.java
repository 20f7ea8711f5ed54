/*
 * Holds one quote record as read from JSON: numeric ids linking it to a quote request and a
 * business profile, text fields for pricing, explanation, status and timestamps, and three boolean
 * flags. Each field has its own accessor pair, and nothing here validates or derives values.
 */
package com.brarizo.sejasaapp.model.v2.base.quote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra keys in the JSON are ignored, so the server can add fields without breaking
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Quote {
    /**
     * Primitive ids default to 0 when the key is absent, so 0 cannot be told apart from a missing
     * id.
     */
    private int id;
    private int quote_request_id;
    private int business_profile_id;
    private String pricing_type;
    private String explanation;
    /**
     * Timestamps stay as the raw strings sent by the server; callers must parse them themselves.
     */
    private String created_at;
    private String updated_at;
    private String status;
    private String approved_time;
    /**
     * Absent boolean keys leave these flags false, the Java default.
     */
    private boolean first_comment;
    private boolean is_clicked;
    private boolean viewed_by_customer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuote_request_id() {
        return quote_request_id;
    }

    public void setQuote_request_id(int quote_request_id) {
        this.quote_request_id = quote_request_id;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public String getPricing_type() {
        return pricing_type;
    }

    public void setPricing_type(String pricing_type) {
        this.pricing_type = pricing_type;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApproved_time() {
        return approved_time;
    }

    public void setApproved_time(String approved_time) {
        this.approved_time = approved_time;
    }

    /**
     * Boolean fields here use is-prefixed getters, the bean convention for booleans.
     */
    public boolean isFirst_comment() {
        return first_comment;
    }

    public void setFirst_comment(boolean first_comment) {
        this.first_comment = first_comment;
    }

    public boolean is_clicked() {
        return is_clicked;
    }

    public void setIs_clicked(boolean is_clicked) {
        this.is_clicked = is_clicked;
    }

    public boolean isViewed_by_customer() {
        return viewed_by_customer;
    }

    public void setViewed_by_customer(boolean viewed_by_customer) {
        this.viewed_by_customer = viewed_by_customer;
    }
}
