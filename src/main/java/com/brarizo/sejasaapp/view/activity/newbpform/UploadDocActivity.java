/*
 * Lets the user attach photos of up to six business-verification documents to a business profile,
 * preview them, and upload them together as one multipart request. The launch extras choose a
 * mode. With a stored document list, the server images are shown and their add buttons are
 * disabled. With profile data, the screen is one step in creating a profile. Each slot's add
 * button opens a single-photo gallery under its own request code, and onActivityResult compresses
 * the returned file into that slot's File field. Saving packs every picked file that still exists
 * into a part map and then moves on to the album step or returns the profile id, skipping the
 * network when nothing was picked.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessDocuments;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;
import com.squareup.picasso.Picasso;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is kept in parallel sets of per-slot fields for KTP, profile KTP, SKCK, SIUP,
 * domisili and the extra document. Each slot has a picked local File, a server URL taken from the
 * launch extras, and a bound thumbnail, card, add button and remove button.
 */
public class UploadDocActivity extends BaseActivity {

    /**
     * Views are filled by ButterKnife.bind in onCreate, so none of them may be used before that
     * call.
     */
    @BindView(R.id.btn_save_next)
    Button btnSaveNext;
    @BindView(R.id.btn_add_ktp)
    RelativeLayout btnAddKTP;
    @BindView(R.id.img_ktp)
    ImageView imgKTP;
    @BindView(R.id.img_profile_ktp)
    ImageView imgProfileKTP;
    @BindView(R.id.btn_add_profile_ktp)
    RelativeLayout btnAddProfileKTP;
    @BindView(R.id.img_skck)
    ImageView imgSkck;
    @BindView(R.id.btn_add_skck)
    RelativeLayout btnAddSkck;
    @BindView(R.id.img_siup)
    ImageView imgSiup;
    @BindView(R.id.btn_add_siup)
    RelativeLayout btnAddSiup;
    @BindView(R.id.img_domisili)
    ImageView imgDomisili;
    @BindView(R.id.btn_add_domisili)
    RelativeLayout btnAddDomisili;
    @BindView(R.id.img_doc_plus)
    ImageView imgDocPlus;
    @BindView(R.id.btn_add_document_plus)
    RelativeLayout btnAddDocPlus;
    /**
     * Remove buttons are made visible only in onActivityResult after a photo is picked, and
     * clicking one clears only the locally picked File for its slot.
     */
    @BindView(R.id.btn_remove_ktp)
    CircleImageView btnRemoveKtp;
    @BindView(R.id.btn_remove_profile_ktp)
    CircleImageView btnRemoveProfileKtp;
    @BindView(R.id.btn_remove_skck)
    CircleImageView btnRemoveSkck;
    @BindView(R.id.btn_remove_siup)
    CircleImageView btnRemoveSiup;
    @BindView(R.id.btn_remove_domisili)
    CircleImageView btnRemoveDomisili;
    @BindView(R.id.btn_remove_doc_plus)
    CircleImageView btnRemoveDocPlus;
    /**
     * Full-screen overlay toggled by showLoading while the upload runs.
     */
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    /**
     * Each card wraps a thumbnail. It is shown when a server document or a picked photo fills the
     * slot, and hidden again by that slot's remove button.
     */
    @BindView(R.id.card_img_ktp)
    CardView cardImgKTP;
    @BindView(R.id.card_img_skck)
    CardView cardImgSkck;
    @BindView(R.id.card_img_profile_ktp)
    CardView cardImgProfileKTP;
    @BindView(R.id.card_img_siup)
    CardView cardImgSiup;
    @BindView(R.id.card_img_domisili)
    CardView cardImgDomisili;
    @BindView(R.id.card_img_doc_plus)
    CardView cardImgDocPlus;

    /**
     * Each flag is set when the matching file is added to the request. They are cleared at the
     * start of each save attempt.
     */
    private boolean ktp;
    private boolean profileKtp;
    private boolean skck;
    private boolean siup;
    private boolean domisilli;
    private boolean plus = false;
    /**
     * Compressed local photo for each slot, set in onActivityResult and nulled by the remove
     * buttons. createBusinessProfileDoc uploads it only while it is non-null and still exists on
     * disk, and preview taps prefer it over the server URL.
     */
    private File imageFileKtp;
    private File imageProfileFileKtp;
    private File imageSkck;
    private File imageSiup;
    private File imageDomisili;
    private File imageDocPlus;

    /**
     * Documents already stored for the profile, copied from the doc_value extra. Only setPhoto
     * reads them.
     */
    private BusinessDocuments[] businessDocuments;
    /**
     * Launch extras are kept because createBusinessProfileDoc checks bp_data on them to pick the
     * screen that follows a save.
     */
    private Bundle bundle;
    /**
     * Server URLs of stored documents, filled by setPhoto. Previews use them when no local file
     * has been picked for the slot.
     */
    private String urlKtp;
    private String urlProfileKtp;
    private String urlSkck;
    private String urlSiup;
    private String urlDomisili;
    private String urlDocPlus;
    /**
     * Profile from the bp_data extra during creation, passed on unchanged to UploadAlbumActivity.
     */
    private BusinessProfile dataBP;
    /**
     * Profile id from bp_id. It stays 0 when neither launch mode in initialzeUI matches, and it is
     * sent as business_profile_id in every upload.
     */
    private int businessProfileId;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Set from the create extra. When true, both the screen after a save and the back navigation
     * move through the profile-creation screens instead of simply closing.
     */
    private boolean create =  false;

    /**
     * Gallery request codes, one per slot. onActivityResult compares requestCode against them to
     * find the slot a returned photo belongs to, so they must stay distinct from each other and
     * from PERMISSION_REQUEST_CODE.
     */
    public static final int KTP_REQUEST_CODE = 580;
    public static final int PROFILE_KTP_REQUEST_CODE = 581;
    public static final int SKCK_REQUEST_CODE = 582;
    public static final int SIUP_REQUEST_CODE = 583;
    public static final int DOMISILI_REQUEST_CODE = 584;
    public static final int DOC_PLUS_REQUEST_CODE = 585;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which resolves every @BindView id
        // against it.
        setContentView(R.layout.activity_upload_doc);
        ButterKnife.bind(this);
        addDevice();

        setTitle(getString(R.string.title_upload_doc));
        // The toolbar becomes the action bar, so a tap on its navigation icon reaches
        // onOptionsItemSelected as android.R.id.home.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);
        // Extras are read before initialzeUI because that method works from the bundle field. The
        // bundle is null when the activity is started without extras.
        bundle = getIntent().getExtras();
        initialzeUI();

        // create stays false when the extra is absent.
        if(bundle != null ){
            if(bundle.containsKey("create")){
                create = bundle.getBoolean("create");
            }
        }


        btnSaveNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One save uploads every picked photo in a single request.
                createBusinessProfileDoc();
            }
        });

        btnAddKTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission returns true only when both storage permissions are missing. The
                // gallery therefore opens directly if either permission is granted, and the
                // permission flow runs otherwise. Each slot below repeats this with its own
                // request code.
                if (!checkPermission()) {
                    pickImageForDoc(KTP_REQUEST_CODE);
                }else {
                    if (checkPermission()) {
                        requestPermissionAndContinue(KTP_REQUEST_CODE);
                    } else {
                        pickImageForDoc(KTP_REQUEST_CODE);
                    }
                }
            }
        });
        imgKTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A freshly picked file wins over the server URL. With neither, showPreviewImg
                // receives null and shows nothing.
                if (imageFileKtp != null) {
                    showPreviewImgFile(imageFileKtp);
                } else {
                    showPreviewImg(urlKtp);
                }
            }
        });
        btnRemoveKtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the File makes createBusinessProfileDoc skip this slot. urlKtp and the
                // add button's enabled state are left as they were, so a slot that setPhoto filled
                // from the server stays locked.
                imgKTP.setImageResource(android.R.color.transparent);
                imageFileKtp = null;
                btnRemoveKtp.setVisibility(View.GONE);
                cardImgKTP.setVisibility(View.GONE);
            }
        });

        btnAddProfileKTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPermission()) {
                    // Same permission-then-gallery flow as the KTP slot, with the result routed by
                    // PROFILE_KTP_REQUEST_CODE.
                    pickImageForDoc(PROFILE_KTP_REQUEST_CODE);
                }else {
                    if (checkPermission()) {
                        requestPermissionAndContinue(PROFILE_KTP_REQUEST_CODE);
                    } else {
                        pickImageForDoc(PROFILE_KTP_REQUEST_CODE);
                    }
                }

            }
        });
        imgProfileKTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageProfileFileKtp != null) {
                    showPreviewImgFile(imageProfileFileKtp);
                } else {
                    showPreviewImg(urlProfileKtp);
                }

            }
        });
        btnRemoveProfileKtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the picked profile-KTP photo and hides its card.
                imgProfileKTP.setImageResource(android.R.color.transparent);
                imageProfileFileKtp = null;
                btnRemoveProfileKtp.setVisibility(View.GONE);
                cardImgProfileKTP.setVisibility(View.GONE);
            }
        });

        btnAddSkck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SKCK slot: same flow, routed by SKCK_REQUEST_CODE.
                if (!checkPermission()) {
                    pickImageForDoc(SKCK_REQUEST_CODE);
                }else {
                    if (checkPermission()) {
                        requestPermissionAndContinue(SKCK_REQUEST_CODE);
                    } else {
                        pickImageForDoc(SKCK_REQUEST_CODE);
                    }
                }
            }
        });
        imgSkck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageSkck != null) {
                    showPreviewImgFile(imageSkck);
                } else {
                    showPreviewImg(urlSkck);
                }
            }
        });
        btnRemoveSkck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgSkck.setImageResource(android.R.color.transparent);
                imageSkck = null;
                btnRemoveSkck.setVisibility(View.GONE);
                cardImgSkck.setVisibility(View.GONE);
            }
        });

        btnAddSiup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SIUP slot: same flow, routed by SIUP_REQUEST_CODE.
                if (!checkPermission()) {
                    pickImageForDoc(SIUP_REQUEST_CODE);
                }else {
                    if (checkPermission()) {
                        requestPermissionAndContinue(SIUP_REQUEST_CODE);
                    } else {
                        pickImageForDoc(SIUP_REQUEST_CODE);
                    }
                }
            }
        });
        imgSiup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSiup != null) {
                    showPreviewImgFile(imageSiup);
                } else {
                    showPreviewImg(urlSiup);
                }
            }
        });
        btnRemoveSiup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgSiup.setImageResource(android.R.color.transparent);
                imageSiup = null;
                btnRemoveSiup.setVisibility(View.GONE);
                cardImgSiup.setVisibility(View.GONE);
            }
        });

        btnAddDomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Domisili slot: same flow. For this slot the remove listener is registered before
                // the preview listener, which has no effect because they are attached to different
                // views.
                if (!checkPermission()) {
                    pickImageForDoc(DOMISILI_REQUEST_CODE);
                }else {
                    if (checkPermission()) {
                        requestPermissionAndContinue(DOMISILI_REQUEST_CODE);
                    } else {
                        pickImageForDoc(DOMISILI_REQUEST_CODE);
                    }
                }
            }
        });
        btnRemoveDomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDomisili.setImageResource(android.R.color.transparent);
                imageDomisili = null;
                btnRemoveDomisili.setVisibility(View.GONE);
                cardImgDomisili.setVisibility(View.GONE);
            }
        });
        imgDomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageDomisili != null) {
                    showPreviewImgFile(imageDomisili);
                } else {
                    showPreviewImg(urlDomisili);
                }
            }
        });

        btnAddDocPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra-document slot: same flow, routed by DOC_PLUS_REQUEST_CODE.
                if (!checkPermission()) {
                    pickImageForDoc(DOC_PLUS_REQUEST_CODE);
                }else {
                    if (checkPermission()) {
                        requestPermissionAndContinue(DOC_PLUS_REQUEST_CODE);
                    } else {
                        pickImageForDoc(DOC_PLUS_REQUEST_CODE);
                    }
                }
            }
        });
        imgDocPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageDocPlus != null) {
                    showPreviewImgFile(imageDocPlus);
                } else {
                    showPreviewImg(urlDocPlus);
                }
            }
        });
        btnRemoveDocPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDocPlus.setImageResource(android.R.color.transparent);
                imageDocPlus = null;
                btnRemoveDocPlus.setVisibility(View.GONE);
                cardImgDocPlus.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Chooses between two launch modes. Edit mode needs a doc_value list and a non-zero bp_id.
     * Creation mode needs bp_data and a non-zero bp_id, and doc_value takes precedence when both
     * are present. Any other bundle leaves the button text and enabled state as the layout set
     * them, and businessProfileId stays 0.
     */
    private void initialzeUI() {
        if (bundle != null) {
            if (bundle.getSerializable("doc_value") != null
                    && bundle.getInt("bp_id") != 0) {
                btnSaveNext.setText(""+getString(R.string.service_form_edit_button));
                // The list is read again through getIntent, which holds the same extras as the
                // bundle field. The cast expects the serialized value to be a List of
                // BusinessDocuments.
                List<BusinessDocuments> docValueList = (List<BusinessDocuments>) getIntent().getExtras().getSerializable("doc_value");
                businessDocuments = docValueList.toArray(new BusinessDocuments[0]);

                // Exactly six stored entries disable saving. With five, for example, the button
                // stays enabled.
                if(docValueList.size() == 6){
                    btnSaveNext.setEnabled(false);
                }else {
                    btnSaveNext.setEnabled(true);
                }

                businessProfileId = bundle.getInt("bp_id", 0);
                SharedPreferenceUtil.hasParentCategoryList(this);
                // setPhoto needs businessDocuments, so it runs after the array is filled.
                setPhoto();
            } else if (bundle.getSerializable("bp_data") != null &&  bundle.getInt("bp_id") != 0){
                businessProfileId = bundle.getInt("bp_id", 0);
                SharedPreferenceUtil.hasParentCategoryList(this);
                // In creation mode saving is always enabled, even with nothing picked, because an
                // empty save just moves on to the next step.
                btnSaveNext.setEnabled(true);
                dataBP = (BusinessProfile) bundle.getSerializable("bp_data");
                btnSaveNext.setText(""+getString(R.string.business_profiles_next_button));
            }
        }
    }

    /**
     * Matches each stored document to a slot by its display name, ignoring case, and only when its
     * URL is non-empty. A match shows the card, disables that slot's add button, loads the
     * thumbnail asynchronously with Picasso and keeps the URL for previews. Names that match no
     * slot are ignored, and when two documents share a name the later one's image and URL remain.
     * These display names differ from the slug names sent on upload.
     */
    private void setPhoto(){
        if(businessDocuments != null && businessDocuments.length != 0 ){
            for (BusinessDocuments doc: businessDocuments){

                // KTP and profile KTP also turn off clickable; the other slots below only call
                // setEnabled(false).
                if(doc.getName().equalsIgnoreCase("Foto / Scan KTP") && !doc.getUrl().isEmpty() ){
                    cardImgKTP.setVisibility(View.VISIBLE);
                    btnAddKTP.setClickable(false);
                    btnAddKTP.setEnabled(false);
                    // The thumbnail is fit and center-cropped to the view, with img_not_found
                    // shown while loading and on failure.
                    Picasso.with(this)
                            .load(doc.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit().centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(imgKTP);
                    urlKtp = doc.getUrl();
                }

                if(doc.getName().equalsIgnoreCase("Foto Diri bersama KTP") && !doc.getUrl().isEmpty() ){
                    cardImgProfileKTP.setVisibility(View.VISIBLE);
                    btnAddProfileKTP.setClickable(false);
                    btnAddProfileKTP.setEnabled(false);
                    Picasso.with(this)
                            .load(doc.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit().centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(imgProfileKTP);
                    urlProfileKtp = doc.getUrl();
                }

                if(doc.getName().equalsIgnoreCase("Foto Scan SIUP TDP Untuk PT CV") && !doc.getUrl().isEmpty() ){
                    cardImgSiup.setVisibility(View.VISIBLE);
                    btnAddSiup.setEnabled(false);
                    Picasso.with(this)
                            .load(doc.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit().centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(imgSiup);
                    urlSiup = doc.getUrl();
                }

                if(doc.getName().equalsIgnoreCase("Foto Scan Surat Domisili") && !doc.getUrl().isEmpty() ){
                    cardImgDomisili.setVisibility(View.VISIBLE);
                    btnAddDomisili.setEnabled(false);
                    Picasso.with(this)
                            .load(doc.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit().centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(imgDomisili);
                    urlDomisili = doc.getUrl();
                }

                if(doc.getName().equalsIgnoreCase("SKCK") && !doc.getUrl().isEmpty() ){
                    cardImgSkck.setVisibility(View.VISIBLE);
                    btnAddSkck.setEnabled(false);
                    Picasso.with(this)
                            .load(doc.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit().centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(imgSkck);
                    urlSkck = doc.getUrl();
                }

                if(doc.getName().equalsIgnoreCase("Dokumen Tambahan") && !doc.getUrl().isEmpty() ){
                    cardImgDocPlus.setVisibility(View.VISIBLE);
                    btnAddDocPlus.setEnabled(false);
                    Picasso.with(this)
                            .load(doc.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit().centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(imgDocPlus);
                    urlDocPlus = doc.getUrl();
                }

            }
        }
    }

    /**
     * Shows the image at url in a dialog with no title that fills its window. Picasso loads
     * asynchronously, so the dialog opens with the placeholder and swaps in the image, or the
     * not-found drawable if the load fails. A null url shows nothing.
     */
    private void showPreviewImg(String url) {
        if (url != null && url != "") {
            Dialog settingsDialog = new Dialog(this);
            // FEATURE_NO_TITLE has to be requested before content is added, or Dialog throws.
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the image visible.
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            ImageView imagView = new ImageView(this);

            Picasso.with(this)
                    .load(url)
                    .placeholder(R.drawable.img_not_found)
                    .error(R.drawable.img_not_found)
                    .into(imagView);

            // The ImageView is added with match-parent size, and Picasso fills it once the load
            // finishes.
            settingsDialog.addContentView(imagView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            settingsDialog.show();
        }
    }

    /**
     * Same dialog as showPreviewImg but loads a local File. Unlike the thumbnails, the image is
     * not fit or cropped.
     */
    private void showPreviewImgFile(File url) {
        if (url != null && url != null) {
            Dialog settingsDialog = new Dialog(this);
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            ImageView imagView = new ImageView(this);

            Picasso.with(this)
                    .load(url)
                    .placeholder(R.drawable.img_not_found)
                    .error(R.drawable.img_not_found)
                    .into(imagView);
            settingsDialog.addContentView(imagView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            settingsDialog.show();
        }
    }

    /**
     * Returns true only when neither WRITE_EXTERNAL_STORAGE nor READ_EXTERNAL_STORAGE is granted.
     * For example, read granted and write denied gives false, and the caller goes straight to the
     * gallery.
     */
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code for the combined storage permission request, separate from the gallery codes
     * 580 to 585.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;



    /**
     * Opens the gallery library for exactly one photo. The request code comes back in
     * onActivityResult and selects the slot, and the hint string is shown in the picker.
     */
    private void pickImageForDoc(int request) {
        GalleryActivity.openActivity(UploadDocActivity.this, request,
                new GalleryConfig.Build()
                        .singlePhoto(true)
                        .hintOfPick(getString(R.string.maximal_upload_image))
                        .filterMimeTypes(new String[]{"image/jpeg/jpg/png"})
                        .build());
    }

    /**
     * Repeats checkPermission's both-missing test. The request argument is used only in the final
     * branch, where the gallery opens because at least one permission is granted.
     */
    private void requestPermissionAndContinue(int request) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // A rationale dialog is shown first only when the system says one is due for both
            // permissions. Its Yes button then makes the request, and cancelling it makes no
            // request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both permissions go in one request under PERMISSION_REQUEST_CODE.
                        ActivityCompat.requestPermissions(
                                UploadDocActivity.this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                },
                                PERMISSION_REQUEST_CODE
                        );
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                // No rationale is due, so the request is made at once.
                ActivityCompat.requestPermissions(UploadDocActivity.this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        PERMISSION_REQUEST_CODE
                        );
            }
        } else {
            pickImageForDoc(request);
        }
    }

    /**
     * Routes a gallery result to its slot by requestCode alone. The library returns the picked
     * paths as a serializable list under PHOTOS. If data is null or the list is empty, the slot is
     * left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KTP_REQUEST_CODE) {
            if (data != null) {
                List<String> results = (List<String>) data.getSerializableExtra("PHOTOS");
                if (results != null && results.size() > 0) {
                    // The picker is single-photo, so the list normally holds one path. If it held
                    // more, each would overwrite the slot and the last would remain.
                    for (String image : results) {
                        Uri uri = Uri.parse(image);
                        File file = new File(uri.getPath());
                        cardImgKTP.setVisibility(View.VISIBLE);
                        // This is the only place a remove button is made visible.
                        btnRemoveKtp.setVisibility(View.VISIBLE);
                        imageFileKtp = file;
                        double dimension = 800.0;
                        // The picked file is replaced by whatever ImageUtil.compressImage returns
                        // when called with MOST_MINIMUM_SIZE_BASED and 800.0 for both dimensions.
                        // That returned file is the one previewed and uploaded, and the call runs
                        // on the main thread before the thumbnail load.
                        imageFileKtp = ImageUtil.compressImage(imageFileKtp, ImageUtil.MOST_MINIMUM_SIZE_BASED, dimension, dimension);

                        Picasso.with(this)
                                .load(imageFileKtp)
                                .placeholder(R.drawable.img_not_found)
                                .fit().centerCrop()
                                .error(R.drawable.img_not_found)
                                .into(imgKTP);
                    }
                }
            }
        }

        // Profile-KTP slot, handled exactly like KTP.
        if (requestCode == PROFILE_KTP_REQUEST_CODE) {
            if (data != null) {
                List<String> results = (List<String>) data.getSerializableExtra("PHOTOS");
                if (results != null && results.size() > 0) {
                    for (String image : results) {
                        Uri uri = Uri.parse(image);
                        File file = new File(uri.getPath());
                        cardImgProfileKTP.setVisibility(View.VISIBLE);
                        btnRemoveProfileKtp.setVisibility(View.VISIBLE);
                        imageProfileFileKtp = file;
                        double dimension = 800.0;
                        imageProfileFileKtp = ImageUtil.compressImage(imageProfileFileKtp, ImageUtil.MOST_MINIMUM_SIZE_BASED, dimension, dimension);

                        Picasso.with(this)
                                .load(imageProfileFileKtp)
                                .placeholder(R.drawable.img_not_found)
                                .fit().centerCrop()
                                .error(R.drawable.img_not_found)
                                .into(imgProfileKTP);
                    }
                }
            }
        }

        // SKCK slot, same handling.
        if (requestCode == SKCK_REQUEST_CODE) {
            if (data != null) {
                List<String> results = (List<String>) data.getSerializableExtra("PHOTOS");
                if (results != null && results.size() > 0) {
                    for (String image : results) {
                        Uri uri = Uri.parse(image);
                        File file = new File(uri.getPath());
                        cardImgSkck.setVisibility(View.VISIBLE);
                        btnRemoveSkck.setVisibility(View.VISIBLE);
                        imageSkck = file;
                        double dimension = 800.0;
                        imageSkck = ImageUtil.compressImage(imageSkck, ImageUtil.MOST_MINIMUM_SIZE_BASED, dimension, dimension);

                        Picasso.with(this)
                                .load(imageSkck)
                                .placeholder(R.drawable.img_not_found)
                                .fit().centerCrop()
                                .error(R.drawable.img_not_found)
                                .into(imgSkck);
                    }
                }
            }
        }

        // SIUP slot, same handling.
        if (requestCode == SIUP_REQUEST_CODE) {
            if (data != null ){
                List<String> results = (List<String>) data.getSerializableExtra("PHOTOS");
                if (results != null && results.size() > 0){
                    for (String image: results){
                        Uri uri = Uri.parse(image);
                        File file = new File(uri.getPath());
                        cardImgSiup.setVisibility(View.VISIBLE);
                        btnRemoveSiup.setVisibility(View.VISIBLE);
                        imageSiup = file;
                        double dimension = 800.0;
                        imageSiup = ImageUtil.compressImage(imageSiup, ImageUtil.MOST_MINIMUM_SIZE_BASED,
                                dimension, dimension);
                        Picasso.with(this)
                                .load(imageSiup)
                                .placeholder(R.drawable.img_not_found)
                                .fit().centerCrop()
                                .error(R.drawable.img_not_found)
                                .into(imgSiup);
                    }
                }
            }
        }

        // Domisili slot, same handling.
        if (requestCode == DOMISILI_REQUEST_CODE) {
            if (data != null ){
                List<String> results = (List<String>) data.getSerializableExtra("PHOTOS");
                if (results != null && results.size() > 0){
                    for (String image: results){
                        Uri uri = Uri.parse(image);
                        File file = new File(uri.getPath());
                        cardImgDomisili.setVisibility(View.VISIBLE);
                        btnRemoveDomisili.setVisibility(View.VISIBLE);
                        imageDomisili = file;
                        double dimension = 800.0;
                        imageDomisili = ImageUtil.compressImage(imageDomisili, ImageUtil.MOST_MINIMUM_SIZE_BASED, dimension, dimension);
                        Picasso.with(this)
                                .load(imageDomisili)
                                .placeholder(R.drawable.img_not_found)
                                .fit().centerCrop()
                                .error(R.drawable.img_not_found)
                                .into(imgDomisili);
                    }
                }
            }
        }

        // Extra-document slot, same handling.
        if (requestCode == DOC_PLUS_REQUEST_CODE) {
            if (data != null ){
                List<String> results = (List<String>) data.getSerializableExtra("PHOTOS");
                if (results != null && results.size() > 0){
                    for (String image: results){
                        Uri uri = Uri.parse(image);
                        File file = new File(uri.getPath());
                        cardImgDocPlus.setVisibility(View.VISIBLE);
                        btnRemoveDocPlus.setVisibility(View.VISIBLE);
                        imageDocPlus = file;
                        double dimension = 800.0;
                        imageDocPlus = ImageUtil.compressImage(imageDocPlus, ImageUtil.MOST_MINIMUM_SIZE_BASED, dimension, dimension);
                        Picasso.with(this)
                                .load(imageDocPlus)
                                .placeholder(R.drawable.img_not_found)
                                .fit().centerCrop()
                                .error(R.drawable.img_not_found)
                                .into(imgDocPlus);
                    }
                }
            }
        }
    }

    /**
     * A visible overlay set to clickable consumes taps, so buttons beneath it, including save,
     * cannot be pressed again while the upload is in flight.
     */
    private void showLoading(boolean isLoading){
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        }else {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    /**
     * Derives a MIME type from the extension at the end of a name, for example photo.png gives
     * png, which gives image/png. The result is null when the extension is absent or unknown, and
     * callers then fall back to image/jpeg.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Builds one part map and sends it, or skips the network when no slot has a sendable file.
     * Every request carries the mobile token and business_profile_id. Each slot with an existing
     * file adds an attachment part and a name part under its own fixed index, 0 to 5. Indices are
     * not renumbered, so if only SKCK is picked, only the index 3 parts are sent.
     */
    private void createBusinessProfileDoc(){
        showLoading(true);
        // The flags are read only by the all-false check further down.
        ktp = profileKtp = skck = siup = domisilli = plus = false;
        Map<String, RequestBody> bodyMap = new HashMap<>();

        // Plain text parts are sent with a multipart/form-data media type, and the token comes
        // from shared preferences.
        bodyMap.put("request[mobile_token]", RequestBody.create(MediaType.parse("multipart/form-data"),
                SharedPreferenceUtil.getMobileToken(this)));

        bodyMap.put("request[data][business_profile_id]", RequestBody.create(MediaType.parse("multipart/form-data"),
                String.valueOf(businessProfileId)));

        // A picked file that has since been deleted from disk fails exists and is skipped like an
        // empty slot.
        if (imageFileKtp != null && imageFileKtp.exists()){

            // The type comes from the compressed file's name, not from the file's content.
            String mimeType = getMimeType(imageFileKtp.getName());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            bodyMap.put("request[data][business_documents][business_documents_attributes][0][attachment]\"; filename=\"" +
                    imageFileKtp.getName(), RequestBody.create(MediaType.parse(mimeType), imageFileKtp));

            // The name part tells the server which document type index 0 holds, using a slug
            // rather than the display name matched in setPhoto.
            bodyMap.put("request[data][business_documents][business_documents_attributes][0][name]",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            "foto-scan-ktp"));
            ktp = true;
        }

        if (imageProfileFileKtp != null && imageProfileFileKtp.exists()){

            String mimeType = getMimeType(imageProfileFileKtp.getName());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            // Index 1 pairs with the profile-KTP slot.
            bodyMap.put("request[data][business_documents][business_documents_attributes][1][attachment]\"; filename=\"" +
                    imageProfileFileKtp.getName(), RequestBody.create(MediaType.parse(mimeType), imageProfileFileKtp));

            bodyMap.put("request[data][business_documents][business_documents_attributes][1][name]",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            "foto-diri-bersama-ktp"));
            profileKtp = true;
        }

        if (imageSiup != null && imageSiup.exists()){

            String mimeType = getMimeType(imageSiup.getName());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            // SIUP takes index 2 and SKCK index 3, even though SKCK is handled before SIUP in
            // onActivityResult and in the field order.
            bodyMap.put("request[data][business_documents][business_documents_attributes][2][attachment]\"; filename=\"" +
                    imageSiup.getName(), RequestBody.create(MediaType.parse(mimeType), imageSiup));

            bodyMap.put("request[data][business_documents][business_documents_attributes][2][name]",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            "foto-scan-siup-tdp-untuk-pt-cv"));
            siup = true;
        }

        if (imageSkck != null && imageSkck.exists()){

            String mimeType = getMimeType(imageSkck.getName());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            bodyMap.put("request[data][business_documents][business_documents_attributes][3][attachment]\"; filename=\"" +
                    imageSkck.getName(), RequestBody.create(MediaType.parse(mimeType), imageSkck));

            bodyMap.put("request[data][business_documents][business_documents_attributes][3][name]",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            "surat-keterangan-catatan-kepolisian-skck"));
            skck = true;
        }

        if (imageDomisili != null && imageDomisili.exists()){

            String mimeType = getMimeType(imageDomisili.getName());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            // Index 4 pairs with the domisili slot.
            bodyMap.put("request[data][business_documents][business_documents_attributes][4][attachment]\"; filename=\"" +
                    imageDomisili.getName(), RequestBody.create(MediaType.parse(mimeType), imageDomisili));

            bodyMap.put("request[data][business_documents][business_documents_attributes][4][name]",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            "foto-scan-surat-domisili-dari-kelurahan"));
            domisilli = true;
        }

        if (imageDocPlus != null && imageDocPlus.exists()){

            String mimeType = getMimeType(imageDocPlus.getName());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            // The extra-document slot uses index 5 with its own fixed name slug.
            bodyMap.put("request[data][business_documents][business_documents_attributes][5][attachment]\"; filename=\"" +
                    imageDocPlus.getName(), RequestBody.create(MediaType.parse(mimeType), imageDocPlus));

            bodyMap.put("request[data][business_documents][business_documents_attributes][5][name]",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            "foto_scan_tagihan_listrik_telpon_air_yang_mencantumkan_alamat"));
            plus = true;
        }

        // Nothing to send, so the overlay is hidden and no request is made. In creation mode with
        // bp_data, the flow moves on to UploadAlbumActivity as it does after a successful upload.
        // Otherwise the screen closes without setting a result.
        if(!ktp && !profileKtp && !skck && !siup && !domisilli && !plus) {
            showLoading(false);
            // Both bp_data and create must be set. An edit launch without bp_data takes the plain
            // finish branch.
            if(bundle.getSerializable("bp_data") != null && create){
                Intent myIntent = new Intent(this, UploadAlbumActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bp_id", businessProfileId);
                b.putSerializable("bp_data", dataBP);
                b.putBoolean("create", true);
                // FORWARD_RESULT passes this activity's result target to UploadAlbumActivity.
                // Whatever that screen returns then reaches the activity that started this one,
                // which finishes right after.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                myIntent.putExtras(b);
                startActivity(myIntent);
                finish();
            }else {
                finish();
            }

        } else {
            // The service instance depends on whether the build is in release mode, and the
            // OneSignal user id is passed as a second argument beside the part map.
            ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
            apiService.createDocumentVerification(bodyMap, SharedPreferenceUtil.getOneSignalUserId(UploadDocActivity.this))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A 401 sends the user to the main screen and shows the message field
                            // from the JSON error body. If the body cannot be read or parsed, the
                            // exception's message is shown instead. finishAffinity then closes
                            // this activity and those below it in the task that share its
                            // affinity.
                            if(response.code() == 401){
                                startMainScreenActivity();
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    String message = jObjError.getString("message");
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                finishAffinity();
                            }else {
                                // Other responses are checked by body fields in order. No body
                                // means a generic failure, a non-null error shows that text, and
                                // only a non-null status counts as success.
                                if(response.body() == null){
                                    showLoading(false);
                                    Toast.makeText(UploadDocActivity.this,
                                            getString(R.string.business_profile_form_toast_failed_upload_doc_verification),Toast.LENGTH_LONG)
                                            .show();
                                } else if(response.body().getError() != null){
                                    showLoading(false);
                                    Toast.makeText(UploadDocActivity.this,response.body().getError(),Toast.LENGTH_LONG).show();
                                } else if (response.body().getStatus() != null){
                                    showLoading(false);
                                    Toast.makeText(UploadDocActivity.this,response.body().getStatus(), Toast.LENGTH_LONG).show();

                                    // Success in creation mode continues to the album step with
                                    // the same extras as the empty-save path.
                                    if(bundle.getSerializable("bp_data") != null && create){

                                        Intent myIntent = new Intent(UploadDocActivity.this, UploadAlbumActivity.class);
                                        Bundle b = new Bundle();
                                        b.putSerializable("bp_id", businessProfileId);
                                        b.putSerializable("bp_data", dataBP);
                                        b.putBoolean("create", true);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        myIntent.putExtras(b);
                                        startActivity(myIntent);
                                        finish();

                                    }else {
                                        // Outside creation mode the caller receives RESULT_OK with
                                        // bp_id in the result intent.
                                        Intent intent = new Intent();
                                        intent.putExtra("bp_id", businessProfileId);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            showLoading(false);
                            Toast.makeText(UploadDocActivity.this,
                                    getString(R.string.business_profile_form_toast_failed_upload_doc_verification),Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if(create){
                    Intent myIntent = new Intent(this, NewDetailBPActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("business_profile_id", businessProfileId);
                    b.putBoolean("create", true);
                    myIntent.putExtras(b);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(myIntent);
                    finish();
                }
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if(create){
            Intent myIntent = new Intent(this, NewDetailBPActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("business_profile_id", businessProfileId);
            b.putBoolean("create", true);
            myIntent.putExtras(b);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(myIntent);
            finish();
        }
        else {
            super.onBackPressed();
        }

    }
    
}
