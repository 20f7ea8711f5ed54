/*
 * Holds the two arrays of a price-list response, conditions and price_lists, with plain getters
 * and setters. toString concatenates the array references, so it prints each array's type and
 * hash, not its elements.
 */
package com.brarizo.sejasaapp.model.v2.pricelists;

public class Data {

    private Conditions[] conditions;

    private PriceLists[] price_lists;

    public Conditions[] getConditions() {
        return conditions;
    }

    public void setConditions(Conditions[] conditions) {
        this.conditions = conditions;
    }

    public PriceLists[] getPrice_lists() {
        return price_lists;
    }

    public void setPrice_lists(PriceLists[] price_lists) {
        this.price_lists = price_lists;
    }

    @Override
    public String toString() {
        return "ClassPojo [conditions = " + conditions + ", price_lists = " + price_lists + "]";
    }
}
