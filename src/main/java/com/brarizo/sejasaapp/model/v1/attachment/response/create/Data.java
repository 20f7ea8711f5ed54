/*
 * Carries the attachment_id returned when an attachment is created, and skips unknown JSON
 * properties so extra response fields do not fail deserialization.
 */
package com.brarizo.sejasaapp.model.v1.attachment.response.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    private int attachment_id;

 public int getAttachment_id (){
     return attachment_id;
 }

 public void setAttachment_id (int attachment_id){
     this.attachment_id = attachment_id;
 }

}
