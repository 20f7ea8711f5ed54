/*
 * Lets a signed-in user view and edit their profile. On creation it builds the form, wires the
 * listeners and fetches the current profile, which populateProfile copies into the text fields and
 * spinners. Tapping the avatar goes through a storage-permission check to a single-photo gallery
 * picker, whose result is compressed into imageFile and previewed. Saving runs validateProfile,
 * which checks the required fields in order and then calls submitUpdateProfile to post every
 * field, plus imageFile when present, as a multipart map. A successful update refreshes the cached
 * login profile and closes the screen, while an HTTP 401 on either call opens the main screen and
 * finishes the activity stack through finishAffinity.
 */
package com.brarizo.sejasaapp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.ProfilePicture;
import com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile.Data;
import com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.squareup.picasso.Picasso;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends BaseActivity {

    /**
     * Request code handed to the gallery picker; onActivityResult only acts on results that carry
     * this code.
     */
    public static final int BP_FORM_TO_PICKER_REQUEST_CODE = 610;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult compares against
     * it and hands any other code to the superclass.
     */
    private final static int PERMISSION_REQUEST_CODE = 600;

    private CircleImageView ivProfile;
    private TextView tvEmail, tvJoinDate;
    private EditText etName, etPhone, etAddress,etBornDate;
    private Button btnSave;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Spinner genderSpinner,maritalSpinner,ownerSpinner,incomeSpinner;
    /**
     * These fixed arrays hold the exact labels that populateProfile matches server values against
     * and that submitUpdateProfile sends back as the selected text, so their wording has to match
     * the values the server uses.
     */
    private String[] gender = new String[]{"Pria", "Wanita"};
    private String[] marital = new String[]{"Menikah", "Tidak Menikah"};
    private String[] statusOwner = new String[]{"Perusahaan", "Perseorangan"};
    /**
     * Filled only from the server's income_list in populateProfile, so the income spinner has no
     * adapter until a profile carrying that list has loaded.
     */
    private String[] income;
    private ArrayAdapter<String> ownerAdapter;
    private ArrayAdapter<String> incomeAdapter;
    private ArrayAdapter<String> genderAdapter;
    private ArrayAdapter<String> maritalAdapter;
    private DatePickerDialog datePickerDialog;
    /**
     * Display format dd-MM-yyyy, shared by the date picker and populateProfile, so the birthday
     * field holds this form and is submitted in it.
     */
    private SimpleDateFormat dateFormatter;
    private TextView tvErrorName,tvErrorPhone,tvErrorAddress,tvErrorBirthday;
    /**
     * Compressed photo chosen in onActivityResult; it stays null until a pick, and
     * submitUpdateProfile attaches it only when it is non-null and still exists on disk.
     */
    File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initializeUI must run before initListener because the listeners attach to views it looks
        // up; getEditProfile runs last so the fetched data lands in fully set up fields and
        // adapters.
        initializeUI();
        initListener();
        getEditProfile();
    }

    private void initializeUI() {
        setContentView(R.layout.activity_edit_profile);
        setTitle(getString(R.string.title_changes_profile));
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.img_button_back);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        ivProfile = findViewById(R.id.iv_profile);
        tvEmail = findViewById(R.id.textview_email);
        tvJoinDate = findViewById(R.id.textview_join_date);
        etName = findViewById(R.id.edittext_name);
        etPhone = findViewById(R.id.edittext_phone);
        etAddress = findViewById(R.id.edittext_address);
        etBornDate = findViewById(R.id.edt_born_date);
        btnSave = findViewById(R.id.button_save);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        genderSpinner = findViewById(R.id.gender_spinner);
        incomeSpinner = findViewById(R.id.income_spinner);
        maritalSpinner = findViewById(R.id.marital_spinner);
        ownerSpinner = findViewById(R.id.owner_spinner);

        tvErrorName = findViewById(R.id.txt_error_owner_name);
        tvErrorPhone = findViewById(R.id.txt_error_phone);
        tvErrorBirthday = findViewById(R.id.txt_error_birthday);
        tvErrorAddress = findViewById(R.id.txt_error_address);


        // The adapters are kept in fields so populateProfile can find a server value's index with
        // getPosition.
        genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gender);
        genderSpinner.setAdapter(genderAdapter);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritalAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, marital);
        maritalSpinner.setAdapter(maritalAdapter);
        maritalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ownerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statusOwner);
        ownerSpinner.setAdapter(ownerAdapter);
        ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Tapping the birthday field opens the date picker, which writes the chosen date back into
        // the field.
        etBornDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    private void initListener() {
        // checkPermission is true only when both storage permissions are missing, so with at least
        // one granted the picker opens directly, and with both missing the request flow in
        // requestPermissionAndContinue runs first.
        ivProfile.setOnClickListener(v -> {
            if (!checkPermission()) {
                pickImageForProfile();
            } else if (checkPermission()) {
                requestPermissionAndContinue();
            } else {
                pickImageForProfile();
            }
        });
        btnSave.setOnClickListener(v -> validateProfile());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getEditProfile();
        });
    }
    private void showDateDialog(){
        // The picker always opens on today's date, not on the date already in the field.
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass straight through;
                // picking 5 March 1990 gives monthOfYear 2 and the text "05-03-1990".
                newDate.set(year, monthOfYear, dayOfMonth);
                etBornDate.setText(dateFormatter.format(newDate.getTime()) + "");

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
    private void getEditProfile() {
        showProgressDialogWithCustomizedMsg(getString(R.string.open_edit_profile));
        // The pull-to-refresh spinner is stopped at once; the progress dialog shows the loading
        // state instead.
        swipeRefreshLayout.setRefreshing(false);

        String mobileToken = SharedPreferenceUtil.getMobileToken(this);

        Callback<ResponseBody> submitChangesProfileCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();

                // On 401 the main screen is started, the toast shows the "message" field of the
                // JSON error body, or the exception message if the body cannot be read or parsed,
                // and finishAffinity closes the stack; the application context is used for the
                // toast because this activity is being finished.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String errorMsg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null) {
                    // The profile is shown only when the body carries a nested response whose
                    // status is 200; a missing body, a missing response or any other status all
                    // fall to the same failure toast.
                    if (response.body().getResponse() != null) {
                        if (response.body().getResponse().getStatus() == 200) {
                            populateProfile(response.body().getResponse().getData());
                        } else {
                            showFailedLoadEditProfile();
                        }
                    } else {
                        showFailedLoadEditProfile();
                    }
                } else {
                    showFailedLoadEditProfile();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                showFailedLoadEditProfile();
            }
        };

        // Sends the stored mobile token and the OneSignal user id; the release-mode flag is passed
        // to the ApiService factory, and the callback above runs when the call completes.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getEditProfile(mobileToken, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(submitChangesProfileCallback);
    }

    private void showFailedLoadEditProfile() {
        showToast(getString(R.string.message_failed_to_load_profile));
    }

    private void populateProfile(Data profile) {
        // Picasso shows the upload placeholder while loading and also when the picture URL fails,
        // so the avatar is never left blank.
        Picasso.with(this)
                .load(profile.getProfile_picture())
                .placeholder(R.drawable.img_editprofile_upload)
                .fit()
                .centerCrop()
                .error(R.drawable.img_editprofile_upload)
                .into(ivProfile);
        tvEmail.setText(StringFormatter.changesNullWithEmpty(profile.getEmail()));
        tvJoinDate.setText(StringFormatter.changesNullWithEmpty(profile.getJoin_date()));
        etName.setText(StringFormatter.changesNullWithEmpty(profile.getName()));
        etPhone.setText(StringFormatter.changesNullWithEmpty(profile.getPhone_number()));
        etAddress.setText(StringFormatter.changesNullWithEmpty(profile.getAddress()));
        // The server birthday is yyyy-MM-dd and is reformatted to the display form, e.g.
        // "1990-03-05" becomes "05-03-1990"; an unparsable value is only logged and leaves the
        // field as it was.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date birthdayDate = null;
        if (profile.birthday!=null){
            try {
                birthdayDate = format.parse(profile.birthday);
                etBornDate.setText(StringFormatter.changesNullWithEmpty(dateFormatter.format(birthdayDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (profile.income_list!=null){
            // A new adapter is built on every load, so a pull-to-refresh replaces the income
            // choices with the latest list.
            income = profile.income_list.toArray(new String[0]);
            System.out.println(income);
            incomeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, income);
            incomeSpinner.setAdapter(incomeAdapter);
            incomeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        if (profile.gender!=null){
            // getPosition returns -1 when the server value is not one of the fixed labels in the
            // gender array.
            int spinnerPosition = genderAdapter.getPosition(profile.gender);
            genderSpinner.setSelection(spinnerPosition);
        }
        if (profile.marital_status!=null){
            int spinnerPosition = maritalAdapter.getPosition(profile.marital_status);
            maritalSpinner.setSelection(spinnerPosition);
        }
        if (profile.owner_status!=null){
            int spinnerPosition = ownerAdapter.getPosition(profile.owner_status);
            ownerSpinner.setSelection(spinnerPosition);
        }
        // Income is selected only when its adapter exists, which the income_list block above
        // creates.
        if (profile.income!=null && incomeAdapter!=null){
            int spinnerPosition = incomeAdapter.getPosition(profile.income);
            incomeSpinner.setSelection(spinnerPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==BP_FORM_TO_PICKER_REQUEST_CODE&&data!=null){
            // The PHOTOS extra is read as a list of paths; with singlePhoto set there is normally
            // one, and if several arrive each overwrites imageFile, so the last one is the one
            // kept and shown.
            List<String> path = (List<String>) data.getSerializableExtra("PHOTOS");
            if (path!=null&&path.size()>0){
                for (String str:path){
                    imageFile = new File(Uri.parse(str).getPath());
                    // The picked file is compressed with the MOST_MINIMUM_SIZE_BASED mode and 800
                    // by 800 limits before it is both previewed and later uploaded.
                    imageFile = ImageUtil.compressImage(imageFile, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800, 800);
                    Picasso.with(this)
                            .load(imageFile)
                            .placeholder(R.drawable.img_editprofile_upload)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.img_editprofile_upload)
                            .into(ivProfile);
                }
            }
        }

    }

    private boolean checkPermission() {
        // True only when neither WRITE nor READ external storage is granted; a single granted
        // permission makes it false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionAndContinue() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only when the system asks for a rationale on both
            // permissions, and its positive button repeats the request; otherwise the request is
            // made directly, and when at least one permission is already granted the picker opens
            // instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(true);
                alert.setTitle("Permission");
                alert.setMessage("izinkan");
                alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat
                                .requestPermissions(EditProfileActivity.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                        },
                                        PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        },
                        PERMISSION_REQUEST_CODE);
            }
        } else {
            pickImageForProfile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Empty arrays mean the request was interrupted; otherwise the picker opens only if
            // every requested permission was granted, so READ granted with WRITE denied just logs
            // and picks nothing.
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean allowed = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                    }
                }
                if (allowed) {
                    pickImageForProfile();
                } else {
                    Log.e("", "permission denied, photo not picked");
                }
            } else {
                Log.e("", "permission request interrupted, photo not picked");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void pickImageForProfile() {
        // Configured for a single photo with a hint string; the result returns to onActivityResult
        // under BP_FORM_TO_PICKER_REQUEST_CODE.
        GalleryConfig config = new GalleryConfig.Build()
                .singlePhoto(true)
                .hintOfPick(this.getString(R.string.maximal_upload_image))
                .filterMimeTypes(new String[]{"image/jpeg/jpg/png"})
                .build();
        GalleryActivity.openActivity(this, BP_FORM_TO_PICKER_REQUEST_CODE, config);
    }

    /**
     * Fields are checked in the order name, phone, address, birthday; the first failure shows its
     * error label and a toast, focuses that field and returns, so later labels keep their previous
     * visibility, while each passing check hides its own label.
     */
    private void validateProfile() {
        String pName = etName.getText().toString();
        String pPhone = etPhone.getText().toString();
        String pAddress = etAddress.getText().toString();
        String pBirthday = etBornDate.getText().toString();
        if (pName.isEmpty()) {
            tvErrorName.setVisibility(View.VISIBLE);
            showToast(getString(R.string.message_name_empty));
            etName.requestFocus();
            return;
        }else{
            tvErrorName.setVisibility(View.INVISIBLE);
        }

        if (pPhone.isEmpty()) {
            tvErrorPhone.setVisibility(View.VISIBLE);
            tvErrorPhone.setText("Wajib diisi");
            showToast(getString(R.string.message_phone_empty));
            etPhone.requestFocus();
            return;
        }else if (pPhone.length() < 10) {
            tvErrorPhone.setVisibility(View.VISIBLE);
            tvErrorPhone.setText(R.string.message_phone_not_valid);
            showToast(getString(R.string.message_phone_not_valid));
            etPhone.requestFocus();
            return;
        }else{
            tvErrorPhone.setVisibility(View.INVISIBLE);
        }
        if (pAddress.isEmpty()) {
            tvErrorAddress.setVisibility(View.VISIBLE);
            showToast(getString(R.string.message_address_empty));
            etAddress.requestFocus();
            return;
        }else{
            tvErrorAddress.setVisibility(View.INVISIBLE);
        }

        if (pBirthday.isEmpty()) {
            tvErrorBirthday.setVisibility(View.VISIBLE);
            showToast(getString(R.string.message_birthday_empty));
            etBornDate.requestFocus();
            return;
        }else{
            tvErrorBirthday.setVisibility(View.INVISIBLE);
        }

        // Reached only when all four fields passed; spinner values need no check because they
        // always come from a list.
        submitUpdateProfile();
    }

    private void submitUpdateProfile() {
        showProgressDialogWithCustomizedMsg(getString(R.string.process_update_profile));

        // Every value goes in as a multipart part keyed with the request[...] bracket names,
        // including the mobile token, which is sent inside the map rather than as a separate
        // argument.
        Map<String, RequestBody> parameter = new HashMap<>();

        parameter.put("request[mobile_token]", RequestBody.create(MediaType.parse("multipart/form-data"), SharedPreferenceUtil.getMobileToken(this)));
        if (imageFile!=null&&imageFile.exists()){
            // the file name is smuggled into the part name so the multipart header carries it
            parameter.put("request[data][profile_picture]"+"\"; filename=\"" + imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
        }
        parameter.put("request[data][name]", RequestBody.create(MediaType.parse("multipart/form-data"), etName.getText().toString()));
        parameter.put("request[data][phone_number]", RequestBody.create(MediaType.parse("multipart/form-data"), etPhone.getText().toString()));
        parameter.put("request[data][address]", RequestBody.create(MediaType.parse("multipart/form-data"), etAddress.getText().toString()));
        parameter.put("request[data][birthday]", RequestBody.create(MediaType.parse("multipart/form-data"), etBornDate.getText().toString()));
        // Income is sent only when the spinner has a selection, which needs income_list to have
        // loaded; the other three spinners have fixed non-empty adapters, so they always have one.
        if (incomeSpinner.getSelectedItem() != null) {
            parameter.put("request[data][income]", RequestBody.create(MediaType.parse("multipart/form-data"), incomeSpinner.getSelectedItem().toString()));
        }
        parameter.put("request[data][marital_status]", RequestBody.create(MediaType.parse("multipart/form-data"), maritalSpinner.getSelectedItem().toString()));
        parameter.put("request[data][owner_status]", RequestBody.create(MediaType.parse("multipart/form-data"), ownerSpinner.getSelectedItem().toString()));
        parameter.put("request[data][gender]", RequestBody.create(MediaType.parse("multipart/form-data"), genderSpinner.getSelectedItem().toString()));



        Callback<ResponseBody> submitChangesProfileCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();

                // Same 401 handling as in getEditProfile: main screen, server or exception message
                // in a toast, then finishAffinity.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String errorMsg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null) {
                    if (response.body().getResponse() != null) {
                        if (response.body().getResponse().getStatus() == 200) {
                            // The cached profile is updated before finish so screens reading the
                            // stored profile see the new name and picture.
                            updateLocalDataUser(response.body().getResponse().getData());
                            showToast(getString(R.string.message_success_to_update_profile));
                            finish();
                        } else {
                            showMessageFailedUpdateProfile();
                        }
                    } else {
                        showMessageFailedUpdateProfile();
                    }
                } else {
                    showMessageFailedUpdateProfile();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                // A network failure shows the same toast as a rejected update and keeps the form
                // open, so the user can retry with the entered values.
                showMessageFailedUpdateProfile();
            }
        };

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).updateProfile(parameter, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(submitChangesProfileCallback);
    }

    private void showMessageFailedUpdateProfile() {
        showToast(getString(R.string.message_failed_to_update_profile));
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow goes through onBackPressed; any other item returns false and
            // is left unconsumed.
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void updateLocalDataUser(Data profile) {
        // Only the name and picture are copied into the stored login; the picture is replaced by a
        // new ProfilePicture holding the URL the server returned, and the other edited fields are
        // not cached locally.
        Login profileUser = SharedPreferenceUtil.getProfile(this);
        if (profileUser != null) {
            profileUser.getUser().setName(profile.getName());
            ProfilePicture profilePicture = new ProfilePicture();
            profilePicture.setUrl(profile.getProfile_picture());
            profileUser.getUser().setProfile_picture(profilePicture);
        }
        SharedPreferenceUtil.setProfile(profileUser, this);
    }
}
