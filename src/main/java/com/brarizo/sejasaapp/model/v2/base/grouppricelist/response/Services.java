/*
 * Same shape as Manuals plus a state text; Jackson fills each field from the key of the same name
 * and reads an absent quantity as 0.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An invoice line from a price list. The price is text, e.g. "15000.0".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Services {
    private String name;
    /**
     * Text, so parse it as a decimal: "15000.0" is not a valid integer string.
     */
    private String price;
    private int quantity;
    /**
     * Plain text, not an enum, so an unexpected state still parses; null when the key is absent.
     */
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
