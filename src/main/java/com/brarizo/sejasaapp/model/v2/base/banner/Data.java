/*
 * Holds the banners array from the data key; the array is null, not empty, when that key is
 * absent.
 */
package com.brarizo.sejasaapp.model.v2.base.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Banners[] banners;

    public Banners[] getBanners() {
        return banners;
    }

    public void setBanners(Banners[] banners) {
        this.banners = banners;
    }
}
