package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class DrawableUtil {
    /**
     * Icon size, in dp, used when the caller gives none.
     */
    private static final int DEFAULT_SIZE_DP = 24;

    /**
     * Draws the drawable (vector or not) into a bitmap of its intrinsic size, so it must have one.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        return drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Scales the bitmap to a square of DEFAULT_SIZE_DP dp, e.g. 48 x 48 px at density 2.0.
     */
    public static Drawable resizeBitmap(Bitmap bitmap, Context context) {
        int size = dpToPx(context, DEFAULT_SIZE_DP);
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, size, size, true));
    }

    public static Drawable resizeDrawable(Drawable drawable, Context context) {
        return resizeDrawable(drawable, context, DEFAULT_SIZE_DP);
    }

    /**
     * Returns a new square bitmap drawable of sizeDp dp. The drawable passed in keeps the bounds
     * it was drawn with.
     */
    public static Drawable resizeDrawable(Drawable drawable, Context context, int sizeDp) {
        int size = dpToPx(context, sizeDp);
        return new BitmapDrawable(context.getResources(), drawableToBitmap(drawable, size, size));
    }

    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
