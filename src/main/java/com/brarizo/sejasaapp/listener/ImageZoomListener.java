/*
 * Callback asking its implementer to show an enlarged view of the image at the given URL.
 */
package com.brarizo.sejasaapp.listener;

public interface ImageZoomListener {

    void zoomImage(String imageUrl);

}
