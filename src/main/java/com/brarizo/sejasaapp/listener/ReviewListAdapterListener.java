/*
 * Callback through which a list adapter reports which Review was clicked.
 */
package com.brarizo.sejasaapp.listener;

import com.brarizo.sejasaapp.model.v2.base.review.Review;

public interface ReviewListAdapterListener {

    public void onItemClicked(Review review);

}
