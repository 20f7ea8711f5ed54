/*
 * Holds one Template object, not an array, under the JSON key templates. Any other key in the
 * incoming JSON is ignored during deserialization.
 */
package com.brarizo.sejasaapp.model.v2.base.template.response.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.template.Template;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Template templates;

    public Template getTemplates() {
        return templates;
    }

    public void setTemplates(Template templates) {
        this.templates = templates;
    }
}
