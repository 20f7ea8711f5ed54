/*
 * Models a template with id, name and description. Jackson reads it through the no-argument
 * constructor and the setters, while the second constructor copies fields out of a TemplateParcel.
 * That is the reverse of TemplateParcel's own constructor, so a template can pass between Android
 * components and be rebuilt.
 */
package com.brarizo.sejasaapp.model.v2.base.template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.parcelable.TemplateParcel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Template {
    private int id;
    private String name;
    private String description;

    public Template() {
    }

    /**
     * Rebuilds a template from its parcel form.
     */
    public Template(TemplateParcel p) {
        this.id = p.getId();
        this.name = p.getName();
        this.description = p.getDescription();
    }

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
}
