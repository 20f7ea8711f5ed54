/*
 * Payload for creating or updating a service, written to JSON by Jackson with keys named after the
 * snake_case getters. Unknown keys are ignored if this class is ever read back.
 */
package com.brarizo.sejasaapp.model.v2.base.service.request.createupdate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    /**
     * An int, so under Jackson's default inclusion an unset value is sent as 0 rather than left
     * out.
     */
    private int service_id;
    private int business_profile_id;
    private String title;
    private String description;
    /**
     * Ids of the attachments already uploaded for this service.
     */
    private int[] images;

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getBusiness_profile_id() {
        return business_profile_id;
    }

    public void setBusiness_profile_id(int business_profile_id) {
        this.business_profile_id = business_profile_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int[] getImages() {
        return images;
    }

    public void setImages(int[] images) {
        this.images = images;
    }
}
