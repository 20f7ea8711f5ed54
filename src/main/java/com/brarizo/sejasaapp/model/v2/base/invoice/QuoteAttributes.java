package com.brarizo.sejasaapp.model.v2.base.invoice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The work scope sent inside an Invoice: the quote's id with its explanation and price text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuoteAttributes {
    private int id;
    private String explanation;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
