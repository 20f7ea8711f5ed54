package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A country, state, city, district or sub-district. area_id is the state a city belongs to and
 * country_id the country a state belongs to; both read 0 when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationItem implements Serializable {
    private int id;
    private String name;
    private int area_id;
    private int country_id;
    /**
     * Selection state kept by the pick lists; false unless set.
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

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The name alone, as shown by list adapters and Arrays.toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
