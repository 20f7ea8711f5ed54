/*
 * Bundles the data for one attachment: its Bitmap, URL, Uri, file path, view and attachment ids,
 * and a map of MultiViewPager instances keyed by integer. It is a plain holder without Jackson
 * annotations. Values arrive through the full constructor or the setters, and no field depends on
 * another.
 */
package com.brarizo.sejasaapp.model.v1;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pixplicity.multiviewpager.MultiViewPager;

import java.util.Map;

public class ViewPagerAttachmentInfo {

    private Bitmap bitmap;
    private String attachmentUrl;
    private Uri uri;
    private int viewId;
    private int attachmentId;
    /**
     * This field stores the caller's map reference as given, so entries added or removed elsewhere
     * show up here. The pagers and the bitmap stay reachable for as long as this object is.
     */
    private Map<Integer, MultiViewPager> multiViewPagerReference;
    private String fileRealPath;

    public ViewPagerAttachmentInfo() {
    }

    /**
     * The imageUrl argument is stored in attachmentUrl. No object argument is checked, so any of
     * them may be null.
     */
    public ViewPagerAttachmentInfo(Bitmap bitmap, String imageUrl, Uri uri, int viewId, int attachmentId, Map<Integer, MultiViewPager> multiViewPagerReference, String fileRealPath) {
        this.bitmap = bitmap;
        this.attachmentUrl = imageUrl;
        this.uri = uri;
        this.viewId = viewId;
        this.attachmentId = attachmentId;
        this.multiViewPagerReference = multiViewPagerReference;
        this.fileRealPath = fileRealPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Map<Integer, MultiViewPager> getMultiViewPagerReference() {
        return multiViewPagerReference;
    }

    public void setMultiViewPagerReference(Map<Integer, MultiViewPager> multiViewPagerReference) {
        this.multiViewPagerReference = multiViewPagerReference;
    }

    public String getFileRealPath() {
        return fileRealPath;
    }

    public void setFileRealPath(String fileRealPath) {
        this.fileRealPath = fileRealPath;
    }
}
