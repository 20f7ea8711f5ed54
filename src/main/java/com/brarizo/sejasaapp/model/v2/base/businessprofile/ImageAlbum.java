package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.io.Serializable;

/**
 * One photo of an album. A server photo has a url and no file; a photo picked on the device
 * has a file and an empty url. The form uses id 99 for its "add photo" tile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageAlbum implements Serializable {
    private int id;
    private String url;
    private String thumb;
    private File file;
    private String destroy;

    public ImageAlbum() {
    }

    public ImageAlbum(int id, String url, String thumb, File file, String destroy) {
        this.id = id;
        this.url = url;
        this.thumb = thumb;
        this.file = file;
        this.destroy = destroy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDestroy() {
        return destroy;
    }

    public void setDestroy(String destroy) {
        this.destroy = destroy;
    }
}
