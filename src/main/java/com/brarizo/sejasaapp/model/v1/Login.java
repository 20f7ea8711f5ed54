/*
 * Holds what a login reply carries when read from JSON: an auth token, a MobileToken, channel
 * names, the user and their business profiles, plus status, error and suspension details. Unknown
 * keys are skipped, and any key that is absent leaves its field null, 0 or false. toString lists
 * this class's own declared fields by reflection, giving each name with its value.
 */
package com.brarizo.sejasaapp.model.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Login {
	private String auth_token;
	private String[] channels_to_assign;
	private String error;
 	private String status;
 	private AccountError errors;
 	private boolean is_verified;
 	/**
 	 * need_completed is public and has no accessor, so it is read and written directly; it
 	 * defaults to false.
 	 */
 	public boolean need_completed;
 	
 	/**
 	 * is_suspended is a SuspendInfo object, not a boolean, and it is null when its key is absent.
 	 */
 	private SuspendInfo is_suspended;
 	
 	public SuspendInfo getIs_suspended() {
 		return is_suspended;
 	}

 	public void setIs_suspended(SuspendInfo is_suspended) {
 		this.is_suspended = is_suspended;
 	}

	public String getAuth_token() {
		return auth_token;
	}

	public void setAuth_token(String auth_token) {
		this.auth_token = auth_token;
	}

	public MobileToken getMobile_token() {
		return mobile_token;
	}

	public void setMobile_token(MobileToken mobile_token) {
		this.mobile_token = mobile_token;
	}

	private MobileToken mobile_token;
	
	private BusinessProfile[] usersBusinessProfiles;
	private int id;
	private User user;
	private String profilePhotoURL;
	

	public BusinessProfile[] getUsersBusinessProfiles() {
		return usersBusinessProfiles;
	}

	public void setUsersBusinessProfiles(BusinessProfile[] usersBusinessProfiles) {
		this.usersBusinessProfiles = usersBusinessProfiles;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getProfilePhotoURL() {
		return profilePhotoURL;
	}

	public void setProfilePhotoURL(String profilePhotoURL) {
		this.profilePhotoURL = profilePhotoURL;
	}

	public String[] getChannels_to_assign() {
		return channels_to_assign;
	}

	public void setChannels_to_assign(String[] channels_to_assign) {
		this.channels_to_assign = channels_to_assign;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public AccountError getErrors() {
		return errors;
	}

	public void setErrors(AccountError errors) {
		this.errors = errors;
	}

	public boolean is_verified() {
		return is_verified;
	}

	public void setIs_verified(boolean is_verified) {
		this.is_verified = is_verified;
	}

	@Override
	public String toString() {
		// Output starts with the fully qualified class name, then gives one line per field using
		// the platform line separator, and closes with a brace.
		StringBuilder result = new StringBuilder();
		String newLine = System.getProperty("line.separator");
		result.append( this.getClass().getName() );
		result.append( " Object {" );
		result.append(newLine);

	    //determine fields declared in this class only (no fields of superclass)
	    Field[] fields = this.getClass().getDeclaredFields();
	    
	    //print field names paired with their values
	    for ( Field field : fields  ) {
	      // Each field line is indented two spaces; fields of any superclass are not included, and
	      // a null value prints as the text null.
	      result.append("  ");
	      try {
	        result.append( field.getName() );
	        result.append(": ");
	        //requires access to private field:
	        result.append( field.get(this) );
	      } catch ( IllegalAccessException ex ) {
	        // An access failure is printed to standard output and the field's line still ends with
	        // a newline, so one unreadable field does not stop the rest from printing.
	        System.out.println(ex);
	      }
	      result.append(newLine);
	    }
	    result.append("}");

	    return result.toString();
	}
}
