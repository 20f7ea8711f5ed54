/*
 * Describes one named group of price lists with its minimum price, its price lists as an array and
 * its subgroups as a list.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist;

import java.util.List;

public class GroupPriceLists {
    private String group_name;
    /**
     * Public with no accessors, unlike the private fields around it, so it is read and written
     * directly and stays null until assigned.
     */
    public List<Group> groups;
    private String minimum_price;
    private PriceLists[] price_lists;

    public String getMinimum_price() {
        return minimum_price;
    }

    public void setMinimum_price(String minimum_price) {
        this.minimum_price = minimum_price;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public PriceLists[] getPrice_lists() {
        return price_lists;
    }

    public void setPrice_lists(PriceLists[] price_lists) {
        this.price_lists = price_lists;
    }
}
