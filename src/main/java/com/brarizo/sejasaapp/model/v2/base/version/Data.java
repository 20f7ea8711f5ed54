package com.brarizo.sejasaapp.model.v2.base.version;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Whether the installed app version is still supported.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private boolean supported;

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }
}
