/*
 * A single answer option. When written, uuid, option and default appear in that order and null
 * fields are left out, while unrecognised keys read in are kept in a side map and written back
 * out.
 */
package com.brarizo.sejasaapp.model.v2.base.persona;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
    "uuid",
    "option",
    "default"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class OptionPersona implements Serializable {

    @JsonProperty("uuid")
    public String uuid;
    @JsonProperty("option")
    public String options;
    // Mapped to the key default because default is a Java keyword.
    @JsonProperty("default")
    public Boolean _default;
    // Serialized through the any-getter, so its entries appear as top-level keys, not as a nested
    // map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Never read from or written to JSON, and it starts as true.
    @JsonIgnore
    public Boolean canInput = true;

    // A primitive, so it defaults to false and is always serialized.
    public boolean isSelected;

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unrecognised key lands here, with its value bound as a Boolean.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Boolean value) {
        this.additionalProperties.put(name, value);
    }
}
