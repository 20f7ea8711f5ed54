/*
 * Recomputes a circular clip from the current size on every draw and wraps the normal image
 * drawing in it, so size changes need no extra handling.
 */
package com.brarizo.sejasaapp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn inside the largest circle that fits its bounds, centred.
 */
public class RoundShapeImageView extends AppCompatImageView {
    /**
     * Reset and reused on each draw, so no new path is allocated per frame.
     */
    private final Path clipPath = new Path();

    public RoundShapeImageView(Context context) {
        super(context);
    }

    public RoundShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200×100 view the radius is 50 and the centre is (100, 50).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);

        // The save and restore keep the clip from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
