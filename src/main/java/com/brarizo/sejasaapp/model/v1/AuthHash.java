/*
 * Mutable holder for a provider name, a uid and nested AuthHashInfo, AuthHashCredentials and
 * AuthHashExtra objects; LoginSocialCredentials carries one as its auth_hash.
 */
package com.brarizo.sejasaapp.model.v1;

public class AuthHash {
	
	private String provider;
	private String uid;
	private AuthHashInfo info;
	private AuthHashCredentials credentials;
	private AuthHashExtra extra;
	
	public AuthHash()
	{
		
	}
	
	/**
	 * Fills only provider, uid and info, so credentials and extra stay null until their setters
	 * run; the no-argument constructor leaves all five fields null.
	 */
	public AuthHash(String provider, String uid, AuthHashInfo info)
	{
		this.provider = provider;
		this.uid = uid;
		this.info = info;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public AuthHashInfo getInfo() {
		return info;
	}

	public void setInfo(AuthHashInfo info) {
		this.info = info;
	}

	public AuthHashCredentials getCredentials() {
		return credentials;
	}

	public void setCredentials(AuthHashCredentials credentials) {
		this.credentials = credentials;
	}

	public AuthHashExtra getExtra() {
		return extra;
	}

	public void setExtra(AuthHashExtra extra) {
		this.extra = extra;
	}
	
	
}
