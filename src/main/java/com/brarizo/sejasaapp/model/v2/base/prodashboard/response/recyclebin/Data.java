/*
 * Carries one recycle-bin entry as plain mutable fields: an integer id, a username, a set of
 * boolean flags, and text for source, category, date, budget and location. Nothing is parsed or
 * checked; each setter overwrites its field and each getter returns it.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin;

public class Data {

    /**
     * Primitive int, so an entry whose id was never set reads 0 rather than null.
     */
    private int id;
    private String username;
    /**
     * Every flag is a primitive boolean that defaults to false, so an unset flag cannot be told
     * apart from one explicitly set to false.
     */
    private boolean isexpress;
    private boolean with_sp_code;
    private boolean direct_bp_id;
    private boolean is_direct;
    private boolean is_free;
    private boolean reorder;
    private boolean quote_request_bp_ids;
    private boolean quote_completed;
    private String from;
    private String business_category;
    /**
     * Date and budget are kept as raw text, and no parsing into date or number types is done here.
     */
    private String date;
    private String budget;
    private String location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The boolean getters use the is prefix, so JavaBeans introspection strips one "is":
     * isIsexpress yields property isexpress and isIs_direct yields is_direct, which match the
     * field names.
     */
    public boolean isIsexpress() {
        return isexpress;
    }

    public void setIsexpress(boolean isexpress) {
        this.isexpress = isexpress;
    }

    public boolean isWith_sp_code() {
        return with_sp_code;
    }

    public void setWith_sp_code(boolean with_sp_code) {
        this.with_sp_code = with_sp_code;
    }

    public boolean isDirect_bp_id() {
        return direct_bp_id;
    }

    public void setDirect_bp_id(boolean direct_bp_id) {
        this.direct_bp_id = direct_bp_id;
    }

    public boolean isIs_direct() {
        return is_direct;
    }

    public void setIs_direct(boolean is_direct) {
        this.is_direct = is_direct;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isReorder() {
        return reorder;
    }

    public void setReorder(boolean reorder) {
        this.reorder = reorder;
    }

    public boolean isQuote_request_bp_ids() {
        return quote_request_bp_ids;
    }

    public void setQuote_request_bp_ids(boolean quote_request_bp_ids) {
        this.quote_request_bp_ids = quote_request_bp_ids;
    }

    public boolean isQuote_completed() {
        return quote_completed;
    }

    public void setQuote_completed(boolean quote_completed) {
        this.quote_completed = quote_completed;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBusiness_category() {
        return business_category;
    }

    public void setBusiness_category(String business_category) {
        this.business_category = business_category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The budget comes back exactly as stored, so "500000" stays a String and any arithmetic needs
     * a parse first.
     */
    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
