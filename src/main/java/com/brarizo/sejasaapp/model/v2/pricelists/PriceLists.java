package com.brarizo.sejasaapp.model.v2.pricelists;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One price list row: a service name and its price text. Only the second whitespace-separated
 * word of the price is shown, so it holds a currency and an amount, e.g. "Rp 150.000".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceLists {
    private String name;
    private String price;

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
}
