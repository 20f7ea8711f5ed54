/*
 * Status, error and message strings plus a show_notif flag, which is false by default.
 */
package com.brarizo.sejasaapp.model.v2.base.persona.response;

public class ResponseTag {
    public String status;
    public String error;
    public String message;
    public boolean show_notif;
}
