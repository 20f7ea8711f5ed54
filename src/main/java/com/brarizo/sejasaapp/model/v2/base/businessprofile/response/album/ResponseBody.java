/*
 * Reads only the status text of the album answer; any other key in the JSON is ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
