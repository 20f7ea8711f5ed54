/*
 * Shows the details of one invoice and lets the user either cancel a payment request or request
 * the remaining balance. onCreate reads the invoice id and an optional status from the intent
 * extras, then getInvoice fetches the invoice. populateInvoice fills the screen, stores the order
 * id and payment code, and starts executeLoadCommentRequest, which finds the comment id that
 * cancelling needs. The action button acts on paymentCode, quoteId, commentId and invoiceid, which
 * are all set by those asynchronous callbacks. Every network callback handles an HTTP 401 or a
 * suspension status by leaving this screen through finishAffinity.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.multiviewpager.MultiViewPager;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.DetailDisburstmentAdapter;
import com.brarizo.sejasaapp.controller.SimpleImageGalleryAdapter;
import com.brarizo.sejasaapp.helper.FileUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;
import com.brarizo.sejasaapp.model.v2.base.invoice.Disbursements;
import com.brarizo.sejasaapp.model.v2.base.invoice.response.get.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDetailActivity extends BaseActivity {

    /**
     * Log tag built from the class name, used by populateAttachment.
     */
    private String TAG = PaymentDetailActivity.class.getSimpleName();
    private MultiViewPager multiViewPager;
    /**
     * Id of the quote-template comment, set by executeLoadCommentRequest; it stays -1 until the
     * comments have loaded and one of them is flagged as a quote template.
     */
    private int commentId = -1;
    /**
     * Value of the "status" extra; "from_notification" changes what the up button does in
     * onOptionsItemSelected.
     */
    private String status = "";
    /**
     * Invoice to load and to request the balance for; 0 means no id was passed, and then
     * getInvoice is never called.
     */
    private int invoiceid = 0;
    /**
     * Order id taken from the loaded invoice; it is sent both as the cancel request's order id and
     * as the key for loading comments.
     */
    private int quoteId = 0;
    /**
     * Filled by initializeDummyData with two fixed image URLs.
     */
    public List<String> dummyImageUrl;
    /**
     * Payment code of the loaded invoice: 2 shows a cancel-payment button, 3 shows a
     * request-balance button. It stays 0 until the invoice loads, so a click before then does
     * nothing.
     */
    private int paymentCode = 0;

    @BindView(R.id.btn_payment_detail_action)
    Button btnPaymentAction;

    @BindView(R.id.txt_invoice_status)
    TextView txtInvoiceStatus;

    /**
     * Locale used by showDate to write the target format, set to Indonesian in onCreate.
     */
    Locale locale;

    /**
     * Binds the views, sets up the toolbar with a back icon, reads the extras and starts loading
     * the invoice when an id is present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_detail);
        ButterKnife.bind(this);
        // Inherited from BaseActivity; called here right after the views are bound.
        addDevice();

        setTitle(getString(R.string.title_payment_detail));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if (getIntent().getExtras() != null) {
            // A missing extra leaves invoiceid at 0, which skips the invoice request below.
            invoiceid = getIntent().getExtras().containsKey("invoice_id") ? getIntent().getExtras().getInt(getString(R.string.bundle_key_invoice_id)) : 0;
            status = getIntent().getExtras().getString("status");
        }


        toolbar.setNavigationIcon(R.drawable.img_button_back);

        initializeDummyData();


        // Without a non-zero id nothing is fetched, so the fields keep their layout values and the
        // action button is never configured.
        if (invoiceid != 0) {
            getInvoice(invoiceid);
        }

            // Dates come back through the asynchronous getInvoice callback, which shows them in
            // this locale; month names are therefore written in Indonesian, for example month 3
            // becomes "Maret".
            locale = new Locale("id", "ID");

        btnPaymentAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows paymentCode as populateInvoice last stored it, so the
                // button's label and action always match. cancelPaymentRequest also needs
                // commentId, which the separate comment request fills in.
                if (paymentCode == 2) {
                    cancelPaymentRequest(quoteId, commentId);
                } else if (paymentCode == 3) {
                    executeRequestBalance(invoiceid);
                }

            }
        });
    }


    /**
     * Handles only the toolbar's up button and returns false for any other item, so default
     * handling still runs for them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            // When the screen was opened from a notification, the dashboard is started after
            // finishing, so going back lands there. Otherwise the activity just closes.
            if (!StringFormatter.isNullOrEmpty(status) && (status.equalsIgnoreCase("from_notification"))) {
                finish();
                startDashboardActivity(false, "", false );

            } else {
                finish();
            }


            return true;
        }
        return false;
    }

    /**
     * Reformats a "dd/MM/yyyy" date with the given pattern; a date that does not parse shows today.
     */
    String showDate(String beforeStringDate, String targetStringFormat) {

        Date date = new Date();
        SimpleDateFormat simpleDateFormat;
        // The source format is always parsed with Locale.US; only the output uses locale, falling
        // back to the device default when it is null.
        if (locale == null) {
            simpleDateFormat = new SimpleDateFormat(targetStringFormat);
        } else {
            simpleDateFormat = new SimpleDateFormat(targetStringFormat, locale);
        }
        try {
            // A parse failure leaves date at its initial value, the current time, so a bad input
            // still returns today's date in the target format.
            date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(beforeStringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleDateFormat.format(date);
    }

    /**
     * Shows only the URLs that FileUtil accepts as image files in the pager, and hides the pager
     * when the list is null or no URL passes the filter.
     */
    public void populateAttachment(List<String> imageUrl) {
        multiViewPager = (MultiViewPager) findViewById(R.id.payment_detail_attachment_view_pager);

        List<String> finalUrl = new ArrayList<>();

        if (imageUrl != null) {
            for (String url : imageUrl) {
                if (FileUtil.isImageFileType(url)) {
                    finalUrl.add(url);
                }
            }
        }

        // The null check is needed because finalUrl stays empty when imageUrl is null; either way
        // the pager is hidden.
        if (imageUrl == null || finalUrl.size() <= 0) {
            Log.i(TAG, "No image ");

            multiViewPager.setVisibility(View.GONE);

        } else {
            Log.i(TAG, "Image have more than 0");

            SimpleImageGalleryAdapter simpleImageGalleryAdapter = new SimpleImageGalleryAdapter(getSupportFragmentManager(), finalUrl);

            multiViewPager.setVisibility(View.VISIBLE);
            multiViewPager.setAdapter(simpleImageGalleryAdapter);
            simpleImageGalleryAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Fills every field from the invoice response and sets up the action button. A null response
     * only shows a failure toast and leaves all fields and state unchanged.
     */
    public void populateInvoice(ResponseBody paymentDetail) {
        TextView txtInvoiceId = (TextView) findViewById(R.id.payment_detail_invoice_id);
        TextView txtBPDate = (TextView) findViewById(R.id.payment_detail_bp_date_textview);
        TextView txtBPMethod = (TextView) findViewById(R.id.payment_detail_bp_method_textview);
        TextView txtCustomerId = (TextView) findViewById(R.id.payment_detail_order_id_textview);
        TextView txtCategory = (TextView) findViewById(R.id.payment_detail_category_textview);
        TextView txtOrderCustomerName = (TextView) findViewById(R.id.payment_detail_customer_name_textview);
        TextView txtBP = (TextView) findViewById(R.id.payment_detail_bp_textview);
        TextView txtOrderDate = (TextView) findViewById(R.id.payment_detail_order_date_textview);
        TextView txtLocation = (TextView) findViewById(R.id.payment_detail_location_textview);
        TextView txtBPName = (TextView) findViewById(R.id.payment_detail_bp_name_textview);
        TextView txtBPPhone = (TextView) findViewById(R.id.payment_detail_bp_phone_number_textview);
        TextView txtBPEmail = (TextView) findViewById(R.id.payment_detail_bp_email_textview);
        TextView txtCustomerPhone = (TextView) findViewById(R.id.payment_detail_customer_phone_number_textview);
        TextView txtCustomerEmail = (TextView) findViewById(R.id.payment_detail_customer_email_textview);
        TextView txtQuotationPrice = (TextView) findViewById(R.id.payment_detail_quotation_price_textview);
        TextView txtQuotationDetail = (TextView) findViewById(R.id.payment_detail_quotation_detail_textview);
        TextView txtRequestQuotationPrice = (TextView) findViewById(R.id.payment_detail_request_quotation_price_textview);
        TextView txtRequestQuotationDetail = (TextView) findViewById(R.id.payment_detail_request_quotation_detail_textview);
        TextView txtNotes = (TextView) findViewById(R.id.notes_txt);



        if (paymentDetail != null){

            // Stored before the comment request so that cancelPaymentRequest later sends the same
            // order id that the comments were loaded for.
            quoteId = paymentDetail.getOrder_id();

            // Runs in parallel with the rest of this method; commentId is filled in only when that
            // response arrives.
            executeLoadCommentRequest(quoteId);

            // Only codes 2 and 3 make the button visible; every other value hides it, so a stale
            // action cannot stay on screen.
            paymentCode = paymentDetail.getPayment_code();
            if(paymentCode == 2){
                btnPaymentAction.setVisibility(View.VISIBLE);
                btnPaymentAction.setText(""+getString(R.string.transaction_status_cancel_payment_button_text));
            }else if(paymentCode == 3){
                btnPaymentAction.setVisibility(View.VISIBLE);
                btnPaymentAction.setText(""+getString(R.string.transaction_status_request_balance_button_text));
            }else{
                btnPaymentAction.setVisibility(View.GONE);
            }

            TextView txtPaidFromCustomerValue = (TextView) findViewById(R.id.payment_detail_disbursement_paid_from_customer_price_textview);
            TextView txtFirstDisbursement = (TextView) findViewById(R.id.payment_detail_disbursement_first_disbursement_price_textview);
            TextView txtSecondDisbursement = (TextView) findViewById(R.id.payment_detail_disbursement_second_disbursement_price_textview);
            TextView txtMarketingFee = (TextView) findViewById(R.id.payment_detail_disbursement_marketing_fee_price_textview);
            TextView txtRemainingBalance = (TextView) findViewById(R.id.payment_detail_disbursement_remaining_balance_price_textview);

            // The invoice number is shown with an "INV " prefix.
            txtInvoiceId.setText("INV "+String.valueOf(paymentDetail.getInvoice_id()));
            txtInvoiceStatus.setText(paymentDetail.getStatus_invoice());
            // Each date is formatted only when present, so a null date keeps the layout's default
            // text instead of the current date that showDate would fall back to.
            if(paymentDetail.getInvoice_date() != null){
                txtBPDate.setText(showDate(paymentDetail.getInvoice_date(), "dd MMMM yyyy"));
            }
            txtBPMethod.setText(paymentDetail.getPayment_method());
            txtCustomerId.setText(String.valueOf(paymentDetail.getOrder_id()));
            txtCategory.setText(paymentDetail.getCategory());
            txtBP.setText(paymentDetail.getBusiness_profile_name());
            if(paymentDetail.getRequest_date() != null){
                txtOrderDate.setText(showDate(paymentDetail.getRequest_date(), "dd MMMM yyyy"));
            }
            txtLocation.setText(paymentDetail.getLocation());
            txtBPName.setText(paymentDetail.getBusiness_profile_name());
            txtBPPhone.setText(paymentDetail.getBusiness_profile_phone());
            txtBPEmail.setText(paymentDetail.getBusiness_profile_email());
            txtOrderCustomerName.setText(paymentDetail.getCustomer_name()+ " (" + paymentDetail.getCustomer_phone() + ")");
            txtCustomerPhone.setText(paymentDetail.getCustomer_phone());
            txtCustomerEmail.setText(paymentDetail.getCustomer_email());
            txtQuotationDetail.setText(paymentDetail.getQuote_explanation());
            txtRequestQuotationDetail.setText(paymentDetail.getDescription());

            Disbursements disbursementObject = paymentDetail.getDisbursements();
            // convertToRupiah output has its "Rp " prefix stripped, so every amount on the screen
            // shows only the formatted number; the same pattern is used for each price below.
            txtQuotationPrice.setText(StringFormatter.convertToRupiah(paymentDetail.getQuote_price()).replace("Rp ", ""));
            txtRequestQuotationPrice.setText(StringFormatter.convertToRupiah(paymentDetail.getGrand_total()).replace("Rp ", ""));
            txtNotes.setText(paymentDetail.getCatatan());

            // getPaid_payments() is dereferenced without a check, as is the disbursements object
            // on the next lines, so the response must contain both.
            txtPaidFromCustomerValue.setText(StringFormatter.convertToRupiah(paymentDetail.getPaid_payments().getTotal_paid_by_customer()).replace("Rp ", ""));


            // The first and second disbursement amounts are written only when the matching paid
            // flag is true; otherwise the text view keeps whatever the layout holds.
            String firstDisbursementAmount;
            if (disbursementObject.isFirst_disbursement_paid()) {

                firstDisbursementAmount = disbursementObject.getFirst_disbursement_amount();
                txtFirstDisbursement.setText(StringFormatter.convertToRupiah(firstDisbursementAmount).replace("Rp ", ""));
            }

            String secondDisbursementAmount;
            if (disbursementObject.isSecond_disbursement_paid()) {

                secondDisbursementAmount = disbursementObject.getSecond_disbursement_amount();
                txtSecondDisbursement.setText(StringFormatter.convertToRupiah(secondDisbursementAmount).replace("Rp ", ""));
            }

            // The commission and the remaining balance are written whether or not anything has
            // been disbursed.
            String marketingFee = disbursementObject.getSejasa_commission();
            txtMarketingFee.setText(StringFormatter.convertToRupiah(marketingFee).replace("Rp ", ""));

            String remainingBalance = disbursementObject.getBalance_to_disburse();
            txtRemainingBalance.setText(StringFormatter.convertToRupiah(remainingBalance).replace("Rp ", ""));

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_detail_disbursement);
            // The itemised disbursement list is shown only when the array is non-null and
            // non-empty; otherwise the RecyclerView is hidden.
            if (paymentDetail.getDetail_disbursements() != null && paymentDetail.getDetail_disbursements().length > 0) {
                recyclerView.setVisibility(View.VISIBLE);

                DetailDisburstmentAdapter detailDisburstmentAdapter = new DetailDisburstmentAdapter(this, paymentDetail.getDetail_disbursements());

                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(detailDisburstmentAdapter);
                detailDisburstmentAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            Toast.makeText(this, getString(R.string.booked_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Replaces dummyImageUrl with a new list that holds two fixed image URLs.
     */
    public void initializeDummyData() {
        dummyImageUrl = new ArrayList<>();
        dummyImageUrl.add("https://storage.example/uploads/attachment/file/100001/sample_image_1.jpg");
        dummyImageUrl.add("https://storage.example/uploads/attachment/file/100002/sample_image_2.jpg");
    }

    /**
     * Loads the invoice with the stored profile's mobile token and the device's push user id, and
     * shows a progress dialog until the response or failure arrives.
     */
    public void getInvoice(int invoiceId) {

        showProgressDialogWithCustomizedMsg("Loading invoice details...");

        // The profile and its mobile token are dereferenced without checks, so a logged-in profile
        // must already be stored.
        Login loggedProfile = SharedPreferenceUtil.getProfile(this);
        String mobileToken = loggedProfile.getMobile_token().getMobile_token();

        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        // The service instance depends on whether the build runs in release mode.
        Call<ResponseBody> callServices = service.getInvoice(mobileToken, invoiceId, SharedPreferenceUtil.getOneSignalUserId(this));
        callServices.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 401 opens the main screen and toasts the server's "message" field, or the
                // exception text if the error body cannot be parsed, then closes every activity in
                // the task.
                if(response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        String messageError = errorObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }else {
                    // A missing status marks a normal reply. A null body also takes this branch
                    // and reaches populateInvoice, which shows the failure toast.
                    if (response.body() == null || response.body().getStatus() == null) {
                        ResponseBody paymentDetail = response.body();
                        populateInvoice(paymentDetail);
                    } else {
                        // A non-null status is treated as an account suspension: the status, block
                        // end date and ban reason are saved into the stored profile, then the
                        // dashboard is opened with the server error and the task is closed.
                        Login loggedProfile = SharedPreferenceUtil.getProfile(PaymentDetailActivity.this);
                        SuspendInfo info = new SuspendInfo();
                        info.setStatus_active(response.body().getStatus());
                        info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        info.setReason_banned(response.body().getReason_banned());
                        loggedProfile.setIs_suspended(info);
                        SharedPreferenceUtil.setProfile(loggedProfile, PaymentDetailActivity.this);

                        Intent goToDashboard = new Intent(getApplicationContext(), DashboardActivity.class);
                        goToDashboard.putExtra("error", response.body().getError());
                        startActivity(goToDashboard);
                        finishAffinity();
                    }
                }
                // Runs after every branch above, so the dialog is dismissed even on the 401 and
                // suspension paths.
                dismissProgressDialog();
            }

            // A network or parsing failure shows an alert and closes this screen; the catch
            // repeats the same steps with the exception text.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                try {
                    createAlertDialog("Something Went Wrong When loading invoice");
                    finish();
                } catch (Exception e2) {
                    createAlertDialog(e2.toString());
                    finish();
                }
            }
        });
    }


    /**
     * CANCEL PAYMENT REQUEST
     */
    private void cancelPaymentRequest(int orderId, int commentId) {
        // Sends the cancel request using the order id and quote-template comment id captured
        // earlier. The argument order in the service call is comment id first, then order id.
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_cancel_payment_request));
        Login loggedProfile = SharedPreferenceUtil.getProfile(this);
        String mobileToken = loggedProfile.getMobile_token().getMobile_token();

        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> callCancelPayment = apiService.cancelPaymentRequest(mobileToken, commentId, orderId, SharedPreferenceUtil.getOneSignalUserId(this));
        callCancelPayment.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> response) {
                // The 401 and suspension handling mirror getInvoice.
                if(response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        String messageError = errorObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }else {
                    if (response.body() == null || response.body().getStatus() == null) {
                        com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody responseBody = response.body();
                        // Success is recognised only by this exact notice text; any other notice,
                        // or a null body, shows the failure toast and keeps the screen open.
                        if (responseBody != null && !StringFormatter.isNullOrEmpty(responseBody.getNotice()) && (responseBody.getNotice().equals("Payment request cancelled!"))) {
                            Toast.makeText(PaymentDetailActivity.this,
                                    getString(R.string.quoted_detail_toast_success_cancelling_payment_request),
                                    Toast.LENGTH_LONG).show();

                            // Returns RESULT_OK with "from" set to 2, so the caller can tell a
                            // cancellation apart from a balance request, which uses 3.
                            Intent intent = new Intent();
                            intent.putExtra("from", 2);
                            setResult(RESULT_OK, intent);
                            dismissProgressDialog();
                            finish();
                        } else {

                            Toast.makeText(PaymentDetailActivity.this,
                                    getString(R.string.quoted_detail_toast_failed_cancelling_payment_request),
                                    Toast.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    } else {
                        Login loggedProfile = SharedPreferenceUtil.getProfile(PaymentDetailActivity.this);
                        SuspendInfo info = new SuspendInfo();
                        info.setStatus_active(response.body().getStatus());
                        info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        info.setReason_banned(response.body().getReason_banned());
                        loggedProfile.setIs_suspended(info);
                        SharedPreferenceUtil.setProfile(loggedProfile, PaymentDetailActivity.this);

                        Intent goToDashboard = new Intent(getApplicationContext(), DashboardActivity.class);
                        goToDashboard.putExtra("error", response.body().getError());
                        startActivity(goToDashboard);
                        finishAffinity();
                    }
                }
            }

            // On failure the dialog is dismissed and a failure toast is shown; the screen stays
            // open so the user can retry.
            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                try {
                    Toast.makeText(PaymentDetailActivity.this,
                            getString(R.string.quoted_detail_toast_failed_cancelling_payment_request),
                            Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception ignore) {
                    Toast.makeText(PaymentDetailActivity.this,
                            getString(R.string.quoted_detail_toast_failed_cancelling_payment_request),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the order's comments without a mobile token and stores the id of a comment flagged as
     * a quote template in commentId. It shows no dialog of its own.
     */
    public synchronized void executeLoadCommentRequest(int data) {

        Log.i("BASE-QUOTATION-INSPECT", "LOAD COMMENT REQUEST FIRED");

        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> getCall = apiService.getComments(data, SharedPreferenceUtil.getOneSignalUserId(this));
        getCall.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> response) {
                // The 401 and suspension handling mirror getInvoice, so a suspended account also
                // leaves this screen from the comment request.
                if(response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        String messageError = errorObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }else {
                    if (response.body() == null || response.body().getStatus() == null) {
                        com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody body = response.body();

                        // An empty or missing comment list leaves commentId unchanged, which is -1
                        // if no earlier load found one.
                        if (body != null && body.getComments() != null && body.getComments().length > 0) {

                            Login loggedProfile = SharedPreferenceUtil.getProfile(PaymentDetailActivity.this);
                            if (body.getComments() != null && body.getComments().length > 0) {

                                // Every comment is scanned, so when several are flagged the last
                                // one in the array wins.
                                for (CommentV2 comment : body.getComments()) {
                                    if (comment.isQuote_template()) {
                                        commentId = comment.getComment_id();
                                    }
                                }
                            }
                        }
                    } else {
                        Login loggedProfile = SharedPreferenceUtil.getProfile(PaymentDetailActivity.this);
                        SuspendInfo info = new SuspendInfo();
                        info.setStatus_active(response.body().getStatus());
                        info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        info.setReason_banned(response.body().getReason_banned());
                        loggedProfile.setIs_suspended(info);
                        SharedPreferenceUtil.setProfile(loggedProfile, PaymentDetailActivity.this);

                        Intent goToDashboard = new Intent(getApplicationContext(), DashboardActivity.class);
                        goToDashboard.putExtra("error", response.body().getError());
                        startActivity(goToDashboard);
                        finishAffinity();
                    }
                }
            }

            // Failures are only logged. The dismiss closes whatever progress dialog is showing,
            // which may still belong to another request.
            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
            }
        });

    }

    /**
     * Asks the server to pay out the invoice's remaining balance, keyed by invoiceid rather than
     * the order id.
     */
    private void executeRequestBalance(int invoiceId) {

                showProgressDialogWithCustomizedMsg(getString(R.string.booked_detail_progress_dialog_request_balance));
                Login loggedProfile = SharedPreferenceUtil.getProfile(this);
                String mobileToken = loggedProfile.getMobile_token().getMobile_token();

                ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
                // Uses the same token, release-mode service and push user id as getInvoice.
                Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> callRequestBalance = service.requestBalance(mobileToken, invoiceId, SharedPreferenceUtil.getOneSignalUserId(this));
                callRequestBalance.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> response) {
                        if(response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                JSONObject errorObject = new JSONObject(response.errorBody().string());
                                String messageError = errorObject.getString("message");
                                Toast.makeText(MainApplication.getAppContext(), messageError, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        }else {
                            // The 401 and suspension handling mirror getInvoice; only a reply
                            // without a status is treated as a normal result.
                            if (response.body() == null || response.body().getStatus() == null) {
                                com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody body = response.body();
                                // Any non-empty notice counts as success: it is shown as a toast,
                                // RESULT_OK with "from" 3 is returned and the screen closes.
                                if (body != null && !StringFormatter.isNullOrEmpty(body.getNotice())) {
                                    Toast.makeText(PaymentDetailActivity.this, body.getNotice(), Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent();
                                    intent.putExtra("from", 3);
                                    setResult(RESULT_OK, intent);
                                    dismissProgressDialog();
                                    finish();
                                } else {
                                    // Without a notice, the server's error text is preferred and
                                    // the generic failure string is the fallback. The screen stays
                                    // open in both cases.
                                    if (body != null && !StringFormatter.isNullOrEmpty(body.getError())) {
                                        Toast.makeText(PaymentDetailActivity.this, body.getError(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(PaymentDetailActivity.this, getString(R.string.booked_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                                    }

                                    dismissProgressDialog();
                                }
                            } else {
                                Login loggedProfile = SharedPreferenceUtil.getProfile(PaymentDetailActivity.this);
                                SuspendInfo info = new SuspendInfo();
                                info.setStatus_active(response.body().getStatus());
                                info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                info.setReason_banned(response.body().getReason_banned());
                                loggedProfile.setIs_suspended(info);
                                SharedPreferenceUtil.setProfile(loggedProfile, PaymentDetailActivity.this);

                                Intent goToDashboard = new Intent(getApplicationContext(), DashboardActivity.class);
                                goToDashboard.putExtra("error", response.body().getError());
                                startActivity(goToDashboard);
                                finishAffinity();
                            }
                        }
                    }

                    // A transport failure shows the generic failure toast and dismisses the
                    // dialog, leaving the screen open.
                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Throwable t) {
                        Toast.makeText(PaymentDetailActivity.this, getString(R.string.booked_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                    }
                });
    }

}
