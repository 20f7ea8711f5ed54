package com.brarizo.sejasaapp.model.v2.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarizo.sejasaapp.model.v2.base.service.Attachment;

/**
 * Parcelable service attachment: its id and its file (a url or a local path).
 */
public class AttachmentParcel implements Parcelable {
    private int id;
    private String file;

    /**
     * Copies every field from the attachment, so data must not be null.
     */
    public AttachmentParcel(Attachment data) {
        this.id = data.getId();
        this.file = data.getFile();
    }

    /**
     * Read order must match writeToParcel: id, then file.
     */
    private AttachmentParcel(Parcel in) {
        this.id = in.readInt();
        this.file = in.readString();
    }

    public static final Creator<AttachmentParcel> CREATOR = new Creator<AttachmentParcel>() {
        @Override
        public AttachmentParcel createFromParcel(Parcel in) {
            return new AttachmentParcel(in);
        }

        @Override
        public AttachmentParcel[] newArray(int size) {
            return new AttachmentParcel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(file);
    }
}
