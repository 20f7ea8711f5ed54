/*
 * Holds the list of reviews under the data key as a Review array, which stays null when the
 * reviews key is missing.
 */
package com.brarizo.sejasaapp.model.v2.base.review.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.review.Review;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Review[] reviews;

    public Review[] getReviews() {
        return reviews;
    }

    public void setReviews(Review[] reviews) {
        this.reviews = reviews;
    }
}
