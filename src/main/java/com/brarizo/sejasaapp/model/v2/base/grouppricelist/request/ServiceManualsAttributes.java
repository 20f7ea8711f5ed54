package com.brarizo.sejasaapp.model.v2.base.grouppricelist.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A line typed by hand, sent with its own name and price instead of a price list id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceManualsAttributes {
    private String name;
    private int price;
    private int quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
