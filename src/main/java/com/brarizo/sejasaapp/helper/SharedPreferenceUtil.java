/*
 * Keeps the app's small persistent state as key/value pairs in Android SharedPreferences: login
 * type, profile, category and location lists, per-list filter choices, cached list strings, read
 * job ids and a few flags and strings. Almost every method opens the private preferences file
 * named by SEJASA, either through MainApplication.getAppContext() or through the passed Context;
 * both reach the same file because the file is chosen by name within the app. The action cable
 * address alone lives in the default preferences file. Objects and arrays go through Gson: toJson
 * on write and fromJson on read, so an absent key read back as "" gives null. Filter methods take
 * an int list number (1, 2 or 3) that picks one of three parallel key sets.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;

import java.util.ArrayList;

/**
 * Static-only holder; the private constructor stops instantiation, so every call goes through the
 * class name and no state is kept in memory between calls.
 */
public final class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    /**
     * Key in the default preferences file from PreferenceManager, not in the SEJASA file, so
     * clearing keys in SEJASA never touches it.
     */
    private static final String ACTION_CABLE_ADDRESS = "action_cable_address";

    /**
     * Writes with commit, which saves synchronously on the calling thread before returning, so a
     * read right after sees the new address.
     */
    public static void storeActionCableAddress(Context context, String action_cable_address) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ACTION_CABLE_ADDRESS, action_cable_address);
        editor.commit();
    }

    /**
     * Falls back to a built-in address both when the key is absent and when an empty string was
     * stored, because getString's default is "" and the check only looks for emptiness.
     */
    public static String getActionCableAddress(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String address = prefs.getString(ACTION_CABLE_ADDRESS, "");
        if(address.isEmpty()) //if address is '', set the default url
            address = "ws://cable-server.example/cable";
        return address;
    }

    //pref name
    private static final String FACEBOOK_LOGIN = "facebook";
    /**
     * These three strings are the stored values of CURRENT_LOGIN_TYPE; setCurrentLoginType and
     * getCurrentLoginType must use the same set. SEJASA_LOGIN has the same text as the file name
     * SEJASA, but here it is only a stored value.
     */
    private static final String GOOGLE_PLUS_LOGIN = "google_plus";
    private static final String SEJASA_LOGIN = "sejasa";

    //page name
    private static final String OPEN_LIST = "open_list";
    /**
     * OPEN_LIST and BOOKED_LIST hold whatever string the caller passes; this class does not parse
     * them.
     */
    private static final String BOOKED_LIST = "booked_list";

    //filter name
    private static final String FILTER_LIST = "filter_list_data";
    /**
     * Each job list has six filter keys that differ only by suffix; the BOOKED set is chosen by
     * list number 3 in the filter methods below.
     */
    private static final String BOOKED_LOC_ID = "locationid_booked";
    private static final String BOOKED_CTGRY_ID = "categoryid_booked";
    private static final String BOOKED_START_DATE = "startdate_booked";
    private static final String BOOKED_END_DATE = "enddate_booked";
    private static final String BOOKED_JOB_FILTER = "job_filter_booked";
    private static final String BOOKED_PAYMENT_FILTER = "job_payment_booked";

    /**
     * OPEN set, chosen by list number 1.
     */
    private static final String OPEN_LOC_ID = "locationid_open";
    private static final String OPEN_CTGRY_ID = "categoryid_open";
    private static final String OPEN_START_DATE = "startdate_open";
    private static final String OPEN_END_DATE = "enddate_open";
    private static final String OPEN_JOB_FILTER = "job_filter_open";
    private static final String OPEN_PAYMENT_FILTER = "job_payment_open";

    /**
     * QUOTED set, chosen by list number 2.
     */
    private static final String QUOTED_LOC_ID = "locationid_quoted";
    private static final String QUOTED_CTGRY_ID = "categoryid_quoted";
    private static final String QUOTED_START_DATE = "startdate_quoted";
    private static final String QUOTED_END_DATE = "enddate_quoted";
    private static final String QUOTED_JOB_FILTER = "job_filter_quoted";
    private static final String QUOTED_PAYMENT_FILTER = "job_payment_quoted";

    //Constant shared pref list name
    private static final String SEJASA = "sejasa";

    //Matching Persona
    private static final String PERSONA = "matching_persona";

    //Login Type
    private static final String CURRENT_LOGIN_TYPE = "login_type";

    //Category
    private static final String CATEGORY_BP = "categories_bp";
    //Location
    private static final String STATE_BP = "state_bp";
    /**
     * The four location keys and CATEGORY_BP each hold a Gson JSON array; clearPrefCreateBp
     * removes all five at once.
     */
    private static final String CITY_BP = "city_bp";
    private static final String DISTRICT_BP = "district_bp";
    private static final String SUB_DISTRICT_BP = "sub_district_bp";
    //ONE SIGNAL
    private static final String ONE_SIGNAL_USER_ID = "one_signal_user_id";

    //Location new list
    private static final String LOCATION_NEW_LIST = "location_new_list";

    /**
     *  LOGIN TYPE
     */

    //login type method

    public enum LOGIN_TYPE {
        /**
         * The enum constants are mapped to the fixed strings above before saving, so renaming a
         * constant does not change what is on disk, but the mapping in both setCurrentLoginType
         * and getCurrentLoginType must be kept in step.
         */
        FACEBOOK,
        GOOGLE_PLUS,
        BRARIZO
    }

    /**
     * The context parameter is not used; the application context opens the file, so this works
     * even from a component that is being torn down.
     */
    public static void setCurrentLoginType(LOGIN_TYPE currentLoginType, Context context) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A non-null value always matches one of the three branches because the enum has exactly
        // three constants.
        if (currentLoginType != null) {
            if (currentLoginType.equals(LOGIN_TYPE.FACEBOOK)) {

                editor.putString(CURRENT_LOGIN_TYPE, FACEBOOK_LOGIN);

            } else if (currentLoginType.equals(LOGIN_TYPE.GOOGLE_PLUS)) {

                editor.putString(CURRENT_LOGIN_TYPE, GOOGLE_PLUS_LOGIN);

            } else if (currentLoginType.equals(LOGIN_TYPE.BRARIZO)) {

                editor.putString(CURRENT_LOGIN_TYPE, SEJASA_LOGIN);

            }
        } else {
            // putString with a null value removes the key, so getCurrentLoginType then returns
            // null rather than BRARIZO.
            editor.putString(CURRENT_LOGIN_TYPE, null);
        }

        // apply queues the disk write and returns at once; the in-memory preferences already hold
        // the new value for later reads.
        editor.apply();
    }

    /**
     * Uses the passed context, unlike the backend setters below; the file is the same either way.
     */
    public static void setMajorCategoryList(Context context, ParentCategory[] results){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // A null array serialises to the text null, which still creates the key, so
        // hasParentCategoryList returns true and getParentCategoryList returns null.
        String categoriesString = gson.toJson(results);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MAJOR_CATEGORY_LIST, categoriesString);
        editor.apply();
    }


    private static final String MAJOR_CATEGORY_LIST = "major_category_list";


    /**
     * Absent key gives "", which Gson turns into null; callers must handle a null array as well as
     * an empty one.
     */
    public static ParentCategory[] getParentCategoryList(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String categoriesString = prefs.getString(MAJOR_CATEGORY_LIST, "");
        ParentCategory[] categories = gson.fromJson(categoriesString,
                ParentCategory [].class);
        return categories;
    }

    /**
     *  MANAGE FROM BACKEND
     */

    //CATEGORY class BACKEND SHARED PREFERENCE

    public static void setCategory(Context context, Category[] results){
        // The context argument is ignored here; the application context opens the file. A null
        // results array is stored as the text null.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = gson.toJson(results);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CATEGORY_BP, listApi);
        editor.apply();
    }

    /**
     * Returns null when CATEGORY_BP was never set or was removed by clearPrefCreateBp.
     */
    public static Category[] getCategoryList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String categoryListString = prefs.getString(CATEGORY_BP, "");
        Category[] categoryResponse = gson.fromJson(categoryListString, Category[].class);

        return categoryResponse;
    }

    //LOCATION backend
    //STATE SHARED PF
    public static void setStateList(Context context, LocationItem[] results){
        // Replaces any stored state list as a whole; there is no merge with earlier data.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = gson.toJson(results);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(STATE_BP, listApi);
        editor.apply();
    }

    /**
     * Null when STATE_BP is absent; an empty stored array comes back as a zero-length array, not
     * null.
     */
    public static LocationItem[] getStateList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = prefs.getString(STATE_BP, "");
        LocationItem[] response = gson.fromJson(listApi, LocationItem[].class);

        return response;
    }

    //CITY SHARED PF
    public static void setCityList(Context context, LocationItem[] results){
        // Stored under CITY_BP; the context argument is not used.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = gson.toJson(results);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CITY_BP, listApi);
        editor.apply();
    }

    /**
     * Null when absent or after clearCity or clearPrefCreateBp.
     */
    public static LocationItem[] getCityList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = prefs.getString(CITY_BP, "");
        LocationItem[] response = gson.fromJson(listApi, LocationItem[].class);

        return response;
    }

    /**
     * Removes only CITY_BP; district and sub-district lists stay until their own clear methods or
     * clearPrefCreateBp run. Written with commit, so the removal is on disk when this returns.
     */
    public static void clearCity(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(CITY_BP);
        editor.commit();
    }

    //DISTRICT SHARED PF
    public static void setDistrictList(Context context, LocationItem[] results){
        // Stored under DISTRICT_BP; same whole-array replace as the other location setters.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = gson.toJson(results);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DISTRICT_BP, listApi);
        editor.apply();
    }

    /**
     * Null when DISTRICT_BP is absent.
     */
    public static LocationItem[] getDistrictList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = prefs.getString(DISTRICT_BP, "");
        LocationItem[] response = gson.fromJson(listApi, LocationItem[].class);

        return response;
    }

    /**
     * Removes only DISTRICT_BP, synchronously via commit.
     */
    public static void clearDistrict(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(DISTRICT_BP);
        editor.commit();
    }

    //SUB DISTRICT SHARED PF
    public static void setSubDistrictList(Context context, LocationItem[] results){
        // Stored under SUB_DISTRICT_BP.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = gson.toJson(results);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SUB_DISTRICT_BP, listApi);
        editor.apply();
    }

    /**
     * Null when SUB_DISTRICT_BP is absent.
     */
    public static LocationItem[] getSubDistrictList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String listApi = prefs.getString(SUB_DISTRICT_BP, "");
        LocationItem[] response = gson.fromJson(listApi, LocationItem[].class);

        return response;
    }

    /**
     * Removes only SUB_DISTRICT_BP, synchronously via commit.
     */
    public static void clearSubDistrict(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(SUB_DISTRICT_BP);
        editor.commit();
    }

    /**
     * Clears the category list and all four location lists together; MAJOR_CATEGORY_LIST and
     * SEARCH_CATEGORY_LIST are not touched.
     */
    public static void clearPrefCreateBp(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(CATEGORY_BP);
        editor.remove(STATE_BP);
        editor.remove(CITY_BP);
        editor.remove(DISTRICT_BP);
        editor.remove(SUB_DISTRICT_BP);
        // One commit for all five removals, so the edits are applied together rather than one key
        // at a time.
        editor.commit();
    }


    /**
     *  FILTER TAB OPEN JOB & BOOKED JOB
     */

    //Save the current filter list shared preferences data
    public static void setFilterList(Context context, String currentList) {

        // Stores the caller's string as-is under FILTER_LIST; the context argument is not used.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FILTER_LIST, currentList);

        editor.apply();
    }

    /**
     * Returns the raw OPEN_LIST string, or "" when absent; the Gson instance is not used for the
     * result.
     */
    public static String getOpenList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = prefs.getString(OPEN_LIST, "");
        return jsonString;
    }


    /**
     * Removes OPEN_LIST with apply, so the disk write may finish after this returns, though reads
     * already see it gone.
     */
    public static void clearOpenList(){
        Context mainContext =  MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(OPEN_LIST);
        editor.apply();
    }

    /**
     * Overwrites OPEN_LIST with the caller's string; null removes the key, after which getOpenList
     * returns "".
     */
    public static void setOpenList(Context context, String data){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(OPEN_LIST, data);
        editor.apply();
    }

    //Get the filtered list shared preferences data
    public static String getFilterList(Context context) {

        // Unlike getOpenList and getBookedList, the default here is null, so callers see null, not
        // "", when nothing was saved.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String argFilterList;
        argFilterList = prefs.getString(FILTER_LIST, null);

        return argFilterList;
    }

    //Remove filtered list shared preferences data
    public static void clearFilterlist() {
        // Removes FILTER_LIST synchronously via commit.
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(FILTER_LIST);
        editor.commit();
    }

    //Save last selected filter values for the given list (1 open, 2 quoted, 3 booked)
    public static void setSelectedFilter(String argJobFilter, String argPaymentFilter, String argCategory,
                                         String argLocation, int argIsOpenList, String startDate, String endDate) {

        // Writes six values for the list picked by argIsOpenList. Example: argIsOpenList 2 writes
        // the QUOTED keys and leaves the OPEN and BOOKED keys as they were. Any null argument
        // removes that key, so its getter then returns "".
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Values other than 1, 2 or 3 match no branch; nothing is written and the apply below
        // commits an empty edit.
        if (argIsOpenList == 1) {

            editor.putString(OPEN_JOB_FILTER, argJobFilter);
            editor.putString(OPEN_PAYMENT_FILTER, argPaymentFilter);
            editor.putString(OPEN_CTGRY_ID, argCategory);
            editor.putString(OPEN_LOC_ID, argLocation);
            editor.putString(OPEN_START_DATE, startDate);
            editor.putString(OPEN_END_DATE, endDate);

        } else if (argIsOpenList == 2) {

            editor.putString(QUOTED_JOB_FILTER, argJobFilter);
            editor.putString(QUOTED_PAYMENT_FILTER, argPaymentFilter);
            editor.putString(QUOTED_CTGRY_ID, argCategory);
            editor.putString(QUOTED_LOC_ID, argLocation);
            editor.putString(QUOTED_START_DATE, startDate);
            editor.putString(QUOTED_END_DATE, endDate);

        } else if (argIsOpenList==3) {

            editor.putString(BOOKED_JOB_FILTER, argJobFilter);
            editor.putString(BOOKED_PAYMENT_FILTER, argPaymentFilter);
            editor.putString(BOOKED_CTGRY_ID, argCategory);
            editor.putString(BOOKED_LOC_ID, argLocation);
            editor.putString(BOOKED_START_DATE, startDate);
            editor.putString(BOOKED_END_DATE, endDate);
        }
        // One apply for all six keys, so the values land together.
        editor.apply();
    }


    /**
     * Reads the job filter for list 1, 2 or 3; the parameter name aside, the number picks any of
     * the three lists, matching setSelectedFilter.
     */
    public static String getJobFilter(int argIsBookedList) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        // Stays "" for a list number outside 1 to 3, and getString also gives "" for an absent
        // key, so callers cannot tell the two apart.
        String jobFilter = "";


        if (argIsBookedList==1) {
            jobFilter = prefs.getString(OPEN_JOB_FILTER, "");
        } else if (argIsBookedList==2) {
            jobFilter = prefs.getString(QUOTED_JOB_FILTER, "");
        } else if (argIsBookedList==3) {
            jobFilter = prefs.getString(BOOKED_JOB_FILTER, "");
        }
        return jobFilter;
    }

    /**
     * Same list-number lookup as getJobFilter, for the payment filter keys.
     */
    public static String getPaymentFilter(int argIsBookedList){

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        String paymentFilter = "";


        if (argIsBookedList==1) {
            paymentFilter = prefs.getString(OPEN_PAYMENT_FILTER, "");
        } else if (argIsBookedList==2) {
            paymentFilter = prefs.getString(QUOTED_PAYMENT_FILTER, "");
        } else if (argIsBookedList==3) {
            paymentFilter = prefs.getString(BOOKED_PAYMENT_FILTER, "");
        }
        return paymentFilter;

    }

    /**
     * Category filter for the chosen list; "" when absent or the number is out of range.
     */
    public static String getCategoryFilter(int argIsBookedList) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        String categoryFilter = "";


        if (argIsBookedList==1) {
            categoryFilter = prefs.getString(OPEN_CTGRY_ID, "");
        } else if (argIsBookedList==2) {
            categoryFilter = prefs.getString(QUOTED_CTGRY_ID, "");
        } else if (argIsBookedList==3) {
            categoryFilter = prefs.getString(BOOKED_CTGRY_ID, "");
        }

        return categoryFilter;
    }

    /**
     * Location filter for the chosen list; "" when absent or the number is out of range.
     */
    public static String getLocationFilter(int argIsBookedList) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        String locationFilter = "";


        if (argIsBookedList==1) {
            locationFilter = prefs.getString(OPEN_LOC_ID, "");
        } else if (argIsBookedList==2) {
            locationFilter = prefs.getString(QUOTED_LOC_ID, "");
        } else if (argIsBookedList==3) {
            locationFilter = prefs.getString(BOOKED_LOC_ID, "");
        }

        return locationFilter;
    }

    /**
     * Start date filter, returned as the stored string with no date parsing here.
     */
    public static String getStartDateFilter(int argIsBookedList) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        String startDateFilter = "";


        if (argIsBookedList==1) {
            startDateFilter = prefs.getString(OPEN_START_DATE, "");
        } else if (argIsBookedList==2) {
            startDateFilter = prefs.getString(QUOTED_START_DATE, "");
        } else if (argIsBookedList==3) {
            startDateFilter = prefs.getString(BOOKED_START_DATE, "");
        }

        return startDateFilter;
    }

    /**
     * End date filter, returned as the stored string; nothing checks it against the start date.
     */
    public static String getEndDateFilter(int argIsBookedList) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        String endDateFilter = "";


        if (argIsBookedList==1) {
            endDateFilter = prefs.getString(OPEN_END_DATE, "");
        } else if (argIsBookedList==2) {
            endDateFilter = prefs.getString(QUOTED_END_DATE, "");
        } else if (argIsBookedList==3) {
            endDateFilter = prefs.getString(BOOKED_END_DATE, "");
        }

        return endDateFilter;
    }

    /**
     * Removes the six filter keys of whichever list argIsBookedList selects, 1, 2 or 3; after this
     * every getter above returns "" for that list. Other numbers remove nothing.
     */
    public static void clearOpenFilter(int argIsBookedList) {
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        if (argIsBookedList == 1) {
            editor.remove(OPEN_JOB_FILTER);
            editor.remove(OPEN_PAYMENT_FILTER);
            editor.remove(OPEN_CTGRY_ID);
            editor.remove(OPEN_LOC_ID);
            editor.remove(OPEN_START_DATE);
            editor.remove(OPEN_END_DATE);

        } else if (argIsBookedList == 2) {
            editor.remove(QUOTED_JOB_FILTER);
            editor.remove(QUOTED_PAYMENT_FILTER);
            editor.remove(QUOTED_CTGRY_ID);
            editor.remove(QUOTED_LOC_ID);
            editor.remove(QUOTED_START_DATE);
            editor.remove(QUOTED_END_DATE);


        } else if (argIsBookedList == 3) {
            editor.remove(BOOKED_JOB_FILTER);
            editor.remove(BOOKED_PAYMENT_FILTER);
            editor.remove(BOOKED_CTGRY_ID);
            editor.remove(BOOKED_LOC_ID);
            editor.remove(BOOKED_START_DATE);
            editor.remove(BOOKED_END_DATE);

        }
        // commit makes the removals reach disk before returning.
        editor.commit();
    }

    /**
     * Stores the caller's string under BOOKED_LIST; null removes the key.
     */
    public static void setBookedList(Context context, String currentList) {

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BOOKED_LIST, currentList);

        editor.apply();
    }

    /**
     * Raw BOOKED_LIST string, "" when absent; the Gson instance plays no part in the result.
     */
    public static String getBookedList(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = prefs.getString(BOOKED_LIST, "");
        return jsonString;
    }


    /**
     * Removes BOOKED_LIST synchronously via commit.
     */
    public static void clearBookedList(){
        Context mainContext =  MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(BOOKED_LIST);
        editor.commit();
    }

    /**
     * Checks only that the key exists, not that it parses. Example: after
     * setMajorCategoryList(context, null) this returns true, yet getParentCategoryList returns
     * null.
     */
    public static boolean hasParentCategoryList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        return prefs.contains(MAJOR_CATEGORY_LIST);
    }

    /**
     * Separate from CATEGORY_BP, so clearPrefCreateBp keeps this list.
     */
    private static final String SEARCH_CATEGORY_LIST = "search_category_list";

    /**
     * Replaces the whole stored search list; null input is stored as the text null.
     */
    public static void saveSearchCategoryList(Context context, Category[] categories) {
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String categoriesString = gson.toJson(categories);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SEARCH_CATEGORY_LIST, categoriesString);
        editor.apply();
    }

    /**
     * Package-private reader; null when the key is absent or holds the text null.
     */
    static Category[] getSearchCategoryList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String categoriesString = prefs.getString(SEARCH_CATEGORY_LIST, "");
        Category[] categories = gson.fromJson(categoriesString,
                Category[].class);
        return categories;
    }


    /**
     * The key text contains hyphens, unlike the underscore-style keys above; it must stay as
     * written to find values already saved.
     */
    private static final String HAS_FORCED_TO_LOGIN_AFTER_ONESIGNAL_UPDATE = "has-forced-to-logged-in-after-onesignal-update";

    /**
     * Only ever writes true; nothing in this class removes or resets this key.
     */
    public static void setForcedLoginFlagForOneSignal(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(HAS_FORCED_TO_LOGIN_AFTER_ONESIGNAL_UPDATE, true);
        editor.apply();
    }

    /**
     * False until setForcedLoginFlagForOneSignal has run once.
     */
    public static boolean hasForcedLoginForOneSignal(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        return prefs.getBoolean(HAS_FORCED_TO_LOGIN_AFTER_ONESIGNAL_UPDATE, false);
    }

    /**
     * Uses the passed context for writing, while getOneSignalUserId reads through the application
     * context; both reach the same SEJASA file.
     */
    public static void setOneSignalUserId(Context context, String one_signal_user_id){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ONE_SIGNAL_USER_ID, one_signal_user_id);
        editor.apply();
    }

    /**
     * "" when no id has been stored or a null id removed the key.
     */
    public static String getOneSignalUserId(Context context){
        SharedPreferences prefs = MainApplication.getAppContext().getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        return prefs.getString(ONE_SIGNAL_USER_ID, "");
    }

    /**
     * Serialises the whole Location object to one JSON string under LOCATION_NEW_LIST.
     */
    public static void saveLocationNewList(Context context, Location location){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String categoriesString = gson.toJson(location);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LOCATION_NEW_LIST, categoriesString);
        editor.apply();
    }

    /**
     * Absent key gives "", which Gson turns into a null Location.
     */
    public static Location getLocationNewList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String categoriesString = prefs.getString(LOCATION_NEW_LIST, "");
        Location location = gson.fromJson(categoriesString,
                Location.class);
        return location;
    }

    /**
     * Lets callers tell a never-saved location from a stored one before calling
     * getLocationNewList.
     */
    public static boolean containLocationNewList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        return prefs.contains(LOCATION_NEW_LIST);
    }

    /**
     * Holds a long in milliseconds, so it must be read with getLong; getString on this key would
     * throw ClassCastException.
     */
    private static final String MARKETING_FEE_DEBT_NOTIFY_LATEST_DATE = "marketing_fee_debt_notify_latest_date";

    /**
     * Overwrites the previous time; no check that the new time is later.
     */
    public static void saveLatestDebtNotifyTimeInMillis(Context context, long timeInMillis){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(MARKETING_FEE_DEBT_NOTIFY_LATEST_DATE, timeInMillis);
        editor.apply();
    }

    /**
     * Returns 0 when the key is absent; use hasLatestDebtNotifyTime to tell that from a stored 0.
     */
    public static long getLatestDebtNotifyTimeInMillis(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        return prefs.getLong(MARKETING_FEE_DEBT_NOTIFY_LATEST_DATE, 0);
    }

    /**
     * True once any time, even 0, has been saved.
     */
    public static boolean hasLatestDebtNotifyTime(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);
        return prefs.contains(MARKETING_FEE_DEBT_NOTIFY_LATEST_DATE);
    }

    /**
     * Reverses setCurrentLoginType: FACEBOOK_LOGIN and GOOGLE_PLUS_LOGIN map back to their
     * constants, and null comes back when setCurrentLoginType(null) removed the key.
     */
    public static LOGIN_TYPE getCurrentLoginType(Context context)  {
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        // Null default, so an absent key skips the switch; the switch on a null String would throw
        // NullPointerException.
        String loginType = prefs.getString(CURRENT_LOGIN_TYPE, null);

        if (loginType != null) {
            switch (loginType) {
                case FACEBOOK_LOGIN:
                    return LOGIN_TYPE.FACEBOOK;

                case GOOGLE_PLUS_LOGIN:
                    return LOGIN_TYPE.GOOGLE_PLUS;

                // Every stored value other than the Facebook and Google Plus strings maps to
                // BRARIZO, including SEJASA_LOGIN and any unknown text. Only an absent key yields
                // null.
                default:
                    return LOGIN_TYPE.BRARIZO;
            }
        }
        return null;
    }

    /**
     * The key text comes from a string resource via mainContext.getString, so the resource value
     * must not change or saved profiles are no longer found; getProfile reads the same resource.
     */
    public static void setProfile(Login facebookProfile, Context context){

        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // Whole Login object becomes one JSON string; null input is stored as the text null.
        String profile = gson.toJson(facebookProfile);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mainContext.getString(R.string.facebook_profile), profile);
        editor.apply();
    }

    /**
     * Null when no profile has been saved or the stored text is null; getMobileToken and
     * getAuthToken rely on that null check.
     */
    public static Login getProfile(Context context){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String profileString = prefs.getString(mainContext.getString(R.string.facebook_profile), "");
        Login profile = gson.fromJson(profileString, Login.class);
        return profile;
    }

    /**
     * Read, append, write: loads the stored id list, starts a new one when none exists, appends
     * jobId and saves the full list back, returning the saved list.
     */
    public static ArrayList<String> addQuotedJobReadHistory(String jobId, Context context){
        ArrayList<String> jobIdList = SharedPreferenceUtil.getQuotedJobsReadHistory(context);
        // nothing stored yet
        if (jobIdList == null) {
            jobIdList = new ArrayList<>();
        }
        // No duplicate check, so adding the same id twice stores it twice.
        jobIdList.add(jobId);
        SharedPreferenceUtil.setQuotedJobsReadHistory(jobIdList, context);
        return jobIdList;
    }

    /**
     * Saves under a key taken from a string resource via context.getString;
     * getQuotedJobsReadHistory must use the same resource.
     */
    public static void setQuotedJobsReadHistory(ArrayList<String> idList, Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String quotedJobsString = gson.toJson(idList);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.read_quoted_jobs), quotedJobsString);
        editor.apply();
    }

    /**
     * Parsed into a raw ArrayList; JSON strings come back as String elements, so the list of ids
     * from setQuotedJobsReadHistory round-trips as strings.
     */
    public static ArrayList getQuotedJobsReadHistory(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SEJASA, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String quotedJobsString = prefs.getString(context.getString(R.string.read_quoted_jobs), "");

        // Null when nothing is stored, which addQuotedJobReadHistory turns into a new empty list.
        ArrayList quotedJobs = gson.fromJson(quotedJobsString, ArrayList.class);
        return quotedJobs;
    }

    /**
     * Returns the inner token string only when the profile, its mobile token object and that
     * object's string are all present and pass StringFormatter.isNullOrEmpty; any missing level
     * gives "", so callers never get null.
     */
    public static String getMobileToken(Context context){
        if(getProfile(context) != null){
            if(getProfile(context).getMobile_token() != null){
                if(!StringFormatter.isNullOrEmpty(getProfile(context).getMobile_token().getMobile_token())) {
                    return getProfile(context).getMobile_token().getMobile_token();
                }
            }
        }
        return "";
    }

    /**
     * Same pattern for the auth token: null profile or null token gives "", otherwise the stored
     * token once it passes StringFormatter.isNullOrEmpty.
     */
    public static String getAuthToken(Context context){
        if(getProfile(context) != null){
            if(getProfile(context).getAuth_token() != null){
                if(!StringFormatter.isNullOrEmpty(getProfile(context).getAuth_token())) {
                    return getProfile(context).getAuth_token();
                }
            }
        }
        return "";
    }

    /**
     * Stored and read as a string, not a number; getUnread returns "" when unset.
     */
    private static final String UNREAD = "unread_msg";

    /**
     * Uses the application context, so it can be called without a Context argument; null removes
     * the key.
     */
    public static void setTxtUnread(String txtUnread){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences
                (SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(UNREAD, txtUnread);
        editor.apply();
    }

    /**
     * Rating is kept as a string; any formatting is left to the caller.
     */
    private static final String RATING = "rating";

    /**
     * Overwrites RATING; null removes it, and getRating then returns "".
     */
    public static void setTxtRating(String rating){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences
                (SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RATING, rating);
        editor.apply();
    }

    /**
     * "" when UNREAD was never set.
     */
    public static String getUnread(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences
                (SEJASA, Context.MODE_PRIVATE);

        return prefs.getString(UNREAD,"");
    }

    /**
     * "" when RATING was never set.
     */
    public static String getRating(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences
                (SEJASA, Context.MODE_PRIVATE);

        return prefs.getString(RATING,"");
    }

    /**
     * Stores the persona string as-is; the matching getter returns it unchanged.
     */
    public static void setPersona(String matchingPersona){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PERSONA, matchingPersona);

        editor.apply();
    }
    /**
     * Default is null, not "", so callers must null-check; the Gson instance is not used for the
     * result.
     */
    public static String getPersona(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = prefs.getString(PERSONA, null);
        return jsonString;
    }

    /**
     * Removes PERSONA synchronously via commit; getPersona then returns null.
     */
    public static void clearPersona(){
        Context mainContext =  MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PERSONA);
        editor.commit();
    }

    /**
     * Holds a URL string set at runtime; this class supplies no default for it.
     */
    private static final String TNC_URL = "tnc_url";

    /**
     * Overwrites TNC_URL; null removes it.
     */
    public static void setTNCUrl(String tnc_url){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TNC_URL, tnc_url);

        editor.apply();
    }

    /**
     * Null when no URL has been stored.
     */
    public static String getTNCUrl(){
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);
        return prefs.getString(TNC_URL, null);
    }

    /**
     * Stored with putBoolean, so it must be read with getBoolean.
     */
    private static final String IS_ASSIGNED = "is_assigned";

    /**
     * isAssigned must not be null: putBoolean takes a primitive, and unboxing a null Boolean
     * throws NullPointerException.
     */
    public static void setAssigned(Boolean isAssigned) {
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_ASSIGNED, isAssigned);
        editor.apply();
    }
    /**
     * False when never set; the primitive result is boxed into the returned Boolean, so this never
     * returns null.
     */
    public static Boolean isAssigned() {
        Context mainContext = MainApplication.getAppContext();
        SharedPreferences prefs = mainContext.getSharedPreferences(
                SEJASA, Context.MODE_PRIVATE);

        return prefs.getBoolean(IS_ASSIGNED, false);
    }
}
