/*
 * Middle layer of the report-transaction reply, holding status details and the Data payload.
 */
package com.brarizo.sejasaapp.model.v2.base.reporttransaction.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.reporttransaction.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    /**
     * Boxed, so a missing status stays null rather than 0.
     */
    public Integer status;
    public String status_description;
    public String message;
    public Data data;
}
