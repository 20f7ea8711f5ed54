/*
 * A persona question with customer and sp wording, its type, answer options, required and edit
 * flags, status and the matched answer. Every field is public, and options starts null.
 */
package com.brarizo.sejasaapp.model.v2.base.persona;

import java.util.List;

public class Persona {
    public String id;
    public String question_customer;
    public String question_type;
    public String detail;
    public List<OptionPersona> options = null;
    public Boolean required;
    public Boolean editable;
    public String editable_by_sp;
    public String question_sp;
    public Boolean matching_persona_editable;
    public String status;
    public String matching_persona_answer;
}
