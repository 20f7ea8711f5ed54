/*
 * Carries one booked job's detail read from JSON as a single flat object. It holds the request
 * (title, requester, location, dates, answers, attachments), the quote (price, pricing type,
 * explanation, attachments), bank and payment data, invoice and completion flags, partner
 * branding, comments and cancellation reasons. The Jackson annotations let it be filled through
 * the setters, a handful of public fields and one annotated map. Callers read it back through the
 * getters. The same error, status, block and ban strings as in ResponseBody sit next to the data,
 * and no method does more than read or write a single field.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailbooked;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;
import com.brarizo.sejasaapp.model.v2.base.persona.DetailPersona;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.CouponCode;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.PaymentStates;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.QuoteAttachmentV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.CancellationReason;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Unknown keys are ignored. A property whose key is absent keeps its Java default: null for
 * objects, arrays and strings, 0 for ints and false for booleans.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProDashboardBookedDetail {
    /**
     * These four strings match ResponseBody's status fields. They are stored raw, and nothing here
     * reacts to their values.
     */
    private String error;
    private String status;
    private String until_date_blocked;
    private String reason_banned;

    /**
     * Ids are primitive ints, so a missing or null id reads as 0. A caller cannot tell an absent
     * id from a real zero.
     */
    private int request_id;
    private int quote_request_id;
    /**
     * Unlike most fields this one is camelCase. Its accessors are getRequestTitle and
     * setRequestTitle, so the key it binds to is requestTitle, not a snake_case name.
     */
    private String requestTitle;
    private String requester_name;
    private String location;
    private String kecamatan;
    /**
     * Dates and times stay as text with no parsing or time zone handling, so their format is
     * whatever the JSON held.
     */
    private String request_date;
    private String created_date;
    private String created_time;
    private String profile_image;
    private int quote_id;
    private String business_profile_name;
    private String business_profile_logo;
    /**
     * Price is text, not a number, so any currency formatting is kept and no arithmetic happens
     * here. Pricing type and payment option are unparsed strings too.
     */
    private String price;
    private String pricing_type;
    private String payment_option;

    private String quote_explanation;
    private String notes;
    private String quotable_type;
    /**
     * Also camelCase, so this binds to smsLink.
     */
    private String smsLink;
    /**
     * The four bank fields are independent strings. Nothing checks that they are filled together
     * or that the account number is numeric.
     */
    private String account_name;
    private String account_no;
    private String bank_name;
    private String bank_branch;
    /**
     * This is public with no accessor, so callers read and write it directly. The same holds for
     * need_completed, hasPromoCode, matching_persona and force_day_complete below.
     */
    public String address;
    private boolean allow_to_bill;
    private boolean able_to_request_for_payment;
    private PaymentStates payment_states;
    private boolean is_verified_pro;
    private boolean completed;
    private boolean can_create_invoice;
    private int invoice_id;
    private String second_disbursement_status;
    /**
     * This is a boxed Boolean, unlike every other flag here. An absent or null key leaves it null,
     * so three states survive: true, false and unknown. The primitive flags turn a missing key
     * into false.
     */
    private Boolean first_book_detail_sejasa_pay;
    private boolean prepaid;
    private String prepaid_notice;
    private boolean express_request;
    /**
     * This flag and completed are separate fields, and nothing here keeps them in step.
     */
    public boolean need_completed;
    /**
     * This is not derived from coupon_code. The two are set independently.
     */
    public boolean hasPromoCode;
    /**
     * The null start value means an absent key leaves no list at all rather than an empty one, so
     * iterating without a null check throws.
     */
    public List<DetailPersona> matching_persona = null;
    public int force_day_complete;
    /**
     * The annotation binds this private field to the request_answers key explicitly. LinkedHashMap
     * keeps insertion order, so entries stay in the order they are put in. Each key maps to a
     * string array, for example {"size":["large","xl"]} gives one key with two values.
     */
    @JsonProperty("request_answers")
    private LinkedHashMap<String,String[]> request_answers;

    private String partner_id;
    private String partner_hex_code;
    private String partner_name;
    private String partner_color;
    private String status_state;
    /**
     * Attachment, comment and reason lists are plain arrays, left null when their key is absent,
     * not empty.
     */
    private QuoteAttachmentV2[] quote_attachments;
    private boolean open_invoice;
    private boolean unfinished;
    private CommentV2[] comments;
    private String customer_number;
    private boolean call_enabled;
    private CouponCode coupon_code;
    private boolean is_using_cashback;
    private String cashback_notice;
    private String promo_message;
    private boolean is_invoice_exists;
    private CancellationReason[] cancellation_reasons;
    private boolean is_hardcoded;
    private RequestAttachmentsV2[] request_attachments;
    private int star_rating;
    private int review_count;
    private boolean is_group_price;

    public boolean is_group_price() {
        return is_group_price;
    }

    public void setIs_group_price(boolean is_group_price) {
        this.is_group_price = is_group_price;
    }

    /**
     * No setter exists for can_create_invoice or for unfinished, so code outside this class cannot
     * change either flag. Both start false.
     */
    public boolean isCan_create_invoice() {
        return can_create_invoice;
    }

    public boolean isUnfinished() {
        return unfinished;
    }

    public boolean isOpen_invoice() {
        return open_invoice;
    }

    public void setOpen_invoice(boolean open_invoice) {
        this.open_invoice = open_invoice;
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

    /**
     * This can return null. Unboxing the result into a boolean without a check throws
     * NullPointerException.
     */
    public Boolean getFirst_book_detail_sejasa_pay() {
        return first_book_detail_sejasa_pay;
    }

    public void setFirst_book_detail_sejasa_pay(Boolean first_book_detail_sejasa_pay) {
        this.first_book_detail_sejasa_pay = first_book_detail_sejasa_pay;
    }

    /**
     * Returns 0 when no invoice id was supplied, the same as an id of zero.
     */
    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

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

    /**
     * Nested object, null when the key is absent, so check it before reading its members.
     */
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

    /**
     * Returns the stored array itself, not a copy, so changes made through it alter this object.
     * The other array and map getters behave the same way.
     */
    public RequestAttachmentsV2[] getRequest_attachments() {
        return request_attachments;
    }

    public void setRequest_attachments(RequestAttachmentsV2[] request_attachments) {
        this.request_attachments = request_attachments;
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
     * Returns the live map or null. Entries iterate in the map's insertion order.
     */
    public LinkedHashMap<String, String[]> getRequest_answers() {
        return request_answers;
    }

    public void setRequest_answers(LinkedHashMap<String, String[]> request_answers) {
        this.request_answers = request_answers;
    }

    public boolean is_hardcoded() {
        return is_hardcoded;
    }

    public void setIs_hardcoded(boolean is_hardcoded) {
        this.is_hardcoded = is_hardcoded;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getQuotable_type() {
        return quotable_type;
    }

    public void setQuotable_type(String quotable_type) {
        this.quotable_type = quotable_type;
    }

    /**
     * The rating is an int, so a missing rating reads as 0, the same as zero stars. The review
     * count behaves the same way.
     */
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

    /**
     * This returns the same array the setter stored, or null if none was given.
     */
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

    public boolean is_verified_pro() {
        return is_verified_pro;
    }

    public void setIs_verified_pro(boolean is_verified_pro) {
        this.is_verified_pro = is_verified_pro;
    }

    /**
     * Reflects only the completed key. Unfinished, open_invoice and need_completed are separate
     * flags, and nothing here derives one from another.
     */
    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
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

    /**
     * Coupon data is a nested object, null when absent. Cashback flag, cashback notice and promo
     * message are set separately and are not computed from it.
     */
    public CouponCode getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(CouponCode coupon_code) {
        this.coupon_code = coupon_code;
    }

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

    public String getPromo_message() {
        return promo_message;
    }

    public void setPromo_message(String promo_message) {
        this.promo_message = promo_message;
    }

    public boolean isIs_invoice_exists() {
        return is_invoice_exists;
    }

    public void setIs_invoice_exists(boolean is_invoice_exists) {
        this.is_invoice_exists = is_invoice_exists;
    }

    /**
     * Returns null when no reasons were sent, not an empty array.
     */
    public CancellationReason[] getCancellation_reasons() {
        return cancellation_reasons;
    }

    public void setCancellation_reasons(CancellationReason[] cancellation_reasons) {
        this.cancellation_reasons = cancellation_reasons;
    }

    /**
     * The notice text and the prepaid flag are independent, so a notice can be present while
     * prepaid is false.
     */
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

    public boolean isExpress_request() {
        return express_request;
    }

    public void setExpress_request(boolean express_request) {
        this.express_request = express_request;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    /**
     * The hex code and color are stored as received. Nothing checks that they are valid color
     * strings before use.
     */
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
     * This is a separate string from status. Neither is derived from the other.
     */
    public String getStatus_state() {
        return status_state;
    }

    public void setStatus_state(String status_state) {
        this.status_state = status_state;
    }
}
