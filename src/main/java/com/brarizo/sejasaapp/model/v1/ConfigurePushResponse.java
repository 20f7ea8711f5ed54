/*
 * A type with no fields; because ignoreUnknown is set, every incoming JSON key is skipped.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurePushResponse {
	
}
