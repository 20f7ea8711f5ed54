package com.brarizo.sejasaapp.model.v2.base.reporttransaction;

import java.io.File;

/**
 * A photo attached to a transaction report. The form uses id 99 for its "add photo" tile.
 */
public class ImageReport {
    public int id;
    public String url;
    public File file;

    public ImageReport(int id, String url, File file) {
        this.id = id;
        this.url = url;
        this.file = file;
    }
}
