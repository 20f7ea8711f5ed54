package com.brarizo.sejasaapp.model.events;

/**
 * Event carrying a ratings value as a string, set once through the constructor.
 */
public class UpdateNewRatings {

    String ratings;

    public UpdateNewRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getRatings() {
        return ratings;
    }
}
