/*
 * Caches a MarketingInvoice as an ORMLite row in the marketingInvocieData table. The copying
 * constructor turns an invoice into a row, and toMarketingInvoice builds a new invoice from a row,
 * so both must copy the same six fields to round-trip. Every value except id is stored as a
 * string, including the due date and the fee.
 */
package com.brarizo.sejasaapp.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice;

@DatabaseTable(tableName = MarketingInvoiceModel.TABLE_NAME)
public class MarketingInvoiceModel {

    static final String TABLE_NAME = "marketingInvocieData";
    /**
     * Column names are private, so code outside this class cannot build queries from them; only
     * the annotations below use them.
     */
    private static final String ID = "id";
    private static final String SP_NAME = "sp_name";
    private static final String SP_EMAIL = "sp_email";
    private static final String CUSTOMER_NAME = "customer_name";
    private static final String DUE_DATE = "due_date";
    private static final String MARKETING_FEE = "marketing_fee";

    /**
     * The key comes from the invoice's own id rather than being generated, so saving an invoice
     * whose id is already stored addresses that same row.
     */
    @DatabaseField(columnName = MarketingInvoiceModel.ID, id = true)
    private int id;

    @DatabaseField(columnName = MarketingInvoiceModel.SP_NAME)
    private String sp_name;

    @DatabaseField(columnName = MarketingInvoiceModel.SP_EMAIL)
    private String sp_email;

    @DatabaseField(columnName = MarketingInvoiceModel.CUSTOMER_NAME)
    private String customer_name;

    @DatabaseField(columnName = MarketingInvoiceModel.DUE_DATE)
    private String due_date;

    @DatabaseField(columnName = MarketingInvoiceModel.MARKETING_FEE)
    private String marketing_fee;

    /**
     * ORMLite needs a no-argument constructor to create objects when it reads rows.
     */
    public MarketingInvoiceModel() {

    }

    /**
     * Copies every field from the invoice; a null invoice throws NullPointerException at the first
     * getter call.
     */
    public MarketingInvoiceModel(MarketingInvoice invoice) {
        setId(invoice.getId());
        setCustomer_name(invoice.getCustomer_name());
        setDue_date(invoice.getDue_date());
        setMarketing_fee(invoice.getMarketing_fee());
        setSp_email(invoice.getSp_email());
        setSp_name(invoice.getSp_name());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public String getSp_email() {
        return sp_email;
    }

    public void setSp_email(String sp_email) {
        this.sp_email = sp_email;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getMarketing_fee() {
        return marketing_fee;
    }

    public void setMarketing_fee(String marketing_fee) {
        this.marketing_fee = marketing_fee;
    }

    /**
     * Builds a new MarketingInvoice on each call, the reverse of the copying constructor, so
     * changing the returned object does not change this row.
     */
    public MarketingInvoice toMarketingInvoice() {
        MarketingInvoice invoice = new MarketingInvoice();
        invoice.setId(getId());
        invoice.setCustomer_name(getCustomer_name());
        invoice.setDue_date(getDue_date());
        invoice.setMarketing_fee(getMarketing_fee());
        invoice.setSp_email(getSp_email());
        invoice.setSp_name(getSp_name());
        return invoice;
    }

}
