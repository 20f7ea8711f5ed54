/*
 * Payload for creating a business profile. It holds name, description, community and fax, then id
 * arrays for country, area, city, district, sub-district and business category, and arrays of
 * email, phone and address attribute objects. Request wraps it together with mobile_token and
 * version. Accessor names mirror the snake_case keys, so Jackson maps those keys without
 * annotations, and unknown incoming keys are ignored.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.AddressAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.EmailAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.PhoneAttribute;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    private String name;
    private String description;
    /**
     * A primitive int cannot be null, so a community that is never set reads as 0.
     */
    private int community_id;
    private String fax;
    /**
     * Each id array is kept by reference: the setter stores the caller's array and the getter
     * returns the same one, so edits made after setting still change this payload, and an unset
     * array stays null.
     */
    private int[] country_ids;
    private int [] area_ids;
    private int [] city_ids;
    private int [] district_ids;
    private int [] sub_district_ids;
    private int [] business_category_ids;
    /**
     * Email, phone and address entries use the same attribute classes as the update payload, so
     * changing those classes affects both requests.
     */
    private EmailAttribute[] emails_attributes;
    private PhoneAttribute[] phones_attributes;
    private AddressAttribute[] addresses_attributes;
    /**
     * These four have camelCase accessors, so their keys are stateId, cityId, districtId and
     * districtNm, unlike the snake_case keys above. They also hold ids as Strings, whereas the
     * arrays above hold ints.
     */
    private String stateId;
    private String cityId;
    private String districtId;
    private String districtNm;


    public String getName (){
        return name;
    }

    public void setName (String name){
        this.name = name;
    }

    public String getDescription (){
        return description;
    }

    public void setDescription (String description){
        this.description = description;
    }

    public int getCommunity_id ()
    {
        return community_id;
    }

    public void setCommunity_id (int community_id)
    {
        this.community_id = community_id;
    }

    public String getFax (){
        return fax;
    }

    public void setFax (String fax){
        this.fax = fax;
    }

    public int[] getCountry_ids (){
        return country_ids;
    }

    public void setCountry_ids (int[] country_ids){
        this.country_ids = country_ids;
    }

    public int[] getArea_ids (){
        return area_ids;
    }

    public void setArea_ids (int[] area_ids){
        this.area_ids = area_ids;
    }

    public int[] getCity_ids (){
        return city_ids;
    }

    public void setCity_ids (int[] city_ids){
        this.city_ids = city_ids;
    }

    public int[] getDistrict_ids (){
        return district_ids;
    }

    public void setDistrict_ids (int[] district_ids){
        this.district_ids = district_ids;
    }

    public int[] getSub_district_ids (){
        return sub_district_ids;
    }

    public void setSub_district_ids (int[] sub_district_ids){
        this.sub_district_ids = sub_district_ids;
    }

    public int[] getBusiness_category_ids (){
        return business_category_ids;
    }

    public void setBusiness_category_ids (int[] business_category_ids){
        this.business_category_ids = business_category_ids;
    }

    public EmailAttribute[] getEmails_attributes (){
        return emails_attributes;
    }

    public void setEmails_attributes (EmailAttribute[] emails_attributes){
        this.emails_attributes = emails_attributes;
    }

    public PhoneAttribute[] getPhones_attributes (){
        return phones_attributes;
    }

    public void setPhones_attributes (PhoneAttribute[] phones_attributes){
        this.phones_attributes = phones_attributes;
    }

    public AddressAttribute[] getAddresses_attributes (){
        return addresses_attributes;
    }

    public void setAddresses_attributes (AddressAttribute[] addresses_attributes){
        this.addresses_attributes = addresses_attributes;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictNm() {
        return districtNm;
    }

    public void setDistrictNm(String districtNm) {
        this.districtNm = districtNm;
    }
}
