/*
 * When run, scrolls the given NestedScrollView to the top of its content.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;

class ScrollToTopRunnable2 implements Runnable {

    final NestedScrollView popupScroll;
    final BookedDetailActivity activity;

    ScrollToTopRunnable2(BookedDetailActivity activity, NestedScrollView popupScroll) {
        this.activity = activity;
        this.popupScroll = popupScroll;
    }

    @Override
    public void run() {
        // fullScroll with FOCUS_UP jumps to the top and may move focus to the topmost focusable
        // child.
        popupScroll.fullScroll(View.FOCUS_UP);
    }
}
