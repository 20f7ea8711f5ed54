package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.persona.CategoryPersona;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Serializable {
    private int id;
    private String name;
    /**
     * Read directly; null when the key is absent.
     */
    public List<CategoryPersona> matching_personas;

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
     * The album form lists these in a spinner, which shows toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
