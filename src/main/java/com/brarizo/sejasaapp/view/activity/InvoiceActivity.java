/*
 * Shows the invoice for one quote. onCreate binds the views, hides every payment row, reads the
 * quote id and an optional billing flag from the intent, and then calls getInvoice. The Retrofit
 * callback of getInvoice fills the header, the totals, the reward and cashback text, an optional
 * service-fee note and one row per payment method. It then builds the line-item list for the
 * RecyclerView: items are sorted into three lists by state, and a computed Sub Total row is placed
 * after the normal items. A 401 reply or a "wrong_password" status sends the user to the main
 * screen and closes the task.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ConfirmationServiceAdapter;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.InvoiceExpress;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceActivity extends BaseActivity {
    /**
     * Rows handed to the adapter, in this order: normal items, the Sub Total row, disabled items,
     * then excluded items. Neither this list nor the three buckets is ever cleared, so each
     * successful fetch appends its rows again.
     */
    List<ServiceList> list;
    private int quoteId;
    /**
     * When true, the cash row shows the billing text in place of the cash icon. It is set from the
     * intent before getInvoice runs.
     */
    private boolean airySts = false;

    private TextView tvInvoiceId, tvInvoiceDate, tvInvoiceTotalPrice, tvPromo, tvGrandTotal, tvOvo,
            tvLinkAja, tvPaymentOther, tvPaymentOtherAmount, tvCash, txtBilling;
    private Button btnComplete;
    private RecyclerView rvInvoice;
    private LinearLayout layoutLinkAja, layoutOvo, layoutCash, layoutPayment;
    private ImageView imgCash, imgOvo;
    /**
     * Buckets for line items sorted by their state string. Only normalServiceList counts toward
     * the Sub Total.
     */
    private List<ServiceList> disableServiceList, normalServiceList, excludeServiceList;
    /**
     * ButterKnife assigns these fields through the generated binding class, so they cannot be
     * private.
     */
    @BindView(R.id.txt_cashback)
    TextView txtCashback;
    @BindView(R.id.txt_reward_code)
    TextView txtRewardCode;

    @BindView(R.id.txt_charge_amount_view_invoice)
    TextView txtChargeInvoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked only on Android versions below O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_invoice);
        // ButterKnife.bind must follow setContentView so that the annotated views already exist.
        ButterKnife.bind(this);
        addDevice();

        // The lists are created before getInvoice because its callback appends to them.
        list = new LinkedList<>();
        disableServiceList = new LinkedList<>();
        normalServiceList = new LinkedList<>();
        excludeServiceList = new LinkedList<>();
        tvInvoiceId = findViewById(R.id.invoice_tv_id);
        tvInvoiceDate = findViewById(R.id.invoice_tv_date);
        tvInvoiceTotalPrice = findViewById(R.id.invoice_tv_total_price);
        rvInvoice = findViewById(R.id.invoice_rv_service);
        tvPromo = findViewById(R.id.invoice_tv_promo);
        tvGrandTotal = findViewById(R.id.invoice_tv_grand_total);
        tvOvo = findViewById(R.id.invoice_tv_ovo);
        tvLinkAja = findViewById(R.id.tv_invoice_linkaja);
        tvPaymentOther = findViewById(R.id.invoice_tv_payment_other);
        tvPaymentOtherAmount = findViewById(R.id.invoice_tv_payment_other_amount);
        tvCash = findViewById(R.id.invoice_tv_cash);
        txtBilling = findViewById(R.id.txt_billing);
        layoutLinkAja = findViewById(R.id.layout_invoice_linkaja);
        // Each payment row starts hidden, and the callback reveals only the rows for methods that
        // actually appear in the reply.
        layoutLinkAja.setVisibility(View.GONE);
        layoutOvo = findViewById(R.id.layout_invoice_ovo);
        layoutOvo.setVisibility(View.GONE);
        layoutCash = findViewById(R.id.layout_invoice_cash);
        layoutCash.setVisibility(View.GONE);
        imgCash = findViewById(R.id.img_cash);
        layoutPayment = findViewById(R.id.layout_invoice_payment);
        layoutPayment.setVisibility(View.GONE);
        btnComplete = findViewById(R.id.invoice_btn_complete);

        btnComplete.setOnClickListener(view -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // Falls back to 0 when the extra is missing, and that value is still sent in the request.
        quoteId = getIntent().getIntExtra("quote_id", 0);
        // AIRY
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("airySts")) {
                airySts = getIntent().getBooleanExtra("airySts", false);
            }
        }

        // This call must come after the flag is read, because the response callback decides the
        // cash row layout from airySts.
        getInvoice(quoteId);
    }

    /**
     * Fetches the invoice for quoteId with the stored mobile token and OneSignal user id, then
     * fills the views. The progress dialog is dismissed once any non-401 response arrives and on
     * network failure.
     */
    void getInvoice(int quoteId) {
        showProgressDialog();
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getInvoiceDetail(
                quoteId,
                SharedPreferenceUtil.getMobileToken(this),
                SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // HTTP 401: the server's "message" field is parsed from the JSON error
                        // body and shown. If reading or parsing fails, the exception text is shown
                        // instead. finishAffinity then closes this activity together with the ones
                        // below it in the task.
                        if (response.code() == 401) {
                            startMainScreenActivity();
                            try {
                                String jsonObject = new JSONObject(response.errorBody().string()).getString("message");
                                Toast.makeText(MainApplication.getAppContext(), jsonObject, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        } else {
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                // A non-null error field marks an application-level failure even
                                // on an HTTP 2xx reply. It is shown only when the status is also
                                // non-null.
                                if (response.body().getError() != null) {
                                    if (response.body().getStatus() != null) {
                                        // A "wrong_password" status, matched case-insensitively,
                                        // is handled like a 401: go to the main screen and close
                                        // the task.
                                        if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                                            startMainScreenActivity();
                                            finishAffinity();
                                            Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    // This status is a code inside the body, separate from the
                                    // HTTP status. 200 fills the screen, 404 shows the message and
                                    // closes the activity, and any other value leaves the views
                                    // unfilled.
                                    Log.d("status", String.valueOf(response.body().getResponse().getStatus()));

                                    if (response.body().getResponse().getStatus() == 200) {
                                        InvoiceExpress invoiceExpress = response.body().getResponse().getData().getInvoice_express();
                                        tvInvoiceId.setText(invoiceExpress.getId());
                                        tvInvoiceDate.setText("" + DateTimeUtil.getIndonesiaMonth(invoiceExpress.getDate()));

                                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
                                        tvInvoiceTotalPrice.setText(StringFormatter.intToRupiah(invoiceExpress.getTotal_price()));

                                        // The minus sign is added to the raw discount before
                                        // conversion, so a discount of "5000" goes in as "-5000".
                                        // The cashback below gets its sign after conversion
                                        // instead.
                                        String discount = "-" + invoiceExpress.getDiscount();
                                        String cashback = invoiceExpress.cashback;

                                        // A null or empty promo code gives plain "Rewards". A code
                                        // such as ABC gives "Rewards (ABC)".
                                        if (invoiceExpress.promo_code != null) {
                                            if (invoiceExpress.promo_code.isEmpty()) {
                                                txtRewardCode.setText("Rewards");
                                            } else {
                                                txtRewardCode.setText("Rewards (" + invoiceExpress.promo_code + ")");
                                            }
                                        } else {
                                            txtRewardCode.setText("Rewards");
                                        }

                                        txtCashback.setText("-" + StringFormatter.convertToRupiah(cashback));
                                        tvPromo.setText(StringFormatter.convertToRupiah(discount));
                                        tvGrandTotal.setText(StringFormatter.intToRupiah(invoiceExpress.getGrand_total()));

                                        // The fee note appears only when the fee percentage is
                                        // non-null and not "0" and the deduction type is non-null
                                        // and not "none". "charge_by_final_amount" uses one
                                        // message; any other type uses the points message with
                                        // "poin". A percentage of "10" is inserted as "10%".
                                        if (invoiceExpress.getService_fee_percentage() != null && !invoiceExpress.getService_fee_percentage().equalsIgnoreCase("0")
                                                && invoiceExpress.getPost_deducted_type() != null && !invoiceExpress.getPost_deducted_type().equalsIgnoreCase("none")) {
                                            if (invoiceExpress.getPost_deducted_type() != null && invoiceExpress.getPost_deducted_type().equalsIgnoreCase("charge_by_final_amount")) {
                                                txtChargeInvoice.setVisibility(View.VISIBLE);
                                                txtChargeInvoice.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee), invoiceExpress.getService_fee_percentage() + "%")));
                                            } else {
                                                txtChargeInvoice.setVisibility(View.VISIBLE);
                                                txtChargeInvoice.setText(StringFormatter.fromHtml(String.format(getString(R.string.open_detail_msg_marketing_fee_point), "poin", invoiceExpress.getService_fee_percentage() + "%")));

                                            }
                                        } else {
                                            txtChargeInvoice.setVisibility(View.GONE);
                                        }

                                        // Amounts are summed per method, and each pass rewrites
                                        // the row text, so the final text holds the sum. For
                                        // example, cash payments of 20000 and 5000 leave tvCash
                                        // showing 25000 in rupiah. Method names are matched
                                        // case-sensitively. An empty array leaves every payment
                                        // row hidden.
                                        if (invoiceExpress.getPayments() != null) {
                                            if (invoiceExpress.getPayments().length > 0) {
                                                int amountLinkAja = 0;
                                                int amountOther = 0;
                                                int amountOvo = 0;
                                                int amountCash = 0;
                                                for (int i = 0; i < invoiceExpress.getPayments().length; i++) {
                                                    if (invoiceExpress.getPayments()[i].getPayment_method().equals("cash")) {

                                                        layoutCash.setVisibility(View.VISIBLE);

                                                        // The same cash layout choice as in the
                                                        // null-payments branch below: billing text when
                                                        // airySts is true, the cash icon otherwise.
                                                        if (airySts) {
                                                            txtBilling.setVisibility(View.VISIBLE);
                                                            imgCash.setVisibility(View.GONE);
                                                        } else {
                                                            txtBilling.setVisibility(View.GONE);
                                                            imgCash.setVisibility(View.VISIBLE);
                                                        }

                                                        amountCash = amountCash + invoiceExpress.getPayments()[i].getAmount();
                                                        tvCash.setText(StringFormatter.intToRupiah(amountCash));
                                                    } else if (invoiceExpress.getPayments()[i].getPayment_method().equals("linkaja")) {

                                                        layoutLinkAja.setVisibility(View.VISIBLE);

                                                        amountLinkAja = amountLinkAja + invoiceExpress.getPayments()[i].getAmount();
                                                        tvLinkAja.setText(StringFormatter.intToRupiah(amountLinkAja));
                                                    } else if (invoiceExpress.getPayments()[i].getPayment_method().equals("ovo")) {

                                                        layoutOvo.setVisibility(View.VISIBLE);

                                                        amountOvo = amountOvo + invoiceExpress.getPayments()[i].getAmount();
                                                        tvOvo.setText(StringFormatter.intToRupiah(amountOvo));
                                                    } else {

                                                        // Every unmatched method shares this single row.
                                                        // Their amounts are added together, and the label is
                                                        // overwritten each pass, so it ends up showing the
                                                        // last unmatched method's name.
                                                        layoutPayment.setVisibility(View.VISIBLE);

                                                        amountOther = amountOther + invoiceExpress.getPayments()[i].getAmount();
                                                        tvPaymentOther.setText(invoiceExpress.getPayments()[i].getPayment_method());
                                                        tvPaymentOtherAmount.setText(StringFormatter.intToRupiah(amountOther));
                                                    }
                                                }
                                            }
                                        } else {
                                            // With no payments array at all, the whole grand total
                                            // is shown as a cash payment.
                                            layoutLinkAja.setVisibility(View.GONE);
                                            layoutOvo.setVisibility(View.GONE);
                                            layoutCash.setVisibility(View.VISIBLE);

                                            if (airySts) {
                                                txtBilling.setVisibility(View.VISIBLE);
                                                imgCash.setVisibility(View.GONE);
                                            } else {
                                                txtBilling.setVisibility(View.GONE);
                                                imgCash.setVisibility(View.VISIBLE);
                                            }

                                            tvCash.setText(StringFormatter.intToRupiah(invoiceExpress.getGrand_total()));
                                        }

                                        // State "disable_min_price" goes to the disabled list,
                                        // "normal" goes to the normal list, and any other state
                                        // goes to the excluded list. Prices arrive as strings, are
                                        // parsed as doubles and then truncated, so "15000.75"
                                        // becomes 15000. A non-numeric price makes parseDouble
                                        // throw.
                                        int line_item_services = invoiceExpress.getLine_item_services().length;

                                        for (int i = 0; i < line_item_services; i++) {
                                            ServiceList serviceList = new ServiceList();
                                            serviceList.setName(invoiceExpress.getLine_item_services()[i].getName());
                                            serviceList.setPrice((int) Double.parseDouble(invoiceExpress.getLine_item_services()[i].getPrice()));
                                            serviceList.setQuantity(invoiceExpress.getLine_item_services()[i].getQuantity());

                                            if (invoiceExpress.getLine_item_services()[i].getState().equals("disable_min_price")) {
                                                disableServiceList.add(serviceList);
                                            } else if (invoiceExpress.getLine_item_services()[i].getState().equals("normal")) {
                                                normalServiceList.add(serviceList);
                                            } else {
                                                excludeServiceList.add(serviceList);
                                            }
                                        }

                                        // Manual items always join the normal list, so they always
                                        // count toward the Sub Total.
                                        int line_item_manuals = response.body().getResponse().getData().getInvoice_express().getLine_item_manuals().length;

                                        for (int i = 0; i < line_item_manuals; i++) {
                                            ServiceList serviceList = new ServiceList();
                                            serviceList.setName(response.body().getResponse().getData().getInvoice_express().getLine_item_manuals()[i].getName());
                                            serviceList.setPrice((int) Double.parseDouble(response.body().getResponse().getData().getInvoice_express().getLine_item_manuals()[i].getPrice()));
                                            serviceList.setQuantity(response.body().getResponse().getData().getInvoice_express().getLine_item_manuals()[i].getQuantity());
                                            normalServiceList.add(serviceList);
                                        }

                                        // The Sub Total sums price × quantity over the normal
                                        // items only. For example, prices 10000×2 and 5000×1 give
                                        // 25000.
                                        int sumSubTotal = 0;

                                        for (int i = 0; i < normalServiceList.size(); i++) {
                                            sumSubTotal += (normalServiceList.get(i).getPrice() * normalServiceList.get(i).getQuantity());
                                        }

                                        // The minimum price is truncated to an int for the
                                        // comparison, while the description below formats the
                                        // original double.
                                        int minPrice = (int) invoiceExpress.getMinimum_price();

                                        // A positive subtotal below the minimum is raised to the
                                        // minimum: 30000 against a minimum of 50000 becomes 50000,
                                        // and 60000 stays as it is. A zero subtotal stays zero, so
                                        // the minimum is not applied when there are no normal
                                        // items.
                                        if (sumSubTotal > 0) {
                                            if (sumSubTotal < minPrice) {
                                                sumSubTotal = minPrice;
                                            }
                                        } else {
                                            sumSubTotal = 0;
                                        }

                                        // A synthetic row with quantity 1, so price × quantity
                                        // equals the subtotal. Its description shows the minimum
                                        // transaction amount.
                                        ServiceList serviceList = new ServiceList();
                                        serviceList.setName("Sub Total");
                                        serviceList.setQuantity(1);
                                        serviceList.setPrice(sumSubTotal);
                                        serviceList.setSubTotalDesc("Min. Transaksi " + formatRupiah(invoiceExpress.getMinimum_price()));


                                        // This order fixes what the user sees: items that count
                                        // toward the subtotal, then the Sub Total row, then the
                                        // disabled and excluded items beneath it.
                                        list.addAll(normalServiceList);
                                        list.add(serviceList);
                                        list.addAll(disableServiceList);
                                        list.addAll(excludeServiceList);

                                        // A new adapter and layout manager are attached on each
                                        // successful fetch.
                                        ConfirmationServiceAdapter confirmationServiceAdapter = new ConfirmationServiceAdapter(InvoiceActivity.this, list);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(InvoiceActivity.this, LinearLayoutManager.VERTICAL, false);
                                        rvInvoice.setLayoutManager(layoutManager);
                                        rvInvoice.setAdapter(confirmationServiceAdapter);

                                        // The progress dialog was already dismissed when the reply
                                        // arrived; this second call repeats that step.
                                        dismissProgressDialog();
                                    } else if (response.body().getResponse().getStatus() == 404) {
                                        // The 404 message is shown with the activity as context,
                                        // and then the screen is closed.
                                        Toast.makeText(InvoiceActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                        dismissProgressDialog();
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // A network or conversion failure shows the throwable's message and leaves
                        // the screen unfilled.
                        dismissProgressDialog();
                        Toast.makeText(MainApplication.getAppContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Formats with the currency format of the "in"/"ID" locale. It is used only for the
     * minimum-transaction text, while the other amounts go through StringFormatter.
     */
    String formatRupiah(double number) {
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

        return format.format(number);
    }
}
