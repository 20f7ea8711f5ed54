// Stand-in for the FancyShowCaseView library (not served by any registry): a full-screen overlay on
// the activity that dims everything but the focused view and holds the app's custom view.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private final Paint dimPaint = new Paint();
    private View focusView;

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        dimPaint.setColor(0xB3000000);
        setWillNotDraw(false);
        // The overlay takes every touch, so only its own views respond while it shows.
        setClickable(true);
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Removes every showcase currently on the activity. */
    public static void hideCurrent(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof FancyShowCaseView) {
                decor.removeViewAt(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusView == null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            return;
        }
        int[] own = new int[2];
        int[] focus = new int[2];
        getLocationInWindow(own);
        focusView.getLocationInWindow(focus);
        int left = focus[0] - own[0];
        int top = focus[1] - own[1];
        int right = left + focusView.getWidth();
        int bottom = top + focusView.getHeight();
        // Four bands around the focused view leave it undimmed.
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
    }

    public static class Builder {

        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        /** The layout is inflated into the overlay at once, and the listener gets it. */
        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            View custom = LayoutInflater.from(view.activity).inflate(layoutResource, view, false);
            view.addView(custom);
            if (listener != null) {
                listener.onViewInflated(custom);
            }
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
