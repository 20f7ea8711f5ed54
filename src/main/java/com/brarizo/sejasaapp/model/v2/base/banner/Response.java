/*
 * Middle layer of the banner reply, holding the Data object found under the data key.
 */
package com.brarizo.sejasaapp.model.v2.base.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
