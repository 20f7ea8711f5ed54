/*
 * Holds one quotation response as Jackson reads it from JSON. Each JSON key is matched to a setter
 * by its bean name, so the key for setContact_details is contact_details, and keys with no
 * matching setter are skipped because of ignoreUnknown. The class only stores and returns
 * references. Nothing is validated, derived or copied, so any key the JSON omits leaves its field
 * at the Java default.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;

/**
 * Without ignoreUnknown, Jackson would fail the whole read with an exception on the first key that
 * has no property here. With it, extra keys in a response are dropped silently.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuotationData {

    /**
     * quote and quoteDetails have the same type but are filled independently from two different
     * keys. Neither getter falls back to the other, so a caller must read whichever one the
     * response actually carries.
     */
    private QuotationBasicInfo quote;
    private BusinessProfileBasicInfo businessProfile;
    /**
     * Array fields stay null, not empty, when their key is absent, so callers must check for null
     * before taking length or iterating. The getters hand back the stored array itself, so changes
     * to its elements change this object.
     */
    private Comment comments[];
    /**
     * This is a primitive, so a response without this key reads as false rather than as unknown.
     * Jackson binds the is_verified key through the setter setIs_verified.
     */
    private boolean is_verified;
    private String smsLink;
    private ServiceAttachment attachment[];
    private Rating ratings;
    private Area areas[];
    private Area countries[];
    private Area cities[];
    private Category categories[];
    private ContactDetails contact_details;
    private Service services[];
    private Awards credentials_awards[];
    private Review reviews[];
    /**
     * This is filled only if the response has an error key. Nothing here checks it, so the other
     * fields may be null or set alongside it.
     */
    private String error;
    private QuotationBasicInfo quoteDetails;
    private Comment quoteComments[];
    private JobDetails jobQuestions;
    private ServiceAttachment jobAttachments[];
    private Location businessProfileArea[];
    private Rating businessProfileRatings;

    public QuotationBasicInfo getQuote() {
        return quote;
    }

    public void setQuote(QuotationBasicInfo quote) {
        this.quote = quote;
    }

    public BusinessProfileBasicInfo getBusinessProfile() {
        return businessProfile;
    }

    public void setBusinessProfile(BusinessProfileBasicInfo businessProfile) {
        this.businessProfile = businessProfile;
    }

    public Comment[] getComments() {
        return comments;
    }

    public void setComments(Comment[] comments) {
        this.comments = comments;
    }

    public boolean is_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public String getSmsLink() {
        return smsLink;
    }

    public void setSmsLink(String smsLink) {
        this.smsLink = smsLink;
    }

    public ServiceAttachment[] getAttachment() {
        return attachment;
    }

    public void setAttachment(ServiceAttachment[] attachment) {
        this.attachment = attachment;
    }

    public Rating getRatings() {
        return ratings;
    }

    public void setRatings(Rating ratings) {
        this.ratings = ratings;
    }

    public Area[] getAreas() {
        return areas;
    }

    public void setAreas(Area[] areas) {
        this.areas = areas;
    }

    public Area[] getCountries() {
        return countries;
    }

    public void setCountries(Area[] countries) {
        this.countries = countries;
    }

    public Area[] getCities() {
        return cities;
    }

    public void setCities(Area[] cities) {
        this.cities = cities;
    }

    public Category[] getCategories() {
        return categories;
    }

    public void setCategories(Category[] categories) {
        this.categories = categories;
    }

    public ContactDetails getContact_details() {
        return contact_details;
    }

    public void setContact_details(ContactDetails contact_details) {
        this.contact_details = contact_details;
    }

    public Service[] getServices() {
        return services;
    }

    public void setServices(Service[] services) {
        this.services = services;
    }

    public Awards[] getCredentials_awards() {
        return credentials_awards;
    }

    public void setCredentials_awards(Awards[] credentials_awards) {
        this.credentials_awards = credentials_awards;
    }

    public Review[] getReviews() {
        return reviews;
    }

    public void setReviews(Review[] reviews) {
        this.reviews = reviews;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public QuotationBasicInfo getQuoteDetails() {
        return quoteDetails;
    }

    public void setQuoteDetails(QuotationBasicInfo quoteDetails) {
        this.quoteDetails = quoteDetails;
    }

    public Comment[] getQuoteComments() {
        return quoteComments;
    }

    public void setQuoteComments(Comment[] quoteComments) {
        this.quoteComments = quoteComments;
    }

    public JobDetails getJobQuestions() {
        return jobQuestions;
    }

    public void setJobQuestions(JobDetails jobQuestions) {
        this.jobQuestions = jobQuestions;
    }

    public ServiceAttachment[] getJobAttachments() {
        return jobAttachments;
    }

    public void setJobAttachments(ServiceAttachment[] jobAttachments) {
        this.jobAttachments = jobAttachments;
    }

    /**
     * Unlike areas, countries and cities, which hold Area elements, this array holds Location
     * elements.
     */
    public Location[] getBusinessProfileArea() {
        return businessProfileArea;
    }

    public void setBusinessProfileArea(Location[] businessProfileArea) {
        this.businessProfileArea = businessProfileArea;
    }

    public Rating getBusinessProfileRatings() {
        return businessProfileRatings;
    }

    public void setBusinessProfileRatings(Rating businessProfileRatings) {
        this.businessProfileRatings = businessProfileRatings;
    }
}
