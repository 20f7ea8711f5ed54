/*
 * Jackson-bound request payload holding a name and a quote explanation. Because of ignoreUnknown,
 * extra JSON keys are dropped instead of making deserialization fail.
 */
package com.brarizo.sejasaapp.model.v2.base.template.request.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private String name, quote_explanation;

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
