/*
 * Carries one rating record for a business profile, read from JSON by Jackson with unknown keys
 * ignored. The *_score fields, the highest_*_score fields and both totals are kept as text, while
 * the per-aspect *_rating fields are primitive ints. Nothing is computed here: each getter returns
 * exactly what was set, and no field is checked against any other.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Ignoring unknown keys lets a response carry extra fields without breaking the read. Those extra
 * values are discarded, not kept anywhere.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rating {
    /**
     * The int fields (id, business_profile_id and the five *_rating values) default to 0 when
     * their key is missing, so a 0 cannot be told apart from an absent value.
     */
    private int id;
    private int business_profile_id;
    /**
     * Scores are strings, so any arithmetic or comparison needs the caller to parse them first. A
     * missing key leaves null, which a call such as Double.parseDouble rejects with an exception.
     */
    private String overall_score;
    private String quality_score;
    /**
     * Jackson maps this field through setTimelineness_score, so the JSON key read into it is
     * timelineness_score. That spelling differs from timeliness_rating and
     * highest_timeliness_score below.
     */
    private String timelineness_score;
    private String value_for_money_score;
    private String service_score;
    /**
     * Timestamps are kept as raw text. No date parsing or time zone handling happens in this
     * class.
     */
    private String created_at;
    private String updated_at;
    private int overall_rating;
    private int quality_rating;
    private int timeliness_rating;
    private int value_for_money_rating;
    private int service_rating;
    /**
     * total_rating and total_score are text even though the per-aspect ratings are ints. Nothing
     * here derives them from the int fields or checks them against those fields.
     */
    private String total_rating;
    private String total_score;
    /**
     * The highest_* fields are separate values taken from the response, not maxima computed from
     * the fields above. A caller comparing a score with its highest value must parse both strings.
     */
    private String highest_quality_score;
    private String highest_timeliness_score;
    private String highest_value_for_money_score;
    private String highest_service_score;
    private String highest_overall_score;
    private String highest_total_score;

    /**
     * Jackson uses this no-argument constructor to create an instance before it calls the setters.
     */
    public Rating() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public String getOverall_score() {
        return overall_score;
    }

    public void setOverall_score(String overall_score) {
        this.overall_score = overall_score;
    }

    public String getQuality_score() {
        return quality_score;
    }

    public void setQuality_score(String quality_score) {
        this.quality_score = quality_score;
    }

    public String getTimelineness_score() {
        return timelineness_score;
    }

    public void setTimelineness_score(String timelineness_score) {
        this.timelineness_score = timelineness_score;
    }

    public String getValue_for_money_score() {
        return value_for_money_score;
    }

    public void setValue_for_money_score(String value_for_money_score) {
        this.value_for_money_score = value_for_money_score;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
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

    public int getOverall_rating() {
        return overall_rating;
    }

    public void setOverall_rating(int overall_rating) {
        this.overall_rating = overall_rating;
    }

    public int getQuality_rating() {
        return quality_rating;
    }

    public void setQuality_rating(int quality_rating) {
        this.quality_rating = quality_rating;
    }

    public int getTimeliness_rating() {
        return timeliness_rating;
    }

    public void setTimeliness_rating(int timeliness_rating) {
        this.timeliness_rating = timeliness_rating;
    }

    public int getValue_for_money_rating() {
        return value_for_money_rating;
    }

    public void setValue_for_money_rating(int value_for_money_rating) {
        this.value_for_money_rating = value_for_money_rating;
    }

    public int getService_rating() {
        return service_rating;
    }

    public void setService_rating(int service_rating) {
        this.service_rating = service_rating;
    }

    public String getTotal_rating() {
        return total_rating;
    }

    public void setTotal_rating(String total_rating) {
        this.total_rating = total_rating;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getHighest_quality_score() {
        return highest_quality_score;
    }

    public void setHighest_quality_score(String highest_quality_score) {
        this.highest_quality_score = highest_quality_score;
    }

    public String getHighest_timeliness_score() {
        return highest_timeliness_score;
    }

    public void setHighest_timeliness_score(String highest_timeliness_score) {
        this.highest_timeliness_score = highest_timeliness_score;
    }

    public String getHighest_value_for_money_score() {
        return highest_value_for_money_score;
    }

    public void setHighest_value_for_money_score(String highest_value_for_money_score) {
        this.highest_value_for_money_score = highest_value_for_money_score;
    }

    public String getHighest_service_score() {
        return highest_service_score;
    }

    public void setHighest_service_score(String highest_service_score) {
        this.highest_service_score = highest_service_score;
    }

    public String getHighest_overall_score() {
        return highest_overall_score;
    }

    public void setHighest_overall_score(String highest_overall_score) {
        this.highest_overall_score = highest_overall_score;
    }

    public String getHighest_total_score() {
        return highest_total_score;
    }

    public void setHighest_total_score(String highest_total_score) {
        this.highest_total_score = highest_total_score;
    }
}
