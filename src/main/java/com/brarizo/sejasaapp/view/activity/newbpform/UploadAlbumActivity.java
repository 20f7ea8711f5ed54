/*
 * Shows a business profile's portfolio albums in a one-column RecyclerView and lets the user add,
 * edit or delete them. Albums and categories arrive as intent extras. Adding and editing open
 * AddPortofolioActivity for a result that carries the whole new album list. Deleting asks for
 * confirmation, calls the API, then drops the album from the local list. Any of these sets
 * `updated`, so leaving returns RESULT_OK with the profile id; in create mode, leaving or pressing
 * save instead moves on to NewDetailBPActivity. Every list change rebuilds the adapter and toggles
 * the empty-state layout.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.AlbumAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Album;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.AlbumAttribute;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Category;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadAlbumActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.btn_save)
    Button btnSaveNext;
    @BindView(R.id.album_container)
    LinearLayout albumContainer;
    @BindView(R.id.btn_add_album)
    LinearLayout btnAddAlbum;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    @BindView(R.id.layout_not_found_portofolio)
    LinearLayout nfPortofolio;

    @BindView(R.id.rec_album)
    RecyclerView recAlbum;

    /**
     * Categories forwarded to AddPortofolioActivity and indexed by spinner position in loadAlbum;
     * initialzeUI replaces the whole list from the extras.
     */
    List<Category> listCategory = new ArrayList<>();
    /**
     * Albums on screen. Add or edit results replace it, and it is copied before a delete. It
     * starts empty so the size check in initialzeUI still works when no portfolio extra is passed.
     */
    List<Album> listAlbum = new ArrayList<>();

    /**
     * Request codes for startActivityForResult; onActivityResult matches on them before reading
     * the "albums" extra.
     */
    public static final int BP_ADD_ALBUM = 580;
    public static final int BP_EDIT_ALBUM = 581;

    private AlbumAdapter albumAdapter;

    private BusinessProfile dataBP;
    /**
     * Taken from the "bp_id" extra and sent to the API and to every activity started here; stays 0
     * when neither branch in initialzeUI matches.
     */
    private  int businessProfileId;

    private Bundle bundle;
    /**
     * True only when the caller passed "create"=true; it switches the save button label and back
     * navigation to the step-by-step creation flow.
     */
    private boolean create = false;
    /**
     * Set once an add, edit or delete succeeds; back and up then return RESULT_OK with the profile
     * id instead of a plain close.
     */
    private boolean updated = false;

    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private AlertDialog confirmInvoiceDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_album);
        // ButterKnife fills the @BindView fields here, so it must run before any of them is
        // touched.
        ButterKnife.bind(this);

        addDevice();

        setTitle(getString(R.string.title_portofolio));
        // Looks up the same toolbar view ButterKnife already bound to this field.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // The save button does something only in create mode; in edit mode its layout is hidden
        // below, so clicks never reach it.
        btnSaveNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (create){
                    Intent intent = new Intent(UploadAlbumActivity.this, NewDetailBPActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("business_profile_id", businessProfileId);
                    bundle.putBoolean("create", true);
                    intent.putExtras(bundle);
                    // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to
                    // NewDetailBPActivity, so the original caller gets the result from the next
                    // step, and finish() takes this screen off the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The bundle field must be set before initialzeUI, which reads only that field.
        bundle = getIntent().getExtras();
        initialzeUI();

        btnAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadAlbumActivity.this, AddPortofolioActivity.class);
                Bundle bundle = new Bundle();
                // The cast only compiles against List; at runtime the list must be Serializable,
                // which both ArrayList and the Arrays.asList view are.
                bundle.putSerializable("categories", (Serializable) listCategory);
                bundle.putSerializable("bp_id", businessProfileId);
                intent.putExtras(bundle);
                startActivityForResult(intent, BP_ADD_ALBUM);
            }
        });

        // The `create` flag is read after the listeners are installed; they check it at click
        // time, so this order does not matter for them.
        if (bundle != null){
            if (bundle.containsKey("create")){
                create = bundle.getBoolean("create");
            }
        }

        if (create){
            btnSaveNext.setText(getString(R.string.business_profiles_next_button));
            layoutButton.setVisibility(View.VISIBLE);
        } else {
            btnSaveNext.setText(getString(R.string.service_form_edit_button));
            layoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts two extra shapes. With categories, a nonzero bp_id and a portfolio list, the albums
     * are shown. With bp_data and a nonzero bp_id, categories come from the profile and no albums
     * are shown. Example: extras {bp_id=12, bp_data=profile} fail the first test, match the
     * second, and give businessProfileId=12 with the empty state visible. Any other bundle leaves
     * every field unchanged.
     */
    private void initialzeUI(){
        if (bundle != null){
            // getInt also reads the Integer stored with putSerializable; it returns 0 when the key
            // is missing, so 0 counts as no profile.
            if (bundle.getSerializable("categories") != null && bundle.getInt("bp_id") != 0 && bundle.getSerializable("portofolio") != null){
                listCategory = (List<Category>) getIntent().getExtras().getSerializable("categories");
                listAlbum = (List<Album>) getIntent().getExtras().getSerializable("portofolio");
                businessProfileId = bundle.getInt("bp_id", 0);
                populateAdapter(listAlbum);
            } else if (bundle.getSerializable("bp_data") != null && bundle.getInt("bp_id") != 0){
                dataBP = (BusinessProfile) getIntent().getExtras().getSerializable("bp_data");
                // Arrays.asList gives a fixed-size list backed by the profile's category array.
                listCategory = Arrays.asList(dataBP.getCategories());
                businessProfileId = bundle.getInt("bp_id", 0);
            }

            // This runs for both branches, but only the first creates an adapter; in the second
            // the RecyclerView stays without one until a result arrives.
            if (listAlbum.size() != 0){
                nfPortofolio.setVisibility(View.GONE);
            } else {
                nfPortofolio.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a fresh adapter on every call instead of notifying the old one. A GridLayoutManager
     * with span 1 and vertical orientation puts one album on each row. The RecyclerView's own
     * nested scrolling is turned off.
     */
    private void populateAdapter(List<Album> list) {
        albumAdapter = new AlbumAdapter(this, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1,  RecyclerView.VERTICAL, false);
        recAlbum.setLayoutManager(gridLayoutManager);
        recAlbum.setAdapter(albumAdapter);
        recAlbum.setNestedScrollingEnabled(false);
    }

    /**
     * Walks the container's direct children and builds one AlbumAttribute for each child whose
     * title and description fields are shown and not blank. For a LinearLayout child, the fields
     * are found inside it by id. The category id is read from listCategory at the spinner's
     * selected position, so the spinner must list categories in the same order. Returns an empty
     * array when no child qualifies.
     */
    private AlbumAttribute[] loadAlbum(LinearLayout container){
        List<AlbumAttribute> list = new ArrayList<>();
        EditText edtBPTitle = null;
        EditText edtBPDescription = null;
        Spinner spinnerBPCategory = null;

        for (int i = 0; i < container.getChildCount(); i++){
            View v = container.getChildAt(i);

            if (v instanceof LinearLayout){
                edtBPTitle = v.findViewById(R.id.edt_bp_album_name);
                edtBPDescription = v.findViewById(R.id.edt_bp_album_desc);
                spinnerBPCategory = v.findViewById(R.id.category_spinner);
            } else if (v instanceof EditText){
                edtBPTitle = (EditText) v;
                edtBPDescription = (EditText) v;
                spinnerBPCategory = (Spinner) v;
            }

            if (edtBPTitle != null && edtBPTitle.isShown() && !StringFormatter.isNullOrEmpty(edtBPTitle.getText().toString())){
                if (edtBPDescription != null && edtBPDescription.isShown() && !StringFormatter.isNullOrEmpty(edtBPDescription.getText().toString())){
                    AlbumAttribute album = new AlbumAttribute();
                    // The id is the title field's tag as text, or an empty string when no tag is
                    // set.
                    album.setId(edtBPTitle.getTag() != null ? edtBPTitle.getTag().toString() : "");
                    album.setTitle(edtBPTitle.getText().toString().trim());
                    album.setDescription(edtBPDescription.getText().toString().trim());
                    album.setBpCategoryId(String.valueOf(listCategory.get(spinnerBPCategory.getSelectedItemPosition()).getId()));
                    album.setId(edtBPTitle.getTag() != null ? edtBPTitle.getTag().toString() : "");

                    list.add(album);

                    // Clearing these stops a following child that is neither LinearLayout nor
                    // EditText from adding the same album again.
                    edtBPTitle = null;
                    edtBPDescription = null;
                }

            }
        }

        // toArray fills this exactly sized array and returns it.
        AlbumAttribute[] tmpArray = new AlbumAttribute[list.size()];
        return list.toArray(tmpArray);
    }

    /**
     * A clickable overlay takes the touches while it is visible, so the views underneath can't be
     * tapped during a request.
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
     * Opens AddPortofolioActivity with the album to edit and the profile id; unlike the add path,
     * no categories are passed. The reply is handled under BP_EDIT_ALBUM.
     */
    public void setupUpdateAlbum(Album album){
        Intent intent = new Intent(this, AddPortofolioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bp_id", businessProfileId);
        bundle.putSerializable("album", album);
        intent.putExtras(bundle);
        startActivityForResult(intent, BP_EDIT_ALBUM);
    }

    /**
     * Inflates dialog_delete_album, puts the album name in bold through Html.fromHtml, and wires
     * both buttons. Cancel only dismisses. OK dismisses and then calls deleteBusinessProfileAlbum
     * with the given id.
     */
    public void showInvoiceConfirmDialog(String name, String id){
        confirmInvoiceDialog = new AlertDialog.Builder(this).create();
        View dialog = getLayoutInflater().inflate(R.layout.dialog_delete_album, null);

        TextView labelBank = dialog.findViewById(R.id.dialog_label);
        Button btnNo = dialog.findViewById(R.id.dialogCancel);
        Button btnMaybe = dialog.findViewById(R.id.dialogOK);

        String labelText = String.format("Apakah Anda yakin ingin menghapus Album <b>\"%s\"</b> ?", name);
        labelBank.setText(Html.fromHtml(String.format("%s", labelText)));

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmInvoiceDialog.dismiss();
            }
        });
        btnMaybe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmInvoiceDialog.dismiss();
                deleteBusinessProfileAlbum(id);
            }
        });

        confirmInvoiceDialog.setView(dialog);
        confirmInvoiceDialog.setCancelable(true);
        confirmInvoiceDialog.show();
    }

    /**
     * Both request codes are handled the same way: the "albums" extra replaces listAlbum, the
     * adapter is rebuilt, and the empty state is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or null data leaves the list and `updated` unchanged.
        if (requestCode == BP_ADD_ALBUM && resultCode == RESULT_OK && data != null){
            updated = true;
            listAlbum = (List<Album>) data.getSerializableExtra("albums");
            populateAdapter(listAlbum);

            if (listAlbum.size() != 0){
                nfPortofolio.setVisibility(View.GONE);
            } else {
                nfPortofolio.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == BP_EDIT_ALBUM && resultCode == RESULT_OK && data != null){
            updated = true;
            listAlbum = (List<Album>) data.getSerializableExtra("albums");
            populateAdapter(listAlbum);

            if (listAlbum.size() != 0){
                nfPortofolio.setVisibility(View.GONE);
            } else {
                nfPortofolio.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The up button mirrors onBackPressed, but it always finishes, even when neither flag is set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // `updated` is checked first, so after a change in create mode the screen returns
                // a result rather than opening NewDetailBPActivity.
                if (updated){
                    Intent intent = new Intent();
                    intent.putExtra("bp_id", businessProfileId);
                    setResult(RESULT_OK, intent);
                } else if (create){
                    Intent intent = new Intent(this, NewDetailBPActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("business_profile_id", businessProfileId);
                    bundle.putBoolean("create", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                finish();
                return true;
        }
        // Returning false lets other handlers process any other menu item.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same priority as the up button: a result if something changed, the next creation step in
        // create mode, otherwise the default back behaviour.
        if (updated){
            Intent intent = new Intent();
            intent.putExtra("bp_id", businessProfileId);
            setResult(RESULT_OK, intent);
            finish();
        } else if (create){
            Intent intent = new Intent(this, NewDetailBPActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("business_profile_id", businessProfileId);
            bundle.putBoolean("create", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading overlay and calls deleteAlbum with the mobile token, the profile id as
     * text, the album id and the device id from shared preferences; the API instance depends on
     * release mode. A 401 sends the user to the main screen and closes the task. A success with a
     * status drops the album locally. Any other outcome hides the overlay and shows the failure
     * toast.
     */
    private void deleteBusinessProfileAlbum(String albumId){
        showLoading(true);

        String token = SharedPreferenceUtil.getMobileToken(this);
        String deviceId = SharedPreferenceUtil.getOneSignalUserId(this);

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).deleteAlbum(token, String.valueOf(businessProfileId), albumId, deviceId).enqueue(
                new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.ResponseBody> response) {
                        // A 401 is checked before isSuccessful. The server's "message" field from
                        // the JSON error body is shown as a toast, or the exception message if
                        // reading or parsing fails. The overlay stays up because finishAffinity
                        // closes every activity in the task.
                        if (response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                String errorMessage = jsonObject.getString("message");
                                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                            return;
                        }
                        if (response.isSuccessful()) {
                            // A 2xx reply whose body has a null status is treated as a failure.
                            if (response != null && response.body().getStatus() != null) {
                                showLoading(false);
                                Toast.makeText(UploadAlbumActivity.this, getString(R.string.business_profile_form_toast_success_delete_portofolio), Toast.LENGTH_LONG).show();
                                // Marked as changed so leaving returns RESULT_OK even though only
                                // the local list is edited here.
                                updated = true;
                                // Removes only the first album with a matching id. The break is
                                // required because continuing a for-each after remove throws
                                // ConcurrentModificationException. The list may be a fixed-size
                                // Arrays.asList view, so it is copied first.
                                listAlbum = new ArrayList<>(listAlbum);
                                for (Album album : listAlbum){
                                    if (TextUtils.equals(album.getId(), albumId)){
                                        listAlbum.remove(album);
                                        break;
                                    }
                                }
                                // If no album matched the id, the list is the same, but the
                                // adapter and empty state are rebuilt anyway.
                                populateAdapter(listAlbum);

                                if (listAlbum.size() != 0){
                                    nfPortofolio.setVisibility(View.GONE);
                                } else {
                                    nfPortofolio.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showLoading(false);
                                Toast.makeText(UploadAlbumActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album_edit), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            showLoading(false);
                            Toast.makeText(UploadAlbumActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album_edit), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showLoading(false);
                        Toast.makeText(UploadAlbumActivity.this, getString(R.string.business_profile_form_toast_failed_upload_album_edit), Toast.LENGTH_LONG).show();
                    }
                }
        );
    }
}
