/*
 * Holds one array of Category objects read from the services key; unknown keys are ignored, and
 * the array is null when that key is absent.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryList {
	
	private Category[] services;

	public Category[] getServices() {
		return services;
	}

	public void setServices(Category[] services) {
		this.services = services;
	}

}
