/*
 * Shows one booked quotation to the service provider and lets them act on it: getBookedDetails
 * loads the booking from the server, populateViewInfoV2 and loadBasicInfo fill the views, and
 * showDialogs can open a popup once. Buttons wired during that fill lead to completing the job,
 * rejecting an express request, requesting payment, viewing invoices, archiving, reporting and
 * contacting the customer. Between onStart and onStop a Pusher presence channel keyed by the quote
 * id reloads comments when a chat event arrives. Fields such as quoteId, stateSts, retry,
 * isOpenInvoice, airySts and sejasaPay are rewritten on each load and read later by click handlers
 * and onActivityResult, so a detail load must finish before those buttons exist. Most non-tracking
 * server callbacks share a pattern: HTTP 401 returns to the main screen, and a body carrying a
 * status stores suspension info in the saved profile and reopens DashboardActivity.
 */
package com.brarizo.sejasaapp.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.User;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.OpenDetailPersonaAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.FileUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.JobDetails;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.persona.DetailPersona;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.request.rejectexpress.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailbooked.ProDashboardBookedDetail;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.AddToRecycleBinResponse;
import com.brarizo.sejasaapp.model.v2.parcelable.InvoiceListItemParcel;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.CompleteConfirmationDialog;
import com.brarizo.sejasaapp.view.widget.RejectExpressDialog;
import com.brarizo.sejasaapp.view.widget.RoundShapeImageView;
import com.brarizo.sejasaapp.view.widget.TransactionStatusDialog;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for a booked quotation. Fields used here but not declared here, such as quoteId,
 * scrollView, layoutInflater and last_scroll_value, come from BaseQuotationActivity or its
 * ancestors, as do the progress-dialog, comment-loading and job-detail helpers called below.
 */
public class BookedDetailActivity extends BaseQuotationActivity {

    /**
     * Result code sent back to the caller when the user leaves through back or the toolbar home
     * button. getPriceLists also uses it as a request code. The failure paths in getBookedDetails
     * pass the same value as a literal 413, so those literals and this constant must be changed
     * together.
     */
    public static final int REFRESH_PRO_DASHBOARD = 413;
    /**
     * Rebuilt on every call to setPersonaDetailAdapter, which runs at the end of each successful
     * detail load; the previous instance is simply replaced on the RecyclerView.
     */
    private OpenDetailPersonaAdapter adapterPersona;

    /**
     * Background of the invoice-status card. It switches between a yellow drawable (status
     * "Menunggu pembayaran") and a green one (any other status) for express requests.
     */
    @BindView(R.id.layout_bg_status)
    LinearLayout bgStatus;
    /**
     * Archive button. Its listener is registered in onCreate even when the intent extras were
     * incomplete, so the tap handler checks quoteBookedId against -1 before doing anything.
     */
    @BindView(R.id.btn_remove_to_archive)
    ImageView btnRemove;
    @BindView(R.id.btn_report_trans)
    Button btnReportTrans;
    /**
     * Created anew on each mark-complete tap while stateSts is null, carrying a
     * CompleteConfirmListener bound to the booking loaded at that time.
     */
    CompleteConfirmationDialog confirmDialog;
    /**
     * Arrow next to the expandable job-details header; loadBasicInfo swaps it between arrow-up
     * (expanded) and arrow-down (collapsed).
     */
    private ImageView contentExpandableImgView;

    /**
     * Taken from the intent extra, not from the server response. It decides whether calling the
     * customer goes through the server first, whether the reject link can appear, whether the
     * status card is shown and whether message and payment sections are hidden.
     */
    private boolean isExpressRequest;
    /**
     * Set from the optional notification extra. When true, every failed detail load sets result
     * 413 before finishing so the caller can refresh.
     */
    private boolean isFromNotification;
    /**
     * Recomputed from isOpen_invoice after each successful load and cleared when a price-list
     * screen returns SERVICE_COMPLETED. The invoice button reads it at tap time: true opens
     * ServiceDetailActivity through getPriceLists, false opens InvoiceActivity through getInvoice.
     */
    private boolean isOpenInvoice;
    private boolean isShowPartnerModal;
    @BindView(R.id.img_status)
    ImageView imgStatusInv;
    /**
     * Found in onCreate only when all required extras are present; otherwise it stays null.
     */
    Button invoice;
    @BindView(R.id.layout_tunai)
    LinearLayout layoutCash;
    @BindView(R.id.layout_address_details)
    LinearLayout layoutDetailAddress;
    @BindView(R.id.layout_persona_details)
    LinearLayout layoutDetailPersona;

    private LinearLayoutManager layoutManager;
    /**
     * Assigned in populateViewInfoV2, so onActivityResult, executeMarkComplete and getPriceLists,
     * which touch this button, rely on a detail load having succeeded first.
     */
    private Button markAsCompleteBtn;
    /**
     * Opens the invoice list through getQuoteInvoice; hidden for express requests and after a
     * cancelled payment request.
     */
    private Button paymentDetailBtn;
    /**
     * Opens PaymentRequestActivity; enabled only when the server reports
     * able_to_request_for_payment.
     */
    private Button paymentRequestBtn;

    /**
     * The booking from the most recent successful load. loadBasicInfo, setupStatInvoice and the
     * invoice-list intent read this field rather than a parameter, so it must be set before they
     * run.
     */
    public ProDashboardBookedDetail proDashboardBookedDetail;
    /**
     * Created fresh in each onStart and disconnected in onStop, so one client exists per started
     * period of the screen.
     */
    private Pusher pusherChatClient;
    /**
     * Created on each tap of the reject link; executeRejectExpress hides it after a successful
     * rejection while the activity is not finishing.
     */
    private RejectExpressDialog rejectDialog;
    private TextView rejectExpressBtn;
    /**
     * Reject status string from the intent. The reject link is shown only when this equals
     * "rejectable" on an express request that is not completed.
     */
    private String rejectStatus;
    /**
     * False until the first load that sees an unfinished booking, or until getPriceLists runs.
     * While false, an unfinished booking with no status state sends the user to
     * ResendInvoiceActivity; once true, later loads only update the status card, so that redirect
     * happens at most once per screen instance.
     */
    boolean retry;
    @BindView(R.id.rv_persona)
    RecyclerView rvPersona;
    @BindView(R.id.layout_status_inv)
    LinearLayout stsInvoiceLayout;
    private Button transactionStatusButton;
    /**
     * Dismissed after a successful balance request or payment-request cancellation, each of which
     * then reloads the booking.
     */
    private TransactionStatusDialog transactionStatusDialog;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_address_header)
    TextView txtAddressHeader;
    @BindView(R.id.txt_billing)
    TextView txtBilling;
    @BindView(R.id.txt_express_request)
    TextView txtExpressReq;
    @BindView(R.id.txt_partner)
    TextView txtPartner;
    @BindView(R.id.txt_promo_code)
    TextView txtPromoCode;
    @BindView(R.id.txt_status_invoice)
    TextView txtStatInvoice;

    /**
     * Read from the "job_name" extra together with customerName when the success flag extra is
     * present.
     */
    private String jobName;
    /**
     * Request id sent with the quote id to the detail, mark-complete, reject and cancel-payment
     * endpoints.
     */
    int quoteRequestId;
    /**
     * Result codes compared against resultCode in onActivityResult, whatever request started the
     * returning screen. SERVICE_COMPLETED updates the buttons locally and
     * SERVICE_NO_PRICELIST_COMPLETED triggers executeMarkComplete.
     */
    int SERVICE_COMPLETED = 200;
    int SERVICE_NO_PRICELIST_COMPLETED = 300;
    /**
     * Request code for InvoiceListActivity; a RESULT_OK return reloads the booking.
     */
    int INVOICE_STATUS = 400;
    private String TAG = BookedDetailActivity.class.getSimpleName();
    /**
     * Mirrors need_completed from the last load. While true, archiving is refused with an alert
     * and the need-completed card is shown.
     */
    private boolean isNeedCompleted = false;
    /**
     * Empty by default, which means no popup. When the success flag extra supplies a non-empty
     * name, the first successful load opens showDialogs once.
     */
    private String customerName = "";
    /**
     * Last status_state seen. While null, the mark-complete button opens the confirmation dialog.
     * When it is "Menunggu pembayaran" the button reopens ResendInvoiceActivity, and any other
     * non-null value makes the tap do nothing.
     */
    private String stateSts = null;
    /**
     * Set by loadBasicInfo when the partner name matches the one partner compared there. When
     * true, it is forwarded as the "airySts" extra to ResendInvoiceActivity and InvoiceActivity.
     */
    boolean airySts = false;
    /**
     * Requester name from the last load. Both report entry points do nothing while it is null,
     * i.e. before the first successful load.
     */
    private String accountNm = null;
    /**
     * Invoice id and payment-state code from the last load, passed to InvoiceListActivity. code
     * falls back to 0 when payment_states is absent.
     */
    private int invoiceId = 0;
    private int code = 0;
    /**
     * Quote id from the intent kept separately from quoteId, which populateViewInfoV2 overwrites
     * with the server's id. Archiving uses this value; -1 means the extras were missing and
     * archive taps are ignored.
     */
    private int quoteBookedId = -1;
    /**
     * Request code for PaymentRequestActivity. onActivityResult tests it first, so any return from
     * that screen reloads the booking regardless of resultCode.
     */
    private int CREATE_INVOICE_STATUS_CODE = 1010;
    /**
     * True when the payment option equals "melalui sejasapay" ignoring case. It shows the report
     * button for non-express bookings and triggers the report prompt after a successful
     * completion.
     */
    private boolean sejasaPay = false;

    private String promoMessage;
    /**
     * Set after the popup is built so that reloads (resume, chat-driven or after sub-screens) do
     * not open it again.
     */
    private boolean isDialogShown = false;

    /**
     * Binds views, reads the booking ids from the intent and starts the first detail load. The
     * load starts only when all four required extras are present; without them the screen shows
     * its layout with no data and the invoice button is never wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_details);
        // Must run after setContentView so the @BindView fields resolve, and before the listeners
        // below that use btnRemove and btnReportTrans.
        ButterKnife.bind(this);
        setTitle(getString(R.string.title_view_quote));
        addDevice();
        setupToolbar();
        instantiateCommonComponents();

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(getString(R.string.bundle_key_quote_id)) &&
                getIntent().getExtras().containsKey(getString(R.string.bundle_key_quote_request_id)) &&
                getIntent().getExtras().containsKey(getString(R.string.bundle_key_express_request)) &&
                getIntent().getExtras().containsKey(getString(R.string.bundle_key_express_reject_status))) {

            // The notification flag is copied into the static AppUtil.bookedLoading as well as the
            // local field, so other screens sharing that static see it.
            if (getIntent().getExtras().containsKey(getString(R.string.bundle_key_from_notification))) {
                this.isFromNotification = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_from_notification));
                AppUtil.bookedLoading = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_from_notification));
            }

            scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
            // The same extra fills quoteId and quoteBookedId. quoteId can later be replaced by the
            // id the server returns, while quoteBookedId keeps the intent value for archiving.
            this.quoteId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id));
            this.quoteBookedId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id));
            this.quoteRequestId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_request_id));
            this.isExpressRequest = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_express_request));
            this.rejectStatus = getIntent().getExtras().getString(getString(R.string.bundle_key_express_reject_status));

            invoice = (Button) findViewById(R.id.booked_detail_invoice);
            // The choice between price list and invoice is made when the button is tapped, using
            // isOpenInvoice from the most recent load.
            invoice.setOnClickListener(view -> {
                if (isOpenInvoice) {
                    getPriceLists((int) quoteId);
                } else {
                    getInvoice((int) quoteId);
                }

            });

            // The popup name and job name are read only when the success-creation flag key is
            // present. The mere presence of the key is checked, not its value.
            if (getIntent().getExtras().containsKey(getString(R.string.bundle_key_show_success_create_express_quotation))) {
                customerName = getIntent().getExtras().getString("customer_name");
                jobName = getIntent().getExtras().getString("job_name");
            }

            getBookedDetails((int) quoteId, quoteRequestId);
        }


        // Registered even when extras were missing; the -1 check keeps taps from archiving an
        // unknown quote.
        btnRemove.setOnClickListener(view -> {

            if (quoteBookedId != -1) {

                // A booking the provider must complete or reject cannot be archived; the alert
                // explains that instead of calling archiveItem.
                if (isNeedCompleted) {
                    createAlertDialog("Anda wajib menyelesaikan atau menolak pekerjaan ini");
                } else {
                    archiveItem();
                }
            }
        });

        // Opens the report screen directly with the requester name and quote id; nothing happens
        // until a load has set accountNm.
        btnReportTrans.setOnClickListener(view -> {

            final Intent intent = new Intent(BookedDetailActivity.this, ReportTransactionActivity.class);

            if (accountNm != null){
                intent.putExtra("account_name", accountNm);
                intent.putExtra("quote_id", (int) quoteId);

                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the booking while the static DashboardActivity.bookedPayment flag is set, so payment
     * changes made elsewhere show on return. If the flag is already set when the screen is
     * created, this load runs in addition to the one started in onCreate.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (DashboardActivity.bookedPayment) {
            getBookedDetails((int) quoteId, quoteRequestId);
        }
    }

    /**
     * Connects a new Pusher client each time the screen starts. quoteId here is the value at start
     * time, i.e. the intent value on the first start and the server's id on later starts after a
     * load.
     */
    @Override
    public void onStart() {
        super.onStart();

        String PUSHER_CHANNEL_NAME = "presence-chat-" + quoteId;

        // The channel authorizer URL carries the mobile token as a query parameter so the auth
        // endpoint can identify the user for the presence channel.
        String url = AppUtil.getPusherAuthHttp(this) + "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
        HttpAuthorizer authorizer = new HttpAuthorizer(url);
        PusherOptions options = new PusherOptions();
        options.setAuthorizer(authorizer);
        options.setCluster(AppUtil.getPusherCluster(this));

        pusherChatClient = new Pusher(AppUtil.getPusherAppKey(this), AppUtil.withPusherHost(options));

        // Subscribes to the presence channel with a listener bound to the "chat" event. In this
        // client's callback the second argument is the event name, so only "chat" events reload
        // the comment list.
        pusherChatClient.subscribePresence(PUSHER_CHANNEL_NAME, new PresenceChannelEventListener() {

            @Override
            public void onEvent(String s, String s1, String s2) {

                if (s1.equals("chat")) {
                    executeLoadCommentRequest((int) quoteId);
                }
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                System.out.println("SEJASA_DEBUG onSubscriptionSucceeded : " + s);
            }

            @Override
            public void onAuthenticationFailure(String s, Exception e) {
                System.out.println("SEJASA_DEBUG onAuthenticationFailure : " + s);
            }

            @Override
            public void onUsersInformationReceived(String channelName, Set<User> users) {
            }

            @Override
            public void userSubscribed(String channelName, User user) {

            }

            @Override
            public void userUnsubscribed(String channelName, User user) {

            }
        }, "chat");

        // The listener is registered for the CONNECTED state only; connection errors are printed
        // to standard output and do not retry.
        pusherChatClient.connect(new ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(ConnectionStateChange connectionStateChange) {

            }

            @Override
            public void onError(String s, String s1, Exception e) {
                System.out.println("SEJASA_DEBUG error message : " + s);
            }
        }, ConnectionState.CONNECTED);
    }

    /**
     * Disconnects before the superclass stops, matching the new client created in each onStart.
     */
    @Override
    public void onStop() {
        pusherChatClient.disconnect();
        super.onStop();
    }

    /**
     * Clears the static payment flag so a later instance does not reload on resume because of this
     * screen's state.
     */
    @Override
    public void onDestroy() {
        DashboardActivity.bookedPayment = false;
        super.onDestroy();
    }

    /**
     * Sets REFRESH_PRO_DASHBOARD before finishing so the caller receives it, whatever the
     * superclass does afterwards.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {

        setResult(REFRESH_PRO_DASHBOARD, new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters. The payment-request code is tested first, then resultCode 200 and 300 are
     * tested for any request, and INVOICE_STATUS is reached only when resultCode is neither. For
     * example, InvoiceListActivity returning 200 takes the SERVICE_COMPLETED branch, not the
     * invoice branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.CREATE_INVOICE_STATUS_CODE) {
            getBookedDetails((int) quoteId, quoteRequestId);
            AppUtil.bookedLoading = true;
        } else if (resultCode == SERVICE_COMPLETED) {
            // The screen is updated locally without a reload: completion is disabled, the invoice
            // button switches to view mode so the next tap opens InvoiceActivity, and the reject
            // link is disabled.
            this.markAsCompleteBtn.setText(getString(R.string.booked_detail_disable_complete_button));
            this.markAsCompleteBtn.setEnabled(false);
            invoice.setVisibility(View.VISIBLE);
            isOpenInvoice = false;
            invoice.setText("LIHAT DETAIL INVOICE");
            rejectExpressBtn.setEnabled(false);

            AppUtil.bookedLoading = true;
            Toast.makeText(this, getString(R.string.booked_detail_toast_message_completing_request), Toast.LENGTH_LONG).show();

        } else if (resultCode == SERVICE_NO_PRICELIST_COMPLETED) {
            // Returning 300 means completion still has to be sent to the server, so
            // executeMarkComplete is called with the current ids.
            this.executeMarkComplete((int) quoteId, quoteRequestId);
            AppUtil.bookedLoading = true;
        } else if (requestCode == INVOICE_STATUS) {

            // Only RESULT_OK triggers a reload, but bookedLoading is set for any result from the
            // invoice list.
            if (resultCode == RESULT_OK) {

                getBookedDetails((int) quoteId, quoteRequestId);
            }
            AppUtil.bookedLoading = true;
        }
    }

    /**
     * The toolbar home button behaves like back and sends REFRESH_PRO_DASHBOARD; other items
     * return false without calling the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(REFRESH_PRO_DASHBOARD, new Intent());
                finish();
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Asks whether to report the transaction after a successful completion with the in-app payment
     * option. "Next" opens ReportTransactionActivity under the same accountNm check as the report
     * button.
     */
    public void showDialogConfirmReport() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.report_transaction_dialog);

        Button lbl_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button lnl_next = (Button) dialog.findViewById(R.id.btn_next);
        lbl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        lnl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                final Intent intent = new Intent(BookedDetailActivity.this, ReportTransactionActivity.class);

                if (BookedDetailActivity.this.accountNm != null) {
                    intent.putExtra("account_name", BookedDetailActivity.this.accountNm);
                    intent.putExtra("quote_id", (int) BookedDetailActivity.this.quoteId);

                    startActivity(intent);
                }

            }
        });

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Skips showing when the activity is finishing, since a dialog cannot be attached to a
        // window that is going away.
        if(!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Builds the popup shown once after a successful load when a customer name was passed in. It
     * fills the header, address and question answers, then wires expand, close, call, SMS and
     * chat-app buttons. isDialogShown is set at the end even if the dialog was not shown because
     * the activity was finishing.
     */
    private void showDialogs(ProDashboardBookedDetail bookedDetail) {
        TextView txtTitle, txtTitle2, txtContent, txtName, txtSubdistrict, txtDistrict, txtRequestDate, txtAddressHeaderDialog, txtAddressDialog;
        LinearLayout layoutAddressDialog;
        NestedScrollView scrollContainer;
        ImageView imgContentExpandable;
        SimpleDateFormat dateJobFormat;
        LinearLayout topContentAnswer, hiddenContentAnswer, moreContainer, scrollContainerLayout;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.express_popup_accept_job);



        txtTitle = dialog.findViewById(R.id.txt_popup_title);
        txtTitle2 = dialog.findViewById(R.id.txt_popup_title_2);
        txtContent = dialog.findViewById(R.id.content_list);
        txtName = dialog.findViewById(R.id.popup_detail_name);
        txtSubdistrict = dialog.findViewById(R.id.popup_detail_subdistrict);
        txtDistrict = dialog.findViewById(R.id.popup_detail_district);
        txtRequestDate = dialog.findViewById(R.id.popup_request_date);
        txtAddressHeaderDialog = dialog.findViewById(R.id.txt_address_header_dialog);
        txtAddressDialog = dialog.findViewById(R.id.txt_address_dialog);
        LinearLayout btnCall = dialog.findViewById(R.id.btn_call);
        ImageView imgCall= findViewById(R.id.img_call);
        LinearLayout btnSms = dialog.findViewById(R.id.btn_sms);
        LinearLayout btnWhatsapp = dialog.findViewById(R.id.btn_whatsapp);

        scrollContainer = dialog.findViewById(R.id.popup_scroll_container);
        topContentAnswer = dialog.findViewById(R.id.top_content_answer);
        hiddenContentAnswer = dialog.findViewById(R.id.hidden_content_answer);
        moreContainer = dialog.findViewById(R.id.more_container);
        layoutAddressDialog = dialog.findViewById(R.id.layout_address_dialog);
        scrollContainerLayout = dialog.findViewById(R.id.scroll_container);
        imgContentExpandable = dialog.findViewById(R.id.img_content_expandable);
        ImageView btnClosePopup = dialog.findViewById(R.id.btn_close_popup);

        txtTitle2.setText(bookedDetail.getRequestTitle());
        txtContent.setText(StringFormatter.fromHtml(getString(R.string.booked_detail_content_2)));
        txtName.setText(customerName);
        txtSubdistrict.setText(bookedDetail.getKecamatan());
        txtDistrict.setText(bookedDetail.getLocation());

        // The request date arrives as dd-MM-yyyy and is shown as a day name, day and full month
        // name in the Indonesian locale. On a ParseException the date view keeps its layout text.
        dateJobFormat = new SimpleDateFormat("EEEE, dd MMMM", new Locale("id"));
        SimpleDateFormat dateNewFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date=null;

        // Starts collapsed: only the first answer block is visible and the collapse arrow is
        // hidden until "more" is tapped.
        topContentAnswer.setVisibility(View.VISIBLE);
        hiddenContentAnswer.setVisibility(View.GONE);
        imgContentExpandable.setVisibility(View.GONE);

        try {
            date =  dateJobFormat.format(dateNewFormat.parse(bookedDetail.getRequest_date()));
            txtRequestDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Job Address Details
        if (bookedDetail.address != null && !bookedDetail.address.isEmpty()) {
            // The dialog's address block is shown with small fixed text sizes only when the
            // booking has a non-empty address; otherwise all three address views are removed from
            // layout.
            layoutAddressDialog.setVisibility(View.VISIBLE);
            txtAddressHeaderDialog.setVisibility(View.VISIBLE);
            txtAddressDialog.setVisibility(View.VISIBLE);

            txtAddressHeaderDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtAddressHeaderDialog.setIncludeFontPadding(false);
            txtAddressHeaderDialog.setGravity(Gravity.START);

            txtAddressDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txtAddressDialog.setIncludeFontPadding(false);
            txtAddressDialog.setGravity(Gravity.START);
            txtAddressDialog.setText(bookedDetail.address + "");
        } else {
            layoutAddressDialog.setVisibility(View.GONE);
            txtAddressHeaderDialog.setVisibility(View.GONE);
            txtAddressDialog.setVisibility(View.GONE);
        }
        // Job Address Details Done

        // Job Details Start
        if (bookedDetail.getRequest_answers() != null) {

            // The answers map is a LinkedHashMap, so the non-hard-coded branch shows questions in
            // the order the map was filled.
            LinkedHashMap requestAnswersMap = bookedDetail.getRequest_answers();
            boolean isHardCoded = bookedDetail.is_hardcoded();
            String quotableType = bookedDetail.getQuotable_type();

            //kelurahan kecamatan, metode pembayaran
            RequestAttachmentsV2[] requestAttachments = bookedDetail.getRequest_attachments();
            List<JobDetails> jobDetails;
            // District and payment option are packed into an array and read back by index; index 0
            // is the district and 1 the payment option.
            String[] jobDetailExtraInfo = new String[]{bookedDetail.getKecamatan(), bookedDetail.getPayment_option()};

            String detailsKecamatan = jobDetailExtraInfo[0];
            String detailsPayment = jobDetailExtraInfo[1];

            // The list is built in a fixed order: notes, district, payment method, then the
            // question answers and, for non-hard-coded requests, the attachment marker. The first
            // surviving entry becomes the top block.
            jobDetails = new ArrayList<>();

            if (!StringFormatter.isNullOrEmpty(bookedDetail.getNotes())) {
                JobDetails job = new JobDetails();
                job.setKey("Catatan untuk Penyedia Jasa");
                List<String> value = new ArrayList<>();
                value.add(bookedDetail.getNotes());
                job.setValue(value);
                jobDetails.add(job);
            }
            if (!StringFormatter.isNullOrEmpty(detailsKecamatan)) {
                JobDetails job = new JobDetails();
                job.setKey("Kecamatan atau Kelurahan (bukan alamat lengkap)");
                List<String> value = new ArrayList<>();
                value.add(detailsKecamatan);
                job.setValue(value);
                jobDetails.add(job);
            }
            // The payment method is added only when it is present, not "-" and not "Langsung ke
            // penyedia jasa". For example, "-" adds nothing while any other option such as a
            // transfer method adds one entry.
            if (!StringFormatter.isNullOrEmpty(detailsPayment)) {

                if (!detailsPayment.equals("-")) {

                    if (!detailsPayment.equals("Langsung ke penyedia jasa")) {
                        JobDetails job = new JobDetails();
                        job.setKey("Metode Pembayaran");
                        List<String> value = new ArrayList<>();
                        value.add(detailsPayment);
                        job.setValue(value);
                        jobDetails.add(job);
                    }
                }
            }

            // For Hard Coded Question Answer
            if (isHardCoded) {

                // Hard-coded requests take their question texts from a file keyed by quotable type
                // and pair each with getAnswerV2 by index, passing whether it is the last
                // question. No attachment marker is added in this branch.
                List<String> fileQuestions = FileUtil.getHardcodedRequestQuestionSet(this, quotableType, TAG);

                for (int i = 0; i < fileQuestions.size(); i++) {

                    JobDetails job = new JobDetails();
                    job.setKey(fileQuestions.get(i));
                    job.setValue(this.getAnswerV2(i, requestAnswersMap, i == fileQuestions.size() - 1));
                    jobDetails.add(job);
                }
            } else {

                // The raw map is read as entries of String arrays, so this branch relies on every
                // value having that type.
                Set<Map.Entry<String, String[]>> entries = requestAnswersMap.entrySet();

                for (Map.Entry<String, String[]> entry : entries) {

                    JobDetails job = new JobDetails();
                    job.setKey(entry.getKey());

                    // A null answer array becomes a null value list, which the rendering loop
                    // skips after writing the question.
                    job.setValue(entry.getValue() != null ? Arrays.asList(entry.getValue()) : null);
                    jobDetails.add(job);
                }

                // A marker entry with a null value stands for the attachments; the rendering loop
                // recognises it by its key and inflates the attachment layout instead of printing
                // answers.
                if (requestAttachments != null && requestAttachments.length > 0) {
                    JobDetails jobAttachment = new JobDetails();
                    jobAttachment.setKey("Upload gambar untuk membantu kami memahami keinginan Anda");
                    jobAttachment.setValue(null);
                    jobDetails.add(jobAttachment);
                }
            }

            if (jobDetails.size() > 0) {

                ViewGroup.LayoutParams layoutParam;

                TextView tv;
                boolean jobTypeProduct = false;

                layoutParam = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Counts rendered entries. Entry 0 goes into the always-visible top block with no
                // top padding and the rest go into the hidden block with 18dp. For notes, district
                // and one answer, notes appear on top and the other two appear only after "more".
                int countKey = 0;
                for (JobDetails detail : jobDetails) {
                    String key = detail.getKey();
                    LinearLayout layout;
                    if (countKey == 0) {
                        layout = (LinearLayout) dialog.findViewById(R.id.top_content_answer);
                    } else {
                        layout  = (LinearLayout) dialog.findViewById(R.id.hidden_content_answer);
                    }

                    // The loan question is not shown in the popup
                    if(key.equalsIgnoreCase("Apakah Anda membutuhkan pinjaman?")){
                        // Skipping here also skips countKey++, so if the loan question came first,
                        // the next entry still lands in the top block.
                        continue;
                    }

                    // We set the jobKey on custom layout
                    tv = new TextView(this.getApplicationContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.setLayoutParams(layoutParam);
                    tv.setIncludeFontPadding(false);
                    tv.setTypeface(null, Typeface.BOLD);
                    tv.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                    int DPtopMarginKey = 0;
                    if(countKey>0) {
                        DPtopMarginKey = 18;
                    }
                    // Converts the dp margin to pixels for the current screen; 18dp on a screen
                    // with density 2.0 becomes 36px.
                    int pixelmarginKey = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DPtopMarginKey, getResources().getDisplayMetrics());
                    tv.setPadding(0, pixelmarginKey, 0, 0);
                    tv.setText(key);
                    layout.addView(tv);


                    // The marker key leads to one attachment_layout view, padded 8dp, filled by
                    // populateAttachmentsV2; nothing is added when the attachment array is null or
                    // empty.
                    if (key.equalsIgnoreCase("Upload gambar untuk membantu kami memahami keinginan Anda")) {
                        jobTypeProduct = true;
                        if (jobTypeProduct) {
                            if (requestAttachments != null && requestAttachments.length > 0) {
                                // Assigns the inherited layoutInflater field from the system
                                // service before inflating.
                                layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View v = layoutInflater.inflate(R.layout.attachment_layout, null);
                                int DPtopMargin = 8;
                                int pixelmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DPtopMargin, getResources().getDisplayMetrics());
                                v.setPadding(0, pixelmargin, 0, 0);
                                populateAttachmentsV2(requestAttachments, v);
                                layout.addView(v);
                                jobTypeProduct = false;
                            }
                        }
                    } else {

                        // Each answer string becomes its own 10sp TextView under the question,
                        // with 2dp top padding.
                        if (detail.getValue() != null && detail.getValue().size() > 0) {
                            List<String> v = detail.getValue();
                            for (String s : v) {

                                tv = new TextView(this.getApplicationContext());
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                tv.setLayoutParams(layoutParam);
                                tv.setGravity(Gravity.START);
                                int DPtopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                                tv.setPadding(0, DPtopMargin, 0, 0);
                                tv.setIncludeFontPadding(false);
                                tv.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                                // Answers to the "informasi tambahan" question pass through
                                // StringFormatter.hidePhoneNumber before display.
                                if (key.toLowerCase().equals("informasi tambahan")) {
                                    s = StringFormatter.hidePhoneNumber(s);
                                }

                                // For the "when do you need the service" questions, only the text
                                // before the first "T" is shown, so a value with date and time
                                // joined by "T" keeps its date part. A value without "T" is
                                // unchanged, because split then returns the whole string as
                                // element 0.
                                if(key.toLowerCase().contains("kapan anda membutuhkan layanan") || key.toLowerCase().startsWith("kapan anda membutuhkan")){
                                    String[] dates = s.split("T");
                                    if(dates!=null){
                                        s = dates[0];
                                    }
                                }

                                tv.setText(s);
                                layout.addView(tv);
                            }
                        }
                    }
                    // Increments only for entries actually rendered, which is what decides top
                    // versus hidden placement.
                    countKey++;
                }
            }
        }
        // Job Details Done

        LinearLayout layoutMessage = hiddenContentAnswer;
        ImageView layoutExpandable = imgContentExpandable;
        NestedScrollView layoutScrollContainer = scrollContainer;
        LinearLayout layoutMoreContainerMessage = moreContainer;

        // Shows the hidden answers and the collapse arrow, hides "more", then scrolls to the
        // bottom. The scroll is posted so it runs after the layout pass has applied the visibility
        // changes.
        moreContainer.setOnClickListener(v -> {

            layoutMessage.setVisibility(View.VISIBLE);
            layoutExpandable.setVisibility(View.VISIBLE);
            layoutMoreContainerMessage.setVisibility(View.GONE);

            layoutScrollContainer.post(new Runnable() {
                public void run() {
                    layoutScrollContainer.fullScroll(View.FOCUS_DOWN);
                }
            });
        });

        btnClosePopup.setOnClickListener(v -> {
            dialog.dismiss();
        });

        layoutExpandable.setImageResource(R.drawable.img_button_arrowup);
        // Collapses back to the first block and scrolls again after layout, restoring the state
        // set at the start of the method.
        layoutExpandable.setOnClickListener(v -> {

            layoutMessage.setVisibility(View.GONE);
            layoutExpandable.requestFocus();
            layoutExpandable.setVisibility(View.GONE);
            layoutMoreContainerMessage.setVisibility(View.VISIBLE);

            layoutScrollContainer.post(new Runnable() {
                public void run() {
                    layoutScrollContainer.fullScroll(View.FOCUS_DOWN);
                }
            });
        });

        Uri.parse(bookedDetail.getCustomer_number());
        // Calling from the popup tracks "popup_call", then asks the server to notify the customer
        // before opening the dialer. A success without status dials, a status means suspension
        // handling, and a network failure only dismisses the progress dialog, unlike
        // executeCallCustomer, which dials anyway.
        btnCall.setOnClickListener(v -> {
            showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_call_customer));

            // Two tokens from different sources: the one inside the saved profile is sent to the
            // SMS endpoint, and the separately stored token goes to the tracking endpoint.
            String mobileTokenId = SharedPreferenceUtil.getProfile(v.getContext()).getMobile_token().getMobile_token();
            String mobileToken = SharedPreferenceUtil.getMobileToken(v.getContext());

            // Fire-and-forget tracking; both callbacks are empty, so its outcome never affects the
            // call flow.
            Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> globalTrack = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(v.getContext())).sendGlobalTrack(mobileToken,"Quote", bookedDetail.getQuote_id(), "track_call", "popup_call");
            globalTrack.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody>() {
                @Override
                public void onResponse(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Throwable t) {

                }
            });

            Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(v.getContext())).sendSMSToCustomer(mobileTokenId,bookedDetail.getQuote_id(), SharedPreferenceUtil.getOneSignalUserId(this));

            call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody>() {
                @Override
                public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> response) {
                    dismissProgressDialog();

                    // 401 sends the user to the main screen. The server's "message" from the error
                    // body is shown if it parses, otherwise the exception text, and the task is
                    // closed with finishAffinity.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        startMainScreenActivity();

                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String message = jsonObject.getString("message");
                            Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        finishAffinity();
                    } else {
                        // A non-null status in the body marks the account state. It is saved into
                        // the profile's suspension info and the user is sent to DashboardActivity
                        // with the server's error text.
                        if (response.body() != null && response.body().getStatus() != null) {

                            Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                            SuspendInfo suspendInfo = new SuspendInfo();
                            suspendInfo.setStatus_active(response.body().getStatus());
                            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspendInfo.setReason_banned(response.body().getReason_banned());
                            profile.setIs_suspended(suspendInfo);

                            SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                            Context context = getApplicationContext();
                            Intent intent = new Intent(context, DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            BookedDetailActivity.this.startActivity(intent);
                            BookedDetailActivity.this.finishAffinity();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + bookedDetail.getCustomer_number()));
                            BookedDetailActivity.this.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call, Throwable t) {
                    dismissProgressDialog();
                }
            });

        });

        // SMS needs no server call beyond tracking; it opens the platform SMS handler for the
        // customer's number with an empty body.
        btnSms.setOnClickListener(v -> {
            String mobileToken = SharedPreferenceUtil.getMobileToken(v.getContext());
            Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> globalTrack = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(v.getContext())).sendGlobalTrack(mobileToken, "Quote", bookedDetail.getQuote_id(), "track_call", "popup_sms");
            globalTrack.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody>() {
                @Override
                public void onResponse(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Throwable t) {

                }
            });

            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + bookedDetail.getCustomer_number()));
            sendIntent.putExtra("sms_body", "");
            startActivity(sendIntent);

        });

        // Opens a direct conversation in the chat app named by the package, addressed by its jid
        // built from the number without "+". Any exception, such as the app being absent, is
        // caught and reported with a toast.
        btnWhatsapp.setOnClickListener(v -> {
            String mobileToken = SharedPreferenceUtil.getMobileToken(v.getContext());
            Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> globalTrack = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(v.getContext())).sendGlobalTrack(mobileToken, "Quote", bookedDetail.getQuote_id(), "track_call", "popup_whatsapp");
            globalTrack.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody>() {
                @Override
                public void onResponse(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Throwable t) {

                }
            });

            // formatPhone turns "+12 34 56" into "123456", the digit form the jid needs.
            String whatsappNumber = formatPhone(bookedDetail.getCustomer_number());
            Intent intent;
            try {

                intent = new Intent("android.intent.action.MAIN");
                intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");

                String MESSAGE = "";
                intent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
                intent.putExtra("jid", whatsappNumber + "@s.whatsapp.net"); //phone number without "+" prefix
                intent.setPackage("com.whatsapp");
                startActivity(intent);

            } catch (Exception e) {
                Toast.makeText(this , "WhatsApp tidak terinstal", Toast.LENGTH_SHORT).show();
            }

        });

        // Same transparent window background as the report dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if(!isFinishing())
        {
            dialog.show();
        }
        // Set even when the dialog was skipped because the activity was finishing, so the popup is
        // not attempted again by this instance.
        this.isDialogShown = true;
    }

    /**
     * Strips every '+' and space and keeps other characters such as '-'. A null number throws
     * NullPointerException on the first replace.
     */
    private String formatPhone(String phoneNumber) {
        phoneNumber = phoneNumber.replace("+", "");
        phoneNumber = phoneNumber.replace(" ", "");

        return phoneNumber;
    }

    /**
     * Reads isNeedCompleted, which populateViewInfoV2 sets before calling this, and puts the day
     * count from the response into the card text.
     */
    private void showNeedCompletedMessage(int force_day_complete) {

        CardView cardView = (CardView) findViewById(R.id.need_completed_code_cardview);
        TextView txtInformation = (TextView) findViewById(R.id.txt_need_completed);

        if (isNeedCompleted) {

            cardView.setVisibility(View.VISIBLE);
            txtInformation.setText(String.format(getString(R.string.booked_detail_need_completed_information_textview), force_day_complete));
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header of the activity from proDashboardBookedDetail, which must be set before
     * this runs. For a prepaid booking only the prepaid layout changes: the cash and billing views
     * and airySts keep their previous state. Otherwise express requests show cash unless the
     * partner matches the one name checked here, and non-express requests hide cash and show
     * billing only for that partner.
     */
    private void loadBasicInfo() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        TextView txtUserName = (TextView) findViewById(R.id.booked_detail_requester_name_textview);
        txtUserName.setText(this.proDashboardBookedDetail.getRequester_name());

        LinearLayout layoutPrepaid = (LinearLayout) findViewById(R.id.layout_prepaid);
        TextView txtPrepaid = (TextView) findViewById(R.id.txt_prepaid);

        if (this.proDashboardBookedDetail.isPrepaid()) {
            layoutPrepaid.setVisibility(View.VISIBLE);
        } else {

            layoutPrepaid.setVisibility(View.GONE);
            // Express example: a null or different partner name shows cash, hides billing and
            // clears airySts; the matching name hides cash, shows billing and sets airySts.
            if (this.proDashboardBookedDetail.isExpress_request()) {
                if (this.proDashboardBookedDetail.getPartner_name() != null) {
                    if (this.proDashboardBookedDetail.getPartner_name().equalsIgnoreCase("airy")) {
                        txtBilling.setVisibility(View.VISIBLE);
                        layoutCash.setVisibility(View.GONE);
                        airySts = true;
                    } else {
                        txtBilling.setVisibility(View.GONE);
                        layoutCash.setVisibility(View.VISIBLE);
                        airySts = false;
                    }
                } else {
                    txtBilling.setVisibility(View.GONE);
                    layoutCash.setVisibility(View.VISIBLE);
                    airySts = false;
                }

            } else {
                // Non-express: cash is hidden in every case and only the matching partner shows
                // the billing text.
                layoutCash.setVisibility(View.GONE);
                if (this.proDashboardBookedDetail.getPartner_name() != null) {
                    if (this.proDashboardBookedDetail.getPartner_name().equalsIgnoreCase("airy")) {
                        txtBilling.setVisibility(View.VISIBLE);
                        airySts = true;
                    } else {
                        txtBilling.setVisibility(View.GONE);
                        airySts = false;
                    }
                } else {
                    txtBilling.setVisibility(View.GONE);
                    airySts = false;
                }
            }
        }

        setExpressVisibility(this.proDashboardBookedDetail.isExpress_request(), this.proDashboardBookedDetail.getPartner_id(), this.proDashboardBookedDetail.getPartner_hex_code());
        setPartnerVisibility(this.proDashboardBookedDetail.getPartner_name(), this.proDashboardBookedDetail.getPartner_hex_code());
        // hasPromoCode is read straight from the response field to toggle the promo label.
        if (this.proDashboardBookedDetail.hasPromoCode) {
            txtPromoCode.setVisibility(View.VISIBLE);
        } else {
            txtPromoCode.setVisibility(View.GONE);
        }

        CardView cardPrepaidNotice = (CardView) findViewById(R.id.prepaid_notice_cardview);
        TextView txtNotice = (TextView) findViewById(R.id.txt_prepaid_notice);

        // The prepaid notice card appears only for prepaid bookings whose notice text is
        // non-empty.
        if (this.proDashboardBookedDetail.isPrepaid()) {

            if (this.proDashboardBookedDetail.getPrepaid_notice() != null && !this.proDashboardBookedDetail.getPrepaid_notice().isEmpty()) {

                cardPrepaidNotice.setVisibility(View.VISIBLE);
                txtNotice.setText(this.proDashboardBookedDetail.getPrepaid_notice());
            } else {
                cardPrepaidNotice.setVisibility(View.GONE);
            }
        } else {

            cardPrepaidNotice.setVisibility(View.GONE);
        }

        TextView txtRequestTitle = (TextView) findViewById(R.id.booked_detail_request_title_textview);
        // Every occurrence of the "Membutuhkan Jasa " prefix is removed from the title, so
        // "Membutuhkan Jasa X" shows as "X".
        txtRequestTitle.setText(this.proDashboardBookedDetail.getRequestTitle().replace("Membutuhkan Jasa ", ""));

        RelativeLayout layoutExpand = (RelativeLayout) findViewById(R.id.layout_expand);
        contentExpandableImgView = (ImageView) findViewById(R.id.img_content_expandable);

        // Toggles job details, address and persona sections together, keyed on the job-details
        // visibility, and swaps the arrow icon. Both directions call scrollMessageToTop
        // afterwards.
        layoutExpand.setOnClickListener(v -> {
            LinearLayout layoutJobDetails = (LinearLayout) findViewById(R.id.layout_job_details);

            if (layoutJobDetails.getVisibility() == View.VISIBLE) {
                layoutJobDetails.setVisibility(View.GONE);
                layoutDetailAddress.setVisibility(View.GONE);
                layoutDetailPersona.setVisibility(View.GONE);
                contentExpandableImgView.setImageResource(R.drawable.img_button_arrowdown);
                contentExpandableImgView.requestFocus();
                scrollMessageToTop();
            } else {
                layoutJobDetails.setVisibility(View.VISIBLE);
                layoutDetailAddress.setVisibility(View.VISIBLE);
                layoutDetailPersona.setVisibility(View.VISIBLE);
                contentExpandableImgView.setImageResource(R.drawable.img_button_arrowup);
                scrollMessageToTop();
            }
        });

        // Each load leaves the job details expanded with the up arrow, whatever state the user had
        // toggled before the reload.
        LinearLayout layoutJobDetails = (LinearLayout) findViewById(R.id.layout_job_details);

        layoutJobDetails.setVisibility(View.VISIBLE);
        contentExpandableImgView.setImageResource(R.drawable.img_button_arrowup);
    }

    /**
     * Fills the whole activity from one response and wires the action buttons, so it must run
     * before any handler that uses markAsCompleteBtn, rejectExpressBtn, paymentDetailBtn or
     * paymentRequestBtn. quoteId is replaced with the server's id first, so later calls from this
     * screen use it.
     */
    private void populateViewInfoV2(final ProDashboardBookedDetail bookedDetail) {
        quoteId = bookedDetail.getQuote_id();

        // Stored before loadBasicInfo because that method reads the field rather than a parameter.
        this.proDashboardBookedDetail = bookedDetail;

        if (this.proDashboardBookedDetail.need_completed) {
            isNeedCompleted = true;
        } else {
            isNeedCompleted = false;
        }
        // Read here and shown at the end by showNeedCompletedMessage, after the rest of the screen
        // is filled.
        final int force_day_complete = bookedDetail.force_day_complete;

        loadBasicInfo();

        TextView textView = (TextView) findViewById(R.id.booked_detail_company_name_textview);
        textView.setText(bookedDetail.getBusiness_profile_name());

        textView = (TextView) findViewById(R.id.booked_detail_company_location_textview);
        textView.setText(bookedDetail.getLocation());

        textView = (TextView) findViewById(R.id.booked_detail_pricing_type_textview);

        // The placeholder pricing type "Pilih Tipe Harga" hides the label; a null pricing type
        // leaves the view as the layout defines it.
        if (bookedDetail.getPricing_type() != null) {

            if (bookedDetail.getPricing_type().equalsIgnoreCase("Pilih Tipe Harga")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(bookedDetail.getPricing_type());
            }
        }

        RatingBar rating = (RatingBar) findViewById(R.id.rating_bar_overall_business_profile);
        rating.setRating(bookedDetail.getStar_rating());

        ImageView brarizoVerifiedImage = (ImageView) findViewById(R.id.brarizo_verified_profile);
        brarizoVerifiedImage.setVisibility(bookedDetail.is_verified_pro() ? View.VISIBLE : View.GONE);

        textView = (TextView) findViewById(R.id.booked_detail_total_reviews_textview);
        // Puts the review count into "%1$s reviews", e.g. 12 gives "12 reviews".
        textView.setText(String.format("%1$s reviews", bookedDetail.getReview_count()));

        String s = this.proDashboardBookedDetail.getLocation();
        textView = (TextView) findViewById(R.id.booked_detail_location_textview);
        textView.setText(s);

        textView = (TextView) findViewById(R.id.booked_detail_request_date_textview);
        textView.setText(this.proDashboardBookedDetail.getRequest_date());

        // Joins created date and time after the "Tanggal Request : " prefix, separated by one
        // space.
        String strDate = String.format("Tanggal Request : %1$s %2$s", bookedDetail.getCreated_date(), bookedDetail.getCreated_time());
        textView = (TextView) findViewById(R.id.booked_detail_posted_by_textview);
        textView.setText(strDate);

        // Same address rule as the popup, with larger 16sp text for the activity layout.
        if (bookedDetail.address != null && !bookedDetail.address.isEmpty()) {
            layoutDetailAddress.setVisibility(View.VISIBLE);
            txtAddressHeader.setVisibility(View.VISIBLE);
            txtAddress.setVisibility(View.VISIBLE);

            txtAddressHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtAddressHeader.setIncludeFontPadding(false);
            txtAddressHeader.setGravity(Gravity.START);

            txtAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtAddress.setIncludeFontPadding(false);
            txtAddress.setGravity(Gravity.START);
            txtAddress.setText(bookedDetail.address + "");
        } else {
            layoutDetailAddress.setVisibility(View.GONE);
            txtAddressHeader.setVisibility(View.GONE);
            txtAddress.setVisibility(View.GONE);
        }

        populateCommentsV2(bookedDetail.getComments());

        textView = (TextView) findViewById(R.id.booked_detail_quotation_price_textview);

        // A null price hides the label; otherwise the value is formatted by
        // StringFormatter.convertToRupiah.
        if (bookedDetail.getPrice() != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(StringFormatter.convertToRupiah(bookedDetail.getPrice()));
        } else {
            textView.setVisibility(View.GONE);
        }

        // The null container argument sends the quote's attachments to the activity's own
        // attachment area, unlike the popup, which passes its inflated view.
        populateAttachmentsV2(bookedDetail.getQuote_attachments(), null);

        // Setting the requester name here is what enables the report button and the report dialog.
        this.accountNm = bookedDetail.getRequester_name();

        // Compared ignoring case, whereas the tutorial link below uses an exact "Melalui
        // SejasaPay" match. "MELALUI SEJASAPAY" would set sejasaPay but hide the tutorial. A null
        // option leaves sejasaPay unchanged.
        if (bookedDetail.getPayment_option() != null) {
            if (bookedDetail.getPayment_option().equalsIgnoreCase("melalui sejasapay")) {
                sejasaPay = true;
            } else {
                sejasaPay = false;
            }
        }

        final TextView txtViewSMS = (TextView) findViewById(R.id.booked_detail_sms_textview);

        String smsLink = bookedDetail.getSmsLink();
        if (!StringFormatter.isNullOrEmpty(smsLink)) {
            txtViewSMS.setText(bookedDetail.getSmsLink());
            txtViewSMS.setVisibility(View.VISIBLE);

            // StringFormatter returns a number when the link holds a clickable SMS target, or
            // null, in which case the text is shown without a click handler.
            final String number = StringFormatter.containsClickableSMSLink(bookedDetail.getSmsLink(), this);

            if (number != null) {
                txtViewSMS.setOnClickListener(v -> {

                    final Intent chatIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null));
                    // NEW_TASK is set on the SMS intent; the SMS app then opens as its own task.
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chatIntent);
                });
            }
        } else {
            txtViewSMS.setVisibility(View.GONE);
        }

        final ImageView imgCall = (ImageView) findViewById(R.id.img_call);

        // When calling is enabled, each load posts a "call" tracking event before wiring the icon.
        // A tracking response with a status triggers the same suspension redirect as the other
        // endpoints.
        if (bookedDetail.isCall_enabled()) {
            String mobileToken = SharedPreferenceUtil.getMobileToken(this);
            Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> globalTrack = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).sendGlobalTrack(mobileToken, "Quote", bookedDetail.getQuote_id(), "track_call", "call");
            globalTrack.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody>() {
                @Override
                public void onResponse(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatus() != null) {

                            Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                            SuspendInfo suspendInfo = new SuspendInfo();
                            suspendInfo.setStatus_active(response.body().getStatus());
                            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspendInfo.setReason_banned(response.body().getReason_banned());
                            profile.setIs_suspended(suspendInfo);

                            SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                            Context context = getApplicationContext();
                            Intent intent = new Intent(context, DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            BookedDetailActivity.this.startActivity(intent);
                            BookedDetailActivity.this.finishAffinity();
                        } else {

                            com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody body = response.body();

                            if (body.getResponse() != null) {
                                com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.Response responseData = body.getResponse();

                                if (responseData.getStatus_description().equalsIgnoreCase("success")) {
                                    Log.d("Huwiw", responseData.getStatus_description());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Throwable t) {

                }
            });
            imgCall.setEnabled(true);

            // Express requests go through executeCallCustomer, which notifies the customer via the
            // server before dialing; other requests open the dialer directly.
            imgCall.setOnClickListener(v -> {

                if (isExpressRequest) {
                    executeCallCustomer(bookedDetail);
                } else {

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + bookedDetail.getCustomer_number()));
                    startActivity(intent);
                }

            });

        } else {
            imgCall.setEnabled(false);
        }

        rejectExpressBtn = (TextView) findViewById(R.id.booked_detail_reject_express_textview);
        // Each tap builds a new RejectExpressDialog with the server's cancellation reasons and an
        // ExpressRejectListener bound to this booking.
        rejectExpressBtn.setOnClickListener(v -> {

            rejectDialog = new RejectExpressDialog(this, new ExpressRejectListener(this, bookedDetail), bookedDetail.getCancellation_reasons());


            if (!isFinishing()) {
                if (rejectDialog != null) {
                    rejectDialog.show();
                }
            }
        });

        // Example: an express request with rejectStatus "rejectable" that is not completed shows
        // the link; the same request once completed hides it.
        if (isExpressRequest && !StringFormatter.isNullOrEmpty(rejectStatus) && rejectStatus.equals("rejectable") && !bookedDetail.isCompleted()) {
            rejectExpressBtn.setVisibility(View.VISIBLE);
        } else {
            rejectExpressBtn.setVisibility(View.GONE);
        }

        CardView cardCashback = (CardView) findViewById(R.id.booked_detail_cashback_cardview);
        TextView txtCashback = (TextView) findViewById(R.id.booked_detail_cashback_textview);

        // The cashback notice is HTML rendered with HtmlSpanner, and LinkMovementMethod makes its
        // links tappable. When the booking does not use cashback, the card keeps whatever
        // visibility the layout or a previous load gave it.
        if (bookedDetail.is_using_cashback()) {

            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable sp = htmlSpanner.fromHtml(bookedDetail.getCashback_notice());

            txtCashback.setLinksClickable(true);
            txtCashback.setMovementMethod(LinkMovementMethod.getInstance());
            txtCashback.setText(sp);
            cardCashback.setVisibility(View.VISIBLE);
        }

        markAsCompleteBtn = (Button) findViewById(R.id.booked_detail_mark_complete_button);
        // The action depends on stateSts from the last load: null opens the confirmation dialog,
        // passing the promo message only when it is non-empty; "Menunggu pembayaran" reopens
        // ResendInvoiceActivity in retry and pending mode; other values do nothing.
        markAsCompleteBtn.setOnClickListener(v -> {

            if (stateSts != null) {
                if (stateSts.equalsIgnoreCase("Menunggu pembayaran")) {
                    final Intent intent = new Intent(BookedDetailActivity.this, ResendInvoiceActivity.class);
                    intent.putExtra("quote_id", (int) proDashboardBookedDetail.getQuote_id());
                    intent.putExtra("retry", true);
                    intent.putExtra("pending", true);

                    if (airySts) {
                        intent.putExtra("airySts", true);
                    }

                    // CLEAR_TOP with SINGLE_TOP reuses an existing ResendInvoiceActivity above
                    // this screen instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            } else {
                this.confirmDialog = new CompleteConfirmationDialog(BookedDetailActivity.this, new CompleteConfirmListener(this, bookedDetail), !StringFormatter.isNullOrEmpty(bookedDetail.getPromo_message()) ? bookedDetail.getPromo_message() : null);

                this.confirmDialog.show();
            }

        });

        paymentRequestBtn = (Button) findViewById(R.id.booked_detail_request_payment_button);
        // Sends the bank details from the booking to PaymentRequestActivity; its return, whatever
        // the result, reloads the booking through CREATE_INVOICE_STATUS_CODE.
        paymentRequestBtn.setOnClickListener(v -> {

            Intent intent = new Intent(this, PaymentRequestActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("account_name", bookedDetail.getAccount_name());
            bundle.putString("bank_name", bookedDetail.getBank_name());
            bundle.putString("account_no", bookedDetail.getAccount_no());
            bundle.putString("bank_branch", bookedDetail.getBank_branch());
            bundle.putInt("quote_id", bookedDetail.getQuote_id());
            intent.putExtras(bundle);

            startActivityForResult(intent, this.CREATE_INVOICE_STATUS_CODE);
        });

        if (this.proDashboardBookedDetail.isAble_to_request_for_payment()) {
            paymentRequestBtn.setEnabled(true);
        } else {
            paymentRequestBtn.setEnabled(false);
        }

        paymentDetailBtn = (Button) findViewById(R.id.booked_detail_detail_payment_button);

        paymentDetailBtn.setOnClickListener(view -> {

            getQuoteInvoice((int) quoteId);
        });
        // Captured here for the invoice list; code is 0 when the response has no payment_states.
        invoiceId = this.proDashboardBookedDetail.getInvoice_id();
        code = this.proDashboardBookedDetail.getPayment_states() != null ? this.proDashboardBookedDetail.getPayment_states().getCode() : 0;

        TextView txtPayTutorial = (TextView) findViewById(R.id.booked_detail_progress_payment_tutorial_instruction_textview);
        txtPayTutorial.setText(getString(R.string.booked_detail_progress_payment_tutorial_instruction_textview));
        txtPayTutorial.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), OnBoardingProgressPayActivity.class));
        });

        if(!StringFormatter.isNullOrEmpty(this.proDashboardBookedDetail.getPayment_option())){
            if(this.proDashboardBookedDetail.getPayment_option().equals("Melalui SejasaPay")){
                txtPayTutorial.setVisibility(View.VISIBLE);
            }  else{
                txtPayTutorial.setVisibility(View.GONE);
            }
        } else {
            txtPayTutorial.setVisibility(View.GONE);
        }

        if (this.proDashboardBookedDetail.getPayment_states() != null) {
            if (this.proDashboardBookedDetail.getPayment_states().getCode() != 0) {

                String payState = this.proDashboardBookedDetail.getPayment_states().getPayment_state();

                StringFormatter.isNullOrEmpty(payState);
            }
        }

        // A completed booking disables completion and rejection. The invoice button appears only
        // when an invoice can be created: "BUAT INVOICE" while it is open, "LIHAT DETAIL INVOICE"
        // otherwise. For an incomplete booking the invoice button's visibility is left as it was.
        if (bookedDetail.isCompleted()) {
            markAsCompleteBtn.setEnabled(false);
            markAsCompleteBtn.setText(getString(R.string.booked_detail_disable_complete_button));
            rejectExpressBtn.setEnabled(false);

            if (bookedDetail.isCan_create_invoice()) {

                invoice.setVisibility(View.VISIBLE);

                if (bookedDetail.isOpen_invoice()) {
                    invoice.setText("BUAT INVOICE");
                } else {
                    invoice.setText("LIHAT DETAIL INVOICE");
                }

            } else {
                invoice.setVisibility(View.GONE);
            }
        } else {
            markAsCompleteBtn.setEnabled(true);
            markAsCompleteBtn.setText(getString(R.string.booked_detail_enable_complete_button));
        }

        if (bookedDetail.getRequest_answers() != null) {
            // Builds the activity's job-details section from the same inputs the popup uses.
            this.constructJobDetails(bookedDetail.getRequest_answers(), bookedDetail.is_hardcoded(), bookedDetail.getQuotable_type(), bookedDetail.getRequest_attachments(), bookedDetail.getKecamatan(), bookedDetail.getPayment_option(), bookedDetail.getNotes());
        }

        CardView cardExplenation = (CardView) findViewById(R.id.booked_detail_quote_explanation_card);

        TextView txtExplanation = (TextView) findViewById(R.id.booked_detail_quote_explanation_textview);
        TextView txtSender = (TextView) findViewById(R.id.booked_detail_quote_explanation_sender_textview);
        TextView txtWhen = (TextView) findViewById(R.id.booked_detail_quote_explanation_when_textview);

        RoundShapeImageView imgProfile = (RoundShapeImageView) findViewById(R.id.booked_detail_quote_explanation_pofile_imageview);

        // The explanation card is for non-express quotes with explanation text; the logo loads
        // through Picasso with the default profile image as placeholder and on error.
        if (!StringFormatter.isNullOrEmpty(bookedDetail.getQuote_explanation()) && !isExpressRequest) {
            cardExplenation.setVisibility(View.VISIBLE);

            txtExplanation.setText(bookedDetail.getQuote_explanation());
            txtSender.setText(bookedDetail.getBusiness_profile_name());
            txtWhen.setText(bookedDetail.getCreated_date());

            Picasso.with(this).load(bookedDetail.getBusiness_profile_logo()).error(R.drawable.default_profile_img).placeholder(R.drawable.default_profile_img).into(imgProfile);
        } else {
            cardExplenation.setVisibility(View.GONE);
        }

        LinearLayout layout;

        layout = (LinearLayout) findViewById(R.id.layout_send_msg);

        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout_quotation_messages);
        View view2 = findViewById(R.id.line_separator2);

        // Express requests hide messaging, pricing, payment and report controls. At this point
        // textView still holds the price label from above, so the first setVisibility hides the
        // price before the variable is reassigned to the pricing-type label.
        if (this.isExpressRequest) {
            layout.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            textView = (TextView) findViewById(R.id.booked_detail_pricing_type_textview);
            textView.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            paymentDetailBtn.setVisibility(View.GONE);
            paymentRequestBtn.setVisibility(View.GONE);
            btnReportTrans.setVisibility(View.GONE);
        } else {
            // For non-express bookings the report button follows sejasaPay.
            if (!sejasaPay) {
                btnReportTrans.setVisibility(View.GONE);
            } else {
                btnReportTrans.setVisibility(View.VISIBLE);
            }
        }

        // Scroll to the bottom with the status message
        this.scrollWithStatusMessageToBottom(true);
        // Records the scroll position reached after scrolling to the status message into the
        // inherited last_scroll_value.
        last_scroll_value = scrollView.getScrollY();

        // While the server reports first_book_detail_sejasa_pay as false, every successful load
        // opens the onboarding screen on top.
        if (!this.proDashboardBookedDetail.getFirst_book_detail_sejasa_pay()) {
            startActivity(new Intent(getApplicationContext(), OnboardingSejasaPayActivity.class));
            Log.i(TAG, "test run onBoarding...welcome... OnBoarding");
        }

        showNeedCompletedMessage(force_day_complete);

        // Runs last, after everything else on the screen has been filled.
        this.setPersonaDetailAdapter(bookedDetail.matching_persona);

    }

    /**
     * Loads the booking and routes the result. A session or account problem leaves the screen; an
     * API error message or failure finishes it, with result 413 when opened from a notification;
     * success fills the screen and applies the status-state rules. Called from onCreate, onResume,
     * onActivityResult and after payment changes.
     */
    private void getBookedDetails(int quoteId, int quoteRequestId) {
        showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_loading_quotation_detail));

        String mobileToken = SharedPreferenceUtil.getMobileToken(this);
        Call<ProDashboardBookedDetail> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getProDashboardBookedDetail(mobileToken, quoteRequestId, quoteId, VersionUtil.getVersionName(this), SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<ProDashboardBookedDetail>() {
            @Override
            public void onResponse(Call<ProDashboardBookedDetail> call, Response<ProDashboardBookedDetail> response) {

                dismissProgressDialog();

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {
                        // "wrong_password" returns to the main screen like a 401; any other status
                        // is treated as suspension information.
                        if(response.body().getStatus().equalsIgnoreCase("wrong_password")){
                            startMainScreenActivity();
                            finishAffinity();
                            Toast.makeText(MainApplication.getAppContext(),response.body().getError(),Toast.LENGTH_LONG).show();
                        } else {
                            Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                            SuspendInfo suspendInfo = new SuspendInfo();
                            suspendInfo.setStatus_active(response.body().getStatus());
                            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspendInfo.setReason_banned(response.body().getReason_banned());
                            profile.setIs_suspended(suspendInfo);

                            SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                            Context context = getApplicationContext();
                            Intent intent = new Intent(context, DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            BookedDetailActivity.this.startActivity(intent);
                            BookedDetailActivity.this.finishAffinity();
                        }

                    } else {

                        ProDashboardBookedDetail bookedDetail = response.body();

                        if (bookedDetail != null) {

                            if (!StringFormatter.isNullOrEmpty(bookedDetail.getError())) {
                                Log.i(TAG, "Error from API :" + bookedDetail.getError());

                                // An error equal to the token-expired string resource triggers
                                // triggerSessionExpiredEvent; any other error message closes the
                                // screen with a generic toast.
                                if (bookedDetail.getError().equals(BookedDetailActivity.this.getString(R.string.booked_detail_msg_token_expired))) {
                                    triggerSessionExpiredEvent();
                                } else {
                                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();

                                    if (isFromNotification) {
                                        Intent intentBack = new Intent();
                                        BookedDetailActivity.this.setResult(413, intentBack);
                                    }

                                    BookedDetailActivity.this.finish();
                                }
                            } else if (StringFormatter.isNullOrEmpty(bookedDetail.getError())) {

                                // The popup appears only when a customer name was passed in and it
                                // has not been shown yet, before the screen itself is filled.
                                if (!customerName.equalsIgnoreCase("") && !isDialogShown) {
                                    showDialogs(bookedDetail);
                                }

                                Log.i(TAG, "Load Job Detail Success :" + bookedDetail.toString());
                                int detailQuoteId = bookedDetail.getQuote_id();
                                // Comments are loaded with the quote id from the response, which
                                // may differ from the intent value.
                                executeLoadCommentRequest(detailQuoteId);

                                populateViewInfoV2(bookedDetail);

                                // Set after populateViewInfoV2; the invoice button reads it only
                                // when tapped, so the order does not affect the fill.
                                if (bookedDetail.isOpen_invoice()) {
                                    isOpenInvoice = true;
                                } else {
                                    isOpenInvoice = false;
                                }

                                // First load with retry false and an unfinished booking: retry is
                                // set. With a status state, express requests get the status card;
                                // with none, ResendInvoiceActivity opens. A finished booking with
                                // a status state goes to setupStatInvoice. Loads after retry is
                                // set only refresh the card.
                                if (!retry) {

                                    if (bookedDetail.isUnfinished()) {

                                        retry = true;

                                        if (bookedDetail.getStatus_state() != null) {

                                            if (isExpressRequest) {

                                                // "Menunggu pembayaran" gives the yellow card with
                                                // the waiting icon and turns the complete button
                                                // into view-invoice; any other status gives the
                                                // green card with the checklist icon.
                                                if (bookedDetail.getStatus_state().equalsIgnoreCase("Menunggu pembayaran")) {
                                                    markAsCompleteBtn.setText(getString(R.string.booked_detail_view_invoice));
                                                    stateSts = bookedDetail.getStatus_state();
                                                    stsInvoiceLayout.setVisibility(View.VISIBLE);
                                                    bgStatus.setBackgroundResource(R.drawable.yellow_bg_with_radius);
                                                    txtStatInvoice.setText("Status : " + bookedDetail.getStatus_state());
                                                    imgStatusInv.setImageDrawable(getResources().getDrawable(R.drawable.waiting));
                                                } else {
                                                    stateSts = bookedDetail.getStatus_state();
                                                    stsInvoiceLayout.setVisibility(View.VISIBLE);
                                                    bgStatus.setBackgroundResource(R.drawable.green_bg_with_radius);
                                                    txtStatInvoice.setText("Status : " + bookedDetail.getStatus_state());
                                                    imgStatusInv.setImageDrawable(getResources().getDrawable(R.drawable.checklist));
                                                }

                                            }

                                        } else {

                                            // No status state on an unfinished booking sends the
                                            // user once to ResendInvoiceActivity in retry mode,
                                            // carrying the partner flag when it applies.
                                            stsInvoiceLayout.setVisibility(View.GONE);
                                            stateSts = bookedDetail.getStatus_state();

                                            final Intent intent = new Intent(BookedDetailActivity.this, ResendInvoiceActivity.class);
                                            intent.putExtra("quote_id", (int) bookedDetail.getQuote_id());
                                            intent.putExtra("retry", true);

                                            if (airySts) {
                                                intent.putExtra("airySts", true);
                                            }

                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        }
                                    } else {

                                        if (bookedDetail.getStatus_state() != null) {
                                            stateSts = bookedDetail.getStatus_state();
                                            // setupStatInvoice reads the status from
                                            // proDashboardBookedDetail, which populateViewInfoV2
                                            // has just set to this response.
                                            setupStatInvoice(bookedDetail.getStatus_state());
                                        }

                                    }

                                } else { // if user already tried the request

                                    if (bookedDetail.getStatus_state() != null) {

                                        if (isExpressRequest) {

                                            if (bookedDetail.getStatus_state().equalsIgnoreCase("Menunggu pembayaran")) {
                                                markAsCompleteBtn.setText(getString(R.string.booked_detail_view_invoice));
                                                stateSts = bookedDetail.getStatus_state();
                                                stsInvoiceLayout.setVisibility(View.VISIBLE);
                                                bgStatus.setBackgroundResource(R.drawable.yellow_bg_with_radius);
                                                txtStatInvoice.setText("Status : " + bookedDetail.getStatus_state());
                                                imgStatusInv.setImageDrawable(getResources().getDrawable(R.drawable.waiting));
                                            } else {
                                                stateSts = bookedDetail.getStatus_state();
                                                stsInvoiceLayout.setVisibility(View.VISIBLE);
                                                bgStatus.setBackgroundResource(R.drawable.green_bg_with_radius);
                                                txtStatInvoice.setText("Status : " + bookedDetail.getStatus_state());
                                                imgStatusInv.setImageDrawable(getResources().getDrawable(R.drawable.checklist));
                                            }

                                        }
                                    } else {
                                        // With no status state, stateSts becomes null and the
                                        // status card is hidden, so the complete button falls back
                                        // to the confirmation dialog.
                                        stateSts = bookedDetail.getStatus_state();
                                        stsInvoiceLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Log.i(TAG, "Something fishy.. must be traced");
                                Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();

                                if (isFromNotification) {
                                    Intent intentBack = new Intent();
                                    BookedDetailActivity.this.setResult(413, intentBack);
                                }

                                BookedDetailActivity.this.finish();
                            }
                        } else {

                            // A null body means Retrofit delivered an error body. It is parsed as
                            // the same response type to pull its error text, and the generic
                            // message remains if parsing throws.
                            Log.i(TAG, "null response body when calling Booked Detail endpoint");

                            if (isFromNotification) {
                                Intent intentBack = new Intent();
                                BookedDetailActivity.this.setResult(413, intentBack);
                            }
                            String error = BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_loading_quotation_detail);

                            try {
                                Gson gson = new GsonBuilder().create();
                                ProDashboardBookedDetail pojo = gson.fromJson(response.errorBody().string(), ProDashboardBookedDetail.class);
                                error = pojo.getError();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(BookedDetailActivity.this, error, Toast.LENGTH_LONG).show();
                            BookedDetailActivity.this.finish();
                        }
                    }
                }

            }

            // Network failure closes the screen with the generic message; the catch block repeats
            // the same steps if the first attempt throws.
            @Override
            public void onFailure(Call<ProDashboardBookedDetail> call, Throwable t) {

                dismissProgressDialog();

                try {
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();

                    if (isFromNotification) {
                        Intent intentBack = new Intent();
                        BookedDetailActivity.this.setResult(413, intentBack);
                    }
                    BookedDetailActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();

                    if (isFromNotification) {
                        Intent intentBack = new Intent();
                        BookedDetailActivity.this.setResult(413, intentBack);
                    }

                    BookedDetailActivity.this.finish();
                }
            }
        });
    }

    /**
     * Calling for an express request tracks "popup_call" and asks the server to notify the
     * customer, then opens the dialer with the customer's number. The dialer opens on a success
     * without status and also on network failure, so the call remains possible when the server is
     * unreachable.
     */
    private void executeCallCustomer(ProDashboardBookedDetail bookedDetail) {
        showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_call_customer));

        String mobileTokenId = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
        String mobileToken = SharedPreferenceUtil.getMobileToken(this);
        Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> globalTrack = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).sendGlobalTrack(mobileToken, "Quote", bookedDetail.getQuote_id(), "track_call", "popup_call");
        globalTrack.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> response) {
                // For this tracking call, a non-null status triggers suspension handling.
                // Otherwise a "success" description is only logged.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus() != null) {

                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {

                        com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody body = response.body();

                        if (body.getResponse() != null) {

                            com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.Response responseData = body.getResponse();

                            if (responseData.getStatus_description().equalsIgnoreCase("success")) {
                                Log.d("Huwiw", responseData.getStatus_description());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> call, Throwable t) {

            }
        });

        // The SMS endpoint receives the profile's token, the quote id and the push user id.
        Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).sendSMSToCustomer(mobileTokenId,bookedDetail.getQuote_id(), SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> response) {
                dismissProgressDialog();

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {

                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + bookedDetail.getCustomer_number()));
                        BookedDetailActivity.this.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> call, Throwable t) {
                dismissProgressDialog();

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + bookedDetail.getCustomer_number()));
                BookedDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Fetches every invoice for the quote and opens InvoiceListActivity for a result under
     * INVOICE_STATUS. An empty array or a null body shows a toast instead. invoiceId, code and the
     * description come from the last loaded booking.
     */
    private void getQuoteInvoice(int quoteId) {
        showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_get_invoices));

        String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getQuoteInvoices(mobileToken, quoteId, SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> response) {

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {

                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {

                        com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody body = response.body();

                        // The array check relies on a non-null body carrying a non-null invoices
                        // array.
                        if (body != null && body.getInvoices().length > 0) {
                            dismissProgressDialog();

                            final InvoiceListItemParcel invoiceParcel = new InvoiceListItemParcel(body.getInvoices());

                            final Intent intent = new Intent(getApplicationContext(), InvoiceListActivity.class);

                            // The description joins request title and requester name: title T and
                            // name R give "T (R)".
                            String desc = BookedDetailActivity.this.proDashboardBookedDetail.getRequestTitle() + " (" + BookedDetailActivity.this.proDashboardBookedDetail.getRequester_name() + ")";
                            intent.putExtra("invoiceid", invoiceId);
                            intent.putExtra("code", code);
                            intent.putExtra("desc", desc);
                            intent.putExtra("quoteid", quoteId);

                            intent.putExtra("invoices", invoiceParcel);
                            BookedDetailActivity.this.startActivityForResult(intent, INVOICE_STATUS);

                        } else if (body != null && body.getInvoices().length == 0) {

                            Log.i(TAG, "No Invoices Found, Array is 0");
                            dismissProgressDialog();
                            Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_no_invoices), Toast.LENGTH_LONG).show();
                        } else {

                            Log.i(TAG, "NULL RESPONSE BODY");
                            dismissProgressDialog();
                            Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_getting_invoices), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call, Throwable t) {
                t.printStackTrace();

                try {
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_getting_invoices), Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_getting_invoices), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Sends the chosen reason, details and cancellation setting id for an express request. On
     * success the user returns to the dashboard's booked tab and this screen finishes.
     */
    @SuppressLint("LongLogTag")
    final void executeRejectExpress(int quoteId, int quoteRequestId, String reason, String reason_details, String settingId) {
        showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_rejecting_request));

        RequestBody requestBody = new RequestBody();
        // CancelRequestBody is an inner class, so its instance is created through the outer
        // RequestBody before the fields are set.
        requestBody.setCancel_express_request(requestBody.new CancelRequestBody());
        requestBody.getCancel_express_request().setReason(reason);
        requestBody.getCancel_express_request().setReason_details(reason_details);
        requestBody.getCancel_express_request().setCancellation_setting_id(settingId);

        String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
        Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).rejectExpress(mobileToken, quoteRequestId, quoteId, SharedPreferenceUtil.getOneSignalUserId(this), requestBody);
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody> response) {

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {
                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {

                        // A response without status counts as success and is confirmed with a
                        // toast before the dialog handling below.
                        Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_success_rejecting_request), Toast.LENGTH_LONG).show();

                        // Hide the reject dialog only while the activity is still alive
                        if (!isFinishing()) {
                            if (rejectDialog != null) {
                                rejectDialog.hide();
                                dismissProgressDialog();
                            }
                        }

                        // The "booked_tab" flag tells DashboardActivity to open on the booked tab;
                        // this screen then finishes.
                        Intent intent = new Intent(BookedDetailActivity.this, DashboardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("booked_tab", true);
                        intent.putExtras(bundle);

                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                try {
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_rejecting_request), Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_rejecting_request), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks the server to release the quote's balance. A non-empty notice counts as success: it is
     * shown, the transaction dialog is dismissed and the booking reloads. Otherwise the server's
     * error or a generic message is shown.
     */
    @SuppressLint("LongLogTag")
    private void executeRequestBalance(int quoteId) {
        showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_request_balance));

        String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).requestBalance(mobileToken, quoteId, SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> response) {

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {

                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {
                        com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody body = response.body();

                        if (body != null && !StringFormatter.isNullOrEmpty(body.getNotice())) {
                            Toast.makeText(BookedDetailActivity.this, body.getNotice(), Toast.LENGTH_LONG).show();
                            dismissProgressDialog();

                            if (transactionStatusDialog != null) {
                                transactionStatusDialog.dismiss();
                            }

                            getBookedDetails((int) BookedDetailActivity.this.quoteId, BookedDetailActivity.this.quoteRequestId);
                        } else {
                            if (body != null && !StringFormatter.isNullOrEmpty(body.getError())) {
                                Toast.makeText(BookedDetailActivity.this, body.getError(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                            }
                            dismissProgressDialog();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Throwable t) {
                Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Disables the button and shows the in-progress label before the request, so repeated taps
     * cannot submit twice. Success requires a 2xx response whose notice equals the success string
     * resource exactly; any other outcome re-enables the button.
     */
    @SuppressLint("LongLogTag")
    final void executeMarkComplete(int quoteId, int quoteRequestId) {
        this.markAsCompleteBtn.setEnabled(false);
        this.markAsCompleteBtn.setText(getString(R.string.booked_detail_progress_dialog_completing_request));

        String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
        showProgressDialog();

        Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).markComplete(mobileToken, quoteRequestId, quoteId, SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> response) {

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {

                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        dismissProgressDialog();

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {
                        com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody body = response.body();

                        // Any notice text differing from the resource string, even by case, is
                        // treated as failure and restores the button.
                        if (response.isSuccessful() && body.getNotice() != null && body.getNotice().equals(BookedDetailActivity.this.getString(R.string.booked_detail_mark_complete_notice_success_message))) {
                            markAsCompleteBtn.setEnabled(false);
                            markAsCompleteBtn.setText(BookedDetailActivity.this.getString(R.string.booked_detail_disable_complete_button));
                            rejectExpressBtn.setVisibility(View.GONE);

                            AppUtil.bookedLoading = true;
                            dismissProgressDialog();
                            Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_message_completing_request), Toast.LENGTH_LONG).show();

                            // After a successful completion paid through the in-app option, the
                            // provider is offered the report dialog.
                            if (sejasaPay) {
                                showDialogConfirmReport();
                            }
                        } else {
                            markAsCompleteBtn.setEnabled(true);
                            markAsCompleteBtn.setText(BookedDetailActivity.this.getString(R.string.booked_detail_enable_complete_button));
                            Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_completing_request), Toast.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> call, Throwable t) {
                t.printStackTrace();

                try {
                    markAsCompleteBtn.setEnabled(true);
                    markAsCompleteBtn.setText(BookedDetailActivity.this.getString(R.string.booked_detail_enable_complete_button));
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_completing_request), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    markAsCompleteBtn.setEnabled(true);
                    markAsCompleteBtn.setText(BookedDetailActivity.this.getString(R.string.booked_detail_enable_complete_button));
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_completing_request), Toast.LENGTH_LONG).show();
                }

                // Runs after both the try and catch paths so the progress dialog closes in every
                // failure case.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Opens the price-list screen for a result. Setting retry first keeps the next load from
     * redirecting to ResendInvoiceActivity, and the complete button stays disabled until
     * onActivityResult or a reload changes it.
     */
    void getPriceLists(int quoteId) {
        this.retry = true;
        final Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra("quote_id", quoteId);
        startActivityForResult(intent, REFRESH_PRO_DASHBOARD);
        markAsCompleteBtn.setEnabled(false);
    }

    /**
     * Cancels the pending payment request. Success requires the exact notice "Payment request
     * cancelled!"; then the detail button hides, the request button shows, the transaction dialog
     * closes and the booking reloads.
     */
    private void cancelPaymentRequest(int quoteId, int quoteRequestId) {
        showProgressDialogWithCustomizedMsg(this.getString(R.string.booked_detail_progress_dialog_cancel_payment_request));

        String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).cancelPaymentRequest(mobileToken, quoteRequestId, quoteId, SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> response) {

                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    startMainScreenActivity();

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else {
                    if (response.body() != null && response.body().getStatus() != null) {

                        Login profile = SharedPreferenceUtil.getProfile(BookedDetailActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(profile, BookedDetailActivity.this);

                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        BookedDetailActivity.this.startActivity(intent);
                        BookedDetailActivity.this.finishAffinity();
                    } else {

                        com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody body = response.body();
                        if (body != null && !StringFormatter.isNullOrEmpty(body.getNotice()) && body.getNotice().equals("Payment request cancelled!")) {
                            paymentDetailBtn.setVisibility(View.GONE);
                            paymentRequestBtn.setVisibility(View.VISIBLE);
                            Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_success_cancelling_payment_request), Toast.LENGTH_LONG).show();

                            if (transactionStatusDialog != null) {
                                transactionStatusDialog.dismiss();
                            }

                            getBookedDetails(quoteId, BookedDetailActivity.this.quoteRequestId);
                        } else {
                            Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call, Throwable t) {
                t.printStackTrace();

                try {
                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {

                    Toast.makeText(BookedDetailActivity.this, BookedDetailActivity.this.getString(R.string.booked_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Opens InvoiceActivity without a result, so returning from it does not reload this screen.
     */
    void getInvoice(int quoteId) {

        final Intent intent = new Intent(BookedDetailActivity.this, InvoiceActivity.class);
        intent.putExtra("quote_id", quoteId);
        intent.putExtra("isFromAdapter", false);

        if (airySts) {
            intent.putExtra("airySts", true);
        }

        BookedDetailActivity.this.startActivity(intent);
    }

    /**
     * Archives the quote after confirmation, using quoteBookedId from the intent with the "active"
     * argument. Success requires a 2xx response, no error body, no errors object and a message
     * matching the fixed success text ignoring case; it then sets AppUtil.reload so the dashboard
     * refreshes.
     */
    public void archiveItem() {

        DialogHelper.showConfirmationDialog(this, "Konfirmasi", "Anda akan menghapus penawaran ini dari dashboard.\nAnda dapat melihat penawaran yang Anda hapus pada menu Arsip Pekerjaan", "Lanjutkan", "Batalkan", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog createDialog, @NonNull DialogAction which) {

                final MaterialDialog loadingDialog = DialogHelper.showLoadingDialog(BookedDetailActivity.this, "Informasi", "Memindahkan...", false);

                Call<AddToRecycleBinResponse> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(BookedDetailActivity.this)).addToRecycleBin(quoteBookedId, SharedPreferenceUtil.getMobileToken(BookedDetailActivity.this), "active", SharedPreferenceUtil.getOneSignalUserId(BookedDetailActivity.this));
                call.enqueue(new Callback<AddToRecycleBinResponse>() {
                    @Override
                    public void onResponse(Call<AddToRecycleBinResponse> call, Response<AddToRecycleBinResponse> response) {

                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            startMainScreenActivity();

                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                String message = jsonObject.getString("message");
                                Toast.makeText(MainApplication.getAppContext(),message,Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            finishAffinity();
                        } else {
                            if (response.isSuccessful()) {
                                AddToRecycleBinResponse addToRecycleBinResponse = response.body();

                                // Every failure path dismisses the loading dialog before showing
                                // its own message.
                                if (response.errorBody() == null && addToRecycleBinResponse != null) {
                                    if (addToRecycleBinResponse.errors == null) {
                                        loadingDialog.dismiss();
                                        if (addToRecycleBinResponse.getMessage() != null) {
                                            if (addToRecycleBinResponse.getMessage().equalsIgnoreCase("Quote successfully add to recycle_bin")) {
                                                loadingDialog.dismiss();

                                                DialogHelper.showInfoDialogWithListener(BookedDetailActivity.this, "Informasi", "Berhasil memindahkan data ke Arsip Pekerjaan", new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    }
                                                });

                                                AppUtil.reload = true;
                                            } else {
                                                DialogHelper.showInfoDialog(BookedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                            }
                                        } else {
                                            DialogHelper.showInfoDialog(BookedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                        }

                                    } else {
                                        loadingDialog.dismiss();

                                        // Field errors under "from" show their first message in an
                                        // alert; other error shapes show the general error toast.
                                        if (addToRecycleBinResponse.errors.from != null) {
                                            String errorMessage = addToRecycleBinResponse.errors.from.get(0);
                                            createAlertDialog(errorMessage);
                                        } else {
                                            Toast.makeText(BookedDetailActivity.this, getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                        }

                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    DialogHelper.showInfoDialog(BookedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Arsip Pekerjaan, silahkan hubungi admin");
                                }
                            } else {
                                loadingDialog.dismiss();
                                DialogHelper.showInfoDialog(BookedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Arsip Pekerjaan, silahkan hubungi admin");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddToRecycleBinResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        Toast.makeText(BookedDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        Log.d("ADD_TO_RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));
                    }
                });

            }
        });
    }

    /**
     * Only isExpress decides the outcome: the express label is shown with the express colour and
     * red border, or hidden.
     */
    private void setExpressVisibility(boolean isExpress, String partnerId, String partnerHexColor) {

        if (isExpress) {
            txtExpressReq.setVisibility(View.VISIBLE);
            txtExpressReq.setTextColor(ContextCompat.getColor(this, R.color.express_web));

            int backgroundTab = R.drawable.red_border_no_radius;
            txtExpressReq.setBackgroundResource(backgroundTab);

        } else {
            txtExpressReq.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the partner label for a null partner or the one partner name excluded here. Otherwise
     * it recolours the text and the first child of the background StateListDrawable, so the layout
     * must give this view a StateListDrawable whose first child is a GradientDrawable.
     */
    private void setPartnerVisibility(String partner, String partnerHexColor) {

        if (partner != null) {
            if (partner.equalsIgnoreCase("grab")) {
                txtPartner.setVisibility(View.GONE);
            } else {
                txtPartner.setVisibility(View.VISIBLE);
                txtPartner.setText(partner);

                StateListDrawable drawable = (StateListDrawable) txtPartner.getBackground();
                DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) drawable.getConstantState();
                Drawable[] children = drawableContainerState.getChildren();
                GradientDrawable gradientDrawablePressed = (GradientDrawable) children[0];

                if (partnerHexColor != null) {
                    // A hex colour from the server is parsed directly; a value Color.parseColor
                    // cannot read throws IllegalArgumentException. A null value uses a fixed
                    // fallback colour, and both stroke widths are 5 pixels.
                    txtPartner.setTextColor(Color.parseColor(partnerHexColor));
                    gradientDrawablePressed.setStroke(5, Color.parseColor(partnerHexColor));
                } else {
                    txtPartner.setTextColor(Color.parseColor("#b02463"));
                    gradientDrawablePressed.setStroke(5, Color.parseColor("#b02463"));
                }

            }
        } else {
            txtPartner.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the status from proDashboardBookedDetail, so it must run after a load has set that
     * field. Only express requests get the card; the colour rule matches the one in
     * getBookedDetails.
     */
    private void setupStatInvoice(String statusState) {
        if (isExpressRequest) {
            if (proDashboardBookedDetail.getStatus_state().equalsIgnoreCase("Menunggu pembayaran")) {
                stsInvoiceLayout.setVisibility(View.VISIBLE);
                bgStatus.setBackgroundResource(R.drawable.yellow_bg_with_radius);
                txtStatInvoice.setText("Status : " + proDashboardBookedDetail.getStatus_state());
                imgStatusInv.setImageDrawable(getResources().getDrawable(R.drawable.waiting));
            } else {
                stateSts = proDashboardBookedDetail.getStatus_state();
                stsInvoiceLayout.setVisibility(View.VISIBLE);
                bgStatus.setBackgroundResource(R.drawable.green_bg_with_radius);
                txtStatInvoice.setText("Status : " + proDashboardBookedDetail.getStatus_state());
                imgStatusInv.setImageDrawable(getResources().getDrawable(R.drawable.checklist));
            }

        }
    }

    /**
     * Keeps only personas whose answers list is non-empty. The persona section is made visible
     * even when none remain, and nested scrolling is turned off so the list moves with the outer
     * scroll view.
     */
    private void setPersonaDetailAdapter(List<DetailPersona> personaList) {

        List<DetailPersona> personaAvailable = new ArrayList<>();

        if (personaList != null){
            for (DetailPersona item : personaList){
                if (item.answers != null && item.answers.size() != 0){
                    personaAvailable.add(item);
                }
            }

        }

        layoutDetailPersona.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(BookedDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        rvPersona.setLayoutManager(layoutManager);

        adapterPersona = new OpenDetailPersonaAdapter(this, personaAvailable);
        rvPersona.setAdapter(adapterPersona);
        rvPersona.setNestedScrollingEnabled(false);

    }


}
