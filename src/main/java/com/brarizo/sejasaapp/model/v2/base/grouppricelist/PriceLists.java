package com.brarizo.sejasaapp.model.v2.base.grouppricelist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One priced service inside a Group. Serializable because Group travels in a fragment's arguments.
 * The price is text and is parsed where it is added up.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceLists implements Serializable {
    private int id;
    private String name;
    private String short_description;
    private String price;
    /**
     * "normal", "disable_min_price", or any other state, which counts as excluded.
     */
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
