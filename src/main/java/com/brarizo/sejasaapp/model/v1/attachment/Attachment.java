package com.brarizo.sejasaapp.model.v1.attachment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Declares no fields; nothing reads or fills it, so every key is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attachment {

}
