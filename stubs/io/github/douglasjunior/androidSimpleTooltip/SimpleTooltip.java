// Stand-in for the SimpleTooltip library (not served by any registry): shows a text in the app's
// layout next to an anchor view, on an overlay that closes the tooltip when tapped.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleTooltip {

    private final FrameLayout overlay;
    private final View content;
    private final View anchorView;
    private final int gravity;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        ((TextView) content.findViewById(builder.textViewId)).setText(builder.text);
        content.setBackgroundColor(builder.backgroundColor);
        overlay = new FrameLayout(builder.context);
        if (!builder.transparentOverlay) {
            overlay.setBackgroundColor(0x66000000);
        }
        overlay.setOnClickListener(v -> dismiss());
    }

    /** Adds the overlay to the anchor's window, with the text below (or above, for TOP) the anchor. */
    public void show() {
        ViewGroup root = (ViewGroup) anchorView.getRootView();
        int[] rootLocation = new int[2];
        int[] anchorLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        anchorView.getLocationInWindow(anchorLocation);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchorLocation[0] - rootLocation[0];
        // Any gravity other than TOP puts the text below the anchor in this stub, unlike
        // SimpleTooltip, which can also place it at the start, end or centre.
        params.topMargin = anchorLocation[1] - rootLocation[1] + (gravity == Gravity.TOP
                ? -content.getMeasuredHeight() : anchorView.getHeight());
        overlay.addView(content, params);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private int contentLayout;
        private int textViewId;
        private int backgroundColor;
        private boolean transparentOverlay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(int textRes) {
            this.text = context.getString(textRes);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The layout is shown as the tooltip, with the text put into its view textViewId. */
        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayout = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
