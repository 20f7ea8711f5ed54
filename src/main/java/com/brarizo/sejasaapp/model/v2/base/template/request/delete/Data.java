/*
 * Carries only the int id of the template to delete; an unset id is written as 0.
 */
package com.brarizo.sejasaapp.model.v2.base.template.request.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
