/*
 * Wraps the parent_categories array of a get-all reply; unknown keys are ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    /**
     * Package-private, so Jackson reaches it through the public getter and setter named after the
     * key; it stays null when the key is absent.
     */
    ParentCategory[] parent_categories;

    public ParentCategory[] getParent_categories() {
        return parent_categories;
    }

    public void setParent_categories(ParentCategory[] parent_categories) {
        this.parent_categories = parent_categories;
    }
}
