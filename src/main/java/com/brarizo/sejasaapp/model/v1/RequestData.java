/*
 * Holds one request with its display fields and the quotes attached to it. Jackson reads these
 * from JSON with unknown keys ignored.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestData {
    private RequestBasicInfo request;
    private String location;
    private String requiredDate;
    /**
     * quoteCount is set from its own key and is never computed from quotes. It can therefore
     * differ from quotes.length, and it reads as 0 when the key is missing.
     */
    private int quoteCount;
    private String requestTitle;
    /**
     * This array stays null when its key is absent. The getter returns this same array, not a
     * copy.
     */
    private Quotation[] quotes;

    public RequestData() {
    }

    public RequestBasicInfo getRequest() {
        return request;
    }

    public void setRequest(RequestBasicInfo request) {
        this.request = request;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRequiredDate() {
        return requiredDate;
    }

    public void setRequiredDate(String requiredDate) {
        this.requiredDate = requiredDate;
    }

    public int getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(int quoteCount) {
        this.quoteCount = quoteCount;
    }

    public Quotation[] getQuotes() {
        return quotes;
    }

    public void setQuotes(Quotation[] quotes) {
        this.quotes = quotes;
    }

    public String getRequestTitle() {
        return requestTitle;
    }

    public void setRequestTitle(String requestTitle) {
        this.requestTitle = requestTitle;
    }
}
