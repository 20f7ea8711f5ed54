/*
 * Form screen that creates a new portfolio album for a business profile or edits an existing one,
 * then uploads it as a multipart request. onCreate reads the launching intent. A category list
 * selects create mode with a category spinner, and an album selects edit mode with that album's
 * images preloaded into list. Picked gallery photos go into list, and removals handled by
 * refreshAdapter update list and listDestroy; the photo grid adapter shows list. The save button
 * passes these lists to createBusinessProfileAlbum or updateBusinessProfileAlbum, and on success
 * the returned albums and the profile id go back to the caller as the result before the screen
 * closes.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.AlbumPhotoAdapter;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Album;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Category;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.ImageAlbum;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.Data;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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

public class AddPortofolioActivity extends BaseActivity {
    @BindView(R.id.category_spinner)
    Spinner spinnerCategory;
    @BindView(R.id.rec_album_photo)
    RecyclerView rvAlbumPhoto;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.spinner_category)
    RelativeLayout spinnerLayout;
    @BindView(R.id.edt_bp_album_name)
    EditText edtAlbumNm;
    @BindView(R.id.edt_bp_album_desc)
    EditText edtAlbumDesc;
    @BindView(R.id.edt_category)
    EditText edtCategory;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Categories from the intent. The spinner adapter is built from this list in the same order,
     * so the selected spinner position indexes it directly when saving.
     */
    private List<Category> categories = new ArrayList<>();
    private Bundle bundle;
    private File imageFiles;
    private AlbumPhotoAdapter adapter;
    /**
     * Images shown in the grid, in display order: server images first in edit mode, then picked
     * photos, with the id-99 placeholder at the end. It is passed to AlbumPhotoAdapter, and each
     * change here is followed by notifyDataSetChanged.
     */
    private List<ImageAlbum> list = new ArrayList<>();
    /**
     * Server images the user removed from the grid, each flagged with destroy "1" by
     * refreshAdapter; only the update request reads this list.
     */
    private List<ImageAlbum> listDestroy = new ArrayList<>();
    /**
     * Last id given to a newly picked photo. Counts down from 0, so each new photo gets its own id.
     */
    private int newPhotoId = 0;

    /**
     * Profile id from the intent's bp_id extra; it is sent with both requests and returned in the
     * result intent.
     */
    private int businessProfileId;
    /**
     * Album being edited; it is set only in edit mode.
     */
    private Album album;
    /**
     * True only when onCreate found an album extra; it decides whether save updates or creates.
     */
    private boolean update = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_portofolio);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        addDevice();
        setTitle(getString(R.string.title_upload_album));
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // If both the categories and album extras are present with a nonzero bp_id, the album
        // block runs second, so edit mode wins: update ends true and the plain category text field
        // replaces the spinner.
        bundle = getIntent().getExtras();
        if (bundle.getSerializable("categories") != null && bundle.getInt("bp_id") != 0) {
            businessProfileId = bundle.getInt("bp_id", 0);
            categories = (List<Category>) bundle.getSerializable("categories");
            edtCategory.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.VISIBLE);
            setSpinner(categories);
            update = false;
        }
        if (bundle.containsKey("album") && bundle.getSerializable("album") != null &&
                bundle.getInt("bp_id") != 0) {
            businessProfileId = bundle.getInt("bp_id", 0);
            album = (Album) bundle.getSerializable("album");
            edtAlbumNm.setText(album.getTitle() + "");
            edtAlbumDesc.setText(album.getDescription() + "");
            edtCategory.setVisibility(View.VISIBLE);
            spinnerLayout.setVisibility(View.GONE);
            edtCategory.setText(album.getBusiness_category_name() + "");
            // The category can't be changed when editing, and the update request sends no category
            // id.
            edtCategory.setEnabled(false);
            List selectedAlbum = new ArrayList();
            List photos = Arrays.asList(album.getImages());
            // Existing server images go in first; setListAlbum appends the placeholder after them.
            list.addAll(photos);
            update = true;
        }

        setListAlbum();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save does nothing unless both text fields are filled. In create mode it also
                // needs a spinner selection: with an empty category list, setSpinner sets no
                // adapter, the position stays INVALID_POSITION and nothing is sent.
                if (checkEdittext()) {
                    if (update) {
                        updateBusinessProfileAlbum(album.getId(), edtAlbumNm.getText().toString(),
                                edtAlbumDesc.getText().toString(), list, listDestroy);
                    } else if (spinnerCategory.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
                        // The spinner position maps straight into categories because the adapter
                        // was built from that list in order; the chosen category's id is sent as
                        // text.
                        createBusinessProfileAlbum(edtAlbumNm.getText().toString(),
                                edtAlbumDesc.getText().toString(), String.valueOf(categories.get(spinnerCategory.getSelectedItemPosition()).getId()), list);
                    }
                }
            }
        });
    }

    /**
     * An empty list is skipped, which leaves the spinner without an adapter and therefore without
     * a selection.
     */
    private void setSpinner(List<Category> categories) {

        if (categories.size() != 0) {
            ArrayAdapter<Category> adapter_category = new ArrayAdapter<Category>(this, android.R.layout.simple_spinner_item, categories);
            adapter_category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategory.setAdapter(adapter_category);
        }

    }

    /**
     * Appends the placeholder after any preloaded images and attaches a two-column vertical grid
     * whose adapter shows list.
     */
    private void setListAlbum() {
        ImageAlbum item = new ImageAlbum(99, "", "", null, "");
        // id 99 marks the "add photo" placeholder item
        list.add(new ImageAlbum(99, "", "", null, ""));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
        ((GridLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rvAlbumPhoto.setLayoutManager(layoutManager);
        adapter = new AlbumPhotoAdapter(this, list);
        rvAlbumPhoto.setAdapter(adapter);
    }

    /**
     * Removes item from the grid. A server image, meaning one with no local file that is not the
     * placeholder, is first flagged with destroy "1" and kept in listDestroy, so that an update
     * can ask the server to delete it. A photo picked in this session has a file and is simply
     * dropped. Every entry with the same id is removed, which is why picked photos need distinct
     * ids.
     */
    public void refreshAdapter(ImageAlbum item) {
        if(item.getFile()==null && item.getId()!=99){
            item.setDestroy("1");
            listDestroy.add(item);
        }

        Iterator<ImageAlbum> iter = list.iterator();
        while (iter.hasNext()) {
            ImageAlbum s = iter.next();
            if (item.getId() == (s.getId())) {
                iter.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * While the overlay is shown it is made clickable, so it takes taps instead of the form
     * beneath; hiding it releases them.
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
     * Checks the description first and the name second, so when both are empty the name field ends
     * up with focus. Each empty field gets its own error, and the result is false if either field
     * is empty.
     */
    public boolean checkEdittext() {
        String email = edtAlbumNm.getText().toString();
        boolean result = true;

        if (edtAlbumDesc.getText().toString().isEmpty()) {
            edtAlbumDesc.setError(getString(R.string.msg_validation_album_desc_mandatory));
            edtAlbumDesc.requestFocus();
            result = false;
        }
        if (email.isEmpty()) {
            edtAlbumNm.setError(getString(R.string.msg_validation_album_name_mandatory));
            edtAlbumNm.requestFocus();
            result = false;
        }

        return result;
    }

    /**
     * Returns true only when neither storage permission is granted; if one of them is granted it
     * returns false.
     */
    public boolean checkPermission() {

        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Opens the gallery picker for a single photo under the given request code. The chosen paths
     * come back through onActivityResult, which handles only code 590.
     */
    public void pickImageForDoc(int requestCode) {
        GalleryActivity.openActivity(this, requestCode, new GalleryConfig.Build()
                .singlePhoto(true)
                .hintOfPick(this.getString(R.string.maximal_upload_image))
                .filterMimeTypes(new String[]{"image/jpeg/jpg/png"}).build());
    }

    /**
     * Opens the picker straight away unless both storage permissions are missing. When both are
     * missing it requests them under PERMISSION_REQUEST_CODE rather than requestCode, first
     * showing a dialog if the system reports that a rationale is due for both. The picker is not
     * opened from that path.
     */
    public void requestPermissionAndContinue(final int requestCode) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(AddPortofolioActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else {

            pickImageForDoc(requestCode);

        }
    }

    /**
     * Only request code 590 is handled. For each returned path, the photo is compressed and the
     * placeholder removed. If the file exists, an entry holding the first compressed file is
     * appended with a fresh id, and then the placeholder is put back at the end. Example: [server
     * 12, placeholder] plus one pick becomes [server 12, photo -1, placeholder], and a second pick
     * adds photo -2 before the placeholder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 590:
                if (data != null) {
                    List<String> result = (List<String>) data.getSerializableExtra("PHOTOS");
                    if (result != null && result.size() > 0) {
                        for (String string : result) {
                            // Uri.parse(...).getPath() keeps only the path part, so both plain
                            // paths and file: URIs give a usable File.
                            File file = new File(Uri.parse(string).getPath());
                            File compressPhoto = ImageUtil.compressImage(file, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800, 800);
                            // The placeholder is taken out before adding, so the new photo's
                            // position is computed without it.
                            Iterator<ImageAlbum> iter = list.iterator();
                            while (iter.hasNext()) {
                                if (iter.next().getId() == 99) {
                                    iter.remove();
                                }
                            }
                            File imagefiles = new File(Uri.parse(string).getPath());
                            imageFiles = imagefiles;
                            if (imagefiles != null && imagefiles.exists()) {

                                imageFiles = ImageUtil.compressImage(compressPhoto, ImageUtil.MOST_MINIMUM_SIZE_BASED, 800, 800);
                                // The id comes from a counter that only goes down, so it is
                                // negative, never repeats and never equals a server image id.
                                list.add(new ImageAlbum(--newPhotoId, "","",compressPhoto,""));
                            }
                            // The placeholder is put back even when the file was missing, so the
                            // add tile stays after the photos.
                            list.add(new ImageAlbum(99, "", "", null, ""));

                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Home/up closes the screen without setting a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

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

    /**
     * Builds a multipart map in which the token, profile id and album fields go as text parts
     * under nested request[...] keys. Each picked photo goes as an image part whose key also
     * embeds a filename after [file]. The attachment index is the entry's position in
     * imageAlbumList, so indexes can skip where the placeholder or file-less entries sit.
     */
    private void createBusinessProfileAlbum(String title, String description, String categoryId,List<ImageAlbum> imageAlbumList) {
        showLoading(true);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("request[mobile_token]", RequestBody.create(MediaType.parse("multipart/form-data"),
                SharedPreferenceUtil.getMobileToken(this)));
        map.put("request[data][business_profile_id]", RequestBody.create(MediaType.parse("multipart/form-data"),
                String.valueOf(businessProfileId)));
        map.put("request[data][album][albums_attributes][0][title]", RequestBody.create(MediaType.parse("multipart/form-data"),
                title));
        map.put("request[data][album][albums_attributes][0][description]", RequestBody.create(MediaType.parse("multipart/form-data"),
                description));
        map.put("request[data][album][albums_attributes][0][business_category_id]", RequestBody.create(MediaType.parse("multipart/form-data"),
                categoryId));

        // Example: [photo -1, photo -2, placeholder] sends attachments_attributes[0][file] and
        // [1][file]. The placeholder at index 2 and any entry without an existing file add
        // nothing.
        if(imageAlbumList!=null && imageAlbumList.size()>0){
                for(int i=0;i<imageAlbumList.size();i++){
                    if(imageAlbumList.get(i).getId()!=99){
                        if(imageAlbumList.get(i).getFile()!=null && imageAlbumList.get(i).getFile().exists()){
                            map.put("request[data][album][albums_attributes][0][attachments_attributes]["+i+"][file]\"; filename=\"" + (imageAlbumList.get(i).getFile()).
                                            getName()+"",
                                    RequestBody.create(MediaType.parse("image/*"),
                                            imageAlbumList.get(i).getFile()));
                        }
                    }


                }
            }

        // The call runs asynchronously, and the overlay stays up until one of the callbacks hides
        // it.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).createAlbum(map, SharedPreferenceUtil
                .getOneSignalUserId(this))
                .enqueue(new Callback<Data>() {
                    @Override
                    public void onResponse(Call<Data> call, Response<Data> response) {
                        // A 401 sends the user to the main screen, shows the server's message (or
                        // the parse exception's message) and then closes this task's activities
                        // with finishAffinity.
                        if (response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                JSONObject object = new JSONObject(response.errorBody().string());
                                String msg = object.getString("message");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            AddPortofolioActivity.this.finishAffinity();
                        } else if (response.isSuccessful()) {
                            if (response != null) {
                                showLoading(false);
                                Toast.makeText(AddPortofolioActivity.this,
                                        getString(R.string.business_profile_form_toast_success_create_service_message),
                                        Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                // The caller gets the server's albums as a list, plus the profile
                                // id.
                                intent.putExtra("albums", (Serializable) Arrays.asList(response.body().getAlbums()));
                                intent.putExtra("bp_id", businessProfileId);
                                AddPortofolioActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showLoading(false);
                            }
                        } else {
                            // Any other status keeps the form filled so the user can press save
                            // again.
                            showLoading(false);
                            Toast.makeText(AddPortofolioActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album), Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onFailure(Call<Data> call, Throwable t) {
                        showLoading(false);
                        Toast.makeText(AddPortofolioActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album), Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * Works like createBusinessProfileAlbum, but sends the album id instead of a category and
     * walks listDestroy followed by imageAlbumList as one combined list, so deletions and new
     * files never share an index. An entry with an existing file becomes a file part, and
     * otherwise an entry with a destroy value sends _destroy 1 with its server id. Example:
     * listDestroy [img 12] and list [img 15, photo -1, placeholder] give index 0 _destroy with id
     * 12 and index 2 the file for photo -1.
     */
    private void updateBusinessProfileAlbum(String albumId, String title, String description, List<ImageAlbum> imageAlbumList,List<ImageAlbum> listDestroy) {
        showLoading(true);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("request[mobile_token]", RequestBody.create(MediaType.parse("multipart/form-data"),
                SharedPreferenceUtil.getMobileToken(this)));
        map.put("request[data][business_profile_id]", RequestBody.create(MediaType.parse("multipart/form-data"),
                String.valueOf(businessProfileId)));
        map.put("request[data][album][albums_attributes][0][id]", RequestBody.create(MediaType.parse("multipart/form-data"),
                albumId + ""));
        map.put("request[data][album][albums_attributes][0][title]", RequestBody.create(MediaType.parse("multipart/form-data"),
                title));
        map.put("request[data][album][albums_attributes][0][description]", RequestBody.create(MediaType.parse("multipart/form-data"),
                description));

        List<ImageAlbum> allAlbum = new ArrayList<>();
        allAlbum.addAll(listDestroy);
        allAlbum.addAll(imageAlbumList);
        if(allAlbum!=null && allAlbum.size()>0){
                for(int i=0;i<allAlbum.size();i++){
                    if(allAlbum.get(i).getId()!=99 && allAlbum.get(i).getFile()!=null && allAlbum.get(i).getFile().exists()){
                        map.put("request[data][album][" +
                                        "albums_attributes][0][attachments_attributes][" + i +
                                        "][file]\"; filename=\"" + (allAlbum.get(i).getFile()).
                                        getName() + "",
                                RequestBody.create(MediaType.parse("image/*"),
                                        allAlbum.get(i).getFile()));
                    }else if(allAlbum.get(i).getDestroy() != null && allAlbum.get(i).getDestroy() != "") {
                        map.put("request[data][album]["+"albums_attributes][0][attachments_attributes][" + i +"][_destroy]", RequestBody.create(MediaType.parse("multipart/form-data"),
                                "1"));
                        map.put("request[data][album][" +"albums_attributes][0][attachments_attributes][" + i +"][id]", RequestBody.create(MediaType.parse("multipart/form-data"),
                                String.valueOf(allAlbum.get(i).getId()) + ""));
                    }
                }
            }

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).updateAlbum(map, SharedPreferenceUtil
                .getOneSignalUserId(this))
                .enqueue(new Callback<Data>() {
                    // Response handling matches createBusinessProfileAlbum, with the edit-specific
                    // success and failure messages.
                    @Override
                    public void onResponse(Call<Data> call, Response<Data> response) {
                        if (response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                JSONObject object = new JSONObject(response.errorBody().string());
                                String msg = object.getString("message");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            AddPortofolioActivity.this.finishAffinity();
                        } else if (response.isSuccessful()) {
                            if (response != null) {
                                showLoading(false);
                                Toast.makeText(AddPortofolioActivity.this,
                                        getString(R.string.business_profile_form_toast_success_edit_service_message),
                                        Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                intent.putExtra("albums", (Serializable) Arrays.asList(response.body().getAlbums()));
                                intent.putExtra("bp_id", businessProfileId);
                                AddPortofolioActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showLoading(false);
                            }
                        } else {
                            showLoading(false);
                            Toast.makeText(AddPortofolioActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album_edit), Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onFailure(Call<Data> call, Throwable t) {
                        showLoading(false);
                        Toast.makeText(AddPortofolioActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album_edit), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
