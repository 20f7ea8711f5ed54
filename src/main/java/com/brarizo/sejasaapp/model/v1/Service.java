/*
 * Pairs one service's basic info with its attachments, filled by Jackson from the keys services
 * and service_attachmments with unknown keys ignored. Either field stays null when its key is
 * missing.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Service {
    private ServiceBasicInfo services;
    private ServiceAttachment service_attachmments[];

    public Service() {
    }

    public ServiceBasicInfo getServices() {
        return services;
    }

    public void setServices(ServiceBasicInfo services) {
        this.services = services;
    }

    public ServiceAttachment[] getService_attachmments() {
        return service_attachmments;
    }

    public void setService_attachmments(ServiceAttachment[] service_attachmments) {
        this.service_attachmments = service_attachmments;
    }
}
