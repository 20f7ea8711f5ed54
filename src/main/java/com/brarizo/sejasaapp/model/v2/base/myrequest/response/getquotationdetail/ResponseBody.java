/*
 * Holds the decoded JSON reply for one quotation's details: the quote and its explanation, the
 * business profile (id, name, logo, locations, phone, rating, review count), the price and pricing
 * type, status flags, attachments, comments and an error string. Jackson builds the object with
 * the implicit no-argument constructor and calls one setter per JSON key, building
 * QuoteAttachmentV2 and CommentV2 objects for the two arrays. Fields not present in the reply keep
 * Java defaults: 0 for ints, false for booleans, and null for Strings and arrays. An absent flag
 * therefore cannot be told apart from false.
 */
package com.brarizo.sejasaapp.model.v2.base.myrequest.response.getquotationdetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.QuoteAttachmentV2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {

    /**
     * quote_id and business_profile_id are ints, so a missing key and a real 0 read the same.
     */
    private int    quote_id                     ;
    private String quote_explanation            ;
    private String business_profile_name        ;
    private String business_profile_logo        ;
    /**
     * location is a single string, separate from the business_profile_locations array below; both
     * are kept as sent.
     */
    private String location                     ;
    private int    star_rating                  ;
    private int    review_count                 ;
    /**
     * price stays text. pricing_type is a separate string sent alongside it and is not checked
     * against any fixed set here.
     */
    private String price                        ;
    private String pricing_type                 ;
    /**
     * This is null, not empty, when the reply has no business_profile_locations key, so iterate
     * only after a null check.
     */
    private String[] business_profile_locations ;
    private boolean is_except_payment_credit    ;
    private boolean is_verified_pro             ;
    private String sp_phone                     ;
    private boolean booked                      ;
    private int business_profile_id             ;
    private boolean is_completed                ;
    /**
     * Jackson builds each element from the QuoteAttachmentV2 mapping, and the array order is the
     * order in the JSON.
     */
    private QuoteAttachmentV2[] quote_attachments;
    /**
     * The comments work the same way: CommentV2 objects in JSON order, or null when the key is
     * absent.
     */
    private CommentV2[] comments                ;

    /**
     * This is kept apart from the data fields above, so a reply carrying only an error leaves
     * every other field at its default.
     */
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String[] getBusiness_profile_locations() {
        return business_profile_locations;
    }

    public void setBusiness_profile_locations(String[] business_profile_locations) {
        this.business_profile_locations = business_profile_locations;
    }

    /**
     * These boolean getters use the field name itself, while each setter adds the set prefix; the
     * JSON keys are read through those setters.
     */
    public boolean is_except_payment_credit() {
        return is_except_payment_credit;
    }

    public void setIs_except_payment_credit(boolean is_except_payment_credit) {
        this.is_except_payment_credit = is_except_payment_credit;
    }

    public boolean is_verified_pro() {
        return is_verified_pro;
    }

    public void setIs_verified_pro(boolean is_verified_pro) {
        this.is_verified_pro = is_verified_pro;
    }

    public String getSp_phone() {
        return sp_phone;
    }

    public void setSp_phone(String sp_phone) {
        this.sp_phone = sp_phone;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public boolean is_completed() {
        return is_completed;
    }

    public void setIs_completed(boolean is_completed) {
        this.is_completed = is_completed;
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
}
