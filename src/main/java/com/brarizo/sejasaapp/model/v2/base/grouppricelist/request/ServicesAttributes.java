/*
 * One service line of a request, naming a price-list entry by id and how many of it to bill; both
 * ints are 0 when not set.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.request;

public class ServicesAttributes {
    private int price_list_id;
    private int quantity;

    public int getPrice_list_id() {
        return price_list_id;
    }

    public void setPrice_list_id(int price_list_id) {
        this.price_list_id = price_list_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
