/*
 * Carries the sub-categories returned for one parent category, each a Category. The array stays
 * null when the categories key is missing.
 */
package com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Category[] categories;

    public Category[] getCategories() {
        return categories;
    }

    public void setCategories(Category[] categories) {
        this.categories = categories;
    }
}
