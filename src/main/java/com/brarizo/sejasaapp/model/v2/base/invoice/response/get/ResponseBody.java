/*
 * Full detail of a single invoice as returned by the get call. It gathers, in one flat object, the
 * status and ban fields, the issuing business profile, order and request details, the customer,
 * the quote, invoice amounts, nested PaidPayments and Disbursements objects, a DetailDisbursement
 * array and RequestAttachmentsV2 attachments. Each nested object or array has a sibling have_
 * flag, so callers can check the flag before touching the nested value. Almost every value is a
 * raw String, so no formatting or parsing happens here. Unknown keys are ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.invoice.response.get;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.invoice.Disbursements;
import com.brarizo.sejasaapp.model.v2.base.invoice.PaidPayments;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;

/**
 * Lets the server add detail fields without breaking parsing of older clients.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    /**
     * Status, ban and error fields match the create and delete responses, so the same status
     * handling applies to all three.
     */
    private String status;
    private String until_date_blocked;
    private String reason_banned;
    private String error;
    /**
     * Business profile details come flattened as separate strings rather than as a nested object.
     */
    private String business_profile_name;
    private String business_profile_address;
    private String business_profile_phone;
    private String business_profile_email;
    private String business_profile_logo;

    /**
     * Order and request details are all text except order_id.
     */
    private String invoice_date;
    /**
     * Primitive, so an absent order_id reads as 0, which cannot be told apart from a real id of 0.
     */
    private int order_id;
    private String category;
    private String request_date;
    private String location;
    private String payment_method;



    /**
     * Customer contact fields, each null when absent.
     */
    private String customer_name;
    private String customer_phone;
    private String customer_email;

    private String quote_explanation;
    /**
     * The quote price is text, kept apart from grand_total, and never compared with it here.
     */
    private String quote_price;

    /**
     * Primitive, defaults to 0 when absent.
     */
    private int invoice_id;
    private String description;
    private String grand_total;
    /**
     * Held as text, unlike the boolean have_disbursements, so it can also be null when the key is
     * missing.
     */
    private String have_paid_payments;
    /**
     * Null when the server sends no paid_payments object, whatever have_paid_payments says.
     */
    private PaidPayments paid_payments;
    /**
     * Defaults to false when absent, and nothing ties it to whether disbursements is non-null.
     */
    private boolean have_disbursements;
    private Disbursements disbursements;
    private String catatan;
    private int payment_code;

    /**
     * Arrays are null, not empty, when their key is missing, so check for null before looping.
     */
    private DetailDisbursement[] detail_disbursements;
    /**
     * Has a getter but no setter, so other Java code can read it but not change it.
     */
    private String status_invoice;

    /**
     * Attachment entries reuse the RequestAttachmentsV2 type.
     */
    private RequestAttachmentsV2[] invoice_attachments;

    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUntil_date_blocked() {
        return until_date_blocked;
    }

    public void setUntil_date_blocked(String until_date_blocked) {
        this.until_date_blocked = until_date_blocked;
    }

    public String getReason_banned() {
        return reason_banned;
    }

    public void setReason_banned(String reason_banned) {
        this.reason_banned = reason_banned;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getBusiness_profile_name() {
        return business_profile_name;
    }

    public void setBusiness_profile_name(String business_profile_name) {
        this.business_profile_name = business_profile_name;
    }

    public String getBusiness_profile_address() {
        return business_profile_address;
    }

    public void setBusiness_profile_address(String business_profile_address) {
        this.business_profile_address = business_profile_address;
    }

    public String getBusiness_profile_phone() {
        return business_profile_phone;
    }

    public void setBusiness_profile_phone(String business_profile_phone) {
        this.business_profile_phone = business_profile_phone;
    }

    public String getBusiness_profile_email() {
        return business_profile_email;
    }

    public void setBusiness_profile_email(String business_profile_email) {
        this.business_profile_email = business_profile_email;
    }

    public String getBusiness_profile_logo() {
        return business_profile_logo;
    }

    public void setBusiness_profile_logo(String business_profile_logo) {
        this.business_profile_logo = business_profile_logo;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    public String getQuote_explanation() {
        return quote_explanation;
    }

    public void setQuote_explanation(String quote_explanation) {
        this.quote_explanation = quote_explanation;
    }

    public String getQuote_price() {
        return quote_price;
    }

    public void setQuote_price(String quote_price) {
        this.quote_price = quote_price;
    }

    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getHave_paid_payments() {
        return have_paid_payments;
    }

    public void setHave_paid_payments(String have_paid_payments) {
        this.have_paid_payments = have_paid_payments;
    }

    public PaidPayments getPaid_payments() {
        return paid_payments;
    }

    public void setPaid_payments(PaidPayments paid_payments) {
        this.paid_payments = paid_payments;
    }

    public boolean isHave_disbursements() {
        return have_disbursements;
    }

    public void setHave_disbursements(boolean have_disbursements) {
        this.have_disbursements = have_disbursements;
    }

    public Disbursements getDisbursements() {
        return disbursements;
    }

    public void setDisbursements(Disbursements disbursements) {
        this.disbursements = disbursements;
    }

    public RequestAttachmentsV2[] getInvoice_attachments() {
        return invoice_attachments;
    }

    public void setInvoice_attachments(RequestAttachmentsV2[] invoice_attachments) {
        this.invoice_attachments = invoice_attachments;
    }

    public DetailDisbursement[] getDetail_disbursements() {
        return detail_disbursements;
    }

    public void setDetail_disbursements(DetailDisbursement[] detail_disbursements) {
        this.detail_disbursements = detail_disbursements;
    }

    public String getCatatan() {
        return catatan;
    }

    public void setCatatan(String catatan) {
        this.catatan = catatan;
    }

    /**
     * Read-only accessor: no setter is declared for status_invoice.
     */
    public String getStatus_invoice() {
        return status_invoice;
    }

    /**
     * Read-only accessor as well. Being a primitive, it returns 0 when the key was absent.
     */
    public int getPayment_code() {
        return payment_code;
    }
}
