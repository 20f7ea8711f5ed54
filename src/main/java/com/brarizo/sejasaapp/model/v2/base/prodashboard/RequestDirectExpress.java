/*
 * Builds a two-key JSON body with a mobile token and a quote request id. Keys are written in that
 * fixed order, and null values are left out of the output.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "mobile_token",
        "quote_request_id"
})
public class RequestDirectExpress {

    @JsonProperty("mobile_token")
    private String mobileToken;
    @JsonProperty("quote_request_id")
    private Integer quoteRequestId;

    // Jackson calls this constructor when reading, so no no-arg constructor is needed; either
    // argument may be null.
    @JsonCreator
    public RequestDirectExpress(@JsonProperty("mobile_token") String mobileToken, @JsonProperty("quote_request_id") Integer quoteRequestId) {
        this.mobileToken = mobileToken;
        this.quoteRequestId = quoteRequestId;
    }

    @JsonProperty("mobile_token")
    public String getMobileToken() {
        return mobileToken;
    }

    @JsonProperty("mobile_token")
    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    @JsonProperty("quote_request_id")
    public Integer getQuoteRequestId() {
        return quoteRequestId;
    }

    @JsonProperty("quote_request_id")
    public void setQuoteRequestId(Integer quoteRequestId) {
        this.quoteRequestId = quoteRequestId;
    }

}
