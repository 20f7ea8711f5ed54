/*
 * Maps a reply's countries, states and cities keys onto arrays of LocationItem, filled by Jackson
 * through the setters; any other key is dropped.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The location lists. Each array stays null, not empty, when its key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {
    /**
     * Each getter returns the stored array itself, so changing an element, e.g. its selected flag,
     * changes what the next getter call sees.
     */
    private LocationItem[] countries;
    private LocationItem[] states;
    private LocationItem[] cities;

    public LocationItem[] getCountries() {
        return countries;
    }

    public void setCountries(LocationItem[] countries) {
        this.countries = countries;
    }

    public LocationItem[] getStates() {
        return states;
    }

    public void setStates(LocationItem[] states) {
        this.states = states;
    }

    public LocationItem[] getCities() {
        return cities;
    }

    public void setCities(LocationItem[] cities) {
        this.cities = cities;
    }
}
