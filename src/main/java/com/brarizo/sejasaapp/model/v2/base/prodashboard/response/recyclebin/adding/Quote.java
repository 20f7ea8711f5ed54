/*
 * Models one quote record as mutable fields with matching getters and setters, plus a nested
 * Statistics object that holds review and star counts. Every numeric and flag field uses a boxed
 * type, so null marks a value that was never set. Timestamps are kept as strings, and several
 * fields are typed Object so they can hold any value. No method reads another field or checks its
 * input, so calls can come in any order.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding;

public class Quote
{
    /**
     * Boxed Integer, so an unset id is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;

    private Integer quote_request_id;

    private Integer business_profile_id;

    /**
     * Typed Object, so price may hold a string, a number, a map or null; test its runtime type
     * before casting, because a wrong cast throws ClassCastException.
     */
    private Object price;

    private Object pricing_type;

    private Object explanation;

    /**
     * Status is free text, and no fixed set of values is enforced here.
     */
    private String status;

    /**
     * This and the other string timestamps are held as raw text that nothing here parses, so
     * comparing two of them compares characters, not points in time.
     */
    private String approved_time;

    private Object case_id;

    /**
     * Boolean flags can be true, false or null; if (getFirst_comment()) throws
     * NullPointerException when the flag was never set, while
     * Boolean.TRUE.equals(getFirst_comment()) treats null as false.
     */
    private Boolean first_comment;

    private Boolean is_clicked;

    private Boolean viewed_by_customer;

    /**
     * connected_date is Object while booked_at and completed_at are String, so these timestamps
     * need different handling when read.
     */
    private Object connected_date;

    private String viewed_by_customer_at;

    private Boolean sp_read;

    private Boolean customer_read;

    private String booked_at;

    private String completed_at;

    private Integer user_id;

    private Boolean has_express_rejected;

    private Object reject_reason;

    private String customer_first_viewed;

    /**
     * customer_first_viewed is a String but its companion customer_first_viewed_at is an Object,
     * so the pair is read with different types.
     */
    private Object customer_first_viewed_at;

    private Boolean deducted_quoting_fee;

    private Boolean deducted_connection_fee;

    private String created_at;

    private String updated_at;

    /**
     * A null deduction_point makes expressions such as getDeduction_point() + 1 throw on unboxing,
     * so check for null first.
     */
    private Integer deduction_point;

    private Object sent_at;

    private Object request_bill_at;

    private Boolean notify_sejasa_pay;

    private Boolean sp_call;

    private String type_point;

    private Boolean merge_point;

    private Boolean first_chat_sp;

    private Boolean is_bp_viewed;

    /**
     * Stays null until setStatistics is called, so getStatistics().getReviews_count() needs null
     * checks at both levels.
     */
    private Statistics statistics;

    private Boolean direct_request_quote;

    /**
     * A Double that is null when unset; getRespond_time() * 2 unboxes it and throws
     * NullPointerException in that case.
     */
    private Double respond_time;

    private Object has_rejected_by;

    private Boolean customer_rejected;

    private Object customer_rejected_at;

    /**
     * Like the other flags, selected has three states, and a fresh Quote reports null rather than
     * false.
     */
    private Boolean selected;


    public Integer getId ()
    {
        return id;
    }

    public void setId (Integer id)
    {
        this.id = id;
    }

    public Integer getQuote_request_id ()
    {
        return quote_request_id;
    }

    public void setQuote_request_id (Integer quote_request_id)
    {
        this.quote_request_id = quote_request_id;
    }

    public Integer getBusiness_profile_id ()
    {
        return business_profile_id;
    }

    public void setBusiness_profile_id (Integer business_profile_id)
    {
        this.business_profile_id = business_profile_id;
    }

    /**
     * Returns the stored Object unchanged; whatever type was put in by setPrice comes back out.
     */
    public Object getPrice ()
    {
        return price;
    }

    public void setPrice (Object price)
    {
        this.price = price;
    }

    public Object getPricing_type ()
    {
        return pricing_type;
    }

    public void setPricing_type (Object pricing_type)
    {
        this.pricing_type = pricing_type;
    }

    public Object getExplanation ()
    {
        return explanation;
    }

    public void setExplanation (Object explanation)
    {
        this.explanation = explanation;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getApproved_time ()
    {
        return approved_time;
    }

    public void setApproved_time (String approved_time)
    {
        this.approved_time = approved_time;
    }

    public Boolean getFirst_comment ()
    {
        return first_comment;
    }

    public void setFirst_comment (Boolean first_comment)
    {
        this.first_comment = first_comment;
    }

    public Boolean getIs_clicked ()
    {
        return is_clicked;
    }

    public void setIs_clicked (Boolean is_clicked)
    {
        this.is_clicked = is_clicked;
    }

    public Boolean getViewed_by_customer ()
    {
        return viewed_by_customer;
    }

    public void setViewed_by_customer (Boolean viewed_by_customer)
    {
        this.viewed_by_customer = viewed_by_customer;
    }

    public String getViewed_by_customer_at ()
    {
        return viewed_by_customer_at;
    }

    public void setViewed_by_customer_at (String viewed_by_customer_at)
    {
        this.viewed_by_customer_at = viewed_by_customer_at;
    }

    public Boolean getSp_read ()
    {
        return sp_read;
    }

    public void setSp_read (Boolean sp_read)
    {
        this.sp_read = sp_read;
    }

    public Boolean getCustomer_read ()
    {
        return customer_read;
    }

    public void setCustomer_read (Boolean customer_read)
    {
        this.customer_read = customer_read;
    }

    public String getBooked_at ()
    {
        return booked_at;
    }

    public void setBooked_at (String booked_at)
    {
        this.booked_at = booked_at;
    }

    public String getCompleted_at ()
    {
        return completed_at;
    }

    public void setCompleted_at (String completed_at)
    {
        this.completed_at = completed_at;
    }

    public Integer getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (Integer user_id)
    {
        this.user_id = user_id;
    }

    public Boolean getHas_express_rejected ()
    {
        return has_express_rejected;
    }

    public void setHas_express_rejected (Boolean has_express_rejected)
    {
        this.has_express_rejected = has_express_rejected;
    }

    public Object getReject_reason ()
    {
        return reject_reason;
    }

    public void setReject_reason (Object reject_reason)
    {
        this.reject_reason = reject_reason;
    }

    public String getCustomer_first_viewed ()
    {
        return customer_first_viewed;
    }

    public void setCustomer_first_viewed (String customer_first_viewed)
    {
        this.customer_first_viewed = customer_first_viewed;
    }

    public Object getCustomer_first_viewed_at ()
    {
        return customer_first_viewed_at;
    }

    public void setCustomer_first_viewed_at (Object customer_first_viewed_at)
    {
        this.customer_first_viewed_at = customer_first_viewed_at;
    }

    public Boolean getDeducted_quoting_fee ()
    {
        return deducted_quoting_fee;
    }

    public void setDeducted_quoting_fee (Boolean deducted_quoting_fee)
    {
        this.deducted_quoting_fee = deducted_quoting_fee;
    }

    public Boolean getDeducted_connection_fee ()
    {
        return deducted_connection_fee;
    }

    public void setDeducted_connection_fee (Boolean deducted_connection_fee)
    {
        this.deducted_connection_fee = deducted_connection_fee;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public Integer getDeduction_point ()
    {
        return deduction_point;
    }

    public void setDeduction_point (Integer deduction_point)
    {
        this.deduction_point = deduction_point;
    }

    public Object getSent_at ()
    {
        return sent_at;
    }

    public void setSent_at (Object sent_at)
    {
        this.sent_at = sent_at;
    }

    public Object getRequest_bill_at ()
    {
        return request_bill_at;
    }

    public void setRequest_bill_at (Object request_bill_at)
    {
        this.request_bill_at = request_bill_at;
    }

    public Boolean getNotify_sejasa_pay ()
    {
        return notify_sejasa_pay;
    }

    public void setNotify_sejasa_pay (Boolean notify_sejasa_pay)
    {
        this.notify_sejasa_pay = notify_sejasa_pay;
    }

    public Boolean getSp_call ()
    {
        return sp_call;
    }

    public void setSp_call (Boolean sp_call)
    {
        this.sp_call = sp_call;
    }

    public String getType_point ()
    {
        return type_point;
    }

    public void setType_point (String type_point)
    {
        this.type_point = type_point;
    }

    public Boolean getMerge_point ()
    {
        return merge_point;
    }

    public void setMerge_point (Boolean merge_point)
    {
        this.merge_point = merge_point;
    }

    public Boolean getFirst_chat_sp ()
    {
        return first_chat_sp;
    }

    public void setFirst_chat_sp (Boolean first_chat_sp)
    {
        this.first_chat_sp = first_chat_sp;
    }

    public Boolean getIs_bp_viewed ()
    {
        return is_bp_viewed;
    }

    public void setIs_bp_viewed (Boolean is_bp_viewed)
    {
        this.is_bp_viewed = is_bp_viewed;
    }

    /**
     * Returns the same Statistics instance held here, so changes made through it are visible in
     * this Quote.
     */
    public Statistics getStatistics ()
    {
        return statistics;
    }

    /**
     * Stores the reference as given, so later changes to the passed object also show through
     * getStatistics.
     */
    public void setStatistics (Statistics statistics)
    {
        this.statistics = statistics;
    }

    public Boolean getDirect_request_quote ()
    {
        return direct_request_quote;
    }

    public void setDirect_request_quote (Boolean direct_request_quote)
    {
        this.direct_request_quote = direct_request_quote;
    }

    /**
     * Passes back the boxed value without conversion, so a caller that needs a primitive must
     * handle null itself.
     */
    public Double getRespond_time ()
    {
        return respond_time;
    }

    public void setRespond_time (Double respond_time)
    {
        this.respond_time = respond_time;
    }

    public Object getHas_rejected_by ()
    {
        return has_rejected_by;
    }

    public void setHas_rejected_by (Object has_rejected_by)
    {
        this.has_rejected_by = has_rejected_by;
    }

    public Boolean getCustomer_rejected ()
    {
        return customer_rejected;
    }

    public void setCustomer_rejected (Boolean customer_rejected)
    {
        this.customer_rejected = customer_rejected;
    }

    public Object getCustomer_rejected_at ()
    {
        return customer_rejected_at;
    }

    public void setCustomer_rejected_at (Object customer_rejected_at)
    {
        this.customer_rejected_at = customer_rejected_at;
    }

    /**
     * These accessors sit out of declaration order; where they sit has no effect on behavior.
     */
    public Object getConnected_date() {
        return connected_date;
    }

    public void setConnected_date(Object connected_date) {
        this.connected_date = connected_date;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * case_id is typed Object like price, so check its runtime type before casting it to a number
     * or string.
     */
    public Object getCase_id ()
    {
        return case_id;
    }

    public void setCase_id (Object case_id)
    {
        this.case_id = case_id;
    }
}
