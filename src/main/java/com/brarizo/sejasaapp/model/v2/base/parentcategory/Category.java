package com.brarizo.sejasaapp.model.v2.base.parentcategory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Category {
    private int id;
    private String name;
    /**
     * Name of the parent category this one belongs to.
     */
    private String community;
    /**
     * Checked state in the sub-category picker.
     */
    private boolean selected;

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

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Spinners and adapters show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
