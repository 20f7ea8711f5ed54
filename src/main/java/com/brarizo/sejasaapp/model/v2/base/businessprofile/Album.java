/*
 * One portfolio album of a business profile, with its title, description, category name and image
 * list; it sits in BusinessProfile's portofolio array, which is why it is Serializable.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Album implements Serializable {
    /**
     * The id is text here, unlike Address's int id, so a numeric id in the reply is stored in its
     * string form.
     */
    private String id;
    private String title;
    private String description;
    private String business_category_name;
    /**
     * Null when the reply has no images key; the getter returns the stored array, not a copy.
     */
    private ImageAlbum[] images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBusiness_category_name() {
        return business_category_name;
    }

    public void setBusiness_category_name(String business_category_name) {
        this.business_category_name = business_category_name;
    }

    public ImageAlbum[] getImages() {
        return images;
    }

    public void setImages(ImageAlbum[] images) {
        this.images = images;
    }
}
