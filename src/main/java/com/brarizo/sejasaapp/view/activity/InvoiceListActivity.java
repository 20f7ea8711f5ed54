/*
 * Shows the invoices of one quote, handed in by the caller, and runs three server actions from
 * that list: cancelling a payment request, requesting the balance of an invoice, and reloading the
 * quote's invoices. onCreate reads the intent extras and builds the list, then loads the quote's
 * comments in the background to store the quote-template comment id in commentId, which
 * cancelPaymentRequest later sends. Each network callback checks the response in the same order: a
 * 401 calls startMainScreenActivity and ends the task, a body with a non-null status saves
 * suspension info into the profile and opens the dashboard, and only otherwise is the normal
 * result read. A successful cancel or balance request closes this screen with RESULT_OK and extra
 * "from" = 2, while a child result under request code 1 either passes RESULT_OK on or triggers a
 * reload.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.InvoiceListAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;
import com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody;
import com.brarizo.sejasaapp.model.v2.parcelable.InvoiceListItemParcel;
import com.brarizo.sejasaapp.service.ApiService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceListActivity extends BaseQuotationActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate; the overlay is hidden once the list is set, and
     * again when the comment load ends or fails.
     */
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    private InvoiceListAdapter adapter;
    /**
     * All three come from intent extras and default to 0 when absent; invoiceId is used by the
     * balance request, and code and invoiceId are also handed to the adapter.
     */
    private int quoteId, invoiceId, code;
    /**
     * Replaced by getQuoteInvoice with a fresh parcel before the list is rebuilt, so
     * setAdapterList always reads the latest invoices from this field.
     */
    private InvoiceListItemParcel obj;
    private String desc;
    /**
     * Stays -1 until the comment load finds a quote-template comment, so a cancel sent before that
     * response arrives, or for a quote without such a comment, carries -1.
     */
    private int commentId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        // Binding has to come before setAdapterList, which hides loadingLayout; until bound the
        // field is null.
        ButterKnife.bind(this);

        addDevice();

        setTitle(R.string.title_invoice_activity);
        setupToolbar();

        // setAdapterList calls obj.getAsArray(), so the caller must supply the "invoices" extra.
        obj = getIntent().getParcelableExtra("invoices");
        desc = getIntent().getStringExtra("desc");
        quoteId = getIntent().getIntExtra("quoteid",0);
        invoiceId = getIntent().getIntExtra("invoiceid",0);
        code = getIntent().getIntExtra("code",0);

        // The list is built from the caller's invoices; the comment load only looks for the quote
        // template comment that a cancel sends.
        setAdapterList();
        // Runs asynchronously; commentId is only set when its callback fires, after the list is
        // already visible.
        executeLoadCommentRequest(quoteId);
    }

    /**
     * Builds a confirmation dialog with no title; only the Next button calls executeRequestBalance
     * with the invoiceId from the intent, and the Cancel button just dismisses it.
     */
    public void showDialogAskPayment(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.report_transaction_dialog);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnNext = dialog.findViewById(R.id.btn_next);
        TextView txtTitle = dialog.findViewById(R.id.txt_popup_title);
        TextView txtPar1 = dialog.findViewById(R.id.txt_par_1);
        TextView txtPar2 = dialog.findViewById(R.id.txt_par_2);

        txtTitle.setText(getString(R.string.title_dialog_state_inv));
        txtPar1.setText(getString(R.string.par_1_dialog_state_inv));
        txtPar2.setText(getString(R.string.par_2_dialog_state_inv));
        txtPar2.setText(getString(R.string.par_2_dialog_state_inv));

        btnNext.setText(getString(R.string.mark_complete_btn_text_completed));

        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dialog.dismiss();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeRequestBalance(invoiceId);
                dialog.dismiss();
            }
        });

        // A transparent window background lets the dialog layout's own background show instead of
        // the default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Showing a dialog on an activity that is finishing can raise a window token error, so it
        // is skipped then.
        if (!isFinishing()) dialog.show();
    }

    private void setAdapterList(){
        RecyclerView recyclerView = findViewById(R.id.recycler_invoice);

        // A new adapter is built on every call, including after a reload, from the parcel's array
        // plus desc, invoiceId and code.
        adapter = new InvoiceListAdapter(this, obj.getAsArray(), desc, invoiceId, code);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: RESULT_OK is passed on to this screen's caller with an
        // empty intent and closes this screen, while RESULT_CANCELED refetches the invoices for
        // quoteId and rebuilds the list.
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                setResult(RESULT_OK, new Intent());
                finish();
            }
            if (resultCode == RESULT_CANCELED){
                getQuoteInvoice(quoteId);
            }
        }
    }

    /**
     * Sends the user token, commentId, quoteId and the OneSignal user id; success requires the
     * notice to equal exactly "Payment request cancelled!", any other notice or an empty body
     * shows the failure toast and keeps the screen open.
     */
    public void cancelPaymentRequest() {
        // show progress dialog
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_cancel_payment_request));
        // The chained getters assume a saved profile that holds a mobile token.
        String userToken = SharedPreferenceUtil.getProfile(this)
                .getMobile_token().getMobile_token();

        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<ResponseBody> cancelPaymentRequestCall = service.cancelPaymentRequest(
                userToken,
                commentId,
                quoteId,
                SharedPreferenceUtil.getOneSignalUserId(this));
        cancelPaymentRequestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // if response 401 Unauthorized
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        String error = errorObj.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), error, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();

                }

                else if (response.body() != null && response.body().getStatus() != null) {
                    Login profile = SharedPreferenceUtil.getProfile(InvoiceListActivity.this);
                    SuspendInfo info = new SuspendInfo();
                    info.setStatus_active(response.body().getStatus());
                    info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                    info.setReason_banned(response.body().getReason_banned());
                    profile.setIs_suspended(info);

                    SharedPreferenceUtil.setProfile(profile, InvoiceListActivity.this);

                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    intent.putExtra("error", response.body().getError());
                    startActivity(intent);
                    finishAffinity();
                }

                // otherwise
                else {
                    ResponseBody responseBody = response.body();
                    // The comparison is exact and case-sensitive, so a notice worded any other way
                    // counts as a failed cancel.
                    if (responseBody != null
                            && !StringFormatter.isNullOrEmpty(responseBody.getNotice())
                            && responseBody.getNotice().equals("Payment request cancelled!")) {
                        Toast.makeText(InvoiceListActivity.this,
                                getString(R.string.quoted_detail_toast_success_cancelling_payment_request),
                                Toast.LENGTH_LONG).show();

                        // intent and set results
                        Intent intent = new Intent();
                        intent.putExtra("from", 2);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // if the cancellation was not confirmed
                    else {
                        dismissProgressDialog();
                        Toast.makeText(InvoiceListActivity.this,
                                getString(R.string.quoted_detail_toast_failed_cancelling_payment_request),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                try {
                    Toast.makeText(InvoiceListActivity.this,
                            getString(R.string.quoted_detail_toast_failed_cancelling_payment_request),
                            Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {
                    Toast.makeText(InvoiceListActivity.this,
                            getString(R.string.quoted_detail_toast_failed_cancelling_payment_request),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public synchronized void executeLoadCommentRequest(int quoteId) {
        Log.i("BASE-QUOTATION-INSPECT", "LOAD COMMENT REQUEST FIRED");
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody>
                commentCall = apiService.getComments(quoteId, SharedPreferenceUtil.getOneSignalUserId(this));

        commentCall.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody>() {


            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> response) {

                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        String error = errorObj.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), error, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }

                else if (response.body() != null && response.body().getStatus() != null) {
                    loadingLayout.setVisibility(View.GONE);

                    Login profile = SharedPreferenceUtil.getProfile(InvoiceListActivity.this);

                    SuspendInfo info = new SuspendInfo();
                    info.setStatus_active(response.body().getStatus());
                    info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                    info.setReason_banned(response.body().getReason_banned());
                    profile.setIs_suspended(info);

                    SharedPreferenceUtil.setProfile(profile, InvoiceListActivity.this);

                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    intent.putExtra("error", response.body().getError());
                    startActivity(intent);
                    finishAffinity();
                }

                // otherwise
                else {
                    com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody responseBody = response.body();

                    // no comment object found
                    if (responseBody == null || responseBody.getComments() == null
                            || responseBody.getComments().length <= 0) {

                    }

                    // if response body has comments
                    else if (responseBody.getComments() != null
                            && responseBody.getComments().length > 0) {

                        Login userProfile = SharedPreferenceUtil.getProfile(InvoiceListActivity.this);

                        if (responseBody.getComments() != null
                                && responseBody.getComments().length > 0) {
                            // remember the quote template comment
                            for (CommentV2 comment : responseBody.getComments()) {
                                if (comment.isQuote_template()) {
                                    commentId = comment.getComment_id();
                                }
                            }
                        }
                    }

                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the user token, the given invoiceId and the OneSignal user id; any non-empty notice
     * counts as success and is shown as a toast, then the screen closes with RESULT_OK and "from"
     * = 2; otherwise a non-empty error is shown, or else a generic failure toast.
     */
    public void executeRequestBalance(int invoiceId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_request_balance));
        String userToken = SharedPreferenceUtil.getProfile(this)
                .getMobile_token()
                .getMobile_token();

        // execute request balance
        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> requestBalanceCall = service.requestBalance(
                userToken,
                invoiceId,
                SharedPreferenceUtil.getOneSignalUserId(this));
        requestBalanceCall.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> response) {

                // if response 401 Unauthorized
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        String error = errorObj.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), error, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }

                else if (response.body() != null && response.body().getStatus() != null) {
                    Login profile = SharedPreferenceUtil.getProfile(InvoiceListActivity.this);

                    SuspendInfo info = new SuspendInfo();
                    info.setStatus_active(response.body().getStatus());
                    info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                    info.setReason_banned(response.body().getReason_banned());
                    profile.setIs_suspended(info);

                    SharedPreferenceUtil.setProfile(profile, InvoiceListActivity.this);

                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    intent.putExtra("error", response.body().getError());
                    startActivity(intent);
                    finishAffinity();
                }
                // otherwise
                else {
                    com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody paymentReqDetailObj = response.body();
                    if (paymentReqDetailObj != null
                            && !StringFormatter.isNullOrEmpty(paymentReqDetailObj.getNotice())) {
                        Toast.makeText(InvoiceListActivity.this, paymentReqDetailObj.getNotice(), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent();
                        intent.putExtra("from", 2);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (paymentReqDetailObj != null
                            && !StringFormatter.isNullOrEmpty(paymentReqDetailObj.getError())) {
                        Toast.makeText(InvoiceListActivity.this, paymentReqDetailObj.getError(), Toast.LENGTH_LONG).show();
                    }

                    // otherwise show general error toast
                    else {
                        Toast.makeText(InvoiceListActivity.this,
                                getString(R.string.quoted_detail_toast_failed_requesting_balance),
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after every branch, including the ones that already called finish or
                // finishAffinity.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Throwable t) {
                Toast.makeText(InvoiceListActivity.this,
                        getString(R.string.quoted_detail_toast_failed_requesting_balance),
                        Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Refetches the quote's invoices: a non-empty array replaces obj and rebuilds the list, an
     * empty one shows a "no invoices" toast and keeps the current list, and an empty body shows a
     * generic failure toast.
     */
    private void getQuoteInvoice(int quoteId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.booked_detail_progress_dialog_get_invoices));
        String userToken = SharedPreferenceUtil.getProfile(this)
                .getMobile_token()
                .getMobile_token();

        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> invoiceListCall

                = apiService.getQuoteInvoices(userToken, quoteId, SharedPreferenceUtil.getOneSignalUserId(this));
        invoiceListCall.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody>() {

            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> response) {

                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        String error = errorObj.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), error, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }

                else if (response.body() != null && response.body().getStatus() != null) {
                    Login profile = SharedPreferenceUtil.getProfile(InvoiceListActivity.this);

                    SuspendInfo info = new SuspendInfo();
                    info.setStatus_active(response.body().getStatus());
                    info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                    info.setReason_banned(response.body().getReason_banned());
                    profile.setIs_suspended(info);

                    SharedPreferenceUtil.setProfile(profile, InvoiceListActivity.this);

                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    intent.putExtra("error", response.body().getError());
                    startActivity(intent);
                    finishAffinity();
                }

                // otherwise
                else {
                    com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody responseObj = response.body();
                    if (responseObj != null && responseObj.getInvoices().length > 0) {
                        // close dialog
                        dismissProgressDialog();

                        InvoiceListItemParcel obj = new InvoiceListItemParcel(responseObj.getInvoices());
                        // The field must be set because setAdapterList reads obj from the
                        // activity, not from this local.
                        InvoiceListActivity.this.obj = obj;
                        setAdapterList();
                    } else if (responseObj != null && responseObj.getInvoices().length == 0) {
                        Log.i(TAG, "No Invoices Found, Array is 0");
                        dismissProgressDialog();
                        Toast.makeText(InvoiceListActivity.this,
                                getString(R.string.booked_detail_toast_failed_no_invoices),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Log.i(TAG, "NULL RESPONSE BODY");
                        dismissProgressDialog();
                        Toast.makeText(InvoiceListActivity.this,
                                getString(R.string.booked_detail_toast_failed_getting_invoices),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                try {
                    Toast.makeText(InvoiceListActivity.this,
                            getString(R.string.booked_detail_toast_failed_getting_invoices),
                            Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {
                    Toast.makeText(InvoiceListActivity.this,
                            getString(R.string.booked_detail_toast_failed_getting_invoices),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
