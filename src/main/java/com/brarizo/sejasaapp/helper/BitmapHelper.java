/*
 * Decodes an image from a content Uri at reduced size in two passes. The first pass reads only the
 * dimensions. A power-of-two sample factor is then chosen so both sides stay at least 140 pixels,
 * and the second pass decodes at that factor from a freshly opened stream. Both streams are closed
 * even when decoding throws, and close errors are ignored.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {

    public static Bitmap decodeUri(Uri selectedImage, Context context) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        final int REQUIRED_SIZE = 140;
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        // Halves while both halves stay at least 140. For example, 1000x600 gives 500x300 (scale
        // 2), then 250x150 (scale 4), then 125 is below 140, so the scale is 4. If the bounds
        // decode failed, outWidth is -1 and the scale stays 1.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        // The first stream was consumed and closed, so the Uri is opened again.
        InputStream in1 = context.getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(in1, null, options1);
        } finally {
            closeQuietly(in1);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

}
