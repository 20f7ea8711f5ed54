/*
 * Declares no fields, and with ignoreUnknown set Jackson skips every key of input bound to it.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBusinessProfile {
		
}
