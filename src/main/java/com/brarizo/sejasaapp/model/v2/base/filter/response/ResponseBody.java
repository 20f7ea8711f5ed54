/*
 * Answer of the filter choices call, holding the Filter under the filter key; null when that key
 * is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.filter.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.filter.Filter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {
    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
