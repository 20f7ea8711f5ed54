/*
 * A price-list group held in public fields with no accessors, and marked Serializable.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {
    public String group;
    public String type_group;
    public String minimum_price;
    public List<PriceLists> price_lists;
}
