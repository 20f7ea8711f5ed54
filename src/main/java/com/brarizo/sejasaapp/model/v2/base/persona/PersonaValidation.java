/*
 * Pairs a persona id with whether its answer is valid. Both values are set by the constructor.
 */
package com.brarizo.sejasaapp.model.v2.base.persona;

public class PersonaValidation {
    public String id;
    public boolean isValid;

    public PersonaValidation(String id, boolean isValid) {
        this.id = id;
        this.isValid = isValid;
    }
}
