/*
 * Carries an array of InvoiceListItem through an Android Parcel by converting each item to an
 * InvoiceParcel and writing them as one typed list. getAsArray rebuilds InvoiceListItem objects on
 * the way back. The Parcel constructor and writeToParcel must stay symmetric, since the typed list
 * is the only thing written and read.
 */
package com.brarizo.sejasaapp.model.v2.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarizo.sejasaapp.model.v2.base.invoice.InvoiceListItem;

import java.util.ArrayList;

public class InvoiceListItemParcel implements Parcelable {
    ArrayList<InvoiceParcel> invoices;

    public InvoiceListItemParcel(InvoiceListItem[] invoiceListItems) {
        // A null or empty input leaves invoices null rather than an empty list.
        if (invoiceListItems != null && invoiceListItems.length>0) {
            this.invoices = new ArrayList<>();
            for (int i=0; i<invoiceListItems.length; i++) {
                // converts invoice list item to invoice parcel, and put it to array
                InvoiceParcel invoiceParcel = new InvoiceParcel(invoiceListItems[i]);
                invoices.add(invoiceParcel);
            }
        }
    }

    public InvoiceListItemParcel(Parcel in) {
        invoices = new ArrayList<>();
        // Reads into a fresh list with InvoiceParcel.CREATOR, mirroring the single writeTypedList
        // call in writeToParcel.
        in.readTypedList(invoices, InvoiceParcel.CREATOR);
    }

    public static final Creator<InvoiceListItemParcel> CREATOR = new Creator<InvoiceListItemParcel>() {
        @Override
        public InvoiceListItemParcel createFromParcel(Parcel in) {
            return new InvoiceListItemParcel(in);
        }

        @Override
        public InvoiceListItemParcel[] newArray(int size) {
            return new InvoiceListItemParcel[size];
        }
    };

    public void setList(ArrayList<InvoiceParcel> invoices) {
        this.invoices = invoices;
    }

    public ArrayList<InvoiceParcel> getList() {
        return this.invoices;
    }

    public InvoiceListItem[] getAsArray() {
        // Returns null for both a null list and an empty one, so callers must null-check and
        // cannot tell the two apart. For example, a source array of zero items ends as null here.
        if (this.invoices!=null && this.invoices.size() > 0) {
            ArrayList<InvoiceListItem> list = new ArrayList<>();
            for (InvoiceParcel i: invoices) {
                InvoiceListItem il = new InvoiceListItem(i);
                list.add(il);
            }
            return list.toArray(new InvoiceListItem[list.size()]);
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(invoices);
    }
}
