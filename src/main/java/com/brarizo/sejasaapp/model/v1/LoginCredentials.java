/*
 * Holds the email, password, provider, device_id and installation_id for a password login;
 * toString masks the password so the object can be printed without revealing it.
 */
package com.brarizo.sejasaapp.model.v1;

public class LoginCredentials {
	
	private String email;
	private String password;
	private String provider;
	private String device_id;
	/**
	 * installation_id is filled only through its setter.
	 */
	private String installation_id;

	public LoginCredentials()
	{
		
	}
	
	/**
	 * The four-argument form leaves installation_id null; call setInstallation_id afterwards when
	 * it is needed.
	 */
	public LoginCredentials(String email, String password, String provider, String device_id)
	{
		this.email = email;
		this.password = password;
		this.provider = provider;
		this.device_id = device_id;
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	
	public void setInstallation_id(String installation_id) {
		this.installation_id = installation_id;
    }	

	public String getInstallation_id() {
		return installation_id;
	}

	/**
	 * Prints email, a masked password, provider, device_id and installation_id in that order. A null field
	 * prints as the text null.
	 */
	@Override
	public String toString(){
		// A present password, even an empty one, shows as four asterisks, so its length is not
		// revealed.
		return "{email : "+email+";password: "+(password == null ? null : "****")+"; provider: "+provider+"; device_id : "+device_id+"; installation_id : "+this.installation_id+"}";
	}
	
	
}
