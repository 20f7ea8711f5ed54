/*
 * Wraps the single report_transaction object inside a report-transaction reply's data section.
 */
package com.brarizo.sejasaapp.model.v2.base.reporttransaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    public ReportTransaction report_transaction;
}
