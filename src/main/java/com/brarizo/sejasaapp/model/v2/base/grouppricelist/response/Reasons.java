/*
 * One error entry: a public list of reason strings that stays null unless filled.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.response;

import java.util.List;

public class Reasons {
    public List<String> reason = null;
}
