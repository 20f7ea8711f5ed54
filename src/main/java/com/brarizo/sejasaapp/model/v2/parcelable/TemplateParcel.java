/*
 * Carries a Template between Android components as a Parcelable. The public constructor copies a
 * Template's three fields, writeToParcel writes them out, and CREATOR rebuilds an instance through
 * the private Parcel constructor. Template's own constructor turns this parcel back into a plain
 * Template. Any added field must be written and read at the same position in both methods, because
 * a parcel holds values by position, not by name.
 */
package com.brarizo.sejasaapp.model.v2.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarizo.sejasaapp.model.v2.base.template.Template;

/**
 * Parcelable template
 */
public class TemplateParcel implements Parcelable {
    private int id;
    private String name;
    private String description;

    /**
     * Copies every field from the template, so data must not be null.
     */
    public TemplateParcel(Template data) {
        this.id = data.getId();
        this.name = data.getName();
        this.description = data.getDescription();
    }

    /**
     * Read order must match writeToParcel: id, name, description.
     */
    private TemplateParcel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
    }

    /**
     * Android finds this static field by the exact name CREATOR when it unmarshals the class, so
     * renaming or removing it breaks reading the parcel.
     */
    public static final Creator<TemplateParcel> CREATOR = new Creator<TemplateParcel>() {
        @Override
        public TemplateParcel createFromParcel(Parcel in) {
            return new TemplateParcel(in);
        }

        @Override
        public TemplateParcel[] newArray(int size) {
            return new TemplateParcel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
    }
}
