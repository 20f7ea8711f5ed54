/*
 * Runs the payment-request screen for one quote: it loads a form from the API, shows the work
 * scope and bank details, and submits an invoice built from what is on screen. onCreate binds the
 * views and fixed listeners, then loadPaymentRequestInformation fetches the form. Its callback
 * passes the body to setupAfterCallingLoadPaymentRequest, which fills the views and attaches the
 * save-bank and submit listeners that need the quote and business profile ids. Bank details are
 * edited in steps: the edit button opens a password dialog, doAuthenticate unlocks the form on
 * success, and updateBankInformation saves it and copies the server's values back into the display
 * views. All four network callbacks treat a 401 and a body carrying a status the same way, sending
 * the user to the login or dashboard screen and closing this task's activities.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BankInfo;
import com.brarizo.sejasaapp.model.v2.base.invoice.Invoice;
import com.brarizo.sejasaapp.model.v2.base.invoice.QuoteAttributes;
import com.brarizo.sejasaapp.model.v2.base.invoice.request.create.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.invoice.response.getinvoiceform.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.AuthenticatePasswordDialog;

import io.intercom.android.sdk.Intercom;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Progress dialog helpers, addDevice and setupToolbar are called without being defined here, so
 * they come from the superclass.
 */
public class PaymentRequestActivity extends BaseQuotationActivity {

    /**
     * Result code passed to setResult after an invoice is created, with the extra
     * "create_invoice_status" set to "success". A back press instead returns Activity.RESULT_OK
     * with no extras, so the caller can tell the two apart by code.
     */
    private int CREATE_INVOICE_STATUS_CODE = 1010;

    /**
     * The work scope uses paired views: read-only TextViews that the submit reads, and EditTexts
     * shown only in edit mode. The edit and save buttons switch visibility between the two sets.
     */
    TextView workScopeDescription;
    TextView workScopeTotalPrice;
    TextView workScopeEditButton;
    EditText workScopeDescriptionInput;
    EditText workScopeTotalPriceInput;
    Button workScopeSaveButton;

    /**
     * The bank section has an info layout with the saved values and a form layout with editable
     * copies. The edit, cancel and save buttons swap which layout is visible.
     */
    TextView bankAccountEditButton;
    TextView bankAccountCancelButton;
    LinearLayout bankDetailInfoLayout;
    TextView bankDetailCompanyInfo;
    TextView bankDetailBankNameInfo;
    TextView bankDetailAccountNumberInfo;
    TextView bankDetailBranchInfo;
    LinearLayout bankDetailFormLayout;
    EditText txtInputAccName;
    EditText txtInputBankName;
    EditText txtInputAccNumber;
    EditText txtInputBranchName;
    Button saveBankAccountButton;

    /**
     * Read on submit as the invoice description and grand total, separate from the work scope
     * values sent as quote attributes.
     */
    TextView paymentDetailDescriptionInput;
    TextView paymentDetailTotalPriceInput;

    /**
     * Toggling the checkbox is the only thing in this class that enables or disables the submit
     * button.
     */
    CheckBox sejasaTermCheckbox;
    Button requestPaymentButton;

    /**
     * Held as a field so the asynchronous authentication callbacks can hide the dialog once the
     * server answers.
     */
    AuthenticatePasswordDialog authenticateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);
        setTitle(getString(R.string.title_request_payment));

        addDevice();
        setupToolbar();

        // Must run before the load starts, because the load callback writes into these views and
        // sets listeners on them.
        initializeUI();

        // Without the quote id extra nothing is fetched. The save-bank and submit buttons then get
        // no click listeners, since only setupAfterCallingLoadPaymentRequest attaches them.
        if(getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(getString(R.string.bundle_key_quote_id))) {
                loadPaymentRequestInformation(getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id)));
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This also runs when loading the form returns an error body, so that path leaves the screen
     * the same way a back press does. The result is set before super finishes the screen.
     */
    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_OK tells the caller the screen closed without creating an
        // invoice.
        Intent result = new Intent();
        setResult(Activity.RESULT_OK, result);

        super.onBackPressed();
        finish();
    }

    /**
     * Binds every view and attaches only the listeners that do not need server data. The save-bank
     * and submit listeners are attached after the form loads, because they capture ids from the
     * response.
     */
    public void initializeUI() {

        workScopeDescription = (TextView) findViewById(R.id.payment_request_work_scope_description_textview);
        workScopeTotalPrice = (TextView) findViewById(R.id.payment_request_work_scope_total_price_textview);

        workScopeEditButton = (TextView) findViewById(R.id.payment_request_work_scope_edit_button);
        workScopeDescriptionInput = (EditText) findViewById(R.id.payment_request_work_scope_description_edittext);
        workScopeTotalPriceInput = (EditText) findViewById(R.id.payment_request_work_scope_total_price_edittext);
        workScopeSaveButton = (Button) findViewById(R.id.payment_request_work_scope_save_button);

        bankAccountEditButton = (TextView) findViewById(R.id.payment_request_bank_detail_edit_button);
        bankAccountCancelButton = (TextView) findViewById(R.id.payment_request_bank_detail_cancel_button);
        bankDetailInfoLayout = (LinearLayout) findViewById(R.id.payment_request_bank_detail_info_linearlayout);
        bankDetailCompanyInfo = (TextView) findViewById(R.id.payment_request_bank_detail_company_info_textview);
        bankDetailBankNameInfo = (TextView) findViewById(R.id.payment_request_bank_detail_name_info_textview);
        bankDetailAccountNumberInfo = (TextView) findViewById(R.id.payment_request_bank_detail_account_number_info_textview);
        bankDetailBranchInfo = (TextView) findViewById(R.id.payment_request_bank_detail_branch_info_textview);
        bankDetailFormLayout = (LinearLayout) findViewById(R.id.payment_request_bank_detail_form_linearlayout);
        txtInputAccName = (EditText) findViewById(R.id.payment_request_bank_detail_form_account_name_edittext);
        txtInputBankName = (EditText) findViewById(R.id.payment_request_bank_detail_form_bank_name_edittext);
        txtInputAccNumber = (EditText) findViewById(R.id.payment_request_bank_detail_form_acc_number_edittext);
        txtInputBranchName = (EditText) findViewById(R.id.payment_request_bank_detail_form_branch_name_edittext);
        saveBankAccountButton = (Button) findViewById(R.id.payment_request_bank_detail_form_save_button);

        paymentDetailDescriptionInput = (TextView) findViewById(R.id.payment_request_payment_detail_description_edittext);
        paymentDetailTotalPriceInput = (TextView) findViewById(R.id.payment_request_payment_detail_total_price_edittext);

        sejasaTermCheckbox = (CheckBox) findViewById(R.id.payment_request_term_and_condition_checkbox);
        requestPaymentButton = (Button) findViewById(R.id.payment_request_submit_button);

        // Switches to edit mode. The inputs keep whatever text they last held: the loaded values
        // at first, or the last saved edit after that.
        workScopeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workScopeDescription.setVisibility(View.GONE);
                workScopeTotalPrice.setVisibility(View.GONE);
                workScopeDescriptionInput.setVisibility(View.VISIBLE);
                workScopeTotalPriceInput.setVisibility(View.VISIBLE);
                workScopeSaveButton.setVisibility(View.VISIBLE);
                workScopeEditButton.setVisibility(View.GONE);
            }
        });

        workScopeSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The validator returns one message string, and success is signalled by its
                // starting default coming back unchanged. Example: description "Paint walls" with
                // price "abc" returns the not-a-number message, so a toast shows it and the screen
                // stays in edit mode.
                String checkPaymentInputMessage = getWorkScopeValidationMessage(workScopeTotalPriceInput.getText().toString(), workScopeDescriptionInput.getText().toString());

                // Only on success does the screen return to display mode. No request is sent; the
                // edit lives only in these views until submit.
                if (checkPaymentInputMessage.equals(getString(R.string.payment_request_toast_failed_ok_work_scope))) {
                    workScopeDescription.setVisibility(View.VISIBLE);
                    workScopeTotalPrice.setVisibility(View.VISIBLE);
                    workScopeDescriptionInput.setVisibility(View.GONE);
                    workScopeTotalPriceInput.setVisibility(View.GONE);
                    workScopeSaveButton.setVisibility(View.GONE);
                    workScopeEditButton.setVisibility(View.VISIBLE);

                    // The edited text is copied into the display views, which the submit reads.
                    workScopeDescription.setText(workScopeDescriptionInput.getText());
                    workScopeTotalPrice.setText(workScopeTotalPriceInput.getText());

                    Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_success_updating_work_scope), Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(PaymentRequestActivity.this, checkPaymentInputMessage, Toast.LENGTH_LONG).show();
            }
        });

        // Changing bank details needs the password first. The form appears only after
        // doAuthenticate succeeds.
        bankAccountEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAuthenticationPopup();
            }
        });

        // Leaves the form and refills its fields from the displayed saved values, so text typed
        // before cancelling is not there at the next edit.
        bankAccountCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankAccountEditButton.setVisibility(View.VISIBLE);
                bankAccountCancelButton.setVisibility(View.GONE);
                bankDetailFormLayout.setVisibility(View.GONE);
                bankDetailInfoLayout.setVisibility(View.VISIBLE);
                saveBankAccountButton.setVisibility(View.GONE);

                txtInputAccName.setText(bankDetailCompanyInfo.getText().toString());
                txtInputBankName.setText(bankDetailBankNameInfo.getText().toString());
                txtInputAccNumber.setText(bankDetailAccountNumberInfo.getText().toString());
                txtInputBranchName.setText(bankDetailBranchInfo.getText().toString());
            }
        });

        sejasaTermCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The enabled state before the first toggle is whatever the layout sets.
                requestPaymentButton.setEnabled(checked);

            }
        });
    }

    /**
     * A null response means the load failed, so a toast is shown and the screen finishes.
     * Otherwise both display and input views get the server values, so edit mode starts from them,
     * and the two remaining listeners are bound with this response captured for its quote and
     * business profile ids.
     */
    public void setupAfterCallingLoadPaymentRequest(final ResponseBody response) {
        if (response != null) {
            workScopeDescription.setText(response.getExplanation());
            workScopeTotalPrice.setText(response.getPrice());
            workScopeDescriptionInput.setText(response.getExplanation());
            workScopeTotalPriceInput.setText(response.getPrice());

            bankDetailCompanyInfo.setText(response.getAccount_name());
            bankDetailBankNameInfo.setText(response.getBank_name());
            bankDetailAccountNumberInfo.setText(response.getAccount_no());
            bankDetailBranchInfo.setText(response.getBank_branch());
            txtInputAccName.setText(response.getAccount_name());
            txtInputBankName.setText(response.getBank_name());
            txtInputAccNumber.setText(response.getAccount_no());
            txtInputBranchName.setText(response.getBank_branch());
            saveBankAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: account name, account number, then bank name, and the
                    // first empty one shows its toast and stops. The branch is not checked, so it
                    // may be empty when sent.
                    if(StringFormatter.isNullOrEmpty(txtInputAccName.getText().toString())) {
                        Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_bank_account_name), Toast.LENGTH_SHORT).show();
                    } else {
                        if (StringFormatter.isNullOrEmpty(txtInputAccNumber.getText().toString())) {
                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_bank_account_number), Toast.LENGTH_SHORT).show();
                        } else {
                            if (StringFormatter.isNullOrEmpty(txtInputBankName.getText().toString())) {
                                Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_bank_name), Toast.LENGTH_SHORT).show();
                            } else {
                                updateBankInformation(response.getBusiness_profile_id());
                            }
                        }
                    }
                }
            });

            requestPaymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks in order: payment description is not empty, payment price is not
                    // empty and is a number, then account name, bank name and account number. The
                    // first failure shows a toast and nothing is sent. The bank checks read the
                    // display views, so they test the saved values, not unsaved text in the form.
                    if (StringFormatter.isNullOrEmpty(paymentDetailDescriptionInput.getText().toString())) {
                        Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_work_scope_job_detail), Toast.LENGTH_SHORT).show();
                    } else {
                        if (StringFormatter.isNullOrEmpty(paymentDetailTotalPriceInput.getText().toString())) {
                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_work_scope_total_price), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!StringFormatter.isANumber(paymentDetailTotalPriceInput.getText().toString())) {
                                Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_not_a_number_payment_detail_price), Toast.LENGTH_SHORT).show();
                            } else {
                                if (StringFormatter.isNullOrEmpty(bankDetailCompanyInfo.getText().toString())) {
                                    Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_bank_account_name), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (StringFormatter.isNullOrEmpty(bankDetailBankNameInfo.getText().toString())) {
                                        Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_bank_name), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (StringFormatter.isNullOrEmpty(bankDetailAccountNumberInfo.getText().toString())) {
                                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_empty_bank_account_number), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The quote attributes are the work scope as shown,
                                            // edits included. The invoice description and grand
                                            // total come from the payment detail views.
                                            submitRequestPayment(
                                                    response.getQuote_id(),
                                                    response.getBusiness_profile_id(),
                                                    workScopeDescription.getText().toString(),
                                                    workScopeTotalPrice.getText().toString(),
                                                    paymentDetailDescriptionInput.getText().toString(),
                                                    paymentDetailTotalPriceInput.getText().toString()
                                            );
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            });
        }
        else {
            // Reached from loadPaymentRequestInformation's onFailure, which passes null.
            Toast.makeText(this, getString(R.string.payment_request_toast_failed_loading_payment_request_form), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void showAuthenticationPopup() {
        // A new dialog is made on each edit click and replaces the field, so later callbacks hide
        // the latest one.
        authenticateDialog = new AuthenticatePasswordDialog(this, new AuthenticatePasswordDialog.DialogListener() {
            @Override
            public void authenticate(String password) {
                doAuthenticate(password);
            }
        });
        authenticateDialog.show();
    }

    /**
     * Description is checked before price. Example: both empty returns the empty-description
     * message, never the price one. Only when description is present, price is present and
     * isANumber passes does the default string come back.
     */
    private String getWorkScopeValidationMessage(String totalPrice, String description) {
        String result = getString(R.string.payment_request_toast_failed_ok_work_scope);
        if(StringFormatter.isNullOrEmpty(description)) {
            result = getString(R.string.payment_request_toast_failed_empty_payment_detail_description);
        } else {
            if(StringFormatter.isNullOrEmpty(totalPrice)) {
                result = getString(R.string.payment_request_toast_failed_empty_payment_detail_price);
            } else {
                if(!StringFormatter.isANumber(totalPrice))
                    result = getString(R.string.payment_request_toast_failed_not_a_number_payment_detail_price);
            }
        }

        return result;
    }

    /**
     * Builds an invoice request with the quote id set both on the invoice and on its quote
     * attributes. The auth token comes from the stored profile, and the stored OneSignal user id
     * goes with the call. The progress dialog shown first is dismissed in both callbacks.
     */
    private void submitRequestPayment(int quoteId, int businessProfileId, String workScopeExplanation, String workScopeTotalPrice, String paymentDetailExplanation, String paymentDetailTotalPrice) {
        showProgressDialogWithCustomizedMsg(getString(R.string.payment_request_progress_dialog_submitting_request));
        String token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        QuoteAttributes quoteAttributes = new QuoteAttributes();
        quoteAttributes.setExplanation(workScopeExplanation);
        quoteAttributes.setId(quoteId);
        quoteAttributes.setPrice(workScopeTotalPrice);

        Invoice invoice = new Invoice();
        invoice.setBusiness_profile_id(businessProfileId);
        invoice.setDescription(paymentDetailExplanation);
        invoice.setGrand_total(paymentDetailTotalPrice);
        invoice.setQuote_id(quoteId);
        invoice.setQuote_attributes(quoteAttributes);

        RequestBody body = new RequestBody();
        body.setInvoice(invoice);

        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody> call =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).createInvoice(token, SharedPreferenceUtil.getOneSignalUserId(this), body);

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody> response) {
                // A 401 ends the session. In release mode the Intercom user is logged out, with
                // any error only logged. The login screen is started with CLEAR_TOP, then the
                // "message" field of the JSON error body is toasted, or the exception text if
                // reading or parsing fails. The application context is used because finishAffinity
                // then closes this task's activities.
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(PaymentRequestActivity.this)) {
                        try {
                            Intercom.client().logout();
                        }
                        catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(PaymentRequestActivity.this, MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                    try {
                        String errorBodyString = response.errorBody().string();
                        JSONObject json = new JSONObject(errorBodyString);
                        String message = json.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    // A body with a status carries suspension details. They replace the
                    // is_suspended info in the stored profile, and the dashboard opens with the
                    // body's error as the "error" extra.
                    if (response.body() != null && response.body().getStatus() != null) {
                        Login login = SharedPreferenceUtil.getProfile(PaymentRequestActivity.this);
                        SuspendInfo status = new SuspendInfo();
                        status.setStatus_active(response.body().getStatus());
                        status.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        status.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(status);

                        SharedPreferenceUtil.setProfile(login, PaymentRequestActivity.this);
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());

                        startActivity(intent);
                        finishAffinity();
                    }
                    else {
                        com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody responseBody = response.body();
                        // Success means a body whose error is null or empty. The result code and
                        // extra are set before finish so the caller receives them.
                        if (responseBody != null && StringFormatter.isNullOrEmpty(responseBody.getError())) {
                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_success_requesting_payment), Toast.LENGTH_SHORT).show();

                            Intent result = new Intent();
                            result.putExtra("create_invoice_status", "success");
                            setResult(CREATE_INVOICE_STATUS_CODE, result);

                            PaymentRequestActivity.this.finish();
                        }
                        else {
                            // The screen stays open with its current values, so the user can
                            // submit again.
                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_requesting_payment), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Reached on every onResponse path, including after finishAffinity.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody> call, Throwable t) {
                // A connection failure only shows a toast and leaves the screen open for a retry.
                Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the four form fields as the new bank info for the given business profile,
     * authenticated like the other calls by token and OneSignal id.
     */
    private void updateBankInformation(int businessProfileId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.payment_request_progress_dialog_updating_bank_information));
        String token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.updatebank.RequestBody body = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.updatebank.RequestBody();

        BankInfo businessProfile = new BankInfo();
        businessProfile.setAccount_name(txtInputAccName.getText().toString());
        businessProfile.setAccount_no(txtInputAccNumber.getText().toString());
        businessProfile.setBank_branch(txtInputBranchName.getText().toString());
        businessProfile.setBank_name(txtInputBankName.getText().toString());

        body.setBusiness_profile(businessProfile);

        Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> call =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).updateBankInfo(token, businessProfileId, SharedPreferenceUtil.getOneSignalUserId(this), body);

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> response) {
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(PaymentRequestActivity.this)) {
                        try {
                            Intercom.client().logout();
                        }
                        catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(PaymentRequestActivity.this, MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                    try {
                        String errorBodyString = response.errorBody().string();
                        JSONObject json = new JSONObject(errorBodyString);
                        String message = json.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {
                        Login login = SharedPreferenceUtil.getProfile(PaymentRequestActivity.this);
                        SuspendInfo status = new SuspendInfo();
                        status.setStatus_active(response.body().getStatus());
                        status.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        status.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(status);

                        SharedPreferenceUtil.setProfile(login, PaymentRequestActivity.this);
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());

                        startActivity(intent);
                        finishAffinity();
                    }
                    else {
                        com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody responseBody = response.body();
                        // On success the display views take the values the server returned, not
                        // the form text. The submit's bank checks read these views.
                        if (responseBody != null && StringFormatter.isNullOrEmpty(responseBody.getError())) {
                            bankDetailCompanyInfo.setText(responseBody.getAccount_name());
                            bankDetailBankNameInfo.setText(responseBody.getBank_name());
                            bankDetailAccountNumberInfo.setText(responseBody.getAccount_no());
                            bankDetailBranchInfo.setText(responseBody.getBank_branch());

                            bankAccountEditButton.setVisibility(View.VISIBLE);
                            bankAccountCancelButton.setVisibility(View.GONE);
                            bankDetailFormLayout.setVisibility(View.GONE);
                            bankDetailInfoLayout.setVisibility(View.VISIBLE);
                            saveBankAccountButton.setVisibility(View.GONE);

                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_success_updating_bank_information), Toast.LENGTH_LONG).show();
                        }
                        else if(responseBody == null) {
                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_updating_bank_information), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(PaymentRequestActivity.this, responseBody.getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> call, Throwable t) {
                // The form stays open after a connection failure, so the entered values are kept.
                Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the password to the server to unlock bank editing. The dialog stays open while the
     * request runs and is hidden on success or connection failure.
     */
    private void doAuthenticate(String password) {
        showProgressDialogWithCustomizedMsg(getString(R.string.payment_request_progress_dialog_authenticating));
        String token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        com.brarizo.sejasaapp.model.v2.base.businessprofile.request.authenticatebank.RequestBody body = new com.brarizo.sejasaapp.model.v2.base.businessprofile.request.authenticatebank.RequestBody();
        body.setPassword(password);

        Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> call =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).authenticateEditBank(token, SharedPreferenceUtil.getOneSignalUserId(this), body);

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> response) {
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(PaymentRequestActivity.this)) {
                        try {
                            Intercom.client().logout();
                        }
                        catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(PaymentRequestActivity.this, MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                    try {
                        String errorBodyString = response.errorBody().string();
                        JSONObject json = new JSONObject(errorBodyString);
                        String message = json.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {
                        Login login = SharedPreferenceUtil.getProfile(PaymentRequestActivity.this);
                        SuspendInfo status = new SuspendInfo();
                        status.setStatus_active(response.body().getStatus());
                        status.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        status.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(status);

                        SharedPreferenceUtil.setProfile(login, PaymentRequestActivity.this);
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());

                        startActivity(intent);
                        finishAffinity();
                    }
                    else {
                        com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody responseBody = response.body();

                        // On success the server's success text is toasted, the form replaces the
                        // info layout, and the dialog is hidden.
                        if(responseBody != null && StringFormatter.isNullOrEmpty(responseBody.getError())) {
                            Toast.makeText(PaymentRequestActivity.this, responseBody.getSuccess(), Toast.LENGTH_LONG).show();
                            bankAccountEditButton.setVisibility(View.GONE);
                            bankAccountCancelButton.setVisibility(View.VISIBLE);
                            bankDetailFormLayout.setVisibility(View.VISIBLE);
                            bankDetailInfoLayout.setVisibility(View.GONE);
                            saveBankAccountButton.setVisibility(View.VISIBLE);

                            authenticateDialog.hide();
                        }
                        else {
                            // On rejection the dialog stays open so the password can be entered
                            // again.
                            Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_authenticating), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody> call, Throwable t) {
                Toast.makeText(PaymentRequestActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                // A connection failure closes the dialog, so the user must press edit again to
                // retry.
                authenticateDialog.hide();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the form data for the quote. Success is a non-null body whose error is null or
     * empty, and only that path fills the screen.
     */
    private void loadPaymentRequestInformation(int quoteId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.payment_request_progress_dialog_loading_generic));
        String token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        Call<ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).viewPaymentRequest(token, quoteId, SharedPreferenceUtil.getOneSignalUserId(this));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(PaymentRequestActivity.this)) {
                        try {
                            Intercom.client().logout();
                        }
                        catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(PaymentRequestActivity.this, MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                    try {
                        String errorBodyString = response.errorBody().string();
                        JSONObject json = new JSONObject(errorBodyString);
                        String message = json.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {
                        Login login = SharedPreferenceUtil.getProfile(PaymentRequestActivity.this);
                        SuspendInfo status = new SuspendInfo();
                        status.setStatus_active(response.body().getStatus());
                        status.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        status.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(status);

                        SharedPreferenceUtil.setProfile(login, PaymentRequestActivity.this);
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());

                        startActivity(intent);
                        finishAffinity();
                    }
                    else {
                        ResponseBody responseBody = response.body();
                        if(responseBody != null && StringFormatter.isNullOrEmpty(responseBody.getError())) {
                            setupAfterCallingLoadPaymentRequest(responseBody);
                            // The progress dialog is dismissed here only after the views are
                            // filled and the listeners are bound.
                            dismissProgressDialog();
                        }
                        else {
                            // A null body or one with an error leaves the screen through
                            // onBackPressed instead of showing a partly filled form.
                            onBackPressed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A null argument makes setupAfterCallingLoadPaymentRequest show the load-failure
                // toast and finish the screen.
                t.printStackTrace();
                setupAfterCallingLoadPaymentRequest(null);
            }
        });
    }
}
