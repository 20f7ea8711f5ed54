/*
 * Declares no fields, so every key under it is ignored when read.
 */
package com.brarizo.sejasaapp.model.v2.base.post.response.createpost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
}
