/*
 * Holds one parent category, an id and a name, built either by Jackson from JSON or directly in
 * code with both values.
 */
package com.brarizo.sejasaapp.model.v2.base.parentcategory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentCategory implements Serializable {
    private int id;
    private String name;

    /**
     * Jackson needs this no-argument constructor to create the object before it calls the setters.
     */
    public ParentCategory() {
    }

    public ParentCategory(int id, String name) {
        this.id = id;
        this.name = name;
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

    /**
     * Spinners and adapters show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
