/*
 * Parcelable copy of an invoice list entry. One constructor copies every field from an
 * InvoiceListItem, the Parcel constructor reads them back, and writeToParcel writes them out, with
 * plain getters and setters in between. Parcel data carries no field names, so writeToParcel and
 * the Parcel constructor must handle the same fourteen fields in the same order and with the same
 * types. Changing one side alone shifts every later read onto the wrong value.
 */
package com.brarizo.sejasaapp.model.v2.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarizo.sejasaapp.model.v2.base.invoice.InvoiceListItem;

/**
 * Parcelable invoice
 */
public class InvoiceParcel implements Parcelable {
    private int id, quote_id, business_profile_id, issuer_id;
    private String description;
    /**
     * grand_total is a string, so no numeric formatting or rounding happens in this class.
     */
    private String grand_total;
    /**
     * Sent through the parcel as an int, with 1 for true and 0 for false.
     */
    private boolean is_latest;
    private String sent_at, created_at, updated_at, first_disburse, second_disburse
            , payment_state, status_invoice;

    public InvoiceParcel(InvoiceListItem data) {
        super();
        // data must be non-null. Each value is taken from the matching InvoiceListItem getter, and
        // strings are assigned by reference.
        this.id = data.getId();
        this.description = data.getDescription();
        this.quote_id = data.getQuote_id();
        this.business_profile_id = data.getBusiness_profile_id();
        this.issuer_id = data.getIssuer_id();
        this.grand_total = data.getGrand_total();
        this.is_latest = data.is_latest();
        this.sent_at = data.getSent_at();
        this.created_at = data.getCreated_at();
        this.updated_at = data.getUpdated_at();
        this.first_disburse = data.getFirst_disburse();
        this.second_disburse = data.getSecond_disburse();
        this.payment_state = data.getPayment_state();
        this.status_invoice = data.getStatus_invoice();
    }

    /**
     * Read order must equal the write order in writeToParcel: id, description, quote_id,
     * business_profile_id, issuer_id, grand_total, is_latest, then the seven strings from sent_at
     * to status_invoice.
     */
    public InvoiceParcel(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.quote_id = in.readInt();
        this.business_profile_id = in.readInt();
        this.issuer_id = in.readInt();
        this.grand_total = in.readString();
        // Any int other than 1 reads as false. For example, a true flag written as 1 comes back
        // true, and a written 0 comes back false.
        this.is_latest = in.readInt() == 1;
        this.sent_at = in.readString();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.first_disburse = in.readString();
        this.second_disburse = in.readString();
        this.payment_state = in.readString();
        this.status_invoice = in.readString();
    }

    /**
     * Also used by readTypedList in InvoiceListItemParcel to rebuild each element of its list.
     */
    public static final Creator<InvoiceParcel> CREATOR = new Creator<InvoiceParcel>() {
        @Override
        public InvoiceParcel createFromParcel(Parcel in) {
            return new InvoiceParcel(in);
        }

        @Override
        public InvoiceParcel[] newArray(int size) {
            return new InvoiceParcel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public int getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(int issuer_id) {
        this.issuer_id = issuer_id;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * Named is_latest instead of getIs_latest, matching the InvoiceListItem accessor called in the
     * copy constructor.
     */
    public boolean is_latest() {
        return is_latest;
    }

    public void setIs_latest(boolean is_latest) {
        this.is_latest = is_latest;
    }

    public String getSent_at() {
        return sent_at;
    }

    public void setSent_at(String sent_at) {
        this.sent_at = sent_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getFirst_disburse() {
        return first_disburse;
    }

    public void setFirst_disburse(String first_disburse) {
        this.first_disburse = first_disburse;
    }

    public String getSecond_disburse() {
        return second_disburse;
    }

    public void setSecond_disburse(String second_disburse) {
        this.second_disburse = second_disburse;
    }

    public String getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(String payment_state) {
        this.payment_state = payment_state;
    }

    public String getStatus_invoice() {
        return status_invoice;
    }

    public void setStatus_invoice(String status_invoice) {
        this.status_invoice = status_invoice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract read by the Parcel constructor. Null strings written
        // with writeString come back as null from readString.
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeInt(quote_id);
        dest.writeInt(business_profile_id);
        dest.writeInt(issuer_id);
        dest.writeString(grand_total);
        // Encoded as 1 or 0 to match the == 1 test used when reading.
        dest.writeInt(is_latest ? 1 : 0);
        dest.writeString(sent_at);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(first_disburse);
        dest.writeString(second_disburse);
        dest.writeString(payment_state);
        dest.writeString(status_invoice);
    }
}
