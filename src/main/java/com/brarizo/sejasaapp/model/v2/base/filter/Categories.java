/*
 * Id and name pair used for both the category and the city lists of Filter; an absent id reads as
 * 0 and unknown keys are ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Categories {
    private int id;
    private String name;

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
}
