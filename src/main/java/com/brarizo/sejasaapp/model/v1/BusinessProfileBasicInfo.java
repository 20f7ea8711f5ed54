/*
 * Flat record of one business's core attributes as read from JSON: a numeric id and review count,
 * strings for identifiers, timestamps, descriptive text and prices, a nested BusinessLogo, and a
 * set of boolean flags. Unknown keys are ignored, so absent strings and the logo stay null, absent
 * ints stay 0 and absent flags stay false. BusinessProfile holds one under either of its two
 * basic-info keys.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessProfileBasicInfo {
	/**
	 * Only id and reviews_count are ints; the other identifiers, such as user_id and
	 * business_category_id, are kept as strings, so comparing them with id needs a conversion.
	 */
	private int id;
	private String user_id;
	private String name;
	/**
	 * Timestamps are held as raw strings with no parsing, so their format is whatever the source
	 * sent.
	 */
	private String created_at;
	private String updated_at;
	/**
	 * Nested logo; it is null when the key is absent, so callers should check for null before
	 * reaching its url or a thumbnail.
	 */
	private BusinessLogo business_logo;
	private String description;
	/**
	 * number_of_employees, year_opened and starting_price are strings as well, so any arithmetic
	 * or sorting on them has to parse them first.
	 */
	private String number_of_employees;
	private String business_category_id;
	private String year_opened;
	private String fax;
	private String starting_price;
	/**
	 * Each boolean defaults to false when its key is missing, which cannot be told apart from an
	 * explicit false.
	 */
	private boolean published;
	private int reviews_count;
	private String slug;
	private boolean recommended;
	/**
	 * recommended_by is a string stored separately from the recommended flag; nothing here ties
	 * one to the other.
	 */
	private String recommended_by;
	private boolean is_premium;
	private boolean verified_pro;
	private boolean isexpress;
	private boolean is_accept_payment_credit;
	private boolean not_receive_request;
	private boolean is_verify_phone;
	private boolean business_document_validated;
	private boolean auto_approve_quote;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public BusinessLogo getBusiness_logo() {
		return business_logo;
	}
	public void setBusiness_logo(BusinessLogo business_logo) {
		this.business_logo = business_logo;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNumber_of_employees() {
		return number_of_employees;
	}
	public void setNumber_of_employees(String number_of_employees) {
		this.number_of_employees = number_of_employees;
	}
	public String getBusiness_category_id() {
		return business_category_id;
	}
	public void setBusiness_category_id(String business_category_id) {
		this.business_category_id = business_category_id;
	}
	public String getYear_opened() {
		return year_opened;
	}
	public void setYear_opened(String year_opened) {
		this.year_opened = year_opened;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getStarting_price() {
		return starting_price;
	}
	public void setStarting_price(String starting_price) {
		this.starting_price = starting_price;
	}
	public boolean isPublished() {
		return published;
	}
	public void setPublished(boolean published) {
		this.published = published;
	}
	public int getReviews_count() {
		return reviews_count;
	}
	public void setReviews_count(int reviews_count) {
		this.reviews_count = reviews_count;
	}
	public String getSlug() {
		return slug;
	}
	public void setSlug(String slug) {
		this.slug = slug;
	}
	public boolean isRecommended() {
		return recommended;
	}
	public void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}
	public String getRecommended_by() {
		return recommended_by;
	}
	public void setRecommended_by(String recommended_by) {
		this.recommended_by = recommended_by;
	}
	/**
	 * Accessor names follow the underscored keys, so the is_premium flag is read with is_premium()
	 * and written with setIs_premium.
	 */
	public boolean is_premium() {
		return is_premium;
	}
	public void setIs_premium(boolean is_premium) {
		this.is_premium = is_premium;
	}
	public boolean isVerified_pro() {
		return verified_pro;
	}
	public void setVerified_pro(boolean verified_pro) {
		this.verified_pro = verified_pro;
	}
	public boolean isexpress() {
		return isexpress;
	}
	public void setIsexpress(boolean isexpress) {
		this.isexpress = isexpress;
	}
	public boolean is_accept_payment_credit() {
		return is_accept_payment_credit;
	}
	public void setIs_accept_payment_credit(boolean is_accept_payment_credit) {
		this.is_accept_payment_credit = is_accept_payment_credit;
	}
	public boolean isNot_receive_request() {
		return not_receive_request;
	}
	public void setNot_receive_request(boolean not_receive_request) {
		this.not_receive_request = not_receive_request;
	}
	public boolean is_verify_phone() {
		return is_verify_phone;
	}
	public void setIs_verify_phone(boolean is_verify_phone) {
		this.is_verify_phone = is_verify_phone;
	}
	public boolean isBusiness_document_validated() {
		return business_document_validated;
	}
	public void setBusiness_document_validated(boolean business_document_validated) {
		this.business_document_validated = business_document_validated;
	}
	public boolean isAuto_approve_quote() {
		return auto_approve_quote;
	}
	public void setAuto_approve_quote(boolean auto_approve_quote) {
		this.auto_approve_quote = auto_approve_quote;
	}
	
	
	
}
