package com.brarizo.sejasaapp.model.v2.base.grouppricelist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A line shown in the confirmation lists, built on the device from price lists, manual entries
 * or invoice lines. subTotalDesc replaces the quantity label on the "Sub Total" row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceList {
    private String name;
    private int price;
    private int quantity;
    private String subTotalDesc;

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

    public String getSubTotalDesc() {
        return subTotalDesc;
    }

    public void setSubTotalDesc(String subTotalDesc) {
        this.subTotalDesc = subTotalDesc;
    }
}
