/*
 * Holds a parsed list of open requests with an error string, and builds a readable dump of its own
 * fields by reflection in toString. The setters store the given references as they are, so the
 * requests array is shared with the caller, not copied.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistopen;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;

import java.lang.reflect.Field;

/**
 * Serialization leaves out every field whose value is null, so an object with only requests set
 * writes no error key.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ProDashboardOpenList {

    private String error;
    private ProDashboardRequest[] requests;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ProDashboardRequest[] getRequests() {
        return requests;
    }

    public void setRequests(ProDashboardRequest[] requests) {
        this.requests = requests;
    }

    @Override
    public String toString() {
        // The result is the class name and " Object {", then one "  name: value" line per declared
        // field, then a closing brace; with nothing set, both fields print as null.
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");

        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);

        //determine fields declared in this class only (no fields of superclass)
        Field[] fields = this.getClass().getDeclaredFields();

        //print field names paired with their values
        for (Field field : fields) {
            result.append("  ");
            // field.get is called from inside this class, so its private fields can be read; a
            // non-null requests array prints by its default toString as a type and hash code, not
            // as its elements.
            try {
                result.append(field.getName());
                result.append(": ");
                //requires access to private field:
                result.append(field.get(this));
            } catch (IllegalAccessException ex) {
                // If a read fails, the exception goes to standard output and the loop still ends
                // the line, so that field's name and ": " stay with no value.
                System.out.println(ex);
            }
            result.append(newLine);
        }
        result.append("}");

        return result.toString();
    }
}
