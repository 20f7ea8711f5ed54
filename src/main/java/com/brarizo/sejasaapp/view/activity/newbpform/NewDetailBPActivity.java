/*
 * Shows one business profile read-only, loaded from the API, and opens edit screens for its
 * details, documents and portfolio. onCreate reads the profile id from the launch extras and calls
 * getBusinessProfile. That method shows a shimmer, runs a Retrofit call and routes the answer:
 * session or account-status answers leave the screen, and profile data goes to
 * setupBusinessProfileBasicView. That method fills every view and wires the edit buttons to the
 * profile just loaded. Each edit screen is started for a result, a successful return reloads the
 * profile by the id it sends back, and the updated and created flags decide whether leaving
 * returns BP_UPDATED to the caller.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.AlbumDetailAdapter;
import com.brarizo.sejasaapp.controller.DocVerificationAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Email;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Phone;
import com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseTag;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.smartlook.sdk.smartlook.Smartlook;
import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that displays a business profile and relaunches itself on data through
 * getBusinessProfile; all view fields are filled by ButterKnife in onCreate and must not be
 * touched before that.
 */
public class NewDetailBPActivity extends BaseActivity {

    @BindView(R.id.activity_business_profile_form)
    RelativeLayout detailLayout;
    @BindView(R.id.rec_doc_ver)
    RecyclerView rvDocVerification;
    @BindView(R.id.rec_album)
    RecyclerView rvAlbum;
    @BindView(R.id.view_detail)
    LinearLayout viewLayout;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.txt_verification_status)
    TextView txtVerificationSts;
    @BindView(R.id.layout_not_found_document)
    LinearLayout nfdocument;

    @BindView(R.id.layout_not_found_portofolio)
    LinearLayout nfPortofolio;

    @BindView(R.id.txt_verified_warning)
    TextView btnEditDocWarning;

    @BindView(R.id.txt_bp_category)
    TextView txtBpCategory;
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
     * Pull-to-refresh wrapper; its spinner is stopped only by showLoading(false), so every load
     * path has to end there.
     */
    @BindView(R.id.activity_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefres;
    @BindView(R.id.img_business_profile_logo)
    CircleImageView imgBpLogo;
    @BindView(R.id.txt_bp_name)
    TextView txtBpName;
    @BindView(R.id.loading_detail)
    ShimmerFrameLayout loadingShimmer;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.txt_bp_description)
    TextView txtBpDesc;

    @BindView(R.id.txt_bp_address)
    TextView txtBpAddress;
    @BindView(R.id.txt_bp_state_address)
    TextView txtBpAreaAddress;
    @BindView(R.id.txt_bp_city_address)
    TextView txtBpCityAddress;
    @BindView(R.id.txt_bp_district_address)
    TextView txtBpDistrictAddress;
    /**
     * Edit buttons; their click listeners are replaced on each successful load so they always
     * carry the most recently fetched profile.
     */
    @BindView(R.id.btn_edit_bp)
    LinearLayout btnEditBpDetail;
    @BindView(R.id.btn_edit_doc_bp)
    LinearLayout btnEditBpDoc;
    @BindView(R.id.btn_edit_portofolio_bp)
    LinearLayout btnEditBpAlbum;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    /**
     * Warning block shown only while the profile's validation status is not_valid.
     */
    @BindView(R.id.layout_bp_verification)
    LinearLayout layoutVerifcationWarning;

    @BindView(R.id.bp_email_view_container)
    LinearLayout emailViewLayout;

    @BindView(R.id.bp_phone_view_container)
    LinearLayout phoneViewLayout;

    /**
     * Result code handed back to the caller when this screen closes after an edit or a creation,
     * so the caller can reload.
     */
    public static final int BP_UPDATED = 560;
    /**
     * Request codes for the three edit screens; onActivityResult uses them to tell which screen
     * returned.
     */
    public static final int BP_EDIT = 570;
    public static final int BP_EDIT_DOC = 571;
    public static final int BP_EDIT_ALBUM = 572;
    private DocVerificationAdapter adapter;
    private AlbumDetailAdapter adapterAlbum;
    /**
     * Set only after the detail form returns RESULT_OK; document and album edits leave it
     * unchanged.
     */
    private boolean updated = false;
    /**
     * Copied from the "create" extra; when true, leaving the screen reports BP_UPDATED even if
     * nothing was edited here.
     */
    private boolean created = false;
    /**
     * Launch extras, kept for the life of the screen; setupBusinessProfileBasicView removes the
     * request-code key from it so the automatic edit jump happens at most once.
     */
    private Bundle bundle;
    /**
     * Starts as the id from the extras (0 when absent) and is overwritten with the id from each
     * loaded profile; pull-to-refresh reloads this id.
     */
    private int businessProfileId;
    /**
     * Logo URL of the last loaded profile.
     */
    private String imageUrl;
    /**
     * Passed to the edit form as the "persona" flag.
     */
    private boolean isHavePersona = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail_bp);
        // Must run right after setContentView so every @BindView field is filled before the code
        // below uses it.
        ButterKnife.bind(this);
        addDevice();

        // Excludes the whole form layout from Smartlook session recordings.
        Smartlook.registerBlacklistedView(detailLayout);
        setTitle(getString(R.string.title_create_business_profile));
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        bundle = getIntent().getExtras();
        // The presence check uses the key from string resources, while getInt reads the literal
        // "business_profile_id"; getInt yields 0 if that exact key is absent. The fetch starts
        // only when the key exists.
        if (bundle != null && bundle.containsKey(getString(R.string.bundle_key_business_profile_id))) {
            businessProfileId = bundle.getInt("business_profile_id");
            getBusinessProfile(businessProfileId);
        }

        // The launching screen sets "create" after creating a new profile; see the created field
        // for its effect on the result.
        if (bundle != null && bundle.containsKey("create")) {
            created = bundle.getBoolean("create");
        }

        swipeRefres.setColorSchemeResources(R.color.color_primary, R.color.express_web, R.color.hint_color);
        // Refreshing reloads whatever id the last load stored, so it follows the profile even if
        // the extras held a different id.
        swipeRefres.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBusinessProfile(businessProfileId);
            }
        });
    }


    /**
     * Fills the screen from a profile response or shows a toast. A non-null body with nested
     * status 200 fills every view. A body with another nested status shows the fetch-failed toast.
     * A body without a nested response, or a null argument (HTTP error or network failure), shows
     * the connection-failed toast. Every branch ends with showLoading(false), which hides the
     * shimmer and stops the refresh spinner.
     */
    private void setupBusinessProfileBasicView(com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody data) {
        if (data != null && data.getResponse() != null) {
            // This is the status inside the body, separate from the HTTP code already checked by
            // the caller.
            if (data.getResponse().getStatus() == 200) {
                BusinessProfile businessProfile = data.getResponse().getData().getBusiness_profile();
                // Keeps the id from the server so later refreshes and edits target the loaded
                // profile.
                businessProfileId = businessProfile.getId();
                imageUrl = businessProfile.getLogo();
                // Picasso loads the logo asynchronously, scaled to fill the circular view, and
                // shows the upload placeholder while loading or when the URL fails.
                Picasso.with(this).load(businessProfile.getLogo())
                        .placeholder(R.drawable.img_editprofile_upload)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.img_editprofile_upload)
                        .into(imgBpLogo);
                txtBpName.setText(businessProfile.getName() + "");
                txtBpDesc.setText(businessProfile.getDescription() + "");
                txtBpCategory.setText(businessProfile.getFormattedStringParentCategoriesName() + "");

                String subCategoriesNameStr =
                        businessProfile.getFormattedStringCategoriesName();
                // The formatted names come back comma-joined without spaces; adding a space after
                // each comma turns, for example, "A,B" into "A, B" for display.
                subCategoriesNameStr = subCategoriesNameStr.replace(",", ", ");
                txtBpSubCategory.setText(subCategoriesNameStr + "");
                String areasNameStr =
                        businessProfile.getFormattedStringAreasName();
                areasNameStr = areasNameStr.replace(",", ", ");
                String citiesStr =
                        businessProfile.getFormattedStringCitiesName();
                citiesStr = citiesStr.replace(",", ", ");

                String districtStr =
                        businessProfile.getFormattedStringDistrictName();
                districtStr = districtStr.replace(",", ", ");

                String subDistrictStr =
                        businessProfile.getFormattedStringSubDistrictName();
                subDistrictStr = subDistrictStr.replace(",", ", ");

                txtBpArea.setText(areasNameStr + "");
                txtBpAreaCity.setText(citiesStr + "");
                // An empty district or sub-district list is shown as "-" instead of a blank line.
                if (districtStr != null)
                    txtBpAreaDistrict.setText(!districtStr.isEmpty() ? districtStr + "" : "-");

                if (subDistrictStr != null)
                    txtBpAreaSubDistrict.setText(!subDistrictStr.isEmpty() ? subDistrictStr + "" : "-");

                // Both contact lists are rebuilt from scratch on each load; see populateEmailView.
                populateEmailView(businessProfile.getEmails());

                populatePhoneView(businessProfile.getPhones());

                // Only the first address is shown, so the profile is expected to hold at least one
                // address.
                txtBpAddress.setText(businessProfile.getAddresses()[0].getAddress() + "");
                txtBpDistrictAddress.setText(businessProfile.getDistrict_name() + "");
                txtBpAreaAddress.setText(businessProfile.getArea_name() + "");
                txtBpCityAddress.setText(businessProfile.getCity_name() + "");

                // A case-insensitive match on the validation status picks the label, badge
                // background and warning visibility. "not_valid" shows the warning, "pending"
                // hides it, and any other non-null value is treated as verified. A null status
                // sets only the " - " text and leaves background and warning as they were.
                if (businessProfile.getStatus_validated() != null) {
                    if (businessProfile.getStatus_validated().equalsIgnoreCase("not_valid")) {
                        txtVerificationSts.setText("Belum Terverifikasi");
                        txtVerificationSts.setBackgroundResource(R.drawable.bg_rounded);
                        // setPadding takes pixels, and it is set again after each background
                        // change because a new background can replace the padding.
                        txtVerificationSts.setPadding(17, 5, 17, 5);
                        layoutVerifcationWarning.setVisibility(View.VISIBLE);
                    } else if (businessProfile.getStatus_validated().equalsIgnoreCase("pending")) {
                        txtVerificationSts.setText("Menunggu Verifikasi");
                        txtVerificationSts.setBackgroundResource(R.drawable.bg_rounded_raspberry);
                        txtVerificationSts.setPadding(17, 5, 17, 5);
                        layoutVerifcationWarning.setVisibility(View.GONE);
                    } else {
                        txtVerificationSts.setText("Terverifikasi");
                        txtVerificationSts.setBackgroundResource(R.drawable.bg_rounded_primary);
                        txtVerificationSts.setPadding(17, 5, 17, 5);
                        layoutVerifcationWarning.setVisibility(View.GONE);
                    }
                } else {
                    txtVerificationSts.setText(" - ");
                }


                // Saves the profile's categories as JSON through SharedPreferenceUtil.setPersona
                // on every successful load.
                SharedPreferenceUtil.setPersona(new Gson().toJson(businessProfile.getCategories()));

                // Opens the document upload screen with the same extras as the document edit
                // button, so the warning text and the button behave alike.
                btnEditDocWarning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewDetailBPActivity.this, UploadDocActivity.class);
                        Bundle bundle = new Bundle();
                        // The document array is wrapped in a list; the Serializable cast relies on
                        // the list from Arrays.asList being serializable, which lets it travel in
                        // the Bundle.
                        List<?> list = Arrays.asList(businessProfile.getBusiness_documents());
                        bundle.putSerializable("bp_id", businessProfile.getId());
                        bundle.putSerializable("doc_value", (Serializable) list);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, BP_EDIT_DOC);
                    }
                });

                // The detail form receives the whole profile plus flags telling it whether city,
                // category and district may still be changed; it returns under BP_EDIT.
                btnEditBpDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewDetailBPActivity.this, NewBPFormActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", businessProfile);
                        bundle.putBoolean("persona", isHavePersona);
                        bundle.putBoolean("c_c_city", businessProfile.isCan_change_city());
                        bundle.putBoolean("c_c_category", businessProfile.isCan_change_category());
                        bundle.putBoolean("c_c_district", businessProfile.isCan_change_district());
                        intent.putExtras(bundle);

                        startActivityForResult(intent, BP_EDIT);
                    }
                });
                btnEditBpDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewDetailBPActivity.this, UploadDocActivity.class);
                        Bundle bundle = new Bundle();
                        List<?> list = Arrays.asList(businessProfile.getBusiness_documents());
                        bundle.putSerializable("bp_id", businessProfile.getId());
                        bundle.putSerializable("doc_value", (Serializable) list);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, BP_EDIT_DOC);
                    }
                });

                // The album screen gets the current portfolio, the profile's categories and its
                // id, and returns under BP_EDIT_ALBUM.
                btnEditBpAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewDetailBPActivity.this, UploadAlbumActivity.class);
                        Bundle bundle = new Bundle();
                        List<?> categoryList = Arrays.asList(businessProfile.getCategories());
                        bundle.putSerializable("portofolio", (Serializable) Arrays.asList(businessProfile.getPortofolio()));
                        bundle.putSerializable("categories", (Serializable) categoryList);
                        bundle.putSerializable("bp_id", businessProfile.getId());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, BP_EDIT_ALBUM);
                    }
                });

                // Two-column vertical grid for the documents. Turning off nested scrolling lets
                // the surrounding ScrollView scroll the whole page instead of the list scrolling
                // on its own.
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rvDocVerification.setLayoutManager(layoutManager);
                adapter = new DocVerificationAdapter(NewDetailBPActivity.this, Arrays.asList(businessProfile.getBusiness_documents()));
                rvDocVerification.setAdapter(adapter);
                rvDocVerification.setNestedScrollingEnabled(false);
                // With zero documents the not-found block is shown in place of the empty grid.
                if (Arrays.asList(businessProfile.getBusiness_documents()).size() == 0) {
                    nfdocument.setVisibility(View.VISIBLE);
                } else {
                    nfdocument.setVisibility(View.GONE);
                }


                // Same two-column setup for the portfolio, with its own not-found block when the
                // portfolio array is empty.
                GridLayoutManager layoutManagerAlbum = new GridLayoutManager(getApplicationContext(), 2);
                layoutManagerAlbum.setOrientation(GridLayoutManager.VERTICAL);
                rvAlbum.setLayoutManager(layoutManagerAlbum);
                adapterAlbum = new AlbumDetailAdapter(NewDetailBPActivity.this, Arrays.asList(businessProfile.getPortofolio()));
                rvAlbum.setAdapter(adapterAlbum);
                rvAlbum.setNestedScrollingEnabled(false);
                if (Arrays.asList(businessProfile.getPortofolio()).size() == 0) {
                    nfPortofolio.setVisibility(View.VISIBLE);
                } else {
                    nfPortofolio.setVisibility(View.GONE);
                }


                // Opened with request code 480: go straight to the edit form once
                if (bundle.getString(getString(R.string.bundle_key_req_code_bp)) != null && bundle.getString(getString(R.string.bundle_key_req_code_bp)).equalsIgnoreCase(String.valueOf(480)) && !updated) {
                    // Removing the key from the stored extras makes later refreshes and reloads
                    // skip this jump; the !updated test also stops it once an edit has come back.
                    // Unlike the edit button, this launch passes only the profile and no
                    // change-permission flags.
                    this.bundle.remove(getString(R.string.bundle_key_req_code_bp));
                    businessProfileId = businessProfile.getId();
                    Intent intent = new Intent(NewDetailBPActivity.this, NewBPFormActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("value", businessProfile);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, BP_EDIT);
                }

            } else {
                Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_get_bp_message), Toast.LENGTH_LONG).show();
            }
            // Reached for both nested outcomes (200 or not), so the shimmer is always cleared once
            // a body was received.
            showLoading(false);
        } else if (data != null) {
                Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_connection_get_bp_message), Toast.LENGTH_LONG).show();
                showLoading(false);
        } else {
            Toast.makeText(this, getString(R.string.business_profile_form_toast_failed_connection_get_bp_message), Toast.LENGTH_LONG).show();
            showLoading(false);
        }
    }

    /**
     * Rebuilds the email list. Clearing the container first keeps reloads from stacking duplicate
     * rows. A null or empty array leaves the container empty. Each email gets one inflated contact
     * item whose text view holds the address and carries the email id as a string tag. Inflating
     * with a null parent means the item's own layout params are dropped and the container's
     * defaults apply.
     */
    private void populateEmailView(Email[] emails) {
        if (emailViewLayout != null) {
            emailViewLayout.removeAllViews();
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (emails != null && emails.length > 0) {
            for (Email email : emails) {
                View view = layoutInflater.inflate(R.layout.business_profile_contact_item_new, null);
                TextView contactTextView = view.findViewById(R.id.contact_value);
                contactTextView.setTag(String.valueOf(email.getId()));
                contactTextView.setText(email.getEmail());
                emailViewLayout.addView(view);
            }
        }
    }

    /**
     * Same rebuild as populateEmailView, for phone numbers: clear, then one tagged contact item
     * per phone, nothing for a null or empty array.
     */
    private void populatePhoneView(Phone[] phones) {
        if (phoneViewLayout != null) {
            phoneViewLayout.removeAllViews();
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (phones != null && phones.length > 0) {
            for (Phone phone : phones) {
                View view = layoutInflater.inflate(R.layout.business_profile_contact_item_new, null);
                TextView contactTextView = view.findViewById(R.id.contact_value);
                contactTextView.setTag(String.valueOf(phone.getId()));
                contactTextView.setText(phone.getPhone());
                phoneViewLayout.addView(view);
            }
        }
    }



    /**
     * Switches between the shimmer placeholder and the real content. While loading, the overlay is
     * made clickable so taps do not reach the hidden content. On hide, it also stops the
     * pull-to-refresh spinner and scrolls back to the top, so each finished load starts at the
     * page head.
     */
    private void showLoading(boolean show) {
        if (show) {
            loadingShimmer.startShimmer();
            loadingShimmer.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
            viewLayout.setVisibility(View.GONE);
        } else {
            loadingShimmer.stopShimmer();
            loadingShimmer.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
            viewLayout.setVisibility(View.VISIBLE);
            swipeRefres.setRefreshing(false);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each edit screen sends back the profile id in "bp_id"; a missing extra yields 0 and that
        // id is fetched. Only the detail form marks the screen as updated.
        if (requestCode == BP_EDIT && resultCode == RESULT_OK && data != null) {
            int id = data.getIntExtra("bp_id", 0);
            getBusinessProfile(id);
            updated = true;
        }

        // Document and album edits reload the profile so the grids show the new files, but do not
        // change what the caller is told on exit.
        if (requestCode == BP_EDIT_DOC && resultCode == RESULT_OK && data != null) {
            int id = data.getIntExtra("bp_id", 0);
            getBusinessProfile(id);
        }
        if (requestCode == BP_EDIT_ALBUM && resultCode == RESULT_OK && data != null) {
            int id = data.getIntExtra("bp_id", 0);
            getBusinessProfile(id);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon arrives as android.R.id.home. Other menu items return false so
        // the default handling can take them.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sets BP_UPDATED so the caller knows to reload; without edits or creation, the
                // result stays at the default.
                if (updated || created) {
                    Intent intent = new Intent();
                    setResult(BP_UPDATED, intent);
                }
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar back icon. The default back handling is skipped only when a result
        // must be set before finishing.
        if (updated || created) {
            Intent intent = new Intent();
            setResult(BP_UPDATED, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Fetches the basic profile with the stored mobile token and OneSignal user id; the shimmer
     * shows until a branch below clears it or leaves the screen. Retrofit's enqueue runs the
     * callbacks on the main thread, so they can update views directly.
     */
    private void getBusinessProfile(int id) {
        showLoading(true);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .getBusinessProfileBasicInfo(SharedPreferenceUtil.getMobileToken(this),id, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> response) {
                        // A 401 means the session is no longer accepted. The user is sent to the
                        // main screen, the server's "message" field is shown when the error body
                        // parses as JSON (otherwise the exception text), and finishAffinity closes
                        // this task's activities.
                        if (response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String errorValidateMessage = jObjError.getString("message");
                                Toast.makeText(getApplicationContext(), errorValidateMessage, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        } else if (response.isSuccessful()) {
                            showLoading(false);
                            // A top-level status in the body signals an account-level answer
                            // instead of profile data. "wrong_password" sends the user to the main
                            // screen. Any other status is saved as suspension info on the stored
                            // login, then the dashboard opens with the error text and this task is
                            // closed.
                            if (response.body() != null && response.body().getStatus() != null) {
                                showLoading(false);
                                if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                                    startMainScreenActivity();
                                    finishAffinity();
                                    Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                                } else {
                                    Login login = SharedPreferenceUtil.getProfile(NewDetailBPActivity.this);
                                    SuspendInfo suspendInfo = new SuspendInfo();
                                    suspendInfo.setStatus_active(response.body().getStatus());
                                    suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspendInfo.setReason_banned(response.body().getReason_banned());
                                    login.setIs_suspended(suspendInfo);
                                    SharedPreferenceUtil.setProfile(login, NewDetailBPActivity.this);
                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    intent.putExtra("error", response.body().getError());
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            } else if (response.body().getResponse() != null) {
                                com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody responseBody = response.body();
                                setupBusinessProfileBasicView(responseBody);
                            } else if (response.body().getError() != null){
                                Toast.makeText(NewDetailBPActivity.this, response.body().getError().toString(), Toast.LENGTH_SHORT).show();
                                finish();
                                showLoading(false);
                            }
                        } else {
                            // Non-2xx codes other than 401 go through the null path, which shows
                            // the connection-failed toast and clears the loading state.
                            setupBusinessProfileBasicView(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // Network or parsing failures take the same null path as an HTTP error.
                        setupBusinessProfileBasicView(null);
                    }
                });
    }

    /**
     * Fetches additional tags with the mobile token and, when the tag call succeeds without an
     * error, renders the basic profile response passed in. The shimmer is cleared as soon as any
     * answer arrives. A 401 is handled as in getBusinessProfile, and an error string in the body
     * shows a toast and closes the screen.
     */
    private void getAdditionalTag(com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody basicInfo) {
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .getAdditionalTag(SharedPreferenceUtil.getMobileToken(this))
                .enqueue(new Callback<ResponseTag>() {
                    @Override
                    public void onResponse(Call<ResponseTag> call, Response<ResponseTag> response) {
                        showLoading(false);
                        if (response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String errorValidateMessage = jObjError.getString("message");
                                Toast.makeText(getApplicationContext(), errorValidateMessage, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        } else if (response.isSuccessful() && response.errorBody() == null ) {

                            if (response.body() != null ){
                                if (response.body().error != null){
                                    Toast.makeText(NewDetailBPActivity.this, response.body().error, Toast.LENGTH_SHORT).show();
                                    finish();
                                    showLoading(false);
                                } else {
                                    setupBusinessProfileBasicView(basicInfo);
                                }
                            } else {
                                Toast.makeText(NewDetailBPActivity.this, response.body().error, Toast.LENGTH_SHORT).show();
                                finish();
                                showLoading(false);
                            }

                        } else {
                            setupBusinessProfileBasicView(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseTag> call, Throwable t) {
                        t.printStackTrace();
                        // Network failure of the tag call is reported the same way as a failed
                        // profile fetch.
                        setupBusinessProfileBasicView(null);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets Smartlook back to native rendering when this screen is destroyed, undoing the
        // no-rendering mode set in onResume.
        Smartlook.setRenderingMode(RenderingMode.NATIVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Smartlook stops rendering the screen each time it comes to the front, so the profile
        // data does not appear in session recordings.
        Smartlook.setRenderingMode(RenderingMode.NO_RENDERING);
    }
}
