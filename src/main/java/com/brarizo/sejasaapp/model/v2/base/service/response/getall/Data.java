/*
 * Holds the service array of a get-all reply. Jackson fills it from the key service, and it stays
 * null if that key is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.service.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.service.Service;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Service[] service;

    public Service[] getService() {
        return service;
    }

    public void setService(Service[] service) {
        this.service = service;
    }
}
