/*
 * Runs a single form screen that either creates a new business profile or edits an existing one,
 * then sends it to the server as a multipart request. onCreate wires the views and listeners, then
 * prepareLocationForm gets the location data from the preference cache or the network and hands it
 * to initialUI. initialUI picks edit mode when the launching bundle carries a "value" profile,
 * otherwise create mode, and fills the category spinner and the contact rows. Picker screens
 * started with startActivityForResult write their choices to SharedPreferenceUtil or return them
 * in the result intent, and onActivityResult copies them into the text fields. A set of per-field
 * boolean flags, plus persona-selection counters updated by the persona adapter, decide when the
 * save button is enabled. Saving builds a request body from the fields and the stored selections,
 * then calls the create or the update endpoint.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.MatchingPersonaAdapter;
import com.brarizo.sejasaapp.helper.ArrayHelper;
import com.brarizo.sejasaapp.helper.BusinessProfileHelper;
import com.brarizo.sejasaapp.helper.CategoryHelper;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.LocationHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.AddressAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Category;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.District;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Email;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.EmailAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Phone;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.PhoneAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.SubDistrict;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Data;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Request;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;
import com.brarizo.sejasaapp.model.v2.base.persona.CategoryPersona;
import com.brarizo.sejasaapp.model.v2.base.persona.OptionPersona;
import com.brarizo.sejasaapp.model.v2.base.persona.Persona;
import com.brarizo.sejasaapp.model.v2.base.persona.PersonaValidation;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.smartlook.sdk.smartlook.Smartlook;
import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;
import com.squareup.picasso.Picasso;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all form state in instance fields shared by the listeners, the picker result handler and
 * the Retrofit callbacks. All of these run on the main thread, so the fields need no locking. The
 * readiness flags, persona counters and selected address items must stay in step with the visible
 * fields, or the save button will be enabled or disabled wrongly.
 */
public class NewBPFormActivity extends BaseActivity {

    /**
     * Request code for the gallery picker. onActivityResult matches it on the request code and a
     * non-null data intent alone, without checking the result code.
     */
    public static final int BP_FORM_TO_PICKER_REQUEST_CODE = 557;

    /**
     * Request codes for the picker screens. Each one pairs with exactly one branch in
     * onActivityResult, so a new picker needs both a new code here and a matching branch there.
     */
    public static final int BP_SET_SUB_CATEGORIES = 558;
    public static final int BP_SET_STATE_LOCATION = 559;
    public static final int BP_SET_CITY_LOCATION = 560;
    public static final int BP_SET_STATE_ADDRESS = 561;
    public static final int BP_SET_CITY_ADDRESS = 562;
    public static final int BP_SET_DISTRICT_ADDRESS = 563;
    public static final int BP_SET_DISTRICT_LOCATION = 564;
    public static final int BP_SET_SUB_DISTRICT_LOCATION = 565;

    /**
     * Extra that tells SearchStateAddressActivity which level to list: 1 for state, 2 for city
     * (sent with STATE_ID), 3 for district (sent with CITY_ID if a city is known).
     */
    public static final String FROM_FIELD = "form_field";
    public static final String STATE_ID = "state_id";
    public static final String CITY_ID = "city_id";
    public static final String PARENT_ID = "parentId";
    /**
     * Launch extras read in onCreate with a default of true. Passing false disables the matching
     * picker field and never attaches its click listener.
     */
    public static final String CAN_CHANGE_CITY = "c_c_city";
    public static final String CAN_CHANGE_CATEGORY = "c_c_category";
    public static final String CAN_CHANGE_DISTRICT = "c_c_district";

    /**
     * Set only in edit mode, from the bundle's "value" extra. setSpinner, setEditItem, the contact
     * populators and the update body builder all read it, so those edit paths need it to be
     * non-null.
     */
    private BusinessProfile businessProfile;
    @BindView(R.id.spinner_cateories)
    RelativeLayout layoutSpinCategories;

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    private int MAX_BUSINESS_CATEGORIES_COUNT = 15;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.edt_bp_name)
    EditText edtBpName;

    @BindView(R.id.edt_bp_desc)
    EditText edtBpDesc;

    @BindView(R.id.btn_save_next)
    Button btnNextSave;

    @BindView(R.id.edt_bp_address)
    EditText edtBpAddress;

    @BindView(R.id.edt_bp_address_state)
    EditText edtBpStateAddress;

    @BindView(R.id.edt_bp_address_city)
    EditText edtBpCityAddress;

    @BindView(R.id.edt_bp_address_district)
    EditText edtBpDistrictAddress;

    /**
     * Spinner items built by setSpinner. Index 0 is a placeholder with id 99, so list positions
     * line up with spinner positions, and validationSubCat and the sub-category click handler
     * index into it with getSelectedItemPosition.
     */
    private ArrayList<ParentCategory> parent_categories;

    @BindView(R.id.category_spinner)
    Spinner spinnerCategory;

    @BindView(R.id.txt_bp_category)
    TextView txtBpCategory;

    @BindView(R.id.edt_bp_sub_category)
    EditText edtBpSubCategory;

    @BindView(R.id.business_profile_form_logo_business_profile)
    CircleImageView imgBP;

    @BindView(R.id.business_profile_form_add_new_email_button)
    LinearLayout btnNewEmail;

    @BindView(R.id.business_profile_form_add_new_phone_button)
    LinearLayout btnNewPhone;

    @BindView(R.id.check_term_condition)
    CheckBox checkTerm;

    @BindView(R.id.txt_term_condition)
    TextView txtTermCondition;

    @BindView(R.id.edt_bp_state_location)
    EditText edtBpStateLocation;

    @BindView(R.id.edt_bp_city_location)
    EditText edtBpCityLocation;

    @BindView(R.id.edt_bp_district_location)
    EditText edtBpDistrictLocation;

    @BindView(R.id.edt_bp_sub_district_location)
    EditText edtBpSubDistrictLocation;

    @BindView(R.id.txt_bp_sub_categories)
    TextView txtBpSubCategory;

    @BindView(R.id.txt_bp_area)
    TextView txtBpArea;

    @BindView(R.id.txt_bp_area_city)
    TextView txtBpAreaCity;

    @BindView(R.id.txt_bp_area_district)
    TextView txtBpAreaDistrict;

    @BindView(R.id.txt_bp_area_sub_district)
    TextView txtBpAreaSubDistrict;

    /**
     * Readiness flags, one per required field. Each is set by that field's text watcher, by
     * saveSts in edit mode, or by a picker result. The save button is enabled only when every one
     * of them, the terms checkbox, check and persona are all true.
     */
    private boolean name, desc, category, subCategory, stateLoc, cityLoc, email, phone, address, stateAdd, cityAdd, districtAdd, districtLoc;

    /**
     * Chooses the create path over the update path on save. It also picks the create-mode persona
     * adapter and makes a spinner change reset the sub-category and persona state. It is set from
     * the "create" or "first_time_create" bundle keys.
     */
    private boolean create = false;

    /**
     * Compressed logo chosen in the gallery picker. When it is null or the file does not exist, no
     * logo part is sent.
     */
    private File imageFile;
    private static final int PERMISSION_REQUEST_CODE = 200;

    @BindView(R.id.rv_matching_persona)
    RecyclerView rvMatchingPersona;

    @BindView(R.id.rv_unchangeable_matching_persona)
    RecyclerView rvUnChangeAbleMatchingPersona;

    private MatchingPersonaAdapter adapter;
    public List<Persona> tempPersonaForUpdates;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.warning_city_location)
    LinearLayout warningCity;

    @BindView(R.id.warning_city_address)
    LinearLayout warningCityAddress;

    @BindView(R.id.warning_district_location)
    LinearLayout warningDistrict;

    @BindView(R.id.warning_state_location)
    LinearLayout warningState;

    @BindView(R.id.warning_state_address)
    LinearLayout warningStateAddress;

    /**
     * Single address-level choices returned by SearchStateAddressActivity. The create body reads
     * all three directly. The update body falls back to the profile's stored ids for any that are
     * null.
     */
    private LocationItem itemState;
    private LocationItem itemCity;
    private LocationItem itemDistrict;

    /**
     * check mirrors the terms checkbox. persona tells whether the persona requirements are met,
     * and starts true so a category without personas does not block saving.
     */
    private boolean check = false;
    private boolean persona = true;

    private boolean isCreated = false;
    /**
     * Set on a successful update response or from the "first_time_create" bundle value. While it
     * is true, back and home navigation finish with result code 560 instead of the default
     * behaviour.
     */
    private boolean isUpdated = false;
    private boolean isHavePersona = false;

    /**
     * Launch extras. A null bundle makes initialUI take the create branch and makes the save click
     * take the create path.
     */
    private Bundle bundle;

    @BindView(R.id.business_profile_form_email_edittext_container)
    LinearLayout emailEditLayout;

    @BindView(R.id.business_profile_form_phone_edittext_container)
    LinearLayout phoneEditLayout;

    /**
     * Visible contact rows per type. Each starts at 1 for the first blank row, the add buttons
     * allow at most 2, and each remove click subtracts 1. In edit mode the populators reset them
     * to the profile's contact counts.
     */
    private int phoneCount = 1;
    private int emailCount = 1;
    /**
     * State and city arrays from the last complete location response. initialUI stores them here.
     */
    private LocationItem[] locState = null;
    private LocationItem[] locCity = null;

    /**
     * Name of the profile's first parent category in edit mode. When the spinner has no selected
     * item it is the fallback for looking up the community id.
     */
    private String parentCt = null;

    /**
     * Persona options whose uuid values are sent as repeated additional_tag_option_ids parts on
     * create and on update. A category change in create mode resets it to empty.
     */
    public List<OptionPersona> tagIds;
    /**
     * Filled in onCreate from the saved persona JSON. optionPersonas gathers every option of every
     * saved category persona and is handed to the persona adapters.
     */
    public List<OptionPersona> optionPersonas;
    public List<OptionPersona> optionPersonasInputable;
    public List<PersonaValidation> personaValidations;
    public List<CategoryPersona> categoryPersonas;

    /**
     * Passed to the persona adapter together with the option list whenever the saved option list
     * is non-empty.
     */
    public Boolean firstTimeInput = true;

    /**
     * Persona selection counters. personaValidationIncrement and personaValidationDecrement
     * compare personaSelected with personaTotalValidation. For example, with a total of 3, the
     * third increment reaches 3 and sets persona true, and a following decrement to 2 sets it
     * false again.
     */
    public int personaSelected = 0;
    public int personaTotalValidation = 0;
    public int personaInitialValidation = 0;

    /**
     * Order matters here. The views must be bound before any listener touches them, and the
     * persona lists must exist before the saved JSON is parsed. The bundle must be read before
     * prepareLocationForm, because with cached location data initialUI runs synchronously inside
     * that call. In that cached case setEditItem fills the fields before validationButton attaches
     * the text watchers, which is why setEditItem calls saveSts to set the flags directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bp_form);
        ButterKnife.bind(this);

        tagIds = new ArrayList<>();
        personaValidations = new ArrayList<>();
        optionPersonas = new ArrayList<>();
        optionPersonasInputable = new ArrayList<>();
        categoryPersonas = new ArrayList<>();
        tempPersonaForUpdates = new ArrayList<>();
        // The saved value is a JSON array of Category objects, each carrying its
        // matching_personas. These are flattened into categoryPersonas so the adapters can match
        // personas by persona_id.
        if(SharedPreferenceUtil.getPersona() != null){
            //fill with saved data
            Category[] dataIN = new Gson().fromJson(SharedPreferenceUtil.getPersona(),
                    new TypeToken<Category[]>(){}.getType());
            //add category persona
            for (Category savedCategory : dataIN){
                categoryPersonas.addAll(savedCategory.matching_personas);
            }
            //add option list & filter for editability
            for (int i = 0 ; i < categoryPersonas.size(); i++){
                optionPersonas.addAll(categoryPersonas.get(i).options);
                // A saved persona marked "inputable" (case-insensitive) that already has options
                // is marked not editable. getPersonaValidation counts only editable ones, so it
                // lowers the number of selections the edit form requires. For example, 4 saved
                // personas with 1 such entry give a count of 3.
                if(categoryPersonas.get(i).editable_by_sp.equalsIgnoreCase("inputable")
                && categoryPersonas.get(i).options.size() > 0){
                    categoryPersonas.get(i).editable = false;
                }
            }
        }
        addDevice();
        // Runs before any picker result or setEditItem writes selections for this session.
        SharedPreferenceUtil.clearPrefCreateBp();
        setTitle(getString(R.string.title_create_business_profile));

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // checkPermission returns true only when both storage permissions are missing. In that
        // case the permission flow runs. If either permission is already granted, the gallery
        // opens straight away.
        imgBP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open the list of image from device
                if(!checkPermission()){
                    pickImageForBusinessProfileLogo();
                }else if(checkPermission()){
                    requestPermissionAndContinue();
                }else{
                    pickImageForBusinessProfileLogo();
                }
            }
        });

        // Disabled until the readiness flags say every required field is filled. The watchers and
        // persona handlers turn it back on.
        btnNextSave.setEnabled(false);

        bundle = getIntent().getExtras();

        prepareLocationForm();

        // Only a true value is copied, so a create value that initialUI already set from
        // "first_time_create" is not cleared here.
        if(bundle != null && bundle.getBoolean("create")){
            create = bundle.getBoolean("create");
        }

        // All three default to true, so a caller that passes none of these extras gets a fully
        // editable form.
        Boolean isChangeCity = getIntent().getBooleanExtra(CAN_CHANGE_CITY, true);
        Boolean isChangeCategory = getIntent().getBooleanExtra(CAN_CHANGE_CATEGORY, true);
        Boolean isChangeDistrict = getIntent().getBooleanExtra(CAN_CHANGE_DISTRICT, true);
        Log.d("RC-3520", "Change Category: "+isChangeCategory);
        Log.d("RC-3520", "Change District: "+isChangeDistrict);

        validationButton();

        edtBpSubDistrictLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-district picker needs district text first. The error is shown on the
                // district field, because setErrorSubDistrictLocation marks that prerequisite
                // field.
                if (validationSubDistrict()) {
                    Intent intent = new Intent(NewBPFormActivity.this, SearchSubDistrictLocationActivity.class);

                    startActivityForResult(intent, BP_SET_SUB_DISTRICT_LOCATION);
                } else {
                    setErrorSubDistrictLocation("Anda harus mengisi ini terlebih dahulu");
                }
            }
        });

        // If the category cannot change, the field is disabled and gets no click listener. If it
        // can, the picker opens only when a real parent category is selected, and the picker
        // receives that category's id.
        if(isChangeCategory) {
            edtBpSubCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(validationSubCat()) {
                        Intent intent = new Intent(NewBPFormActivity.this, SearchSubCategoriesActivity.class);
                        intent.putExtra(PARENT_ID, parent_categories
                                .get(spinnerCategory.getSelectedItemPosition()).getId());
                        startActivityForResult(intent, BP_SET_SUB_CATEGORIES);
                    } else {
                        setSpinnerError(spinnerCategory, "Anda harus mengisi ini terlebih dahulu");
                    }
                }
            });
        } else {
            edtBpSubCategory.setEnabled(false);
        }

        // The state picker has no precondition. The city picker needs state text, and its error
        // marks the state field. Both are disabled with a grey background when the city may not
        // change.
        if(isChangeCity) {
            edtBpStateLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewBPFormActivity.this, SearchStateLocationActivity.class);

                    startActivityForResult(intent, BP_SET_STATE_LOCATION);
                }
            });

            edtBpCityLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(validationCity()) {
                        Intent intent = new Intent(NewBPFormActivity.this, SearchCityLocationActivity.class);

                        startActivityForResult(intent, BP_SET_CITY_LOCATION);
                    } else {
                        setErrorCityLocation("Anda harus mengisi ini terlebih dahulu");
                    }
                }
            });
        } else {
            edtBpStateLocation.setEnabled(false);
            edtBpStateLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_disable_edit_text));
            edtBpCityLocation.setEnabled(false);
            edtBpCityLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_disable_edit_text));
        }

        // The district picker needs city text, and its error marks the city field through
        // setErrorDistrictLocation.
        if(isChangeDistrict) {
            edtBpDistrictLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validationDistrict()) {
                        Intent intent = new Intent(NewBPFormActivity.this, SearchDistrictLocationActivity.class);

                        startActivityForResult(intent, BP_SET_DISTRICT_LOCATION);
                    } else {
                        setErrorDistrictLocation("Anda harus mengisi ini terlebih dahulu");
                    }
                }
            });
        } else {
            edtBpDistrictLocation.setEnabled(false);
            edtBpDistrictLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_disable_edit_text));
        }

        btnNewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click raises emailCount from 1 to 2 and appends a blank row. Later
                // clicks only show the limit toast, until a remove click brings the count back
                // below 2.
                if(emailCount < 2){
                    emailCount += 1;
                    populateEmailaddEditText(null);
                }else{
                    Toast.makeText(NewBPFormActivity.this, getString(R.string.message_max_email), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnNewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same limit as the email button: at most two phone rows, with a toast once the
                // count reaches 2.
                if(phoneCount < 2){
                    phoneCount += 1;
                    populateAddPhoneEditText(null);
                }else{
                    Toast.makeText(NewBPFormActivity.this, getString(R.string.message_max_phone), Toast.LENGTH_LONG).show();
                }
            }
        });

        // All three address pickers share SearchStateAddressActivity, and FROM_FIELD selects the
        // level. Unlike the location pickers, they return the chosen item in the result intent
        // instead of writing it to preferences.
        edtBpStateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewBPFormActivity.this, SearchStateAddressActivity.class);
                intent.putExtra(FROM_FIELD, 1);
                startActivityForResult(intent, BP_SET_STATE_ADDRESS);
            }
        });

        edtBpCityAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the city list needs both state text and a selected itemState, because
                // the state id is sent as STATE_ID. setErrorCityAddress marks the state field.
                if (validationCityAddress() && itemState != null) {
                    Intent intent = new Intent(NewBPFormActivity.this, SearchStateAddressActivity.class);
                    intent.putExtra(FROM_FIELD, 2);
                    intent.putExtra(STATE_ID, itemState.getId());
                    startActivityForResult(intent, BP_SET_CITY_ADDRESS);
                } else {
                    setErrorCityAddress("");
                }
            }
        });

        edtBpDistrictAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // District opening depends only on city text. CITY_ID is attached only when
                // itemCity is set, so a district list can be opened without a city id.
                if (validationDistrictAddress()) {
                    Intent intent = new Intent(NewBPFormActivity.this, SearchStateAddressActivity.class);
                    intent.putExtra(FROM_FIELD, 3);
                    if (itemCity != null) {
                        intent.putExtra(CITY_ID, itemCity.getId());
                    }
                    startActivityForResult(intent, BP_SET_DISTRICT_ADDRESS);
                } else {
                    setErrorDistrictAddress("");
                }
            }
        });

        // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod on the next line
        // is what makes that span respond to taps.
        txtTermCondition.setText(Html.fromHtml("Saya setuju dengan <a href=\"https://www.servicehub.example/syarat-ketentuan\">Syarat dan Ketentuan Penyedia Jasa</a> yang berlaku di servicehub.example"));
        txtTermCondition.setMovementMethod(LinkMovementMethod.getInstance());

        btnNextSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update is chosen only when the screen was launched with extras and is not in
                // create mode. Both body builders show the loading overlay before the network
                // call, and the call's callbacks hide it again.
                if (bundle != null && !create) {
                    RequestBody requestBody = getBusinessProfileBodyForUpdating();
                    updateBusinessProfile(requestBody, imageFile);
                } else {
                    com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody requestBody = getBusinessProfileBodyForCreating();
                    createBusinessProfile(requestBody, imageFile);
                }
            }
        });

    }

    /**
     * Receives location data from the cache or the network, or null after a network failure. A
     * null argument leaves the form as onCreate set it up. The data is cached only when countries,
     * states and cities are all present. The method then decides the mode: a "value" profile means
     * edit, the "first_time_create" or "create" keys mean create, and no bundle at all also means
     * create.
     */
    private void initialUI(Location location) {
        if (location != null) {

            if (location != null && location.getCountries() != null && location.getStates() != null && location.getCities() != null) {
                SharedPreferenceUtil.saveLocationNewList(NewBPFormActivity.this, location);
                location.getCountries();
                LocationItem[] loc = location.getStates();
                LocationItem[] ci = location.getCities();
                locState = loc;
                locCity = ci;
            }
            if (bundle != null) {
                if (bundle.getSerializable("value") != null) {
                    businessProfile = (BusinessProfile) getIntent().getExtras().getSerializable("value");
                    // With parent categories cached, the spinner and the edit fields are filled at
                    // once. Otherwise getParentCategory("EDIT") fills both from its callback. The
                    // setSpinner call right after it does nothing until the list has been stored,
                    // because setSpinner checks the cache first.
                    if (SharedPreferenceUtil.hasParentCategoryList(this)) {
                        setSpinner();
                        setEditItem();
                    } else {
                        getParentCategory("EDIT");
                        setSpinner();
                    }
                } else if (bundle != null && (bundle.containsKey("first_time_create")) || (bundle.containsKey("create"))) {
                    // isUpdated takes the "first_time_create" value, which is false when the key
                    // is absent. create follows that value only when the key is actually present,
                    // so a launch with only "create" keeps the value read from that key.
                    isUpdated = bundle.getBoolean("first_time_create");
                    if (bundle.containsKey("first_time_create")) {
                        create = isUpdated;
                    }
                    // In create mode the spinner is built and one blank email row and one blank
                    // phone row are added. These first rows are the ones whose watchers drive the
                    // email and phone flags.
                    if (SharedPreferenceUtil.hasParentCategoryList(this)) {
                        setSpinner();
                        populateEmailaddEditText(null);
                        populateAddPhoneEditText(null);
                    } else {
                        getParentCategory("CREATE");
                        setSpinner();
                        populateEmailaddEditText(null);
                        populateAddPhoneEditText(null);
                    }
                }

                if (bundle.containsKey("persona")) {
                    isHavePersona = bundle.getBoolean("persona");
                }

            } else {
                // Without extras the form always fetches parent categories from the network before
                // building the spinner, and adds the first blank contact rows.
                getParentCategory("CREATE");
                setSpinner();
                populateEmailaddEditText(null);
                populateAddPhoneEditText(null);
            }
        }
    }

    /**
     * Does nothing unless the parent categories are cached. It puts a placeholder with id 99 at
     * position 0 so that validationSubCat can tell "nothing chosen" from a real category. In edit
     * mode the profile's first parent category is matched by id and preselected, and the last
     * match in the loop wins.
     */
    private void setSpinner() {
        if (SharedPreferenceUtil.hasParentCategoryList(this)) {
            parent_categories = new ArrayList<>();
            parent_categories.add(new ParentCategory(99, getString(R.string.input_business_profiles_category)));
            parent_categories.addAll(Arrays.asList(SharedPreferenceUtil.getParentCategoryList(this)));
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, parent_categories);
            ParentCategory selectedCat = new ParentCategory();
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategory.setAdapter(adapter);
            if (businessProfile != null && businessProfile.getParent_category().length != 0) {
                for (ParentCategory catNew : parent_categories) {
                    // Edit mode preselects the profile's first parent category by id, when the
                    // profile has one.
                    if (businessProfile.getParent_category()[0].getId() == catNew.getId()) {
                        selectedCat = catNew;
                    }
                }
            }
            if (selectedCat != null) {
                int spinnerPosition = adapter.getPosition(selectedCat);
                spinnerCategory.setSelection(spinnerPosition);
            }
        }
    }

    /**
     * Puts the error text into the selected item's TextView in red and gives the surrounding
     * layout the error background. The next onItemSelected call puts back the normal background
     * and padding.
     */
    private void setSpinnerError(Spinner spinner, String error){
        View selectedView = spinner.getSelectedView();
        if(selectedView != null && selectedView instanceof TextView){
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText(error);
            layoutSpinCategories.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile_error));
            layoutSpinCategories.setPadding(11, 5, 9, 5);
        }
    }

    /**
     * Each setError helper marks the prerequisite field, not the one the user tapped. Here the
     * state field is marked because a city cannot be picked without it. The padding is set again
     * because assigning a new background drawable can replace the view's padding.
     */
    private void setErrorCityLocation(String error) {
        edtBpStateLocation.requestFocus();
        edtBpStateLocation.setError(error);
        warningState.setVisibility(View.VISIBLE);
        edtBpStateLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile_error));
        edtBpStateLocation.setPadding(28, 19, 23, 19);
    }

    private void setErrorDistrictLocation(String error) {
        edtBpCityLocation.requestFocus();
        edtBpCityLocation.setError(error);
        warningCity.setVisibility(View.VISIBLE);
        edtBpCityLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile_error));
        edtBpCityLocation.setPadding(28, 19, 23, 19);
    }

    private void setErrorSubDistrictLocation(String error) {
        edtBpDistrictLocation.requestFocus();
        edtBpDistrictLocation.setError(error);
        warningDistrict.setVisibility(View.VISIBLE);
        edtBpDistrictLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile_error));
        edtBpDistrictLocation.setPadding(28, 19, 23, 19);
    }

    private void setErrorCityAddress(String error) {
        edtBpStateAddress.requestFocus();
        edtBpStateAddress.setError(error);
        warningStateAddress.setVisibility(View.VISIBLE);
        edtBpStateAddress.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile_error));
        edtBpStateAddress.setPadding(28, 19, 23, 19);
    }

    private void setErrorDistrictAddress(String error) {
        edtBpCityAddress.requestFocus();
        edtBpCityAddress.setError(error);
        warningCityAddress.setVisibility(View.VISIBLE);
        edtBpCityAddress.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile_error));
        edtBpCityAddress.setPadding(28, 19, 23, 19);
    }

    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are not
     * granted. If either one is granted, it returns false.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the gallery for a single photo. The chosen paths come back to onActivityResult in the
     * "PHOTOS" extra under BP_FORM_TO_PICKER_REQUEST_CODE.
     */
    private void pickImageForBusinessProfileLogo(){
        //open intent for image
        GalleryConfig config = new GalleryConfig.Build()
                .singlePhoto(true)
                .hintOfPick(getString(R.string.maximal_upload_image))
                .filterMimeTypes(new String[]{"image/jpeg/jpg/png"})
                .build();
        GalleryActivity.openActivity(NewBPFormActivity.this, BP_FORM_TO_PICKER_REQUEST_CODE, config);
    }

    /**
     * Re-checks the permissions itself and opens the gallery directly if either is granted. The
     * explanation dialog is shown only when the system says a rationale should be shown for both
     * permissions. Otherwise it requests both at once under PERMISSION_REQUEST_CODE.
     */
    private void requestPermissionAndContinue() {
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(NewBPFormActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            pickImageForBusinessProfileLogo();
        }
    }

    /**
     * Attaches every listener that keeps the readiness flags current. Each text watcher follows
     * the same pattern. Empty text clears its flag and disables save. Non-empty text sets the flag
     * and enables save only if the checkbox, every other flag, check and persona all hold, so
     * filling one field never enables save while another is still empty.
     */
    private void validationButton() {
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                layoutSpinCategories.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile));
                layoutSpinCategories.setPadding(11, 5, 9, 5);
                // In create mode, changing the parent category throws away the sub-category and
                // persona state. The sub-category text is cleared, which fires its watcher and
                // clears subCategory. The persona list is replaced by an empty hidden adapter, and
                // tagIds and personaValidations are reset, so options chosen for the old category
                // are not sent.
                if(create){
                    SharedPreferenceUtil.clearPrefCreateBp();
                    edtBpSubCategory.setText("");
                    rvMatchingPersona.setVisibility(View.VISIBLE);
                    //set default to adapter so it can be refreshed
                    layoutManager = new LinearLayoutManager(NewBPFormActivity.this, LinearLayoutManager.VERTICAL, false);
                    rvMatchingPersona.setLayoutManager(layoutManager);
                    adapter = new MatchingPersonaAdapter(NewBPFormActivity.this, null, create);
                    rvMatchingPersona.setAdapter(adapter);
                    rvMatchingPersona.setNestedScrollingEnabled(false);
                    rvMatchingPersona.setVisibility(View.GONE);
                    tagIds = new ArrayList<>();
                    personaValidations = new ArrayList<>();
                    if(personaValidations.size() == 0){
                        // The persona list was just emptied, so no persona selection is required
                        // until a new sub-category fetches one. Save is re-enabled at once if
                        // everything else is already filled.
                        persona = true;
                        if(checkTerm.isChecked() && name && desc && category && subCategory
                                && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                                && districtAdd && check && persona && districtLoc){
                            btnNextSave.setEnabled(true);
                        }
                    }
                }
                // Position 0 is the id-99 placeholder, so choosing it counts as no category.
                if(position == 0){
                    category = false;
                } else {
                    category = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edtBpAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    btnNextSave.setEnabled(false);
                    address = false;
                } else {
                    address = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpSubCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    subCategory = false;
                }else{
                    subCategory = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    name = false;
                }else{
                    name = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    desc = false;
                }else{
                    desc = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpStateLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    stateLoc = false;
                }else{
                    stateLoc = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpCityLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    cityLoc = false;
                }else{
                    cityLoc = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpDistrictLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    districtLoc = false;
                }else{
                    districtLoc = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpStateAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    stateAdd = false;
                }else{
                    stateAdd = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpCityAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    cityAdd = false;
                }else{
                    cityAdd = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBpDistrictAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0){
                    btnNextSave.setEnabled(false);
                    districtAdd = false;
                }else{
                    districtAdd = true;
                    if(checkTerm.isChecked() && name && desc && category && subCategory && stateLoc && cityLoc
                            && email && phone && address && stateAdd && cityAdd && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike the text watchers, unchecking always disables save. Checking re-evaluates every
        // flag and explicitly disables save when any is still false.
        checkTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    check = true;
                    if(name && desc && category && subCategory && stateLoc && cityLoc && email && phone && address
                            && stateAdd && cityAdd && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    } else{
                        btnNextSave.setEnabled(false);
                    }
                } else{
                    check = false;
                    btnNextSave.setEnabled(false);
                }
            }
        });
    }

    /**
     * Returns false while the parent categories are not loaded or while the id-99 placeholder is
     * selected. Any real parent category returns true.
     */
    private boolean validationSubCat() {
        if (parent_categories != null) {
            if (parent_categories.get(spinnerCategory.getSelectedItemPosition())
                    .getId() != 99) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each of these helpers reports whether the prerequisite field above it in the same chain has
     * text. For example, the city picker may open only after the state field has been filled.
     */
    private boolean validationCity() {
        if (edtBpStateLocation.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private boolean validationDistrict() {
        if (edtBpCityLocation.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private boolean validationSubDistrict() {
        if (edtBpDistrictLocation.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private boolean validationCityAddress() {
        if (edtBpStateAddress.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private boolean validationDistrictAddress() {
        if (edtBpCityAddress.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Edit-mode builder that adds one row per profile email and sets emailCount to the number of
     * emails. Each row's tag holds the email's server id, so loadEmails sends it back and the
     * update changes that record instead of adding a new one. The first row gets no remove button.
     * These rows have no text watcher, which is why saveSts sets email to true on its own.
     */
    private void populateEmailEditText(LinearLayout layout) {
        List<Email> emailAttributes = new ArrayList<>();
        if(bundle != null){
            emailAttributes = Arrays.asList(businessProfile.getEmails());
            emailCount = emailAttributes.size();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < emailAttributes.size(); i++) {
            TextView emailTextView = null;
            if(layout != null){
                emailTextView = layout.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View contactRowView = inflater.inflate(R.layout.business_profile_contact_new_item_edit, null);
            EditText emailEditText = (EditText) contactRowView.findViewById(R.id.contact_value_edit);
            ImageButton removeButton = (ImageButton) contactRowView.findViewById(R.id.btn_remove);
            emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailEditText.setHint(getString(R.string.input_business_profiles_email));
            emailEditText.setText(emailAttributes.get(i).getEmail()!=null ? emailAttributes.get(i).getEmail() : "");
            emailEditText.setTag(emailAttributes.get(i).getId());

            if(emailEditLayout.getChildCount() <= 0){
                removeButton.setVisibility(View.GONE);
            }
            // Once more than two rows are present, the add button stops reacting to taps.
            if(emailEditLayout.getChildCount() > 2){
                btnNewEmail.setClickable(false);
            }

            // Removing only hides the row. The row stays in the container so loadEmails can still
            // read it and send it with _destroy set to "1".
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactRowView.setVisibility(View.GONE);
                    emailCount -= 1;
                }
            });
            emailEditLayout.addView(contactRowView);
        }
    }

    /**
     * With a null layout it adds one blank row. With a layout it adds one row per child, copying
     * that child's contact_value text and its tag as the id. Only a row added to an empty
     * container hides its remove button and gets the watcher that drives the email flag, so any
     * later rows never affect readiness.
     */
    private void populateEmailaddEditText(LinearLayout layout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int emailLayout = 1;
        if(layout != null){
            emailLayout = layout.getChildCount();
        }
        for (int i = 0; i < emailLayout; i++) {
            TextView emailTextView = null;
            if(layout != null){
                emailTextView = layout.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View contactRowView = inflater.inflate(R.layout.business_profile_contact_new_item_edit, null);
            EditText emailEditText = (EditText) contactRowView.findViewById(R.id.contact_value_edit);
            ImageButton removeButton = (ImageButton) contactRowView.findViewById(R.id.btn_remove);
            emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailEditText.setHint(getString(R.string.input_business_profiles_email));
            emailEditText.setText(emailTextView!=null ? emailTextView.getText().toString() : "");
            emailEditText.setTag(emailTextView!=null ?
                    (!StringFormatter.isNullOrEmpty(emailTextView.getTag().toString()) ?
                            emailTextView.getTag().toString() :
                            "")
                    : "");
            if(emailEditLayout.getChildCount() <= 0){
                removeButton.setVisibility(View.GONE);
                emailEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().length() == 0) {
                            btnNextSave.setEnabled(false);
                            email = false;
                        } else {
                            email = true;
                            if (checkTerm.isChecked() && name && desc && category && subCategory
                                    && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                                    && districtAdd && check && persona && districtLoc) {
                                btnNextSave.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactRowView.setVisibility(View.GONE);
                    emailCount -= 1;
                }
            });
            emailEditLayout.addView(contactRowView);
        }

    }

    /**
     * Phone counterpart of populateEmailEditText: one tagged row per profile phone, with
     * phoneCount reset to the number of phones. Rows use the phone input type, while rows added
     * later use the plain number type.
     */
    private void populatePhoneEditText(LinearLayout layout) {
        List<Phone> phoneAttributes = new ArrayList<>();
        if(bundle != null){
            phoneAttributes = Arrays.asList(businessProfile.getPhones());
            phoneCount = phoneAttributes.size();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < phoneAttributes.size(); i++) {
            TextView phoneTextView = null;
            if(layout != null){
                phoneTextView = layout.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View contactRowView = inflater.inflate(R.layout.business_profile_contact_new_item_edit, null);
            EditText phoneEditText = (EditText) contactRowView.findViewById(R.id.contact_value_edit);
            ImageButton removeButton = (ImageButton) contactRowView.findViewById(R.id.btn_remove);
            phoneEditText.setHint(getString(R.string.input_business_profiles_hp));
            phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEditText.setText(phoneAttributes.get(i).getPhone()!=null ? phoneAttributes.get(i).getPhone() : "");
            phoneEditText.setTag(phoneAttributes.get(i).getId());

            if(phoneEditLayout.getChildCount() <= 0){
                removeButton.setVisibility(View.GONE);
            }

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactRowView.setVisibility(View.GONE);
                    phoneCount -= 1;
                }
            });
            phoneEditLayout.addView(contactRowView);
        }
    }

    /**
     * Phone counterpart of populateEmailaddEditText. Only the first row added to an empty
     * container gets the watcher that sets or clears the phone flag.
     */
    private void populateAddPhoneEditText(LinearLayout layout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int phoneLayout = 1;
        if(layout != null){
            phoneLayout = layout.getChildCount();
        }
        for (int i = 0; i < phoneLayout; i++) {
            TextView phoneTextView = null;
            if(layout != null){
                phoneTextView = layout.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View contactRowView = inflater.inflate(R.layout.business_profile_contact_new_item_edit, null);
            EditText phoneEditText = (EditText) contactRowView.findViewById(R.id.contact_value_edit);
            ImageButton removeButton = (ImageButton) contactRowView.findViewById(R.id.btn_remove);
            phoneEditText.setHint(getString(R.string.input_business_profiles_hp));
            phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            phoneEditText.setText(phoneTextView!=null ? phoneTextView.getText().toString() : "");
            phoneEditText.setTag(phoneTextView!=null ?
                    (!StringFormatter.isNullOrEmpty(phoneTextView.getTag().toString()) ?
                            phoneTextView.getTag().toString() :
                            "")
                    : "");
            if(phoneEditLayout.getChildCount() <= 0){
                removeButton.setVisibility(View.GONE);
                phoneEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().length() == 0) {
                            btnNextSave.setEnabled(false);
                            phone = false;
                        } else {
                            phone = true;
                            if (checkTerm.isChecked() && name && desc && category && subCategory
                                    && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                                    && districtAdd && check && persona && districtLoc) {
                                btnNextSave.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactRowView.setVisibility(View.GONE);
                    phoneCount -= 1;
                }
            });
            phoneEditLayout.addView(contactRowView);
        }
    }



    /**
     * Turns each container child into an EmailAttribute. A visible non-empty row becomes a normal
     * entry. A hidden non-empty row becomes an entry with _destroy set to "1". Empty rows are
     * skipped. For example, a visible "a@x" and a removed "b@x" give two entries, and only the
     * second is marked for deletion. isShown is false when the row or any ancestor is not visible.
     */
    private EmailAttribute[] loadEmails(LinearLayout layout) {
        List<EmailAttribute> emailAttributes = new ArrayList<>();
        EditText emailEditText = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof LinearLayout) {
                emailEditText = (EditText) view.findViewById(R.id.contact_value_edit);
            } else if (view instanceof EditText) {
                emailEditText = (EditText) view;
            }
            if(emailEditText != null && emailEditText.isShown() && !StringFormatter.isNullOrEmpty(emailEditText.getText().toString())) {
                EmailAttribute emailAttribute = new EmailAttribute();
                emailAttribute.setContent(emailEditText.getText().toString().trim());
                emailAttribute.setId(String.valueOf(emailEditText.getTag() != null ? emailEditText.getTag().toString() : ""));
                emailAttributes.add(emailAttribute);
            }else if (emailEditText != null && !emailEditText.isShown() && !StringFormatter.isNullOrEmpty(emailEditText.getText().toString())){
                // hidden rows were removed by the user and are sent for deletion
                EmailAttribute emailAttribute = new EmailAttribute();
                emailAttribute.setContent(emailEditText.getText().toString().trim());
                emailAttribute.setId(String.valueOf(emailEditText.getTag() != null ? emailEditText.getTag().toString() : ""));
                emailAttribute.set_destroy("1");
                emailAttributes.add(emailAttribute);
            }
            // Cleared after every child, so a child that is neither a LinearLayout nor an EditText
            // is not mistaken for the previous row's field.
            emailEditText = null;
        }
        EmailAttribute[] emailAttributeArr = emailAttributes.toArray(new EmailAttribute[emailAttributes.size()]);
        return emailAttributeArr;
    }

    /**
     * Same rules as loadEmails, applied to phone rows: visible non-empty rows are kept, hidden
     * non-empty rows are marked with _destroy "1", and empty rows are dropped.
     */
    private PhoneAttribute[] loadPhones(LinearLayout layout) {
        List<PhoneAttribute> phoneAttributes = new ArrayList<>();
        EditText phoneEditText = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);

            if (view instanceof LinearLayout) {
                phoneEditText = (EditText) view.findViewById(R.id.contact_value_edit);
            } else if (view instanceof EditText) {
                phoneEditText = (EditText) view;
            }

            if(phoneEditText != null && phoneEditText.isShown() && !StringFormatter.isNullOrEmpty(phoneEditText.getText().toString())) {
                PhoneAttribute phoneAttribute = new PhoneAttribute();
                phoneAttribute.setNumber(phoneEditText.getText().toString().trim());
                phoneAttribute.setId(String.valueOf(phoneEditText.getTag() != null ? phoneEditText.getTag().toString() : ""));
                phoneAttributes.add(phoneAttribute);
            } else if(phoneEditText != null && !phoneEditText.isShown() && !StringFormatter.isNullOrEmpty(phoneEditText.getText().toString())){
                // hidden rows were removed by the user and are sent for deletion
                PhoneAttribute phoneAttribute = new PhoneAttribute();
                phoneAttribute.setNumber(phoneEditText.getText().toString().trim());
                phoneAttribute.setId(String.valueOf(phoneEditText.getTag() != null ? phoneEditText.getTag().toString() : ""));
                phoneAttribute.set_destroy("1");
                phoneAttributes.add(phoneAttribute);
            }
            phoneEditText = null;
        }
        PhoneAttribute[] phoneAttributeArr = phoneAttributes.toArray(new PhoneAttribute[phoneAttributes.size()]);
        return phoneAttributeArr;
    }

    /**
     * Create path: builds one address from the address field, with its id taken from the field's
     * tag, or "" when there is no tag.
     */
    private AddressAttribute[] loadAddresses() {
        List<AddressAttribute> addressAttributes = new ArrayList<>();

        AddressAttribute addressAttribute = new AddressAttribute();
        addressAttribute.setContent(edtBpAddress.getText().toString().trim());
        addressAttribute.setId(String.valueOf(edtBpAddress.getTag() != null ? edtBpAddress.getTag().toString() : ""));
        addressAttributes.add(addressAttribute);

        AddressAttribute[] addressAttributeArr = addressAttributes.toArray(new AddressAttribute[addressAttributes.size()]);
        return addressAttributeArr;
    }

    /**
     * Edit path: the single address keeps the id of the profile's first stored address, so the
     * update changes that record instead of adding a new one.
     */
    private AddressAttribute[] loadEditAddresses() {
        List<AddressAttribute> addressAttributes = new ArrayList<>();

        AddressAttribute addressAttribute = new AddressAttribute();
        addressAttribute.setContent(edtBpAddress.getText().toString().trim());
        addressAttribute.setId(String.valueOf(businessProfile.getAddresses()[0]!=null ? businessProfile.getAddresses()[0].getId() : ""));
        addressAttributes.add(addressAttribute);

        AddressAttribute[] addressAttributeArr = addressAttributes.toArray(new AddressAttribute[addressAttributes.size()]);
        return addressAttributeArr;
    }

    /**
     * Fills every field from businessProfile and locks the parent category spinner. Fields the
     * profile may not change are shown as read-only text. The stored picker selections
     * (categories, states, cities, districts and sub-districts) are seeded from the profile, so
     * saving without reopening any picker sends the profile's existing ids. It ends by setting the
     * readiness flags and requesting the personas for the profile's categories.
     */
    private void setEditItem() {
        spinnerCategory.setClickable(false);
        spinnerCategory.setEnabled(false);

        // If the profile has a parent category, its name replaces the spinner and category is set
        // to true directly, since the spinner listener will not mark it.
        if (businessProfile.getParent_category().length != 0) {
            txtBpCategory.setVisibility(View.VISIBLE);
            txtBpCategory.setText("" + businessProfile.getParent_category()[0].getName());
            parentCt = "" + businessProfile.getParent_category()[0].getName();
            layoutSpinCategories.setVisibility(View.GONE);
            category = true;
        } else {
            txtBpCategory.setVisibility(View.GONE);
            layoutSpinCategories.setVisibility(View.VISIBLE);
        }

        if(!businessProfile.isCan_change_city()) {
            edtBpCityLocation.setClickable(false);
            edtBpCityLocation.setEnabled(false);
            edtBpCityLocation.setTextColor(getResources().getColor(R.color.hint_foreground_holo_dark));
            edtBpStateLocation.setClickable(false);
            edtBpStateLocation.setEnabled(false);
            edtBpStateLocation.setTextColor(getResources().getColor(R.color.hint_foreground_holo_dark));

            edtBpCityLocation.setVisibility(View.GONE);
            edtBpStateLocation.setVisibility(View.GONE);

            // The formatted names are comma-joined, and a space is added after each comma for
            // display. For example, "A,B" is shown as "A, B".
            String formattedStringAreasName = businessProfile.getFormattedStringAreasName().replace(",", ", ");
            String formattedStringCitiesName = businessProfile.getFormattedStringCitiesName().replace(",", ", ");
            String formattedStringDistrictName = businessProfile.getFormattedStringDistrictName().replace(",", ", ");
            String formattedStringSubDistrictName = businessProfile.getFormattedStringSubDistrictName().replace(",", ", ");

            txtBpArea.setVisibility(View.VISIBLE);
            txtBpArea.setText(""+formattedStringAreasName);

            txtBpAreaCity.setVisibility(View.VISIBLE);
            txtBpAreaCity.setText(""+formattedStringCitiesName);
        } else {
            edtBpCityLocation.setClickable(true);
            edtBpCityLocation.setEnabled(true);
            edtBpCityLocation.setTextColor(getResources().getColor(R.color.standard_text));
            edtBpStateLocation.setClickable(true);
            edtBpStateLocation.setEnabled(true);
            edtBpStateLocation.setTextColor(getResources().getColor(R.color.standard_text));

            edtBpCityLocation.setVisibility(View.VISIBLE);
            edtBpStateLocation.setVisibility(View.VISIBLE);

            txtBpArea.setVisibility(View.GONE);
            txtBpAreaCity.setVisibility(View.GONE);
            txtBpAreaDistrict.setVisibility(View.GONE);
        }

        if(!businessProfile.isCan_change_category()) {
            edtBpSubCategory.setClickable(false);
            edtBpSubCategory.setEnabled(false);
            edtBpSubCategory.setTextColor(getResources().getColor(R.color.hint_foreground_holo_dark));
            String formattedStringCategoriesName = businessProfile.getFormattedStringCategoriesName().replace(",", ", ");
            txtBpSubCategory.setVisibility(View.VISIBLE);
            txtBpSubCategory.setText(""+formattedStringCategoriesName);
            edtBpSubCategory.setVisibility(View.GONE);
        } else {
            edtBpSubCategory.setClickable(true);
            edtBpSubCategory.setEnabled(true);
            edtBpSubCategory.setTextColor(getResources().getColor(R.color.standard_text));
            txtBpSubCategory.setVisibility(View.GONE);
            edtBpSubCategory.setVisibility(View.VISIBLE);
        }



        btnNextSave.setText("" + getString(R.string.service_form_edit_button));

        edtBpName.setText("" + businessProfile.getName());
        edtBpDesc.setText("" + businessProfile.getDescription());

        edtBpAddress.setText("" + businessProfile.getAddresses()[0].getAddress());

        populateEmailEditText(null);

        populatePhoneEditText(null);

        edtBpSubCategory.setText(businessProfile.getFormattedStringCategoriesName());
        // The profile's own categories (id and name) become the stored selection.
        SharedPreferenceUtil.setCategory(this, new Gson().fromJson(new Gson().toJson(businessProfile.getCategories()),
                com.brarizo.sejasaapp.model.v2.base.parentcategory.Category[].class));

        edtBpStateLocation.setText("" + businessProfile.getFormattedStringAreasName());
        // The state names are split on commas and looked up as LocationItems, so the ids sent on
        // save come from these matches and not from the displayed text.
        SharedPreferenceUtil.setStateList(this,
                LocationHelper.getAreaListByName(this, edtBpStateLocation.getText().toString().split(","))
                        .toArray(new LocationItem[0]));

        edtBpCityLocation.setText("" + businessProfile.getFormattedStringCitiesName());
        SharedPreferenceUtil.setCityList(this,
                LocationHelper.getCityListByName(this, edtBpCityLocation.getText().toString().split(","))
                        .toArray(new LocationItem[0]));

        edtBpDistrictLocation.setText("" + businessProfile.getFormattedStringDistrictName());

        List<LocationItem> districtLocationItems = new ArrayList<>();
        // The profile's districts and sub-districts are turned into LocationItems with the same id
        // and name and stored as the current selections. This lets getDistrictList and
        // getSubDistrictList return them when the body is built.
        for (District district : businessProfile.getDistricts()) {
            LocationItem districtItem = new LocationItem();
            districtItem.setId(Integer.valueOf(district.id));
            districtItem.setName(district.name);

            districtLocationItems.add(districtItem);
        }
        SharedPreferenceUtil.setDistrictList(this,
                districtLocationItems.toArray(new LocationItem[districtLocationItems.size()]));

        edtBpSubDistrictLocation.setText("" + businessProfile.getFormattedStringSubDistrictName());

        List<LocationItem> subDistrictLocationItems = new ArrayList<>();
        for (SubDistrict subDistrict : businessProfile.getSub_districts()) {
            LocationItem subDistrictItem = new LocationItem();
            subDistrictItem.setId(Integer.valueOf(subDistrict.id));
            subDistrictItem.setName(subDistrict.name);

            subDistrictLocationItems.add(subDistrictItem);
        }
        SharedPreferenceUtil.setSubDistrictList(this,
                subDistrictLocationItems.toArray(new LocationItem[subDistrictLocationItems.size()]));

        edtBpStateAddress.setText(businessProfile.getArea_name());
        // The address state and city are resolved by name, and the first match becomes itemState
        // or itemCity. When nothing matches, the item stays null and the update body falls back to
        // the profile's stored id.
        LocationItem[] stateArray = LocationHelper.getAreaListByName(this, edtBpStateAddress.getText().toString().split(","))
                .toArray(new LocationItem[0]);

        if (stateArray.length != 0)
            itemState = stateArray[0];

        edtBpCityAddress.setText(businessProfile.getCity_name());
        LocationItem[] cityArray = LocationHelper.getCityListByName(this, edtBpCityAddress.getText().toString().split(","))
                .toArray(new LocationItem[0]);

        if (cityArray.length != 0)
            itemCity = cityArray[0];

        // A profile with no districts gets its district and sub-district fields enabled, so they
        // can be filled now.
        if (edtBpDistrictLocation.getText().toString().length() == 0) {
            edtBpDistrictLocation.setClickable(true);
            edtBpDistrictLocation.setEnabled(true);
            edtBpDistrictLocation.setTextColor(getResources().getColor(R.color.standard_text));
            edtBpSubDistrictLocation.setClickable(true);
            edtBpSubDistrictLocation.setEnabled(true);
            edtBpSubDistrictLocation.setTextColor(getResources().getColor(R.color.standard_text));
            txtBpAreaDistrict.setVisibility(View.GONE);
        }

        Picasso.with(this).load(businessProfile.getLogo()).placeholder(R.drawable.img_editprofile_upload).fit().centerCrop()
                .error(R.drawable.img_editprofile_upload).into(imgBP);

        if (businessProfile.getDistrict_name() != null) {
            edtBpDistrictAddress.setText("" + businessProfile.getDistrict_name());
        } else {
            edtBpDistrictAddress.setText("");
        }

        // Must come after every field has been set. The text watchers may not be attached yet
        // (cached path) and the contact rows have no watchers, so the flags are set directly here.
        saveSts();
        if(businessProfile != null && businessProfile.getCategories() != null){
            getPersonaList(businessProfile.getFormattedStringCategoriesId());
        }
    }

    /**
     * Only ever sets flags to true, never false. email and phone are set to true unconditionally
     * because the edit contact rows carry no watchers.
     */
    private void saveSts(){
        if(edtBpName.getText().toString().length() != 0){
            name = true;
        }

        if(edtBpDesc.getText().toString().length() != 0){
            desc = true;
        }

        if(edtBpAddress.getText().toString().length() != 0){
            address = true;
        }

        email = true;
        phone = true;

        if(edtBpSubCategory.getText().toString().length() != 0){
            subCategory = true;
        }

        if(edtBpStateLocation.getText().toString().length() != 0){
            stateLoc = true;
        }

        if(edtBpCityLocation.getText().toString().length() != 0){
            cityLoc = true;
        }

        if(edtBpDistrictLocation.getText().toString().length() != 0){
            districtLoc = true;
        }

        if(edtBpStateAddress.getText().toString().length() != 0){
            stateAdd = true;
        }

        if(edtBpCityAddress.getText().toString().length() != 0){
            cityAdd = true;
        }

        if(edtBpDistrictAddress.getText().toString().length() != 0){
            districtAdd = true;
        }
    }

    /**
     * Reads the community id from the selected spinner item's name, or from parentCt when the
     * spinner has none. Categories, states, cities and districts come from the stored selections.
     * Sub-district ids are sent only when the sub-district field has text. The address state, city
     * and district ids fall back to the profile's values when no new item was picked.
     */
    private RequestBody getBusinessProfileBodyForUpdating() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setClickable(true);

        Data data = new Data();
        data.setBusiness_profile_id(businessProfile.getId());
        data.setName(!StringFormatter.isNullOrEmpty(edtBpName.getText().toString()) ? edtBpName.getText().toString() : "");
        data.setDescription(!StringFormatter.isNullOrEmpty(edtBpDesc.getText().toString()) ? edtBpDesc.getText().toString() : "");
        data.setFax("");

        ParentCategory selectedCat = (ParentCategory) spinnerCategory.getSelectedItem();
        if (selectedCat != null) {
            data.setCommunity_id(BusinessProfileHelper.loadCommunityId(selectedCat.getName(), this));
        } else if(parentCt != null){
            data.setCommunity_id(BusinessProfileHelper.loadCommunityId(parentCt, this));
        }

        List<com.brarizo.sejasaapp.model.v2.base.parentcategory.Category> categoryList = Arrays.asList(SharedPreferenceUtil.getCategoryList(this));

        // Starts as an empty array, so an empty stored category list still sends a valid, empty id
        // array.
        int bscIDs[] = new int[0];
        if (categoryList != null && categoryList.size() > 0) {
            bscIDs = new int[categoryList.size()];
            for (int i = 0; i < bscIDs.length; i++) {
                bscIDs[i] = categoryList.get(i).getId();
            }
        }

        data.setBusiness_category_ids(ArrayHelper.getDistinctArray(bscIDs));
        // The country id list is fixed to a single constant value. The create body uses the same
        // value.
        data.setCountry_ids(new int[]{2});
        data.setArea_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getStateList(this)))));
        data.setCity_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getCityList(this)))));
        data.setDistrict_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getDistrictList(this)))));

        if (!edtBpSubDistrictLocation.getText().toString().isEmpty()) {
            data.setSub_district_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getSubDistrictList(this)))));
        } else {
            data.setSub_district_ids(new int[0]);
        }

        if (itemState != null)
            data.setStateId(String.valueOf(itemState.getId()));
        else
            data.setStateId(String.valueOf(businessProfile.getArea_id()));

        if (itemCity != null)
            data.setCityId(String.valueOf(itemCity.getId()));
        else
            data.setCityId(String.valueOf(businessProfile.getCity_id()));

        if (itemDistrict != null)
            data.setDistrictId(String.valueOf(itemDistrict.getId()));
        else
            data.setDistrictId(String.valueOf(businessProfile.getDistrict_id()));

        data.setEmails_attributes(loadEmails(emailEditLayout));
        data.setAddresses_attributes(loadEditAddresses());
        data.setPhones_attributes(loadPhones(phoneEditLayout));
        Request request = new Request();
        request.setData(data);
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(this));
        request.setVersion("2");
        RequestBody requestBody = new RequestBody();
        requestBody.setRequest(request);
        return requestBody;
    }

    /**
     * Same assembly as the update body, without the profile id. It reads itemState, itemCity and
     * itemDistrict with no fallback, so all three must have been chosen in the address pickers
     * before save. The spinner's selected item must also be present for the community id lookup.
     */
    private com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody getBusinessProfileBodyForCreating() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setClickable(true);

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data data = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data();
        data.setName(!StringFormatter.isNullOrEmpty(edtBpName.getText().toString()) ? edtBpName.getText().toString() : "");
        data.setDescription(!StringFormatter.isNullOrEmpty(edtBpDesc.getText().toString()) ? edtBpDesc.getText().toString() : "");
        data.setFax("");
        data.setCommunity_id(BusinessProfileHelper.loadCommunityId(((ParentCategory) spinnerCategory.getSelectedItem()).getName(), NewBPFormActivity.this));

        List<com.brarizo.sejasaapp.model.v2.base.parentcategory.Category> categoryList = Arrays.asList(SharedPreferenceUtil.getCategoryList(this));

        int bscIDs[] = new int[0];
        if (categoryList != null && categoryList.size() > 0) {
            bscIDs = new int[categoryList.size()];
            for (int i = 0; i < bscIDs.length; i++) {
                bscIDs[i] = categoryList.get(i).getId();
            }
        }

        data.setBusiness_category_ids(ArrayHelper.getDistinctArray(bscIDs));
        data.setCountry_ids(new int[]{2});
        data.setArea_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getStateList(this)))));
        data.setCity_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getCityList(this)))));
        data.setDistrict_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getDistrictList(this)))));

        if (!edtBpSubDistrictLocation.getText().toString().isEmpty()) {
            data.setSub_district_ids(ArrayHelper.getDistinctArray(LocationHelper.getIdsFromLocationList(Arrays.asList(SharedPreferenceUtil.getSubDistrictList(this)))));
        } else {
            data.setSub_district_ids(new int[0]);
        }

        data.setStateId(String.valueOf(itemState.getId()));
        data.setCityId(String.valueOf(itemCity.getId()));
        data.setDistrictId(String.valueOf(itemDistrict.getId()));

        data.setEmails_attributes(loadEmails(emailEditLayout));
        data.setAddresses_attributes(loadAddresses());
        data.setPhones_attributes(loadPhones(phoneEditLayout));
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Request request = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Request();
        request.setData(data);
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(this));
        request.setVersion("2");
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody requestBody =
                new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody();
        requestBody.setRequest(request);
        return requestBody;
    }

    /**
     * On a response with status 200 it opens UploadDocActivity with the new profile's id and data,
     * then finishes. FLAG_ACTIVITY_FORWARD_RESULT makes that screen answer this screen's caller.
     * Any other status shows the create-failed toast. Without a response object it shows the
     * validation errors joined with newlines (["a","b"] becomes "a\nb\n"), else the error text,
     * else the connection message.
     */
    private void showToast(ResponseBody responseBody) {
        if (responseBody != null && responseBody.getResponse() != null) {
            if (responseBody.getResponse().getStatus() == 200) {
                Intent intent = new Intent(this, UploadDocActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bp_id", responseBody.getResponse().getData().getBusiness_profile().getId());
                bundle.putSerializable("bp_data", responseBody.getResponse().getData().getBusiness_profile());
                bundle.putBoolean("create", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                String message = getString(R.string.business_profile_form_toast_failed_create_bp_message);
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } else {
            if (responseBody != null) {
                String message = "";
                if (responseBody.getValidation_errors() != null) {
                    for (String error : responseBody.getValidation_errors()) {
                        message += error + "\n";
                    }
                } else if (!StringFormatter.isNullOrEmpty(responseBody.getError())) {
                    message = responseBody.getError();
                } else {
                    message = getString(R.string.business_profile_form_toast_failed_connection_create_bp_message);
                }

                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_connection_create_bp_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the cached location data when present, so initialUI runs synchronously. Otherwise
     * initialUI runs later from the network callback.
     */
    private void prepareLocationForm() {
        if(!SharedPreferenceUtil.containLocationNewList(this)) {
            getLocationData();
        } else {
            initialUI(SharedPreferenceUtil.getLocationNewList(this));
        }
    }

    /**
     * Create-mode persona list. With no saved category personas, every persona is editable and
     * starts unvalidated. Otherwise personas are matched to saved ones by persona_id, ignoring
     * case, and unmatched ones are made editable. personaTotalValidation becomes the number of
     * returned personas and personaSelected restarts at 0, so persona stays false until the
     * adapter reports that many selections.
     */
    private void setCreatePersonasAdapter(com.brarizo.sejasaapp.model.v2.base.persona.response.Response response) {
        if (response.data != null) {
            personaValidations = new ArrayList<>();
            List<Persona> personaList = new ArrayList<>();
            if (response.data.matching_personas != null) {
                if (response.data.matching_personas.size() != 0) {
                    if (categoryPersonas.size() == 0) {
                        for (int pl = 0; pl < response.data.matching_personas.size(); pl++) {
                            response.data.matching_personas.get(pl).editable = true;
                            personaList.add(response.data.matching_personas.get(pl));
                            personaValidations.add(new PersonaValidation(response.data.matching_personas.get(pl).id, false));
                        }
                    } else {
                        for (Persona persona : response.data.matching_personas) {
                            boolean isFound = false;
                            for (CategoryPersona c_persona : categoryPersonas){
                                if(c_persona.persona_id.equalsIgnoreCase(persona.id)){
                                    personaList.add(persona);
                                    isFound = true;
                                }
                            }
                            if(!isFound){
                                persona.editable = true;
                                personaList.add(persona);
                            }
                            personaValidations.add(new PersonaValidation(persona.id, isFound));
                        }
                    }

                    layoutManager = new LinearLayoutManager(NewBPFormActivity.this, LinearLayoutManager.VERTICAL, false);
                    adapter = new MatchingPersonaAdapter(NewBPFormActivity.this, personaList, create);
                    rvMatchingPersona.setVisibility(View.VISIBLE);
                    rvMatchingPersona.setLayoutManager(layoutManager);
                    adapter.setValidation(0);
                    personaSelected = 0;
                    personaTotalValidation = response.data.matching_personas.size();
                    rvMatchingPersona.setAdapter(adapter);
                    rvMatchingPersona.setNestedScrollingEnabled(false);
                    // Save is disabled while a new persona list is shown, and each branch below
                    // leaves persona false. It becomes true later through the adapter's callbacks.
                    btnNextSave.setEnabled(false);
                    //validation
                    if(response.data.matching_personas.size() != 0){
                        persona = false;
                    }
                    if (categoryPersonas.size() != 0) {
                        persona = false;
                        if(checkTerm.isChecked() && name && desc && category && subCategory
                                && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                                && districtAdd && check && persona && districtLoc){
                            btnNextSave.setEnabled(true);
                        }
                    }else{
                        persona = false;
                    }

                } else {
                    persona = true; //no persona required
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                    rvMatchingPersona.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Edit-mode persona list, matched against the saved personas the same way as in create mode.
     * Both counters are set to the number of editable saved personas, so an edit form already
     * counts as complete. When saved personas exist, persona is set to true at once and save may
     * be enabled.
     */
    private void setPersonasAdapter(com.brarizo.sejasaapp.model.v2.base.persona.response.Response response) {
        if (response.data != null) {
            personaValidations = new ArrayList<>();
            List<Persona> personaList = new ArrayList<>();
            if (response.data.matching_personas != null) {
                if (response.data.matching_personas.size() != 0) {
                    if (categoryPersonas.size() == 0) {
                        for (int pl = 0; pl < response.data.matching_personas.size(); pl++) {
                            response.data.matching_personas.get(pl).editable = true;
                            personaList.add(response.data.matching_personas.get(pl));
                            personaValidations.add(new PersonaValidation(response.data.matching_personas.get(pl).id, false));
                        }
                    } else {
                        for (Persona persona : response.data.matching_personas) {
                            boolean isFound = false;
                            for (CategoryPersona c_persona : categoryPersonas){
                                if(c_persona.persona_id.equalsIgnoreCase(persona.id)){
                                    personaList.add(persona);
                                    isFound = true;
                                }
                            }
                            if(!isFound){
                                persona.editable = true;
                                personaList.add(persona);
                            }
                            personaValidations.add(new PersonaValidation(persona.id, isFound));
                        }
                    }

                    rvMatchingPersona.setVisibility(View.VISIBLE);
                    layoutManager = new LinearLayoutManager(NewBPFormActivity.this, LinearLayoutManager.VERTICAL, false);
                    rvMatchingPersona.setLayoutManager(layoutManager);
                    adapter = new MatchingPersonaAdapter(NewBPFormActivity.this, personaList, create);
                    adapter.setValidation(getPersonaValidation());
                    personaSelected = getPersonaValidation();
                    personaTotalValidation = getPersonaValidation();
                    if(optionPersonas != null && optionPersonas.size() != 0){
                        adapter.setOptionPersonaList(optionPersonas);
                        adapter.setFirstTimeInput(firstTimeInput);
                    }
                    rvMatchingPersona.setAdapter(adapter);
                    rvMatchingPersona.setNestedScrollingEnabled(false);
                    btnNextSave.setEnabled(false);
                    //validation
                    if(response.data.matching_personas.size() != 0){
                        persona = false;
                    }
                    if (categoryPersonas.size() != 0) {
                        persona = true;
                        if(checkTerm.isChecked() && name && desc && category && subCategory
                                && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                                && districtAdd && check && persona && districtLoc){
                            btnNextSave.setEnabled(true);
                        }
                    }else{
                        persona = false;
                    }
                } else {
                    persona = true; //no persona required
                    if(checkTerm.isChecked() && name && desc && category && subCategory
                            && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                            && districtAdd && check && persona && districtLoc){
                        btnNextSave.setEnabled(true);
                    }
                    rvMatchingPersona.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Fills the second list with personas the user cannot change. It reassigns the shared adapter
     * field but never touches the persona flag or the counters, so these personas do not affect
     * whether save is enabled.
     */
    private void setUnChangeAblePersonasAdapter(com.brarizo.sejasaapp.model.v2.base.persona.response.Response response) {
        if (response.data != null) {
            List<Persona> personaList = new ArrayList<>();
            if (response.data.unchangable_matching_personas != null) {
                if (response.data.unchangable_matching_personas.size() != 0) {
                    if (categoryPersonas.size() == 0) {
                        for (Persona persona : response.data.unchangable_matching_personas) {
                            personaList = response.data.unchangable_matching_personas;
                        }
                    } else {
                        for (Persona persona : response.data.unchangable_matching_personas) {
                            boolean isFound = false;
                            for (CategoryPersona c_persona : categoryPersonas) {
                                if(c_persona.persona_id.equalsIgnoreCase(persona.id)){
                                    personaList.add(persona);
                                    isFound = true;
                                }
                            }
                            if(!isFound){
                                personaList.add(persona);
                            }
                        }
                    }
                    rvUnChangeAbleMatchingPersona.setVisibility(View.VISIBLE);
                    layoutManager = new LinearLayoutManager(NewBPFormActivity.this, LinearLayoutManager.VERTICAL, false);
                    rvUnChangeAbleMatchingPersona.setLayoutManager(layoutManager);
                    adapter = new MatchingPersonaAdapter(NewBPFormActivity.this, personaList, create);
                    adapter.setValidation(getPersonaValidation());
                    if(optionPersonas != null && optionPersonas.size() != 0){
                        adapter.setOptionPersonaList(optionPersonas);
                        adapter.setFirstTimeInput(firstTimeInput);
                    }
                    rvUnChangeAbleMatchingPersona.setAdapter(adapter);
                    rvUnChangeAbleMatchingPersona.setNestedScrollingEnabled(false);

                } else {
                    rvUnChangeAbleMatchingPersona.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Counts the saved category personas still marked editable. onCreate clears the editable mark
     * on "inputable" personas that have options, which lowers this count.
     */
    public int getPersonaValidation(){
        int personaEditable = 0;
        for(int i = 0 ; i < categoryPersonas.size(); i++){
            if (categoryPersonas.get(i).editable) personaEditable += 1;
        }
        return personaEditable;
    }

    /**
     * Marks the given persona valid when its selected count is at least its required option count.
     * For example, 2 selected of 2 required is valid and 1 of 2 is not. persona then becomes true
     * only if every entry is valid. An empty validation list leaves persona unchanged, and a
     * selected count of 0 forces it to false. Finally save is enabled or disabled from all the
     * flags.
     */
    public void setValidation(String personaId, int personaSize, int optionPersonaSize) {
        if (personaSize != 0) {
            for (int i = 0; i < personaValidations.size(); i++) {
                if (personaValidations.get(i).id.equals(personaId)) {
                    if (personaSize >= optionPersonaSize) {
                        personaValidations.get(i).isValid = true;
                    } else {
                        personaValidations.get(i).isValid = false;
                    }
                    break;
                }
            }
            for (PersonaValidation personaValidation : personaValidations) {
                if (personaValidation.isValid == true) {
                    persona = true;
                } else {
                    btnNextSave.setEnabled(false);
                    persona = false;
                    break;
                }
            }
        } else {
            persona = false;
        }
        if(checkTerm.isChecked() && name && desc && category && subCategory
                && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                && districtAdd && check && persona && districtLoc){
            btnNextSave.setEnabled(true);
        }else{
            btnNextSave.setEnabled(false);
        }
    }

    /**
     * Adds one selection and sets persona to true once personaSelected reaches
     * personaTotalValidation, then re-evaluates save. The decrement below is the reverse.
     */
    public void personaValidationIncrement(){
        personaSelected++;
        if(personaSelected  >= personaTotalValidation){
            persona = true;
        } else{
            persona = false;
        }
        if(checkTerm.isChecked() && name && desc && category && subCategory
                && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                && districtAdd && check && persona && districtLoc){
            btnNextSave.setEnabled(true);
        }else{
            btnNextSave.setEnabled(false);
        }
    }

    public void personaValidationDecrement(){
        personaSelected--;
        if(personaSelected  >= personaTotalValidation){
            persona = true;
        } else{
            persona = false;
        }
        if(checkTerm.isChecked() && name && desc && category && subCategory
                && stateLoc && cityLoc && email && phone && address && stateAdd && cityAdd
                && districtAdd && check && persona && districtLoc){
            btnNextSave.setEnabled(true);
        }else{
            btnNextSave.setEnabled(false);
        }
    }

    /**
     * Joins category ids with commas and no spaces. For example, ids 3, 8 and 12 give "3,8,12",
     * and a null or empty array gives "".
     */
    public String getFormattedStringCategoriesId(com.brarizo.sejasaapp.model.v2.base.parentcategory.Category[] id) {
        String res = "";
        if (id != null && id.length > 0) {
            for (int i = 0; i < id.length; i++) {
                res += id[i].getId() + (i < id.length-1 ? ",":"");
            }
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each returned path is compressed with a target of 800 by 800 and shown in the logo view.
        // Because the loop reassigns imageFile, the last path wins, which with single-photo mode
        // is the only one.
        if (requestCode == BP_FORM_TO_PICKER_REQUEST_CODE && data != null) {
            List<String> imageList = (List<String>) data.getSerializableExtra("PHOTOS");
            //list of image
            if (imageList != null && imageList.size() > 0) {

                for (String path : imageList) {
                    imageFile = new File(Uri.parse(path).getPath());
                    imageFile = ImageUtil.compressImage(imageFile, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800, 800); // minimize image size

                    Picasso.with(this).load(imageFile).placeholder(R.drawable.img_editprofile_upload)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.img_editprofile_upload).into(imgBP);
                }
            }
        }

        // The picker stores the chosen categories in preferences. The field shows them joined by
        // Arrays.toString with the brackets removed, for example "A, B". Personas are fetched
        // again for the new ids only when that text is not empty.
        if (requestCode == BP_SET_SUB_CATEGORIES && resultCode == RESULT_OK) {
            com.brarizo.sejasaapp.model.v2.base.parentcategory.Category[] selectedCategories = SharedPreferenceUtil.getCategoryList(this);
            String strSelectedCategories = Arrays.toString(selectedCategories).replace("[", "").replace("]", "");
            edtBpSubCategory.setText("" + strSelectedCategories);
            if(selectedCategories != null && !strSelectedCategories.isEmpty()){
                getPersonaList(getFormattedStringCategoriesId(selectedCategories));
            }
        }

        // A new state invalidates every level below it. The city, district and sub-district text
        // is cleared, which fires their watchers and clears those flags, and their stored
        // selections are cleared so stale ids are not sent.
        if (requestCode == BP_SET_STATE_LOCATION && resultCode == RESULT_OK) {
            LocationItem[] selectedStates = SharedPreferenceUtil.getStateList(this);
            String strSelectedStates = Arrays.toString(selectedStates).replace("[", "").replace("]", "");
            edtBpStateLocation.setText("" + strSelectedStates);
            warningState.setVisibility(View.GONE);
            edtBpStateLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile));
            edtBpStateLocation.setError(null);
            edtBpStateLocation.setPadding(28, 19, 23, 19);
            edtBpCityLocation.setText("");
            edtBpDistrictLocation.setText("");
            edtBpSubDistrictLocation.setText("");
            SharedPreferenceUtil.clearCity();
            SharedPreferenceUtil.clearDistrict();
            SharedPreferenceUtil.clearSubDistrict();
        }

        // A new city clears the district and sub-district text and the stored district selection.
        if (requestCode == BP_SET_CITY_LOCATION && resultCode == RESULT_OK) {
            LocationItem[] selectedCities = SharedPreferenceUtil.getCityList(this);
            String strSelectedCities = Arrays.toString(selectedCities).replace("[", "").replace("]", "");
            edtBpCityLocation.setText("" + strSelectedCities);
            warningCity.setVisibility(View.GONE);
            edtBpCityLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile));
            edtBpCityLocation.setError(null);
            edtBpCityLocation.setPadding(28, 19, 23, 19);
            edtBpDistrictLocation.setText("");
            edtBpSubDistrictLocation.setText("");
            SharedPreferenceUtil.clearDistrict();
        }

        // A new district clears the sub-district text and the stored sub-district selection.
        if (requestCode == BP_SET_DISTRICT_LOCATION && resultCode == RESULT_OK) {
            LocationItem[] selectedDistricts = SharedPreferenceUtil.getDistrictList(this);

            String strSelectedDistricts = Arrays.toString(selectedDistricts).replace("[", "").replace("]", "");
            edtBpDistrictLocation.setText("" + strSelectedDistricts);
            warningDistrict.setVisibility(View.GONE);
            edtBpDistrictLocation.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile));
            edtBpDistrictLocation.setError(null);
            edtBpDistrictLocation.setPadding(28, 19, 23, 19);
            edtBpSubDistrictLocation.setText("");
            SharedPreferenceUtil.clearSubDistrict();
        }

        if (requestCode == BP_SET_SUB_DISTRICT_LOCATION && resultCode == RESULT_OK) {
            LocationItem[] selectedSubDistrict = SharedPreferenceUtil.getSubDistrictList(this);
            String strSelectedSubDistricts = Arrays.toString(selectedSubDistrict).replace("[", "").replace("]", "");
            edtBpSubDistrictLocation.setText("" + strSelectedSubDistricts);
        }

        // The address chain is driven by the returned intent. A new state clears the city and
        // district text, which clears cityAdd and districtAdd through their watchers until they
        // are picked again.
        if (requestCode == BP_SET_STATE_ADDRESS && resultCode == RESULT_OK && data != null) {
            itemState = (LocationItem) data.getSerializableExtra(SearchStateAddressActivity.STATE_ADDRESS);
            edtBpStateAddress.setText("" + itemState.getName());
            edtBpStateAddress.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile));
            edtBpStateAddress.setError(null);
            edtBpStateAddress.setPadding(28, 19, 23, 19);
            edtBpCityAddress.setText("");
            edtBpDistrictAddress.setText("");
            warningStateAddress.setVisibility(View.GONE);
        }

        if (requestCode == BP_SET_CITY_ADDRESS && resultCode == RESULT_OK && data != null) {
            itemCity = (LocationItem) data.getSerializableExtra(SearchStateAddressActivity.CITY_ADDRESS);
            edtBpCityAddress.setText("" + itemCity.getName());
            edtBpCityAddress.setBackground(ContextCompat.getDrawable(NewBPFormActivity.this, R.drawable.bg_edt_profile));
            edtBpCityAddress.setError(null);
            edtBpCityAddress.setPadding(28, 19, 23, 19);
            edtBpDistrictAddress.setText("");
            warningCityAddress.setVisibility(View.GONE);
        }

        if (requestCode == BP_SET_DISTRICT_ADDRESS && resultCode == RESULT_OK && data != null) {
            itemDistrict = (LocationItem) data.getSerializableExtra(SearchStateAddressActivity.DISTRICT_ADDRESS);
            edtBpDistrictAddress.setText("" + itemDistrict.getName());
        }
    }

    /**
     * Home navigation finishes the screen. After an update it first sets result code 560, the same
     * code onBackPressed uses.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isUpdated) {
                    Intent intent = new Intent();
                    setResult(560, intent);
                }
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * After an update, back finishes with result code 560. Otherwise the default back behaviour
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (isUpdated) {
            Intent intent = new Intent();
            setResult(560, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each scalar value becomes a form-data part keyed by its bracketed request path. The logo key
     * embeds a closing quote and a filename, so the part header carries the file name. Contact
     * rows marked for deletion are skipped, and the original index is kept. For example, rows
     * [removed, "b"] send only index 1. Id arrays and tag option parts are passed as separate call
     * arguments.
     */
    private void createBusinessProfile(com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody requestBody, File imageFile) {
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data data = requestBody.getRequest().getData();

        Map<String, okhttp3.RequestBody> map = new HashMap<>();
        map.put("request[mobile_token]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), requestBody.getRequest().getMobile_token()));
        map.put("request[version]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), requestBody.getRequest().getVersion()));
        if (imageFile != null && imageFile.exists()) {
            map.put("request[data][business_logo]\"; filename=\"" + imageFile.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), imageFile));
        }
        map.put("request[data][name]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getName()));
        map.put("request[data][description]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getDescription()));
        map.put("request[data][community_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), String.valueOf(data.getCommunity_id())));
        map.put("request[data][fax]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getFax()));
        map.put("request[data][area_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getStateId()));
        map.put("request[data][city_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getCityId()));
        map.put("request[data][district_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getDistrictId()));

        EmailAttribute[] emailAttributes = requestBody.getRequest().getData().getEmails_attributes();
        if (emailAttributes.length > 0) {
            for (int i = 0; i < emailAttributes.length; i++) {
                if ("1".equals(emailAttributes[i].get_destroy())) continue;
                map.put("request[data][emails_attributes][" + i + "][content]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), emailAttributes[i].getContent()));
            }
        }
        PhoneAttribute[] phoneAttributes = requestBody.getRequest().getData().getPhones_attributes();
        if (phoneAttributes.length > 0) {
            for (int i = 0; i < phoneAttributes.length; i++) {
                if ("1".equals(phoneAttributes[i].get_destroy())) continue;
                map.put("request[data][phones_attributes][" + i + "][number]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), phoneAttributes[i].getNumber()));
            }
        }
        AddressAttribute[] addressAttributes = requestBody.getRequest().getData().getAddresses_attributes();

        if (addressAttributes.length > 0) {
            for (int i = 0; i < addressAttributes.length; i++) {
                map.put("request[data][addresses_attributes][" + i + "][content]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), addressAttributes[i].getContent()));
            }
        }
        List<MultipartBody.Part> tagIdsPostContent = new ArrayList<>();
        if (tagIds != null && tagIds.size() > 0) {
            for (int j = 0; j < tagIds.size(); j++) {
                tagIdsPostContent.add(MultipartBody.Part.createFormData("request[data][additional_tag_option_ids][]", tagIds.get(j).uuid));
            }
        }

        Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> get = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .createBusinessProfileBasicInfo(
                        map,
                        data.getCountry_ids(),
                        data.getArea_ids(),
                        data.getCity_ids(),
                        data.getDistrict_ids(),
                        data.getSub_district_ids(),
                        data.getBusiness_category_ids(),
                        tagIdsPostContent,
                        SharedPreferenceUtil.getOneSignalUserId(this)
                );
        get.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> response) {
                // 401 sends the user to the main screen, shows the "message" field from the error
                // JSON (or the parse exception text), and closes every activity in the task.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        //parse error from json
                        JSONObject errObj = new JSONObject(response.errorBody().string());
                        String messageErr = errObj.getString("message");
                        Toast.makeText(getApplicationContext(), messageErr, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    // A body without a status is a normal result. A null body, for example from a
                    // server error, also lands here and makes showToast show the
                    // connection-failure message. A non-null status is treated as account
                    // suspension: it is saved into the stored profile and the dashboard opens with
                    // the error.
                    if(response.body() == null || response.body().getStatus() == null) {
                        isCreated = true;
                        com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody responseBody = response.body();

                        // The profile cache is updated only for a response whose inner status is
                        // 200, before showToast moves on to the document upload screen.
                        if (responseBody != null && responseBody.getResponse() != null &&
                                responseBody.getResponse().getStatus() == HttpURLConnection.HTTP_OK) {
                            BusinessProfileHelper.updateBPCache(NewBPFormActivity.this,
                                    responseBody.getResponse().getData().getBusiness_profile(), true);
                        }
                        //finish loading
                        loadingLayout.setVisibility(View.GONE);
                        loadingLayout.setClickable(false);

                        //show status toast
                        showToast(responseBody);
                    } else {
                        //finish loading
                        loadingLayout.setVisibility(View.GONE);
                        loadingLayout.setClickable(false);

                        // update status of user profile
                        Login tempLogin = SharedPreferenceUtil.getProfile(NewBPFormActivity.this);
                        SuspendInfo si = new SuspendInfo();
                        si.setStatus_active(response.body().getStatus());
                        si.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        si.setReason_banned(response.body().getReason_banned());
                        tempLogin.setIs_suspended(si);

                        SharedPreferenceUtil.setProfile(tempLogin, NewBPFormActivity.this);

                        // start dashboard activity with suspension data
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        startActivity(intent);
                        finishAffinity();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> call, Throwable t) {
                // A transport failure only hides the overlay, and the form stays editable so the
                // user can tap save again.
                t.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                loadingLayout.setClickable(false);
            }
        });
    }

    /**
     * Fetches the parent categories and stores them, then rebuilds the spinner. The "EDIT" form
     * also fills the fields, since initialUI could not do that without the list. Any other failure
     * than 401 or suspension shows a retry toast and finishes with result 560.
     */
    private void getParentCategory(final String form) {
        Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> getParentCategory =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getParentCategories(
                        SharedPreferenceUtil.getMobileToken(this),
                        SharedPreferenceUtil.getOneSignalUserId(this)
                );
        getParentCategory.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> call,
                                   Response<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> response) {
                final com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody body = response.body();
                dismissProgressDialog();
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        //parse error from json
                        JSONObject errObj = new JSONObject(response.errorBody().string());
                        String messageErr = errObj.getString("message");
                        Toast.makeText(getApplicationContext(), messageErr, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if(response.body() == null || response.body().getStatus() == null) {
                        if (response.isSuccessful() && body != null && body.getResponse() != null) {
                            if (body.getResponse().getStatus() == HttpURLConnection.HTTP_OK) {
                                SharedPreferenceUtil.setMajorCategoryList(NewBPFormActivity.this, body.getResponse().getData().getParent_categories());
                                if (form.equalsIgnoreCase("EDIT")) {
                                    setSpinner();
                                    setEditItem();
                                } else {
                                    setSpinner();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Terjadi Kesalahan, Mohon coba lagi", Toast.LENGTH_LONG).show();
                                Intent category = new Intent();
                                setResult(560, category);
                                finish();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Terjadi Kesalahan, Mohon coba lagi", Toast.LENGTH_LONG).show();
                            Intent category = new Intent();
                            setResult(560, category);
                            finish();
                        }
                    } else {

                        // update status of user profile
                        Login tempLogin = SharedPreferenceUtil.getProfile(NewBPFormActivity.this);
                        SuspendInfo si = new SuspendInfo();
                        si.setStatus_active(response.body().getStatus());
                        si.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        si.setReason_banned(response.body().getReason_banned());
                        tempLogin.setIs_suspended(si);

                        SharedPreferenceUtil.setProfile(tempLogin, NewBPFormActivity.this);

                        // start dashboard activity with suspension data
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        startActivity(intent);
                        setResult(Activity.RESULT_CANCELED);
                        finishAffinity();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Always passes a non-401 body to initialUI, even a null one, which initialUI then ignores. A
     * transport failure also calls initialUI with null.
     */
    private void getLocationData() {
        String token = SharedPreferenceUtil.getMobileToken(this);

        Call<Location> locationList =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getLocationList(
                        token, SharedPreferenceUtil.getOneSignalUserId(this));

        locationList.enqueue(new Callback<Location>() {
            @Override
            public void onResponse(Call<Location> call, Response<Location> response) {

                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        //parse error from json
                        JSONObject errObj = new JSONObject(response.errorBody().string());
                        String messageErr = errObj.getString("message");
                        Toast.makeText(getApplicationContext(), messageErr, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    Location responseLoc = response.body();
                    initialUI(responseLoc);
                }
            }

            @Override
            public void onFailure(Call<Location> call, Throwable t) {
                initialUI(null);
            }
        });

    }

    /**
     * Unlike create, every contact and address row is sent with its id, and rows marked with
     * _destroy "1" carry that flag, so the server can update existing records and delete removed
     * ones. Success updates the cache and returns RESULT_OK with the profile id. Any failed update
     * or transport error shows a toast and finishes.
     */
    private void updateBusinessProfile(RequestBody requestBody, File imageFile) {
        Data data = requestBody.getRequest().getData();

        Map<String, okhttp3.RequestBody> map = new HashMap<>();
        map.put("request[mobile_token]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), requestBody.getRequest().getMobile_token()));
        map.put("request[version]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), requestBody.getRequest().getVersion()));
        if (imageFile != null && imageFile.exists()) {
            map.put("request[data][business_logo]\"; filename=\"" + imageFile.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), imageFile));
        }
        map.put("request[data][business_profile_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), String.valueOf(data.getBusiness_profile_id())));
        map.put("request[data][name]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getName()));
        map.put("request[data][description]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getDescription()));
        map.put("request[data][community_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), String.valueOf(data.getCommunity_id())));
        map.put("request[data][fax]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getFax()));
        map.put("request[data][area_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getStateId()));
        map.put("request[data][city_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getCityId()));
        map.put("request[data][district_id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), data.getDistrictId()));

        EmailAttribute[] emailAttributes = requestBody.getRequest().getData().getEmails_attributes();
        if (emailAttributes.length > 0) {
            for (int i = 0; i < emailAttributes.length; i++) {
                map.put("request[data][emails_attributes][" + i + "][id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), emailAttributes[i].getId()));
                map.put("request[data][emails_attributes][" + i + "][content]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), emailAttributes[i].getContent()));

                if (!StringFormatter.isNullOrEmpty(emailAttributes[i].get_destroy()) && emailAttributes[i].get_destroy().equals("1")) {
                    map.put("request[data][emails_attributes][" + i + "][_destroy]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), emailAttributes[i].get_destroy()));
                }
            }
        }

        PhoneAttribute[] phoneAttributes = requestBody.getRequest().getData().getPhones_attributes();
        if (phoneAttributes.length > 0) {
            for (int i = 0; i < phoneAttributes.length; i++) {
                map.put("request[data][phones_attributes][" + i + "][id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), phoneAttributes[i].getId()));
                map.put("request[data][phones_attributes][" + i + "][number]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), phoneAttributes[i].getNumber()));

                if (!StringFormatter.isNullOrEmpty(phoneAttributes[i].get_destroy()) && phoneAttributes[i].get_destroy().equals("1")) {
                    map.put("request[data][phones_attributes][" + i + "][_destroy]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), phoneAttributes[i].get_destroy()));
                }
            }
        }

        AddressAttribute[] addressAttributes = requestBody.getRequest().getData().getAddresses_attributes();
        if (addressAttributes.length > 0) {
            for (int i = 0; i < addressAttributes.length; i++) {
                map.put("request[data][addresses_attributes][" + i + "][id]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), addressAttributes[i].getId()));
                map.put("request[data][addresses_attributes][" + i + "][content]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), addressAttributes[i].getContent()));

                if (!StringFormatter.isNullOrEmpty(addressAttributes[i].get_destroy()) && addressAttributes[i].get_destroy().equals("1")) {
                    map.put("request[data][addresses_attributes][" + i + "][_destroy]", okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), addressAttributes[i].get_destroy()));
                }
            }
        }

        List<MultipartBody.Part> tagIdsPostContent = new ArrayList<>();
        if (tagIds != null && tagIds.size() > 0) {
            for (int j = 0; j < tagIds.size(); j++) {
                tagIdsPostContent.add(MultipartBody.Part.createFormData("request[data][additional_tag_option_ids][]", tagIds.get(j).uuid));
            }
        }

        Call<ResponseBody> put = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).updateBusinessProfileBasicInfo(
                map,
                data.getCountry_ids(),
                data.getArea_ids(),
                data.getCity_ids(),
                data.getDistrict_ids(),
                data.getSub_district_ids(),
                data.getBusiness_category_ids(),
                tagIdsPostContent,
                SharedPreferenceUtil.getOneSignalUserId(NewBPFormActivity.this)
        );
        put.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        //parse error from json
                        JSONObject errObj = new JSONObject(response.errorBody().string());
                        String messageErr = errObj.getString("message");
                        Toast.makeText(getApplicationContext(), messageErr, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if(response.body() == null || response.body().getStatus() == null) {
                        isUpdated = true;
                        ResponseBody responseBody = response.body();
                        if (responseBody != null && responseBody.getResponse() != null && responseBody.getResponse().getStatus() == HttpURLConnection.HTTP_OK) {
                            BusinessProfileHelper.updateBPCache(NewBPFormActivity.this,
                                    responseBody.getResponse().getData().getBusiness_profile(), false);
                            Toast.makeText(NewBPFormActivity.this, getString(R.string.business_profile_form_toast_success_update_bp_message), Toast.LENGTH_LONG).show();

                            Intent intent = new Intent();
                            intent.putExtra("bp_id", responseBody.getResponse().getData().getBusiness_profile().getId());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(NewBPFormActivity.this, getString(R.string.business_profile_form_toast_failed_update_bp_message), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {

                        // update status of user profile
                        Login tempLogin = SharedPreferenceUtil.getProfile(NewBPFormActivity.this);
                        SuspendInfo si = new SuspendInfo();
                        si.setStatus_active(response.body().getStatus());
                        si.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        si.setReason_banned(response.body().getReason_banned());
                        tempLogin.setIs_suspended(si);

                        SharedPreferenceUtil.setProfile(tempLogin, NewBPFormActivity.this);

                        // start dashboard activity with suspension data
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        startActivity(intent);
                        finishAffinity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(NewBPFormActivity.this, getString(R.string.business_profile_form_toast_failed_connection_update_bp_message), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void getPersonaList(String id){
        loadingLayout.setVisibility(View.VISIBLE);
        List<String> listOfIds = new ArrayList<>();
        listOfIds.add(id);
        // Wrapping the id string in a list and then an array and removing the brackets passes the
        // string through unchanged. For example, "3,8" becomes "[[3,8]]" and then "3,8" again.
        String ids = Arrays.toString(new List[]{listOfIds}).replace("[", "").replace("]", "");

        Call<com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseBody> personaList = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getPersonaList(
                ids
        );
        personaList.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseBody>() {

            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseBody> call,
                                   Response<com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseBody> response) {

                if (response.code() == 401) {
                    loadingLayout.setVisibility(View.GONE);
                    startMainScreenActivity();
                    try {
                        //parse error from json
                        JSONObject errObj = new JSONObject(response.errorBody().string());
                        String messageErr = errObj.getString("message");
                        Toast.makeText(getApplicationContext(), messageErr, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    // Create mode builds the selectable persona list and hides the unchangeable
                    // one. Edit mode builds both lists. The loading overlay is hidden after any
                    // non-401 response, successful or not.
                    if(response.isSuccessful() && response.errorBody() == null){
                        if(response.body() != null){
                            if(create){
                                setCreatePersonasAdapter(response.body().response);
                                rvUnChangeAbleMatchingPersona.setVisibility(View.GONE);
                            } else {
                                setPersonasAdapter(response.body().response);
                                setUnChangeAblePersonasAdapter(response.body().response);
                            }
                        }
                    }
                    loadingLayout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches the session recording to native rendering when the screen is destroyed, reversing
     * the setting applied in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Smartlook.setRenderingMode(RenderingMode.NATIVE);
    }

    /**
     * Turns off session recording rendering for as long as this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Smartlook.setRenderingMode(RenderingMode.NO_RENDERING);
    }
}
