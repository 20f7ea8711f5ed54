/*
 * Image reference for a business: a url string plus two Thumnail objects, thumb and small_thumb.
 * BusinessProfileBasicInfo holds one as business_logo, and JSON keys other than these three are
 * ignored.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessLogo {
	
	private String url;
	private Thumnail thumb;
	private Thumnail small_thumb;
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Thumnail getThumb() {
		return thumb;
	}

	public void setThumb(Thumnail thumb) {
		this.thumb = thumb;
	}

	public Thumnail getSmall_thumb() {
		return small_thumb;
	}

	public void setSmall_thumb(Thumnail small_thumb) {
		this.small_thumb = small_thumb;
	}
	
}
