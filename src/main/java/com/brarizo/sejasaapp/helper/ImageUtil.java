/*
 * Scales an image file so that one side fits a limit while keeping its aspect ratio, without
 * upscaling. It writes the result as a JPEG at quality 50 to a file named after the current time
 * in milliseconds under Sejasa/Uploaded on external storage. It returns the new file, or null if
 * any step throws.
 */
package com.brarizo.sejasaapp.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Mode strings for sizeTo; callers may pass MOST_MINIMUM_SIZE_BASED, and the two private modes
     * are also accepted as values.
     */
    public static String MOST_MINIMUM_SIZE_BASED = "most_minimum_size_based";
    private static String HEIGHT_BASED           = "max_height";
    private static String WIDTH_BASED            = "max_width";

    public static File compressImage(File fullSizeImage, String sizeTo, double maxWidth, double maxHeight) {
        File file = fullSizeImage;
        StringFormatter.getBaseName(file.getName());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the full bitmap; the decode also fills outWidth and outHeight, which the sizing
        // below reads.
        options.inJustDecodeBounds = false;

        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

         /* scale target size based on the most minimum between imageWidth & imageHeight,
            if not it will use param "sizeTo" instead */
        double imageHeight = options.outHeight;
        double imageWidth  = options.outWidth;
        double imageRatio  = imageWidth / imageHeight;

        // Picks the mode from the image's shape: a wider-than-tall image such as 4000x3000 is
        // sized by width, and a square or taller one by height.
        if (sizeTo.equals(MOST_MINIMUM_SIZE_BASED))
            sizeTo = (imageHeight < imageWidth) ? WIDTH_BASED : HEIGHT_BASED;

        boolean isMaxHeight = sizeTo.equals(HEIGHT_BASED);
        double targetWidth = 0;
        // resize by width & height
        if (isMaxHeight){
            maxHeight = (maxHeight < imageHeight) ? maxHeight : imageHeight;
            targetWidth = Math.ceil(maxHeight * imageRatio);
        } else
            maxHeight = 0;

        // Width mode clamps the limit to the image width and derives the height; e.g. 4000x3000
        // with maxWidth 1024 gives ratio 1.333 and height ceil(768.0) = 768, so the target is
        // 1024x768.
        if (sizeTo.equals(WIDTH_BASED)){
            maxWidth = (maxWidth < imageWidth) ? maxWidth : imageWidth;
            maxHeight = Math.ceil(maxWidth / imageRatio);
            targetWidth = maxWidth;
        }

        File output = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sejasa/Uploaded/",
                DateTimeUtil.getTimeInMilis() + ".jpg") ;

        try {
            // Removes any file at the same name, then creates the folder chain, before writing.
            if (output.exists())
                output.delete();
            output.getParentFile().mkdirs();

            OutputStream fOut = new FileOutputStream(output);
            // With an unrecognised sizeTo, both target sides are still 0; createScaledBitmap then
            // throws, and the method returns null.
            Bitmap bm = Bitmap.createScaledBitmap(bmp, (int)targetWidth, (int)maxHeight, false);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
            fOut.flush();
            fOut.close();
            return output;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException npE){
            npE.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
