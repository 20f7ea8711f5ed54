package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The envelope under "response": the archived items of the requested page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
