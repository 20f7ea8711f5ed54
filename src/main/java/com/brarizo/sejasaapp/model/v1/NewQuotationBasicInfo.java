/*
 * Core fields of one quote: an int id, the quote request and business profile ids as strings, and
 * price, pricing_type and explanation text; unknown keys are ignored.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewQuotationBasicInfo{
	
	/**
	 * Only id is an int, and it stays 0 until it is set.
	 */
	private int id;
	private String quote_request_id;
	private String business_profile_id;
	/**
	 * price is kept as an unparsed string and pricing_type is free text, so neither is checked or
	 * normalized here.
	 */
	private String price;
	private String pricing_type;
	private String explanation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuote_request_id() {
		return quote_request_id;
	}

	public void setQuote_request_id(String quote_request_id) {
		this.quote_request_id = quote_request_id;
	}

	public String getBusiness_profile_id() {
		return business_profile_id;
	}

	public void setBusiness_profile_id(String business_profile_id) {
		this.business_profile_id = business_profile_id;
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

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
}
