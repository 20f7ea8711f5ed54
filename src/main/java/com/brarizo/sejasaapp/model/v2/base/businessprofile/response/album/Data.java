/*
 * Array of Album entries read from the albums key of the album answer; it is null, not empty, when
 * that key is missing.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Album;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Album[] albums;

    public Album[] getAlbums() {
        return albums;
    }

    public void setAlbums(Album[] albums) {
        this.albums = albums;
    }
}
