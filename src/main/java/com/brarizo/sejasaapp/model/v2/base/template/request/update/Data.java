/*
 * Carries a template update: the id to change plus the new name and quote_explanation, with keys
 * Jackson takes from the snake_case getters.
 */
package com.brarizo.sejasaapp.model.v2.base.template.request.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private int id;
    private String name;
    /**
     * Template holds the matching text as description, but the key written here is
     * quote_explanation.
     */
    private String quote_explanation;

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

    public String getQuote_explanation() {
        return quote_explanation;
    }

    public void setQuote_explanation(String quote_explanation) {
        this.quote_explanation = quote_explanation;
    }
}
