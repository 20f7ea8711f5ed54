/*
 * Sits under ResponseBody.response and carries the Data payload of the invoice answer. status is a
 * number that reads 0 when absent. status_description is a plain String, not an enum, so a value
 * this code does not expect still parses instead of failing, and a caller comparing it must use
 * exact text.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The envelope under "response". status_description is "success", "underpayment",
 * "double_payment" and the like; message is shown as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private int status;
    private String status_description;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_description() {
        return status_description;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
