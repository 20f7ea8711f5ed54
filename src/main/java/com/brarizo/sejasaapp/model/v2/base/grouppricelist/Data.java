/*
 * Holds the array of group price lists from a response; the array is null until set.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist;

public class Data {
    private GroupPriceLists[] group_price_lists;

    public GroupPriceLists[] getGroup_price_lists() {
        return group_price_lists;
    }

    public void setGroup_price_lists(GroupPriceLists[] group_price_lists) {
        this.group_price_lists = group_price_lists;
    }
}
