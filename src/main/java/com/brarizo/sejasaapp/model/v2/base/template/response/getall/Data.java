/*
 * Holds the template array of a get-all reply, filled from the key templates. Each element is a
 * Template read through its no-argument constructor.
 */
package com.brarizo.sejasaapp.model.v2.base.template.response.getall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.template.Template;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Template[] templates;

    public Template[] getTemplates() {
        return templates;
    }

    public void setTemplates(Template[] templates) {
        this.templates = templates;
    }
}
