/*
 * Shows one open job request to a service provider and lets them answer it with a quotation, or
 * archive it. onCreate reads the request id and flags from the launching intent, binds the
 * controls in initializeUI, loads the reply templates for non-express requests and then fetches
 * the request details. The details response drives loadBasicInfo and populateJobInfo, which pick
 * one of several layouts (normal, prefilled, one-quote or express) and fill in credits, partner,
 * persona and price information. Picked images and PDFs are uploaded one call per file, and a set
 * of shared counters decides when a batch is done. The submit button builds a NewQuotation from
 * the inputs and uploaded attachment ids, posts it, and routes to the dashboard or a partner guide
 * screen.
 */
package com.brarizo.sejasaapp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aditya.filebrowser.Constants;
import com.aditya.filebrowser.FileChooser;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.MultiStageAdapter;
import com.brarizo.sejasaapp.controller.OpenDetailPersonaAdapter;
import com.brarizo.sejasaapp.controller.QuotationAttachmentAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.ImageUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.NewQuotation;
import com.brarizo.sejasaapp.model.v1.NewQuotationBasicInfo;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.persona.DetailPersona;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.BusinessCategory;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.MultiStage;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailopen.ProDashboardOpenDetail;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.newrequest.AddToRecycleBinResponseNew;
import com.brarizo.sejasaapp.model.v2.base.service.Attachment;
import com.brarizo.sejasaapp.model.v2.base.template.Template;
import com.brarizo.sejasaapp.model.v2.base.template.response.getall.ResponseBody;
import com.brarizo.sejasaapp.model.v2.parcelable.TemplateListParcel;
import com.brarizo.sejasaapp.model.v2.pricelists.PriceLists;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.PickAttachmentDialog;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses members that are not declared in this class, such as scrollView, the progress dialog
 * helpers, addDevice, triggerSessionExpiredEvent, startMainScreenActivity and scrollMessageToTop,
 * so it depends on BaseQuotationActivity for these. Every network callback here runs the same 401
 * handling: it opens the main screen, shows the "message" field of the JSON error body (or the
 * parse exception's message), and closes the whole task with finishAffinity.
 */
public class OpenDetailActivity extends BaseQuotationActivity {

    /**
     * Result code this screen sets when it is left with Back or Up, and on the load-failure paths
     * when it was opened from a notification. It is public so that code outside this class can
     * compare against it.
     */
    public static final int REFRESH_PRO_DASHBOARD = 411;
    /**
     * Request code for TemplateListActivity. Only a result code of 211 from that screen makes
     * onActivityResult reload the templates, and only for non-express requests.
     */
    private static final int OPEN_DETAIL_TO_TEMPLATE_LIST = 301;
    /**
     * Request codes for the PDF chooser (1) and the gallery picker (0). onActivityResult tells the
     * two apart by these values, so they must stay different from each other and from 201 and 301.
     */
    static final int REQUEST_CODE_DOCS = 1;
    static final int REQUEST_CODE_IMAGES = 0;

    /**
     * quoteRequestId stays -1 when the launching intent lacks the required extras, and the archive
     * button checks for that value. businessProfileId comes from the extras (0 when absent, as
     * from a notification) and is replaced in loadBasicInfo by the profile the details name.
     */
    int businessProfileId, quoteRequestId = -1;
    Spinner pricingTypeSpinner;
    ImageView txtTakaRequest;
    ProgressBar openDetailUploadProgressBar, openDetailTemplateProgressBar, progressList;
    @BindView(R.id.layout_tunai)
    LinearLayout layoutCash;
    @BindView(R.id.txt_promo_code)
    TextView txtPromoCode;
    @BindView(R.id.txt_billing)
    TextView txtBilling;
    @BindView(R.id.txt_express_request)
    TextView txtExpReq;
    @BindView(R.id.txt_partner)
    TextView txtPartner;
    @BindView(R.id.txt_partner_desc)
    TextView txtPartnerDesc;
    @BindView(R.id.btn_remove_to_archive)
    ImageView btnRemove;
    @BindView(R.id.layout_persona_details)
    LinearLayout layoutDetailPersonas;
    @BindView(R.id.rv_persona)
    RecyclerView rvPersona;
    OpenDetailPersonaAdapter adapterPersona;
    /**
     * Per-batch upload tallies. Each upload callback increments either the failure or the success
     * count and then calls notifyUploadFinished, which closes the batch once the two together
     * reach total_upload_count. All three are reset whenever a new batch starts in
     * onActivityResult.
     */
    int failed_upload_count = 0;
    int success_upload_count = 0;
    int total_upload_count = 0;
    /**
     * Running total of successful uploads over all batches, documents included, because
     * notifyUploadFinished adds every batch's success count. pickImages uses it to cap images at
     * five. For example, after 3 successes the gallery allows only 2 more picks. It is never
     * lowered here.
     */
    int total_image_uploaded = 0;
    /**
     * Set from the details in loadBasicInfo and forwarded to the dashboard in the bundle built
     * after a successful submit.
     */
    String customerName, jobName;
    /**
     * Filled only by setToExpressLayout. Prices come from the details' price list, and conditions
     * come from the non-empty tnc fields in order, so their positions set the star count of each
     * printed term.
     */
    private List<String> listConditions;
    private List<PriceLists> listPrices;
    private LinearLayoutManager layoutManager;
    // paths of the photos picked from the gallery
    List<String> photos;

    PickAttachmentDialog pickDialog;

    EditText priceEditText, priceType;

    EditText explanationEditText;
    ArrayAdapter<CharSequence> adapter;
    Button manageTemplateButton;
    Button uploadImageButton;
    FlowLayout templateButtonLayout;
    TextView templateTitleTextView;
    RecyclerView quotationAttachmentRecyclerView;
    /**
     * Values of the details' taka map in iteration order. Positions 0, 1 and 2 are read as price,
     * pricing type and explanation by initializeSubmitQuotationControls and populateData. It stays
     * null for requests that are not of that kind.
     */
    List<String> takaDetail;
    /**
     * isExpressRequest and isFreeRequest come from the intent extras. loadCreditDetails also sets
     * isFreeRequest to true when the required credits are 0. isFromNotification stays false unless
     * the extra is present, and it decides whether failure paths set REFRESH_PRO_DASHBOARD before
     * finishing.
     */
    boolean isExpressRequest, isFreeRequest, isFromNotification;
    /**
     * Request code for PrepaidStepGuideActivity. onActivityResult reacts to it whatever the result
     * code, which sends the user to the dashboard.
     */
    private final int SHOW_MODAL_REQUEST_CODE = 201;
    private static final int PERMISSION_REQUEST_CODE = 200;
    QuotationAttachmentAdapter quotationAttachmentAdapter;
    CardView businessNotValidatedCardView;
    ImageView contentExpandableImgView ;
    Button submitQuoteBtn;
    /**
     * Last template array received from the server. It starts empty in initializeUI so the manage
     * button can parcel it before any load finishes. setupTemplateView replaces it only when the
     * response carries templates.
     */
    Template[] templates;
    /**
     * Holds the submit response while PrepaidStepGuideActivity is shown, so onActivityResult can
     * build the dashboard bundle from it. It is created empty in onCreate so that getQuote can be
     * called before any submit has happened.
     */
    NewQuotation newQuotations;
    String TAG = "OpenDetailActivity";

    /**
     * Only delegates, so none of this activity's own fields are saved. After recreation, onCreate
     * reads the intent again and reloads everything, and upload counters and typed text held in
     * fields start over.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * All setup hangs on three extras: quote request id, express flag and free flag. When any of
     * them is missing, no controls are bound and no network call is made. Only the archive
     * listener is attached, and it does nothing while quoteRequestId is -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_detail);

        ButterKnife.bind(this);

        OpenDetailActivity.this.setTitle(getString(R.string.open_detail_title));

        addDevice();

        // A fresh, empty quotation object, so the modal branch in onActivityResult always has a
        // non-null object to query.
        newQuotations = new NewQuotation();

        Toolbar toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // The bundle is read once here, but the later lookups call getIntent().getExtras() again.
        // Both refer to the same intent extras.
        Bundle bundle = getIntent().getExtras();
        listPrices = new ArrayList<>();
        listConditions = new ArrayList<>();
        // getExtras is checked for null first, so containsKey is never called on a null bundle.
        if ((getIntent().getExtras() != null) && (bundle.containsKey(getString(R.string.bundle_key_quote_request_id)))
                && (bundle.containsKey(getString(R.string.bundle_key_express_request)))
                && (bundle.containsKey(getString(R.string.bundle_key_free_request)))) {

            // The notification flag is optional. When it is absent it keeps its default of false,
            // and the failure paths then finish without setting a result.
            if ((getIntent().getExtras().containsKey(getString(R.string.bundle_key_from_notification)))) {
                isFromNotification = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_from_notification));
            }

            quoteRequestId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_request_id));
            // Bundle.getInt returns 0 when the key is absent, so a launch without a business
            // profile id sends 0 to the details request. loadBasicInfo later replaces it with the
            // id from the response.
            businessProfileId = getIntent().getExtras().getInt(getString(R.string.bundle_key_business_profile_id));
            isExpressRequest = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_express_request));
            isFreeRequest = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_free_request));

            // Must run before executeGetTemplates, which uses manageTemplateButton,
            // templateButtonLayout and the template progress bar bound here. Calling it in the
            // other order would throw a NullPointerException.
            initializeUI();

            // Express requests never show templates, because setToExpressLayout hides the template
            // section. So the template call is skipped for them.
            if (!isExpressRequest) {
                executeGetTemplates();
            }
            getRequestDetails(quoteRequestId, businessProfileId);
        }

        // Attached outside the extras check so the ButterKnife-bound button always has a listener.
        // The -1 guard keeps the archive call from running when the intent carried no request id.
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quoteRequestId != -1) {
                    archiveItemList();
                }
            }
        });
    }

    /**
     * Only the Up/Home item is handled. Returning false for anything else leaves other menu items
     * to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                setResult(REFRESH_PRO_DASHBOARD, new Intent());
                finish();
                return true;
        }
        return false;
    }

    /**
     * The result has to be set before super.onBackPressed, because the default handling finishes
     * the activity and a result set after finishing is not delivered.
     */
    @Override
    public void onBackPressed(){
        setResult(REFRESH_PRO_DASHBOARD, new Intent());
        super.onBackPressed();
    }

    /**
     * The four request codes are distinct, so at most one branch runs per call. The image branch
     * does not test resultCode, and only acts when the gallery returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Entered after PrepaidStepGuideActivity returns, with any result code. The dashboard
        // always gets the "booked" flag, plus the success-screen extras when the saved quotation
        // is complete enough to identify.
        if (requestCode == SHOW_MODAL_REQUEST_CODE) {

            Intent dashIntent = new Intent(OpenDetailActivity.this, DashboardActivity.class);
            Bundle bundle = new Bundle();

            bundle.putBoolean("booked", true);

            // The extras are added only when the stored quote exists, has a non-zero id and has a
            // request id string. Otherwise the dashboard opens with just the booked flag.
            if ((newQuotations.getQuote() != null) && (newQuotations.getQuote().getId() != 0) &&
                    (newQuotations.getQuote().getQuote_request_id() != null)) {

                bundle.putBoolean(getString(R.string.bundle_key_show_success_create_express_quotation), true);
                bundle.putString("customer_name", customerName);
                bundle.putString("job_name", jobName);
                bundle.putBoolean(getString(R.string.bundle_key_from_notification), true);
                bundle.putBoolean(getString(R.string.bundle_key_express_request), true);
                bundle.putString(getString(R.string.bundle_key_express_reject_status), "rejectable");
                bundle.putInt(getString(R.string.bundle_key_quote_id), newQuotations.getQuote().getId());
                // The quote request id comes back as a string. It is put as an int only when
                // numeric: "1234" becomes 1234, and a non-numeric value becomes 0.
                bundle.putInt(getString(R.string.bundle_key_quote_request_id),
                        StringFormatter.isANumber(newQuotations.getQuote().getQuote_request_id())
                                ? Integer.valueOf(newQuotations.getQuote().getQuote_request_id()) : 0);

            }
            dashIntent.putExtras(bundle);
            startActivity(dashIntent);
            OpenDetailActivity.this.finish();
        }
        // FileChooser returns its picks under "SELECTED_ITEMS". Nothing is uploaded when the user
        // cancels or returns no files.
        if (requestCode == REQUEST_CODE_DOCS && data != null && resultCode == RESULT_OK) {
            ArrayList<Uri> files = data.getParcelableArrayListExtra("SELECTED_ITEMS");
            if (files != null && files.size() > 0) {
                // Starts a new batch. For example, three files give total 3 with both tallies at
                // 0, so the summary toast appears after the third callback, whether that callback
                // succeeded or failed.
                total_upload_count = files.size();
                success_upload_count = 0;
                failed_upload_count = 0;
                openDetailUploadProgressBar.setVisibility(View.VISIBLE);
                // Disabled so no second batch can start and reset the counters while uploads are
                // in flight. notifyUploadFinished enables it again when the batch completes.
                uploadImageButton.setEnabled(false);
                Toast.makeText(this, getString(R.string.open_detail_toast_uploading_images_message), Toast.LENGTH_SHORT).show();
                for (Uri file : files) {
                    uploadDocs(file);

                    Log.i("RESULT_FILES", file.getPath());
                }
            }
            if (files != null) {
                Log.i("RESULT_FILES_LENGTH", String.valueOf(files.size()));
            }
        }

        // The gallery returns picked paths as a serializable list under "PHOTOS". Each path is
        // turned back into a Uri, and uploadImage reads its path again.
        if (requestCode == REQUEST_CODE_IMAGES && data != null) {

            photos = new ArrayList<String>();

            // Replaces the list created just above, and may be null when the extra is absent. The
            // size check below covers that case.
            photos = (List<String>) data.getSerializableExtra("PHOTOS");

            if (photos != null && photos.size() > 0) {
                total_upload_count = photos.size();
                success_upload_count = 0;
                failed_upload_count = 0;
                openDetailUploadProgressBar.setVisibility(View.VISIBLE);
                uploadImageButton.setEnabled(false);
                Toast.makeText(this, getString(R.string.open_detail_toast_uploading_images_message), Toast.LENGTH_SHORT).show();
                for (String uri : photos) {
                    uploadImage(Uri.parse(uri));
                }
            }
        }

        // 211 is the result code TemplateListActivity must return for the templates to reload. Any
        // other result leaves the current template buttons as they are.
        if ((requestCode == OPEN_DETAIL_TO_TEMPLATE_LIST) && (resultCode == 211)) {

            if (!isExpressRequest) {
                executeGetTemplates();
            }

        }
    }

    /**
     * Method that binds all of the component in the view with the java object.
     */
    private void initializeUI() {

        // get all the controls objects.
        contentExpandableImgView = (ImageView) findViewById(R.id.img_content_expandable);
        // loadBasicInfo and initializeSubmitQuotationControls look up several of these same views
        // again. The lookups return the same layout views, so the fields keep pointing at the same
        // controls.
        priceEditText = (EditText) findViewById(R.id.txt_send_quote_price);
        explanationEditText = (EditText) findViewById(R.id.open_detail_txt_quote_details);
        pricingTypeSpinner = (Spinner) findViewById(R.id.open_detail_spinner_pricing_type);
        uploadImageButton = (Button) findViewById(R.id.open_detail_img_upload_button);
        manageTemplateButton = (Button) findViewById(R.id.open_detail_manage_template_button);
        templateButtonLayout = (FlowLayout) findViewById(R.id.open_detail_template_button_layout);
        openDetailUploadProgressBar = (ProgressBar) findViewById(R.id.open_detail_upload_progress_bar);
        openDetailTemplateProgressBar = (ProgressBar) findViewById(R.id.open_detail_template_progress_bar);
        progressList = (ProgressBar) findViewById(R.id.list_progress);
        submitQuoteBtn = (Button) findViewById(R.id.open_detail_submit_quote_button);
        quotationAttachmentRecyclerView = (RecyclerView) findViewById(R.id.quotation_attachment_recyclerview);
        templateTitleTextView = (TextView) findViewById(R.id.open_detail_insert_template_label);
        txtTakaRequest = (ImageView)findViewById(R.id.txt_taka_request);
        priceType = (EditText)findViewById(R.id.txt_price_type);

        // An empty array, not null, so TemplateListParcel can be built if the manage button is
        // tapped before the template call returns.
        templates = new Template[0];

        // Opens the template manager with the current templates and the text typed so far. Coming
        // back with 211 rebuilds the template buttons through onActivityResult.
        manageTemplateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Wraps the current template array so it can be passed as a parcelable extra.
                TemplateListParcel templateListParcel = new TemplateListParcel(templates);

                Intent templateIntent = new Intent(OpenDetailActivity.this, TemplateListActivity.class);

                templateIntent.putExtra("templates", templateListParcel);
                templateIntent.putExtra("description", explanationEditText.getText().toString());

                startActivityForResult(templateIntent, OPEN_DETAIL_TO_TEMPLATE_LIST);
            }
        });
    }

    /**
     * Caps images at five in total across batches. The gallery limit is the remainder: with 3
     * already uploaded, limitPickPhoto gets 2. At 5 or more only a toast is shown.
     */
    private void pickImages() {
        if (total_image_uploaded >= 5) {
            Toast.makeText(this, String.format(getString(R.string.open_detail_toast_max_image_exceeded_message), 5), Toast.LENGTH_SHORT).show();
        } else {

            // The picked paths come back to onActivityResult under request code 0
            // (REQUEST_CODE_IMAGES).
            GalleryActivity.openActivity(this, REQUEST_CODE_IMAGES,
                    new GalleryConfig.Build()
                            .limitPickPhoto(5 - total_image_uploaded)
                            .singlePhoto(false)
                            .hintOfPick(getString(R.string.open_detail_toast_maximal_upload_image))
                            .filterMimeTypes(new String[] {"image/jpeg/jpg/png"})
                            .build());
        }
    }

    /**
     * Multi-selection is limited to the pdf extension. Results arrive in onActivityResult under
     * REQUEST_CODE_DOCS, and only with RESULT_OK.
     */
    private void pickDocuments() {
        Intent intent = new Intent(this, FileChooser.class);
        intent.putExtra("SELECTION_MODE",Constants.SELECTION_MODES.MULTIPLE_SELECTION.ordinal());
        intent.putExtra("ALLOWED_FILE_EXTENSIONS","pdf");
        startActivityForResult(intent, REQUEST_CODE_DOCS);
    }

    /**
     * Shows a drawable full-screen in a cancelable, title-less dialog with a black background.
     * GestureImageView provides pinch and pan zoom. Width and height are the display size in
     * pixels.
     */
    public void showImageZoomable(Drawable drawable) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final Dialog expandImageDialog = new Dialog(this);
        expandImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        expandImageDialog.setContentView(R.layout.dialog_image_zoomable);


        if (expandImageDialog.getWindow() != null) {
            expandImageDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK));
        }
        // Sized to the full display pixels so the image view can use the whole screen.
        expandImageDialog.getWindow().setLayout(width, height);

        expandImageDialog.setCancelable(true);

        GestureImageView imageView = (GestureImageView) expandImageDialog.findViewById(R.id.zoomable_imageview);
        imageView.setImageDrawable(drawable);

        expandImageDialog.show();

    }

    /**
     * Turns the quote form into the express form. It hides price, pricing type, explanation and
     * upload inputs, shows the price list table and numbered terms, and relabels the submit
     * button. Because those inputs are hidden, the submit listener skips validation whenever
     * isExpressRequest is set.
     */
    private void setToExpressLayout(ProDashboardOpenDetail openJobDetails) {


        TextView txtSendQuoteTitle = (TextView) findViewById(R.id.open_detail_txt_send_quote_title);
        TextView priceLabel = (TextView) findViewById(R.id.open_detail_txt_price_label);
        EditText priceEditText = (EditText) findViewById(R.id.txt_send_quote_price);
        TextView priceTypeLabel = (TextView) findViewById(R.id.open_detail_txt_pricing_type_label);
        Spinner priceTypeSpinner = (Spinner) findViewById(R.id.open_detail_spinner_pricing_type);
        TextView demoTypeTextView = (TextView) findViewById(R.id.open_detail_txt_submit_quote_terms_and_condition);
        TextView uploadImageLabel = (TextView) findViewById(R.id.open_detail_txt_upload_images_label);
        TextView uploadText = (TextView) findViewById(R.id.open_detail_txt_upload);
        TextView txtDetailQuoteLabel = (TextView) findViewById(R.id.open_detail_txt_send_quote_details_label);
        EditText txtQuoteDetail = (EditText) findViewById(R.id.open_detail_txt_quote_details);
        TextView expressRemarkTextView = (TextView) findViewById(R.id.open_detail_submit_quote_extra_remark);
        Button buttonSubmitQuote = (Button) findViewById(R.id.open_detail_submit_quote_button);
        LinearLayout pricelistContainer = (LinearLayout) findViewById(R.id.pricelist_container);

        // The upload button is hidden, so no attachments can be added. Express submissions then
        // send an empty attachment id array.
        uploadImageButton.setVisibility(View.GONE);

        txtSendQuoteTitle.setText(getString(R.string.open_detail_express_title));

        priceLabel.setVisibility(View.GONE);
        priceEditText.setVisibility(View.GONE);
        priceTypeLabel.setVisibility(View.GONE);
        priceTypeSpinner.setVisibility(View.GONE);
        priceType.setVisibility(View.GONE);
        demoTypeTextView.setVisibility(View.GONE);
        uploadImageLabel.setVisibility(View.GONE);
        uploadText.setVisibility(View.GONE);
        txtDetailQuoteLabel.setVisibility(View.GONE);
        txtQuoteDetail.setVisibility(View.GONE);


        LinearLayout.LayoutParams expressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        expressParams.setMargins(0, 2, 0, 0);
        expressRemarkTextView.setLayoutParams(expressParams);
        expressRemarkTextView.setText(StringFormatter.fromHtml(String.format(
                getString(R.string.open_detail_submit_quote_express))));

        buttonSubmitQuote.setText(getString(R.string.open_detail_submit_quote_express_button));


        findViewById(R.id.open_detail_txt_competitive_price).setVisibility(View.GONE);

        manageTemplateButton.setVisibility(View.GONE);
        templateButtonLayout.setVisibility(View.GONE);

        openDetailTemplateProgressBar.setVisibility(View.GONE);
        templateTitleTextView.setVisibility(View.GONE);

        progressList.setVisibility(View.VISIBLE);
        findViewById(R.id.pricelist_parent_container).setVisibility(View.VISIBLE);

        progressList.setVisibility(View.GONE);

        // Cleared before refilling so the list reflects only this response's price list. A null
        // list leaves it empty.
        listPrices.clear();

        if (openJobDetails.getPrice_lists() != null) {
            for (PriceLists priceLists : openJobDetails.getPrice_lists()) {
                listPrices.add(priceLists);
            }
        }

        listConditions.clear();


        // The price table, divider and terms are all built only when tnc_1 is non-null. Empty tnc
        // values are skipped, so the printed terms stay consecutive: if only tnc_1 and tnc_3 have
        // text, they print as "*" and "**".
        if (openJobDetails.getTnc_1() != null) {
            if (!StringFormatter.isNullOrEmpty(openJobDetails.getTnc_1()))
                listConditions.add(openJobDetails.getTnc_1());

            if (!StringFormatter.isNullOrEmpty(openJobDetails.getTnc_2()))
                listConditions.add(openJobDetails.getTnc_2());

            if (!StringFormatter.isNullOrEmpty(openJobDetails.getTnc_3()))
                listConditions.add(openJobDetails.getTnc_3());

            if (!StringFormatter.isNullOrEmpty(openJobDetails.getTnc_4()))
                listConditions.add(openJobDetails.getTnc_4());

            if (!StringFormatter.isNullOrEmpty(openJobDetails.getTnc_5()))
                listConditions.add(openJobDetails.getTnc_5());

            // Header row of two cells. Each cell is a colored LinearLayout holding a bold white
            // label.
            LinearLayout rowHeader = new LinearLayout(OpenDetailActivity.this);
            rowHeader.setOrientation(LinearLayout.HORIZONTAL);

            TextView headerJasa = new TextView(OpenDetailActivity.this);
            TextView headerHarga = new TextView(OpenDetailActivity.this);
            LinearLayout.LayoutParams paramsGahnaRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams paramsGahnaRow2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams paramsHeaderJasa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams paramsHeaderHarga = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Equal weights of 1.0 split the header row into two equal halves. The value rows use
            // the same weights so their columns line up with the header.
            paramsGahnaRow.weight = 1.0f;
            paramsGahnaRow2.weight = 1.0f;
            paramsHeaderJasa.setMargins(8, 8, 8, 8);
            paramsHeaderHarga.setMargins(8, 8, 8, 8);

            headerJasa.setText("JASA");
            headerJasa.setTypeface(Typeface.DEFAULT_BOLD);
            headerJasa.setTextColor(getResources().getColor(R.color.white));
            headerJasa.setLayoutParams(paramsHeaderJasa);
            headerJasa.setPadding(10, 5, 10, 5);

            headerHarga.setText("HARGA");
            headerHarga.setTypeface(Typeface.DEFAULT_BOLD);
            headerHarga.setTextColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                headerHarga.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            headerHarga.setLayoutParams(paramsHeaderHarga);
            headerHarga.setPadding(10, 5, 10, 5);

            LinearLayout rowJasa = new LinearLayout(OpenDetailActivity.this);
            LinearLayout rowHarga = new LinearLayout(OpenDetailActivity.this);

            rowJasa.setBackgroundColor(Color.parseColor("#49a3b7"));
            rowHarga.setBackgroundColor(Color.parseColor("#4299a2"));


            rowJasa.setLayoutParams(paramsGahnaRow);
            rowHarga.setLayoutParams(paramsGahnaRow2);

            rowJasa.addView(headerJasa);
            rowHarga.addView(headerHarga);

            rowHeader.addView(rowJasa);
            rowHeader.addView(rowHarga);

            pricelistContainer.addView(rowHeader);

            LinearLayout rowIsi;
            TextView tvIsi;
            TextView tvIsi2;
            TextView tvCurrency;
            // One row per price list entry: the name on the left, and on the right a cell holding
            // the currency label and the amount.
            for (PriceLists priceLists : listPrices) {
                rowIsi = new LinearLayout(OpenDetailActivity.this);
                rowHeader.setOrientation(LinearLayout.HORIZONTAL);

                tvIsi = new TextView(OpenDetailActivity.this);
                tvIsi2 = new TextView(OpenDetailActivity.this);
                tvCurrency = new TextView(OpenDetailActivity.this);
                LinearLayout.LayoutParams paramsIsi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams paramsIsi2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams paramsIsi3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                paramsIsi.weight = 1.0f;
                paramsIsi2.weight = 1.0f;
                paramsIsi3.weight = 1.0f;

                LinearLayout rowIsiHarga = new LinearLayout(OpenDetailActivity.this);
                rowIsiHarga.setOrientation(LinearLayout.HORIZONTAL);
                rowIsiHarga.setLayoutParams(paramsIsi);
                rowIsiHarga.setPadding(5, 1, 5, 0);

                tvIsi.setLayoutParams(paramsIsi);
                tvIsi.setText(priceLists.getName());
                tvIsi.setPadding(18, 1, 3, 0);

                tvIsi2.setLayoutParams(paramsIsi2);
                // The displayed amount is the second whitespace-separated token of the price
                // string. For example "Rp 150000" shows "150000", since the currency label is
                // already in its own cell. The price string must contain at least two tokens.
                tvIsi2.setText(priceLists.getPrice().split("\\s+")[1]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tvIsi2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }

                tvCurrency.setText("Rp.");
                tvCurrency.setLayoutParams(paramsIsi3);

                rowIsiHarga.addView(tvCurrency);
                rowIsiHarga.addView(tvIsi2);

                rowIsi.addView(tvIsi);
                rowIsi.addView(rowIsiHarga);

                pricelistContainer.addView(rowIsi);
            }

            // A one-pixel light grey divider between the table and the terms.
            View line = new View(OpenDetailActivity.this);
            LinearLayout.LayoutParams paramLine = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            paramLine.setMargins(0, 5, 0, 5);
            line.setBackgroundColor(getResources().getColor(R.color.light_grey));
            line.setLayoutParams(paramLine);
            pricelistContainer.addView(line);

            LinearLayout terms = new LinearLayout(OpenDetailActivity.this);
            terms.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams paramsTerms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsTerms.setMargins(0, 10, 0, 0);
            terms.setLayoutParams(paramsTerms);

            // The counter goes up before each term is drawn, so the first term gets one star, the
            // second two, and so on. With three conditions the prefixes are "*", "**" and "***".
            int index = 0;

            LinearLayout term;
            for (String text : listConditions) {
                term = new LinearLayout(OpenDetailActivity.this);
                index++;
                TextView tvTerm = new TextView(OpenDetailActivity.this);
                LinearLayout.LayoutParams paramsTerm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsTerm.setMargins(5, 1, 5, 0);
                tvTerm.setLayoutParams(paramsTerm);
                tvTerm.setTextSize(10f);
                tvTerm.setTextColor(getResources().getColor(R.color.raspberry));
                // Appends index stars, then a space and the term text.
                for (int i = 0; i < index; i++) {
                    tvTerm.append("*");
                }
                tvTerm.append(" " + text);

                term.addView(tvTerm);
                terms.addView(term);
            }
            pricelistContainer.addView(terms);
        }
    }

    /**
     * Layout for auto_connect requests. Every input and hint is hidden and the content_one_quote
     * block shows the server message. On submit, that same message becomes the explanation and
     * validation is skipped.
     */
    private void setOneQuoteReq(ProDashboardOpenDetail openJobDetails) {

        findViewById(R.id.open_detail_txt_price_label).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_competitive_price).setVisibility(View.GONE);
        findViewById(R.id.txt_send_quote_price).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_pricing_type_label).setVisibility(View.GONE);
        findViewById(R.id.open_detail_spinner_pricing_type).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_submit_quote_terms_and_condition).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_upload_images_label).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_upload).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_send_quote_details_label).setVisibility(View.GONE);
        findViewById(R.id.open_detail_txt_quote_details).setVisibility(View.GONE);
        findViewById(R.id.open_detail_submit_quote_extra_remark).setVisibility(View.GONE);
        findViewById(R.id.content_one_quote).setVisibility(View.VISIBLE);

        TextView tvMessage = (TextView) findViewById(R.id.txt_message);

        priceType.setVisibility(View.GONE);
        uploadImageButton.setVisibility(View.GONE);

        manageTemplateButton.setVisibility(View.GONE);
        templateButtonLayout.setVisibility(View.GONE);

        openDetailTemplateProgressBar.setVisibility(View.GONE);
        templateTitleTextView.setVisibility(View.GONE);

        // Newlines become <br> before HTML parsing, because HTML rendering would otherwise fold
        // them into spaces. "a\nb" displays on two lines.
        tvMessage.setText(StringFormatter.fromHtml(String.valueOf(openJobDetails.message.replace("\n", "<br>"))));
    }//setOneQuoteReq

    /**
     * Method that load all of the basic information needed in the Open Opportunity (Detail) page.
     *
     * @param openJobDetails Object that contains all the information needed to sent to the client.
     */
    private void loadBasicInfo(final ProDashboardOpenDetail openJobDetails) {

        // get controls objects

        initializeSubmitQuotationControls(openJobDetails);

        // This response value is the id the submit listener later sends in the quotation's basic
        // info.
        businessProfileId = openJobDetails.getBusiness_profile_id();

        // Assigns the scroll view field that scrollMessageToTop is expected to use. It is set
        // here, before populateData calls that method.
        scrollView = (ScrollView) findViewById(R.id.scroll_view);


        LinearLayout layout_prepaid = (LinearLayout) findViewById(R.id.layout_prepaid);
        TextView txtPrepaid = (TextView)findViewById(R.id.txt_prepaid);

        // Prepaid requests only show the prepaid layout. Otherwise billing and cash follow the
        // partner name, compared case-insensitively with the one literal below. Express requests
        // show billing for that partner and cash for any other or no partner. Non-express requests
        // never show cash, and show billing only for that partner.
        if(openJobDetails.isPrepaid()){
            layout_prepaid.setVisibility(View.VISIBLE);

        } else {
            layout_prepaid.setVisibility(View.GONE);

            if(openJobDetails.isExpress_request()){
                if(openJobDetails.getPartner_name() != null) {
                    if (openJobDetails.getPartner_name().equalsIgnoreCase("airy")) {
                        txtBilling.setVisibility(View.VISIBLE);
                        layoutCash.setVisibility(View.GONE);
                    } else {
                        txtBilling.setVisibility(View.GONE);
                        layoutCash.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtBilling.setVisibility(View.GONE);
                    layoutCash.setVisibility(View.VISIBLE);
                }
            } else {
                layoutCash.setVisibility(View.GONE);

                if(openJobDetails.getPartner_name() != null){
                    if (openJobDetails.getPartner_name().equalsIgnoreCase("airy")) {
                        txtBilling.setVisibility(View.VISIBLE);

                    } else {
                        txtBilling.setVisibility(View.GONE);
                    }
                } else {
                    txtBilling.setVisibility(View.GONE);

                }

            }
        }

        // Uses the server's express flag for the badge, while the layout switch further down
        // follows the isExpressRequest flag from the intent.
        setExpressVisibility(openJobDetails.isExpress_request(),openJobDetails.getPartner_id(),openJobDetails.getPartner_hex_code());
        setPartnerVisibility(openJobDetails.getPartner_name(),openJobDetails.getPartner_hex_code());
        setPartnerDesc(openJobDetails.partner_description);

        if(openJobDetails.hasPromoCode){
            txtPromoCode.setVisibility(View.VISIBLE);
        } else {
            txtPromoCode.setVisibility(View.GONE);
        }
        CardView prepaidNoticeCardView = (CardView) findViewById(R.id.prepaid_notice_cardview);
        TextView prepaidNoticeTextView = (TextView) findViewById(R.id.txt_prepaid_notice);
        if ((openJobDetails.isPrepaid()) && (openJobDetails.getPrepaid_notice() != null) && (!openJobDetails.getPrepaid_notice().isEmpty())) {
            prepaidNoticeCardView.setVisibility(View.VISIBLE);
            prepaidNoticeTextView.setText(openJobDetails.getPrepaid_notice());
        } else {
            prepaidNoticeCardView.setVisibility(View.GONE);
        }

        businessNotValidatedCardView= (CardView) findViewById(R.id.open_detail_business_not_validated_cardview);
        CardView cashbackCardView = (CardView) findViewById(R.id.open_detail_cashback_cardview);

        submitQuoteBtn = (Button) findViewById(R.id.open_detail_submit_quote_button);
        // Validation, the attachment id list and the quotation are all built at tap time from the
        // current state of the inputs and the attachment adapter. Uploads finished after loading
        // are therefore included.
        submitQuoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the details say the provider cannot take the job, the review dialog opens
                // instead of submitting anything.
                if (!openJobDetails.can_take_job) {
                    showDialogReview();
                } else {
                    //validate the quotation before submitting it
                    String selectedPricingType = (String) pricingTypeSpinner.getSelectedItem();
                    String price = priceEditText.getText().toString().trim();
                    String quoteDetails = explanationEditText.getText().toString().trim();
                    // An empty string from validateQuotation means the input passed. Any text is
                    // the concatenation of every failed rule.
                    String quotationValidationMessages = validateQuotation(selectedPricingType, price, quoteDetails);
                    // Express and auto_connect requests bypass validation because their layouts
                    // hide the inputs being validated. Example: a normal request with an empty
                    // price gets a non-empty message and goes to the alert dialog instead.
                    if (isExpressRequest || StringFormatter.isNullOrEmpty(quotationValidationMessages) || openJobDetails.auto_connect) {
                        // One slot per adapter item. A null item leaves its slot at the default 0.
                        int[] attachmentIds = new int[quotationAttachmentAdapter.getItemCount()];

                        //construct the list of id to be included.
                        for (int i = 0; i < attachmentIds.length; ++i) {
                            if (quotationAttachmentAdapter.getItem(i) != null)
                                attachmentIds[i] = quotationAttachmentAdapter.getItem(i).getId();
                        }

                        NewQuotation quotation = new NewQuotation();
                        // The mobile token is read from the stored login profile at tap time, so
                        // the stored profile must be present.
                        quotation.setMobile_token(SharedPreferenceUtil.getProfile(OpenDetailActivity.this).getMobile_token().getMobile_token());

                        quotation.setVersion("1");
                        quotation.setAttachments_ids(attachmentIds);

                        NewQuotationBasicInfo basicInfo = new NewQuotationBasicInfo();

                        basicInfo.setBusiness_profile_id(String.valueOf(businessProfileId));
                        basicInfo.setQuote_request_id(String.valueOf(quoteRequestId));

                        // For auto_connect the explanation is the server's message, because the
                        // explanation input is hidden in that layout. Otherwise it is the trimmed
                        // text the user typed.
                        if(openJobDetails.auto_connect){
                            basicInfo.setExplanation(openJobDetails.message);
                        } else {
                            basicInfo.setExplanation(quoteDetails);
                        }

                        basicInfo.setPrice(price);
                        // The free-text pricing type wins when it holds text. It is only shown
                        // when the spinner selection equals the literal compared in the spinner
                        // listener; otherwise the spinner's selected item is sent.
                        if(StringFormatter.isNullOrEmpty(priceType.getText().toString())){
                            basicInfo.setPricing_type(selectedPricingType);
                        } else {
                            basicInfo.setPricing_type(priceType.getText().toString());
                        }

                        quotation.setQuote(basicInfo);
                        executeSubmitQuoteRequest(quotation);
                    } else {

                        createAlertDialog(quotationValidationMessages);
                    }
                }
            }
        });

        if (!openJobDetails.isBusinessProfileValidated()) {
            businessNotValidatedCardView.setVisibility(View.VISIBLE);
        } else {
            businessNotValidatedCardView.setVisibility(View.GONE);
        }

        TextView cashbackTextView = (TextView) findViewById(R.id.open_detail_cashback_textview);
        // HtmlSpanner turns the cashback notice into styled text, and LinkMovementMethod makes its
        // links tappable. The card is only made visible here and is never hidden by this method.
        if (openJobDetails.is_using_cashback()) {
            Spannable spannable = new HtmlSpanner().fromHtml(openJobDetails.getCashback_notice());
            cashbackTextView.setLinksClickable(true);
            cashbackTextView.setMovementMethod(LinkMovementMethod.getInstance());
            cashbackTextView.setText(spannable);
            cashbackCardView.setVisibility(View.VISIBLE);
        }
        // check if there's an auto book

        CardView autobookCardView = (CardView) findViewById(R.id.open_detail_autobook_message_cardview);
        TextView autookTextView = (TextView) findViewById(R.id.open_detail_autobook_message_textview);

        // When auto-book is off the card is hidden, and the header is formatted with an empty
        // string so the format call still has its argument.
        autobookCardView.setVisibility(openJobDetails.isAuto_book()
                ? View.VISIBLE : View.GONE);
        autookTextView.setText(StringFormatter.fromHtml(String.format(
                getString(R.string.open_detail_autobook_header_message), (openJobDetails.isAuto_book() ? openJobDetails.getAuto_book_notice_header() : ""))));

        TextView openJobExtraRemarkTextView = (TextView) findViewById(R.id.open_detail_submit_quote_extra_remark);
        openJobExtraRemarkTextView.setText(StringFormatter.fromHtml(getString(R.string.open_detail_submit_quote_extra_remark)));

        TextView requesterNameTextView = (TextView) findViewById(R.id.open_detail_requester_name_textview);
        requesterNameTextView.setText(openJobDetails.getRequester_name());
        customerName = openJobDetails.getRequester_name();
        jobName = openJobDetails.getRequestTitle();
        TextView requestTitleTextView = (TextView) findViewById(R.id.open_detail_request_title_textview);
        // Removes the fixed leading phrase in quotes from the displayed title. jobName, set just
        // above, keeps the full title.
        requestTitleTextView.setText(openJobDetails.getRequestTitle().replace("Membutuhkan Jasa ", ""));

        String location = openJobDetails.getLocation();

        TextView locationTextView = (TextView) findViewById(R.id.open_detail_txt_location);
        locationTextView.setText(location);

        TextView requestDateTextView = (TextView) findViewById(R.id.open_detail_txt_request_date);
        requestDateTextView.setText(openJobDetails.getRequest_date());

        TextView openDateTextView = (TextView) findViewById(R.id.open_detail_txt_posted_by);
        String createdDate = String.format(getString(R.string.open_detail_request_created_date_format),
                openJobDetails.getCreated_date(), openJobDetails.getCreated_time());
        openDateTextView.setText(createdDate);

        // Sets a 16-pixel top margin on the extra remark. setToExpressLayout later replaces it
        // with a 2-pixel margin for express requests.
        LinearLayout.LayoutParams expressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        expressParams.setMargins(0,16,0,0);
        TextView extraRemarkTextView = (TextView) findViewById(R.id.open_detail_submit_quote_extra_remark);
        extraRemarkTextView.setLayoutParams(expressParams);

        // Prefilled (taka) requests hide the upload hint, extra remark and competitive price note.
        // Other requests show them and clear the inputs, so values set by
        // initializeSubmitQuotationControls survive only in the prefilled case.
        if(openJobDetails.is_taka()){
            txtTakaRequest.setVisibility(View.VISIBLE);
            findViewById(R.id.open_detail_txt_upload).setVisibility(View.GONE);
            findViewById(R.id.open_detail_submit_quote_extra_remark).setVisibility(View.GONE);
            findViewById(R.id.open_detail_txt_competitive_price).setVisibility(View.GONE);
        } else {
            txtTakaRequest.setVisibility(View.GONE);
            findViewById(R.id.open_detail_txt_upload).setVisibility(View.VISIBLE);
            findViewById(R.id.open_detail_submit_quote_extra_remark).setVisibility(View.VISIBLE);
            findViewById(R.id.open_detail_txt_competitive_price).setVisibility(View.VISIBLE);
            clearComponentsValue();
        }

        // Runs before the express layout, so a request that is both auto_connect and express ends
        // with the express changes applied last.
        if(openJobDetails.auto_connect){
            setOneQuoteReq(openJobDetails);
        }

        // Follows the intent's express flag. The request title is appended to the price list
        // label's existing text.
        if (isExpressRequest) {
            TextView labelPricelist = (TextView) findViewById(R.id.title_price_lists);
            labelPricelist.append(openJobDetails.getRequestTitle());
            setToExpressLayout(openJobDetails);
        }

        Linkify.addLinks((TextView) findViewById(R.id.open_detail_business_not_validated_textview), Linkify.EMAIL_ADDRESSES);

        // A new empty attachment adapter on every details load. The upload callbacks add to
        // whichever adapter is current, and the submit listener reads its ids.
        quotationAttachmentAdapter = new QuotationAttachmentAdapter(this, new LinkedList<Attachment>(Arrays.asList()));
        quotationAttachmentRecyclerView = (RecyclerView) findViewById(R.id.quotation_attachment_recyclerview);
        quotationAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(OpenDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        quotationAttachmentRecyclerView.setNestedScrollingEnabled(false);
        quotationAttachmentRecyclerView.setAdapter(quotationAttachmentAdapter);
        quotationAttachmentAdapter.notifyDataSetChanged();

        openDetailUploadProgressBar = (ProgressBar) findViewById(R.id.open_detail_upload_progress_bar);

        // The hint string is put at position 0, ahead of the server's price types, so
        // validateQuotation can detect "nothing chosen" by comparing with it. Types ["A","B"] give
        // [hint,"A","B"].
        if (openJobDetails.getPrice_types() != null) {
            pricingTypeSpinner = (Spinner) findViewById(R.id.open_detail_spinner_pricing_type);

            List<String> pricingTypeList = new ArrayList<String>();
            // Also the item clearComponentsValue returns to by selecting position 0.
            pricingTypeList.add(getString(R.string.open_detail_title_pricing_type_hint));
            pricingTypeList.addAll(Arrays.asList(openJobDetails.getPrice_types()));

            String[] pricingType = pricingTypeList.toArray(new String[pricingTypeList.size()]);

            adapter = new ArrayAdapter(
                    getApplicationContext(), R.layout.spinner_item, pricingType);
            adapter.setDropDownViewResource(R.layout.spinner_type_item);
            pricingTypeSpinner.setAdapter(adapter);

            priceType = (EditText)findViewById(R.id.txt_price_type);
            pricingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Compares the selected item with one fixed literal. A match reveals the
                    // free-text pricing type field; anything else hides it.
                    if(pricingTypeSpinner.getSelectedItem().equals("Lainnya")){
                        priceType.setVisibility(View.VISIBLE);
                    } else {
                        priceType.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        // Runs last because it selects the prefilled pricing type through the adapter built just
        // above.
        populateData(openJobDetails);

    }

    /**
     * Called right after loadBasicInfo with the same response. Job answers are built only when
     * present, while the credit and persona sections are always filled.
     */
    private void populateJobInfo(ProDashboardOpenDetail openJobDetails) {
        // Passes the request's answers, attachments, district, payment option and notes to
        // constructJobDetails when answers exist.
        if (openJobDetails.getRequest_answers() != null)
            constructJobDetails(openJobDetails.getRequest_answers(), openJobDetails.is_hardcoded(),
                    openJobDetails.getQuotable_type(), openJobDetails.getRequest_attachments() , openJobDetails.getKecamatan(), openJobDetails.getPayment_option(),openJobDetails.getNotes());
        loadCreditDetails(openJobDetails.getRemaining_credits(), openJobDetails.getRequired_credits(),
                openJobDetails.getRemaining_credits_type(), openJobDetails.getAuto_book_notice(),
                openJobDetails.isAuto_book(), openJobDetails.getPayment_option(),openJobDetails.getBusiness_category(),
                openJobDetails.isHave_floating_point(),
                openJobDetails.getFloating_point(),
                openJobDetails.is_deposit_unlimited);
        // A null persona list still shows the section, with an empty adapter.
        setPersonasDetailAdapter(openJobDetails.matching_persona);
    }

    /**
     * Helper method to load all the credis details
     * in the UI. it contains some conditionals based on
     * what kind of request and what kind of service provider
     * status.
     *
     * @param balance         the current amount of credits of
     *                        service provider.
     * @param required        the required amount of credits to
     *                        to used when sending a quotation.
     * @param auto_book_notice auto_book_notice
     * @param paymentType     types of payments (credit Card / Tunai)
     */
    private void loadCreditDetails(int balance, int required, String pointType, String auto_book_notice,
                                   boolean is_auto_book, String paymentType, BusinessCategory mBusinesCategory, boolean haveFloatingPoint,
                                   String floatingPoint, boolean is_deposit_unlimited) {


        // All of these views are looked up again from the layout on each call.
        TextView tvTotalCreditBalance = (TextView) findViewById(R.id.open_detail_txt_total_credits_balance);
        TextView tvTotalCreditRequired = (TextView) findViewById(R.id.open_detail_txt_total_credits_required);
        TextView tvCreditErrorMessage = (TextView) findViewById(R.id.open_detail_msg_credit_insufficient_error_msg);
        TextView tvPointQuestion = (TextView) findViewById(R.id.open_detail_txt_total_point_question);
        TextView tvFloatingPoint = (TextView)findViewById(R.id.open_detail_txt_saldo_mengendap);
        TextView tvBuyMoreCredits = (TextView) findViewById(R.id.open_detail_txt_buy_more_credits);
        TextView tvPayment = (TextView)findViewById(R.id.open_detail_txt_pay_marketing_fee);
        TextView tvMarketingFee = (TextView)findViewById(R.id.open_detail_marketing_fee);
        TextView tvLinkDetailMarketing = (TextView)findViewById(R.id.link_detail_marketing);

        DecimalFormat decim = new DecimalFormat("0.00");


        // A request that costs nothing is marked free, which later keeps the submit button enabled
        // whatever the balance.
        if (required == 0) {
            isFreeRequest = true;
            required = 0;
        }

        // The click reads the category's multi-stage list when tapped. The link is only made
        // visible in the multi_stage branches below.
        tvLinkDetailMarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMarketingFee(mBusinesCategory.post_service_multi_stage_collection);
            }
        });

        // The first text choice depends on express and auto-book: express uses free or required
        // wording, auto-book shows the notice (empty when missing), and other requests show the
        // required points.
        if (isExpressRequest) {
            tvBuyMoreCredits.setText(StringFormatter.fromHtml(getString(R.string.open_detail_buy_more_credits_express)));

            if (isFreeRequest) {
                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_free_point_express), pointType)));
            } else {

                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_required_express), required, "Credit Point")));
            }

        } else {

            // Auto-book requests show the auto-book notice in place of the required count, with an
            // empty string when the notice is null or empty.
            if (is_auto_book) {

                tvBuyMoreCredits.setText(StringFormatter.fromHtml(getString(R.string.open_detail_buy_more_credits)));

                String autobookNote = StringFormatter.isNullOrEmpty(auto_book_notice) ? "" : auto_book_notice;

                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_autobook_required), autobookNote)));

            } else {

                tvBuyMoreCredits.setText(StringFormatter.fromHtml(getString(R.string.open_detail_buy_more_credits)));
                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_required), required, "Point")));

            }
        }

        //marketing fee information
        if(mBusinesCategory != null){
            // "none" and "false" (case-insensitive) hide the fee line and link. Otherwise a null
            // percentage hides them. "charge_by_final_amount" or "true" pick the amount wording,
            // and other statuses pick the point wording. Within each, multi_stage shows the stage
            // link, city_multiplier uses a fixed text, and anything else shows the percentage,
            // e.g. 10 as "10%".
            if((mBusinesCategory.isCharge_amount_percentage_active_status().equalsIgnoreCase("none")) || (mBusinesCategory.isCharge_amount_percentage_active_status().equalsIgnoreCase("false"))){
                tvMarketingFee.setVisibility(View.GONE);
                tvLinkDetailMarketing.setVisibility(View.GONE);
            } else {
                if (mBusinesCategory.getCharge_amount_percentage() == null){
                    tvMarketingFee.setVisibility(View.GONE);
                    tvLinkDetailMarketing.setVisibility(View.GONE);
                } else {
                    tvMarketingFee.setVisibility(View.VISIBLE);
                    // Amount wording: the percentage string is formatted with a trailing percent
                    // sign, for example "7.5" becomes "7.5%".
                    if((mBusinesCategory.isCharge_amount_percentage_active_status().equalsIgnoreCase("charge_by_final_amount")) || (mBusinesCategory.isCharge_amount_percentage_active_status().equalsIgnoreCase("true"))) {
                        if(mBusinesCategory.post_service_deduction_type != null){
                            // Only multi_stage shows the link that opens dialogMarketingFee with
                            // the category's stage list.
                            if(mBusinesCategory.post_service_deduction_type.equalsIgnoreCase("multi_stage")) {
                                tvLinkDetailMarketing.setVisibility(View.VISIBLE);
                                tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                        getString(R.string.open_detail_msg_new_marketing_fee))));
                            } else {
                                if (mBusinesCategory.post_service_deduction_type.equalsIgnoreCase("city_multiplier")) {
                                    tvLinkDetailMarketing.setVisibility(View.GONE);
                                    tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                            getString(R.string.open_detail_msg_marketing_fee_city_multiplier))));
                                } else {
                                    tvLinkDetailMarketing.setVisibility(View.GONE);
                                    tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                            getString(R.string.open_detail_msg_marketing_fee), mBusinesCategory.getCharge_amount_percentage()+"%")));
                                }
                            }
                        } else {
                            tvLinkDetailMarketing.setVisibility(View.GONE);
                            tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                    getString(R.string.open_detail_msg_marketing_fee), mBusinesCategory.getCharge_amount_percentage()+"%")));
                        }
                    } else {
                        if(mBusinesCategory.post_service_deduction_type != null){
                            if(mBusinesCategory.post_service_deduction_type.equalsIgnoreCase("multi_stage")) {
                                tvLinkDetailMarketing.setVisibility(View.VISIBLE);
                                tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                        getString(R.string.open_detail_msg_new_marketing_fee_point))));
                            } else {
                                if (mBusinesCategory.post_service_deduction_type.equalsIgnoreCase("city_multiplier")) {
                                    tvLinkDetailMarketing.setVisibility(View.GONE);
                                    tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                            getString(R.string.open_detail_msg_marketing_fee_city_multiplier))));
                                } else {
                                    tvLinkDetailMarketing.setVisibility(View.GONE);
                                    tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                            getString(R.string.open_detail_msg_marketing_fee_point), "poin", mBusinesCategory.getCharge_amount_percentage()+"%")));
                                }
                            }
                        } else {
                            tvLinkDetailMarketing.setVisibility(View.GONE);
                            tvMarketingFee.setText(StringFormatter.fromHtml(String.format(
                                    getString(R.string.open_detail_msg_marketing_fee_point), "poin", mBusinesCategory.getCharge_amount_percentage()+"%")));
                        }
                    }
                }
            }
        }


        // Sets the final required-credits line: the free message when nothing is required,
        // otherwise express or non-express wording. A null or empty point type falls back to
        // "Point". Example: required 5 with type "Deposit Point" on a normal request reads 5 with
        // that type.
        if (required == 0) {

            tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                    getString(R.string.open_detail_msg_free_point_express), pointType)));

        } else if ((isExpressRequest)) {
            if (pointType == null || pointType.equalsIgnoreCase("")) {
                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_required_express), required, "Point")));
            } else {
                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_required_express), required, pointType)));
            }

        } else {

            if (pointType == null || pointType.equalsIgnoreCase("")) {
                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_non_express), required, "Point")));

            } else {
                tvTotalCreditRequired.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_non_express), required, pointType)));
            }
        }


        // The payment option is compared case-insensitively with one fixed literal. On a match the
        // marketing fee steps text is shown; otherwise it is hidden. A null payment option is not
        // handled before this call.
        if (paymentType.equalsIgnoreCase("Melalui SejasaPay")){


            TextView stepsMarketingFee = (TextView)findViewById(R.id.open_detail_txt_pay_marketing_fee);
            stepsMarketingFee.setVisibility(View.VISIBLE);
            tvPayment.setText(StringFormatter.fromHtml(getResources().getString(R.string.marketing_fee)));

        } else {

            TextView stepsMarketingFee = (TextView)findViewById(R.id.open_detail_txt_pay_marketing_fee);
            stepsMarketingFee.setVisibility(View.GONE);
        }







        // Rebuilds the text so each URL span becomes a CustomerTextClick over the same range,
        // opening the link in the in-app browser. clearSpans removes every span from the copy
        // first, so only the link ranges carry a span afterwards.
        tvBuyMoreCredits.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence sequence = tvBuyMoreCredits.getText();
        if (sequence instanceof Spannable) {

            int end = sequence.length();
            Spannable sp = (Spannable) tvBuyMoreCredits.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(sequence);
            // The copy keeps the characters while its spans are cleared. The original text sp
            // still provides the URL spans and their start and end positions.
            style.clearSpans();// should clear old spans

            for (URLSpan url : urls) {

                CustomerTextClick clickHere = new CustomerTextClick(url.getURL(), this);
                style.setSpan(clickHere, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvBuyMoreCredits.setText(style);
        }

        // With an unlimited deposit, the point type "Deposit Point" shows the fixed unlimited
        // wording in place of the number. Other types show the numeric balance, and a null type
        // leaves the balance text untouched.
        if (is_deposit_unlimited) {
            if (pointType != null) {
                if (pointType.equalsIgnoreCase("Deposit Point")) {
                    tvTotalCreditBalance.setText(StringFormatter.fromHtml(String.format(
                            getString(R.string.open_detail_msg_total_credits_balance_unlimited), pointType, "Tidak Terbatas")));
                } else {
                    tvTotalCreditBalance.setText(StringFormatter.fromHtml(String.format(
                            getString(R.string.open_detail_msg_total_credits_balance), pointType, balance)));
                }
            }
        } else {
            tvTotalCreditBalance.setText(StringFormatter.fromHtml(String.format(
                    getString(R.string.open_detail_msg_total_credits_balance), pointType, balance)));
        }

        tvPayment.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence sequenceLink = tvPayment.getText();
        if (sequenceLink instanceof Spannable) {

            int end2 = sequenceLink.length();
            Spannable sp2 = (Spannable) tvPayment.getText();
            URLSpan[] urlPayment = sp2.getSpans(0, end2, URLSpan.class);

            SpannableStringBuilder style2 = new SpannableStringBuilder(sequenceLink);
            style2.clearSpans();// should clear old spans

            for (URLSpan url : urlPayment) {

                CustomerTextClick clickHere = new CustomerTextClick(url.getURL(), this);
                style2.setSpan(clickHere, sp2.getSpanStart(url),
                        sp2.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPayment.setText(style2);
        }

        tvPointQuestion.setText(StringFormatter.fromHtml(getString(R.string.open_detail_msg_link_credit_point_question)));
        tvPointQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The base URL is formatted into the string resource, then a token parameter is
                // appended directly, with no separator added here. The auth token is preferred,
                // and the mobile token is used when the auth token is null.
                String url = String.format(getString(R.string.sejasa_tambah_poin_url), AppUtil.getBaseURL(OpenDetailActivity.this));

                // The stored profile is read twice at tap time, so a profile change between
                // screens is reflected.
                if (SharedPreferenceUtil.getProfile(OpenDetailActivity.this).getAuth_token() != null) {
                    url += "auth_token=" + SharedPreferenceUtil.getProfile(OpenDetailActivity.this).getAuth_token();
                } else {
                    url += "mobile_token=" + SharedPreferenceUtil.getMobileToken(OpenDetailActivity.this);
                }

                Intent intent = new Intent(OpenDetailActivity.this, BrowserActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);


            }
        });


        // The pending balance line is only decided when a point type is known. Otherwise its
        // visibility is left as the layout set it.
        if(pointType != null && !pointType.equalsIgnoreCase("")){
            if(haveFloatingPoint){
                tvFloatingPoint.setVisibility(View.VISIBLE);
                tvFloatingPoint.setText(StringFormatter.fromHtml(String.format(
                        getString(R.string.open_detail_msg_total_credits_settles), pointType,floatingPoint)));
            } else {
                tvFloatingPoint.setVisibility(View.GONE);
            }
        }


        // Blocks submitting when the balance is too low for a paid request, e.g. balance 3 with 5
        // required. Free requests stay enabled at any balance. The grey color set on disabling is
        // not reset when enabling.
        if ((balance < required) && !isFreeRequest) {
            tvCreditErrorMessage.setVisibility(View.VISIBLE);
            submitQuoteBtn.setEnabled(false);
            submitQuoteBtn.setBackgroundColor(ContextCompat.getColor(OpenDetailActivity.this, R.color.dark_grey));
        } else {
            tvCreditErrorMessage.setVisibility(View.GONE);
            submitQuoteBtn.setEnabled(true);
        }


    }

    /**
     * Helper method to validate the quotation data,
     * whether it is a valid data or not.
     *
     * @param pricingType        The price type (per hour, negotiable, etc)
     * @param price              price amount
     * @param quoteDetailMessage explanation of the quotation (optional)
     * @return validation message in the form of string.
     */
    private String validateQuotation(String pricingType, String price, String quoteDetailMessage) {

        // Messages are concatenated with no separator added, so each string resource must carry
        // its own spacing or line breaks. Selecting the hint, typing "12a" and leaving the details
        // empty yields three messages in that order.
        String validationMessages = "";

        // must select pricing type
        if (pricingType.equals(getString(R.string.open_detail_title_pricing_type_hint))) {
            validationMessages += getString(R.string.open_detail_validation_error_price_type);
        }

        // price must be filled
        if (StringFormatter.isNullOrEmpty(price))
            validationMessages += getString(R.string.open_detail_validation_error_price_blank);
        else if (!StringFormatter.isANumber(price))
            validationMessages += getString(R.string.open_detail_validation_error_price_not_number);

        // The emoji check only runs on non-empty details, so one input never produces both the
        // blank and the emoji message.
        if (StringFormatter.isNullOrEmpty(quoteDetailMessage)) {
            validationMessages += getString(R.string.open_detail_validation_error_description_blank);
        }

        // see if the user also puts an emoji in the message.
        else if (StringFormatter.isContainEmojiAlpha(quoteDetailMessage)) {
            validationMessages += getString(R.string.open_detail_validation_error_emoji_not_supported);
        }

        return validationMessages;
    }

    /**
     * Re-selects the prefilled pricing type once the spinner adapter exists, then wires the expand
     * toggle and starts with the job details and personas expanded.
     */
    private void populateData(ProDashboardOpenDetail openJobDetails) {
        TextView takaTextView = (TextView) findViewById(R.id.open_detail_txt_upload_images_label);

        // On the first load initializeSubmitQuotationControls runs before the adapter is built, so
        // this second selection is the one that takes effect. Position 1 of takaDetail is the
        // pricing type.
        if(openJobDetails!=null && openJobDetails.is_taka()) {
            if(takaDetail != null) {
                int spinnerPosition = adapter.getPosition(takaDetail.get(1));
                pricingTypeSpinner.setSelection(spinnerPosition);
                takaTextView.setVisibility(View.GONE);
            }
        }
        //add support for collapsible layout.

        final RelativeLayout layout_expand = (RelativeLayout) findViewById(R.id.layout_expand);
        contentExpandableImgView = (ImageView) findViewById(R.id.img_content_expandable);

        // Details and personas are hidden or shown together. The arrow icon follows the state and
        // the page scrolls to the top after each toggle.
        layout_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinearLayout detail = (LinearLayout) findViewById(R.id.layout_job_details);

                // The current visibility of the details layout decides the direction of the
                // toggle.
                if(detail.getVisibility() == View.VISIBLE){

                    layoutDetailPersonas.setVisibility(View.GONE);
                    detail.setVisibility(View.GONE);
                    contentExpandableImgView.setImageResource(R.drawable.img_button_arrowdown);
                    contentExpandableImgView.requestFocus();
                    scrollMessageToTop();

                } else {
                    layoutDetailPersonas.setVisibility(View.VISIBLE);
                    detail.setVisibility(View.VISIBLE);

                    contentExpandableImgView.setImageResource(R.drawable.img_button_arrowup);
                    scrollMessageToTop();
                }

            }
        });

        // Starts expanded, matching the up-arrow icon set on the next lines.
        findViewById(R.id.layout_job_details).setVisibility(View.VISIBLE);
        layoutDetailPersonas.setVisibility(View.VISIBLE);
        contentExpandableImgView.setImageResource(R.drawable.img_button_arrowup);
        scrollMessageToTop();
    }

    /**
     * Rebinds the input fields and either locks them with prefilled values or unlocks them. When a
     * request is marked taka but its map is null, neither branch runs and the controls keep their
     * current state. It also attaches the upload button listener.
     */
    private void initializeSubmitQuotationControls(ProDashboardOpenDetail openJobDetails) {

        // init
        priceEditText = (EditText) findViewById(R.id.txt_send_quote_price);
        explanationEditText = (EditText) findViewById(R.id.open_detail_txt_quote_details);
        pricingTypeSpinner = (Spinner) findViewById(R.id.open_detail_spinner_pricing_type);
        uploadImageButton = (Button) findViewById(R.id.open_detail_img_upload_button);

        // Requires the taka map to hold at least three values. Otherwise the get calls at
        // positions 0 to 2 throw.
        if (openJobDetails.is_taka() && openJobDetails.getTaka() != null) {
            // Only values are kept, in the map's iteration order, which must match price, pricing
            // type, explanation.
            Set<Map.Entry<String, String>> set = openJobDetails.getTaka().entrySet();
            takaDetail = new ArrayList<String>();
            for (Map.Entry<String, String> mentry : set) {
                takaDetail.add(mentry.getValue());
            }
            // append adds to whatever text is already present. The field is disabled so the
            // prefilled price cannot be edited.
            priceEditText.append(takaDetail.get(0));
            priceEditText.setEnabled(false);
            // On the first load the spinner adapter is built later, and populateData selects then.
            int spinnerPosition = adapter == null ? 0 : adapter.getPosition(takaDetail.get(1));
            pricingTypeSpinner.setSelection(spinnerPosition);
            pricingTypeSpinner.setEnabled(false);
            explanationEditText.append(takaDetail.get(2));
            explanationEditText.setEnabled(false);
            // These fields are bound in initializeUI. The null checks let this method run without
            // failing when they are unset.
            if (templateButtonLayout != null)
                templateButtonLayout.setVisibility(View.GONE);
            if (templateTitleTextView != null)
                templateTitleTextView.setVisibility(View.GONE);
            if (uploadImageButton != null)
                uploadImageButton.setVisibility(View.GONE);
            if (manageTemplateButton != null)
                manageTemplateButton.setVisibility(View.GONE);
        } else if (!openJobDetails.is_taka()) {
            // Re-enables the inputs and shows the template and upload controls for ordinary
            // requests.
            priceEditText.setEnabled(true);
            explanationEditText.setEnabled(true);
            pricingTypeSpinner.setEnabled(true);
            if (templateButtonLayout != null)
                templateButtonLayout.setVisibility(View.VISIBLE);
            if (templateTitleTextView != null)
                templateTitleTextView.setVisibility(View.VISIBLE);
            if (uploadImageButton != null)
                uploadImageButton.setVisibility(View.VISIBLE);
            if (manageTemplateButton != null)
                manageTemplateButton.setVisibility(View.VISIBLE);
        }
        // actions
        if (uploadImageButton != null)
            uploadImageButton.setOnClickListener(new View.OnClickListener() {
                // checkPermission reports true only when both storage permissions are missing. If
                // either one is granted, the picker dialog opens at once; otherwise
                // requestPermissionAndContinue runs.
                @Override
                public void onClick(View view) {

                    // The nested check repeats the same test, so its else branch is not reached
                    // when this outer else runs.
                    if(!checkPermission()){
                        pickFile();
                    } else {
                        if (checkPermission()) {

                            requestPermissionAndContinue();
                        } else {

                            pickFile();
                        }
                    }
                }
            });
    }

    /**
     * True only when both write and read storage permissions are denied. With one of them granted
     * it returns false.
     */
    private boolean checkPermission(){
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Asks for both storage permissions, showing a rationale dialog first when the platform says
     * to. If both are not denied, it goes straight to the picker. The answer arrives in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void requestPermissionAndContinue() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog is shown only when both permissions want a rationale. Its
            // positive button issues the same request as the else branch.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission");
                alertBuilder.setMessage("izinkan");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(OpenDetailActivity.this, new String[]
                                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            pickFile();
        }
    }

    /**
     * Lists the multi-stage fee entries in a single-column grid inside a title-less dialog with a
     * transparent background.
     */
    private void dialogMarketingFee(List<MultiStage> multiStages) {
        final Dialog dialog = new Dialog(OpenDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the close icon dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_price_marketing);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView closeIcon = (ImageView)dialog.findViewById(R.id.btn_close_popup);
        RecyclerView recyclerMultiStage = (RecyclerView)dialog.findViewById(R.id.rv_multi_stage);


        MultiStageAdapter multiStageAdapter = new MultiStageAdapter(OpenDetailActivity.this,multiStages);
        recyclerMultiStage.setLayoutManager(new GridLayoutManager(OpenDetailActivity.this, 1,GridLayoutManager.VERTICAL, false));
        recyclerMultiStage.setAdapter(multiStageAdapter);
        recyclerMultiStage.setNestedScrollingEnabled(false);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * For the storage request, every entry must be granted before the picker opens. Any denial,
     * for example [GRANTED, DENIED], or an empty result from a cancelled request finishes the
     * whole screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Empty arrays mean the request was interrupted. That case also finishes the activity.
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean flag = true;
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }
                if (!flag) {
                    finish();
                } else {
                    pickFile();

                }
            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Offers document or image picking. Each choice launches its picker and then dismisses the
     * dialog.
     */
    private void pickFile(){
        pickDialog = new PickAttachmentDialog(OpenDetailActivity.this,
                new PickAttachmentDialog.DialogListener() {
                    @Override
                    public void setChooseDocument() {
                        pickDocuments();
                        pickDialog.dismiss();
                    }

                    @Override
                    public void setChooseImage() {
                        pickImages();
                        pickDialog.dismiss();
                    }
                });
        pickDialog.show();
    }


    /**
     * Clear components values
     */
    private void clearComponentsValue() {
        // Position 0 is the hint item once the adapter is set, so this also makes
        // validateQuotation report a missing pricing type.
        priceEditText.setText("");
        explanationEditText.setText("");
        pricingTypeSpinner.setSelection(0);
    }

    /**
     * Closes a batch only once every file has reported a result. Example: total 3, two successes
     * and one failure; the third callback raises total_image_uploaded by 2, re-enables upload,
     * hides progress, and toasts the partial message with 2 and 1.
     */
    private void notifyUploadFinished() {
        // Uses >= rather than ==, so a callback arriving after the batch count is met shows the
        // summary again.
        if (success_upload_count + failed_upload_count >= total_upload_count) {
            total_image_uploaded += success_upload_count;
            uploadImageButton.setEnabled(true);
            openDetailUploadProgressBar.setVisibility(View.GONE);
            // The all-uploaded message only when no file failed. Otherwise the format gets success
            // and failure counts in that order.
            Toast.makeText(OpenDetailActivity.this, success_upload_count >= total_upload_count ? getString(R.string.open_detail_toast_all_image_uploaded_message)
                            : String.format(getString(R.string.open_detail_toast_some_image_uploaded_message), success_upload_count, failed_upload_count),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Helper method to execute getting templates
     * method.
     */
    private void executeGetTemplates() {
        // Disabled and emptied so stale buttons cannot be used during the reload.
        // setupTemplateView re-enables the button on every outcome.
        manageTemplateButton.setEnabled(false);

        templateButtonLayout.removeAllViews();

        openDetailTemplateProgressBar.setVisibility(View.VISIBLE);
        // The stored mobile token is what getTemplates sends as its authToken argument.
        getTemplates(SharedPreferenceUtil.getMobileToken(OpenDetailActivity.this));
    }

    /**
     * Helper method to load the template list
     * in the page.
     *
     * @param responseBody the response of the api call
     *                     to get the templates.
     */
    private void setupTemplateView(final ResponseBody responseBody) {

        // Runs first on every outcome, so the spinner never stays visible and the manage button is
        // usable again.
        openDetailTemplateProgressBar.setVisibility(View.GONE);
        manageTemplateButton.setEnabled(true);

        if (responseBody != null) {
            // Success is read from the status inside the body, not only from the HTTP layer.
            if ((responseBody.getResponse() != null) &&
                    (responseBody.getResponse().getStatus() == HttpURLConnection.HTTP_OK)) {

                if ((responseBody.getResponse().getData() != null) &&
                        (responseBody.getResponse().getData().getTemplates() != null)) {
                    Template[] templates = responseBody.getResponse().getData().getTemplates();
                    // The array is replaced only when the body carries templates, so
                    // TemplateListActivity always receives the last good list.
                    this.templates = templates;
                    for (final Template template : templates) {

                        Drawable templateButtonBackground = ContextCompat.getDrawable(OpenDetailActivity.this, R.drawable.text_edit_black_border_white_solid_small);

                        // 4 dp converted to pixels for the current screen, e.g. 8 px at density
                        // 2.0. It is used for padding and for the right and bottom margins.
                        int rightRightLeftBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics());

                        FlowLayout.LayoutParams buttonLayoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParams.setMargins(0, 0, rightRightLeftBottomPadding, rightRightLeftBottomPadding);
                        TextView templateButton = new TextView(OpenDetailActivity.this);
                        templateButton.setText(template.getName());
                        templateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        templateButton.setBackground(templateButtonBackground);
                        // The template id is stored as a string tag on its button.
                        templateButton.setTag(String.valueOf(template.getId()));
                        templateButton.setPadding(rightRightLeftBottomPadding, rightRightLeftBottomPadding,
                                rightRightLeftBottomPadding, rightRightLeftBottomPadding);

                        templateButton.setLayoutParams(buttonLayoutParams);
                        // Each tap appends the template description and a newline to the
                        // explanation. Repeated taps keep appending, and focus moves to the field
                        // first.
                        templateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                explanationEditText.requestFocus();
                                explanationEditText.append(template.getDescription());
                                explanationEditText.append("\n");
                            }
                        });

                        templateButtonLayout.addView(templateButton);
                    }
                }
            } else if ((responseBody.getResponse() != null) && (!StringFormatter.isNullOrEmpty(responseBody.getError())) &&
                    (responseBody.getError().equals(getString(R.string.open_detail_msg_token_expired)))) {
                // When the error text equals the token-expired string, the session-expired
                // handling runs. Other errors leave the layout empty with no message.
                triggerSessionExpiredEvent();
            }
        } else {
            // A null body means the request failed or was not successful, and only a toast is
            // shown.
            Toast.makeText(OpenDetailActivity.this, getString(R.string.open_detail_toast_error_loading_template_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the external review dialog with a WhatsApp contact button.
     */

    private void showDialogReview() {
        // Shown when the job cannot be taken. Its contact button dismisses the dialog before
        // opening the chat.
        final Dialog dialog = new Dialog(OpenDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.external_review_dialog);

        LinearLayout buttonWhatsapp = (LinearLayout) dialog.findViewById(R.id.btn_whatsapp);
        ImageView buttonClose = (ImageView) dialog.findViewById(R.id.btn_close_popup);

        buttonWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                navigateToWa();
            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The transparent window background lets the layout's own shape show around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Skipped while finishing, because showing a dialog on a finishing activity can fail.
        if (!isFinishing())
            dialog.show();
    }

    /**
     * navigate to app whatsapp
     *
     */

    private void navigateToWa() {
        // The intent is limited to one app package. When no activity resolves, a toast is shown
        // instead of letting startActivity throw.
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String str = "";
            // The message text is an empty string, which URL-encodes to an empty string. UTF-8 is
            // always supported, so the catch below is never expected to run.
            String url = "https://api.whatsapp.com/send?phone=" + "620000000000" + "&text=" + URLEncoder.encode(str, "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), "Tidak bisa membuka Whatsapp, Harap pastikan Anda telah menginstal Whatsapp", Toast.LENGTH_LONG).show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }// navigateToWa

    /**
     * Keeps only personas with at least one answer. A null list gives an empty adapter while the
     * section is still made visible.
     */
    private void setPersonasDetailAdapter(List<DetailPersona> personaList){

        List<DetailPersona> personas = new ArrayList<>();

        if(personaList != null) {
            for (DetailPersona persona : personaList) {
                // Personas with null or empty answers are skipped.
                if ((persona.answers == null) || (persona.answers.size()==0)) {
                } else {
                    personas.add(persona);
                }
            }
        }

        // Visible regardless of content. The expand toggle in populateData hides it together with
        // the job details.
        layoutDetailPersonas.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvPersona.setLayoutManager(layoutManager);

        adapterPersona = new OpenDetailPersonaAdapter(this,personas);
        rvPersona.setAdapter(adapterPersona);
        rvPersona.setNestedScrollingEnabled(false);



    }// setPersonasDetailAdapter

    /**
     * Method that provide template information
     * to the user, to avoid repetition in giving out an
     * answers (and also giving out poor answers)
     *
     * @param authToken the token that associated to the user.
     */
    private void getTemplates(String authToken) {

        // Logged to Crashlytics so crash reports show which API call ran.
        FirebaseCrashlytics.getInstance().log("OpenDetailActivity: API Call: getTemplates");

        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<ResponseBody> getTemplateCall = apiService.getAllTemplates(authToken, SharedPreferenceUtil.getOneSignalUserId(this));

        // Three outcomes: 401 goes to the main screen; a successful body with a status means
        // suspension; anything else goes to setupTemplateView, with null for errors.
        getTemplateCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On 401 the main screen is started and the task finished. The error body's
                // "message" is toasted, or the exception text if parsing fails.
                if(response.code() == 401) {
                    startMainScreenActivity();
                    try {

                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String messageError = jObjError.getString("message");
                        Toast.makeText(getApplicationContext(), messageError, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }
                else {
                    if (response.isSuccessful()) {
                        // A non-null status in a successful body is read as a suspension. The
                        // suspension details are saved into the stored profile, and the dashboard
                        // opens with the error text before the task is closed.
                        if((response.body() != null) && (response.body().getStatus() != null)){
                            Login login = SharedPreferenceUtil.getProfile(OpenDetailActivity.this);
                            SuspendInfo suspend = new SuspendInfo();
                            suspend.setStatus_active(response.body().getStatus());
                            suspend.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspend.setReason_banned(response.body().getReason_banned());


                            if(login != null){
                                login.setIs_suspended(suspend);
                            }

                            SharedPreferenceUtil.setProfile(login, OpenDetailActivity.this);
                            final Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                            i.putExtra("error", response.body().getError());
                            startActivity(i);
                            finishAffinity();

                        } else {
                            // A successful body without a status is a normal template response.
                            setupTemplateView(response.body());
                        }
                    } else {
                        // Unsuccessful HTTP responses and network failures are both passed as
                        // null, which leads to the loading-error toast.
                        setupTemplateView(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                setupTemplateView(null);
            }
        });

    }

    /**
     * A confirmation dialog comes first. Only after the positive button are the loading dialog and
     * the API call started for this request id.
     */
    private void archiveItemList() {
        FirebaseCrashlytics.getInstance().log("OpenDetailActivity: API Call: archiveItemList");
        DialogHelper.showConfirmationDialog(this, "Konfirmasi", "Anda akan menghapus penawaran ini dari dashboard.\n" +
                        "Anda dapat melihat penawaran yang Anda hapus pada menu Arsip Pekerjaan", "Lanjutkan", "Batalkan",
                new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {

                        // Not cancelable. Every non-401 outcome dismisses it.
                        final MaterialDialog progressDialog = DialogHelper.showLoadingDialog(OpenDetailActivity.this, "Informasi",
                                "Memindahkan...", false);

                        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(OpenDetailActivity.this));
                        // Sends the fixed type "open" with the current quoteRequestId. The click
                        // listener only calls this method when that id is not -1.
                        Call<AddToRecycleBinResponseNew> addToRecycleBin = apiService.addToRecycleBinForOpenJob(SharedPreferenceUtil.getMobileToken(
                                OpenDetailActivity.this), "open", quoteRequestId, SharedPreferenceUtil.getOneSignalUserId(OpenDetailActivity.this));
                        addToRecycleBin.enqueue(new Callback<AddToRecycleBinResponseNew>() {
                            @Override
                            public void onResponse(Call<AddToRecycleBinResponseNew> call, Response<AddToRecycleBinResponseNew> response) {
                                // The 401 path follows the same pattern as the other calls: main
                                // screen, error toast, finishAffinity.
                                if(response.code() == 401) {
                                    startMainScreenActivity();
                                    try {

                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        String messageError = jObjError.getString("message");
                                        Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();

                                    } catch (Exception e) {
                                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    finishAffinity();
                                } else {
                                    // When the body is null, only this dismissal happens and no
                                    // dialog follows.
                                    progressDialog.dismiss();
                                    if (response.body() != null) {
                                        // Success requires a successful response, no error body,
                                        // and a message matching the literal case-insensitively.
                                        // Any other message shows the failure dialog.
                                        if (response.isSuccessful() && response.errorBody() == null && response.body().getMessage()
                                                .equalsIgnoreCase("Quote Request successfully add to recycle_bin")) {
                                            progressDialog.dismiss();
                                            try {
                                                DialogHelper.showInfoDialogWithListener(OpenDetailActivity.this,
                                                        "Informasi", "Berhasil memindahkan data ke Arsip Pekerjaan",
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            }
                                                        });
                                                // A shared flag set after a successful archive, for
                                                // other screens to read.
                                                AppUtil.reload = true;
                                            } catch (MaterialDialog.DialogException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Shown for non-matching messages and for unsuccessful
                                            // responses that still carry a body.
                                            DialogHelper.showInfoDialog(OpenDetailActivity.this, "Informasi",
                                                    "Gagal memindahkan data ke Arsip Pekerjaan, silahkan hubungi admin");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddToRecycleBinResponseNew> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(OpenDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                Log.d("ADD_TO_RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the details with the stored mobile token, the app version and the push user id. A
     * progress dialog stays up until the response or failure arrives.
     */
    public void getRequestDetails(int quoteRequestId, final int businessProfileId) {
        FirebaseCrashlytics.getInstance().log("OpenDetailActivity: API Call: getRequestDetails");

        // Dismissed at the start of both callbacks.
        showProgressDialogWithCustomizedMsg(getString(R.string.open_detail_progress_dialog_loading_request_message));
        String authToken = SharedPreferenceUtil.getMobileToken(OpenDetailActivity.this);


        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(OpenDetailActivity.this));
        Call<ProDashboardOpenDetail> getOpenDetailCall =
                apiService.getProDashboardOpenDetail(authToken, quoteRequestId, businessProfileId,
                        VersionUtil.getVersionName(this), SharedPreferenceUtil.getOneSignalUserId(this));


        getOpenDetailCall.enqueue(new Callback<ProDashboardOpenDetail>() {
            @Override
            public void onResponse(Call<ProDashboardOpenDetail> call, Response<ProDashboardOpenDetail> response) {

                OpenDetailActivity.this.dismissProgressDialog();
                // A 401 closes the task after showing the server's message.
                if(response.code() == 401) {
                    startMainScreenActivity();
                    try {

                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String messageError = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }
                else {
                    // An error plus a status marks a suspended account. The suspension is stored
                    // and the dashboard opens with the error. An error without a status sends the
                    // dashboard the error and closes the task.
                    if ((response.body() != null)
                            && (response.body().getError() != null
                            && (response.body().getStatus() != null))) {

                        Login login = SharedPreferenceUtil.getProfile(OpenDetailActivity.this);
                        SuspendInfo suspend = new SuspendInfo();
                        suspend.setStatus_active(response.body().getStatus());
                        suspend.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspend.setReason_banned(response.body().getReason_banned());

                        if(login!=null) {
                            login.setIs_suspended(suspend);
                        }

                        SharedPreferenceUtil.setProfile(login, OpenDetailActivity.this);
                        final Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        i.putExtra("error", response.body().getError());
                        startActivity(i);
                        finishAffinity();
                    } else if ((response.body() != null) && (response.body().getError() != null)) {
                        // The canceled result is set before finishAffinity so the caller sees
                        // RESULT_CANCELED.
                        final Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        i.putExtra("error", response.body().getError());
                        startActivity(i);
                        OpenDetailActivity.this.setResult(Activity.RESULT_CANCELED);
                        finishAffinity();
                    } else {
                        ProDashboardOpenDetail openDetail = response.body();

                        Log.i(TAG, "response open details is success: " + response.isSuccessful());

                        OpenDetailActivity.this.dismissProgressDialog();
                        // Everything below needs a body. With a null body none of these branches
                        // runs, and the screen stays open without content.
                        if (openDetail != null) {
                            // Content is shown only when the error is empty and the business
                            // profile id is non-zero. loadBasicInfo runs first because
                            // populateJobInfo uses submitQuoteBtn, which is bound there.
                            if ((StringFormatter.isNullOrEmpty(openDetail.getError())) && (openDetail.getBusiness_profile_id() != 0)) {

                                // if all the response are good, just populate to the view
                                loadBasicInfo(openDetail);
                                populateJobInfo(openDetail);
                            } else if (!StringFormatter.isNullOrEmpty(openDetail.getError())) {

                                // With a non-empty error, the outcome depends on the business
                                // profile id: 0 gives the no-profile toast, any other value the
                                // session-expired handling or the server's error text. All
                                // finish, and report REFRESH_PRO_DASHBOARD only when opened
                                // from a notification.
                                Log.i(TAG, "Error from API :" + openDetail.getError());

                                // The profile id decides which message applies. Either way the
                                // activity finishes.
                                if (openDetail.getBusiness_profile_id() != 0) {
                                    if (openDetail.getError().equals(getString(R.string.open_detail_msg_token_expired))) {
                                        triggerSessionExpiredEvent();
                                        if (isFromNotification)
                                            setResult(REFRESH_PRO_DASHBOARD, new Intent());
                                        OpenDetailActivity.this.finish();
                                    } else {
                                        Toast.makeText(OpenDetailActivity.this, openDetail.getError(), Toast.LENGTH_LONG).show();
                                        if (isFromNotification) {
                                            setResult(REFRESH_PRO_DASHBOARD, new Intent());
                                        }
                                        OpenDetailActivity.this.finish();
                                    }
                                } else {
                                    Log.i(TAG, "No Business Profile Associated");
                                    Toast.makeText(OpenDetailActivity.this,
                                            OpenDetailActivity.this.getString(R.string.open_detail_toast_error_no_business_profile_associated_message),
                                            Toast.LENGTH_LONG).show();
                                    if (isFromNotification) {
                                        setResult(REFRESH_PRO_DASHBOARD, new Intent());
                                    }
                                    OpenDetailActivity.this.finish();
                                }
                            } else {
                                // Reached when the error is empty but the business profile id is
                                // 0. The toast text comes from the error body when possible.
                                Log.i(TAG, "null response body when calling Open Detail endpoint");
                                if (isFromNotification) {
                                    setResult(REFRESH_PRO_DASHBOARD, new Intent());
                                }
                                // Generic message kept when the error body is missing or cannot be
                                // parsed.
                                String errorMessage = OpenDetailActivity.this.getString(R.string.open_detail_toast_error_loading_request_message);
                                try {
                                    String jsonErrorString = response.errorBody().string();
                                    Gson gson = new GsonBuilder().create();
                                    // The error body is parsed with the same model as a normal
                                    // response, and only its error field is used. Any exception
                                    // leaves the generic message in place.
                                    ProDashboardOpenDetail prodash = gson.fromJson(jsonErrorString, ProDashboardOpenDetail.class);
                                    errorMessage = prodash.getError();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(OpenDetailActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                OpenDetailActivity.this.finish();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ProDashboardOpenDetail> call, Throwable t) {


                OpenDetailActivity.this.dismissProgressDialog();

                t.printStackTrace();

                // Shows the generic loading error and finishes. If showing it throws, the
                // exception text is toasted instead, and the activity still finishes.
                try {
                    String errorMessage = getString(R.string.open_detail_toast_error_loading_request_message);

                    Toast.makeText(OpenDetailActivity.this, errorMessage,
                            Toast.LENGTH_LONG).show();

                    if (isFromNotification) {
                        setResult(REFRESH_PRO_DASHBOARD, new Intent());
                    }
                    OpenDetailActivity.this.finish();
                } catch (Exception e) {

                    Toast.makeText(OpenDetailActivity.this, e.toString(),
                            Toast.LENGTH_LONG).show();
                    if (isFromNotification) {
                        setResult(REFRESH_PRO_DASHBOARD, new Intent());
                    }
                    OpenDetailActivity.this.finish();
                }
            }
        });
    }

    /**
     * Helper method to send quotation to
     * the web app.
     *
     * @param quotation the quotation object that
     *                  contains all of the data needed in the API
     *                  call.
     */
    private void executeSubmitQuoteRequest(NewQuotation quotation) {

        // The progress dialog opened next is closed at the end of onResponse on every non-401
        // path, and in onFailure.
        FirebaseCrashlytics.getInstance().log("OpenDetailActivity: API Call: executeSubmitQuoteRequest");
        showProgressDialogWithCustomizedMsg(getString(R.string.open_detail_progress_dialog_submitting_quotation_message));
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(OpenDetailActivity.this));
        Call<NewQuotation> quotationCall = apiService.addNewQuotation(quotation, SharedPreferenceUtil.getOneSignalUserId(this));
        quotationCall.enqueue(new Callback<NewQuotation>() {
            @Override
            public void onResponse(Call<NewQuotation> call, Response<NewQuotation> response) {
                if(response.code() == 401) {
                    startMainScreenActivity();
                    try {

                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String messageError = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }
                else {
                    // On non-successful responses Retrofit leaves the body null, so those go to
                    // the generic error toast at the end.
                    NewQuotation quotations = response.body();



                    if ((response.isSuccessful()) && (quotations != null)) {

                        if (StringFormatter.isNullOrEmpty(quotations.getError())) {
                            Class<?> cls = null;

                            cls = DashboardActivity.class;

                            Intent dashboardIntent = new Intent(OpenDetailActivity.this, cls);

                            Bundle bundle = new Bundle();

                            // Express submissions get the booked flag. If the server asks for the
                            // partner modal, the response is kept and the guide screen opened;
                            // onActivityResult then builds the same dashboard bundle. Otherwise
                            // the dashboard opens now.
                            if (isExpressRequest) {
                                bundle.putBoolean("booked", true);
                                if ((quotations.getQuote() != null) && (quotations.getQuote().getId() != 0) &&
                                        (quotations.getQuote().getQuote_request_id() != null)) {
                                    bundle.putBoolean(getString(R.string.bundle_key_show_success_create_express_quotation), true);
                                    bundle.putString("customer_name", customerName);
                                    bundle.putString("job_name", jobName);
                                    bundle.putBoolean(getString(R.string.bundle_key_from_notification), true);
                                    bundle.putBoolean(getString(R.string.bundle_key_express_request), true);
                                    bundle.putString(getString(R.string.bundle_key_express_reject_status), "rejectable");
                                    bundle.putInt(getString(R.string.bundle_key_quote_id), quotations.getQuote().getId());
                                    bundle.putInt(getString(R.string.bundle_key_quote_request_id),
                                            StringFormatter.isANumber(quotations.getQuote().getQuote_request_id())
                                                    ? Integer.valueOf(quotations.getQuote().getQuote_request_id()) : 0);
                                }
                                // The modal path does not finish this activity here.
                                // onActivityResult finishes it once the guide returns.
                                if(quotations.isShow_partner_modal()){
                                    Intent prepaidStepGuideActivity = new Intent(OpenDetailActivity.this, PrepaidStepGuideActivity.class);
                                    startActivityForResult(prepaidStepGuideActivity, SHOW_MODAL_REQUEST_CODE);
                                    // Saved after starting the guide. It is read only when the
                                    // result comes back, so the order here is not a problem.
                                    newQuotations = quotations;
                                } else {
                                    dashboardIntent.putExtras(bundle);
                                    startActivity(dashboardIntent);
                                    OpenDetailActivity.this.finish();
                                }
                            } else {
                                // Normal quotations flag a customer comment prompt. The success
                                // extras are added only when the quote carries a non-zero id and a
                                // request id.
                                bundle.putBoolean("customer_comment", true);
                                if ((quotations.getQuote() != null) && (quotations.getQuote().getId() != 0) &&
                                        (quotations.getQuote().getQuote_request_id() != null)) {
                                    bundle.putBoolean(getString(R.string.bundle_key_show_success_create_normal_quotation), true);
                                    bundle.putString("customer_name", customerName);
                                    bundle.putBoolean(getString(R.string.bundle_key_from_notification), true);
                                    bundle.putInt(getString(R.string.bundle_key_quote_id), quotations.getQuote().getId());
                                    bundle.putInt(getString(R.string.bundle_key_quote_request_id),
                                            StringFormatter.isANumber(quotations.getQuote().getQuote_request_id())
                                                    ? Integer.valueOf(quotations.getQuote().getQuote_request_id()) : 0);
                                }

                                dashboardIntent.putExtras(bundle);
                                startActivity(dashboardIntent);
                                OpenDetailActivity.this.finish();
                            }
                        } else if ((response.body() != null) && (response.body().getStatus() != null)) {
                            // A status alongside an error means suspension. The stored profile
                            // gets the suspension and the dashboard opens with the error.
                            Login login = SharedPreferenceUtil.getProfile(OpenDetailActivity.this);
                            SuspendInfo suspend = new SuspendInfo();
                            suspend.setStatus_active(response.body().getStatus());
                            suspend.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspend.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(suspend);

                            SharedPreferenceUtil.setProfile(login, OpenDetailActivity.this);
                            final Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                            i.putExtra("error", response.body().getError());
                            startActivity(i);
                            finishAffinity();
                        } else if (quotations.getError().toLowerCase().equals(getString(R.string.open_detail_msg_token_expired).toLowerCase())) {
                            // Matched case-insensitively against the token-expired string. The
                            // session handler runs and the activity finishes.
                            triggerSessionExpiredEvent();
                            OpenDetailActivity.this.finish();
                        } else if (!StringFormatter.isNullOrEmpty(quotations.getError())) {
                            // The first entry of the errors array is preferred, and the top-level
                            // error is used when that entry is empty. If the array is empty,
                            // nothing is shown and the activity stays open.
                            if (quotations.getErrors() != null) {
                                if (quotations.getErrors().length != 0) {
                                    if (!StringFormatter.isNullOrEmpty(quotations.getErrors()[0])) {
                                        Toast.makeText(OpenDetailActivity.this, quotations.getErrors()[0], Toast.LENGTH_LONG).show();
                                        OpenDetailActivity.this.finish();
                                    } else {
                                        Toast.makeText(OpenDetailActivity.this, quotations.getError(), Toast.LENGTH_SHORT).show();
                                        OpenDetailActivity.this.finish();
                                    }
                                }
                            } else {
                                Toast.makeText(OpenDetailActivity.this, quotations.getError(), Toast.LENGTH_SHORT).show();
                                OpenDetailActivity.this.finish();
                            }
                        } else {
                            Toast.makeText(OpenDetailActivity.this, OpenDetailActivity.this.getString(R.string.open_detail_toast_error_submit_quote_message),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(OpenDetailActivity.this, OpenDetailActivity.this.getString(R.string.open_detail_toast_error_submit_quote_message),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after every non-401 branch, including those that have already started
                // another activity or finished.
                OpenDetailActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NewQuotation> call, Throwable t) {


                // Only a toast follows, and the activity stays open so the user can retry.
                OpenDetailActivity.this.dismissProgressDialog();

                t.printStackTrace();

                String errorMessage = getString(R.string.open_detail_toast_error_submit_quote_message);

                try {
                    Toast.makeText(OpenDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OpenDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Uploads one PDF as multipart field "request[data][file]". A null Uri or missing file counts
     * as a failure at once, so the batch still completes.
     */
    private void uploadDocs(Uri documentUri) {
        if (documentUri != null) {
            // The Uri's path is used directly as a file system path.
            File file = new File(documentUri.getPath());

            if (file != null && file.exists()) {
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("application/pdf"), file);

                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("request[data][file]", file.getName(), requestFile);

                // A new service instance per file. Every file's callback reports through
                // notifyUploadFinished.
                ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getApplicationContext()));
                Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> uploadCall =
                        apiService.postFile(body, 2, SharedPreferenceUtil.getOneSignalUserId(this));
                uploadCall.enqueue(new Callback<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> call,
                                           Response<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> response) {

                        if(response.code() == 401) {
                            startMainScreenActivity();
                            try {

                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String messageError = jObjError.getString("message");
                                Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        }
                        else {
                            com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody response2 = response.body();
                            if (response.isSuccessful()) {
                                // Success is read from the literal "success" in the body's status
                                // description. On success the new attachment id is added to the
                                // adapter with the file name as its label.
                                if (response2.getResponse().getStatus_description().contentEquals("success")) {

                                    Log.i(TAG, "success id :" + response2.getResponse().getData().getAttachment_id());

                                    Attachment attachment = new Attachment();
                                    attachment.setId(response2.getResponse().getData().getAttachment_id());
                                    attachment.setFile(file.getName());

                                    // Added to the adapter bound in loadBasicInfo, so the next
                                    // submit includes this id.
                                    quotationAttachmentAdapter.addAttachment(attachment);

                                    success_upload_count++;
                                    notifyUploadFinished();

                                } else if ((response.body() != null) && (response.body().getStatus() != null)) {
                                    Login login = SharedPreferenceUtil.getProfile(OpenDetailActivity.this);
                                    SuspendInfo suspend = new SuspendInfo();
                                    suspend.setStatus_active(response.body().getStatus());
                                    suspend.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspend.setReason_banned(response.body().getReason_banned());
                                    login.setIs_suspended(suspend);

                                    SharedPreferenceUtil.setProfile(login, OpenDetailActivity.this);
                                    final Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                                    i.putExtra("error", response.body().getError());
                                    startActivity(i);
                                    finishAffinity();
                                } else {
                                    // A body that neither reports success nor carries a status
                                    // counts as a failed file.
                                    failed_upload_count++;
                                    notifyUploadFinished();
                                }


                            } else {
                                failed_upload_count++;
                                notifyUploadFinished();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        failed_upload_count++;
                        notifyUploadFinished();
                    }
                });
            } else {
                // A Uri whose path points to no existing file is counted as failed without any
                // network call.
                failed_upload_count++;
                notifyUploadFinished();
            }
        } else {
            failed_upload_count++;
            notifyUploadFinished();
        }
    }

    /**
     * Same flow as uploadDocs, except the image is compressed first and the suspension check comes
     * before the success check.
     */
    private void uploadImage(Uri imageUri) {
        FirebaseCrashlytics.getInstance().log("OpenDetailActivity: API Call: uploadImage");
        if (imageUri != null) {

            // The compressed file, not the original, is uploaded. A null or missing result counts
            // as a failed upload.
            File file = ImageUtil.compressImage(new File(imageUri.getPath()),ImageUtil.MOST_MINIMUM_SIZE_BASED,800,800);

            if (file != null && file.exists()) {

                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("image/*"), file);


                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("request[data][file]", file.getName(), requestFile);

                ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getApplicationContext()));
                Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> uploadCall =
                        apiService.postFile(body, 2, SharedPreferenceUtil.getOneSignalUserId(this));
                uploadCall.enqueue(new Callback<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> call,
                                           Response<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> response) {
                        com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody response2 = response.body();
                        if(response.code() == 401) {
                            startMainScreenActivity();
                            try {

                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String messageError = jObjError.getString("message");
                                Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        }
                        else {
                            if (response.isSuccessful()) {
                                // Here a status in a successful body is checked before success, so
                                // a suspended account never adds the attachment.
                                if((response.body() != null) && (response.body().getStatus() != null)){
                                    Login login = SharedPreferenceUtil.getProfile(OpenDetailActivity.this);
                                    SuspendInfo suspend = new SuspendInfo();
                                    suspend.setStatus_active(response.body().getStatus());
                                    suspend.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspend.setReason_banned(response.body().getReason_banned());
                                    login.setIs_suspended(suspend);

                                    SharedPreferenceUtil.setProfile(login, OpenDetailActivity.this);
                                    final Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                                    i.putExtra("error", response.body().getError());
                                    startActivity(i);
                                    finishAffinity();
                                }
                                else {
                                    if (response2.getResponse().getStatus_description().contentEquals("success")) {

                                        Log.i(TAG, "success id :" + response2.getResponse().getData().getAttachment_id());

                                        Attachment attachment = new Attachment();
                                        attachment.setId(response2.getResponse().getData().getAttachment_id());
                                        // Image attachments keep the compressed file's absolute
                                        // path, while document attachments keep only the file
                                        // name.
                                        attachment.setFile(file.getAbsolutePath());

                                        quotationAttachmentAdapter.addAttachment(attachment);

                                        success_upload_count++;
                                        notifyUploadFinished();

                                    } else {
                                        failed_upload_count++;
                                        notifyUploadFinished();
                                    }
                                }

                            } else {
                                failed_upload_count++;
                                notifyUploadFinished();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        failed_upload_count++;
                        notifyUploadFinished();
                    }
                });
            } else {
                failed_upload_count++;
                notifyUploadFinished();
            }
        } else {
            failed_upload_count++;
            notifyUploadFinished();
        }
    }

    /**
     * Shows the express badge with the express color and a red border when the request is express,
     * and hides it otherwise. The partner id and color arguments are not read.
     */
    private void setExpressVisibility(boolean is_express_request, String partnerId, String color){
       if(is_express_request){
           txtExpReq.setVisibility(View.VISIBLE);

           txtExpReq.setTextColor(ContextCompat.getColor(OpenDetailActivity.this,R.color.express_web));

           txtExpReq.setBackgroundResource(R.drawable.red_border_no_radius);

       } else {
           txtExpReq.setVisibility(View.GONE);
       }
    }// setExpressVisibility

    /**
     * Shows the partner name as a badge whose text color and 5-pixel border take the partner's hex
     * color, or a fixed default. A null name, or the one name compared case-insensitively, hides
     * the badge.
     */
    private void setPartnerVisibility(String partnerName, String hexCode){
        if(partnerName != null){
            // Only this one partner name hides the badge. All other non-null names are shown.
            if(partnerName.equalsIgnoreCase("grab")){
                txtPartner.setVisibility(View.GONE);
            } else {
                txtPartner.setVisibility(View.VISIBLE);
                txtPartner.setText(partnerName);

                // Expects the badge background to be a StateListDrawable whose first state is a
                // GradientDrawable. Any other background makes these casts throw
                // ClassCastException.
                StateListDrawable stateListDrawable =  (StateListDrawable) txtPartner.getBackground();
                DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
                Drawable[] children = drawableContainerState.getChildren();
                GradientDrawable currentStateDrawable = (GradientDrawable) children[0];

                if(hexCode != null) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException on anything it cannot parse.
                    txtPartner.setTextColor(Color.parseColor(hexCode));
                    currentStateDrawable.setStroke(5, Color.parseColor(hexCode));
                    //See also DrawableContainerState#getChildren

                } else {
                    txtPartner.setTextColor(Color.parseColor("#b02463"));
                    currentStateDrawable.setStroke(5,Color.parseColor("#b02463"));
                }
            }
        } else {
            txtPartner.setVisibility(View.GONE);
        }
    }// setPartnerVisibility

    /**
     * A null or empty description hides the line. Any other text is shown as it is.
     */
    private void setPartnerDesc(String partnerDesc){
        if(partnerDesc != null){
            if(!partnerDesc.isEmpty()){
                txtPartnerDesc.setVisibility(View.VISIBLE);
                txtPartnerDesc.setText(partnerDesc + "");
            } else {
                txtPartnerDesc.setVisibility(View.GONE);
            }
        } else {
            txtPartnerDesc.setVisibility(View.GONE);
        }

    }// setPartnerDesc

    /**
     * Link span that opens its URL in the in-app BrowserActivity. It replaces the URL spans in the
     * credit and payment texts.
     */
    private static class CustomerTextClick extends ClickableSpan {
        private final String mUrl;

        Context mContext;

        /**
         * Keeps the context it is given, the activity in this class, and uses it to start the
         * browser.
         */
        CustomerTextClick(String url, Context context) {
            mUrl = url;
            mContext = context;
        }

        /**
         * Ignores the tapped widget and always opens the URL stored when the span was created.
         */
        @Override
        public void onClick(View widget) {
            Intent i = new Intent(mContext, BrowserActivity.class);
            i.putExtra("url", mUrl);
            mContext.startActivity(i);
        }

    }


}
