/*
 * Full record of one pinned quote, read by Jackson straight into public fields whose names match
 * the JSON keys; undeclared keys are skipped. Fields typed Object accept any JSON value, so they
 * end up holding a String, number, Boolean, List, Map or null, depending on what arrives. The
 * statistics field nests another model class.
 */
package com.brarizo.sejasaapp.model.v2.base.pinned;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.Statistics;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Quote {
    /**
     * Boxed Integer and Boolean fields stay null when a key is missing, so callers can tell absent
     * apart from zero or false.
     */
    public Integer id;
    public String explanation;
    public String pricing_type;
    /**
     * Declared Object, so a reader must check its runtime type, for example Integer or String,
     * before casting.
     */
    public Object price;
    /**
     * Timestamps such as this one stay raw strings; no date parsing happens here.
     */
    public String approved_time;
    public String status;
    public Boolean selected;
    public Object reject_reason;
    public String status_state;
    public Object price_type_others;
    public String pinned_at;
    public String aasm_state;
    public String type_point;
    public Integer city_id;
    public Integer deduction_point;
    public Boolean deducted_connection_fee;
    public Boolean deducted_quoting_fee;
    public Integer user_id;
    public Boolean free;
    public Integer quote_number;
    public Object auto_approve_at;
    public Object connected_date;
    public Boolean direct_request_quote;
    public Boolean super_partner;
    public Object redeem_cashback;
    public Integer quote_request_id;
    public Object request_bill_at;
    public Boolean notify_sejasa_pay;
    public Boolean is_completed_by_admin;
    public String resource;
    public Object sent_at;
    public Boolean merge_point;
    public Integer business_profile_id;
    public Object case_id;
    public Object clicked_at;
    public Object has_rejected_by;
    public Object customer_rejected_at;
    public Boolean sp_call;
    /**
     * Bound as a nested object of the Statistics model.
     */
    public Statistics statistics;
    public Object redeem_promo;
    public Object customer_first_viewed;
    public Object customer_first_viewed_at;
    public String booked_at;
    public Boolean first_chat_sp;
    public Boolean is_send_insufficient_credit;
    public Integer business_category_id;
    public Boolean is_auto_complete;
    public Boolean sp_read;
    public Boolean viewed_by_customer;
    public Boolean first_comment;
    public Boolean is_clicked;
    public Boolean is_bp_viewed;
    public String viewed_by_customer_at;
    public Boolean customer_read;
    public Boolean has_express_rejected;
    public String completed_at;
    public String created_at;
    public String updated_at;
    public Boolean customer_rejected;
    /**
     * The only primitive field: a missing key leaves it at 0, which looks the same as an explicit
     * 0.
     */
    public int force_day_complete;

}
