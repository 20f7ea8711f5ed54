/*
 * Holds the details of a quoted request in the shape Jackson binds JSON into. It covers the
 * request and its answers, the quote's price, explanation, attachments, comments and rating,
 * payment and disbursement state, partner fields and bank account strings. Jackson takes each key
 * from a setter name, a public field name or an explicit @JsonProperty. Keys missing from the
 * response leave object fields null, ints 0 and booleans false. No method computes anything: each
 * getter returns its stored value, and each setter only assigns it.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailquoted;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.CouponCode;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.PaymentStates;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.QuoteAttachmentV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;

import java.util.LinkedHashMap;

/**
 * With ignoreUnknown, response keys that match no property are dropped instead of making the read
 * fail, so the response may carry more keys than this class declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardQuotedDetail {

    /**
     * Status, block-until date and ban reason are raw strings; nothing here parses the date or
     * validates the status text.
     */
    private String status;
    private String until_date_blocked;
    private String reason_banned;

    /**
     * invoice_id, request_id, quote_request_id and quote_id are four separate int ids, each 0 when
     * missing; nothing here links one to another or checks that they agree.
     */
    private int invoice_id;
    private int request_id;
    private int quote_request_id;
    /**
     * The camelCase name binds only to the key requestTitle, while most sibling keys are
     * snake_case.
     */
    private String requestTitle;
    private String location;
    private String request_date;
    private String requester_name;
    private String created_date;
    private String created_time;
    private String profile_image;
    /**
     * When the key is absent this array is null, and the getter hands back the stored array itself
     * rather than a copy.
     */
    private RequestAttachmentsV2[] request_attachments;
    private String kecamatan;
    private int quote_id;
    private String business_profile_name;
    private String business_profile_logo;
    private boolean is_hardcoded;
    private String quotable_type;
    /**
     * star_rating and review_count default to 0, so a missing key reads the same as a genuine
     * zero.
     */
    private int star_rating;
    private int review_count;
    /**
     * price is held as text, so no number parsing or rounding happens here; pricing_type is a
     * separate string kept next to it.
     */
    private String price;
    private String pricing_type;
    private String quote_explanation;
    /**
     * Quote attachments and comments are arrays that stay null when absent; callers must
     * null-check before looping.
     */
    private QuoteAttachmentV2[] quote_attachments;
    private CommentV2[] comments;
    private String smsLink;
    private boolean is_verified_pro;
    private boolean call_enabled;
    /**
     * Held as a string, so leading zeros or a leading plus sign are kept exactly as received.
     */
    private String customer_number;
    private String payment_option;
    private String error;
    private CouponCode coupon_code;
    private boolean is_using_cashback;
    private String cashback_notice;
    private String prepaid_notice;
    private boolean prepaid;
    private String notes;
    @JsonProperty("request_answers") private LinkedHashMap<String, String[]> request_answers;
    /**
     * A nested object that stays null when the key is missing; nothing here derives the two flags
     * below from it.
     */
    private PaymentStates payment_states;
    private String second_disbursement_status;
    /**
     * The payment-request and billing flags are independent booleans, each false when absent; the
     * class never sets one from the other.
     */
    private boolean able_to_request_for_payment;
    private boolean allow_to_bill;

    /**
     * partner_hex_code and partner_id are public and bound by field name, while partner_name is
     * private and bound through its setter.
     */
    public String partner_hex_code;
    public String partner_id;
    private String partner_name;

    /**
     * Public with no accessor, so Jackson binds it under the exact key hasPromoCode.
     */
    public boolean hasPromoCode;

    /**
     * The bank details are four plain strings; account_no as a string keeps leading zeros that a
     * numeric type would drop.
     */
    private String bank_name;
    private String account_name;
    private String account_no;
    private String bank_branch;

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

    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    /**
     * The accessors do not follow field order, but binding goes by name, so this order does not
     * affect parsing.
     */
    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public boolean isAllow_to_bill() {
        return allow_to_bill;
    }

    public void setAllow_to_bill(boolean allow_to_bill) {
        this.allow_to_bill = allow_to_bill;
    }

    public boolean isAble_to_request_for_payment() {
        return able_to_request_for_payment;
    }

    public void setAble_to_request_for_payment(boolean able_to_request_for_payment) {
        this.able_to_request_for_payment = able_to_request_for_payment;
    }

    public PaymentStates getPayment_states() {
        return payment_states;
    }

    public void setPayment_states(PaymentStates payment_states) {
        this.payment_states = payment_states;
    }

    public String getSecond_disbursement_status() {
        return second_disbursement_status;
    }

    public void setSecond_disbursement_status(String second_disbursement_status) {
        this.second_disbursement_status = second_disbursement_status;
    }

    /**
     * Holds the response's error text as given; nothing here checks it or clears the other fields
     * when it is set.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public int getQuote_request_id() {
        return quote_request_id;
    }

    public void setQuote_request_id(int quote_request_id) {
        this.quote_request_id = quote_request_id;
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

    public RequestAttachmentsV2[] getRequest_attachments() {
        return request_attachments;
    }

    public void setRequest_attachments(RequestAttachmentsV2[] request_attachments) {
        this.request_attachments = request_attachments;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public String getBusiness_profile_name() {
        return business_profile_name;
    }

    public void setBusiness_profile_name(String business_profile_name) {
        this.business_profile_name = business_profile_name;
    }

    /**
     * Returns the live map, so a caller's edits are seen by every other holder of this object.
     */
    public LinkedHashMap<String, String[]> getRequest_answers() {
        return request_answers;
    }

    public void setRequest_answers(LinkedHashMap<String, String[]> request_answers) {
        this.request_answers = request_answers;
    }

    /**
     * This accessor keeps the underscore name; reading from JSON relies on setIs_hardcoded, which
     * binds the key is_hardcoded.
     */
    public boolean is_hardcoded() {
        return is_hardcoded;
    }

    public void setIs_hardcoded(boolean is_hardcoded) {
        this.is_hardcoded = is_hardcoded;
    }

    public String getQuotable_type() {
        return quotable_type;
    }

    public void setQuotable_type(String quotable_type) {
        this.quotable_type = quotable_type;
    }

    public int getStar_rating() {
        return star_rating;
    }

    public void setStar_rating(int star_rating) {
        this.star_rating = star_rating;
    }

    public int getReview_count() {
        return review_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricing_type() {
        return pricing_type;
    }

    public void setPricing_type(String pricing_type) {
        this.pricing_type = pricing_type;
    }

    public String getQuote_explanation() {
        return quote_explanation;
    }

    public void setQuote_explanation(String quote_explanation) {
        this.quote_explanation = quote_explanation;
    }

    public String getBusiness_profile_logo() {
        return business_profile_logo;
    }

    public void setBusiness_profile_logo(String business_profile_logo) {
        this.business_profile_logo = business_profile_logo;
    }

    public String getSmsLink() {
        return smsLink;
    }

    public void setSmsLink(String smsLink) {
        this.smsLink = smsLink;
    }

    public QuoteAttachmentV2[] getQuote_attachments() {
        return quote_attachments;
    }

    public void setQuote_attachments(QuoteAttachmentV2[] quote_attachments) {
        this.quote_attachments = quote_attachments;
    }

    public CommentV2[] getComments() {
        return comments;
    }

    public void setComments(CommentV2[] comments) {
        this.comments = comments;
    }

    public String getCustomer_number() {
        return customer_number;
    }

    public void setCustomer_number(String customer_number) {
        this.customer_number = customer_number;
    }

    /**
     * Same pattern: the key is_verified_pro is bound through setIs_verified_pro, while this
     * accessor keeps the field's name.
     */
    public boolean is_verified_pro() {
        return is_verified_pro;
    }

    public void setIs_verified_pro(boolean is_verified_pro) {
        this.is_verified_pro = is_verified_pro;
    }

    public boolean isCall_enabled() {
        return call_enabled;
    }

    public void setCall_enabled(boolean call_enabled) {
        this.call_enabled = call_enabled;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public CouponCode getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(CouponCode coupon_code) {
        this.coupon_code = coupon_code;
    }

    /**
     * Same pattern: setIs_using_cashback binds the key is_using_cashback.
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

    /**
     * partner_name is the only partner field reached through accessors; its getter and setter bind
     * the key partner_name.
     */
    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }
}
