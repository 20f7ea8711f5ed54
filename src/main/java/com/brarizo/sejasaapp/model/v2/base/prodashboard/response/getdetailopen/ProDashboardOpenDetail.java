/*
 * Carries the details of one open request in the shape Jackson binds JSON into: the request
 * itself, its answers and attachments, credit counts, booking, cashback and prepaid notices,
 * partner data, price lists and terms text. Jackson fills each property through a setter or a
 * public field, and the JSON key comes from the setter name after "set" or from the field name.
 * Snake_case names such as request_id and camelCase names such as requestTitle therefore match
 * only keys spelled exactly that way. The class holds no logic, and every getter returns its
 * stored value unchanged.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailopen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.persona.DetailPersona;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.BusinessCategory;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.CouponCode;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;
import com.brarizo.sejasaapp.model.v2.pricelists.PriceLists;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * ignoreUnknown makes Jackson skip response keys that match no property here instead of failing
 * the whole read, so a property can be removed from this class without breaking parsing of
 * responses that still send it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardOpenDetail {
    /**
     * The status, block-until and ban-reason values are kept as raw strings; nothing here parses
     * the date or checks the status against a set of values.
     */
    private String status;
    private String until_date_blocked;
    private String reason_banned;

    /**
     * request_id is a primitive int, so a missing key or a JSON null leaves it at 0 under
     * Jackson's default settings, and this field alone cannot tell "absent" from zero.
     */
    private int request_id;
    /**
     * Unlike most of its neighbours, this name is camelCase, so it binds only to a response key
     * spelled requestTitle, not request_title.
     */
    private String requestTitle;
    private String location;
    private String request_date;
    private String requester_name;
    /**
     * Creation date and time are two separate strings stored exactly as received; any joining or
     * formatting happens outside this class.
     */
    private String created_date;
    private String created_time;
    private String profile_image;
    private String kecamatan;
    private boolean is_hardcoded;
    private String quotable_type;
    private String smsLink;
    private String error;
    /**
     * Bound under the camelCase key businessProfileValidated, which comes from its setter name.
     */
    private boolean businessProfileValidated;
    private int business_profile_id;
    private String payment_option;
    /**
     * A LinkedHashMap keeps entries in the order Jackson reads the keys, so iterating it follows
     * the order of the response; each key maps to a string array, which allows several values per
     * key.
     */
    private LinkedHashMap<String, String[]> request_answers;
    /**
     * When the key is absent this array stays null, and its getter returns the stored array
     * itself, so changes made through it change this object.
     */
    private RequestAttachmentsV2[] request_attachments;
    private String remaining_credits_type;
    /**
     * Both credit counts are plain ints that default to 0; the class does not compare remaining
     * against required, so nothing here checks whether one covers the other.
     */
    private int remaining_credits;
    private int required_credits;
    private boolean express_request;
    private boolean auto_book;
    private String auto_book_notice;
    private String auto_book_notice_header;
    private boolean is_using_cashback;
    private String cashback_notice;
    private boolean is_taka;
    /**
     * A string-to-string map kept in response key order; the is_taka flag is a separate field and
     * nothing here ties the two together, so either can be set without the other.
     */
    private LinkedHashMap<String, String> taka;
    private String prepaid_notice;
    private boolean prepaid;
    private String notes;
    private CouponCode coupon_code;
    private boolean discount_point_status;
    /**
     * Public fields such as hasPromoCode, can_take_job and message have no accessors; Jackson
     * binds them directly by field name, and other code reads and writes them directly.
     */
    public boolean hasPromoCode;

    public boolean can_take_job;
    public String message;

    private String partner_id;
    private String partner_hex_code;
    private String partner_name;
    private String partner_color;
    private BusinessCategory business_category;
    /**
     * Set to null explicitly; if the response lacks the key it stays null, so callers must
     * null-check before iterating.
     */
    public List<DetailPersona> matching_persona = null;
    public boolean auto_connect;
    public String partner_description;

    /**
     * Public and bound by field name; like the other booleans, it reads false when the key is
     * absent.
     */
    public boolean is_deposit_unlimited;
    private boolean have_floating_point;
    private String floating_point;

    /**
     * price_lists and price_types are two independent arrays; nothing here keeps their lengths or
     * positions in step.
     */
    private PriceLists[] price_lists;
    private String[] price_types;
    /**
     * The five terms strings are separate fields rather than an array, so each binds to its own
     * numbered key from tnc_1 to tnc_5 and any one may be null by itself.
     */
    private String tnc_1;
    private String tnc_2;
    private String tnc_3;
    private String tnc_4;
    private String tnc_5;

    /**
     * This getter sits apart from its setter further down; together they bind the response key
     * error.
     */
    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUntil_date_blocked() {
        return until_date_blocked;
    }

    public void setUntil_date_blocked(String until_date_blocked) {
        this.until_date_blocked = until_date_blocked;
    }

    public String getReason_banned() {
        return reason_banned;
    }

    public void setReason_banned(String reason_banned) {
        this.reason_banned = reason_banned;
    }

    public PriceLists[] getPrice_lists() {
        return price_lists;
    }

    public void setPrice_lists(PriceLists[] price_lists) {
        this.price_lists = price_lists;
    }

    public String getTnc_1() {
        return tnc_1;
    }

    public void setTnc_1(String tnc_1) {
        this.tnc_1 = tnc_1;
    }

    public String getTnc_2() {
        return tnc_2;
    }

    public void setTnc_2(String tnc_2) {
        this.tnc_2 = tnc_2;
    }

    public String getTnc_3() {
        return tnc_3;
    }

    public void setTnc_3(String tnc_3) {
        this.tnc_3 = tnc_3;
    }

    public String getTnc_4() {
        return tnc_4;
    }

    public void setTnc_4(String tnc_4) {
        this.tnc_4 = tnc_4;
    }

    public String getTnc_5() {
        return tnc_5;
    }

    public void setTnc_5(String tnc_5) {
        this.tnc_5 = tnc_5;
    }

    public String[] getPrice_types() {
        return price_types;
    }

    public void setPrice_types(String[] price_types) {
        this.price_types = price_types;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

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

    /**
     * Returns the live map rather than a copy, so an edit made by one caller is seen by every
     * other holder of this object.
     */
    public LinkedHashMap<String, String[]> getRequest_answers() {
        return request_answers;
    }

    public void setRequest_answers(LinkedHashMap<String, String[]> request_answers) {
        this.request_answers = request_answers;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    /**
     * This accessor keeps the underscore name instead of an isX form; reading from JSON relies on
     * setIs_hardcoded, which binds the key is_hardcoded.
     */
    public boolean is_hardcoded() {
        return is_hardcoded;
    }

    public void setIs_hardcoded(boolean is_hardcoded) {
        this.is_hardcoded = is_hardcoded;
    }

    public RequestAttachmentsV2[] getRequest_attachments() {
        return request_attachments;
    }

    public void setRequest_attachments(RequestAttachmentsV2[] request_attachments) {
        this.request_attachments = request_attachments;
    }

    public int getRequired_credits() {
        return required_credits;
    }

    public void setRequired_credits(int required_credits) {
        this.required_credits = required_credits;
    }

    public int getRemaining_credits() {
        return remaining_credits;
    }

    public void setRemaining_credits(int remaining_credits) {
        this.remaining_credits = remaining_credits;
    }

    public String getSmsLink() {
        return smsLink;
    }

    public void setSmsLink(String smsLink) {
        this.smsLink = smsLink;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getQuotable_type() {
        return quotable_type;
    }

    public void setQuotable_type(String quotable_type) {
        this.quotable_type = quotable_type;
    }

    public boolean isBusinessProfileValidated() {
        return businessProfileValidated;
    }

    public void setBusinessProfileValidated(boolean businessProfileValidated) {
        this.businessProfileValidated = businessProfileValidated;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public CouponCode getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(CouponCode coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getRemaining_credits_type() {
        return remaining_credits_type;
    }

    public void setRemaining_credits_type(String remaining_credits_type) {
        this.remaining_credits_type = remaining_credits_type;
    }

    public boolean isExpress_request() {
        return express_request;
    }

    public void setExpress_request(boolean express_request) {
        this.express_request = express_request;
    }

    public boolean isAuto_book() {
        return auto_book;
    }

    public void setAuto_book(boolean auto_book) {
        this.auto_book = auto_book;
    }

    public String getAuto_book_notice() {
        return auto_book_notice;
    }

    public void setAuto_book_notice(String auto_book_notice) {
        this.auto_book_notice = auto_book_notice;
    }

    public String getAuto_book_notice_header() {
        return auto_book_notice_header;
    }

    public void setAuto_book_notice_header(String auto_book_notice_header) {
        this.auto_book_notice_header = auto_book_notice_header;
    }

    /**
     * Same naming pattern as is_hardcoded: reading from JSON binds the key is_using_cashback
     * through setIs_using_cashback.
     */
    public boolean is_using_cashback() {
        return is_using_cashback;
    }

    public void setIs_using_cashback(boolean is_using_cashback) {
        this.is_using_cashback = is_using_cashback;
    }

    public String getCashback_notice() {
        return cashback_notice;
    }

    public void setCashback_notice(String cashback_notice) {
        this.cashback_notice = cashback_notice;
    }

    /**
     * Same pattern again: setIs_taka binds the key is_taka, while the map in taka is bound
     * separately through setTaka.
     */
    public boolean is_taka() {
        return is_taka;
    }

    public void setIs_taka(boolean is_taka) {
        this.is_taka = is_taka;
    }

    public LinkedHashMap<String, String> getTaka() {
        return taka;
    }

    public void setTaka(LinkedHashMap<String, String> taka) {
        this.taka = taka;
    }

    public String getPrepaid_notice() {
        return prepaid_notice;
    }

    public void setPrepaid_notice(String prepaid_notice) {
        this.prepaid_notice = prepaid_notice;
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    public void setPrepaid(boolean prepaid) {
        this.prepaid = prepaid;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public BusinessCategory getBusiness_category() {
        return business_category;
    }

    public void setBusiness_category(BusinessCategory business_category) {
        this.business_category = business_category;
    }

    /**
     * The flag and the floating_point string are set independently, and the string is never
     * converted to a number here.
     */
    public boolean isHave_floating_point() {
        return have_floating_point;
    }

    public void setHave_floating_point(boolean have_floating_point) {
        this.have_floating_point = have_floating_point;
    }

    public String getFloating_point() {
        return floating_point;
    }

    public void setFloating_point(String floating_point) {
        this.floating_point = floating_point;
    }
}
