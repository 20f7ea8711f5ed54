/*
 * Shows one business profile read-only and turns the same screen into a form for creating or
 * updating it, with a services list and a bank-info section alongside. initializeUI binds the
 * views, wires the listeners and starts the location load. Once location data arrives,
 * setupLocationAutoComplete caches the state and city arrays and, when a profile id is known,
 * calls setupLoadingBusinessProfile, which fetches the basic info and the services in parallel.
 * Every basic-info reply goes through setupBusinessProfileBasicView, keyed by an afterCallType
 * string, which fills the read-only views and chooses the visible buttons. The edit form is
 * rebuilt from the text of those read-only views, so a profile must be shown before EDIT is
 * entered. Several callbacks treat a non-null status on the reply body as an account-suspension
 * notice: they store it in the saved profile and restart at DashboardActivity.
 */
package com.brarizo.sejasaapp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.CategoryAutoCompleteAdapter;
import com.brarizo.sejasaapp.controller.MajorCategoryAutoCompleteAdapter;
import com.brarizo.sejasaapp.controller.ServiceAdapter;
import com.brarizo.sejasaapp.helper.ArrayHelper;
import com.brarizo.sejasaapp.helper.BusinessProfileHelper;
import com.brarizo.sejasaapp.helper.CategoryHelper;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.LocationHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.ImageZoomListener;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Address;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.AddressAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BankInfo;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Email;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.EmailAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Phone;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.PhoneAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;
import com.brarizo.sejasaapp.model.v2.base.service.Service;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.CanvasTextView;
import com.brarizo.sejasaapp.view.widget.LocationTokenTextView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessProfileFormActivity extends BaseActivity {

    /**
     * Checked only in onActivityResult. When the service form comes back with result code 123, a
     * success toast is shown and the services list is fetched again for businessProfileId.
     */
    public static final int BP_FORM_TO_SERVICE_FORM_EDIT = 555;
    /**
     * Request code used by serviceAddButton when it opens ServiceFormActivity for a new service. A
     * return of 123 reloads the list, the same way the edit code does.
     */
    public static final int BP_FORM_TO_SERVICE_FORM_CREATE = 556;
    /**
     * Request code passed to GalleryActivity.openActivity. onActivityResult matches it to read the
     * picked photo paths from the "PHOTOS" extra.
     */
    public static final int BP_FORM_TO_PICKER_REQUEST_CODE = 557;
    /**
     * Result code reported to the calling screen on back or home, but only if isCreated or
     * isUpdated is set. Otherwise no result is set and the caller gets the default.
     */
    public static final int BP_UPDATED = 560;
    /**
     * Passed to ActivityCompat.requestPermissions for the two storage permissions.
     * onRequestPermissionsResult uses it to tell this request apart from others, which go to
     * super.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Upper bound on chips in the category editor. Both addCategoryChipToContainerLayout overloads
     * refuse to add once categoryInEditor holds this many, so a 16th choice is dropped without a
     * message.
     */
    private int MAX_BUSINESS_CATEGORIES_COUNT = 15;
    /**
     * The sub categories now shown as chips. Both request builders read it for
     * business_category_ids. It is replaced by a new empty list whenever the major category
     * spinner selects an item, and again on cancel.
     */
    private List<Category> categoryInEditor = new ArrayList<>();

    /**
     * The prompt that asks for the password before bank fields can be edited. After a good
     * password check it is hidden; cancel and every successful load show it again.
     */
    TextView businessProfileEditBankInfoBtnAuthenticate;
    TextView businessProfileEditBankUrlLink;
    /**
     * True once an update succeeds, or from the start when the intent carries "first_time_create"
     * as true. Back and home then report BP_UPDATED.
     */
    boolean isUpdated = false;
    /**
     * Set only when a create reply has status 200, so that leaving the screen reports BP_UPDATED
     * to the caller.
     */
    boolean isCreated = false;
    /**
     * The single-token district field. It is enabled only after a city token is added, which also
     * fetches that city's districts and installs them as its adapter.
     */
    @BindView(R.id.business_profile_form_district_bp)
    LocationTokenTextView locTokenDistrictBp;
    @BindView(R.id.txt_district_bp)
    CanvasTextView txtDistrictBp;

    @BindView(R.id.business_profile_form_state_bp)
    LocationTokenTextView locTokenStateBp;
    @BindView(R.id.txt_state_bp)
    CanvasTextView txtStateBp;
    /**
     * Original text colors of the state label, saved in initializeUI.
     * setupBusinessProfileBasicView restores them when a state is known, because an earlier load
     * may have turned the label red for a missing state.
     */
    ColorStateList txtStateBpColors;

    @BindView(R.id.business_profile_form_city_bp)
    LocationTokenTextView locTokenCityBp;
    @BindView(R.id.txt_city_bp)
    CanvasTextView txtCityBp;

    /**
     * Scroll target for focusOnView. The page scrolls so that this view's bottom edge is at the
     * top.
     */
    @BindView(R.id.view_focus)
    View viewFocus;
    @BindView(R.id.scrollview)
    ScrollView scrollview;


    /**
     * Adapter for the multi-token country field. Its items are the country list from the location
     * data, shown unfiltered.
     */
    ArrayAdapter<LocationItem> countryArrayAdapter;
    /**
     * Area adapter. Its keepObject filter depends on the countries chosen at the moment of
     * filtering, so narrowing follows the token fields live.
     */
    ArrayAdapter<LocationItem> stateArrayAdapter;
    ArrayAdapter<LocationItem> cityArrayAdapter;
    /**
     * Swallows the first onItemSelected from the sub category spinner after the form is set up or
     * the major category changes. Spinner reports its initial selection, and without this flag the
     * first item would be added as a chip on its own.
     */
    boolean isFirstClickForm;
    boolean isUpdatedDistrict = false;
    /**
     * True when the screen was opened to force a district choice (request code string "480").
     * After a load it keeps only Save visible instead of Edit. A successful update clears it.
     */
    boolean isDistrict = false;

    /**
     * City adapter for the single-token city field. It filters by the state token chosen in
     * locTokenStateBp.
     */
    ArrayAdapter<LocationItem> cityArrayAdapterBp;
    String TAG = "BusinessProfileForm";

    ArrayAdapter<LocationItem> districtArrayAdapterBp;
    /**
     * State adapter for locTokenStateBp. It is a plain ArrayAdapter, so typing filters by
     * ArrayAdapter's built-in prefix matching and nothing else.
     */
    ArrayAdapter<LocationItem> stateArrayAdapterBp;
    /**
     * Bank details cached from the last profile fetch or successful bank update. The EDIT form
     * copies them into the locked bank fields.
     */
    String bankaccount = "", bankname = "", bankbranch = "", bankaccountnum = "";

    ProgressBar  serviceProgressBar, subCategoryProgressBar,
            locationProgressBar;

    Button serviceAddButton;
    TextView serviceNoServiceTextView;
    RecyclerView serviceRecyclerView;
    CardView servicesCardView;
    Button businessProfileSubCategoriesReloadButton;
    LocationTokenTextView businessProfileCountryEdit;
    /**
     * Built only in setupBusinessProfileBasicForm from the cached parent category list. While it
     * is null, the major category listener ignores selections.
     */
    MajorCategoryAutoCompleteAdapter parentCategoryAdapter;
    /**
     * Parent category id of the last sub category request, stored when the reply is handled. The
     * reload button asks for the same id again.
     */
    int parentCategoryId;
    ProgressBar progressBar;
    View lineSeparatorView;
    TextView businessProfileNameLabelTextView;
    CanvasTextView businessProfileCountryView;
    TextView businessProfileValidatedView;
    EditText businessProfileFaxEdit;
    TextView businessProfileFaxView;

    EditText businessProfileEditBankInfoTxtBankAccount;
    EditText businessProfileEditBankInfoTxtBankName;
    EditText businessProfileEditBankInfoTxtBankBranch;
    EditText businessProfileEditBankInfoTxtBankAccountNumber;

    Spinner businessProfileCategoriesSpinner;
    LocationTokenTextView businessProfileAreaEdit;
    CanvasTextView businessProfileAreaView;
    EditText businessProfileDescriptionEdit;

    TextView businessProfileDescriptionView;
    Spinner businessProfileMajorCategoriesEdit;
    LocationTokenTextView businessProfileCityEdit;
    CanvasTextView businessProfileCityView;
    Button businessProfileLocationReloadButton;
    Button businessProfileCreateButton, businessProfileEditButton, businessProfileSaveButton, businessProfileCancelButton;
    Button businessProfileAddEmailButton, businessProfileAddPhoneButton, businessProfileAddAddressButton;
    LinearLayout emailEditLayout, phoneEditLayout, addressEditLayout;
    LinearLayout emailViewLayout, phoneViewLayout, addressViewLayout;
    LinearLayout bankInfoLayout;
    /**
     * The compressed logo picked in the gallery. When null or not on disk, create and update send
     * no logo part. Cancel resets it so a discarded pick is not uploaded later.
     */
    File imageFile;
    /**
     * Logo URL from the last successful load. Cancel reloads it into the image view to undo a
     * picked but unsaved logo.
     */
    String imageUrl;

    TextView businessProfileMajorCategoriesView;

    CanvasTextView businessProfileCategoriesView;
    FlowLayout businessProfileCategoryEditContainer;

    TextView businessProfileNameView;
    EditText businessProfileNameEdit;
    CircleImageView businessProfileImageView;
    SwipeRefreshLayout businessProfileSwipeRefreshLayout;
    CardView basicInfoCardView;

    /**
     * Zero means no profile is known yet, which is create mode. It is set from the intent extras
     * and overwritten with the id from each successful reply, so after a create it holds the new
     * profile's id.
     */
    int businessProfileId;

    /**
     * Sub category adapter for the current major category. It is replaced on every successful
     * fetch, and the spinner listener reads chips from it by position.
     */
    CategoryAutoCompleteAdapter categoryAdapter;
    /**
     * Categories of the profile last shown, from which the edit form rebuilds its chips.
     */
    com.brarizo.sejasaapp.model.v2.base.businessprofile.Category[] profileCategories = {};
    /**
     * Cached state (area) and city arrays from the location list, used to turn the profile's
     * area_id and city_id into names. locState must be set before any profile reply is handled,
     * because those loops iterate it.
     */
    LocationItem[] locState;
    LocationItem[] locCity;
    /**
     * Districts of the city in locTokenCityBp, replaced on each non-empty district fetch.
     */
    LocationItem[] locDistrict;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is inflated and before any request in this screen is started.
        addDevice();
        // May already call setupLocationAutoComplete from the cached list. At that point
        // businessProfileId is still 0, so no load starts yet; the check a few steps below starts
        // it instead.
        initializeUI();

        Bundle bundle = getIntent().getExtras();
        // Edit or view mode is chosen by the presence of the resource-named key. The id itself is
        // then read under the literal key "business_profile_id".
        if (bundle != null && bundle.containsKey(getString(R.string.bundle_key_business_profile_id))) {
            // The mere presence of the request-code key scrolls to viewFocus. Whether the district
            // edit is forced is decided later in setupBusinessProfileBasicView, from the key's
            // value.
            if (bundle.containsKey(getString(R.string.bundle_key_req_code_bp))) {
                focusOnView();
            }
            // If the locations came from cache, locState is already set and the profile loads
            // right away. If not, the network reply of getLocationAutoCompleteData sees the now
            // non-zero id and starts the load itself.
            businessProfileId = bundle.getInt("business_profile_id");
            // Without cached location lists the profile is loaded once they arrive.
            if (locState != null) {
                setupLoadingBusinessProfile(businessProfileId);
            }
        } else {
            // Create mode. A true "first_time_create" extra makes leaving the screen report
            // BP_UPDATED even when nothing is saved.
            if (bundle != null && bundle.containsKey("first_time_create")) {
                isUpdated = bundle.getBoolean("first_time_create");
            }
            prepareAutoCompleteForm();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back: it reports BP_UPDATED when something was created or updated,
        // then finishes. Returning false for other items leaves them to default handling.
        if (item.getItemId() == android.R.id.home) {
            if (isCreated || isUpdated) {
                setResult(BP_UPDATED, new Intent());
            }
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, because the result has to be in place before the
        // activity finishes.
        if (isCreated || isUpdated) {
            setResult(BP_UPDATED, new Intent());
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is the result code this screen expects from the service form. Both branches only
        // show a toast and refetch the services; other result codes change nothing.
        if (requestCode == BP_FORM_TO_SERVICE_FORM_EDIT && resultCode == 123) {
            Toast.makeText(this, getString(R.string.business_profile_form_toast_success_edit_service_message), Toast.LENGTH_SHORT).show();
            getServices(businessProfileId);
        }

        if (requestCode == BP_FORM_TO_SERVICE_FORM_CREATE && resultCode == 123) {
            Toast.makeText(this, getString(R.string.business_profile_form_toast_success_create_service_message), Toast.LENGTH_SHORT).show();
            getServices(businessProfileId);
        }

        // Runs whenever the picker returns data, whatever the resultCode.
        if (requestCode == BP_FORM_TO_PICKER_REQUEST_CODE && data != null) {
            List<String> imagePaths = (List<String>) data.getSerializableExtra("PHOTOS");
            if (imagePaths != null && imagePaths.size() > 0) {
                // The picker is configured for a single photo. If several paths arrive, each is
                // compressed and shown in turn, and imageFile ends up holding the last one.
                for (String path : imagePaths) {
                    Uri uri = Uri.parse(path);
                    imageFile = new File(uri.getPath());
                    // The compressed file replaces the picked one as imageFile, so the upload uses
                    // ImageUtil's output and not the original photo.
                    imageFile = ImageUtil.compressImage(imageFile, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800, 800);
                    // Shows a preview only. The logo reaches the server when create or save is
                    // pressed and imageFile is put into the multipart map.
                    Picasso.with(this)
                            .load(imageFile)
                            .placeholder(R.drawable.img_editprofile_upload)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.img_editprofile_upload)
                            .into(businessProfileImageView);
                }
            }
        }
    }

    /**
     * With parent categories cached the CREATE form is built at once. Otherwise a progress dialog
     * stays up until getParentCategoriesAutoComplete stores the list and builds the form, or shows
     * an error toast.
     */
    private void prepareAutoCompleteForm() {
        if (SharedPreferenceUtil.hasParentCategoryList(this)) {
            setupBusinessProfileBasicForm("CREATE");
        } else {
            showProgressDialogWithCustomizedMsg(getString(R.string.business_profile_form_progress_dialog_preparing_form));
            getParentCategoriesAutoComplete("CREATE");
        }
    }

    /**
     * With no cached location list, the three location fields stay disabled and a progress bar
     * shows until the fetch ends. setupLocationAutoComplete re-enables the fields on success and
     * on failure.
     */
    private void prepareLocationForm() {
        if (!SharedPreferenceUtil.containLocationNewList(this)) {
            locationProgressBar.setVisibility(View.VISIBLE);
            businessProfileCountryEdit.setEnabled(false);
            businessProfileAreaEdit.setEnabled(false);
            businessProfileCityEdit.setEnabled(false);
            getLocationAutoCompleteData();
        } else {
            // The cached list goes through the same setup path as a network reply. That path also
            // saves it again and fills locState and locCity.
            setupLocationAutoComplete(SharedPreferenceUtil.getLocationNewList(this));
        }
    }

    private void initializeUI() {
        // setContentView and ButterKnife.bind must come before any use of the @BindView fields.
        // Reading txtStateBp's colors just below relies on this order.
        setContentView(R.layout.activity_business_profile_form);
        ButterKnife.bind(this);
        txtStateBpColors = txtStateBp.getTextColors();
        setTitle(getString(R.string.business_profile_form_title_loading));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The icon is set after setSupportActionBar, because the toolbar is configured by then.
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        basicInfoCardView = (CardView) findViewById(R.id.business_profile_form_basic_info_cardview);
        servicesCardView = (CardView) findViewById(R.id.business_profile_form_services_cardview);
        bankInfoLayout = (LinearLayout) findViewById(R.id.business_profile_form_bank_info_layout);

        businessProfileSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_layout);
        businessProfileImageView = (CircleImageView) findViewById(R.id.business_profile_form_logo_business_profile);
        businessProfileNameLabelTextView = (TextView) findViewById(R.id.business_profile_form_business_profile_name_title_textview);
        businessProfileNameView = (TextView) findViewById(R.id.business_profile_form_business_profile_name_textview);
        businessProfileNameEdit = (EditText) findViewById(R.id.business_profile_form_business_profile_name_edittext);
        businessProfileValidatedView = (TextView) findViewById(R.id.business_profile_form_business_profile_validated_textview);
        progressBar = (ProgressBar) findViewById(R.id.business_profile_form_progress_bar);
        subCategoryProgressBar = (ProgressBar) findViewById(R.id.business_profile_form_sub_categories_progressbar);
        locationProgressBar = (ProgressBar) findViewById(R.id.business_profile_form_location_progressbar);

        lineSeparatorView = findViewById(R.id.business_profile_form_line_separator_view);
        businessProfileSubCategoriesReloadButton = (Button) findViewById(R.id.business_profile_form_basic_info_sub_categories_reload_button);
        businessProfileLocationReloadButton = (Button) findViewById(R.id.business_profile_form_basic_info_location_reload_button);
        businessProfileCreateButton = (Button) findViewById(R.id.business_profile_form_basic_info_create_button);
        businessProfileEditButton = (Button) findViewById(R.id.business_profile_form_basic_info_edit_button);
        businessProfileSaveButton = (Button) findViewById(R.id.business_profile_form_basic_info_save_button);
        businessProfileCancelButton = (Button) findViewById(R.id.business_profile_form_basic_info_cancel_button);

        businessProfileAddEmailButton = (Button) findViewById(R.id.business_profile_form_add_new_email_button);
        businessProfileAddPhoneButton = (Button) findViewById(R.id.business_profile_form_add_new_phone_button);
        businessProfileAddAddressButton = (Button) findViewById(R.id.business_profile_form_add_new_address_button);

        businessProfileFaxView = (TextView) findViewById(R.id.business_profile_form_basic_info_fax_textview);
        businessProfileFaxEdit = (EditText) findViewById(R.id.business_profile_form_basic_info_fax_edittext);

        businessProfileEditBankInfoTxtBankAccount = (EditText) findViewById(R.id.business_profile_form_edit_bank_info_txtBankAccount);
        businessProfileEditBankInfoTxtBankName = (EditText) findViewById(R.id.business_profile_form_edit_bank_info_txtBankName);
        businessProfileEditBankInfoTxtBankBranch = (EditText) findViewById(R.id.business_profile_form_edit_bank_info_txtBankBranch);
        businessProfileEditBankInfoTxtBankAccountNumber = (EditText) findViewById(R.id.business_profile_form_edit_bank_info_txtBankAccountNumber);
        businessProfileEditBankInfoBtnAuthenticate = (TextView) findViewById(R.id.business_profile_form_edit_bank_info_btnAuthenticate);
        businessProfileEditBankUrlLink =(TextView)findViewById(R.id.business_profile_form_edit_bank_info_url_link);

        businessProfileDescriptionView = (TextView) findViewById(R.id.business_profile_form_basic_info_description_message_textview);
        businessProfileMajorCategoriesView = (TextView) findViewById(R.id.business_profile_form_basic_info_major_categories_message_textview);
        businessProfileDescriptionEdit = (EditText) findViewById(R.id.business_profile_form_basic_info_description_message_edittext);
        businessProfileCategoriesView = (CanvasTextView) findViewById(R.id.business_profile_form_basic_info_categories_message_textview);
        businessProfileCountryView = (CanvasTextView) findViewById(R.id.business_profile_form_basic_info_country_message_textview);
        businessProfileAreaView = (CanvasTextView) findViewById(R.id.business_profile_form_basic_info_area_message_textview);
        businessProfileCityView = (CanvasTextView) findViewById(R.id.business_profile_form_basic_info_city_message_textview);
        businessProfileCategoryEditContainer = (FlowLayout) findViewById(R.id.business_profile_form_category_edit_container_flowlayout);

        businessProfileMajorCategoriesEdit = (Spinner) findViewById(R.id.business_profile_form_basic_info_major_categories_message_autocomplete);
        businessProfileCategoriesSpinner = (Spinner) findViewById(R.id.business_profile_form_basic_info_categories_spinner);
        // Each selection of a major category fetches its sub categories and empties the chips and
        // categoryInEditor. Sub categories are never carried over from another major category,
        // including after a selection made in code by setSelection.
        businessProfileMajorCategoriesEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (parentCategoryAdapter != null) {
                    // Set before the fetch so the sub category spinner ignores the first selection
                    // its new adapter reports.
                    isFirstClickForm = true;
                    ParentCategory category = parentCategoryAdapter.getItem(i);
                    subCategoryProgressBar.setVisibility(View.VISIBLE);
                    getCategoriesByParentId(category.getId(), SharedPreferenceUtil.getMobileToken(BusinessProfileFormActivity.this));

                    categoryInEditor = new ArrayList<>();
                    businessProfileCategoryEditContainer.removeAllViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // After a new adapter, its first reported selection only clears isFirstClickForm. Later
        // choices add a chip. Spinner reports no event when the same item is chosen again, so
        // adding a sub category just removed needs a different choice first.
        businessProfileCategoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isFirstClickForm) {
                    isFirstClickForm = false;
                } else {
                    Category data = categoryAdapter.getItem(i);
                    addCategoryChipToContainerLayout(data);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        businessProfileCountryEdit = (LocationTokenTextView) findViewById(R.id.business_profile_form_basic_info_country_message_autocomplete);
        businessProfileAreaEdit = (LocationTokenTextView) findViewById(R.id.business_profile_form_basic_info_area_message_autocomplete);
        businessProfileCityEdit = (LocationTokenTextView) findViewById(R.id.business_profile_form_basic_info_city_message_autocomplete);

        addressViewLayout = (LinearLayout) findViewById(R.id.business_profile_form_address_view_container);
        addressEditLayout = (LinearLayout) findViewById(R.id.business_profile_form_address_edittext_container);
        phoneViewLayout = (LinearLayout) findViewById(R.id.business_profile_form_phone_view_container);
        phoneEditLayout = (LinearLayout) findViewById(R.id.business_profile_form_phone_edittext_container);
        emailViewLayout = (LinearLayout) findViewById(R.id.business_profile_form_email_view_container);
        emailEditLayout = (LinearLayout) findViewById(R.id.business_profile_form_email_edittext_container);

        // Delete click style removes a token when it is tapped. allowCollapse(false) keeps every
        // token visible when the field loses focus.
        businessProfileCountryEdit.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        businessProfileCountryEdit.allowCollapse(false);
        businessProfileCountryEdit.setTokenListener(new TokenCompleteTextView.TokenListener<LocationItem>() {
            @Override
            public void onTokenAdded(LocationItem token) {
            }

            // Removing any country clears every area and city token, not only those under the
            // removed country. The user has to pick them again.
            @Override
            public void onTokenRemoved(LocationItem token) {
                businessProfileAreaEdit.clearAsync();
                businessProfileCityEdit.clearAsync();
            }

            @Override
            public void onTokenIgnored(LocationItem token) {

            }
        });

        businessProfileAreaEdit.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        businessProfileAreaEdit.allowCollapse(false);
        businessProfileAreaEdit.setTokenListener(new TokenCompleteTextView.TokenListener<LocationItem>() {
            @Override
            public void onTokenAdded(LocationItem token) {
            }

            // Removing any area clears all city tokens.
            @Override
            public void onTokenRemoved(LocationItem token) {

                businessProfileCityEdit.clearAsync();

            }

            @Override
            public void onTokenIgnored(LocationItem token) {

            }
        });

        locTokenStateBp.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        locTokenStateBp.allowCollapse(false);
        // At most one state token. Removing it clears both the city and district fields, since
        // both depend on the state.
        locTokenStateBp.setTokenLimit(1);
        locTokenStateBp.setTokenListener(new TokenCompleteTextView.TokenListener<LocationItem>() {
            @Override
            public void onTokenAdded(LocationItem token) {
            }

            @Override
            public void onTokenRemoved(LocationItem token) {
                locTokenCityBp.clearAsync();
                locTokenDistrictBp.clearAsync();
            }

            @Override
            public void onTokenIgnored(LocationItem token) {

            }
        });

        // Multi-token city field with no cascading behavior. Removing a city affects nothing else.
        businessProfileCityEdit.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        businessProfileCityEdit.allowCollapse(false);
        businessProfileCityEdit.setTokenListener(new TokenCompleteTextView.TokenListener<LocationItem>() {
            @Override
            public void onTokenAdded(LocationItem token) {
            }

            @Override
            public void onTokenRemoved(LocationItem token) {
            }

            @Override
            public void onTokenIgnored(LocationItem token) {
            }
        });

        locTokenCityBp.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        locTokenCityBp.allowCollapse(false);
        // At most one city. Adding it enables the district field and fetches that city's districts
        // by id; removing it disables and clears the district field.
        locTokenCityBp.setTokenLimit(1);
        locTokenCityBp.setTokenListener(new TokenCompleteTextView.TokenListener<LocationItem>() {
            @Override
            public void onTokenAdded(LocationItem token) {
                locTokenDistrictBp.setEnabled(true);
                Log.d(TAG, "onTokenAdded: " + token.getId());
                // The id goes out as a string. The reply is handled in getDistrictByCityId, which
                // installs the district adapter and may add a matching token.
                getDistrictByCityId(String.valueOf(token.getId()));
            }

            @Override
            public void onTokenRemoved(LocationItem token) {
                locTokenDistrictBp.setEnabled(false);
                locTokenDistrictBp.clearAsync();
            }

            @Override
            public void onTokenIgnored(LocationItem token) {
            }
        });

        locTokenDistrictBp.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        locTokenDistrictBp.allowCollapse(false);
        // At most one district. Its id is read straight from the token when a request body is
        // built, so it needs no callbacks.
        locTokenDistrictBp.setTokenLimit(1);
        locTokenDistrictBp.setTokenListener(new TokenCompleteTextView.TokenListener<LocationItem>() {
            @Override
            public void onTokenAdded(LocationItem token) {

            }

            @Override
            public void onTokenRemoved(LocationItem token) {
            }

            @Override
            public void onTokenIgnored(LocationItem token) {
            }
        });


        // Must run after the token fields are found and configured, because it enables or disables
        // them and setupLocationAutoComplete attaches their adapters.
        prepareLocationForm();

        servicesCardView.setVisibility(View.GONE);
        // The logo is clickable only while a form is open. setupBusinessProfileBasicForm enables
        // it and the read-only view disables it again.
        businessProfileImageView.setEnabled(false);

        businessProfileSubCategoriesReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                businessProfileSubCategoriesReloadButton.setVisibility(View.GONE);
                subCategoryProgressBar.setVisibility(View.VISIBLE);
                // Retries with parentCategoryId, the id stored when the last sub category reply
                // was handled.
                getCategoriesByParentId(parentCategoryId, SharedPreferenceUtil.getMobileToken(BusinessProfileFormActivity.this));
            }
        });

        businessProfileLocationReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                businessProfileLocationReloadButton.setVisibility(View.GONE);
                prepareLocationForm();
            }
        });

        businessProfileCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkEditAddressBp runs first and marks the first empty one of state, city and
                // district inline. Only then is the body built and checked by
                // isValidBusinessProfileUpdateData, which shows one toast for the first failing
                // field.
                if (checkEditAddressBp()) {
                    Log.i(TAG, "Create Button Is Clicked");
                    Toast.makeText(BusinessProfileFormActivity.this, getString(R.string.business_profile_form_toast_creating_bp_message), Toast.LENGTH_SHORT).show();
                    com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody requestData = getBusinessProfileBodyForCreating();
                    if (isValidBusinessProfileUpdateData(requestData)) {
                        // Fields are locked before the request goes out. The reply handler unlocks
                        // them on a missing or error body.
                        setupBusinessProfileBasicFormSaving();
                        createBusinessProfile(requestData, imageFile);
                    } else {
                        showBusinessProfileValidationErrors(requestData);
                    }
                }
            }
        });

        businessProfileEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // EDIT copies its values from the read-only views, so it is only reachable after a
                // profile was shown. Without cached parent categories, the form is built after
                // they are fetched.
                if (SharedPreferenceUtil.hasParentCategoryList(BusinessProfileFormActivity.this)) {
                    setupBusinessProfileBasicForm("EDIT");
                } else {
                    showProgressDialogWithCustomizedMsg(getString(R.string.business_profile_form_progress_dialog_preparing_form));
                    getParentCategoriesAutoComplete("EDIT");
                }
            }
        });

        businessProfileSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as create, but with the update body, which also requires
                // businessProfileId to be above zero.
                if (checkEditAddressBp()) {
                    Log.i(TAG, "Save Button Is Clicked");
                    Toast.makeText(BusinessProfileFormActivity.this, getString(R.string.business_profile_form_toast_saving_bp_message), Toast.LENGTH_SHORT).show();
                    com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody requestData = BusinessProfileFormActivity.this.getBusinessProfileBodyForUpdating();
                    if (BusinessProfileFormActivity.this.isValidBusinessProfileUpdateData(requestData)) {
                        setupBusinessProfileBasicFormSaving();
                        BusinessProfileFormActivity.this.updateBusinessProfile(requestData, imageFile);
                    } else {
                        BusinessProfileFormActivity.this.showBusinessProfileValidationErrors(requestData);
                    }
                }
            }
        });

        businessProfileCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the read-only view without a reload. Those views still hold the
                // values of the last successful reply.
                setupBusinessProfileBasicFormCancel();
            }
        });

        businessProfileAddEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null source layout makes the populate method add exactly one empty row.
                populateEmailEditText(null);
            }
        });

        businessProfileAddPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populatePhoneEditText(null);
            }
        });

        businessProfileAddAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateAddressEditText(null);
            }
        });

        businessProfileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkPermission is true only when both storage permissions are denied. If at
                // least one is granted the picker opens at once; otherwise the flow goes to
                // requestPermissionAndContinue.
                if (!checkPermission()) {
                    pickImageForBusinessProfileLogo();
                } else {

                    if (checkPermission()) {
                        requestPermissionAndContinue();
                    } else {
                        pickImageForBusinessProfileLogo();
                    }

                }


            }
        });

        businessProfileSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads both the basic info and the services. The form disables swipe-to-refresh
                // while editing, so a refresh never replaces unsaved input.
                setupLoadingBusinessProfile(businessProfileId);
            }
        });

        serviceAddButton = (Button) findViewById(R.id.business_profile_form_services_create_button);
        serviceRecyclerView = (RecyclerView) findViewById(R.id.business_profile_form_services_recyclerview);
        serviceNoServiceTextView = (TextView) findViewById(R.id.business_profile_form_services_no_services_textview);
        serviceProgressBar = (ProgressBar) findViewById(R.id.business_profile_form_services_progress_bar);

        serviceAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go to create service form activity : create (CREATE)
                Intent intent = new Intent(BusinessProfileFormActivity.this, ServiceFormActivity.class);
                // ServiceFormActivity gets the current profile id. After a create reply,
                // businessProfileId already holds the new id.
                intent.putExtra("business_profile_id", businessProfileId);
                startActivityForResult(intent, BP_FORM_TO_SERVICE_FORM_CREATE);
            }
        });

        businessProfileEditBankUrlLink.setVisibility(View.GONE);
    }

    private boolean checkPermission() {
        // True only when neither storage permission is granted. Example: WRITE granted and READ
        // denied gives false, because the second comparison fails.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the same both-denied condition as checkPermission. If it does not hold, the picker
     * opens. If it holds, the rationale dialog shows only when Android asks for a rationale for
     * both permissions; otherwise the request goes out directly. Either way the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermissionAndContinue() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is made only when the dialog's positive button is
                                // pressed. Cancelling the dialog leaves both permissions denied
                                // and opens no picker.
                                ActivityCompat.requestPermissions(BusinessProfileFormActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                                        , PERMISSION_REQUEST_CODE);
                            }
                        });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
            }
        } else {
            pickImageForBusinessProfileLogo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // A denied permission or an empty result, which Android returns when the request
                // is interrupted, skips the picker and leaves the form open.
                if (permissions.length > 0 && grantResults.length > 0) {
                    // Starts false and is set per entry, breaking at the first denial. It is true
                    // only if every result is granted. Example: [GRANTED, DENIED] ends false and
                    // the picker stays closed.
                    boolean allgranted = false;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            allgranted = true;
                        } else {
                            allgranted = false;
                            break;
                        }
                    }

                    if (allgranted) {
                        pickImageForBusinessProfileLogo();
                    } else {
                        Log.d(TAG, "Storage permission not granted");
                    }
                } else {
                    Log.d(TAG, "Storage permission not granted");
                }
            }
            break;
            default: {
                // Any other request code goes to the superclass so its own permission requests
                // still get their results.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void pickImageForBusinessProfileLogo() {
        // Single-photo mode with a hint and a MIME filter. The chosen paths come back through
        // onActivityResult under BP_FORM_TO_PICKER_REQUEST_CODE.
        GalleryConfig config = new GalleryConfig.Build()
                .singlePhoto(true)
                .hintOfPick(getString(R.string.maximal_upload_image))
                .filterMimeTypes(new String[]{"image/jpeg/jpg/png"})
                .build();
        GalleryActivity.openActivity(BusinessProfileFormActivity.this, BP_FORM_TO_PICKER_REQUEST_CODE, config);
    }

    /**
     * Collects the current form state into the update request. Blank name, description or fax
     * become "". Single location ids stay null when no token is chosen, which
     * isValidBusinessProfileUpdateData rejects.
     */
    private com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody getBusinessProfileBodyForUpdating() {
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Data data = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Data();
        data.setBusiness_profile_id(businessProfileId);
        data.setName(!StringFormatter.isNullOrEmpty(businessProfileNameEdit.getText().toString()) ? businessProfileNameEdit.getText().toString() : "");
        data.setDescription(!StringFormatter.isNullOrEmpty(businessProfileDescriptionEdit.getText().toString()) ? businessProfileDescriptionEdit.getText().toString() : "");
        data.setFax(!StringFormatter.isNullOrEmpty(businessProfileFaxEdit.getText().toString()) ? businessProfileFaxEdit.getText().toString() : "");
        // In EDIT the major category spinner is hidden and the text view stays visible, so the
        // community id is looked up from the shown name, not from the spinner.
        data.setCommunity_id(BusinessProfileHelper.loadCommunityId(businessProfileMajorCategoriesView.getText().toString(), this));

        List<Category> categoryList = categoryInEditor;
        // An empty chip list leaves a zero-length array, which fails validation with the sub
        // category message.
        int[] categoryIds = new int[0];
        if (categoryList != null && categoryList.size() > 0) {
            categoryIds = new int[categoryList.size()];
            for (int i = 0; i < categoryIds.length; i++) {
                categoryIds[i] = categoryList.get(i).getId();
            }
        }
        // Duplicates are removed by ArrayHelper.getDistinctArray before sending. The chip code
        // already refuses repeats through CategoryHelper.
        data.setBusiness_category_ids(ArrayHelper.getDistinctArray(categoryIds));

        // Multi-token fields give arrays of ids for every country, area and city token, each made
        // distinct.
        int[] locationCountries = LocationHelper.getIdsFromLocationList(businessProfileCountryEdit.getObjects());
        int[] locationAreas = LocationHelper.getIdsFromLocationList(businessProfileAreaEdit.getObjects());
        int[] locationCities = LocationHelper.getIdsFromLocationList(businessProfileCityEdit.getObjects());
        locationCountries = ArrayHelper.getDistinctArray(locationCountries);
        locationAreas = ArrayHelper.getDistinctArray(locationAreas);
        locationCities = ArrayHelper.getDistinctArray(locationCities);

        data.setCountry_ids(locationCountries);
        data.setArea_ids(locationAreas);
        data.setCity_ids(locationCities);

        int[] state = LocationHelper.getIdsFromLocationList(locTokenStateBp.getObjects());
        int[] city = LocationHelper.getIdsFromLocationList(locTokenCityBp.getObjects());
        int[] district = LocationHelper.getIdsFromLocationList(locTokenDistrictBp.getObjects());

        state = ArrayHelper.getDistinctArray(state);
        city = ArrayHelper.getDistinctArray(city);
        district = ArrayHelper.getDistinctArray(district);

        // Only the first id is sent. With the token limit of 1 there is at most one anyway. Each
        // value goes out as a decimal string, for example 12 becomes "12".
        if (state != null && state.length > 0) {
            data.setStateId(String.valueOf(state[0]));
        }
        if (city != null && city.length > 0) {
            data.setCityId(String.valueOf(city[0]));
        }

        if (district != null && district.length > 0) {
            data.setDistrictId(String.valueOf(district[0]));
        }

        // The rows include hidden ones, which come back marked with _destroy "1" so the server
        // removes those contacts.
        data.setEmails_attributes(loadEmails(emailEditLayout));
        data.setAddresses_attributes(loadAddresses(addressEditLayout));
        data.setPhones_attributes(loadPhones(phoneEditLayout));

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Request request = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Request();
        request.setData(data);
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(this));
        // Both builders always send version "2" with the mobile token from shared preferences.
        request.setVersion("2");

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody requestBody = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody();
        requestBody.setRequest(request);
        return requestBody;
    }

    /**
     * Same as the update builder except that there is no business_profile_id and the community
     * comes from the item selected in the major category spinner, which is visible only in CREATE.
     */
    private com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody getBusinessProfileBodyForCreating() {
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data data = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data();
        data.setName(!StringFormatter.isNullOrEmpty(businessProfileNameEdit.getText().toString()) ? businessProfileNameEdit.getText().toString() : "");
        data.setDescription(!StringFormatter.isNullOrEmpty(businessProfileDescriptionEdit.getText().toString()) ? businessProfileDescriptionEdit.getText().toString() : "");
        data.setFax(!StringFormatter.isNullOrEmpty(businessProfileFaxEdit.getText().toString()) ? businessProfileFaxEdit.getText().toString() : "");
        data.setCommunity_id(BusinessProfileHelper.loadCommunityId(((ParentCategory) businessProfileMajorCategoriesEdit.getSelectedItem()).getName(), this));

        List<Category> categoryList = categoryInEditor;
        int[] categoryIds = new int[0];
        if (categoryList != null && categoryList.size() > 0) {
            categoryIds = new int[categoryList.size()];
            for (int i = 0; i < categoryIds.length; i++) {
                categoryIds[i] = categoryList.get(i).getId();
            }
        }
        data.setBusiness_category_ids(ArrayHelper.getDistinctArray(categoryIds));

        int[] locationCountries = LocationHelper.getIdsFromLocationList(businessProfileCountryEdit.getObjects());
        int[] locationAreas = LocationHelper.getIdsFromLocationList(businessProfileAreaEdit.getObjects());
        int[] locationCities = LocationHelper.getIdsFromLocationList(businessProfileCityEdit.getObjects());
        locationCountries = ArrayHelper.getDistinctArray(locationCountries);
        locationAreas = ArrayHelper.getDistinctArray(locationAreas);
        locationCities = ArrayHelper.getDistinctArray(locationCities);

        data.setCountry_ids(locationCountries);
        data.setArea_ids(locationAreas);
        data.setCity_ids(locationCities);

        int[] state = LocationHelper.getIdsFromLocationList(locTokenStateBp.getObjects());
        int[] city = LocationHelper.getIdsFromLocationList(locTokenCityBp.getObjects());
        int[] district = LocationHelper.getIdsFromLocationList(locTokenDistrictBp.getObjects());

        state = ArrayHelper.getDistinctArray(state);
        city = ArrayHelper.getDistinctArray(city);
        district = ArrayHelper.getDistinctArray(district);

        if (state != null && state.length > 0) {
            data.setStateId(String.valueOf(state[0]));
        }
        if (city != null && city.length > 0) {
            data.setCityId(String.valueOf(city[0]));
        }

        if (district != null && district.length > 0) {
            data.setDistrictId(String.valueOf(district[0]));
        }

        data.setEmails_attributes(loadEmails(emailEditLayout));
        data.setAddresses_attributes(loadAddresses(addressEditLayout));
        data.setPhones_attributes(loadPhones(phoneEditLayout));

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Request request = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Request();
        request.setData(data);
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(this));
        request.setVersion("2");

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody requestBody = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody();
        requestBody.setRequest(request);
        return requestBody;
    }

    /**
     * Hides the progress bar and all four buttons, then shows each named one; unknown names are
     * ignored. Example: ("save", "cancel") leaves only those two visible, and a call with no names
     * hides all five.
     */
    private void setBusinessBasicFormButtonVisible(String... buttonTargetVisible) {
        progressBar.setVisibility(View.GONE);
        businessProfileCreateButton.setVisibility(View.GONE);
        businessProfileEditButton.setVisibility(View.GONE);
        businessProfileSaveButton.setVisibility(View.GONE);
        businessProfileCancelButton.setVisibility(View.GONE);

        for (String thisButton : buttonTargetVisible) {
            if (thisButton.equals("loading")) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (thisButton.equals("create")) {
                businessProfileCreateButton.setVisibility(View.VISIBLE);
            }

            if (thisButton.equals("edit")) {
                businessProfileEditButton.setVisibility(View.VISIBLE);
            }

            if (thisButton.equals("save")) {
                businessProfileSaveButton.setVisibility(View.VISIBLE);
            }

            if (thisButton.equals("cancel")) {
                businessProfileCancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The basic info and the services are requested in parallel, and their replies may arrive in
     * either order. Each reply updates only its own part of the screen.
     */
    private void setupLoadingBusinessProfile(int businessProfileId) {
        // business profile basic info loading
        setBusinessBasicFormButtonVisible("loading");

        // service info loading
        serviceAddButton.setVisibility(View.GONE);
        serviceProgressBar.setVisibility(View.VISIBLE);
        servicesCardView.setVisibility(View.GONE);
        getBusinessProfile(businessProfileId);
        getServices(businessProfileId);
    }

    /**
     * EDIT prefills every field from the read-only views and from cached data; CREATE starts
     * empty, with one blank contact row of each kind and the first cached country.
     */
    private void setupBusinessProfileBasicForm(String formType) {
        this.isFirstClickForm = true;
        if (formType.equals("EDIT")) {
            setBusinessBasicFormButtonVisible("save", "cancel");
        } else {
            setBusinessBasicFormButtonVisible("create");
            setTitle(getString(R.string.title_create_business_profile));
        }

        // Swipe-to-refresh is off while editing, so a reload cannot overwrite what has been typed.
        // Cancel and a successful load turn it back on.
        businessProfileSwipeRefreshLayout.setEnabled(false);
        businessProfileImageView.setEnabled(true);

        businessProfileNameEdit.setEnabled(true);
        businessProfileDescriptionEdit.setEnabled(true);
        businessProfileFaxEdit.setEnabled(true);


        businessProfileMajorCategoriesEdit.setEnabled(true);

        businessProfileCategoriesSpinner.setEnabled(true);

        businessProfileCountryEdit.setEnabled(true);
        businessProfileAreaEdit.setEnabled(true);
        businessProfileCityEdit.setEnabled(true);

        // District stays disabled until a city token is added. The city listener then enables it
        // and fetches the districts.
        this.locTokenDistrictBp.setEnabled(false);

        businessProfileNameLabelTextView.setVisibility(View.VISIBLE);
        lineSeparatorView.setVisibility(View.GONE);
        businessProfileValidatedView.setVisibility(View.GONE);

        businessProfileNameView.setVisibility(View.GONE);
        businessProfileNameEdit.setVisibility(View.VISIBLE);
        // In EDIT the form copies the displayed text, so it shows the values of the last
        // successful reply.
        businessProfileNameEdit.setText(formType.equals("EDIT") ? businessProfileNameView.getText() : "");
        businessProfileDescriptionView.setVisibility(View.GONE);
        businessProfileDescriptionEdit.setVisibility(View.VISIBLE);
        businessProfileDescriptionEdit.setText(formType.equals("EDIT") ? businessProfileDescriptionView.getText() : "");
        businessProfileFaxView.setVisibility(View.GONE);
        businessProfileFaxEdit.setVisibility(View.VISIBLE);
        businessProfileFaxEdit.setText(formType.equals("EDIT") ? businessProfileFaxView.getText() : "");

        businessProfileCategoriesView.setVisibility(View.GONE);
        // In EDIT only the text of the major category is shown and the spinner is hidden, so the
        // major category cannot be changed while editing.
        businessProfileMajorCategoriesView.setVisibility(formType.equals("CREATE") ? View.GONE : View.VISIBLE);
        businessProfileMajorCategoriesEdit.setVisibility(formType.equals("CREATE") ? View.VISIBLE : View.GONE);
        txtStateBp.setVisibility(View.GONE);
        locTokenStateBp.setVisibility(View.VISIBLE);
        txtCityBp.setVisibility(View.GONE);
        locTokenCityBp.setVisibility(View.VISIBLE);
        txtDistrictBp.setVisibility(View.GONE);
        locTokenDistrictBp.setVisibility(View.VISIBLE);
        businessProfileCategoriesSpinner.setVisibility(View.VISIBLE);

        // Every caller either checks that the list is cached or calls right after storing it, so
        // the adapter is normally built here.
        if (SharedPreferenceUtil.hasParentCategoryList(this)) {
            ParentCategory[] cats = SharedPreferenceUtil.getParentCategoryList(this);
            parentCategoryAdapter = new MajorCategoryAutoCompleteAdapter(this, cats);
            businessProfileMajorCategoriesEdit.setAdapter(parentCategoryAdapter);

            if (formType.equals("EDIT")) {
                String majorCategoryTxt = businessProfileMajorCategoriesView.getText().toString();
                // A name with no match gives a negative position, which falls back to index 0, the
                // first major category.
                int position = parentCategoryAdapter.getPositionByName(majorCategoryTxt);
                position = position < 0 ? 0 : position;
                businessProfileMajorCategoriesEdit.setSelection(position);

                subCategoryProgressBar.setVisibility(View.VISIBLE);
                // Sub categories for the selected major category are fetched right away, so the
                // spinner can offer them next to the rebuilt chips.
                getCategoriesByParentId(((ParentCategory) businessProfileMajorCategoriesEdit.getSelectedItem()).getId(), SharedPreferenceUtil.getMobileToken(this));
            }
        }

        // Chip building appends to categoryInEditor without clearing it first. The Gson round trip
        // turns the profile's Category type into the editor's Category type through matching JSON
        // field names, and only fields both types share carry over.
        businessProfileCategoryEditContainer.setVisibility(View.VISIBLE);
        // Chips are rebuilt from the categories (id and name) of the profile shown.
        addCategoryChipToContainerLayout(Arrays.asList(new Gson().fromJson(new Gson().toJson(profileCategories), Category[].class)));

        businessProfileCountryEdit.setVisibility(View.VISIBLE);
        // The read-only text is split at commas into names. LocationHelper maps them to location
        // items, and each item found becomes a token. Example: "A,B" adds a token for every one of
        // A and B that the helper finds. The country and area views are hidden in read mode but
        // still hold the text.
        String[] CountryTxtList = businessProfileCountryView.getTextWithFormattedComma().split(",");
        List<LocationItem> loc = LocationHelper.getCountryListByName(this,CountryTxtList);
        for (LocationItem country : loc){
            businessProfileCountryEdit.addObjectAsync(country);
        }

        businessProfileAreaEdit.setVisibility(View.VISIBLE);
        String[] AreaTxtList = businessProfileAreaView.getTextWithFormattedComma().split(",");
        List<LocationItem> loc2 = LocationHelper.getAreaListByName(this,AreaTxtList);
        for (LocationItem area : loc2){
            businessProfileAreaEdit.addObjectAsync(area);
        }

        businessProfileCityView.setVisibility(View.GONE);
        businessProfileCityEdit.setVisibility(View.VISIBLE);
        String[] CityTxtList = businessProfileCityView.getTextWithFormattedComma().split(",");
        List<LocationItem> loc3 = LocationHelper.getCityListByName(this,CityTxtList);
        for (LocationItem city : loc3){
            businessProfileCityEdit.addObjectAsync(city);
        }

        // The state and city tokens come from the text of the read-only labels. The district token
        // is added later by setupArrayAdapter, after the city token has fetched the districts.
        String[] AreaList = txtStateBp.getTextWithFormattedComma().split(",");
        List<LocationItem> managedlistAre = LocationHelper.getAreaListByName(this,AreaList);
        for (LocationItem x : managedlistAre){
            locTokenStateBp.addObjectAsync(x);
        }

        String[] CityList = txtCityBp.getTextWithFormattedComma().split(",");
        List<LocationItem> managedlistCTy = LocationHelper.getCityListByName(this,CityList);
        for (LocationItem x : managedlistCTy){
            locTokenCityBp.addObjectAsync(x);
        }

        if(formType.equals("CREATE")){
            // With no cached location list, an empty array is used and no country is prefilled.
            LocationItem[] country = SharedPreferenceUtil.getLocationNewList(this) != null? SharedPreferenceUtil.getLocationNewList(this).getCountries() : new LocationItem[0];
            if (country.length > 0){
                businessProfileCountryEdit.addObjectAsync(country[0]);
            }
        }


        emailEditLayout.setVisibility(View.VISIBLE);
        phoneEditLayout.setVisibility(View.VISIBLE);
        addressEditLayout.setVisibility(View.VISIBLE);

        businessProfileAddEmailButton.setVisibility(View.VISIBLE);
        businessProfileAddPhoneButton.setVisibility(View.VISIBLE);
        businessProfileAddAddressButton.setVisibility(View.VISIBLE);

        // EDIT copies one row per displayed contact, keeping each id in its tag. CREATE adds a
        // single blank row of each kind.
        if (formType.equals("EDIT")) {
            populateAddressEditText(addressViewLayout);
            populateEmailEditText(emailViewLayout);
            populatePhoneEditText(phoneViewLayout);
        } else if (formType.equals("CREATE")) {
            populateAddressEditText(null);
            populateEmailEditText(null);
            populatePhoneEditText(null);
        }

        // The read-only rows are hidden only after they have been copied, because the populate
        // calls read them.
        emailViewLayout.setVisibility(View.GONE);
        phoneViewLayout.setVisibility(View.GONE);
        addressViewLayout.setVisibility(View.GONE);

        // Bank fields show only in EDIT, filled from the cached strings and locked. They unlock
        // after the password check in the authenticate dialog. equalsIgnoreCase lets "EDIT" match.
        if (formType.equalsIgnoreCase("edit")) {
            bankInfoLayout.setVisibility(View.VISIBLE);
            businessProfileEditBankInfoTxtBankAccount.setText(bankaccount);
            businessProfileEditBankInfoTxtBankAccount.setEnabled(false);
            businessProfileEditBankInfoTxtBankName.setText(bankname);
            businessProfileEditBankInfoTxtBankName.setEnabled(false);
            businessProfileEditBankInfoTxtBankBranch.setText(bankbranch);
            businessProfileEditBankInfoTxtBankBranch.setEnabled(false);
            businessProfileEditBankInfoTxtBankAccountNumber.setText(bankaccountnum);
            businessProfileEditBankInfoTxtBankAccountNumber.setEnabled(false);

        } else {
            bankInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to read-only mode without a reload. It resets the logo preview from imageUrl,
     * empties every edit input and token field, and shows the read-only views again with their
     * last loaded text.
     */
    private void setupBusinessProfileBasicFormCancel() {
        setBusinessBasicFormButtonVisible("edit");
        // Clearing the picked file makes the next save send no logo unless a new one is picked.
        imageFile = null;
        Picasso.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.img_editprofile_upload)
                .fit()
                .centerCrop()
                .error(R.drawable.img_editprofile_upload)
                .into(businessProfileImageView);
        businessProfileSwipeRefreshLayout.setEnabled(true);
        businessProfileImageView.setEnabled(false);

        businessProfileDescriptionEdit.setText("");
        businessProfileDescriptionEdit.setVisibility(View.GONE);
        businessProfileDescriptionView.setVisibility(View.VISIBLE);


        businessProfileNameLabelTextView.setVisibility(View.GONE);
        lineSeparatorView.setVisibility(View.VISIBLE);
        businessProfileValidatedView.setVisibility(View.VISIBLE);
        businessProfileFaxEdit.setText("");
        businessProfileFaxEdit.setVisibility(View.GONE);
        businessProfileFaxView.setVisibility(View.VISIBLE);

        // Chips and categoryInEditor are emptied, so the next EDIT rebuilds them only from
        // profileCategories.
        categoryInEditor = new ArrayList<>();
        businessProfileCategoryEditContainer.removeAllViews();
        businessProfileCategoryEditContainer.setVisibility(View.GONE);
        businessProfileCategoriesSpinner.setVisibility(View.GONE);
        subCategoryProgressBar.setVisibility(View.GONE);
        // clearAsync leaves no tokens behind. The next EDIT adds tokens from the read-only text
        // again, and without this clear they would be added on top of the old ones.
        businessProfileCountryEdit.clearAsync();
        businessProfileCountryEdit.setVisibility(View.GONE);

        businessProfileAreaEdit.clearAsync();
        businessProfileAreaEdit.setVisibility(View.GONE);
        businessProfileCityEdit.clearAsync();
        businessProfileCityEdit.setVisibility(View.GONE);
        locTokenStateBp.clearAsync();
        locTokenStateBp.setVisibility(View.GONE);
        locTokenCityBp.clearAsync();
        locTokenCityBp.setVisibility(View.GONE);
        locTokenDistrictBp.clearAsync();
        locTokenDistrictBp.setVisibility(View.GONE);

        businessProfileNameEdit.setText("");
        businessProfileNameEdit.setVisibility(View.GONE);

        businessProfileCategoriesView.setVisibility(View.VISIBLE);
        businessProfileMajorCategoriesView.setVisibility(View.VISIBLE);
        businessProfileCityView.setVisibility(View.VISIBLE);

        businessProfileNameView.setVisibility(View.VISIBLE);
        txtStateBp.setVisibility(View.VISIBLE);
        txtCityBp.setVisibility(View.VISIBLE);
        txtDistrictBp.setVisibility(View.VISIBLE);

        emailEditLayout.setVisibility(View.GONE);
        phoneEditLayout.setVisibility(View.GONE);
        addressEditLayout.setVisibility(View.GONE);

        // The populate methods append to these layouts. Removing the rows here keeps the next EDIT
        // from doubling them.
        emailEditLayout.removeAllViews();
        phoneEditLayout.removeAllViews();
        addressEditLayout.removeAllViews();

        emailViewLayout.setVisibility(View.VISIBLE);
        phoneViewLayout.setVisibility(View.VISIBLE);
        addressViewLayout.setVisibility(View.VISIBLE);


        businessProfileAddEmailButton.setVisibility(View.INVISIBLE);
        businessProfileAddPhoneButton.setVisibility(View.INVISIBLE);
        businessProfileAddAddressButton.setVisibility(View.INVISIBLE);

        businessProfileEditBankInfoBtnAuthenticate.setVisibility(View.VISIBLE);
        bankInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Locks the inputs and shows the progress bar while a create or update is in flight. The reply
     * handler unlocks them in its missing-body and error-body branches.
     */
    private void setupBusinessProfileBasicFormSaving() {
        setBusinessBasicFormButtonVisible("loading");
        businessProfileNameEdit.setEnabled(false);
        businessProfileDescriptionEdit.setEnabled(false);
        businessProfileFaxEdit.setEnabled(false);
        businessProfileImageView.setEnabled(false);
        businessProfileCategoriesSpinner.setEnabled(false);
        businessProfileAddEmailButton.setVisibility(View.INVISIBLE);
        businessProfileAddAddressButton.setVisibility(View.INVISIBLE);
        businessProfileAddPhoneButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Three cases: a body with a response object (status 200 or a failure status), a body without
     * one (validation errors or an error string), or no body at all. Within each case
     * afterCallType picks the follow-up for get, create or update.
     */
    private void setupBusinessProfileBasicView(ResponseBody businessProfiles, String afterCallType) {
        String message = "";

        if (businessProfiles != null && businessProfiles.getResponse() != null) {
          if (businessProfiles.getResponse().getStatus() == 200) {

            // success load business profile
            BusinessProfile bp = businessProfiles.getResponse().getData().getBusiness_profile();

            setTitle(bp.getName());
            // Taking the id from the reply is how a newly created profile gets its id, which
            // services and later updates use.
            businessProfileId = bp.getId();
            // Stored for the next EDIT, which rebuilds chips from it.
            profileCategories = bp.getCategories();
            imageUrl = bp.getLogo();
            Picasso.with(this)
                    .load(bp.getLogo())
                    .placeholder(R.drawable.img_editprofile_upload)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.img_editprofile_upload)
                    .into(businessProfileImageView);
            businessProfileSwipeRefreshLayout.setEnabled(true);
            // Stops the swipe spinner that a pull-to-refresh may have started.
            businessProfileSwipeRefreshLayout.setRefreshing(false);
            businessProfileImageView.setEnabled(false);

            businessProfileNameEdit.setVisibility(View.GONE);
            businessProfileNameView.setVisibility(View.VISIBLE);
            businessProfileNameView.setText(bp.getName());
            businessProfileDescriptionEdit.setVisibility(View.GONE);

            businessProfileDescriptionView.setVisibility(View.VISIBLE);
            businessProfileDescriptionView.setText(bp.getDescription());
            businessProfileFaxEdit.setVisibility(View.GONE);
            businessProfileFaxView.setVisibility(View.VISIBLE);
            businessProfileFaxView.setText(bp.getFax());

            businessProfileNameLabelTextView.setVisibility(View.GONE);
            lineSeparatorView.setVisibility(View.VISIBLE);
            businessProfileValidatedView.setVisibility(View.VISIBLE);
            // The label text depends only on the validated flag.
            businessProfileValidatedView.setText(bp.isIs_validated() ? "Telah Diverifikasi" : "Belum Diverifikasi");
            businessProfileCategoryEditContainer.setVisibility(View.GONE);
            businessProfileCategoriesSpinner.setVisibility(View.GONE);
            businessProfileCategoriesView.setVisibility(View.VISIBLE);
            businessProfileCategoriesView.setText(bp.getFormattedStringCategoriesName());
            // setChips is called after setText, so the chips are drawn from the text just set. The
            // same order holds for each CanvasTextView below.
            businessProfileCategoriesView.setChips();
            businessProfileMajorCategoriesEdit.setVisibility(View.GONE);
            businessProfileMajorCategoriesView.setVisibility(View.VISIBLE);
            businessProfileMajorCategoriesView.setText(bp.getFormattedStringParentCategoriesName());
            businessProfileCityEdit.setVisibility(View.GONE);
            businessProfileCityView.setVisibility(View.VISIBLE);
            businessProfileCityView.setText(bp.getFormattedStringCitiesName());
            businessProfileCityView.setChips();
            businessProfileCountryEdit.setVisibility(View.GONE);
            // Country and area stay hidden in read mode but still receive text, because the EDIT
            // form reads their text to rebuild its tokens.
            businessProfileCountryView.setVisibility(View.GONE);
            businessProfileCountryView.setText(bp.getFormattedStringCountriesName());
            businessProfileCountryView.setChips();
            businessProfileAreaEdit.setVisibility(View.GONE);
            businessProfileAreaView.setVisibility(View.GONE);
            businessProfileAreaView.setText(bp.getFormattedStringAreasName());
            businessProfileAreaView.setChips();

            locTokenStateBp.setVisibility(View.GONE);
            txtStateBp.setVisibility(View.VISIBLE);
            // The area_id string is parsed and compared with each cached state id; the first match
            // sets the label. Restoring the saved colors first undoes any red placeholder left by
            // an earlier load. With no area_id, a placeholder is shown in red.
            if (bp.getArea_id() != null) {
                txtStateBp.setTextColor(txtStateBpColors);
                for (LocationItem item: locState) {
                    if (item.getId() == Integer.valueOf(bp.getArea_id())) {
                        txtStateBp.setText(item.getName() + "");
                        txtStateBp.setChips();
                        break;
                    }
                }
            } else {
                txtStateBp.setText("Wajib isi");
                txtStateBp.setTextColor(ContextCompat.getColor(this, R.color.red_point_label));
            }

            locTokenCityBp.setVisibility(View.GONE);
            txtCityBp.setVisibility(View.VISIBLE);
            // City is looked up the same way in locCity. If no id matches, the label keeps its
            // previous text.
            if (bp.getCity_id() != null) {
                for (LocationItem item: locCity) {
                    if (item.getId() == Integer.valueOf(bp.getCity_id())) {
                        txtCityBp.setText(item.getName() + "");
                        txtCityBp.setChips();
                        break;
                    }
                }
            } else {
                txtCityBp.setText("Wajib isi");
                txtCityBp.setTextColor(ContextCompat.getColor(this, R.color.red_point_label));
            }

            locTokenDistrictBp.setVisibility(View.GONE);
            txtDistrictBp.setVisibility(View.VISIBLE);
            // The district name comes straight from the reply, with no lookup. The label keeps its
            // previous text when the name is null.
            if (bp.getDistrict_name() != null) {
                txtDistrictBp.setText(bp.getDistrict_name() + "");
            }
            txtDistrictBp.setChips();


            // View rows are rebuilt from the reply. Each row keeps its contact id as a tag for the
            // next EDIT.
            populateEmailView(bp.getEmails());
            populatePhoneView(bp.getPhones());
            populateAddressView(bp.getAddresses());


            emailEditLayout.setVisibility(View.GONE);
            phoneEditLayout.setVisibility(View.GONE);
            addressEditLayout.setVisibility(View.GONE);

            // Stale edit rows are dropped, so that a later EDIT copies only from the fresh view
            // rows.
            emailEditLayout.removeAllViews();
            phoneEditLayout.removeAllViews();
            addressEditLayout.removeAllViews();

            emailViewLayout.setVisibility(View.VISIBLE);
            phoneViewLayout.setVisibility(View.VISIBLE);
            addressViewLayout.setVisibility(View.VISIBLE);
            businessProfileEditBankUrlLink.setVisibility(View.GONE);

            // The hidden bank fields get the reply values. Opening EDIT then overwrites them with
            // the cached strings.
            businessProfileEditBankInfoTxtBankAccount.setText(bp.getAccount_name());
            businessProfileEditBankInfoTxtBankName.setText(bp.getBank_name());
            businessProfileEditBankInfoTxtBankBranch.setText(bp.getBank_branch());
            businessProfileEditBankInfoTxtBankAccountNumber.setText(bp.getAccount_no());
            businessProfileEditBankInfoBtnAuthenticate.setVisibility(View.VISIBLE);

            // A new listener replaces the old one on every successful load, so only one password
            // dialog flow is active.
            businessProfileEditBankInfoBtnAuthenticate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog takes number-only input. The typed text goes to onInput as the
                    // password.
                    DialogHelper.createInputDialog(BusinessProfileFormActivity.this,
                            "Diperlukan Autentikasi",
                            R.string.dialog_input_hint_wording,
                            30,
                            InputType.TYPE_CLASS_NUMBER,
                            128,
                            new MaterialDialog.InputCallback(){
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input){

                                    com.brarizo.sejasaapp.model.v2.base.businessprofile.request.authenticatebank.RequestBody request = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.authenticatebank.RequestBody();
                                    request.setPassword(input.toString());

                                    ApiService.Factory.getInstance(VersionUtil.isReleaseMode(BusinessProfileFormActivity.this))
                                            .authenticateEditBank(SharedPreferenceUtil.getMobileToken(BusinessProfileFormActivity.this),
                                                    SharedPreferenceUtil.getOneSignalUserId(BusinessProfileFormActivity.this),
                                                    request)
                                            .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> response) {
                                                    // A status on the body is treated as suspension
                                                    // info: it is stored in the saved profile and the
                                                    // app restarts at DashboardActivity with the error
                                                    // text. finishAffinity closes this activity and the
                                                    // ones below it in the task.
                                                    if (response.body() != null && response.body().getStatus() != null){
                                                        Login log = SharedPreferenceUtil.getProfile(BusinessProfileFormActivity.this);
                                                        SuspendInfo val = new SuspendInfo();
                                                        val.setStatus_active(response.body().getStatus());
                                                        val.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                                        val.setReason_banned(response.body().getReason_banned());
                                                        log.setIs_suspended(val);

                                                        SharedPreferenceUtil.setProfile(log, BusinessProfileFormActivity.this);
                                                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                                        intent.putExtra("error", response.body().getError());
                                                        startActivity(intent);
                                                        finishAffinity();
                                                    } else if (response.body()!=null && StringFormatter.isNullOrEmpty(response.body().getError())){
                                                        businessProfileEditBankInfoTxtBankAccount.setEnabled(true);
                                                        businessProfileEditBankInfoTxtBankAccount.requestFocus();
                                                        businessProfileEditBankInfoTxtBankName.setEnabled(true);
                                                        businessProfileEditBankInfoTxtBankBranch.setEnabled(true);
                                                        businessProfileEditBankInfoTxtBankAccountNumber.setEnabled(true);
                                                        businessProfileEditBankInfoBtnAuthenticate.setVisibility(View.GONE);
                                                    }
                                                    // An HTTP error carries its text in errorBody, not
                                                    // in body, so this check is made whatever the
                                                    // branches above did.
                                                    if (response.errorBody() != null){
                                                        try {
                                                            // The error body is split at colons and the second
                                                            // piece is taken, with quotes and braces stripped.
                                                            // For example {"error":"wrong"} gives wrong, and
                                                            // "a:b:c" yields only b. A body with no colon is
                                                            // shown whole.
                                                            String[] errParts = response.errorBody().string().split(":");
                                                            String err = (errParts.length > 1 ? errParts[1] : errParts[0]).replaceAll("[\"}]","");
                                                            Toast.makeText(BusinessProfileFormActivity.this, err, Toast.LENGTH_LONG).show();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> call, Throwable t) {
                                                    // The password dialog has already closed, so a
                                                    // network failure shows only a toast and leaves the
                                                    // bank fields locked.
                                                    Toast.makeText(BusinessProfileFormActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                                    Log.d("BP_AUTH_BANK_INFO", String.valueOf(t.getLocalizedMessage()));
                                                }
                                            });
                                }
                            });

                }
            });


            switch (afterCallType) {
                // A new profile has no services, so no fetch is made: the card shows the add
                // button and the empty message directly.
                case "after_calling_create":
                    isCreated = true;
                    serviceProgressBar.setVisibility(View.GONE);
                    serviceAddButton.setVisibility(View.VISIBLE);
                    serviceNoServiceTextView.setVisibility(View.VISIBLE);
                    servicesCardView.setVisibility(View.VISIBLE);
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_success_create_bp_message), Toast.LENGTH_LONG).show();
                    break;
                case "after_calling_get":
                    servicesCardView.setVisibility(View.VISIBLE);

                    bankInfoLayout.setVisibility(View.GONE);

                    Bundle bundle = getIntent().getExtras();
                    // The value must be the string "480"; the key's presence alone is not enough.
                    // The bundle is non-null here because the get path starts only when the intent
                    // carried a profile id.
                    if (bundle.getString(getString(R.string.bundle_key_req_code_bp))!= null && bundle.getString(getString(R.string.bundle_key_req_code_bp)).equalsIgnoreCase(String.valueOf(480))){

                        focusOnView();
                        isDistrict = true;

                        // Opens EDIT right after the load and flags the district field, so the
                        // user has to pick a district before saving.
                        if (SharedPreferenceUtil.hasParentCategoryList(this)) {
                            setupBusinessProfileBasicForm("EDIT");
                        } else {
                            showProgressDialogWithCustomizedMsg(getString(R.string.business_profile_form_progress_dialog_preparing_form));
                            getParentCategoriesAutoComplete("EDIT");
                        }

                        locTokenDistrictBp.setError(getString(R.string.msg_validation_district_mandatory));
                        locTokenDistrictBp.requestFocus();
                    }

                    Toast.makeText(this, getString(R.string.business_profile_form_toast_success_get_bp_message), Toast.LENGTH_LONG).show();
                    break;
                case "after_calling_update":
                    // Marks the screen as changed for the caller and clears the forced-district
                    // mode, so the Edit button returns.
                    isUpdated = true;
                    isDistrict =false;
                    bankInfoLayout.setVisibility(View.GONE);
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_success_update_bp_message), Toast.LENGTH_LONG).show();
                    break;
            }

            // In forced-district mode only Save is shown, with no Cancel, and the token fields
            // keep what the EDIT form just added.
            if(isDistrict){
                setBusinessBasicFormButtonVisible("save");
            }else{
                setBusinessBasicFormButtonVisible("edit");
                // Leaving no location tokens behind keeps the next edit form from adding its
                // locations on top of old ones.
                businessProfileCountryEdit.clearAsync();
                businessProfileAreaEdit.clearAsync();
                businessProfileCityEdit.clearAsync();
                locTokenStateBp.clearAsync();
                locTokenCityBp.clearAsync();
                locTokenDistrictBp.clearAsync();
            }
          } else {
            // server answered with a failure status
            switch (afterCallType) {
                case "after_calling_create":
                    setBusinessBasicFormButtonVisible("create");
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_create_bp_message), Toast.LENGTH_LONG).show();
                    break;
                case "after_calling_get":
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_get_bp_message), Toast.LENGTH_LONG).show();
                    break;
                case "after_calling_update":
                    setBusinessBasicFormButtonVisible("save", "cancel");
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_update_bp_message), Toast.LENGTH_LONG).show();
                    break;
            }
            businessProfileSwipeRefreshLayout.setRefreshing(false);
          }
        } else if (businessProfiles != null) {
            // error response message from server
            switch (afterCallType) {
                case "after_calling_create":
                    setBusinessBasicFormButtonVisible("create");
                    // Server validation errors are joined one per line into a single toast.
                    // Example: ["a", "b"] gives "a\nb\n". Without them, the server's error text or
                    // a fixed fallback is shown.
                    if (businessProfiles.getValidation_errors() != null) {
                        String[] validationErrors = businessProfiles.getValidation_errors();
                        for (String validationError : validationErrors) {
                            message += validationError + "\n";
                        }
                    } else {
                        message = !StringFormatter.isNullOrEmpty(businessProfiles.getError()) ?
                                businessProfiles.getError() : getString(R.string.business_profile_form_toast_failed_connection_create_bp_message);
                    }
                    // The inputs locked by setupBusinessProfileBasicFormSaving are unlocked, so
                    // the user can correct the form and send it again.
                    businessProfileNameEdit.setEnabled(true);
                    businessProfileDescriptionEdit.setEnabled(true);
                    businessProfileFaxEdit.setEnabled(true);
                    businessProfileImageView.setEnabled(true);
                    businessProfileCategoriesSpinner.setEnabled(true);
                    businessProfileAddEmailButton.setVisibility(View.VISIBLE);
                    businessProfileAddAddressButton.setVisibility(View.VISIBLE);
                    businessProfileAddPhoneButton.setVisibility(View.VISIBLE);
                    break;
                case "after_calling_get":
                    // A failed get keeps whatever the screen showed before and only reports the
                    // error.
                    message = getString(R.string.business_profile_form_toast_failed_connection_get_bp_message);
                    break;
                case "after_calling_update":
                    setBusinessBasicFormButtonVisible("save", "cancel");
                    message = getString(R.string.business_profile_form_toast_failed_connection_update_bp_message);
                    businessProfileNameEdit.setEnabled(true);
                    businessProfileDescriptionEdit.setEnabled(true);
                    businessProfileFaxEdit.setEnabled(true);
                    businessProfileImageView.setEnabled(true);
                    businessProfileCategoriesSpinner.setEnabled(true);
                    businessProfileAddEmailButton.setVisibility(View.VISIBLE);
                    businessProfileAddAddressButton.setVisibility(View.VISIBLE);
                    businessProfileAddPhoneButton.setVisibility(View.VISIBLE);
                    break;
            }

            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            businessProfileSwipeRefreshLayout.setRefreshing(false);

        } else {

            //null response from server
            switch (afterCallType) {
                case "after_calling_create":
                    setBusinessBasicFormButtonVisible("create");

                    Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_connection_create_bp_message), Toast.LENGTH_LONG).show();
                    businessProfileNameEdit.setEnabled(true);
                    businessProfileDescriptionEdit.setEnabled(true);
                    businessProfileFaxEdit.setEnabled(true);
                    businessProfileImageView.setEnabled(true);
                    businessProfileCategoriesSpinner.setEnabled(true);
                    businessProfileAddEmailButton.setVisibility(View.VISIBLE);
                    businessProfileAddAddressButton.setVisibility(View.VISIBLE);
                    businessProfileAddPhoneButton.setVisibility(View.VISIBLE);
                    break;
                case "after_calling_get":
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_connection_get_bp_message), Toast.LENGTH_LONG).show();
                    break;
                case "after_calling_update":
                    setBusinessBasicFormButtonVisible("save", "cancel");
                    Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_connection_update_bp_message), Toast.LENGTH_LONG).show();
                    businessProfileNameEdit.setEnabled(true);
                    businessProfileDescriptionEdit.setEnabled(true);
                    businessProfileFaxEdit.setEnabled(true);
                    businessProfileImageView.setEnabled(true);
                    businessProfileCategoriesSpinner.setEnabled(true);
                    businessProfileAddEmailButton.setVisibility(View.VISIBLE);
                    businessProfileAddAddressButton.setVisibility(View.VISIBLE);
                    businessProfileAddPhoneButton.setVisibility(View.VISIBLE);
                    break;
            }
            businessProfileSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adds one chip if the category is non-null, fewer than MAX_BUSINESS_CATEGORIES_COUNT are
     * held, and CategoryHelper finds no equal entry. Its remove icon takes the category out of
     * both the list and the container.
     */
    private void addCategoryChipToContainerLayout(Category category) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (category != null && categoryInEditor.size() < MAX_BUSINESS_CATEGORIES_COUNT && !CategoryHelper.categoryIsAddedInsideList(categoryInEditor, category)) {
            categoryInEditor.add(category);
            final View view = inflater.inflate(R.layout.inflate_business_profile_category_edit_item, null);
            TextView label = (TextView) view.findViewById(R.id.inflate_business_profile_category_name_textview);
            ImageView remove = (ImageView) view.findViewById(R.id.inflate_business_profile_category_remove_imagebutton);
            label.setText(category.getName());
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    categoryInEditor.remove(category);
                    businessProfileCategoryEditContainer.removeView(view);
                }
            });
            businessProfileCategoryEditContainer.addView(view);
        }
    }

    /**
     * Applies the same checks to each element. Once the cap is reached the rest of the list is
     * skipped one by one, and a null list adds nothing.
     */
    private void addCategoryChipToContainerLayout(List<Category> categories) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (categories != null)
            for (final Category category : categories) {
                if (category != null && categoryInEditor.size() < MAX_BUSINESS_CATEGORIES_COUNT && !CategoryHelper.categoryIsAddedInsideList(categoryInEditor, category)) {
                    categoryInEditor.add(category);
                    final View view = inflater.inflate(R.layout.inflate_business_profile_category_edit_item, null);
                    TextView label = (TextView) view.findViewById(R.id.inflate_business_profile_category_name_textview);
                    ImageView remove = (ImageView) view.findViewById(R.id.inflate_business_profile_category_remove_imagebutton);
                    label.setText(category.getName());
                    remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            categoryInEditor.remove(category);
                            businessProfileCategoryEditContainer.removeView(view);
                        }
                    });
                    businessProfileCategoryEditContainer.addView(view);
                }
            }
    }

    /**
     * Rebuilds the read-only email rows. Each row stores the email id as a string tag on its value
     * view, for example id 42 becomes "42", so that populateEmailEditText can keep the id when
     * editing.
     */
    private void populateEmailView(Email[] emails) {
        if (emailViewLayout != null) emailViewLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (emails != null && emails.length > 0) {
            for (Email email : emails) {
                View view = inflater.inflate(R.layout.business_profile_contact_item, null);
                TextView value = (TextView) view.findViewById(R.id.contact_value);
                value.setTag(String.valueOf(email.getId()));
                ImageView icon = (ImageView) view.findViewById(R.id.contact_icon);
                icon.setImageResource(R.drawable.img_contact_email);
                value.setText(email.getEmail());
                emailViewLayout.addView(view);
            }
        }
    }

    /**
     * Rebuilds the read-only phone rows the same way, with the phone id as a string tag.
     */
    private void populatePhoneView(Phone[] phones) {
        if (phoneViewLayout != null) phoneViewLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (phones != null && phones.length > 0) {
            for (Phone phone : phones) {
                View view = inflater.inflate(R.layout.business_profile_contact_item, null);
                TextView value = (TextView) view.findViewById(R.id.contact_value);
                value.setTag(String.valueOf(phone.getId()));
                ImageView icon = (ImageView) view.findViewById(R.id.contact_icon);
                icon.setImageResource(R.drawable.img_contact_phone);
                value.setText(phone.getPhone());
                phoneViewLayout.addView(view);
            }
        }
    }

    /**
     * Rebuilds the read-only address rows the same way, with the address id as a string tag.
     */
    private void populateAddressView(Address[] addresses) {
        if (addressViewLayout != null) addressViewLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (addresses != null && addresses.length > 0) {
            for (Address address : addresses) {
                View view = inflater.inflate(R.layout.business_profile_contact_item, null);
                TextView value = (TextView) view.findViewById(R.id.contact_value);
                value.setTag(String.valueOf(address.getId()));
                ImageView icon = (ImageView) view.findViewById(R.id.contact_icon);
                icon.setImageResource(R.drawable.img_contact_location);
                value.setText(address.getAddress());
                addressViewLayout.addView(view);
            }
        }
    }

    /**
     * With a source layout, one edit row is made per source row, copying its text and id tag. With
     * null, one blank row is made whose tag is "", which the update request then sends as an empty
     * id.
     */
    private void populateEmailEditText(LinearLayout editLayoutFrom) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int count = editLayoutFrom != null ? editLayoutFrom.getChildCount() : 1;
        for (int i = 0; i < count; i++) {
            TextView value = null;
            if (editLayoutFrom != null) {
                value = (TextView) editLayoutFrom.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View view = inflater.inflate(R.layout.business_profile_contact_item_edit, null);
            EditText edit = (EditText) view.findViewById(R.id.contact_value_edit);
            ImageButton remove = (ImageButton) view.findViewById(R.id.btn_remove);
            ImageView icon = (ImageView) view.findViewById(R.id.contact_icon);
            icon.setImageResource(R.drawable.img_contact_email);
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edit.setHint(getString(R.string.business_profile_form_basic_info_email_title_textview));
            edit.setText(value != null ? value.getText().toString() : "");
            edit.setTag(value != null && !StringFormatter.isNullOrEmpty(value.getTag().toString()) ? value.getTag().toString() : "");
            // The first row added to an empty layout has no remove button, so that row always
            // stays. Rows added later can be removed.
            if (emailEditLayout.getChildCount() <= 0) {
                remove.setVisibility(View.INVISIBLE);
            }
            // Removing only hides the row. loadEmails then sends a hidden row that still has text
            // with _destroy "1", and drops a hidden empty row.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // hidden rows are sent with _destroy on save
                    view.setVisibility(View.GONE);
                }
            });
            emailEditLayout.addView(view);
        }
    }

    /**
     * Same as the email version, with phone input type and hint. Hidden rows that still have text
     * are later sent for removal by loadPhones.
     */
    private void populatePhoneEditText(LinearLayout editLayoutFrom) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int count = editLayoutFrom != null ? editLayoutFrom.getChildCount() : 1;
        for (int i = 0; i < count; i++) {
            TextView value = null;
            if (editLayoutFrom != null) {
                value = (TextView) editLayoutFrom.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View view = inflater.inflate(R.layout.business_profile_contact_item_edit, null);
            EditText edit = (EditText) view.findViewById(R.id.contact_value_edit);
            ImageButton remove = (ImageButton) view.findViewById(R.id.btn_remove);
            ImageView icon = (ImageView) view.findViewById(R.id.contact_icon);
            icon.setImageResource(R.drawable.img_contact_phone);
            edit.setHint(getString(R.string.business_profile_form_basic_info_phone_title_textview));
            edit.setInputType(InputType.TYPE_CLASS_PHONE);
            edit.setText(value != null ? value.getText().toString() : "");
            edit.setTag(value != null && !StringFormatter.isNullOrEmpty(value.getTag().toString()) ? value.getTag().toString() : "");
            if (phoneEditLayout.getChildCount() <= 0) {
                remove.setVisibility(View.INVISIBLE);
            }
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    view.setVisibility(View.GONE);
                }
            });
            phoneEditLayout.addView(view);
        }
    }

    /**
     * Same as the email version for addresses, except that no input type is set, so the layout's
     * own type applies.
     */
    private void populateAddressEditText(LinearLayout editLayoutFrom) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int count = editLayoutFrom != null ? editLayoutFrom.getChildCount() : 1;
        for (int i = 0; i < count; i++) {
            TextView value = null;
            if (editLayoutFrom != null) {
                value = (TextView) editLayoutFrom.getChildAt(i).findViewById(R.id.contact_value);
            }
            final View view = inflater.inflate(R.layout.business_profile_contact_item_edit, null);
            EditText edit = (EditText) view.findViewById(R.id.contact_value_edit);
            ImageButton remove = (ImageButton) view.findViewById(R.id.btn_remove);
            ImageView icon = (ImageView) view.findViewById(R.id.contact_icon);
            icon.setImageResource(R.drawable.img_contact_location);
            edit.setHint(getString(R.string.business_profile_form_basic_info_address_title_textview));
            edit.setText(value != null ? value.getText().toString() : "");
            edit.setTag(value != null && !StringFormatter.isNullOrEmpty(value.getTag().toString()) ? value.getTag().toString() : "");
            if (addressEditLayout.getChildCount() <= 0) {
                remove.setVisibility(View.INVISIBLE);
            }
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    view.setVisibility(View.GONE);
                }
            });
            addressEditLayout.addView(view);
        }
    }

    /**
     * Rows may be LinearLayouts holding contact_value_edit, or bare EditTexts. isShown is true
     * only if the row and all its parents are visible, so a row hidden by its remove button gets
     * _destroy "1". Empty rows are skipped. Example: ["0812", hidden "0813" tagged "7", ""] gives
     * {0812, id ""} and {0813, id "7", _destroy "1"}.
     */
    private PhoneAttribute[] loadPhones(LinearLayout parentLayout) {
        List<PhoneAttribute> emailAttributes = new ArrayList<>();
        View child = null;
        EditText editText = null;

        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            child = parentLayout.getChildAt(i);
            if (child instanceof LinearLayout){
                editText = child.findViewById(R.id.contact_value_edit);
            } else if (child instanceof EditText){
                editText = (EditText) child;
            }

            if (editText != null && editText.isShown() && !StringFormatter.isNullOrEmpty(editText.getText().toString())) {
                PhoneAttribute attribute = new PhoneAttribute();
                attribute.setNumber(editText.getText().toString().trim());
                attribute.setId(editText.getTag() != null ? editText.getTag().toString() : "");
                emailAttributes.add(attribute);

            } else if (editText != null && !editText.isShown() && !StringFormatter.isNullOrEmpty(editText.getText().toString())) {
                PhoneAttribute attribute = new PhoneAttribute();
                attribute.setNumber(editText.getText().toString().trim());
                attribute.setId(editText.getTag() != null ? editText.getTag().toString() : "");
                attribute.set_destroy("1");
                emailAttributes.add(attribute);

            }
            // Reset each pass, so that a child of another type cannot reuse the previous row's
            // EditText.
            editText = null;
        }
        return emailAttributes.toArray(new PhoneAttribute[emailAttributes.size()]);
    }

    /**
     * Same rules as loadPhones, with the trimmed text as content.
     */
    private AddressAttribute[] loadAddresses(LinearLayout parentLayout) {
        List<AddressAttribute> emailAttributes = new ArrayList<>();
        View child = null;
        EditText editText = null;

        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            child = parentLayout.getChildAt(i);
            if (child instanceof LinearLayout){
                editText = child.findViewById(R.id.contact_value_edit);
            } else if (child instanceof EditText){
                editText =(EditText) child;
            }
            if (editText != null && editText.isShown() && !StringFormatter.isNullOrEmpty(editText.getText().toString())) {
                AddressAttribute attribute = new AddressAttribute();
                attribute.setContent(editText.getText().toString().trim());
                attribute.setId(editText.getTag() != null ? editText.getTag().toString() : "");



                emailAttributes.add(attribute);
            } else if (editText != null && !editText.isShown() && !StringFormatter.isNullOrEmpty(editText.getText().toString())) {
                AddressAttribute attribute = new AddressAttribute();
                attribute.setContent(editText.getText().toString().trim());
                attribute.setId(editText.getTag() != null ? editText.getTag().toString() : "");
                attribute.set_destroy("1");
                emailAttributes.add(attribute);
            }
            editText = null;
        }
        return emailAttributes.toArray(new AddressAttribute[emailAttributes.size()]);
    }

    /**
     * Same rules as loadPhones, with the trimmed text as content.
     */
    private EmailAttribute[] loadEmails(LinearLayout parentLayout) {
        List<EmailAttribute> emailAttributes = new ArrayList<>();
        View child = null;
        EditText editText = null;

        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            child = parentLayout.getChildAt(i);
            if (child instanceof LinearLayout){
                editText = child.findViewById(R.id.contact_value_edit);
            } else if (child instanceof EditText){
                editText = (EditText) child;
            }
            if (editText != null && editText.isShown() && !StringFormatter.isNullOrEmpty(editText.getText().toString())) {
                EmailAttribute attribute = new EmailAttribute();
                attribute.setContent(editText.getText().toString().trim());
                attribute.setId(editText.getTag() != null ? editText.getTag().toString() : "");
                emailAttributes.add(attribute);
            } else if (editText != null && !editText.isShown() && !StringFormatter.isNullOrEmpty(editText.getText().toString())) {
                EmailAttribute attribute = new EmailAttribute();
                attribute.setContent(editText.getText().toString().trim());
                attribute.setId(editText.getTag() != null ? editText.getTag().toString() : "");
                attribute.set_destroy("1");
                emailAttributes.add(attribute);
            }
            editText = null;
        }
        return emailAttributes.toArray(new EmailAttribute[emailAttributes.size()]);
    }

    /**
     * Returns true for any object that is neither request type. Description is required and fax is
     * not. Rows marked for removal still count toward the email, phone and address minimum of one.
     */
    private boolean isValidBusinessProfileUpdateData(Object requestBody) {
        boolean valid = true;
        if (requestBody instanceof com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody) {
            com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data data = ((com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody) requestBody).getRequest().getData();
            if (StringFormatter.isNullOrEmpty(data.getName()) ||
                    StringFormatter.isNullOrEmpty(data.getDescription()) ||
                    data.getCommunity_id() <= 0 ||
                    data.getBusiness_category_ids() == null || data.getBusiness_category_ids().length <= 0 ||
                    data.getCountry_ids() == null || data.getCountry_ids().length <= 0 ||
                    data.getArea_ids() == null || data.getArea_ids().length <= 0 ||
                    data.getCity_ids() == null || data.getCity_ids().length <= 0 ||
                    data.getEmails_attributes() == null || data.getEmails_attributes().length <= 0 ||
                    data.getPhones_attributes() == null || data.getPhones_attributes().length <= 0 ||
                    data.getAddresses_attributes() == null || data.getAddresses_attributes().length <= 0 ||
                    data.getStateId() == null ||
                    data.getCityId() == null ||
                    data.getDistrictId() == null) {
                valid = false;
            }
        }

        // The update check adds a positive business_profile_id to the create rules.
        if (requestBody instanceof com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody) {
            com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Data data = ((com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody) requestBody).getRequest().getData();
            if (StringFormatter.isNullOrEmpty(data.getName()) ||
                    StringFormatter.isNullOrEmpty(data.getDescription()) ||
                    data.getBusiness_profile_id() <= 0 ||
                    data.getCommunity_id() <= 0 ||
                    data.getBusiness_category_ids() == null || data.getBusiness_category_ids().length <= 0 ||
                    data.getCountry_ids() == null || data.getCountry_ids().length <= 0 ||
                    data.getArea_ids() == null || data.getArea_ids().length <= 0 ||
                    data.getCity_ids() == null || data.getCity_ids().length <= 0 ||
                    data.getEmails_attributes() == null || data.getEmails_attributes().length <= 0 ||
                    data.getPhones_attributes() == null || data.getPhones_attributes().length <= 0 ||
                    data.getAddresses_attributes() == null || data.getAddresses_attributes().length <= 0 ||
                    data.getStateId() == null ||
                    data.getCityId() == null ||
                    data.getDistrictId() == null) {
                valid = false;
            }

        }

        return valid;
    }

    /**
     * Shows one toast for the first failing check, in the same order as the validation. For a
     * create body, a missing state, city or district id reaches the default message, since there
     * is no dedicated branch for them.
     */
    private void showBusinessProfileValidationErrors(Object requestBody) {
        if (requestBody instanceof com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody) {
            com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data data = ((com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody) requestBody).getRequest().getData();
            if (StringFormatter.isNullOrEmpty(data.getName())) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_name), Toast.LENGTH_SHORT).show();
            } else if (StringFormatter.isNullOrEmpty(data.getDescription())) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_description), Toast.LENGTH_SHORT).show();
            } else if (data.getCommunity_id() <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_major_category), Toast.LENGTH_SHORT).show();
            } else if (data.getBusiness_category_ids() == null || data.getBusiness_category_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_sub_category), Toast.LENGTH_SHORT).show();
            } else if (data.getCountry_ids() == null || data.getCountry_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_country), Toast.LENGTH_SHORT).show();
            } else if (data.getArea_ids() == null || data.getArea_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_area), Toast.LENGTH_SHORT).show();
            } else if (data.getCity_ids() == null || data.getCity_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_city), Toast.LENGTH_SHORT).show();
            } else if (data.getEmails_attributes() == null || data.getEmails_attributes().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_email), Toast.LENGTH_SHORT).show();
            } else if (data.getPhones_attributes() == null || data.getPhones_attributes().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_phone), Toast.LENGTH_SHORT).show();
            } else if (data.getAddresses_attributes() == null || data.getAddresses_attributes().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_address), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_default), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestBody instanceof com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody) {
            com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Data data = ((com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody) requestBody).getRequest().getData();
            if (StringFormatter.isNullOrEmpty(data.getName())) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_name), Toast.LENGTH_SHORT).show();
            } else if (StringFormatter.isNullOrEmpty(data.getDescription())) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_description), Toast.LENGTH_SHORT).show();
            } else if (data.getBusiness_profile_id() <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_id), Toast.LENGTH_SHORT).show();
            } else if (data.getCommunity_id() <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_major_category), Toast.LENGTH_SHORT).show();
            } else if (data.getBusiness_category_ids() == null || data.getBusiness_category_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_sub_category), Toast.LENGTH_SHORT).show();
            } else if (data.getCountry_ids() == null || data.getCountry_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_country), Toast.LENGTH_SHORT).show();
            } else if (data.getArea_ids() == null || data.getArea_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_area), Toast.LENGTH_SHORT).show();
            } else if (data.getCity_ids() == null || data.getCity_ids().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_city), Toast.LENGTH_SHORT).show();
            } else if (data.getEmails_attributes() == null || data.getEmails_attributes().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_email), Toast.LENGTH_SHORT).show();
            } else if (data.getPhones_attributes() == null || data.getPhones_attributes().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_phone), Toast.LENGTH_SHORT).show();
            } else if (data.getAddresses_attributes() == null || data.getAddresses_attributes().length <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_address), Toast.LENGTH_SHORT).show();
            } else if(data.getStateId() == null || data.getStateId().length() <=0){
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_area), Toast.LENGTH_SHORT).show();
            } else if(data.getCityId() == null || data.getCityId().length() <= 0) {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_city), Toast.LENGTH_SHORT).show();
            }else if(data.getDistrictId() == null || data.getDistrictId().length() <= 0){
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_no_district), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.business_profile_form_validation_error_bp_default), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the add button whenever a response object exists, even with a failure status. An empty
     * list gets the no-services text, and a missing body or failure status gets the server-error
     * text.
     */
    private void setupBusinessProfileServicesView(com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody services) {
        if (services != null && services.getResponse() != null) {
            serviceAddButton.setVisibility(View.VISIBLE);
            serviceProgressBar.setVisibility(View.GONE);

            if (services.getResponse().getStatus() == 200) {
                // success load service
                Service[] allServices = services.getResponse().getData().getService();
                if (allServices != null && allServices.length > 0) {
                    // Tapping a service image opens it full screen through
                    // downloadAndShowImageZoomable.
                    ServiceAdapter adapter = new ServiceAdapter(this, allServices, new ImageZoomListener() {
                        @Override
                        public void zoomImage(String imageUrl) {
                            BusinessProfileFormActivity.this.downloadAndShowImageZoomable(imageUrl);
                        }
                    });
                    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    serviceRecyclerView.setLayoutManager(manager);
                    serviceRecyclerView.setAdapter(adapter);
                    // Off because the list sits in the page's ScrollView, so it scrolls with the
                    // page instead of on its own.
                    serviceRecyclerView.setNestedScrollingEnabled(false);
                    adapter.notifyDataSetChanged();
                    serviceRecyclerView.setVisibility(View.VISIBLE);
                    serviceNoServiceTextView.setVisibility(View.GONE);
                } else {
                    serviceRecyclerView.setVisibility(View.GONE);
                    serviceNoServiceTextView.setText(getString(R.string.business_profile_form_services_error_no_services_textview));
                    serviceNoServiceTextView.setVisibility(View.VISIBLE);
                }
            } else {
                // error status from server
                serviceNoServiceTextView.setText(getString(R.string.business_profile_form_services_error_from_server));
                serviceProgressBar.setVisibility(View.GONE);
                serviceRecyclerView.setVisibility(View.GONE);
                serviceNoServiceTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // no usable response from server
            serviceNoServiceTextView.setText(getString(R.string.business_profile_form_services_error_from_server));
            serviceProgressBar.setVisibility(View.GONE);
            serviceRecyclerView.setVisibility(View.GONE);
            serviceNoServiceTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores parentCategoryId even on failure, so the reload button can ask for the same id again.
     */
    private void setupSubCategorySpinner(com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody categories, int parentCategoryId) {
        subCategoryProgressBar.setVisibility(View.GONE);
        this.parentCategoryId = parentCategoryId;

        if (categories != null && categories.getResponse() != null && categories.getResponse().getStatus() == 200) {
            // success handing get parent categories
            Category[] categoryList = categories.getResponse().getData().getCategories();
            ArrayList<Category> cat = new ArrayList<>();
            // The array is copied into a new ArrayList for the adapter.
            Collections.addAll(cat, categoryList);
            categoryAdapter = new CategoryAutoCompleteAdapter(
                    BusinessProfileFormActivity.this,
                    R.layout.dropdown_category_item,
                    R.id.category_name_textview,
                    cat
            );
            // The adapter is told which major category its items belong to, taken from the
            // spinner's current selection.
            categoryAdapter.setParentCategory((ParentCategory) businessProfileMajorCategoriesEdit.getSelectedItem());
            businessProfileCategoriesSpinner.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();

        } else {
            // error response message from server
            Toast.makeText(BusinessProfileFormActivity.this, getString(R.string.business_profile_form_toast_failed_get_category_message), Toast.LENGTH_LONG).show();
            // The reload button stays until it is pressed, which hides it and tries again.
            businessProfileSubCategoriesReloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the data or any of its three lists is null, only the reload button appears. The fields
     * are re-enabled and the progress bar hidden in every case, so a failed load still lets the
     * user type.
     */
    private void setupLocationAutoComplete(Location locationData) {
        if (locationData == null || locationData.getCountries() == null || locationData.getStates() == null || locationData.getCities() == null) {
            businessProfileLocationReloadButton.setVisibility(View.VISIBLE);
        } else {
            // successful load location data

            SharedPreferenceUtil.saveLocationNewList(this, locationData);
            LocationItem[] country = locationData.getCountries();
            LocationItem[] state = locationData.getStates();
            LocationItem[] city = locationData.getCities();
            // locState and locCity are set before the profile load starts, because its reply
            // handling iterates them.
            locState = state;
            locCity = city;
            // Zero means create mode, or that onCreate has not read the id yet. In that case
            // onCreate starts the load itself.
            if (businessProfileId != 0) {
                setupLoadingBusinessProfile(businessProfileId);
            }

            this.countryArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, country);
            // Keeps an area only if its country is among the chosen countries, it is not already a
            // token, and its name contains the typed text in any case. Example: with country 1
            // chosen, typing "ja" shows unchosen areas of country 1 whose names contain "ja".
            this.stateArrayAdapter = new FilteredArrayAdapter<LocationItem>(this, android.R.layout.simple_dropdown_item_1line, state) {
                @Override
                protected boolean keepObject(LocationItem loc, String mask) {
                    int[] countryIds = LocationHelper.getIdsFromLocationList(businessProfileCountryEdit.getObjects());
                    int[] stateIds = LocationHelper.getIdsFromLocationList(businessProfileAreaEdit.getObjects());
                    return ArrayHelper.isContain(countryIds, loc.getCountry_id()) &&
                            !ArrayHelper.isContain(stateIds, loc.getId()) &&
                            loc.getName().toLowerCase().contains(mask.toLowerCase());
                }
            };
            // Keeps a city only if its area is among the chosen areas, it is not chosen yet, and
            // its name contains the typed text in any case.
            this.cityArrayAdapter = new FilteredArrayAdapter<LocationItem>(this, android.R.layout.simple_dropdown_item_1line, city) {
                @Override
                protected boolean keepObject(LocationItem loc, String mask) {
                    int[] stateIds = LocationHelper.getIdsFromLocationList(businessProfileAreaEdit.getObjects());
                    int[] cityIds = LocationHelper.getIdsFromLocationList(businessProfileCityEdit.getObjects());
                    return ArrayHelper.isContain(stateIds, loc.getArea_id()) &&
                            !ArrayHelper.isContain(cityIds, loc.getId()) &&
                            loc.getName().toLowerCase().contains(mask.toLowerCase());


                }
            };
            this.stateArrayAdapterBp = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, state);
            // Same city filter, keyed to the single state and city tokens instead of the
            // multi-token fields.
            this.cityArrayAdapterBp = new FilteredArrayAdapter<LocationItem>(this, android.R.layout.simple_dropdown_item_1line, city) {
                @Override
                protected boolean keepObject(LocationItem loc, String mask) {
                    int[] stateIds = LocationHelper.getIdsFromLocationList(locTokenStateBp.getObjects());
                    int[] cityIds = LocationHelper.getIdsFromLocationList(locTokenCityBp.getObjects());
                    return ArrayHelper.isContain(stateIds, loc.getArea_id()) &&
                            !ArrayHelper.isContain(cityIds, loc.getId()) &&
                            loc.getName().toLowerCase().contains(mask.toLowerCase());
                }
            };


            // Each adapter goes to its field, and notifyDataSetChanged refreshes any dropdown
            // already open.
            businessProfileCountryEdit.setAdapter(countryArrayAdapter);
            this.countryArrayAdapter.notifyDataSetChanged();
            businessProfileAreaEdit.setAdapter(stateArrayAdapter);
            this.stateArrayAdapter.notifyDataSetChanged();
            businessProfileCityEdit.setAdapter(cityArrayAdapter);
            this.cityArrayAdapter.notifyDataSetChanged();

            locTokenStateBp.setAdapter(stateArrayAdapterBp);
            this.stateArrayAdapterBp.notifyDataSetChanged();
            this.locTokenCityBp.setAdapter(cityArrayAdapterBp);
            this.cityArrayAdapterBp.notifyDataSetChanged();
        }

        businessProfileCountryEdit.setEnabled(true);
        businessProfileAreaEdit.setEnabled(true);
        businessProfileCityEdit.setEnabled(true);
        // The state token field is enabled here. City becomes usable once a state is chosen and
        // its filter has matches; district is enabled by the city listener.
        locTokenStateBp.setEnabled(true);
        locationProgressBar.setVisibility(View.GONE);
    }

    // Shows an image in a full-screen zoomable dialog
    public void downloadAndShowImageZoomable(String imgUrl) {

        // A margin of 0 makes the dialog as large as the display.
        final int MARGIN_ZOOM_IMAGE_DIALOG = 0;

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_zoomable);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.getWindow().setLayout(width - MARGIN_ZOOM_IMAGE_DIALOG, height - MARGIN_ZOOM_IMAGE_DIALOG);
        dialog.setCancelable(true);

        GestureImageView imageView = (GestureImageView) dialog.findViewById(R.id.zoomable_imageview);
        // Loads the image asynchronously into the gesture view, which handles pinch and pan. The
        // placeholder shows until the load ends, and the same image is shown if it fails.
        Picasso.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.img_button_imgupload)
                .error(R.drawable.img_button_imgupload)
                .into(imageView);

        dialog.show();

    }

    /**
     * Fetches basic info. A usable body goes to setupBusinessProfileBasicView, after which the
     * state, city and district labels and the cached bank strings are set. A transport failure,
     * an HTTP error or an empty body ends in the null-response branch of that method.
     */
    private void getBusinessProfile(int businessProfileId) {

        ApiService
                .Factory
                .getInstance(VersionUtil.isReleaseMode(this))
                .getBusinessProfileBasicInfo(
                        SharedPreferenceUtil.getMobileToken(BusinessProfileFormActivity.this),
                        businessProfileId,
                        SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> response) {

                        // A non-2xx reply skips to the null branch of
                        // setupBusinessProfileBasicView.
                        if (response.isSuccessful()){
                            // A status on the body means suspension info: it is stored in the
                            // saved profile, and the task restarts at DashboardActivity with the
                            // error text.
                            if (response.body() != null && response.body().getStatus() != null){
                                Login log = SharedPreferenceUtil.getProfile(BusinessProfileFormActivity.this);
                                SuspendInfo val = new SuspendInfo();
                                val.setStatus_active(response.body().getStatus());
                                val.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                val.setReason_banned(response.body().getReason_banned());
                                log.setIs_suspended(val);

                                SharedPreferenceUtil.setProfile(log, BusinessProfileFormActivity.this);
                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                intent.putExtra("error", response.body().getError());
                                startActivity(intent);
                                finishAffinity();

                            } else if (response.body() == null) {
                                setupBusinessProfileBasicView(null, "after_calling_get");
                            } else {
                                com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.Response resp = response.body().getResponse();
                                // Without a response object, a non-null error is shown and the
                                // screen closes. With neither, nothing happens.
                                if (resp != null){
                                    com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody businessProfiles = response.body();
                                    // The view is filled first. The labels set below then run the
                                    // same lookups again on the same arrays, and the bank strings
                                    // are cached only after that.
                                    setupBusinessProfileBasicView(businessProfiles, "after_calling_get");
                                    // Without data the method stops here, so the cached bank
                                    // strings keep their values from the last load.
                                    if (resp.getData() == null) {
                                        return;
                                    }

                                    // The area and city ids are matched against the cached arrays
                                    // in the same way setupBusinessProfileBasicView does.
                                    if (businessProfiles.getResponse().getData().getBusiness_profile().getArea_id() != null) {
                                        for (LocationItem item: locState) {
                                            if (item.getId() == Integer.valueOf(businessProfiles.getResponse().getData().getBusiness_profile().getArea_id())) {
                                                txtStateBp.setText(item.getName() + "");
                                                txtStateBp.setChips();
                                                break;
                                            }
                                        }
                                    }

                                    if (businessProfiles.getResponse().getData().getBusiness_profile().getCity_id() != null) {
                                        for (LocationItem item: locCity) {
                                            if (item.getId() == Integer.valueOf(businessProfiles.getResponse().getData().getBusiness_profile().getCity_id())) {
                                                txtCityBp.setText(item.getName() + "");
                                                txtCityBp.setChips();
                                                break;
                                            }
                                        }
                                    }

                                    if (businessProfiles.getResponse().getData().getBusiness_profile().getDistrict_name() != null) {
                                        txtDistrictBp.setText(businessProfiles.getResponse().getData().getBusiness_profile().getDistrict_name() + "");
                                        txtDistrictBp.setChips();
                                    }else {
                                        // With no district name, a red placeholder shows, like the
                                        // state and city cases.
                                        txtDistrictBp.setText("Wajib isi");
                                        txtDistrictBp.setTextColor(ContextCompat.getColor(BusinessProfileFormActivity.this, R.color.red_point_label));
                                    }

                                        if (businessProfiles.getResponse().getData() != null) {
                                            // The cached strings are what the EDIT form later puts
                                            // into the locked bank fields.
                                            bankaccount = businessProfiles.getResponse().getData().getBusiness_profile().getAccount_name();
                                            bankaccountnum = businessProfiles.getResponse().getData().getBusiness_profile().getAccount_no();
                                            bankname = businessProfiles.getResponse().getData().getBusiness_profile().getBank_name();
                                            bankbranch = businessProfiles.getResponse().getData().getBusiness_profile().getBank_branch();
                                        } else {
                                            bankaccount = "";
                                            bankaccountnum = "";
                                            bankname = "";
                                            bankbranch = "";
                                        }

                                } else if (response.body().getError() != null) {
                                    Toast.makeText(BusinessProfileFormActivity.this, response.body().getError().toString(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                            }
                        } else {
                            setupBusinessProfileBasicView(null, "after_calling_get");
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        setupBusinessProfileBasicView(null, "after_calling_get");
                    }
                });

    }

    /**
     * Builds the multipart map for the profile update and sends it. Bank info goes in its own
     * call, and only after the password check and when all four bank fields hold text; one empty
     * field skips that call entirely.
     */
    private void updateBusinessProfile(com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.RequestBody businessProfileRequest, File configImage) {
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.update.Data data = businessProfileRequest.getRequest().getData();

        Map<String, okhttp3.RequestBody> requestBodyMap = new HashMap<>();
        // Each text field becomes a multipart part keyed by a bracketed name such as
        // request[data][name].
        requestBodyMap.put("request[mobile_token]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), businessProfileRequest.getRequest().getMobile_token()));
        requestBodyMap.put("request[version]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), businessProfileRequest.getRequest().getVersion()));
        if (configImage != null && configImage.exists()) {
            // The key closes the part name's quote and adds a filename attribute. For logo.jpg the
            // header reads name="request[data][business_logo]"; filename="logo.jpg", so the part
            // is received as a file upload.
            requestBodyMap.put("request[data][business_logo]\"; filename=\"" + configImage.getName(), okhttp3.RequestBody.create(MediaType.parse("image/*"), configImage));
        }
        requestBodyMap.put("request[data][business_profile_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(data.getBusiness_profile_id())));
        requestBodyMap.put("request[data][name]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getName()));
        requestBodyMap.put("request[data][description]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getDescription()));
        requestBodyMap.put("request[data][community_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(data.getCommunity_id())));
        requestBodyMap.put("request[data][fax]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getFax()));
        // The state, city and district ids go as strings. Validation has already made sure they
        // are not null.
        requestBodyMap.put("request[data][area_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getStateId()));
        requestBodyMap.put("request[data][city_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getCityId()));
        requestBodyMap.put("request[data][district_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getDistrictId()));

        // Rows are numbered by their position in the array, including rows marked for removal.
        // Example: [{id "5", a}, {id "", b}] gives [0][id]=5, [0][content]=a, [1][id]=,
        // [1][content]=b. A _destroy part is added only when the value is "1".
        EmailAttribute emailAttribute[] = businessProfileRequest.getRequest().getData().getEmails_attributes();
        if (emailAttribute.length > 0) {
            for (int i = 0; i < emailAttribute.length; i++) {
                requestBodyMap.put("request[data][emails_attributes][" + i + "][id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), emailAttribute[i].getId()));
                requestBodyMap.put("request[data][emails_attributes][" + i + "][content]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), emailAttribute[i].getContent()));
                if (!StringFormatter.isNullOrEmpty(emailAttribute[i].get_destroy()) && emailAttribute[i].get_destroy().equals("1"))
                    requestBodyMap.put("request[data][emails_attributes][" + i + "][_destroy]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), emailAttribute[i].get_destroy()));
            }
        }

        // Phones follow the same numbering, with number in place of content.
        PhoneAttribute[] pnpAttribute = businessProfileRequest.getRequest().getData().getPhones_attributes();
        if (pnpAttribute.length > 0) {
            for (int i = 0; i < pnpAttribute.length; i++) {
                requestBodyMap.put("request[data][phones_attributes][" + i + "][id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), pnpAttribute[i].getId()));
                requestBodyMap.put("request[data][phones_attributes][" + i + "][number]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), pnpAttribute[i].getNumber()));
                if (!StringFormatter.isNullOrEmpty(pnpAttribute[i].get_destroy()) && pnpAttribute[i].get_destroy().equals("1"))
                    requestBodyMap.put("request[data][phones_attributes][" + i + "][_destroy]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), pnpAttribute[i].get_destroy()));
            }
        }

        // Addresses follow the same numbering and fields as emails.
        AddressAttribute addAttribute[] = businessProfileRequest.getRequest().getData().getAddresses_attributes();
        if (addAttribute.length > 0) {
            for (int i = 0; i < addAttribute.length; i++) {
                requestBodyMap.put("request[data][addresses_attributes][" + i + "][id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), addAttribute[i].getId()));
                requestBodyMap.put("request[data][addresses_attributes][" + i + "][content]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), addAttribute[i].getContent()));
                if (!StringFormatter.isNullOrEmpty(addAttribute[i].get_destroy()) && addAttribute[i].get_destroy().equals("1"))
                    requestBodyMap.put("request[data][addresses_attributes][" + i + "][_destroy]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), addAttribute[i].get_destroy()));
            }
        }

        // The id arrays go as separate call parameters, with district and sub district arrays from
        // data and null for the eighth argument.
        int[] country_ids = data.getCountry_ids();
        int[] area_ids = data.getArea_ids();
        int[] city_ids = data.getCity_ids();
        int[] business_category_ids = data.getBusiness_category_ids();

        // The profile reply goes to setupBusinessProfileBasicView as an update. The bank request
        // below is sent at the same time and does not wait for this reply.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .updateBusinessProfileBasicInfo(requestBodyMap, country_ids, area_ids, city_ids, data.getDistrict_ids(),
                        data.getSub_district_ids(), business_category_ids, null, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(basicInfoCallback("after_calling_update"));

        // TextUtils.isEmpty is true for null and for zero-length text. The fields are enabled only
        // after the password check.
        if (businessProfileEditBankInfoTxtBankName.isEnabled()
                && !TextUtils.isEmpty(businessProfileEditBankInfoTxtBankName.getText())
                && !TextUtils.isEmpty(businessProfileEditBankInfoTxtBankAccount.getText())
                && !TextUtils.isEmpty(businessProfileEditBankInfoTxtBankBranch.getText())
                && !TextUtils.isEmpty(businessProfileEditBankInfoTxtBankAccountNumber.getText())
        ) {
            // The four bank fields as typed, unchanged, sent for the current profile id.
            com.brarizo.sejasaapp.model.v2.base.businessprofile.request.updatebank.RequestBody body = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.updatebank.RequestBody();
            BankInfo bankInfo = new BankInfo();
            bankInfo.setAccount_name(businessProfileEditBankInfoTxtBankAccount.getText().toString());
            bankInfo.setAccount_no(businessProfileEditBankInfoTxtBankAccountNumber.getText().toString());
            bankInfo.setBank_branch(businessProfileEditBankInfoTxtBankBranch.getText().toString());
            bankInfo.setBank_name(businessProfileEditBankInfoTxtBankName.getText().toString());
            body.setBusiness_profile(bankInfo);

            ApiService.Factory
                    .getInstance(VersionUtil.isReleaseMode(this))
                    .updateBankInfo(businessProfileRequest.getRequest().getMobile_token(),
                            businessProfileRequest.getRequest().getData().getBusiness_profile_id(),
                            SharedPreferenceUtil.getOneSignalUserId(this),
                            body
                    )
                    .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody>() {
                        @Override
                        public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> response) {
                            // A status on the body is treated as suspension info, the same way as
                            // in the other callbacks.
                            if (response.body()!= null && response.body().getStatus() != null){
                                Login log = SharedPreferenceUtil.getProfile(BusinessProfileFormActivity.this);
                                SuspendInfo val = new SuspendInfo();
                                val.setStatus_active(response.body().getStatus());
                                val.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                val.setReason_banned(response.body().getReason_banned());
                                log.setIs_suspended(val);

                                SharedPreferenceUtil.setProfile(log, BusinessProfileFormActivity.this);
                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                intent.putExtra("error", response.body().getError());
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                // On success the cached strings take the values from the reply, so
                                // the next EDIT shows them. The check after it is a separate if
                                // and logs an error when there is one.
                                if (response.body()!=null && StringFormatter.isNullOrEmpty(response.body().getError())){
                                    Log.d("UPDATE_BANK_INFO", "SUCCESS");
                                    bankaccount = response.body().getAccount_name();
                                    bankaccountnum = response.body().getAccount_no();
                                    bankname = response.body().getBank_name();
                                    bankbranch = response.body().getBank_branch();
                                } if (response.body() != null && !StringFormatter.isNullOrEmpty(response.body().getError())){
                                    Log.d("UPDATE_BANK_INFO", "FAILED : " + response.body().getError());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> call, Throwable t) {
                            // Network failures are only logged, with no message to the user.
                            Log.d("UPDATE_BANK_INFO", "FAILED : " + t.getLocalizedMessage());
                        }
                    });
        }

    }

    /**
     * The progress dialog is dismissed first in both callbacks. On success the list is stored and
     * the form of the given type is built; any failure shows a toast for that type and builds no
     * form.
     */
    private void getParentCategoriesAutoComplete(String type) {
        ApiService
                .Factory
                .getInstance(VersionUtil.isReleaseMode(this))
                .getParentCategories(
                        SharedPreferenceUtil.getMobileToken(this),
                        SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> response) {

                        com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody majorCategoriesResponse = response.body();
                        dismissProgressDialog();

                        if (response.body() != null && response.body().getStatus() !=null){
                            Login log = SharedPreferenceUtil.getProfile(BusinessProfileFormActivity.this);
                            SuspendInfo val = new SuspendInfo();
                            val.setStatus_active(response.body().getStatus());
                            val.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            val.setReason_banned(response.body().getReason_banned());
                            log.setIs_suspended(val);

                            SharedPreferenceUtil.setProfile(log, BusinessProfileFormActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            // RESULT_CANCELED is set here as well, before finishAffinity closes
                            // the task's activities.
                            setResult(Activity.RESULT_CANCELED);
                            finishAffinity();
                        } else {
                            // A non-2xx reply, a missing body or a missing response object all
                            // give the toast for the given type.
                            if (response.isSuccessful() && majorCategoriesResponse != null && majorCategoriesResponse.getResponse() != null) {

                                if (majorCategoriesResponse.getResponse().getStatus() == 200) {
                                    // success
                                    SharedPreferenceUtil.setMajorCategoryList(
                                            BusinessProfileFormActivity.this,
                                            majorCategoriesResponse.getResponse().getData().getParent_categories());

                                    if (type.equals("EDIT"))
                                        setupBusinessProfileBasicForm("EDIT");
                                    else
                                        setupBusinessProfileBasicForm("CREATE");
                                } else {
                                    // response not 200 (success)
                                    if (type.equals("EDIT"))
                                        Toast.makeText(
                                                BusinessProfileFormActivity.this,
                                                getString(R.string.business_profile_form_services_error_load_major_category_edit),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    else
                                        Toast.makeText(
                                                BusinessProfileFormActivity.this,
                                                getString(R.string.business_profile_form_services_error_load_major_category_save),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                }
                            } else {

                                //null response cases
                                if (type.equals("EDIT"))
                                    Toast.makeText(
                                            BusinessProfileFormActivity.this,
                                            getString(R.string.business_profile_form_services_error_load_major_category_edit),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                else
                                    Toast.makeText(
                                            BusinessProfileFormActivity.this,
                                            getString(R.string.business_profile_form_services_error_load_major_category_save),
                                            Toast.LENGTH_SHORT)
                                            .show();
                            }
                        }



                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> call, Throwable t) {

                        dismissProgressDialog();
                        if (type.equals("EDIT"))
                            Toast.makeText(
                                    BusinessProfileFormActivity.this,
                                    getString(R.string.business_profile_form_services_error_load_major_category_edit),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        else
                            Toast.makeText(
                                    BusinessProfileFormActivity.this,
                                    getString(R.string.business_profile_form_services_error_load_major_category_save),
                                    Toast.LENGTH_SHORT)
                                    .show();
                    }
                });

    }

    /**
     * The body, or null for an HTTP error or a failure, goes to setupLocationAutoComplete, which
     * shows the reload button when data is missing.
     */
    private void getLocationAutoCompleteData() {
        String mobileToken = SharedPreferenceUtil.getMobileToken(this);

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .getLocationList(mobileToken, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<Location>() {
                    @Override
                    public void onResponse(Call<Location> call, retrofit2.Response<Location> response) {
                        Location locationData = response.body();
                        setupLocationAutoComplete(locationData);
                    }

                    @Override
                    public void onFailure(Call<Location> call, Throwable t) {
                        setupLocationAutoComplete(null);
                    }
                });

    }

    /**
     * Builds the same multipart map as the update, without business_profile_id. Each contact is
     * sent with only its content or number, with no id and no _destroy part. The reply goes
     * through setupBusinessProfileBasicView as a create.
     */
    private void createBusinessProfile(com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.RequestBody businessProfileRequest, File configImage) {
        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.create.Data data = businessProfileRequest.getRequest().getData();

        Map<String, okhttp3.RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("request[mobile_token]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), businessProfileRequest.getRequest().getMobile_token()));
        requestBodyMap.put("request[version]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), businessProfileRequest.getRequest().getVersion()));
        if (configImage != null && configImage.exists()) {
            requestBodyMap.put("request[data][business_logo]\"; filename=\"" + configImage.getName(), okhttp3.RequestBody.create(MediaType.parse("image/*"), configImage));
        }
        requestBodyMap.put("request[data][name]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getName()));
        requestBodyMap.put("request[data][description]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getDescription()));
        requestBodyMap.put("request[data][community_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(data.getCommunity_id())));

        requestBodyMap.put("request[data][fax]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getFax()));
        requestBodyMap.put("request[data][area_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getStateId()));
        requestBodyMap.put("request[data][city_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getCityId()));
        requestBodyMap.put("request[data][district_id]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), data.getDistrictId()));

        EmailAttribute emailAttribute[] = businessProfileRequest.getRequest().getData().getEmails_attributes();
        if (emailAttribute.length > 0) {
            for (int i = 0; i < emailAttribute.length; i++) {
                // Contacts are numbered by array position, starting at 0, for example
                // request[data][emails_attributes][0][content].
                requestBodyMap.put("request[data][emails_attributes][" + i + "][content]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), emailAttribute[i].getContent()));
            }
        }

        PhoneAttribute[] pnpAttribute = businessProfileRequest.getRequest().getData().getPhones_attributes();
        if (pnpAttribute.length > 0) {
            for (int i = 0; i < pnpAttribute.length; i++) {
                requestBodyMap.put("request[data][phones_attributes][" + i + "][number]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), pnpAttribute[i].getNumber()));
            }
        }

        AddressAttribute addAttribute[] = businessProfileRequest.getRequest().getData().getAddresses_attributes();
        if (addAttribute.length > 0) {
            for (int i = 0; i < addAttribute.length; i++) {
                requestBodyMap.put("request[data][addresses_attributes][" + i + "][content]", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), addAttribute[i].getContent()));
            }
        }

        int[] country_ids = data.getCountry_ids();
        int[] area_ids = data.getArea_ids();
        int[] city_ids = data.getCity_ids();
        int[] business_category_ids = data.getBusiness_category_ids();

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .createBusinessProfileBasicInfo(requestBodyMap, country_ids, area_ids, city_ids, data.getDistrict_ids(),
                        data.getSub_district_ids(), business_category_ids, null, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(basicInfoCallback("after_calling_create"));
    }

    /**
     * Hands a create or update answer to setupBusinessProfileBasicView; a transport failure or an
     * HTTP error ends in its null-response branch.
     */
    private Callback<ResponseBody> basicInfoCallback(String afterCallType) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-2xx reply, so such a reply reaches the
                // no-body branch.
                setupBusinessProfileBasicView(response.body(), afterCallType);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setupBusinessProfileBasicView(null, afterCallType);
            }
        };
    }

    /**
     * A body without status, or a null body, goes to setupBusinessProfileServicesView. A status
     * starts the suspension flow instead.
     */
    private void getServices(int businessProfileId) {

        ApiService
                .Factory
                .getInstance(VersionUtil.isReleaseMode(this))
                .getBusinessProfileServices(
                        SharedPreferenceUtil.getMobileToken(BusinessProfileFormActivity.this),
                        businessProfileId
                )
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody> response) {
                        if (response.body()!=null && response.body().getStatus()!=null){
                            Login log = SharedPreferenceUtil.getProfile(BusinessProfileFormActivity.this);
                            SuspendInfo val = new SuspendInfo();
                            val.setStatus_active(response.body().getStatus());
                            val.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            val.setReason_banned(response.body().getReason_banned());
                            log.setIs_suspended(val);

                            SharedPreferenceUtil.setProfile(log, BusinessProfileFormActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody serviceResponse = response.body();
                            setupBusinessProfileServicesView(serviceResponse);
                        }

                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody> call, Throwable t) {

                        t.printStackTrace();
                        setupBusinessProfileServicesView(null);
                    }
                });
    }

    /**
     * A status on the body starts the suspension flow and sets RESULT_CANCELED. Any other reply,
     * including a null body, goes to setupSubCategorySpinner with the requested id.
     */
    private void getCategoriesByParentId(int parentCategoryId, String mobileToken) {
        ApiService
                .Factory
                .getInstance(VersionUtil.isReleaseMode(this))
                .getCategoriesByParentId(parentCategoryId, mobileToken, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody> response) {
                        if (response.body()!= null && response.body().getStatus()!=null){
                            Login log = SharedPreferenceUtil.getProfile(BusinessProfileFormActivity.this);
                            SuspendInfo val = new SuspendInfo();
                            val.setStatus_active(response.body().getStatus());
                            val.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            val.setReason_banned(response.body().getReason_banned());
                            log.setIs_suspended(val);

                            SharedPreferenceUtil.setProfile(log, BusinessProfileFormActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            setResult(Activity.RESULT_CANCELED);
                            finishAffinity();
                        } else {

                            com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody categories = response.body();
                            setupSubCategorySpinner(categories,parentCategoryId);
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody> call, Throwable t) {
                        setupSubCategorySpinner(null, parentCategoryId);
                    }
                });
    }

    /**
     * A blocking progress dialog covers the fetch, and every branch below dismisses it. Only a 200
     * reply with at least one district replaces locDistrict and the adapter; an empty list keeps
     * the previous adapter and shows a toast.
     */
    private void getDistrictByCityId(String cityId) {
        showProgressDialog();
        ApiService.Factory
                .getInstance(VersionUtil.isReleaseMode(this))
                .getLocationDistrict(
                        cityId,
                        SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<LocationItem[]>() {
                    @Override
                    public void onResponse(Call<LocationItem[]> call, Response<LocationItem[]> response) {
                        if (response.body() != null && response.code() == 200) {
                            if (response.body().length > 0) {

                                locDistrict = response.body();
                                setupArrayAdapter();
                                dismissProgressDialog();
                            } else {
                                Toast.makeText(BusinessProfileFormActivity.this, getString(R.string.msg_empty_kecamatan), Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
                            }
                        } else {
                            Toast.makeText(BusinessProfileFormActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<LocationItem[]> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(BusinessProfileFormActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Installs the districts as the district field's adapter, then adds as a token the first
     * district whose name equals the read-only district label in any case. This is how EDIT gets
     * its district token back. Example: label "x" matches item "X".
     */
    private void setupArrayAdapter() {
        districtArrayAdapterBp = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, locDistrict);
        this.locTokenDistrictBp.setAdapter(districtArrayAdapterBp);
        districtArrayAdapterBp.notifyDataSetChanged();

        for (LocationItem item : locDistrict) {
            if (String.valueOf(txtDistrictBp.getText().toString()).equalsIgnoreCase(item.getName())) {
                locTokenDistrictBp.addObjectAsync(item);
                break;
            }
        }
    }

    /**
     * Checks state, city and district in that order. Only the first empty one gets an inline error
     * and the focus. Any text counts, including typed text not yet made into a token; such text
     * passes here but gives no id, and the later validation rejects it.
     */
    public boolean checkEditAddressBp(){
        String state = locTokenStateBp.getText().toString();
        String city = locTokenCityBp.getText().toString();
        String district = locTokenDistrictBp.getText().toString();
        boolean isValidState = false;

        if(state.isEmpty()){
            locTokenStateBp.setError(getString(R.string.msg_validation_state_mandatory));
            locTokenStateBp.requestFocus();
        }else if(city.isEmpty()){
            locTokenCityBp.setError(getString(R.string.msg_validation_city_mandatory));
            locTokenCityBp.requestFocus();
        }else if(district.isEmpty()){
            locTokenDistrictBp.setError(getString(R.string.msg_validation_district_mandatory));
            locTokenDistrictBp.requestFocus();
        }else{
            isValidState = true;
        }
        return isValidState;
    }

    /**
     * The scroll is posted so it runs after layout, when viewFocus has its final bottom. Called
     * during onCreate, getBottom would otherwise still be 0 and the page would not move.
     */
    private final void focusOnView(){
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, viewFocus.getBottom());
            }
        });
    }
}
