/*
 * Holds a JSON result made of a notice text, two integer ids, two status strings and two flags.
 * Jackson builds it through the creator constructor, and callers read it through annotated
 * accessors. On serialization, properties are written in the order fixed by @JsonPropertyOrder,
 * and null ones are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpressquestion;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL drops null fields from the output. lessPoint is a primitive and so is always written.
 * isExpress is never null after construction because the constructor receives a primitive, but
 * setIsExpress(null) would make it disappear from the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "notice",
        "quote_request_id",
        "quote_id",
        "is_express",
        "reject_status",
        "error_status",
        "less_point"
})
public class ResponseBody {

    @JsonProperty("notice")
    private String notice;
    @JsonProperty("quote_request_id")
    private Integer quoteRequestId;
    @JsonProperty("quote_id")
    private Integer quoteId;

    @JsonProperty("is_express")
    private Boolean isExpress;

    @JsonProperty("reject_status")
    private String rejectStatus;

    @JsonProperty("error_status")
    private String errorStatus;

    // Primitive boolean, so a missing "less_point" key yields false, not null.
    @JsonProperty("less_point")
    private boolean lessPoint;

    // isExpress and lessPoint are taken as primitive booleans, so when the JSON omits them Jackson
    // passes false under its default settings. The Integer and String parameters receive null
    // instead.
    @JsonCreator
    public ResponseBody(
            @JsonProperty("notice") String notice,
            @JsonProperty("quote_request_id") Integer quoteRequestId,
            @JsonProperty("quote_id") Integer quoteId,
            @JsonProperty("is_express") boolean isExpress,
            @JsonProperty("reject_status") String rejectStatus,
            @JsonProperty("error_status") String errorStatus,
            @JsonProperty("less_point") boolean lessPoint) {
        this.notice = notice;
        this.quoteRequestId = quoteRequestId;
        this.quoteId = quoteId;
        this.isExpress = isExpress;
        this.rejectStatus = rejectStatus;
        this.errorStatus = errorStatus;
        this.lessPoint = lessPoint;

    }

    @JsonProperty("notice")
    public String getNotice() {
        return notice;
    }

    @JsonProperty("notice")
    public void setNotice(String notice) {
        this.notice = notice;
    }

    @JsonProperty("quote_request_id")
    public Integer getQuoteRequestId() {
        return quoteRequestId;
    }

    @JsonProperty("quote_request_id")
    public void setQuoteRequestId(Integer quoteRequestId) {
        this.quoteRequestId = quoteRequestId;
    }

    @JsonProperty("quote_id")
    public Integer getQuoteId() {
        return quoteId;
    }

    @JsonProperty("quote_id")
    public void setQuoteId(Integer quoteId) {
        this.quoteId = quoteId;
    }

    @JsonProperty("is_express")
    public Boolean getIsExpress() {
        return isExpress;
    }

    @JsonProperty("is_express")
    public void setIsExpress(Boolean isExpress) {
        this.isExpress = isExpress;
    }

    @JsonProperty("reject_status")
    public String getRejectStatus() {
        return rejectStatus;
    }

    @JsonProperty("reject_status")
    public void setRejectStatus(String rejectStatus) {
        this.rejectStatus = rejectStatus;
    }

    @JsonProperty("error_status")
    public String getErrorStatus() {
        return errorStatus;
    }

    @JsonProperty("error_status")
    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    // Jackson would map the name getIsLessPoint to a different property on its own; the annotation
    // ties it back to "less_point".
    @JsonProperty("less_point")
    public boolean getIsLessPoint() {
        return lessPoint;
    }

    @JsonProperty("less_point")
    public void setLessPoint(boolean lessPoint) {
        this.lessPoint = lessPoint;
    }

}
