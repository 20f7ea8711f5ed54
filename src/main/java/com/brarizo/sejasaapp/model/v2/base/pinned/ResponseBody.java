/*
 * Reply carrying a pinned Quote plus error, message and status strings; unknown keys are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.pinned;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    public Quote quote;
    public String error;
    public String message;
    public  String status;
}
