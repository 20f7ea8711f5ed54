/*
 * Carries an express invoice as returned by the server: the amounts billed, paid and owed, the
 * payments made, the service and manual line items, and flags about prepayment and whether the
 * total exceeds payment. Fields are filled through the setters or public fields and read through
 * the getters. Nothing is computed here, so every total, discount and underpayment is whatever the
 * response supplied. Primitive fields fall back to 0 or false when never set, so a zero
 * underpayment cannot be told apart from one that was missing.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

public class InvoiceExpress {
    /**
     * Money amounts here are whole-number ints, unlike minimum_price, which is a double. Mixing
     * the two in arithmetic yields a double, so storing such a result back into an int field needs
     * an explicit cast.
     */
    private int balance_received;
    private boolean is_prepaid;
    private Payments[] payments;
    private String id;
    private String date;
    private String payment_method;
    private int total_price;
    private double minimum_price;
    private int discount;
    private int grand_total;
    private String category_name;
    private int customer_paid;
    private int underpayment;
    private int total_bill;
    /**
     * Kept as a plain count of seconds; this object never updates it, so any countdown built on it
     * must be tracked by the caller.
     */
    private int seconds_waiting;
    /**
     * Kept as text rather than a boolean, so callers must compare it with the string values the
     * server sends instead of testing it directly.
     */
    private String can_pending_payment;
    /**
     * Either line-item array stays null when never set, so iterate only after a null check.
     */
    private Services[] line_item_services;
    private Manuals[] line_item_manuals;
    private boolean is_total_price_exceed_payment;
    private String service_fee_percentage;
    private String post_deducted_type;
    private String underpayment_method_payment;
    private boolean final_charge;
    /**
     * These two are public with no accessors, so they are read or written directly and stay null
     * unless assigned.
     */
    public String promo_code;
    public String cashback;

    public void setBalance_received(int balance_received) {
        this.balance_received = balance_received;
    }

    public String getUnderpayment_method_payment() {
        return underpayment_method_payment;
    }

    public void setUnderpayment_method_payment(String underpayment_method_payment) {
        this.underpayment_method_payment = underpayment_method_payment;
    }

    /**
     * Returns the same field as isIs_prepaid further down; only setIs_prepaid writes it.
     */
    public boolean is_prepaid() {
        return is_prepaid;
    }

    public int getBalance_received() {
        return balance_received;
    }

    public Payments[] getPayments() {
        return payments;
    }

    public void setPayments(Payments[] payments) {
        this.payments = payments;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public double getMinimum_price() {
        return minimum_price;
    }

    public void setMinimum_price(double minimum_price) {
        this.minimum_price = minimum_price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(int grand_total) {
        this.grand_total = grand_total;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getUnderpayment() {
        return underpayment;
    }

    public void setUnderpayment(int underpayment) {
        this.underpayment = underpayment;
    }

    public int getCustomer_paid() {
        return customer_paid;
    }

    public void setCustomer_paid(int customer_paid) {
        this.customer_paid = customer_paid;
    }

    public int getTotal_bill() {
        return total_bill;
    }

    public void setTotal_bill(int total_bill) {
        this.total_bill = total_bill;
    }

    public int getSeconds_waiting() {
        return seconds_waiting;
    }

    public void setSeconds_waiting(int seconds_waiting) {
        this.seconds_waiting = seconds_waiting;
    }

    public Services[] getLine_item_services() {
        return line_item_services;
    }

    public void setLine_item_services(Services[] line_item_services) {
        this.line_item_services = line_item_services;
    }

    public Manuals[] getLine_item_manuals() {
        return line_item_manuals;
    }

    public void setLine_item_manuals(Manuals[] line_item_manuals) {
        this.line_item_manuals = line_item_manuals;
    }

    public boolean isIs_prepaid() {
        return is_prepaid;
    }

    public void setIs_prepaid(boolean is_prepaid) {
        this.is_prepaid = is_prepaid;
    }

    public String getCan_pending_payment() {
        return can_pending_payment;
    }

    public void setCan_pending_payment(String can_pending_payment) {
        this.can_pending_payment = can_pending_payment;
    }

    /**
     * The only reader of this flag; unlike is_prepaid, it has no isIs_ style getter.
     */
    public boolean is_total_price_exceed_payment() {
        return is_total_price_exceed_payment;
    }

    public void setIs_total_price_exceed_payment(boolean is_total_price_exceed_payment) {
        this.is_total_price_exceed_payment = is_total_price_exceed_payment;
    }

    public String getService_fee_percentage() {
        return service_fee_percentage;
    }

    public void setService_fee_percentage(String service_fee_percentage) {
        this.service_fee_percentage = service_fee_percentage;
    }

    public String getPost_deducted_type() {
        return post_deducted_type;
    }

    public void setPost_deducted_type(String post_deducted_type) {
        this.post_deducted_type = post_deducted_type;
    }
}
