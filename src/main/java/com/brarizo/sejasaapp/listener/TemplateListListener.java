/*
 * Callbacks for delete and save presses on a Template, each passed with an int id next to the
 * template.
 */
package com.brarizo.sejasaapp.listener;

import com.brarizo.sejasaapp.model.v2.base.template.Template;

public interface TemplateListListener {

    public void onDeletePressed(int id, Template template);

    public void onSavePressed(int id, Template template);
}
