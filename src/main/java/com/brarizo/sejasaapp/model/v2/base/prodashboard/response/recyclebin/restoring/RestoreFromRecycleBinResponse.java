/*
 * Maps the restore answer to a single message string, which is null when the key is absent; any
 * other keys in the JSON are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.restoring;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of restoreFromRecycleBin; message says what was done.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestoreFromRecycleBinResponse {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
