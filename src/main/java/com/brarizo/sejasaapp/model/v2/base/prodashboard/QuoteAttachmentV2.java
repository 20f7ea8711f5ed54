/*
 * Wraps the single quote_attachment string of a quote, read from JSON with unknown keys ignored;
 * it is null when the key is missing.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuoteAttachmentV2 {

    private String quote_attachment;

    public String getQuote_attachment() {
        return quote_attachment;
    }

    public void setQuote_attachment(String quote_attachment) {
        this.quote_attachment = quote_attachment;
    }
}
