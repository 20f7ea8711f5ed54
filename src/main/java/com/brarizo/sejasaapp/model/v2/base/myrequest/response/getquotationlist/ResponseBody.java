/*
 * Holds a quotation list read from the JSON key quotes into an array of RequestQuotationDataV2;
 * unknown keys are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.myrequest.response.getquotationlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brarizo.sejasaapp.model.v2.base.myrequest.RequestQuotationDataV2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    /**
     * Binding to quotes depends on this field annotation, because the accessor names below do not
     * match that key.
     */
    @JsonProperty("quotes")
    private RequestQuotationDataV2[] quotes;

    public RequestQuotationDataV2[] getQuotationData() {
        return quotes;
    }

    public void setQuotationData(RequestQuotationDataV2[] quotes) {
        this.quotes = quotes;
    }
}
