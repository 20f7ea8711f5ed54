/*
 * Holds the review and star counts for a quote as boxed integers, so each count is null until its
 * setter is called; the accessors only store and return them.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding;

public class Statistics
{
    private Integer reviews_count;

    private Integer stars_count;

    /**
     * An unset count returns null, so getReviews_count() + 1 throws NullPointerException until a
     * value is set.
     */
    public Integer getReviews_count ()
    {
        return reviews_count;
    }

    public void setReviews_count (Integer reviews_count)
    {
        this.reviews_count = reviews_count;
    }

    public Integer getStars_count ()
    {
        return stars_count;
    }

    public void setStars_count (Integer stars_count)
    {
        this.stars_count = stars_count;
    }

}
