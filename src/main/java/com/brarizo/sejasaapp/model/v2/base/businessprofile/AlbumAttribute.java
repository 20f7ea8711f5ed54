/*
 * Holds an album's id, title, description and category id, all as flat strings with no nested
 * objects; unlike Album it is not Serializable.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumAttribute {
    private String id;
    private String title;
    private String description;
    /**
     * The camel-case name makes Jackson use the key bpCategoryId rather than a snake_case key;
     * Album carries only the category name, not this id.
     */
    private String bpCategoryId;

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

    public String getBpCategoryId() {
        return bpCategoryId;
    }

    public void setBpCategoryId(String bpCategoryId) {
        this.bpCategoryId = bpCategoryId;
    }
}
