/*
 * Carries an array of Template through a Parcel by holding each as a TemplateParcel and writing
 * them as one typed list. getAsArray rebuilds Template objects from the stored parcels.
 */
package com.brarizo.sejasaapp.model.v2.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarizo.sejasaapp.model.v2.base.template.Template;

import java.util.ArrayList;

public class TemplateListParcel implements Parcelable {
    private ArrayList<TemplateParcel> templates;

    public TemplateListParcel(Template[] arrayTemplate) {
        // A null or empty input leaves templates null, and getAsArray then returns an empty array.
        if (arrayTemplate!=null && arrayTemplate.length>0) {
            this.templates = new ArrayList<>();
            for (Template t: arrayTemplate) {
                TemplateParcel parcel = new TemplateParcel(t);
                this.templates.add(parcel);
            }
        }
    }

    /**
     * Private, so only CREATOR reads from a parcel. The list filled here matches the single
     * writeTypedList call in writeToParcel.
     */
    private TemplateListParcel(Parcel i) {
        templates = new ArrayList<>();
        i.readTypedList(templates, TemplateParcel.CREATOR);
    }

    public static final Creator<TemplateListParcel> CREATOR = new Creator<TemplateListParcel>() {
        @Override
        public TemplateListParcel createFromParcel(Parcel in) {
            return new TemplateListParcel(in);
        }

        @Override
        public TemplateListParcel[] newArray(int size) {
            return new TemplateListParcel[size];
        }
    };

    public ArrayList<TemplateParcel> getTemplates() {
        return templates;
    }

    public void setTemplates(ArrayList<TemplateParcel> templates) {
        this.templates = templates;
    }

    /**
     * Returns an empty array when there is nothing to convert, whereas
     * InvoiceListItemParcel.getAsArray returns null in that case. For example, two stored parcels
     * produce a two-element Template array in the same order.
     */
    public Template[] getAsArray() {
        if (templates!=null && templates.size()>0) {
            ArrayList<Template> list = new ArrayList<>();
            for (TemplateParcel p : templates) {
                Template t = new Template(p);
                list.add(t);
            }
            return list.toArray(new Template[list.size()]);
        } else {
            return new Template[]{};
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(templates);
    }
}
