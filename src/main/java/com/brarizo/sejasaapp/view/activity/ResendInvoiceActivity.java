/*
 * Runs the screen that submits a finished job's service detail, handles the payment outcome for
 * one quote and shows the resulting invoice. onCreate reads the quote id and flags from the intent
 * and binds the views. It then submits a request body handed over through a static field on
 * DashboardActivity, and when retry is set it also fetches the retried or pending payment state.
 * Each network call first switches to the LOADING layout, and its callback usually moves to the
 * RESEND, SUCCESS, NON PREPAID SUCCESS or INVOICE layout through setupLayout, or ends the
 * activity. The invoice buttons on both success layouts call getInvoice, which fills the invoice
 * layout with payment sums and line items, while the resend layout's cash and pending buttons
 * start payWithCash and pendingPayment. A 401 from any of the calls leaves for the main screen and
 * finishes the task's activities.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ConfirmationServiceAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.InvoiceExpress;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.Reasons;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.Response;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.CancelInvoiceDialog;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds one quote's payment flow. Most fields below are views of five stacked layouts, and
 * setupLayout keeps at most one of those layouts visible. The rest hold the data last fetched for
 * the quote.
 */
public class ResendInvoiceActivity extends BaseActivity {

    /**
     * Quote identifier from the "quote_id" extra, 0 when the extra is absent. It is passed to
     * every API call, including the invoice fetch behind the success buttons.
     */
    private int quoteId;
    /**
     * retry comes from the "retry" extra and makes onCreate fetch payment state. airySts is read
     * only when the extras contain that key. On the non-prepaid cash success layout and on the
     * invoice layout it swaps the cash image for a billing text.
     */
    private boolean retry, airySts = false;

    /**
     * Method images on the success layout's paid row. The payments loop in setupSuccessScreen
     * switches them.
     */
    @BindView(R.id.img_ovo_paid)
    ImageView imgOvoPaid;
    @BindView(R.id.img_link_aja_paid)
    ImageView imgLinkAjaPaid;
    /**
     * Each reward and cashback label belongs to one layout: "Success" to the success layout,
     * "Resend" to the resend layout, "NonPrepaid" to the non-prepaid success layout, and the
     * unsuffixed pair to the invoice layout.
     */
    @BindView(R.id.txt_reward_code_success)
    TextView txtRewardSuccess;
    @BindView(R.id.txt_reward_code_resend)
    TextView txtRewardResend;
    @BindView(R.id.txt_reward_code_non_prepaid)
    TextView txtRewardNonPrepaid;
    @BindView(R.id.txt_reward_code)
    TextView txtReward;
    @BindView(R.id.txt_cashback_success)
    TextView txtCashbackSuccess;
    @BindView(R.id.txt_cashback_resend)
    TextView txtCashbackResend;
    @BindView(R.id.txt_cashback_non_prepaid)
    TextView txtCashbackNonPrepaid;

    /**
     * Notice on the resend layout. Its text is chosen by payment method, and its visibility by the
     * exceed flag and the grand total.
     */
    @BindView(R.id.txt_exceed_payment)
    TextView txtExceedPayment;
    /**
     * Four of the five layouts that setupLayout toggles; layoutInvoice is the fifth.
     */
    private ScrollView layoutLoading, layoutResend, layoutSuccess, layoutSuccessNonPrepaid;
    /**
     * Rows of the success layout that only the RETRY and CASH modes show. TRX mode hides both.
     */
    private LinearLayout rowSuccessGrandTotal, rowSuccessUnderpayment;

    /**
     * Shared by cancelPayment and payWithCash. Their listeners dismiss it through this field, so
     * it refers to the dialog shown most recently.
     */
    private CancelInvoiceDialog dialog;
    /**
     * Per-method payment rows of the invoice layout. onCreate hides them, and setupInvoiceScreen
     * shows the row for each method present.
     */
    private LinearLayout layoutPayment, layoutOvo, layoutCash;

    @BindView(R.id.txt_tagihan_akhir)
    TextView txtTagihanAkhir;
    /**
     * The cash and non-cash halves of the non-prepaid success layout. setupSuccessNonPrepaidScreen
     * shows exactly one of them, chosen by the invoice's payment method.
     */
    @BindView(R.id.layout_non_prepaid_cash)
    LinearLayout layoutNonPrepCash;
    @BindView(R.id.layout_non_cash)
    LinearLayout layoutNonPrepnonCash;


    @BindView(R.id.txt_header_title_non_pre)
    TextView txtHeaderTitleNonpre;
    @BindView(R.id.txt_header_desc_non_pre)
    TextView txtHeaderDescNonpre;
    @BindView(R.id.txt_price_non_prpaid)
    TextView txtPriceNonPrepaid;
    @BindView(R.id.txt_invoice_id)
    TextView txtInvoiceId;
    @BindView(R.id.txt_invoice_date)
    TextView txtInvoiceDate;

    @BindView(R.id.txt_promo_discount)
    TextView txtPromoDiscount;
    @BindView(R.id.txt_billing_non_prepaid)
    TextView txtBillingNonprepaid;
    @BindView(R.id.txt_total)
    TextView txtTotalInvoice;


    @BindView(R.id.img_cash_non_prepaid)
    ImageView imgCashNonPrepaid;
    @BindView(R.id.txt_charge_amount_non_prepaid)
    TextView txtChargeNonPrepaid;

    /**
     * Service-fee notes for the invoice and success layouts. They use the same visibility rules as
     * txtChargeNonPrepaid.
     */
    @BindView(R.id.txt_charge_amount_view_invoice)
    TextView txtChargeInvoice;
    @BindView(R.id.txt_charge_amount_view_success)
    TextView txtChargeSuccess;

    @BindView(R.id.txt_cashback)
    TextView txtCashback;


    /**
     * Views of the resend layout, filled by both setupResendScreen and setupPendingPayment.
     */
    private TextView tvPriceToPay, tvForPriceCategory, tvInvoiceNo, tvInvoiceDate, tvTotalPrice, tvDiscount, tvGrandTotal, tvTotalPaid, tvUnderpayment;

    /**
     * Views of the success layout, used by setupSuccessScreen in all three modes, plus the
     * headline amount of the non-prepaid layout.
     */
    private TextView tvPriceSuccess, tvSuccessPriceToPay, tvSuccessInvoiceNo, tvSuccessInvoiceDate,
            tvSuccessTotalPrice, tvSuccessDiscount, tvSuccessGrandTotal, tvSuccessPaidLabel, tvSuccessPaid, tvSuccessUnderpayment,
            tvPriceSuccessNonPrepaid;


    @BindView(R.id.btn_cancel_payment)
    Button btnCancelPayment;
    private TextView tvCancelPayment;

    /**
     * Underpayment-row method images of the success layout. In RETRY mode they switch together
     * with imgSuccessOvo, and CASH mode hides them.
     */
    @BindView(R.id.img_link_aja_underpayment)
    ImageView imgLinkAjaUnderpayment;
    @BindView(R.id.image_link_aja)
    ImageView imgLinkAja;
    @BindView(R.id.img_cash_invoice)
    ImageView imgCashInvoice;
    /**
     * No listener is set in onCreate. Each resend or pending setup sets one, and it captures that
     * response's underpayment amount.
     */
    @BindView(R.id.btn_pay_cash)
    Button btnCashPayment;
    @BindView(R.id.layout_ovo_retry)
    LinearLayout layoutOvoRetry;
    @BindView(R.id.layout_invoice_linkaja)
    LinearLayout layoutLinkAja;
    @BindView(R.id.tv_invoice_linkaja)
    TextView tvLinkAja;


    /**
     * Success and invoice buttons. onCreate attaches all their listeners before any layout is
     * shown.
     */
    private Button btnInvoice, btnDone, btnInvoiceNonPrepaid, btnDoneNonPrepaid, btnComplete;
    private ImageView imgSuccessOvo, imgSuccessCash;

    private ScrollView layoutInvoice;

    private boolean canPayCash = false;


    /**
     * Invoice list and header views, filled only by setupInvoiceScreen.
     */
    private RecyclerView rvInvoice;
    private TextView tvInvoiceId, tvInvoiceDates;
    private TextView tvInvoiceTotalPrice, tvGrandTotals, tvPromo, tvOvo, tvPaymentOther, tvPaymentOtherAmount, tvCash;
    /**
     * Last invoice stored by payWithCash or getInvoice.
     */
    private InvoiceExpress invoice;

    /**
     * Line items sorted by setupInvoiceScreen. Items in state "normal" and all manual items go to
     * the done list, "disable_min_price" items to the cancel list, and any other state to the
     * exclude list.
     */
    private List<ServiceList> listOfDoneService;
    private List<ServiceList> listOfCancelService;

    /**
     * Created once in onCreate. setupInvoiceScreen only appends to these lists and the list below.
     */
    private List<ServiceList> excludeServiceList;

    /**
     * Rows handed to the invoice adapter, in this order: done items, a Sub Total row, cancelled
     * items, excluded items.
     */
    List<ServiceList> list;

    @BindView(R.id.txt_billing_invoice)
    TextView txtBillingInvoice;

    @BindView(R.id.image_ovo)
    ImageView imgOvo;

    /**
     * Body taken over from DashboardActivity.invoiceRequestBody in onCreate.
     */
    private RequestBody requestBody;
    /**
     * Response of the last service-detail submission, kept after sendServiceDetail's callback
     * runs.
     */
    private Response dataInvoice;
    @BindView(R.id.btn_pending)
    Button btnPendingPayment;
    /**
     * From the "pending" extra. When retry is also set, it selects getPendingInvoice instead of
     * retryPayment.
     */
    private boolean pending = false;
    /**
     * From the "isFromAdapter" extra. It makes closeActivity set result code 200 before finishing.
     */
    private boolean isFromAdapter = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_invoice);
        ButterKnife.bind(this);
        addDevice();

        // Sets a static flag on DashboardActivity as soon as this screen opens. The flag's effect
        // lies in that class.
        DashboardActivity.bookedPayment = true;

        // Missing extras fall back to defaults: quote id 0, and retry, pending and isFromAdapter
        // false.
        quoteId = getIntent().getIntExtra("quote_id", 0);
        retry = getIntent().getBooleanExtra("retry", false);
        pending = getIntent().getBooleanExtra("pending", false);

        isFromAdapter = getIntent().getBooleanExtra("isFromAdapter", false);



        // Layouts and views that ButterKnife does not bind are looked up one by one. Each listener
        // below is attached before any request can change the visible layout.
        layoutLoading = findViewById(R.id.view_loading);
        layoutResend = findViewById(R.id.view_resend);

        tvPriceToPay = findViewById(R.id.tv_price_to_pay);
        tvForPriceCategory = findViewById(R.id.tv_for_service_category);
        tvInvoiceNo = findViewById(R.id.tv_invoice_no);
        tvInvoiceDate = findViewById(R.id.tv_invoice_date);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvDiscount = findViewById(R.id.tv_discount);
        tvGrandTotal = findViewById(R.id.tv_grand_total);
        tvTotalPaid = findViewById(R.id.tv_total_paid);
        tvUnderpayment = findViewById(R.id.tv_price_to_pays);
        tvCancelPayment = findViewById(R.id.tv_cancel_payment);
        // The cancel button stays wired for the whole life of the screen. The dialog protects it,
        // so a tap never calls the server directly.
        btnCancelPayment.setOnClickListener(v -> cancelPayment());

        layoutSuccess = findViewById(R.id.view_success);
        tvSuccessPriceToPay = findViewById(R.id.tv_success_price_to_pay);
        tvSuccessInvoiceNo = findViewById(R.id.tv_success_invoice_no);
        tvSuccessInvoiceDate = findViewById(R.id.tv_success_invoice_date);
        tvSuccessTotalPrice = findViewById(R.id.tv_success_total_price);
        tvSuccessDiscount = findViewById(R.id.tv_success_discount);
        tvSuccessGrandTotal = findViewById(R.id.tv_success_grand_total);
        tvSuccessPaidLabel = findViewById(R.id.tv_success_paid_label);
        tvSuccessPaid = findViewById(R.id.tv_success_total_paid);
        tvSuccessUnderpayment = findViewById(R.id.tv_success_price_to_pays);

        rowSuccessGrandTotal = findViewById(R.id.row_success_grand_total);
        rowSuccessUnderpayment = findViewById(R.id.row_success_underpayment);
        imgSuccessOvo = findViewById(R.id.img_ovo_underpayment);
        imgSuccessCash = findViewById(R.id.img_cash_underpayment);

        btnInvoice = findViewById(R.id.success_btn_invoice);
        // The invoice buttons of both success layouts refetch the invoice by quoteId instead of
        // reusing the data already shown.
        btnInvoice.setOnClickListener(v -> getInvoice(quoteId));
        btnDone = findViewById(R.id.success_btn_complete);
        // Both done buttons close with the completing-request toast.
        btnDone.setOnClickListener(v -> closeActivity(true));

        layoutSuccessNonPrepaid = findViewById(R.id.view_success_non_prepaid);
        tvPriceSuccessNonPrepaid = findViewById(R.id.tv_price_success_non_prepaid);
        btnInvoiceNonPrepaid = findViewById(R.id.success_btn_invoice_non_prepaid);
        btnInvoiceNonPrepaid.setOnClickListener(v -> getInvoice(quoteId));
        btnDoneNonPrepaid = findViewById(R.id.success_btn_complete_non_prepaid);
        btnDoneNonPrepaid.setOnClickListener(v -> closeActivity(true));

        layoutInvoice = findViewById(R.id.view_invoice);

        // All four lists start empty. Only setupInvoiceScreen fills them.
        list = new LinkedList<>();
        listOfCancelService = new LinkedList<>();
        listOfDoneService = new LinkedList<>();
        excludeServiceList = new LinkedList<>();

        tvInvoiceId = findViewById(R.id.invoice_tv_id);
        tvInvoiceDates = findViewById(R.id.invoice_tv_date);
        tvInvoiceTotalPrice = findViewById(R.id.invoice_tv_total_price);
        rvInvoice = findViewById(R.id.invoice_rv_service);

        tvPromo = findViewById(R.id.invoice_tv_promo);
        tvGrandTotals = findViewById(R.id.invoice_tv_grand_total);

        tvOvo = findViewById(R.id.invoice_tv_ovo);
        tvCash = findViewById(R.id.invoice_tv_cash);
        tvPaymentOther = findViewById(R.id.invoice_tv_payment_other);
        tvPaymentOtherAmount = findViewById(R.id.invoice_tv_payment_other_amount);
        layoutPayment = findViewById(R.id.layout_invoice_payment);
        // The payment rows start hidden, so setupInvoiceScreen only has to reveal the methods
        // present.
        layoutPayment.setVisibility(View.GONE);

        layoutOvo = findViewById(R.id.layout_invoice_ovo);
        layoutOvo.setVisibility(View.GONE);

        // Bound by ButterKnife, so hiding it here relies on the bind call above.
        layoutLinkAja.setVisibility(View.GONE);

        layoutCash = findViewById(R.id.layout_invoice_cash);
        layoutCash.setVisibility(View.GONE);

        btnComplete = findViewById(R.id.invoice_btn_complete);
        // Closing from the invoice shows the toast and applies a fade. overridePendingTransition
        // comes right after finish, which is where Android reads it.
        btnComplete.setOnClickListener(v -> {
            closeActivity(true);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // airySts keeps its false default unless the extras contain that key.
        if(getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("airySts")) {
                airySts = getIntent().getBooleanExtra("airySts", false);
            }
        }

        // A request body left by the dashboard is submitted as soon as the screen opens, once. When
        // retry is also set, a second request is started below. Both responses then change the
        // visible layout, so whichever handler runs last decides what the user sees.
        if(DashboardActivity.invoiceRequestBody != null){
            // The static field is cleared right after it is taken, so a later opening of this
            // screen finds no body and does not submit the same one again.
            requestBody = DashboardActivity.invoiceRequestBody;
            DashboardActivity.invoiceRequestBody = null;
            sendServiceDetail(requestBody);
        }

        // Without retry, and without a body from the dashboard, no request starts from onCreate.
        if (retry) {
            if (pending) {
                getPendingInvoice(quoteId);
            } else {
                retryPayment(quoteId);
            }
        }

        // Marks the payment as pending on the server, from the resend layout.
        btnPendingPayment.setOnClickListener(v -> pendingPayment());
    }

    /**
     * Empty override: the back key does nothing. The user leaves only through the buttons, or when
     * a callback finishes the activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Finishes the activity. When it was opened with isFromAdapter, it first gives the opener
     * result code 200 with an empty intent. showToast adds the completing-request message;
     * callbacks that already showed the server's message pass false.
     */
    void closeActivity(boolean showToast){
        if (isFromAdapter) {
            setResult(200, new Intent());
            finish();
        } else {
            finish();
        }

        if (showToast){
            Toast.makeText(this, getString(R.string.booked_detail_toast_message_completing_request), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Generic error toast, then finish. Used for non-2xx codes and for status descriptions that
     * are not handled elsewhere.
     */
    private void showErrorAndFinish() {
        Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Asks for confirmation first, and only accept() calls the cancel endpoint. On "success" or
     * "double_payment" the server message is shown and the screen closes without the completing
     * toast. Any other status, or a non-2xx code, goes through showErrorAndFinish.
     */
    private void cancelPayment() {

        dialog = new CancelInvoiceDialog(this, new CancelInvoiceDialog.DialogListener() {
            @Override
            public void accept() {

                // The dialog is dismissed before the loading layout appears, so the spinner is not
                // covered.
                dialog.dismiss();
                setupLayout("LOADING");

                // The client instance depends on whether the build is in release mode. Each call
                // below obtains it the same way.
                ApiService cancelInvoice = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
                cancelInvoice.cancelInvoice(quoteId, SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this), SharedPreferenceUtil.getMobileToken(ResendInvoiceActivity.this)).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                        // A 401 goes to the main screen and shows the "message" field of the error
                        // JSON. If reading or parsing the error body fails, it shows the
                        // exception's message instead. finishAffinity then closes this task's
                        // activities.
                        if (response.code() == 401) {

                            startMainScreenActivity();
                            try {
                                // Any failure while reading the error body or parsing the JSON
                                // lands in the catch below, so the toast always has some text.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        } else if (response.isSuccessful()) {

                            if (response.body().getResponse().getStatus_description().equals("success")) {
                                Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                closeActivity(false);
                            } else {
                                if (response.body().getResponse().getStatus_description().equals("double_payment")) {

                                    Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                    closeActivity(false);
                                } else {
                                    showErrorAndFinish();
                                }
                            }
                        } else {
                            showErrorAndFinish();
                        }
                    }
                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                        Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void reject() {
                dialog.dismiss();
            }
        }, "Apakah Anda yakin ingin membatalkan membuat kuitansi?", "Konfirmasi Pembatalan", "Ya, Batalkan", "Tidak");
        dialog.show();
    }

    /**
     * Asks the server to retry payment for the quote. "success" opens the success layout,
     * "underpayment" opens the resend layout, and "double_payment" shows the message and finishes.
     * Anything else, or a non-2xx code, errors out.
     */
    private void retryPayment(int quoteId) {

        setupLayout("LOADING");
        canPayCash = true;

        // The callback runs on the main thread through Retrofit's enqueue, so it may change views
        // directly.
        ApiService retryPayment = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
        retryPayment.retryPayment(quoteId, SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this), SharedPreferenceUtil.getMobileToken(ResendInvoiceActivity.this)).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                if (response.code() == 401) {

                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.isSuccessful()) {

                    // The parsed response; its status, data and invoice are read from it below.
                    Response rspn = response.body().getResponse();

                    if (rspn.getStatus_description().equals("success")) {

                        // On success the underpayment method picks the layout mode: "ovo" gives
                        // RETRY and "cash" gives CASH, ignoring case. Any other method also
                        // gives RETRY.
                        if(rspn.getData().getInvoice_express().getUnderpayment_method_payment().equalsIgnoreCase("ovo")) {
                            // "RETRY" mode shows grand total, paid amount and underpayment, and
                            // takes the method image from the payments list.
                            setupSuccessScreen(rspn.getData().getInvoice_express(), "RETRY");
                        }else if (rspn.getData().getInvoice_express().getUnderpayment_method_payment().equalsIgnoreCase("cash")){
                            setupSuccessScreen(rspn.getData().getInvoice_express(), "CASH");
                        }else{
                            setupSuccessScreen(rspn.getData().getInvoice_express(), "RETRY");
                        }
                    } else if (rspn.getStatus_description().equals("underpayment")) {
                        setupResendScreen(rspn);
                    } else {
                        // This branch finishes directly instead of going through closeActivity, so
                        // no result code is set even with isFromAdapter.
                        if (response.body().getResponse().getStatus_description().equals("double_payment")) {
                            Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            showErrorAndFinish();
                        }
                    }
                } else {
                    showErrorAndFinish();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Fetches the pending-payment state. This call passes the mobile token before the OneSignal
     * user id, the opposite order to cancelInvoice and retryPayment.
     */
    private void getPendingInvoice(int quoteId) {
        setupLayout("LOADING");

        ApiService pendingInvoice = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
        pendingInvoice.getPendingPayment(
                quoteId,
                SharedPreferenceUtil.getMobileToken(ResendInvoiceActivity.this),
                SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this)
        )
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                        if (response.code() == 401) {

                            startMainScreenActivity();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        } else if (response.isSuccessful()) {

                            Response rspn = response.body().getResponse();

                            // Only the "underpayment" status fills the pending screen. Any other
                            // status shows an error and closes the screen.
                            if (rspn.getStatus_description().equals("underpayment")) {
                                // Fills the resend layout without the reward labels or the message
                                // toast.
                                setupPendingPayment(rspn);
                            } else {
                                showErrorAndFinish();
                            }
                        } else {
                            showErrorAndFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                        Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * The parameter is the underpayment amount, shown in the confirmation text through
     * StringFormatter.intToRupiah. On accept the cash endpoint is called. "success" stores the
     * invoice, shows the success layout in CASH mode and sets AppUtil.bookedLoading.
     * "double_payment" shows the message and finishes.
     */
    private void payWithCash(int getUnderpayment) {

        String message = "Anda telah menerima sisa pembayaran sebesar " + StringFormatter.intToRupiah(getUnderpayment) +
                " secara tunai.";

        dialog = new CancelInvoiceDialog(this, new CancelInvoiceDialog.DialogListener() {
            @Override
            public void accept() {

                dialog.dismiss();
                // Loading replaces the resend layout until the cash call answers.
                setupLayout("LOADING");

                ApiService cash = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
                cash.cashPayment(quoteId, SharedPreferenceUtil.getMobileToken(ResendInvoiceActivity.this), SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this)).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                        if (response.code() == 401) {

                            startMainScreenActivity();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        } else if (response.isSuccessful()) {

                            if (response.body().getResponse().getStatus_description().equals("success")) {

                                Response responseV2 = response.body().getResponse();
                                // Stored in the field, so the invoice object remains available
                                // after the layout switch.
                                invoice = responseV2.getData().getInvoice_express();
                                setupSuccessScreen(invoice, "CASH");
                                // A static flag on AppUtil, also set by the successful submission
                                // paths in sendServiceDetail and pendingPayment.
                                AppUtil.bookedLoading = true;
                            } else {
                                if (response.body().getResponse().getStatus_description().equals("double_payment")) {

                                    Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                        Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void reject() {
                dialog.dismiss();
            }
        }, message, "Customer Membayar Sisa Kurang Bayar secara Tunai ", "Ya, Sudah Dibayar Tunai", "Kembali");
        dialog.show();
    }

    /**
     * Marks the payment as pending. A "success" status sets AppUtil.bookedLoading, shows the
     * server message and closes without the completing toast. Any other non-null status errors
     * out. A null status only shows the message, and the loading layout stays on screen.
     */
    private void pendingPayment() {
        setupLayout("LOADING");

        ApiService pending = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
        pending.pendingPayment(quoteId, SharedPreferenceUtil.getMobileToken(ResendInvoiceActivity.this), SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this)).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                if (response.code() == 401) {

                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.isSuccessful()) {
                    // The null check comes first because equals is then called on the description
                    // itself.
                    if (response.body().getResponse().getStatus_description() != null) {
                        if (response.body().getResponse().getStatus_description().equals("success")) {
                            AppUtil.bookedLoading = true;
                            Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                            closeActivity(false);
                        } else {
                            showErrorAndFinish();
                        }
                    } else {
                        Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showErrorAndFinish();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Submits the service detail body for the quote; unlike the other calls, it sends no mobile
     * token. A 422 is read as validation errors. A 2xx body carrying an error string leaves for
     * the main screen. Otherwise the status description picks the next layout.
     */
    private void sendServiceDetail(RequestBody requestBody) {

        setupLayout("LOADING");
        ApiService sendDetail = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
        sendDetail.sendServiceDetail(quoteId, SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this), requestBody).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                if (response.code() == 401) {

                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.code() == 422) {
                    // The 422 error body is parsed with Gson into the same ResponseBody type. The
                    // first reason of each entry is joined with " , ", so two entries whose first
                    // reasons are A and B give "A , B".
                    com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody apiError = new Gson().fromJson(response.errorBody().charStream(), com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody.class);
                    // Starts empty, so with a null body or no reasons the toast text is empty.
                    String[] errMsg = {""};
                    if (apiError != null) {
                        List<Reasons> reasons = apiError.getResponse().getData().errors;
                        if (reasons != null) {
                            if (reasons.size() != 0) {
                                for (int i = 0; i < reasons.size(); i++) {
                                    // The separator is skipped at the last index. For three
                                    // entries it is added after entries 0 and 1 only.
                                    errMsg[0] += reasons.get(i).reason.get(0) + (i >= reasons.size() - 1 ? "" : " , ");
                                }
                            }
                        }
                    }
                    // The loading layout is hidden before finish, so nothing stays visible while
                    // the screen closes.
                    layoutLoading.setVisibility(View.GONE);
                    Toast.makeText(MainApplication.getAppContext(), errMsg[0], Toast.LENGTH_LONG).show();
                    finish();
                } else if (response.isSuccessful()) {

                    // A 2xx body can still carry an error string. That case shows the string and
                    // leaves for the main screen, just as a 401 does.
                    if (response.body().getError() == null) {
                        dataInvoice = response.body().getResponse();

                        if (dataInvoice.getStatus_description().equals("success")) {
                            AppUtil.bookedLoading = true;
                            // Prepaid invoices use the SUCCESS layout in TRX mode. Non-prepaid
                            // invoices use the separate non-prepaid layout.
                            if (dataInvoice.getData().getInvoice_express().is_prepaid()) {
                                setupSuccessScreen(dataInvoice.getData().getInvoice_express(), "TRX");
                            } else {
                                setupSuccessNonPrepaidScreen(dataInvoice.getData().getInvoice_express());
                            }
                        } else if (dataInvoice.getStatus_description().equals("underpayment")) {
                            // Underpayment also sets bookedLoading before the resend layout is
                            // filled.
                            AppUtil.bookedLoading = true;
                            setupResendScreen(dataInvoice);
                        } else {
                            if (response.body().getResponse().getStatus_description().equals("double_payment")) {
                                AppUtil.bookedLoading = true;
                                Toast.makeText(ResendInvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                showErrorAndFinish();
                            }
                        }
                    } else {
                        Toast.makeText(ResendInvoiceActivity.this, response.body().getError(), Toast.LENGTH_LONG).show();
                        startMainScreenActivity();
                        finishAffinity();
                    }
                } else {
                    showErrorAndFinish();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Fetches the invoice detail. Unlike the other handlers, it checks the numeric status 200
     * instead of status_description. It has package access and is called from both success
     * layouts' invoice buttons.
     */
    void getInvoice(int quoteId) {

        setupLayout("LOADING");

        ApiService invoiceService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ResendInvoiceActivity.this));
        invoiceService.getInvoiceDetail(quoteId, SharedPreferenceUtil.getMobileToken(ResendInvoiceActivity.this), SharedPreferenceUtil.getOneSignalUserId(ResendInvoiceActivity.this)).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, retrofit2.Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {

                if (response.code() == 401) {

                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(MainApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.isSuccessful()) {

                    if (response.body().getResponse().getStatus() == 200) {

                        // Kept in the field and used right away to fill the invoice layout.
                        invoice = response.body().getResponse().getData().getInvoice_express();
                        setupInvoiceScreen(invoice);
                    } else {
                        showErrorAndFinish();
                    }
                } else {
                    showErrorAndFinish();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                Toast.makeText(ResendInvoiceActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Shows the layout whose key matches and hides the other four. The keys are "INVOICE",
     * "LOADING", "RESEND", "SUCCESS" and "NON PREPAID SUCCESS", compared exactly. An unknown key
     * hides all five.
     */
    private void setupLayout(String layout) {

        layoutInvoice.setVisibility((layout.equals("INVOICE") ? View.VISIBLE : View.GONE));
        layoutLoading.setVisibility((layout.equals("LOADING") ? View.VISIBLE : View.GONE));
        layoutResend.setVisibility((layout.equals("RESEND") ? View.VISIBLE : View.GONE));
        layoutSuccess.setVisibility((layout.equals("SUCCESS") ? View.VISIBLE : View.GONE));
        layoutSuccessNonPrepaid.setVisibility((layout.equals("NON PREPAID SUCCESS") ? View.VISIBLE : View.GONE));
    }

    /**
     * jenis selects the mode. "TRX" shows only the final bill. "RETRY" and "CASH" add the grand
     * total, paid amount and underpayment rows. Any other value leaves those rows as they were.
     */
    private void setupSuccessScreen(InvoiceExpress data, String jenis) {

        setupLayout("SUCCESS");
        // The headline amount is balance_received, not the grand total.
        tvSuccessPriceToPay.setText(StringFormatter.intToRupiah(data.getBalance_received()));
        tvSuccessInvoiceNo.setText(data.getId());
        tvSuccessInvoiceDate.setText(data.getDate());
        tvSuccessTotalPrice.setText(StringFormatter.intToRupiah(data.getTotal_price()));
        String discount = StringFormatter.intToRupiah(data.getDiscount());
        // The minus sign is added to the already formatted amount, so a zero discount still shows
        // with a minus.
        tvSuccessDiscount.setText("-" + discount);
        String cashback = data.cashback;
        // Null and empty promo codes both give the plain "Rewards" label. Otherwise the code is
        // added in parentheses, so code ABC gives "Rewards (ABC)".
        if(data.promo_code != null){
            if(data.promo_code.isEmpty()){
                txtRewardSuccess.setText("Rewards");
            }else{
                txtRewardSuccess.setText("Rewards (" + data.promo_code + ")");
            }
        }else{
            txtRewardSuccess.setText("Rewards");
        }
        // Cashback is a String, so it goes through convertToRupiah rather than intToRupiah.
        txtCashbackSuccess.setText("-" + StringFormatter.convertToRupiah(cashback));

        // The fee note shows only when the percentage is non-null and not "0" and the deduction
        // type is non-null and not "none". Type "charge_by_final_amount" uses the plain fee
        // string; any other type uses the point string with "poin". A percentage of "5" is
        // inserted as "5%".
        if(data.getService_fee_percentage() != null && !data.getService_fee_percentage().equalsIgnoreCase("0")){
            if(data.getPost_deducted_type() != null && !data.getPost_deducted_type().equalsIgnoreCase("none")){
                if(data.getPost_deducted_type() != null && data.getPost_deducted_type().equalsIgnoreCase("charge_by_final_amount")){

                    txtChargeSuccess.setVisibility(View.VISIBLE);
                    txtChargeSuccess.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee),
                            data.getService_fee_percentage()+"%")));
                }else {

                    txtChargeSuccess.setVisibility(View.VISIBLE);
                    txtChargeSuccess.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee_point),
                            "poin",data.getService_fee_percentage()+"%")));
                }
            }else{
                txtChargeSuccess.setVisibility(View.GONE);
            }
        }else {
            txtChargeSuccess.setVisibility(View.GONE);
        }

        // Payments are scanned in order, and each "ovo" or "linkaja" entry overrides the one
        // before it, so the last such entry decides which image shows. Other methods change
        // nothing.
        if (data.getPayments() != null) {
            if (data.getPayments().length > 0) {
                for (int i = 0; i < data.getPayments().length; i++) {
                    if (data.getPayments()[i].getPayment_method().equalsIgnoreCase("ovo")) {
                        imgOvoPaid.setVisibility(View.VISIBLE);
                        imgLinkAjaPaid.setVisibility(View.GONE);
                    } else if (data.getPayments()[i].getPayment_method().equalsIgnoreCase("linkaja")) {
                        imgOvoPaid.setVisibility(View.GONE);
                        imgLinkAjaPaid.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // TRX relabels the paid row as the final bill and fills it with the grand total.
        if (jenis.equals("TRX")) {
            rowSuccessGrandTotal.setVisibility(View.GONE);
            tvSuccessPaidLabel.setText("Total Tagihan Akhir");
            tvSuccessPaid.setText(StringFormatter.intToRupiah(data.getGrand_total()));
            rowSuccessUnderpayment.setVisibility(View.GONE);
        } else if (jenis.equals("RETRY")) {
            rowSuccessGrandTotal.setVisibility(View.VISIBLE);
            tvSuccessGrandTotal.setText(StringFormatter.intToRupiah(data.getGrand_total()));
            tvSuccessPaid.setText(StringFormatter.intToRupiah(data.getCustomer_paid()));
            tvSuccessUnderpayment.setText(StringFormatter.intToRupiah(data.getUnderpayment()));
            imgSuccessCash.setVisibility(View.GONE);

            if (data.getPayments() != null) {
                if (data.getPayments().length > 0) {
                    for (int i = 0; i < data.getPayments().length; i++) {
                        if (data.getPayments()[i].getPayment_method().equalsIgnoreCase("ovo")) {
                            imgSuccessOvo.setVisibility(View.VISIBLE);
                            imgLinkAjaUnderpayment.setVisibility(View.GONE);
                        } else if (data.getPayments()[i].getPayment_method().equalsIgnoreCase("linkaja")) {
                            imgSuccessOvo.setVisibility(View.GONE);
                            imgLinkAjaUnderpayment.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            rowSuccessUnderpayment.setVisibility(View.VISIBLE);
        } else if (jenis.equals("CASH")) {
            rowSuccessGrandTotal.setVisibility(View.VISIBLE);
            tvSuccessGrandTotal.setText(StringFormatter.intToRupiah(data.getGrand_total()));
            tvSuccessPaid.setText(StringFormatter.intToRupiah(data.getCustomer_paid()));
            tvSuccessUnderpayment.setText(StringFormatter.intToRupiah(data.getUnderpayment()));
            rowSuccessUnderpayment.setVisibility(View.VISIBLE);
            imgSuccessCash.setVisibility(View.VISIBLE);
            imgLinkAjaUnderpayment.setVisibility(View.GONE);
            imgSuccessOvo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the resend layout from an underpayment response, binds the cash button to that
     * underpayment, and shows the server message as a toast.
     */
    private void setupResendScreen(Response data) {

        setupLayout("RESEND");
        // The headline is the underpayment amount. The breakdown below uses total_bill rather than
        // total_price.
        tvPriceToPay.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getUnderpayment()));
        String forPrice = "Untuk kekurangan pembayaran " + data.getData().getInvoice_express().getCategory_name();
        tvForPriceCategory.setText(forPrice);
        tvInvoiceNo.setText(data.getData().getInvoice_express().getId());
        tvInvoiceDate.setText(data.getData().getInvoice_express().getDate());

        if (data.getData().getInvoice_express().getPayments() != null) {
            if (data.getData().getInvoice_express().getPayments().length > 0) {
                for(int i = 0; i < data.getData().getInvoice_express().getPayments().length; i++) {
                    // The last "ovo" or "linkaja" payment decides both the image and the
                    // exceed-notice text.
                    if (data.getData().getInvoice_express().getPayments()[i].getPayment_method().equalsIgnoreCase("ovo")) {

                        imgOvo.setVisibility(View.VISIBLE);
                        imgLinkAja.setVisibility(View.GONE);
                        txtExceedPayment.setText(getString(R.string.price_exeeded));
                    } else if (data.getData().getInvoice_express().getPayments()[i].getPayment_method().equalsIgnoreCase("linkaja")) {

                        imgOvo.setVisibility(View.GONE);
                        imgLinkAja.setVisibility(View.VISIBLE);
                        txtExceedPayment.setText(getString(R.string.price_exeeded_link_aja));
                    }
                }
            }
        }

        tvTotalPrice.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getTotal_bill()));
        String discount = StringFormatter.intToRupiah(data.getData().getInvoice_express().getDiscount());
        tvDiscount.setText("-" + discount);

        String cashback = data.getData().getInvoice_express().cashback;
        if(data.getData().getInvoice_express().promo_code != null){
            if(data.getData().getInvoice_express().promo_code.isEmpty()){
                txtRewardResend.setText("Rewards");
            }else{
                txtRewardResend.setText("Rewards (" + data.getData().getInvoice_express().promo_code + ")");
            }
        }else{
            txtRewardResend.setText("Rewards");
        }
        txtCashbackResend.setText("-" + StringFormatter.convertToRupiah(cashback));

        tvGrandTotal.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getGrand_total()));
        tvTotalPaid.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getCustomer_paid()));
        // The underpayment row shows the amount with a minus prefix, while the headline shows it
        // without one.
        String under = "-" + StringFormatter.intToRupiah(data.getData().getInvoice_express().getUnderpayment());
        tvUnderpayment.setText(under);

        // The notice hides only when the exceed flag is false and the grand total is at most
        // 400000. A total of 400000 hides it, 400001 shows it, and a true flag shows it at any
        // total.
        if (!data.getData().getInvoice_express().is_total_price_exceed_payment() && data.getData().getInvoice_express().getGrand_total() <= 400000) {
            txtExceedPayment.setVisibility(View.GONE);
        } else {
            txtExceedPayment.setVisibility(View.VISIBLE);
        }

        // The listener captures this response, so a later setup replaces it with the new amount.
        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWithCash(data.getData().getInvoice_express().getUnderpayment());
            }
        });
        Toast.makeText(this, data.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the same fields as setupResendScreen, without the reward and cashback labels and
     * without the toast. Used on the pending path from onCreate.
     */
    private void setupPendingPayment(Response data) {

        setupLayout("RESEND");
        tvPriceToPay.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getUnderpayment()));
        String forPrice = "Untuk kekurangan pembayaran " + data.getData().getInvoice_express().getCategory_name();
        tvForPriceCategory.setText(forPrice);
        tvInvoiceNo.setText(data.getData().getInvoice_express().getId());
        tvInvoiceDate.setText(data.getData().getInvoice_express().getDate());
        tvTotalPrice.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getTotal_bill()));
        // Here the minus is built into the string before it is set, which gives the same text as
        // in setupResendScreen.
        String discount = "-" + StringFormatter.intToRupiah(data.getData().getInvoice_express().getDiscount());
        tvDiscount.setText(discount);
        tvGrandTotal.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getGrand_total()));
        tvTotalPaid.setText(StringFormatter.intToRupiah(data.getData().getInvoice_express().getCustomer_paid()));
        String under = "-" + StringFormatter.intToRupiah(data.getData().getInvoice_express().getUnderpayment());
        tvUnderpayment.setText(under);

        if (data.getData().getInvoice_express().getPayments() != null) {
            if (data.getData().getInvoice_express().getPayments().length > 0) {

                for(int i = 0; i < data.getData().getInvoice_express().getPayments().length; i++) {

                    if (data.getData().getInvoice_express().getPayments()[i].getPayment_method().equalsIgnoreCase("ovo")) {

                        imgOvo.setVisibility(View.VISIBLE);
                        imgLinkAja.setVisibility(View.GONE);
                        txtExceedPayment.setText(getString(R.string.price_exeeded));
                    } else if (data.getData().getInvoice_express().getPayments()[i].getPayment_method().equalsIgnoreCase("linkaja")) {

                        imgOvo.setVisibility(View.GONE);
                        imgLinkAja.setVisibility(View.VISIBLE);
                        txtExceedPayment.setText(getString(R.string.price_exeeded_link_aja));
                    }
                }
            }
        }

        // Same visibility rule for the exceed notice as in setupResendScreen.
        if (!data.getData().getInvoice_express().is_total_price_exceed_payment() && data.getData().getInvoice_express().getGrand_total() <= 400000) {
            txtExceedPayment.setVisibility(View.GONE);
        } else {
            txtExceedPayment.setVisibility(View.VISIBLE);
        }

        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWithCash(data.getData().getInvoice_express().getUnderpayment());
            }
        });
    }

    /**
     * A cash payment shows the cash half with the full breakdown and the final bill. Any other
     * method shows the non-cash half with only the total price.
     */
    private void setupSuccessNonPrepaidScreen(final InvoiceExpress data) {

        setupLayout("NON PREPAID SUCCESS");

        // Same fee-note rules as on the success layout, applied to the non-prepaid note.
        if(data.getService_fee_percentage() != null && !data.getService_fee_percentage().equalsIgnoreCase("0")){
            if(data.getPost_deducted_type() != null && !data.getPost_deducted_type().equalsIgnoreCase("none")){
                if(data.getPost_deducted_type() != null && data.getPost_deducted_type().equalsIgnoreCase("charge_by_final_amount")){

                    txtChargeNonPrepaid.setVisibility(View.VISIBLE);
                    txtChargeNonPrepaid.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee),
                            data.getService_fee_percentage()+"%")));
                }else {

                    txtChargeNonPrepaid.setVisibility(View.VISIBLE);
                    txtChargeNonPrepaid.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee_point),
                            "poin",data.getService_fee_percentage()+"%")));
                }
            }else{
                txtChargeNonPrepaid.setVisibility(View.GONE);
            }
        }else {
            txtChargeNonPrepaid.setVisibility(View.GONE);
        }

        // The payment method is compared ignoring case. A null method would reach equalsIgnoreCase
        // as the receiver.
        if(data.getPayment_method().equalsIgnoreCase("cash")){

            layoutNonPrepCash.setVisibility(View.VISIBLE);
            layoutNonPrepnonCash.setVisibility(View.GONE);

            txtTotalInvoice.setVisibility(View.VISIBLE);
            txtTotalInvoice.setText(StringFormatter.intToRupiah(data.getGrand_total()));
            txtHeaderTitleNonpre.setText(""+getString(R.string.send_invoice_success));
            txtHeaderDescNonpre.setText(""+getString(R.string.customer_invoice));

            txtInvoiceId.setText(""+data.getId());
            // The date goes through DateTimeUtil.getIndonesiaMonth here, while the success and
            // resend layouts show the raw date.
            txtInvoiceDate.setText(""+DateTimeUtil.getIndonesiaMonth(data.getDate()));
            txtPriceNonPrepaid.setText(StringFormatter.intToRupiah(data.getTotal_price()));
            txtPromoDiscount.setText("-"+StringFormatter.intToRupiah(data.getDiscount()));

            String cashback = data.cashback;
            if(data.promo_code != null){
                if(data.promo_code.isEmpty()){
                    txtRewardNonPrepaid.setText("Rewards");
                }else{
                    txtRewardNonPrepaid.setText("Rewards (" + data.promo_code + ")");
                }
            }else{
                txtRewardNonPrepaid.setText("Rewards");
            }
            txtCashbackNonPrepaid.setText("-" + StringFormatter.convertToRupiah(cashback));

            txtTagihanAkhir.setText(StringFormatter.intToRupiah(data.getGrand_total()));

            // With airySts the billing text replaces the cash image.
            if (airySts == true) {

                txtBillingNonprepaid.setVisibility(View.VISIBLE);
                imgCashNonPrepaid.setVisibility(View.GONE);
            }else{
                txtBillingNonprepaid.setVisibility(View.GONE);
                imgCashNonPrepaid.setVisibility(View.VISIBLE);
            }
        }else{

            layoutNonPrepCash.setVisibility(View.GONE);
            layoutNonPrepnonCash.setVisibility(View.VISIBLE);

            txtHeaderTitleNonpre.setText(""+getString(R.string.transaction_success));
            txtHeaderDescNonpre.setText(""+getString(R.string.job_paid));

            // The final-bill text is hidden on the non-cash half, which shows only the total
            // price.
            txtTotalInvoice.setVisibility(View.GONE);
            tvPriceSuccessNonPrepaid.setText(StringFormatter.intToRupiah(data.getTotal_price()));
        }
    }

    /**
     * Fills the invoice layout: header, totals, fee note and per-method payment sums. It then
     * builds the service list for the RecyclerView.
     */
    private void setupInvoiceScreen(InvoiceExpress invoice) {

        setupLayout("INVOICE");

        tvInvoiceId.setText(invoice.getId());
        // The date is shown in the Indonesian month form, as on the non-prepaid layout.
        tvInvoiceDates.setText("" + DateTimeUtil.getIndonesiaMonth(invoice.getDate()));


        // Same billing-text switch as on the non-prepaid cash layout.
        if(airySts == true){

            txtBillingInvoice.setVisibility(View.VISIBLE);
            imgCashInvoice.setVisibility(View.GONE);
        }else{

            txtBillingInvoice.setVisibility(View.GONE);
            imgCashInvoice.setVisibility(View.VISIBLE);
        }
        tvInvoiceTotalPrice.setText(StringFormatter.intToRupiah(invoice.getTotal_price()));
        // The raw discount number is joined to the minus before formatting with convertToRupiah,
        // so a discount of 5000 becomes "-5000" first. The other layouts format first and add the
        // minus after.
        String value = "-" + invoice.getDiscount();
        tvPromo.setText(StringFormatter.convertToRupiah(value));
        tvGrandTotals.setText(StringFormatter.intToRupiah(invoice.getGrand_total()));

        String cashback = invoice.cashback;
        if(invoice.promo_code != null){
            if(invoice.promo_code.isEmpty()){
                txtReward.setText("Rewards");
            }else{
                txtReward.setText("Rewards (" + invoice.promo_code + ")");
            }
        }else{
            txtReward.setText("Rewards");
        }
        txtCashback.setText("-" + StringFormatter.convertToRupiah(cashback));

        if(invoice.getService_fee_percentage() != null && !invoice.getService_fee_percentage().equalsIgnoreCase("0")){
            if(invoice.getPost_deducted_type() != null && !invoice.getPost_deducted_type().equalsIgnoreCase("none")){
                if(invoice.getPost_deducted_type() != null && invoice.getPost_deducted_type().equalsIgnoreCase("charge_by_final_amount")){

                    txtChargeInvoice.setVisibility(View.VISIBLE);
                    txtChargeInvoice.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee),
                            invoice.getService_fee_percentage()+"%")));
                }else {

                    txtChargeInvoice.setVisibility(View.VISIBLE);
                    txtChargeInvoice.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee_point),
                            "poin",invoice.getService_fee_percentage()+"%")));
                }
            }else{
                txtChargeInvoice.setVisibility(View.GONE);
            }
        }else {
            txtChargeInvoice.setVisibility(View.GONE);
        }

        // Amounts are summed per method, and the text is rewritten after each addition so it ends
        // at the total. Two cash payments of 10000 and 5000 leave tvCash at the formatted 15000.
        if (invoice.getPayments() != null) {
            if (invoice.getPayments().length > 0) {

                int totalCash = 0;
                int totalOvo = 0;
                int totalLinkAja = 0;
                int totalPaymentOther = 0;
                for (int i = 0; i < invoice.getPayments().length; i++) {

                    // "cash" and "ovo" must match exactly, while "linkaja" ignores case. A method
                    // such as "Cash" therefore falls into the shared other row.
                    if (invoice.getPayments()[i].getPayment_method().equals("cash")) {
                        layoutCash.setVisibility(View.VISIBLE);
                        totalCash = totalCash + invoice.getPayments()[i].getAmount();
                        tvCash.setText(StringFormatter.intToRupiah(totalCash));
                    } else if (invoice.getPayments()[i].getPayment_method().equalsIgnoreCase("linkaja")) {
                        layoutLinkAja.setVisibility(View.VISIBLE);
                        totalLinkAja = totalLinkAja + invoice.getPayments()[i].getAmount();
                        tvLinkAja.setText(StringFormatter.intToRupiah(totalLinkAja));
                    } else if (invoice.getPayments()[i].getPayment_method().equals("ovo")) {
                        layoutOvo.setVisibility(View.VISIBLE);
                        totalOvo = totalOvo + invoice.getPayments()[i].getAmount();
                        tvOvo.setText(StringFormatter.intToRupiah(totalOvo));
                    } else {
                        // All other methods share one row. Its amount is their sum, and its label
                        // is the last such method's name.
                        layoutPayment.setVisibility(View.VISIBLE);
                        totalPaymentOther = totalPaymentOther + invoice.getPayments()[i].getAmount();
                        tvPaymentOther.setText(invoice.getPayments()[i].getPayment_method());
                        tvPaymentOtherAmount.setText(StringFormatter.intToRupiah(totalPaymentOther));
                    }
                }
            }
        } else {
            // With no payments array, the whole grand total shows as cash. An empty array takes
            // the branch above instead and shows no row.
            layoutOvo.setVisibility(View.GONE);
            layoutLinkAja.setVisibility(View.GONE);
            layoutCash.setVisibility(View.VISIBLE);
            tvCash.setText(StringFormatter.intToRupiah(invoice.getGrand_total()));
        }

        // Prices arrive as strings. They are parsed as double and truncated to int, so "15000.75"
        // becomes 15000.
        int serviceLength = invoice.getLine_item_services().length;
        for (int i = 0; i < serviceLength; i++) {

            ServiceList service = new ServiceList();
            service.setName(invoice.getLine_item_services()[i].getName());
            service.setPrice((int) (Double.parseDouble(invoice.getLine_item_services()[i].getPrice())));
            service.setQuantity(invoice.getLine_item_services()[i].getQuantity());

            // The state decides which group the item joins and so where it is listed: above the
            // Sub Total row for "normal", below it for the rest.
            if(invoice.getLine_item_services()[i].getState().equals("disable_min_price")) {
                listOfCancelService.add(service);
            } else if (invoice.getLine_item_services()[i].getState().equals("normal")){
                listOfDoneService.add(service);
            } else {
                excludeServiceList.add(service);
            }
        }

        // Manual items are always counted as done, whatever their state.
        int manualSize = invoice.getLine_item_manuals().length;
        for(int i = 0; i < manualSize; i++) {
            ServiceList service = new ServiceList();
            service.setName(invoice.getLine_item_manuals()[i].getName());
            service.setPrice((int) (Double.parseDouble(invoice.getLine_item_manuals()[i].getPrice())));
            service.setQuantity(invoice.getLine_item_manuals()[i].getQuantity());

            listOfDoneService.add(service);
        }

        // The subtotal sums price times quantity of the done items, so 2×10000 plus 1×5000 gives
        // 25000. Cancelled and excluded items are left out.
        int total = 0;
        for ( int y = 0; y < listOfDoneService.size(); y++) {
            total += listOfDoneService.get(y).getPrice() * listOfDoneService.get(y).getQuantity();
        }

        // A positive total below the minimum is raised to it, so 25000 with a minimum of 50000
        // becomes 50000. A total of zero or less becomes 0 and is not raised. The minimum is
        // truncated to int for this check.
        int minimumPrice = (int) invoice.getMinimum_price();
        if (total > 0) {
            if (total < minimumPrice)
                total = minimumPrice;
        } else {
            total = 0;
        }

        // The quantity is 1, so price times quantity for this row equals the subtotal.
        ServiceList subTotal = new ServiceList();
        subTotal.setName("Sub Total");
        subTotal.setQuantity(1);
        subTotal.setPrice(total);

        // The description formats the untruncated minimum with formatRupiah, while the comparison
        // above used the int cast.
        String s = "Min. Transaksi " + formatRupiah(invoice.getMinimum_price());
        subTotal.setSubTotalDesc(s);

        //dimasukkan jasa yang dikerjakan terlebih duhulu
        list.addAll(listOfDoneService);

        //setelah selesai maka akan ditampilkan sub total harga
        list.add(subTotal);

        //Jasa yang dibatalkan akan ditampilkan dibawah sub total
        list.addAll(listOfCancelService);

        // Excluded items go last, after the cancelled ones.
        list.addAll(excludeServiceList);

        // The adapter gets the combined list and a vertical linear layout, so items are shown top
        // to bottom in list order.
        ConfirmationServiceAdapter confirmationServiceAdapter = new ConfirmationServiceAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvInvoice.setLayoutManager(mLayoutManager);
        rvInvoice.setAdapter(confirmationServiceAdapter);
    }

    /**
     * Formats the value as currency for the "in" / "ID" locale, Java's legacy code for Indonesian.
     * The symbol and separators come from the platform's locale data.
     */
    String formatRupiah(double value) {
        return NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(value);
    }
}
