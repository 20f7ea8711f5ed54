/*
 * Holds a business profile read with Jackson: scalar fields, location ids and names, nested arrays
 * of emails, phones, addresses, categories, districts, documents and albums, bank details and a
 * validation flag. Unknown keys are dropped, primitive fields read 0 or false when their keys are
 * absent, and each array stays null rather than empty. The formattedString fields carry no joining
 * logic here; they return whatever text was set. Every array getter returns the stored array
 * itself, so editing an element changes the profile.
 */
package com.brarizo.sejasaapp.model.v2.base.businessprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;

import java.io.Serializable;

/**
 * A business profile as the server returns it. It travels between screens in a Bundle, so it
 * and everything it holds are Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessProfile implements Serializable {
    /**
     * id reads 0 when absent, so a missing id cannot be told apart from an id of 0.
     */
    private int id;
    private String name;
    private String description;
    private String fax;
    private String logo;
    /**
     * published and the three can_change flags read false when their keys are absent, so a missing
     * flag cannot be told apart from an explicit false.
     */
    private boolean published;
    /**
     * status_validated is the server's text status, kept beside the separate is_validated boolean;
     * nothing here keeps the two in agreement.
     */
    private String status_validated;
    private boolean can_change_city;
    private boolean can_change_category;
    private boolean can_change_district;
    /**
     * Location ids arrive as text; callers parse them when they need a number.
     */
    private String area_id;
    /**
     * Each location id and its name come as separate keys and are set independently, so changing
     * an id does not update its name.
     */
    private String area_name;
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;
    /**
     * These arrays stay null, not empty, when their keys are absent; a caller looping over any of
     * them must check for null first.
     */
    private Email[] emails;
    private Phone[] phones;
    private Address[] addresses;
    /**
     * The key is parent_category in the singular though it holds an array; the getter and setter
     * names fix that key.
     */
    private ParentCategory[] parent_category;
    private Category[] categories;
    private District[] districts;
    private SubDistrict[] sub_districts;
    private BusinessDocuments[] business_documents;
    /**
     * The key read is portofolio, taken from the getter and setter names, so correcting the
     * spelling there would stop the albums from being read.
     */
    private Album[] portofolio;
    /**
     * Names and ids joined with commas and no spaces, e.g. "A,B".
     */
    private String formattedStringParentCategoriesName;
    /**
     * Plain properties with no logic here: the text set is returned unchanged, and Jackson reads
     * and writes each under a key of the same name.
     */
    private String formattedStringCategoriesName;
    private String formattedStringCategoriesId;
    private String formattedStringCountriesName;
    private String formattedStringAreasName;
    private String formattedStringCitiesName;
    private String formattedStringDistrictName;
    private String formattedStringSubDistrictName;
    /**
     * The bank fields use the same names as BankInfo's fields, so a profile's values can be copied
     * field for field into a bank update body.
     */
    private String account_name;
    private String account_no;
    private String bank_name;
    private String bank_branch;
    /**
     * Public, and also read through isIs_validated() and is_validated().
     */
    public boolean is_validated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Jackson names the property published from isPublished; the same is-prefix rule gives the
     * keys of the can_change flags below.
     */
    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getStatus_validated() {
        return status_validated;
    }

    public void setStatus_validated(String status_validated) {
        this.status_validated = status_validated;
    }

    public boolean isCan_change_city() {
        return can_change_city;
    }

    public void setCan_change_city(boolean can_change_city) {
        this.can_change_city = can_change_city;
    }

    public boolean isCan_change_category() {
        return can_change_category;
    }

    public void setCan_change_category(boolean can_change_category) {
        this.can_change_category = can_change_category;
    }

    public boolean isCan_change_district() {
        return can_change_district;
    }

    public void setCan_change_district(boolean can_change_district) {
        this.can_change_district = can_change_district;
    }

    /**
     * Integer.parseInt on a null or non-numeric value throws NumberFormatException, so check the
     * value before parsing any of these id strings.
     */
    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public Email[] getEmails() {
        return emails;
    }

    public void setEmails(Email[] emails) {
        this.emails = emails;
    }

    public Phone[] getPhones() {
        return phones;
    }

    public void setPhones(Phone[] phones) {
        this.phones = phones;
    }

    public Address[] getAddresses() {
        return addresses;
    }

    public void setAddresses(Address[] addresses) {
        this.addresses = addresses;
    }

    public ParentCategory[] getParent_category() {
        return parent_category;
    }

    public void setParent_category(ParentCategory[] parent_category) {
        this.parent_category = parent_category;
    }

    public Category[] getCategories() {
        return categories;
    }

    public void setCategories(Category[] categories) {
        this.categories = categories;
    }

    public District[] getDistricts() {
        return districts;
    }

    public void setDistricts(District[] districts) {
        this.districts = districts;
    }

    public SubDistrict[] getSub_districts() {
        return sub_districts;
    }

    public void setSub_districts(SubDistrict[] sub_districts) {
        this.sub_districts = sub_districts;
    }

    public BusinessDocuments[] getBusiness_documents() {
        return business_documents;
    }

    public void setBusiness_documents(BusinessDocuments[] business_documents) {
        this.business_documents = business_documents;
    }

    public Album[] getPortofolio() {
        return portofolio;
    }

    /**
     * Replaces the whole album array; there is no method to add a single album, so adding one
     * means building a new array and setting it.
     */
    public void setPortofolio(Album[] portofolio) {
        this.portofolio = portofolio;
    }

    public String getFormattedStringParentCategoriesName() {
        return formattedStringParentCategoriesName;
    }

    public void setFormattedStringParentCategoriesName(String formattedStringParentCategoriesName) {
        this.formattedStringParentCategoriesName = formattedStringParentCategoriesName;
    }

    public String getFormattedStringCategoriesName() {
        return formattedStringCategoriesName;
    }

    public void setFormattedStringCategoriesName(String formattedStringCategoriesName) {
        this.formattedStringCategoriesName = formattedStringCategoriesName;
    }

    public String getFormattedStringCategoriesId() {
        return formattedStringCategoriesId;
    }

    public void setFormattedStringCategoriesId(String formattedStringCategoriesId) {
        this.formattedStringCategoriesId = formattedStringCategoriesId;
    }

    public String getFormattedStringCountriesName() {
        return formattedStringCountriesName;
    }

    public void setFormattedStringCountriesName(String formattedStringCountriesName) {
        this.formattedStringCountriesName = formattedStringCountriesName;
    }

    public String getFormattedStringAreasName() {
        return formattedStringAreasName;
    }

    public void setFormattedStringAreasName(String formattedStringAreasName) {
        this.formattedStringAreasName = formattedStringAreasName;
    }

    public String getFormattedStringCitiesName() {
        return formattedStringCitiesName;
    }

    public void setFormattedStringCitiesName(String formattedStringCitiesName) {
        this.formattedStringCitiesName = formattedStringCitiesName;
    }

    public String getFormattedStringDistrictName() {
        return formattedStringDistrictName;
    }

    public void setFormattedStringDistrictName(String formattedStringDistrictName) {
        this.formattedStringDistrictName = formattedStringDistrictName;
    }

    public String getFormattedStringSubDistrictName() {
        return formattedStringSubDistrictName;
    }

    public void setFormattedStringSubDistrictName(String formattedStringSubDistrictName) {
        this.formattedStringSubDistrictName = formattedStringSubDistrictName;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    /**
     * Jackson takes the key is_validated from this getter and its setter; the public field of the
     * same name maps to that key too.
     */
    public boolean isIs_validated() {
        return is_validated;
    }

    /**
     * Sets the one field that isIs_validated, is_validated() and direct field access all read.
     */
    public void setIs_validated(boolean is_validated) {
        this.is_validated = is_validated;
    }

    /**
     * Same flag as isIs_validated(). Ignored by Jackson so it adds no "_validated" key.
     */
    @JsonIgnore
    public boolean is_validated() {
        return is_validated;
    }
}
