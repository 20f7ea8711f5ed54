/*
 * Public fields hold one reported transaction; job_value and created_at stay strings, and a
 * missing id reads as 0.
 */
package com.brarizo.sejasaapp.model.v2.base.reporttransaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportTransaction {
    public int id;
    public String customer_name;
    public String job_value;
    public String description;
    public String quote;
    public String created_at;
}
