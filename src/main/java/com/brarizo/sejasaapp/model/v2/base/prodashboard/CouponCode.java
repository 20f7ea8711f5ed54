package com.brarizo.sejasaapp.model.v2.base.prodashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The request's coupon. Nothing of it is read yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponCode {
}
