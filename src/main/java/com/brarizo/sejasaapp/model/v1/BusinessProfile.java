/*
 * Aggregate read from JSON for one business profile: basic info under either the BusinessProfile
 * or the BusinessProfiles key, lists of areas, countries and cities, categories, contact details,
 * services, reviews, ratings, awards and a verified flag. Unknown keys are ignored, so a payload
 * may fill any subset of these and leave the rest null, or false for is_verified. Two separate
 * error fields exist: error has its own getter and setter, while the String constructor sets only
 * errorMsg.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessProfile {
	
	/**
	 * Binds the capitalized singular key; it is independent of the plural field below, so a
	 * payload that uses only one of the two keys leaves the other field null.
	 */
	@JsonProperty("BusinessProfile")
	private BusinessProfileBasicInfo BusinessProfile;
	@JsonProperty("BusinessProfiles")
	private BusinessProfileBasicInfo BusinessProfiles;
	/**
	 * areas, countries and cities share the Area type but are filled independently, each from its
	 * own key.
	 */
	private Area[] areas;
	private Area[] countries;
	private Area[] cities;
	private Category[] categories;
	private ContactDetails contact_details;
	private Service[] services;
	private Review[] reviews;
	private Rating ratings;
	private Awards[] credentials_awards;
	private String error;
	private boolean is_verified; 
	
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Sets errorMsg only; error, the basic info and every array stay null, and is_verified stays
	 * false.
	 */
	public BusinessProfile(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}
	
	private String errorMsg;
	
	public BusinessProfile() {
	}

	public BusinessProfileBasicInfo getBusinessProfiles() {
		return BusinessProfiles;
	}

	public void setBusinessProfiles(BusinessProfileBasicInfo BusinessProfiles) {
		this.BusinessProfiles = BusinessProfiles;
	}

	public BusinessProfileBasicInfo getBusinessProfile() {
		return BusinessProfile;
	}

	public void setBusinessProfile(BusinessProfileBasicInfo BusinessProfile) {
		this.BusinessProfile = BusinessProfile;
	}

	public boolean is_verified() {
		return is_verified;
	}

	public void setIs_verified(boolean is_verified) {
		this.is_verified = is_verified;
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

	public Review[] getReviews() {
		return reviews;
	}

	public void setReviews(Review[] reviews) {
		this.reviews = reviews;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Awards[] getCredentials_awards() {
		return credentials_awards;
	}

	public void setCredentials_awards(Awards[] credentials_awards) {
		this.credentials_awards = credentials_awards;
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
	
		
}
