/*
 * Serializable persona entry for a category: an id, edit flags and OptionPersona choices, whose
 * list starts null.
 */
package com.brarizo.sejasaapp.model.v2.base.persona;

import java.io.Serializable;
import java.util.List;

public class CategoryPersona implements Serializable {
    public String persona_id;
    public Boolean editable;
    public String editable_by_sp;
    public List<OptionPersona> options = null;
}
