/*
 * One row of a navigation drawer. Its ITEM_TYPE marks it as a plain menu option, a menu option
 * with a count, a business profile entry or title, a separator, or a create-new-profile entry. The
 * other fields carry the title, int icon, image URL, business profile id, counter and verified
 * flag that the row needs.
 */
package com.brarizo.sejasaapp.model.v1;

public class NavDrawerItem {
	public static enum ITEM_TYPE { 
		MENU_OPTION, 
		MENU_OPTION_WITH_COUNT, 
		BUSINESS_PROFILE, 
		BUSINESS_PROFILE_TITLE, 
		SEPARATOR, 
		BUSINESS_PROFILE_CREATE_NEW
	}
	
	private String title;
	private int icon;
	private ITEM_TYPE itemType;
	private String profileImgUrl;
	private int businessProfileId;
	/**
	 * Both constructors require businessProfileId and counter, so rows that use neither still have
	 * to pass int values for them.
	 */
	private int counter;
	private boolean isVerified;
	
	/**
	 * The six-argument form leaves isVerified false; use the seven-argument form or setVerified to
	 * mark the row as verified.
	 */
	public NavDrawerItem(String title, int icon, String profileImgUrl, ITEM_TYPE itemType, int businessProfileId, int counter)
	{
		this.title = title;
		this.icon = icon;
		this.itemType = itemType;
		this.profileImgUrl = profileImgUrl;
		this.businessProfileId = businessProfileId;
		this.counter = counter;
	}
	
	public NavDrawerItem(String title, int icon, String profileImgUrl, ITEM_TYPE itemType, int businessProfileId, int counter, boolean isVerified)
	{
		this.title = title;
		this.icon = icon;
		this.itemType = itemType;
		this.profileImgUrl = profileImgUrl;
		this.businessProfileId = businessProfileId;
		this.counter = counter;
		this.isVerified = isVerified;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public int getBusinessProfileId() {
		return businessProfileId;
	}

	public void setBusinessProfileId(int businessProfileId) {
		this.businessProfileId = businessProfileId;
	}

	public int getCounter() {
		return counter;
	}
	public void setCounter(int counter) {
		this.counter = counter;
	}

	public ITEM_TYPE getItemType() {
		return itemType;
	}

	public void setItemType(ITEM_TYPE itemType) {
		this.itemType = itemType;
	}

	public String getProfileImgUrl() {
		return profileImgUrl;
	}

	public void setProfileImgUrl(String profileImgUrl) {
		this.profileImgUrl = profileImgUrl;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public void setVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}
}
