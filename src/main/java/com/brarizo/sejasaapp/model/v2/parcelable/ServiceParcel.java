/*
 * Parcelable form of a Service with its attachments. The Service constructor copies four scalar
 * fields and wraps each Attachment in an AttachmentParcel. The private Parcel constructor and
 * writeToParcel carry the fields in a fixed order ending with the attachment typed list. Three
 * helpers turn the attachments back into Attachment objects or ids, and they differ on empty
 * input: getAttachmentsArrayList returns null, getAttachmentsArray an empty array, and
 * getAttachmentsIdArrayList an empty list.
 */
package com.brarizo.sejasaapp.model.v2.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarizo.sejasaapp.model.v2.base.service.Attachment;
import com.brarizo.sejasaapp.model.v2.base.service.Service;

import java.util.ArrayList;

public class ServiceParcel implements Parcelable {
    private int id;
    private String title;
    private String description;
    private int business_profile_id;
    private ArrayList<AttachmentParcel> attachments;

    public ServiceParcel(Service data) {
        this.id = data.getId();
        this.title = data.getTitle();
        this.description = data.getDescription();
        this.business_profile_id = data.getBusiness_profile_id();

        // data.getAttachments() must return a non-null array because it is iterated directly. An
        // empty array yields an empty list.
        Attachment[] attachmentParcels = data.getAttachments();
        this.attachments = new ArrayList<>();
        for (Attachment ap : attachmentParcels) {
            AttachmentParcel attachment = new AttachmentParcel(ap);
            this.attachments.add(attachment);
        }
    }

    /**
     * Private, so instances are only built from a parcel through CREATOR. The read order must
     * match writeToParcel.
     */
    private ServiceParcel(Parcel p) {
        this.id = p.readInt();
        this.title = p.readString();
        this.description = p.readString();
        this.business_profile_id = p.readInt();
        // p baca
        this.attachments = new ArrayList<>();
        // Reads the list that writeToParcel writes last, so this must stay the final read.
        p.readTypedList(attachments, AttachmentParcel.CREATOR);
    }

    public static final Creator<ServiceParcel> CREATOR = new Creator<ServiceParcel>() {
        @Override
        public ServiceParcel createFromParcel(Parcel in) {
            return new ServiceParcel(in);
        }

        @Override
        public ServiceParcel[] newArray(int size) {
            return new ServiceParcel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public ArrayList<AttachmentParcel> getAttachments() {
        return attachments;
    }

    public ArrayList<Attachment> getAttachmentsArrayList() {
        // Stays null, not an empty list, when there are no attachments.
        ArrayList<Attachment> list = null;
        if (attachments!=null && attachments.size()>0) {
            list = new ArrayList<>();
            for (AttachmentParcel a : this.attachments) {
                list.add(new Attachment(a));
            }
        }
        return list;
    }

    public Attachment[] getAttachmentsArray() {
        if (attachments!=null && attachments.size()>0) {
            ArrayList<Attachment> list = new ArrayList<>();
            for (AttachmentParcel a : this.attachments) {
                list.add(new Attachment(a));
            }
            return list.toArray(new Attachment[list.size()]);
        } else {
            // Returns an empty array rather than null, so callers can loop over the result without
            // a null check.
            return new Attachment[]{};
        }
    }

    /**
     * Both branches produce a list, so the result is never null. For example, attachments with ids
     * 4 and 9 give [4, 9], and no attachments give [].
     */
    public ArrayList<Integer> getAttachmentsIdArrayList() {
        ArrayList<Integer> out = null;
        if (this.attachments!=null && this.attachments.size() > 0) {
            out = new ArrayList<>();
            for (AttachmentParcel a : attachments) {
                out.add(a.getId());
            }
        } else {
            out = new ArrayList<>();
        }
        return out;
    }

    public void setAttachments(ArrayList<AttachmentParcel> attachments) {
        this.attachments = attachments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, description, business_profile_id, attachments must equal the read
        // order in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.business_profile_id);
        // attachments
        dest.writeTypedList(this.attachments);
    }
}
