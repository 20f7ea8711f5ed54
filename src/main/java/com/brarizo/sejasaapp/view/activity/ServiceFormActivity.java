/*
 * Shows a form for creating or editing a business-profile service: a title, a description and a
 * grid of uploaded image attachments. onCreate picks the mode from the launch intent. A "service"
 * parcel fills the form for editing; otherwise only a business profile id is read and an empty
 * form is shown. Picked images come back from the gallery activity into onActivityResult, and each
 * one is compressed and uploaded on its own call. The upload counters, shared by those callbacks,
 * decide when the buttons are enabled again. Submitting validates the fields and sends a create or
 * update request; a response carrying a status is stored as suspension info and sends the user to
 * the dashboard.
 */
package com.brarizo.sejasaapp.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceFormAttachmentAdapter;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.AttachmentAdapterListener;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.service.Attachment;
import com.brarizo.sejasaapp.model.v2.base.service.request.createupdate.Data;
import com.brarizo.sejasaapp.model.v2.base.service.request.createupdate.Request;
import com.brarizo.sejasaapp.model.v2.base.service.request.createupdate.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody;
import com.brarizo.sejasaapp.model.v2.parcelable.ServiceParcel;
import com.brarizo.sejasaapp.service.ApiService;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each mode shows only its own action-bar text and bottom button, so the create and edit click
 * paths never show at the same time.
 */
public class ServiceFormActivity extends BaseActivity {

    /**
     * Comes from the parcel in edit mode or from a bundle extra in create mode; a value of 0 fails
     * validation on submit.
     */
    private int businessProfileId;
    /**
     * Set only in edit mode and sent only by the edit handler; in create mode it stays 0.
     */
    private int serviceId;

    View actionBarView;

    TextView serviceActionBarTitleTextView;
    TextView serviceActionBarCreateTextView;
    TextView serviceActionBarEditTextView;
    ProgressBar serviceActionBarProgressBar;

    EditText serviceTitleEdit;
    EditText serviceDescriptionEdit;
    RecyclerView serviceAttachmentRecyclerView;
    Button serviceUploadImageButton;
    Button serviceCreateButton;
    Button serviceEditButton;
    ProgressBar serviceEditProgressBar;
    ProgressBar serviceSaveProgressBar;
    ProgressBar serviceUploadProgressBar;

    /**
     * Built by setupFormEdit or setupFormCreate, so every later use (submit, upload results,
     * loading state) depends on onCreate having chosen a mode first.
     */
    ServiceFormAttachmentAdapter adapter;
    List<String> photos;
    /**
     * The three counters describe one picked batch. onActivityResult resets them, each upload
     * outcome adds to the success or failed count, and notifyUploadFinished compares the sum
     * against the total.
     */
    private int failed_upload_count = 0;
    private int success_upload_count = 0;
    private int total_upload_count = 0;
    private String TAG = "ServiceFormActivity";
    /**
     * Hides the platform Activity.RESULT_OK (-1) inside this class, so setResult here passes 123;
     * a caller must compare the result against this constant, not the platform one.
     */
    public static final int RESULT_OK = 123;

    /**
     * Sent with the gallery launch and matched in onActivityResult to recognise the picker's
     * result.
     */
    static final int REQUEST_CODE = 0;

    /**
     * Matched in onRequestPermissionsResult; any other request code goes to the superclass.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item closes the form; returning false for other items leaves
        // them to default handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Passing only DISPLAY_SHOW_CUSTOM replaces all display options with that single flag,
            // so the bar shows the custom view inflated below.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.action_bar_service_form, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(v, layoutParams);
            // The action-bar view lookups further down read this field, so this block must run
            // before them.
            actionBarView = getSupportActionBar().getCustomView();
        }

        addDevice();

        serviceTitleEdit = (EditText) findViewById(R.id.service_form_title_edittext);
        serviceDescriptionEdit = (EditText) findViewById(R.id.service_form_description_edittext);
        serviceAttachmentRecyclerView = (RecyclerView) findViewById(R.id.service_form_attachment_recyclerview);
        serviceUploadImageButton = (Button) findViewById(R.id.service_form_upload_button);
        serviceCreateButton = (Button) findViewById(R.id.service_form_create_button);
        serviceEditButton = (Button) findViewById(R.id.service_form_edit_button);
        serviceEditProgressBar = (ProgressBar) findViewById(R.id.service_form_edit_progress_bar);
        serviceSaveProgressBar = (ProgressBar) findViewById(R.id.service_form_save_progress_bar);
        serviceUploadProgressBar = (ProgressBar) findViewById(R.id.service_form_upload_progress_bar);

        serviceActionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.action_bar_service_form_title_textview);
        serviceActionBarCreateTextView = (TextView) actionBarView.findViewById(R.id.action_bar_service_form_create_textview);
        serviceActionBarEditTextView = (TextView) actionBarView.findViewById(R.id.action_bar_service_form_edit_textview);
        serviceActionBarProgressBar = (ProgressBar) actionBarView.findViewById(R.id.action_bar_service_form_progress_bar);

        // The presence of a "service" parcel is what selects edit mode; its business profile id
        // and service id become the ids sent on update.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("service")) {
            ServiceParcel serviceParcel = (ServiceParcel) getIntent().getParcelableExtra("service");
            businessProfileId = serviceParcel.getBusiness_profile_id();
            serviceId = serviceParcel.getId();
            //SET TO UI
            setupFormEdit(serviceParcel);

        } else {
            // Create mode requires extras carrying the business profile id; if the key is absent,
            // getInt yields 0, which getValidationMessage rejects.
            businessProfileId = getIntent().getExtras().getInt(getString(R.string.bundle_key_business_profile_id));
            setupFormCreate();
        }


        serviceUploadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission returns false unless both storage permissions are missing, so in
                // that case the gallery opens directly; otherwise the request flow runs.
                if (checkPermission() == false) {
                    pickImages();
                } else {
                    if (checkPermission()) {
                        requestPermissionAndContinue();
                    } else {
                        pickImages();
                    }
                }

            }
        });

        serviceActionBarEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit request carries the service id and the profile id, so the server can
                // match the row being updated.
                Data data = new Data();
                data.setService_id(serviceId);
                data.setBusiness_profile_id(businessProfileId);
                data.setTitle(serviceTitleEdit.getText().toString());
                data.setDescription(serviceDescriptionEdit.getText().toString());
                List<Attachment> attachments = adapter.getAttachments();
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                // Attachment ids are copied by position, and a null entry leaves 0 at its index;
                // for example, attachments [id 5, null, id 9] give [5, 0, 9].
                int len = attachments.size();
                int[] arr = new int[len];
                for (int i = 0; i < len; i++) {
                    if (attachments.get(i) != null) {
                        arr[i] = attachments.get(i).getId();
                    }
                }
                data.setImages(arr);


                // An empty message means every check passed; otherwise the first failing check is
                // shown and nothing is sent.
                String validationMessage = getValidationMessage(data);
                if (StringFormatter.isNullOrEmpty(validationMessage)) {
                    Request request = new Request();
                    request.setData(data);
                    request.setMobile_token(SharedPreferenceUtil.getMobileToken(getApplicationContext()));
                    // Every request built here is tagged with version "2" and the stored mobile
                    // token.
                    request.setVersion("2");
                    RequestBody requestBody = new RequestBody();
                    requestBody.setRequest(request);
                    submitForEdit(requestBody);
                } else {
                    Toast.makeText(ServiceFormActivity.this, validationMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds the same payload as the edit handler but without a service id, then submits it
        // through the create endpoint.
        serviceActionBarCreateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data data = new Data();
                data.setBusiness_profile_id(businessProfileId);
                data.setTitle(serviceTitleEdit.getText().toString());
                data.setDescription(serviceDescriptionEdit.getText().toString());
                List<Attachment> attachments = adapter.getAttachments();
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                int len = attachments.size();
                int[] arr = new int[len];
                for (int i = 0; i < len; i++) {
                    if (attachments.get(i) != null) {
                        arr[i] = attachments.get(i).getId();
                    }
                }
                data.setImages(arr);
                String validationMessage = getValidationMessage(data);
                if (StringFormatter.isNullOrEmpty(validationMessage)) {
                    Request request = new Request();
                    request.setData(data);
                    request.setMobile_token(SharedPreferenceUtil.getMobileToken(getApplicationContext()));
                    request.setVersion("2");
                    RequestBody requestBody = new RequestBody();
                    requestBody.setRequest(request);
                    submitForCreate(requestBody);
                } else {
                    Toast.makeText(ServiceFormActivity.this, validationMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The bottom buttons only forward to the action-bar texts, so validation and submission
        // live in one place for each mode.
        serviceCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceActionBarCreateTextView.performClick();
            }
        });
        serviceEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceActionBarEditTextView.performClick();
            }
        });

    }

    /**
     * True only when write and read storage permissions are both ungranted; for example, read
     * granted and write denied gives false.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(ServiceFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ServiceFormActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionAndContinue() {
        // Checks the same condition as checkPermission again; when either permission is already
        // granted, the picker opens straight away.
        if (ContextCompat.checkSelfPermission(ServiceFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ServiceFormActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The explanatory dialog appears only when the system asks for a rationale on both
            // permissions; otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServiceFormActivity.this);
                // Being cancelable, the dialog can be dismissed without requesting anything, which
                // leaves the form open and no picker shown.
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both storage permissions are requested together under one code, so the
                        // result handler sees them as one batch.
                        ActivityCompat.requestPermissions(ServiceFormActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            pickImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, which the system reports when a request is interrupted,
                // is handled like a denial.
                if (permissions.length > 0 && grantResults.length > 0) {

                    boolean flag = true;
                    // A single non-granted entry clears the flag; for example, [GRANTED, DENIED]
                    // closes the form instead of opening the picker.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        pickImages();
                    } else {
                        // Denial closes the whole form, not just the picker, so any unsaved edits
                        // are lost.
                        finish();
                    }

                } else {
                    finish();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setupFormEdit(ServiceParcel data) {
        // Switches the screen to edit mode: it shows the edit action text and button and fills the
        // fields from the parcel.
        setTitle(getString(R.string.service_form_update_title_activity));
        //SET ACTION BAR
        serviceActionBarTitleTextView.setText(getString(R.string.service_form_update_title_activity));
        serviceActionBarEditTextView.setVisibility(View.VISIBLE);


        //SET FORM
        serviceTitleEdit.setText(data.getTitle());
        serviceDescriptionEdit.setText(data.getDescription());
        serviceEditButton.setVisibility(View.VISIBLE);
        // Copying the parcel's array into a LinkedList gives a growable list, unlike the
        // fixed-size view from Arrays.asList. The adapter's upload tile goes through the same
        // permission check as the upload button.
        adapter = new ServiceFormAttachmentAdapter(ServiceFormActivity.this, new LinkedList<>(Arrays.asList(data.getAttachmentsArray())), new AttachmentAdapterListener() {
            @Override
            public void onUploadButtonClicked() {
                if (checkPermission() == false) {
                    pickImages();
                } else {
                    if (checkPermission()) {
                        requestPermissionAndContinue();
                    } else {
                        pickImages();
                    }
                }
            }
        });
        // The attachment grid has three columns, and turning off nested scrolling stops the grid
        // from scrolling apart from its parent.
        serviceAttachmentRecyclerView.setLayoutManager(new GridLayoutManager(ServiceFormActivity.this, 3));
        serviceAttachmentRecyclerView.setNestedScrollingEnabled(false);
        serviceAttachmentRecyclerView.setAdapter(adapter);
        // Refreshes the grid after it is bound, so the existing attachments from the parcel are
        // shown at once.
        adapter.notifyDataSetChanged();
    }

    public void setupFormCreate() {
        // Switches the screen to create mode with an empty attachment list; here the adapter's
        // upload tile opens the picker without the permission check.
        setTitle(getString(R.string.service_form_create_title_activity));
        //SET ACTION BAR
        serviceActionBarTitleTextView.setText(getString(R.string.service_form_create_title_activity));
        serviceActionBarCreateTextView.setVisibility(View.VISIBLE);

        //SET ADAPTER
        adapter = new ServiceFormAttachmentAdapter(ServiceFormActivity.this, new ArrayList<>(), new AttachmentAdapterListener() {
            @Override
            public void onUploadButtonClicked() {
                pickImages();
            }
        });
        serviceAttachmentRecyclerView.setLayoutManager(new GridLayoutManager(ServiceFormActivity.this, 3));
        serviceAttachmentRecyclerView.setNestedScrollingEnabled(false);
        serviceAttachmentRecyclerView.setAdapter(adapter);

        // Only the create button is made visible, which keeps the edit path out of reach in this
        // mode.
        serviceCreateButton.setVisibility(View.VISIBLE);
    }

    /**
     * Checks in a fixed order and returns only the first failure: profile id, then title, then
     * description. For example, an id of 0 with an empty title reports only the profile message.
     * Attachments and the service id are not checked, and "" means valid.
     */
    public String getValidationMessage(Data data) {
        String result = "";

        if (data.getBusiness_profile_id() == 0) {
            result = getString(R.string.service_form_validation_bp_id_not_found_message);
        } else if (StringFormatter.isNullOrEmpty(data.getTitle())) {
            result = getString(R.string.service_form_validation_no_title_message);
        } else if (StringFormatter.isNullOrEmpty(data.getDescription())) {
            result = getString(R.string.service_form_validation_no_description_message);
        }

        return result;
    }

    private void pickImages() {
        // The gallery allows several photos per pick, up to 10, and its hint text is shown when
        // that limit is reached.
        int maximalPhoto = 10;
        GalleryActivity.openActivity(ServiceFormActivity.this, REQUEST_CODE,
                new GalleryConfig.Build()
                        .limitPickPhoto(maximalPhoto)
                        .singlePhoto(false)
                        .hintOfPick(getString(R.string.service_form_toast_maximal_upload_image))
                        .filterMimeTypes(new String[]{"image/jpeg/jpg/png"})
                        .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery's request code is handled, and resultCode is not checked, so any
        // returned intent that carries photos starts an upload batch.
        if (requestCode == REQUEST_CODE && data != null) {
            photos = new ArrayList<>();
            // The gallery returns the picked paths as a serializable list under the "PHOTOS" key;
            // a null or empty list leaves the form unchanged.
            List<String> pic = (List<String>) data.getSerializableExtra("PHOTOS");
            photos = pic;

            if (pic != null && pic.size() > 0) {
                // The counters are reset before any upload starts, so the callbacks of this batch
                // compare against this batch's total.
                total_upload_count = pic.size();
                success_upload_count = 0;
                failed_upload_count = 0;
                // The loading state and disabled buttons block new picks and submits until
                // notifyUploadFinished sees every outcome.
                adapter.setLoading(true);
                serviceUploadImageButton.setEnabled(false);
                serviceUploadProgressBar.setVisibility(View.VISIBLE);
                serviceCreateButton.setEnabled(false);
                serviceEditButton.setEnabled(false);
                Toast.makeText(ServiceFormActivity.this, getString(R.string.service_form_toast_uploading_images_message), Toast.LENGTH_SHORT).show();
                // Each path gets its own asynchronous upload; the results can arrive in any order,
                // and each one updates the shared counters.
                for (String s : photos) {
                    Uri uriPath = Uri.parse(s);
                    uploadImage(uriPath);
                }
            }
        }
    }

    /**
     * Called once for each image outcome; it does nothing until success plus failed reaches the
     * batch total.
     */
    private void notifyUploadFinished() {
        if (success_upload_count + failed_upload_count >= total_upload_count) {
            adapter.setLoading(false);
            serviceCreateButton.setEnabled(true);
            serviceEditButton.setEnabled(true);
            serviceUploadImageButton.setEnabled(true);
            serviceUploadProgressBar.setVisibility(View.GONE);
            //DONE
            Toast.makeText(ServiceFormActivity.this,
                    success_upload_count >= total_upload_count ?
                            getString(R.string.service_form_toast_all_image_uploaded_message) :
                            String.format(getString(R.string.service_form_toast_some_image_uploaded_message), String.valueOf(success_upload_count), String.valueOf(failed_upload_count)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void submitForEdit(RequestBody requestBody) {
        // Disables both edit controls and swaps the action text to its processing label, so a
        // second tap cannot send another update while this one is in flight.
        serviceEditButton.setEnabled(false);
        serviceEditProgressBar.setVisibility(View.VISIBLE);
        serviceActionBarEditTextView.setEnabled(false);
        serviceActionBarEditTextView.setText(getString(R.string.service_form_actionbar_edit_processing_textview));
        serviceActionBarProgressBar.setVisibility(View.VISIBLE);

        // ApiService chooses its instance from VersionUtil's release-mode flag before the update
        // call is queued.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ServiceFormActivity.this)).updateBusinessProfileService(requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A body carrying a status is saved to the stored profile as suspension
                        // info (status, blocked-until date, ban reason). The user is then sent to
                        // the dashboard with the body's error, and finishAffinity closes the other
                        // activities of this task.
                        if (response.body() != null && response.body().getStatus() != null) {
                            Login userBody = SharedPreferenceUtil.getProfile(ServiceFormActivity.this);
                            SuspendInfo suspendInfo = new SuspendInfo();
                            suspendInfo.setStatus_active(response.body().getStatus());
                            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspendInfo.setReason_banned(response.body().getReason_banned());
                            userBody.setIs_suspended(suspendInfo);
                            SharedPreferenceUtil.setProfile(userBody, ServiceFormActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            finishAffinity();
                        } else
                        {
                            // Without a status, success is reported to the caller as RESULT_OK
                            // (123) with an empty intent.
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                        }
                        // Both branches end by closing this form.
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the controls and labels go back to their idle state
                        // so the user can retry, and a toast reports the failure.
                        serviceEditButton.setEnabled(true);
                        serviceEditProgressBar.setVisibility(View.GONE);
                        serviceActionBarEditTextView.setEnabled(true);
                        serviceActionBarEditTextView.setText(getString(R.string.service_form_actionbar_edit_idle_textview));
                        serviceActionBarProgressBar.setVisibility(View.GONE);
                        Toast.makeText(ServiceFormActivity.this, getString(R.string.service_form_toast_failed_edit_service), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    public void submitForCreate(RequestBody request) {
        // Mirrors submitForEdit but uses the create button, the save progress bar and the save
        // labels.
        serviceCreateButton.setEnabled(false);
        serviceSaveProgressBar.setVisibility(View.VISIBLE);
        serviceActionBarCreateTextView.setEnabled(false);
        serviceActionBarCreateTextView.setText(getString(R.string.service_form_actionbar_save_processing_textview));
        serviceActionBarProgressBar.setVisibility(View.VISIBLE);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ServiceFormActivity.this)).createBusinessProfileService(request)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Handles a status-bearing response the same way as the edit path:
                        // suspension info is saved and the user is sent to the dashboard.
                        if (response.body() != null && response.body().getStatus() != null) {
                            Login userBody = SharedPreferenceUtil.getProfile(ServiceFormActivity.this);
                            SuspendInfo suspendInfo = new SuspendInfo();
                            suspendInfo.setStatus_active(response.body().getStatus());
                            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspendInfo.setReason_banned(response.body().getReason_banned());
                            userBody.setIs_suspended(suspendInfo);
                            SharedPreferenceUtil.setProfile(userBody, ServiceFormActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Restores the create controls and the idle save label after a network
                        // failure so the form can be submitted again.
                        serviceCreateButton.setEnabled(true);
                        serviceSaveProgressBar.setVisibility(View.GONE);
                        serviceActionBarCreateTextView.setEnabled(true);
                        serviceActionBarCreateTextView.setText(getString(R.string.service_form_actionbar_save_idle_textview));
                        serviceActionBarProgressBar.setVisibility(View.GONE);
                        Toast.makeText(ServiceFormActivity.this, getString(R.string.service_form_toast_failed_save_service), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void uploadImage(Uri uri) {
        // A null uri counts as a failed upload, so the batch total can still be reached.
        if (uri != null) {
            // The picked file goes through ImageUtil.compressImage with 800.0 by 800.0 arguments;
            // only an existing result file is uploaded.
            File file = ImageUtil.compressImage(new File(uri.getPath()), ImageUtil.MOST_MINIMUM_SIZE_BASED, 800.0, 800.0);
            if (file != null && file.exists()) {
                okhttp3.RequestBody propertyImage = okhttp3.RequestBody.create(MediaType.parse("image/*"), file);
                // The image is sent as a multipart part under the form field
                // "request[data][file]", keeping the compressed file's name.
                MultipartBody.Part picToUpload = MultipartBody.Part.createFormData("request[data][file]", file.getName(), propertyImage);
                // The upload call takes the part, the value 2 and the stored OneSignal user id;
                // each image gets its own call and callback.
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getApplicationContext())).postFile(picToUpload, 2, SharedPreferenceUtil.getOneSignalUserId(ServiceFormActivity.this)).enqueue(new Callback<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> call,
                            Response<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> response) {
                        com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody body = response.body();
                        // A non-2xx HTTP response counts as a failure for this image.
                        if (response.isSuccessful()) {
                            // As in the submit paths, a body with a status is saved as suspension
                            // info and the user is sent to the dashboard.
                            if (response.body() != null && response.body().getStatus() != null) {
                                Login userBody = SharedPreferenceUtil.getProfile(ServiceFormActivity.this);
                                SuspendInfo suspendInfo = new SuspendInfo();
                                suspendInfo.setStatus_active(response.body().getStatus());
                                suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                suspendInfo.setReason_banned(response.body().getReason_banned());
                                userBody.setIs_suspended(suspendInfo);
                                SharedPreferenceUtil.setProfile(userBody, ServiceFormActivity.this);
                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                intent.putExtra("error", response.body().getError());
                                startActivity(intent);
                                finishAffinity();
                            }
                            else if (body.getResponse().getStatus_description().contentEquals("success")) {
                                Log.i(TAG, "success id :" + body.getResponse().getData().getAttachment_id());
                                Attachment attachment = new Attachment();
                                attachment.setId(body.getResponse().getData().getAttachment_id());
                                attachment.setFile(file.getAbsolutePath());
                                adapter.addAttachment(attachment);
                                // The counter goes up before notifyUploadFinished runs, so the
                                // last success in a batch is counted when the buttons are enabled
                                // again.
                                success_upload_count++;
                                notifyUploadFinished();
                            } else {
                                // A response that is successful but not "success" counts as a
                                // failed upload.
                                Log.e(TAG, "error response not success ");
                                failed_upload_count++;
                                notifyUploadFinished();
                            }
                        } else {
                            Log.e(TAG, "error response from server ");
                            failed_upload_count++;
                            notifyUploadFinished();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> call, Throwable t) {
                        // A connection failure also counts as a failed upload, so one bad request
                        // cannot leave the buttons disabled.
                        Log.e(TAG, "Connection Failure : ");
                        t.printStackTrace();
                        failed_upload_count++;
                        notifyUploadFinished();
                    }
                });
            } else {
                // A missing or null compressed file counts as a failed upload, and no network call
                // is made.
                failed_upload_count++;
                notifyUploadFinished();
            }
        } else {
            failed_upload_count++;
            notifyUploadFinished();
        }
    }

}
