/*
 * Holds the matching_personas and unchangable_matching_personas lists, each null until filled.
 */
package com.brarizo.sejasaapp.model.v2.base.persona.response;

import com.brarizo.sejasaapp.model.v2.base.persona.Persona;

import java.util.List;

public class Data {
    public List<Persona> matching_personas = null;
    public List<Persona> unchangable_matching_personas = null;
}
