/*
 * ViewPager subclass with only a Context constructor, so it is created in code.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context) {
        super(context);
    }
}
