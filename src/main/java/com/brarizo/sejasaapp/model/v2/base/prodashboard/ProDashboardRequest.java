/*
 * Carries one request entry of a professional dashboard, filled by Jackson from JSON with unknown
 * keys skipped. Private fields are reached through accessors whose names set the JSON keys, while
 * a few public fields bind directly. Dates, times, partner values and statuses stay raw strings,
 * and every method only stores or returns a value, so callers read each flag and text on their
 * own. Missing keys leave ints at 0, booleans at false and objects null.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardRequest {

    /**
     * Bound under the camelCase key requestTitle through setRequestTitle, so a snake_case
     * request_title key would be dropped by ignoreUnknown instead of filling it.
     */
    private String requestTitle;
    /**
     * Ids are primitive ints, so an absent key reads as 0, not null, and callers cannot tell a
     * missing id from a zero one.
     */
    private int request_id;
    /**
     * Date and time come as separate unparsed strings; nothing here combines, parses or formats
     * them.
     */
    private String request_date;
    private String requester_name;
    private String created_date;
    private String created_time;
    private String profile_image;
    private String customer_phone;
    private int quote_id;
    private int quote_request_id;
    private int business_profile_id;
    private boolean business_profile_with_duplicate_category_or_area;
    private boolean promo;
    private boolean cashback;
    private String promo_message;
    private String cashback_message;
    /**
     * The is_ prefix is part of the stored key. setIs_taka binds JSON is_taka, and
     * setIs_using_cashback and setIs_show_banner_sp do the same for their fields.
     */
    private boolean is_taka;
    private boolean super_partner;
    private boolean is_using_cashback;
    private boolean is_show_banner_sp;
    private String error;
    private boolean free_request;
    private boolean prepaid;
    /**
     * These public fields have no accessors and are bound by Jackson straight from keys of the
     * same name.
     */
    public String pinned_at;
    public boolean denied_status;
    public String job_status;
    public String payment_option;
    /**
     * The explicit false equals the boolean default; it changes only when the JSON carries
     * need_completed.
     */
    public boolean need_completed = false;
    private boolean supported_status;
    /**
     * All partner values are strings, including the id, unlike the int request, quote and business
     * profile ids.
     */
    private String partner_id;
    private String partner_hex_code;
    private String partner_name;
    private String partner_color;

    private boolean sp_read;

    /**
     * Bound under the camelCase key hasPromoCode through setHasPromoCode, not a snake_case key.
     */
    private boolean hasPromoCode;
    /**
     * Stored apart from the public need_completed; nothing in this class links the two.
     */
    private boolean completed;
    private boolean is_group_price;
    private boolean unfinished;
    private boolean waiting_payment;


    public boolean isUnfinished() {
        return unfinished;
    }

    public void setUnfinished(boolean unfinished) {
        this.unfinished = unfinished;
    }

    public boolean is_group_price() {
        return is_group_price;
    }

    /**
     * Deserialization of this flag goes through this setter, which binds the JSON key
     * is_group_price.
     */
    public void setIs_group_price(boolean is_group_price) {
        this.is_group_price = is_group_price;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public String getRequestTitle() {
        return requestTitle;
    }

    public void setRequestTitle(String requestTitle) {
        this.requestTitle = requestTitle;
    }

    /**
     * Declared among the methods, but where it sits has no effect; setLocation binds it to the key
     * location.
     */
    private String location;

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getRequester_name() {
        return requester_name;
    }

    public void setRequester_name(String requester_name) {
        this.requester_name = requester_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    /**
     * Kept as a free string rather than a flag like denied_status, and any value from the payload
     * is stored unchecked.
     */
    private String reject_status;

    public boolean isSp_read() {
        return sp_read;
    }

    public void setSp_read(boolean sp_read) {
        this.sp_read = sp_read;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getQuote_request_id() {
        return quote_request_id;
    }

    public void setQuote_request_id(int quote_request_id) {
        this.quote_request_id = quote_request_id;
    }

    public boolean isBusiness_profile_with_duplicate_category_or_area() {
        return business_profile_with_duplicate_category_or_area;
    }

    public void setBusiness_profile_with_duplicate_category_or_area(boolean business_profile_with_duplicate_category_or_area) {
        this.business_profile_with_duplicate_category_or_area = business_profile_with_duplicate_category_or_area;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    /**
     * The getter and setter pass the same array reference, so changing an element through either
     * is seen by everyone holding this object. It is null when the key is absent.
     */
    private UserBusinessProfiles[] user_business_profiles;

    public UserBusinessProfiles[] getUser_business_profiles() {
        return user_business_profiles;
    }

    public void setUser_business_profiles(UserBusinessProfiles[] user_business_profiles) {
        this.user_business_profiles = user_business_profiles;
    }

    /**
     * express_request, direct_request, auto_book and booked are independent flags, and nothing
     * here stops several of them being true at once.
     */
    private boolean express_request;

    public boolean isExpress_request() {
        return express_request;
    }

    public void setExpress_request(boolean express_request) {
        this.express_request = express_request;
    }

    public String getReject_status() {
        return reject_status;
    }

    public void setReject_status(String reject_status) {
        this.reject_status = reject_status;
    }

    private boolean direct_request;

    public boolean isDirect_request() {
        return direct_request;
    }

    public void setDirect_request(boolean direct_request) {
        this.direct_request = direct_request;
    }

    private boolean auto_book;

    public boolean isAuto_book() {
        return auto_book;
    }

    public void setAuto_book(boolean auto_book) {
        this.auto_book = auto_book;
    }

    private boolean booked;

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public boolean isHasPromoCode() {
        return hasPromoCode;
    }

    public void setHasPromoCode(boolean hasPromoCode) {
        this.hasPromoCode = hasPromoCode;
    }

    public boolean isFree_request() {
        return free_request;
    }

    public void setFree_request(boolean free_request) {
        this.free_request = free_request;
    }

    /**
     * Error text is stored as sent and is null when the payload has no error key; no other field
     * is cleared when it is set.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean is_using_cashback() {
        return is_using_cashback;
    }

    public void setIs_using_cashback(boolean is_using_cashback) {
        this.is_using_cashback = is_using_cashback;
    }

    /**
     * Declared next to its accessors, which bind it to the key discount_point_status.
     */
    private boolean discount_point_status;

    public boolean isDiscount_point_status() {
        return discount_point_status;
    }

    public void setDiscount_point_status(boolean discount_point_status) {
        this.discount_point_status = discount_point_status;
    }

    public boolean isIs_show_banner_sp() {
        return is_show_banner_sp;
    }

    public void setIs_show_banner_sp(boolean is_show_banner_sp) {
        this.is_show_banner_sp = is_show_banner_sp;
    }

    public boolean isPromo() {
        return promo;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }

    public boolean isCashback() {
        return cashback;
    }

    public void setCashback(boolean cashback) {
        this.cashback = cashback;
    }

    public String getPromo_message() {
        return promo_message;
    }

    public void setPromo_message(String promo_message) {
        this.promo_message = promo_message;
    }

    public String getCashback_message() {
        return cashback_message;
    }

    public void setCashback_message(String cashback_message) {
        this.cashback_message = cashback_message;
    }

    public boolean is_taka() {
        return is_taka;
    }

    public void setIs_taka(boolean is_taka) {
        this.is_taka = is_taka;
    }

    public boolean isSuper_partner() {
        return super_partner;
    }

    public void setSuper_partner(boolean super_partner) {
        this.super_partner = super_partner;
    }

    /**
     * Like free_request and the other booleans, a missing prepaid key leaves false, which looks
     * the same as an explicit false.
     */
    public boolean isPrepaid() {
        return prepaid;
    }

    public void setPrepaid(boolean prepaid) {
        this.prepaid = prepaid;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getPartner_hex_code() {
        return partner_hex_code;
    }

    public void setPartner_hex_code(String partner_hex_code) {
        this.partner_hex_code = partner_hex_code;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getPartner_color() {
        return partner_color;
    }

    public void setPartner_color(String partner_color) {
        this.partner_color = partner_color;
    }

    /**
     * supported_status is bound through setSupported_status; the class offers no check tying it to
     * partner values.
     */
    public boolean isSupported_status() {
        return supported_status;
    }

    public void setSupported_status(boolean supported_status) {
        this.supported_status = supported_status;
    }

    /**
     * waiting_payment is the last flag pair; the setter is the only way Jackson fills it, under
     * the key waiting_payment.
     */
    public boolean isWaiting_payment() {
        return waiting_payment;
    }

    public void setWaiting_payment(boolean waiting_payment) {
        this.waiting_payment = waiting_payment;
    }
}
