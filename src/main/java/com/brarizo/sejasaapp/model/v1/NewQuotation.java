/*
 * Combines the fields of a quotation submission and its reply in one type read from JSON:
 * mobile_token, attachment ids and a NewQuotationBasicInfo quote, alongside status, a single
 * error, an errors array, a blocked-until date, a ban reason, a version and a show_partner_modal
 * flag. Unknown keys are ignored, and absent keys leave fields null, or false for the flag.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewQuotation {
	private String mobile_token;
	/**
	 * Attachments are referenced by int id only; a null array and an empty one are distinct
	 * states.
	 */
	private int[] attachments_ids;
	private NewQuotationBasicInfo quote;
	private String error;
	private String status;
	/**
	 * until_date_blocked is a raw string, not a parsed date.
	 */
	private String until_date_blocked;
	private String reason_banned;
	/**
	 * errors is an array of strings here, unlike Login, where errors is an AccountError.
	 */
	private String[] errors;
	private String version;
	private boolean show_partner_modal;
	
	
	public boolean isShow_partner_modal() {
		return show_partner_modal;
	}

	public void setShow_partner_modal(boolean show_partner_modal) {
		this.show_partner_modal = show_partner_modal;
	}

	public int[] getAttachments_ids() {
		return attachments_ids;
	}

	public void setAttachments_ids(int[] attachments_ids) {
		this.attachments_ids = attachments_ids;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMobile_token() {
		return mobile_token;
	}

	public void setMobile_token(String mobile_token) {
		this.mobile_token = mobile_token;
	}

	public NewQuotationBasicInfo getQuote() {
		return quote;
	}

	public void setQuote(NewQuotationBasicInfo quote) {
		this.quote = quote;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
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

	public String[] getErrors() {
		return errors;
	}

	public void setErrors(String[] errors) {
		this.errors = errors;
	}
	
	
}
