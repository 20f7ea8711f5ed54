/*
 * Groups a business's contact entries into four ContactDetailsBasicInfo arrays, one each for
 * addresses, email, links and phone; BusinessProfile holds one as contact_details.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactDetails {
	
	/**
	 * Each array is null, not empty, when its key is missing from the JSON, so iterating over one
	 * needs a null check first.
	 */
	private ContactDetailsBasicInfo[] addresses;
	private ContactDetailsBasicInfo[] email;
	private ContactDetailsBasicInfo[] links;
	private ContactDetailsBasicInfo[] phone;
	
		
	public ContactDetailsBasicInfo[] getEmail() {
		return email;
	}

	public void setEmail(ContactDetailsBasicInfo[] email) {
		this.email = email;
	}

	public ContactDetailsBasicInfo[] getAddresses() {
		return addresses;
	}

	public void setAddresses(ContactDetailsBasicInfo[] addresses) {
		this.addresses = addresses;
	}

	public ContactDetailsBasicInfo[] getLinks() {
		return links;
	}

	public void setLinks(ContactDetailsBasicInfo[] links) {
		this.links = links;
	}

	public ContactDetailsBasicInfo[] getPhone() {
		return phone;
	}

	public void setPhone(ContactDetailsBasicInfo[] phone) {
		this.phone = phone;
	}

}
