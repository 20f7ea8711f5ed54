/*
 * Shows a form for reporting a transaction with photo evidence, and uploads it as a multipart
 * request. onCreate binds the views, seeds the evidence grid with one add-image placeholder, and
 * pre-fills the customer name and quote id from the intent extras. Picking a photo goes through
 * requestPermissionAndContinue to the gallery picker. onActivityResult compresses each returned
 * file and inserts it ahead of the placeholder in the list that the adapter was built over. The
 * save button validates the amount and description; reportTransaction then builds the part map
 * from the fields and the real images, shows the loading overlay and enqueues the call, whose
 * callback hides the overlay or leaves the screen.
 */
package com.brarizo.sejasaapp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ReportTransAdapter;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.reporttransaction.ImageReport;
import com.brarizo.sejasaapp.model.v2.base.reporttransaction.response.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTransactionActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.rec_evidence)
    RecyclerView recEvidence;
    @BindView(R.id.btn_save_report)
    Button btnSave;
    @BindView(R.id.edt_customer_name)
    EditText edtCustomerName;
    @BindView(R.id.edt_amount)
    EditText edtAmount;
    @BindView(R.id.edt_desc_report)
    EditText edtDescReport;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    private ReportTransAdapter adapter;
    /**
     * Evidence entries shown in the grid; real images come first and the id-99 placeholder is kept
     * as the last entry, so upload indexes follow display order.
     */
    private List<ImageReport> list = new ArrayList<>();
    private String customerNm = null;
    /**
     * Stays 0 unless the intent carries an account_name, because the quote id is only read inside
     * that check.
     */
    private int quoteId;


    private static final int PERMISSION_REQUEST_CODE = 200;
    private File imageFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report);
        ButterKnife.bind(this);
        addDevice();
        setTitle(R.string.title_report_trans);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        setListAlbum();

        // Both extras are read only when account_name is present; a missing quote_id then yields
        // getInt's default of 0, which is still sent with the report.
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("account_name")!=null) {
            customerNm = getIntent().getExtras().getString("account_name");
            quoteId = getIntent().getExtras().getInt("quote_id");
            edtCustomerName.setText(""+customerNm);
        }

        btnSave.setOnClickListener(view -> sendReport());

    }

    /**
     * Must run before any photo is picked: onActivityResult and reportTransaction both expect the
     * placeholder entry to exist in this list.
     */
    private void setListAlbum() {
        // an entry with id 99 is the "add image" placeholder
        ImageReport r = new ImageReport(99, "", null);
        list.add(r);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recEvidence.setLayoutManager(gridLayoutManager);
        adapter = new ReportTransAdapter(this, list);
        recEvidence.setAdapter(adapter);
    }

    /**
     * Returns true only when neither storage permission is granted, so a caller gets false as soon
     * as either one is held.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result != PackageManager.PERMISSION_GRANTED && result1 != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The index argument is passed to the gallery as its request code, and onActivityResult only
     * handles request code 590, so callers must pass 590 for the picked photo to be added.
     */
    public void pickImageForDoc(int index) {
        GalleryActivity.openActivity(this, index, new GalleryConfig.Build()
                .singlePhoto(true)
                .hintOfPick(getString(R.string.maximal_upload_image))
                .filterMimeTypes(new String[]{"image/jpeg/jpg/png"})
                .build());
    }


    /**
     * Making the overlay clickable while it is visible lets it consume taps, so the form beneath
     * cannot be edited or submitted twice during an upload; hiding it gives touches back.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    /**
     * Requests both storage permissions only when neither is granted; if either one is already
     * held, it goes straight to the picker. After a request, the picker is not opened from here,
     * so the user has to tap again once permission is granted.
     */
    public void requestPermissionAndContinue(int index) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            // The explanatory dialog appears only when the system advises a rationale for both
            // permissions; otherwise the system prompt is shown directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(ReportTransactionActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else
            pickImageForDoc(index);
    }

    /**
     * Both checks always run, so each empty field gets its own error; when both are empty, focus
     * ends on the description because it is requested last. The customer name is not validated.
     */
    public boolean checkEdittext() {
        boolean isValid = true;
        String amount = edtAmount.getText().toString();
        String desc = edtDescReport.getText().toString();
        if (amount.isEmpty()) {
            edtAmount.setError(getString(R.string.msg_validation_report_amount_mandatory));
            edtAmount.requestFocus();
            isValid = false;
        }
        if (desc.isEmpty()) {
            edtDescReport.setError(getString(R.string.msg_validation_report_desc_mandatory));
            edtDescReport.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    private void sendReport() {
        if (checkEdittext())
            reportTransaction(list);
    }


    /**
     * Each text field is sent as its own form part, keyed in the bracketed request[...] form that
     * the server expects.
     */
    private void reportTransaction(List<ImageReport> list) {
        showLoading(true);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("request[mobile_token]", RequestBody.create(MediaType.parse("multipart/form-data"), SharedPreferenceUtil.getMobileToken(this)));
        map.put("request[data][customer_name]", RequestBody.create(MediaType.parse("multipart/form-data"), edtCustomerName.getText().toString()));
        map.put("request[data][total_job_value]", RequestBody.create(MediaType.parse("multipart/form-data"), edtAmount.getText().toString()));
        map.put("request[data][description]", RequestBody.create(MediaType.parse("multipart/form-data"), edtDescReport.getText().toString()));
        map.put("request[data][quote_id]", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(quoteId)));
        // Only entries that are not the placeholder and whose file still exists on disk are
        // attached. The index i is the entry's list position; for example, two photos become parts
        // [0][file] and [1][file].
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id!=99 && list.get(i).file != null && list.get(i).file.exists()) {
                    // Retrofit writes a part-map key into the Content-Disposition header as
                    // name="key", so the embedded closing quote and filename=" turn it into
                    // name="...[file]"; filename="photo.jpg" and the server receives a real file
                    // name.
                    map.put("request[data][attachments_attributes][" + i + "][file]\"; filename=\"" + list.get(i).file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), list.get(i).file));
                }
            }
        }

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .reportTransactions(map, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 401 sends the user back to the main screen and closes every activity in the
                // task. The server's JSON message is toasted through the application context
                // because this activity is being torn down; if that body cannot be parsed, the
                // exception text is shown instead.
                if (response.code() == 401){
                    startMainScreenActivity();
                    try {
                        JSONObject json = new JSONObject(response.errorBody().string());
                        String msg = json.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception exception){
                        Toast.makeText(MainApplication.getAppContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                    return;
                }
                if (response.isSuccessful()) {
                    if (response != null) {
                        // On success the server's message is shown and the screen closes, so the
                        // overlay is hidden on an activity that is already finishing.
                        Toast.makeText(ReportTransactionActivity.this,""+response.body().response.message,Toast.LENGTH_LONG).show();
                        finish();
                        showLoading(false);
                    } else {
                        showLoading(false);
                    }
                } else {
                    showLoading(false);
                    Toast.makeText(ReportTransactionActivity.this, getString(R.string.toast_failed_upload_report_image), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoading(false);
                Toast.makeText(ReportTransactionActivity.this, getString(R.string.toast_failed_upload_report_image), Toast.LENGTH_LONG).show();

            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 590 that carry data are handled; a cancelled pick usually
        // returns null data and is ignored.
        if (requestCode == 590 && data != null) {
            List<String> photos = (List<String>) data.getSerializableExtra("PHOTOS");
            if (photos != null && photos.size() > 0) {
                for (String path : photos) {
                    File fileNew = new File(Uri.parse(path).getPath());
                    // Each path is compressed toward 800 by 800 before being stored. The
                    // compressed file, not the original, is what gets attached and uploaded.
                    fileNew = ImageUtil.compressImage(fileNew, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800d, 800D);
                    // The placeholder is removed first so the new image's id, taken from
                    // list.size(), counts only real images. Example: [placeholder] becomes [] so
                    // the first photo gets id 0, then the placeholder is appended, giving [img0,
                    // placeholder].
                    for (Iterator<ImageReport> iterator = list.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().id == 99)
                            iterator.remove();
                    }
                    imageFiles = new File(Uri.parse(path).getPath());
                    // The entry is only added when the original path still exists; otherwise the
                    // placeholder removed above is not put back for that photo.
                    if (imageFiles != null && imageFiles.exists()) {
                        imageFiles = ImageUtil.compressImage(fileNew, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800d, 800D);
                        ImageReport imageReport = new ImageReport(list.size(), "", fileNew);
                        list.add(imageReport);
                        ImageReport r = new ImageReport(99, "", null);
                        list.add(r);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
