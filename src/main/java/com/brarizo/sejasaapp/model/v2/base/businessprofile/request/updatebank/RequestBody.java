/*
 * Wraps a bank-details object under the business_profile key of a JSON request body, and Jackson
 * skips any extra properties when reading it.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.request.updatebank;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BankInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestBody {
    BankInfo business_profile;

    public BankInfo getBusiness_profile() {
        return business_profile;
    }

    public void setBusiness_profile(BankInfo business_profile) {
        this.business_profile = business_profile;
    }
}
