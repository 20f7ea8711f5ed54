/*
 * Holds the business profile found under the business_profile key of a fetch response; unknown
 * JSON properties are skipped, and a missing profile leaves the field null.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    BusinessProfile business_profile;

    public BusinessProfile getBusiness_profile() {
        return business_profile;
    }

    public void setBusiness_profile(BusinessProfile business_profile) {
        this.business_profile = business_profile;
    }
}
