/*
 * Holds one quotation as decoded from JSON: the quote id, business profile name and logo, price
 * with its pricing type, star rating, review count and a verified flag. Jackson creates it and
 * fills each field through its setter. Keys missing from the JSON leave ints at 0, the boolean
 * false and Strings null.
 */
package com.brarizo.sejasaapp.model.v2.base.myrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestQuotationDataV2 {
    private int    quote_id             ;
    private String business_profile_name;
    /**
     * price is kept as text as received, so any arithmetic needs the caller to parse it first.
     */
    private String price                ;
    private String pricing_type         ;
    /**
     * A missing rating reads as 0, the same as an actual zero rating.
     */
    private int    star_rating          ;
    private int    review_count         ;
    private String business_profile_logo;
    private boolean is_verified_pro      ;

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

    public String getBusiness_profile_logo() {
        return business_profile_logo;
    }

    public void setBusiness_profile_logo(String business_profile_logo) {
        this.business_profile_logo = business_profile_logo;
    }

    /**
     * The getter takes the field's own name; the JSON key is_verified_pro is read through
     * setIs_verified_pro below.
     */
    public boolean is_verified_pro() {
        return is_verified_pro;
    }

    public void setIs_verified_pro(boolean is_verified_pro) {
        this.is_verified_pro = is_verified_pro;
    }
}
