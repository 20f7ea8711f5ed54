/*
 * File helpers. They read a line list from a bundled asset whose name comes from a key, and test
 * file names for image or PDF extensions. They also resolve a content Uri to a filesystem path,
 * and convert a file's length to megabytes. getRealPathFromURI picks the path query by SDK level:
 * below 11 it uses getRealPathFromURI_BelowAPI11, from 11 to 18 getRealPathFromURI19, and from 19
 * on getRealPathFromURI_API19. The dispatcher never calls getRealPathFromURI_API11to18.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {

    /**
     * The whole name must end in a dot plus one listed extension, written either all lowercase or
     * all uppercase; "a.png" and "A.PNG" match, but "a.Png" and "a.png.txt" do not.
     */
    private static final String IMAGE_PATTERN = "^.*\\.(jpg|jpeg|JPG|JPEG|gif|GIF|png|PNG|bmp|BMP)$";
    private static final String PDF_PATTERN = "^.*\\.(pdf|PDF)$";

    /**
     * Loads the asset questions/<key in lowercase>.txt and returns its lines in order, one element
     * per line. A missing asset is printed and gives an empty list; a read failure midway keeps
     * the lines read so far.
     */
    public static List<String> getHardcodedRequestQuestionSet(Context context, String gcmToken, String tag){
        List<String> questRawList = new ArrayList<>();
        // A null or empty tag falls back to a fixed log tag.
        String logTag = tag == null || tag.isEmpty()? "FILE-UTIL" : tag;

        String filePath = String.format("questions/%1$s.txt", gcmToken.toLowerCase());
        Log.i(logTag, "fileName to be loaded : " + filePath);

        BufferedReader br = null;
        try {
            InputStream stream = context.getAssets().open(filePath);
            br = new BufferedReader(new InputStreamReader(stream));
            String strLine;

            while ((strLine = br.readLine()) != null) {
                questRawList.add(strLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader in finally also closes the asset stream under it, on success and
            // after an error alike.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return questRawList;
    }

    /**
     * Prints the name, returns false for null or empty input, and compiles the pattern on each
     * call.
     */
    public static boolean isImageFileType(final String file) {
        System.out.println("IMAGE=" + file);
        if (StringFormatter.isNullOrEmpty(file))
            return false;

        Pattern pattern = Pattern.compile(IMAGE_PATTERN);
        Matcher matcher = pattern.matcher(file);
        return matcher.matches();
    }

    public static boolean isPDFFileType(final String file) {
        System.out.println("PDF=" + file);
        if (StringFormatter.isNullOrEmpty(file))
            return false;

        Pattern pattern = Pattern.compile(PDF_PATTERN);
        Matcher matcher = pattern.matcher(file);
        return matcher.matches();
    }

    /**
     * Queries the whole row. If the provider returns no cursor, the Uri's own path is used.
     * Otherwise the DATA column of the first row is returned, or null when there is no row or no
     * such column. The cursor is closed on every non-null path.
     */
    public static String getRealPathFromURI19(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        String path;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
            cursor.close();
        }
        return path;
    }

    /**
     * For example, SDK 16 is at least 11 but below 19, so the Uri goes to getRealPathFromURI19.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 11) {
            return getRealPathFromURI_BelowAPI11(context, contentUri);
        } else if (sdk < 19) {
            return getRealPathFromURI19(context, contentUri);
        } else
            return getRealPathFromURI_API19(context, contentUri);
    }

    /**
     * Document ids are expected as "type:id"; e.g. "image:42" looks up _ID 42 in external images
     * and returns its DATA column. An id that does not split into exactly two parts, or a lookup
     * with no row, returns "", and non-document Uris return their own path.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            String[] idParts = wholeID.split(":");
            if (idParts.length == 2) {
                String id         = idParts[1];
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                // The query result is used without a null check, so the resolver must return a
                // cursor here.
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * loadInBackground runs the query on the calling thread. A null cursor gives null; a
     * projection without DATA makes getColumnIndexOrThrow throw.
     */
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if(cursor != null){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    /**
     * Expects the resolver to return a cursor that holds the DATA column; the moveToFirst result
     * is not checked before reading.
     */
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Divides the byte length by 1024 twice in float, e.g. 2,621,440 bytes gives 2560 and then
     * 2.5.
     */
    public static float getFileSizeInMB(File file){
        float fileSize = file.length();
        fileSize      = fileSize/1024;
        fileSize      = fileSize/1024;
        return fileSize;
    }
}
