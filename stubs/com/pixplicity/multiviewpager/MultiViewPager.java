// Stand-in for the MultiViewPager library (not served by any registry): a ViewPager that keeps its
// neighbouring pages laid out and drawn, so pages narrower than the pager (see the adapter's
// getPageWidth) show side by side.
package com.pixplicity.multiviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MultiViewPager extends ViewPager {

    public MultiViewPager(Context context) {
        this(context, null);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setOffscreenPageLimit(2);
    }
}
