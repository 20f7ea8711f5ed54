/*
 * Outermost report-transaction reply, whose only key, response, holds the nested Response.
 */
package com.brarizo.sejasaapp.model.v2.base.reporttransaction.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    public Response response;
}
