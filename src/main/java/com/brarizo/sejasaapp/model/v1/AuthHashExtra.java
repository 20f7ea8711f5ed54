/*
 * Wraps a single AuthHashExtraRawinfo under raw_info, and AuthHash holds this wrapper as its
 * extra; the no-argument constructor leaves raw_info null.
 */
package com.brarizo.sejasaapp.model.v1;

public class AuthHashExtra {
	private AuthHashExtraRawinfo raw_info;
	
	public AuthHashExtra()
	{
		
	}
	
	public AuthHashExtra(AuthHashExtraRawinfo raw_info)
	{
		this.raw_info = raw_info;
	}

	public AuthHashExtraRawinfo getRaw_info() {
		return raw_info;
	}

	public void setRaw_info(AuthHashExtraRawinfo raw_info) {
		this.raw_info = raw_info;
	}
}
