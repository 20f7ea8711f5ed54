/*
 * Id and name pair for a sub-district, serializable, with public fields and a no-arg constructor
 * so a binder can create it before filling the fields.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubDistrict implements Serializable {
    public String id;
    public String name;

    public SubDistrict() {
    }

    public SubDistrict(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
