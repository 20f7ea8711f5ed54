/*
 * Login payload for a social provider: the provider name, an AuthHash holding uid, info,
 * credentials and extra, plus device_id and installation_id.
 */
package com.brarizo.sejasaapp.model.v1;

public class LoginSocialCredentials {
	
	public LoginSocialCredentials()
	{
		
	}
	
	/**
	 * Leaves installation_id null; set it separately with setInstallation_id, since no constructor
	 * takes it.
	 */
	public LoginSocialCredentials(String provider, AuthHash authHash, String device_id)
	{
		this.provider = provider;
		this.auth_hash = authHash;
		this.device_id = device_id;		
	}
	
	
	private String provider;
	private String installation_id;
	private AuthHash auth_hash;
	private String device_id;
	
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	
	public void setInstallation_id(String installation_id) {
		this.installation_id = installation_id;
    }

	public String getInstallation_id() {
		return installation_id;
	}
	public AuthHash getAuth_hash() {
		return auth_hash;
	}
	public void setAuth_hash(AuthHash auth_hash) {
		this.auth_hash = auth_hash;
	}
	
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	@Override
	public String toString(){
		// Prints auth_hash through its own toString, then provider and installation_id; device_id
		// is left out of the text.
		return "{auth_hash : "+auth_hash+"" +
				";provider: "+provider+"; " +
				"installation_id: "+installation_id+"; }";
	}
	

}
