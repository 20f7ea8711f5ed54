/*
 * Jackson reads these lists through the getters and Gson through the fields, so each field and its
 * getter must keep the same snake_case name or the two libraries will read and write different
 * keys.
 */
package com.brarizo.sejasaapp.model.v2.base.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The choices of the job filter screen. Field names are the JSON keys, because the screen also
 * caches this object with Gson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Filter {
    /**
     * Each list is null, not empty, when its key is missing from the JSON or the cached copy.
     */
    private List<String> type_of_work;
    private List<String> payment_method;
    private List<Categories> categories;
    /**
     * Cities reuse the Categories id-and-name shape rather than a type of their own.
     */
    private List<Categories> cities;

    public List<String> getType_of_work() {
        return type_of_work;
    }

    public void setType_of_work(List<String> type_of_work) {
        this.type_of_work = type_of_work;
    }

    public List<String> getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(List<String> payment_method) {
        this.payment_method = payment_method;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    public List<Categories> getCities() {
        return cities;
    }

    public void setCities(List<Categories> cities) {
        this.cities = cities;
    }
}
