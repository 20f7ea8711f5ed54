package com.brarizo.sejasaapp.model.v2.base.myrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One request of the customer's request list. Nothing of it is read yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestListDataV2 {
}
