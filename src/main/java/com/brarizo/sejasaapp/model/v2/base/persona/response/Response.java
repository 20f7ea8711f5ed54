/*
 * Single-field wrapper that nests the persona Data inside the reply.
 */
package com.brarizo.sejasaapp.model.v2.base.persona.response;

public class Response {
    public Data data;
}
