package com.brarizo.sejasaapp.model.v2.base.balance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Holds the balance figures under the "data" key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Balance {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
