// Stand-in for the FancyShowCaseView library (not served by any registry): told when the custom view
// of a FancyShowCaseView has been inflated.
package me.toptas.fancyshowcase.listener;

import android.view.View;

public interface OnViewInflateListener {

    void onViewInflated(View view);
}
