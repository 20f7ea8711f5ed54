/*
 * Outer persona reply wrapping the nested Response alongside an error string.
 */
package com.brarizo.sejasaapp.model.v2.base.persona.response;

public class ResponseBody {
    public Response response;
    private String error;
}
