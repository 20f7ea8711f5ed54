/*
 * Shows the details of one quotation that a professional has submitted, together with the actions
 * the professional can take on it. onCreate reads the quote id and the quote request id from the
 * intent and starts getQuotedDetails. A successful reply flows into populateViewInfoV2, which
 * stores the detail, quoteId and paymentStates, fills every view, and wires the call, SMS,
 * payment, invoice and transaction-status actions. While the screen is started, a presence channel
 * for the quote reloads comments on "chat" events. The other requests (balance, cancel payment,
 * invoices, archive) send the same stored mobile token and share the 401, status and error-body
 * handling.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailquoted.ProDashboardQuotedDetail;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.AddToRecycleBinResponse;
import com.brarizo.sejasaapp.model.v2.parcelable.InvoiceListItemParcel;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.RoundShapeImageView;
import com.brarizo.sejasaapp.view.widget.TransactionStatusDialog;
import com.squareup.picasso.Picasso;

import java.util.Set;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares only some of the state it uses: quoteId, paymentStates, scrollView and
 * commentIdThatHasQuoteTemplate come from BaseQuotationActivity, as do the comment, attachment,
 * job-detail and scroll helpers called below.
 */
public class QuotedDetailActivity extends BaseQuotationActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so it is null before that call. Its click listener
     * archives the quote only when an id arrived in the intent.
     */
    @BindView(R.id.btn_remove_to_archive)
    ImageView btnRemove;

    /**
     * Arrow icon that mirrors whether the job-details section is open. It is assigned in
     * loadBasicInfo and read by that section's click listener.
     */
    private ImageView contentExpandableImgView;

    /**
     * Chooses the result code on back or up: true returns PRO_DASHBOARD, false returns
     * REFRESH_PRO_DASHBOARD. It stays false unless the "from_quoted" extra is present.
     */
    private boolean isFromQuoted;
    /**
     * Read once in onCreate. When true, the prepaid step guide is opened on top of this screen
     * while the detail request is still running.
     */
    private boolean isShowPartnerModal;
    /**
     * When true, each failure path that finishes the screen first sets REFRESH_PRO_DASHBOARD as
     * the result, so the caller can refresh.
     */
    private boolean isFromNotification;

    private String TAG = "QuotedDetailActivity";

    private Button transactionStatusButton;

    /**
     * Result codes handed back to the calling activity: 412 asks it to refresh, 414 goes with
     * screens opened from the quoted list.
     */
    public static final int REFRESH_PRO_DASHBOARD = 412;
    public static final int PRO_DASHBOARD = 414;

    /**
     * Assigned only in populateViewInfoV2, so it is null until the first successful load.
     * cancelPaymentRequest disables it after a cancellation.
     */
    private Button transactionStatusButtonBottom;
    /**
     * Kept as a field so the balance and cancel replies can dismiss the open dialog. It stays null
     * until the bottom status button is first tapped, which is why those replies check for null.
     */
    private TransactionStatusDialog transactionStatusDialog;

    /**
     * Enabled only when the quote allows billing and a payment request is possible. A successful
     * cancellation makes it visible again.
     */
    private Button paymentRequestBtn;
    private Button paymentDetailBtn;
    /**
     * Shown only for a non-prepaid quote whose partner name matches one fixed value, ignoring
     * case. For a prepaid quote its visibility is left as the layout sets it.
     */
    @BindView(R.id.txt_billing)
    TextView txtBilling;
    @BindView(R.id.txt_partner)
    TextView txtPartner;
    @BindView(R.id.txt_promo_code)
    TextView txtPromoCode;

    /**
     * Most recent detail returned by the server. loadBasicInfo and the invoice-list intent read
     * it, so both depend on populateViewInfoV2 having run first.
     */
    public ProDashboardQuotedDetail proDashboardQuotedDetail;

    /**
     * Raw quote id from the intent. -1 means none was received, and the archive button then does
     * nothing. Unlike quoteId, it is never overwritten by the server's value, so archiving always
     * uses the id the screen was opened with.
     */
    private int quotedId = -1;
    /**
     * Taken from the intent and reused unchanged on every reload after balance or cancel actions.
     */
    private int quoteRequestId;

    /**
     * Sets the result before calling super, because super finishes the activity and a later
     * setResult would not reach the caller.
     */
    @Override
    public void onBackPressed() {
        if (isFromQuoted) setResult(PRO_DASHBOARD, new Intent());
        else setResult(REFRESH_PRO_DASHBOARD, new Intent());

        super.onBackPressed();
    }

    /**
     * ButterKnife.bind must run right after setContentView, before btnRemove or the other bound
     * views are touched. If either id extra is missing, nothing is loaded and the screen stays
     * empty, although the remove listener is still registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quoted_detail);
        ButterKnife.bind(this);

        addDevice();
        setupToolbar();
        instantiateCommonComponents();

        // Both the quote id and the quote request id are required, because the detail endpoint
        // needs both.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(getString(R.string.bundle_key_quote_id))
                && getIntent().getExtras().containsKey(getString(R.string.bundle_key_quote_request_id))) {
            if (getIntent().getExtras().containsKey(getString(R.string.bundle_key_from_notification))) {
                isFromNotification = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_from_notification));
            }

            // This key is a string literal, unlike the other keys, which come from string
            // resources. The caller must use exactly this spelling.
            if (getIntent().getExtras().containsKey("from_quoted")) {
                isFromQuoted = getIntent().getExtras().getBoolean("from_quoted");
            }

            if (getIntent().getExtras().containsKey(getString(R.string.bundle_key_show_success_create_normal_quotation))) {

                // CountDownTimer(4000, 1000) calls onTick roughly once a second for four seconds
                // and then onFinish, and each call shows the same toast again.
                final Toast toastMessage = Toast.makeText(this, getString(R.string.open_detail_toast_success_submit_quote_message), Toast.LENGTH_LONG);
                toastMessage.show();
                // re-show the toast so it stays visible for longer
                new CountDownTimer(4000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        toastMessage.show();
                    }

                    public void onFinish() {
                        toastMessage.show();
                    }
                }.start();

            }

            // quoteId and quotedId start from the same extra. populateViewInfoV2 later replaces
            // quoteId with the id in the server reply, while quotedId keeps this value.
            quoteId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id));
            quotedId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id));
            quoteRequestId = getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_request_id));
            // The request is asynchronous. The views are filled only when the reply arrives, after
            // onCreate and usually after onStart.
            getQuotedDetails(quoteId, quoteRequestId);

            // Bundle.getBoolean returns false when the key is absent, so the guide opens only when
            // the caller explicitly passes true.
            isShowPartnerModal = getIntent().getExtras().getBoolean(getString(R.string.bundle_key_show_partner_modal));
            if (isShowPartnerModal) {
                Intent smsIntent = new Intent(QuotedDetailActivity.this, PrepaidStepGuideActivity.class);
                startActivity(smsIntent);
            }
        }

        // Registered whether or not the ids were received. The -1 check inside is what keeps the
        // archive call from running without an id.
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quotedId != -1) {
                    archiveItem();
                }
            }
        });
    }

    /**
     * A new client is created in every onStart and disconnected in onStop, so each visible period
     * has its own connection.
     */
    private Pusher pusherChatClient;

    /**
     * Runs after onCreate, so on the first start quoteId already holds the intent value; for
     * example, quote 57 subscribes to "presence-chat-57". Presence channels must be authorised, so
     * the HttpAuthorizer calls the app's auth URL with the mobile token added as a query
     * parameter.
     */
    @Override
    public void onStart() {
        super.onStart();
        String channelName = "presence-chat-" + quoteId;
        String url = AppUtil.getPusherAuthHttp(this) + "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
        HttpAuthorizer authorizer = new HttpAuthorizer(url);
        PusherOptions options = new PusherOptions();
        options.setAuthorizer(authorizer);
        options.setCluster(AppUtil.getPusherCluster(this));
        pusherChatClient = new Pusher(AppUtil.getPusherAppKey(this), AppUtil.withPusherHost(options));
        // The trailing "chat" argument binds only that event name on the channel. The member join
        // and leave callbacks are left empty.
        pusherChatClient.subscribePresence(channelName, new PresenceChannelEventListener() {
            @Override
            public void onUsersInformationReceived(String s, Set<User> set) {

            }

            @Override
            public void userSubscribed(String s, User user) {

            }

            @Override
            public void userUnsubscribed(String s, User user) {

            }

            @Override
            public void onEvent(String channelName, String eventName, String data) {
                // The event's data is ignored. Any "chat" event simply reloads the comment list
                // for the current quoteId.
                if (eventName.equals("chat")) {
                    executeLoadCommentRequest(quoteId);
                }
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                System.out.println("SEJASA_DEBUG onSubscriptionSucceeded : " + s);
            }

            @Override
            public void onAuthenticationFailure(String message, Exception e) {
                System.out.println("SEJASA_DEBUG onAuthenticationFailure : " + message);
            }
        }, "chat");
        // Passing ConnectionState.CONNECTED limits state-change callbacks to the connected state.
        // Errors are only printed.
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
     * Disconnects before super so the socket closes while this screen is being stopped. The next
     * onStart creates and connects a fresh client.
     */
    @Override
    public void onStop() {
        pusherChatClient.disconnect();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar up arrow uses the same result-code rule as onBackPressed, then finishes
     * directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                if (isFromQuoted) setResult(PRO_DASHBOARD, new Intent());
                else setResult(REFRESH_PRO_DASHBOARD, new Intent());
                finish();

                return true;

        }

        // Returning false leaves every other menu item to default handling.
        return false;
    }

    /**
     * Requires proDashboardQuotedDetail to be set, and it is called only from populateViewInfoV2.
     * It fills the header, prepaid and partner indicators, promo code, prepaid notice and title,
     * then opens the job-details section.
     */
    private void loadBasicInfo() {
        // Stores the inherited scrollView so the base class's scroll helpers can use it.
        scrollView = ((ScrollView) findViewById(R.id.scroll_view));

        TextView requesterNameTextView = (TextView) findViewById(R.id.quoted_detail_requester_name_textview);
        requesterNameTextView.setText(proDashboardQuotedDetail.getRequester_name());
        LinearLayout layoutPrepaid = (LinearLayout) findViewById(R.id.layout_prepaid);
        TextView txtPrepaid = (TextView) findViewById(R.id.txt_prepaid);
        if (proDashboardQuotedDetail.isPrepaid()){
            layoutPrepaid.setVisibility(View.VISIBLE);
        }else {
            layoutPrepaid.setVisibility(View.GONE);
            if (proDashboardQuotedDetail.getPartner_name() != null){
                if(proDashboardQuotedDetail.getPartner_name().equalsIgnoreCase("airy")){
                    txtBilling.setVisibility(View.VISIBLE);
                }else{
                    txtBilling.setVisibility(View.GONE);
                }

            }else {
                txtBilling.setVisibility(View.GONE);
            }
        }

        setPartnerVisibility(proDashboardQuotedDetail.getPartner_name(), proDashboardQuotedDetail.partner_hex_code);

        if (proDashboardQuotedDetail.hasPromoCode)txtPromoCode.setVisibility(View.VISIBLE);
        else txtPromoCode.setVisibility(View.GONE);

        CardView cardViewPrepaidNotice = (CardView) findViewById(R.id.prepaid_notice_cardview);
        TextView txtPrepaidNotice = (TextView) findViewById(R.id.txt_prepaid_notice);
        // The notice card appears only when all three conditions hold: the quote is prepaid, the
        // notice is not null and it is not empty. Otherwise it is hidden.
        if (proDashboardQuotedDetail.isPrepaid() && proDashboardQuotedDetail.getPrepaid_notice() != null && !proDashboardQuotedDetail.getPrepaid_notice().isEmpty()){
            cardViewPrepaidNotice.setVisibility(View.VISIBLE);
            txtPrepaidNotice.setText(proDashboardQuotedDetail.getPrepaid_notice());
        }else {
            cardViewPrepaidNotice.setVisibility(View.GONE);
        }

        TextView requestTitleTextView = (TextView) findViewById(R.id.quoted_detail_request_title_textview);
        // Removes every occurrence of the fixed literal prefix, so a title that is that prefix
        // followed by "Painting" shows as just "Painting". A null title would throw here.
        String strTitleRequest = proDashboardQuotedDetail.getRequestTitle().replace("Membutuhkan Jasa ", "");
        requestTitleTextView.setText(strTitleRequest);

        RelativeLayout layoutExpand = (RelativeLayout) findViewById(R.id.layout_expand);
        contentExpandableImgView = (ImageView) findViewById(R.id.img_content_expandable);

        // Toggles the section. Collapsing sets the down arrow and requests focus on it; expanding
        // sets the up arrow. Both paths then scroll through scrollMessageToTop.
        layoutExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout layoutJobDetails = ((LinearLayout) findViewById(R.id.layout_job_details));
                if (layoutJobDetails.getVisibility() == View.VISIBLE) {
                    layoutJobDetails.setVisibility(View.GONE);
                    contentExpandableImgView.setImageResource(R.drawable.img_button_arrowdown);
                    contentExpandableImgView.requestFocus();
                    scrollMessageToTop();
                } else {
                    layoutJobDetails.setVisibility(View.VISIBLE);
                    contentExpandableImgView.setImageResource(R.drawable.img_button_arrowup);
                    scrollMessageToTop();
                }
            }
        });

        // The section starts expanded with the up arrow, so the first tap on the header collapses
        // it.
        LinearLayout layoutJobDetails = ((LinearLayout) findViewById(R.id.layout_job_details));
        layoutJobDetails.setVisibility(View.VISIBLE);
        contentExpandableImgView.setImageResource(R.drawable.img_button_arrowup);

    }

    /**
     * Runs on every successful load, including reloads after balance or cancel actions, so
     * listeners are set again each time. quoteId, proDashboardQuotedDetail and paymentStates are
     * assigned before loadBasicInfo because it reads the stored detail.
     */
    private void populateViewInfoV2(final ProDashboardQuotedDetail quotedJobDetail) {
        quoteId = quotedJobDetail.getQuote_id();
        proDashboardQuotedDetail = quotedJobDetail;
        paymentStates = quotedJobDetail.getPayment_states();

        loadBasicInfo();

        TextView companyNameTextView = (TextView) findViewById(R.id.quoted_detail_company_name_textview);
        companyNameTextView.setText(quotedJobDetail.getBusiness_profile_name());

        TextView companyLocationTextView = (TextView) findViewById(R.id.quoted_detail_company_location_textview);
        companyLocationTextView.setText(quotedJobDetail.getLocation());

        TextView pricingTypeTextView = (TextView) findViewById(R.id.quoted_detail_pricing_type_textview);
        if (quotedJobDetail.getPricing_type() != null) {
            // A placeholder label matched ignoring case hides the pricing type. A null pricing
            // type leaves the view as the layout defines it.
            if (quotedJobDetail.getPricing_type().equalsIgnoreCase("Pilih Tipe Harga")) {
                pricingTypeTextView.setVisibility(View.GONE);
            } else {
                pricingTypeTextView.setVisibility(View.VISIBLE);
                pricingTypeTextView.setText(quotedJobDetail.getPricing_type());
            }
        }

        RatingBar starRatingsRatingBar = (RatingBar) findViewById(R.id.rating_bar_overall_business_profile);
        starRatingsRatingBar.setRating(quotedJobDetail.getStar_rating());

        ImageView brarizoSealView = (ImageView) findViewById(R.id.brarizo_verified_profile);
        brarizoSealView.setVisibility(quotedJobDetail.is_verified_pro() ? View.VISIBLE : View.GONE);

        TextView totalReviewsTextView = (TextView) findViewById(R.id.quoted_detail_total_reviews_textview);
        // Formats the count into a label; a review count of 12 gives "12 reviews".
        totalReviewsTextView.setText(String.valueOf(String.format("%1$s reviews", Integer.valueOf(quotedJobDetail.getReview_count()))));

        String locationText = quotedJobDetail.getLocation();
        TextView locationTextView = (TextView) findViewById(R.id.quoted_detail_location_textview);
        locationTextView.setText(locationText);

        TextView requestDateTextView = (TextView) findViewById(R.id.quoted_detail_request_date_textview);
        requestDateTextView.setText(quotedJobDetail.getRequest_date());

        // Date and time are joined with a space after the fixed label, e.g. "Tanggal Request
        // : <date> <time> ".
        String postedByText = String.format("Tanggal Request : %1$s %2$s ", quotedJobDetail.getCreated_date(), quotedJobDetail.getCreated_time());
        TextView postedByTextView = (TextView) findViewById(R.id.quoted_detail_posted_by_textview);
        postedByTextView.setText(postedByText);

        populateCommentsV2(quotedJobDetail.getComments());

        TextView quotedPriceTextView = (TextView) findViewById(R.id.quoted_detail_quotation_price_textview);
        // A null price hides the price view. Otherwise the value is formatted by
        // StringFormatter.convertToRupiah.
        if (quotedJobDetail.getPrice() != null) {
            quotedPriceTextView.setVisibility(View.VISIBLE);
            quotedPriceTextView.setText(StringFormatter.convertToRupiah(quotedJobDetail.getPrice()));
        } else {
            quotedPriceTextView.setVisibility(View.GONE);
        }

        populateAttachmentsV2(quotedJobDetail.getQuote_attachments(), null);

        TextView smsLinkTextView = (TextView) findViewById(R.id.quoted_detail_sms_textview);
        // The text is shown whenever the link is non-empty, but it becomes clickable only when
        // containsClickableSMSLink returns a number. A tap then opens an "sms:" URI for that
        // number in a new task.
        if (!StringFormatter.isNullOrEmpty(quotedJobDetail.getSmsLink())) {
            smsLinkTextView.setText(quotedJobDetail.getSmsLink());
            smsLinkTextView.setVisibility(View.VISIBLE);
            final String clickablePhoneNo = StringFormatter.containsClickableSMSLink(quotedJobDetail.getSmsLink(), this);
            if (clickablePhoneNo != null) {
                smsLinkTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.fromParts("sms", clickablePhoneNo, null));
                        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(smsIntent);
                    }
                });
            }

        } else {
            smsLinkTextView.setVisibility(View.GONE);
        }

        ImageView callImageView = (ImageView) findViewById(R.id.img_call);
        // ACTION_DIAL only opens the dialer with "tel:" plus the customer number filled in. When
        // calling is disabled, the image is disabled so it ignores taps.
        if (quotedJobDetail.isCall_enabled()) {
            callImageView.setEnabled(true);
            callImageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + quotedJobDetail.getCustomer_number()));
                            startActivity(callIntent);
                        }
                    }
            );
        } else {
            callImageView.setEnabled(false);
        }

        transactionStatusButtonBottom = (Button) findViewById(R.id.quoted_detail_transaction_status_button_botttom);
        // Each tap builds a new TransactionStatusDialog from the detail of the load that set this
        // listener. Its callbacks route back to cancelPaymentRequest and executeRequestBalance.
        transactionStatusButtonBottom.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        transactionStatusDialog = new TransactionStatusDialog(QuotedDetailActivity.this, quotedJobDetail.getQuote_id(),
                                quotedJobDetail.getInvoice_id(), quotedJobDetail.getPayment_states(), new TransactionStatusDialog.DialogListener() {
                            @Override
                            public void cancelRequestPayment(int quoteId) {
                                // The comment id comes from the inherited
                                // commentIdThatHasQuoteTemplate. Its value at tap time is the one
                                // sent.
                                cancelPaymentRequest(quoteId, commentIdThatHasQuoteTemplate);
                            }

                            @Override
                            public void requestBalance(int quoteId) {
                                executeRequestBalance(quoteId);
                            }
                        });
                        transactionStatusDialog.show();

                    }
                }
        );

        // Enabled only when payment states exist, their code is non-zero and their payment_state
        // text is non-empty. A code of 0 disables the button even if the text is present.
        if (quotedJobDetail.getPayment_states() == null
                || quotedJobDetail.getPayment_states().getCode() == 0
                || StringFormatter.isNullOrEmpty(quotedJobDetail.getPayment_states().getPayment_state())) {
            transactionStatusButtonBottom.setEnabled(false);
        } else {
            transactionStatusButtonBottom.setEnabled(true);
        }

        paymentRequestBtn = (Button) findViewById(R.id.quoted_detail_request_payment_button);
        paymentRequestBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bank account fields and quote id under literal keys that
                        // PaymentRequestActivity must read with the same names.
                        Intent intent = new Intent(QuotedDetailActivity.this, PaymentRequestActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("account_name", quotedJobDetail.getAccount_name());
                        bundle.putString("bank_name", quotedJobDetail.getBank_name());
                        bundle.putString("account_no", quotedJobDetail.getAccount_no());
                        bundle.putString("bank_branch", quotedJobDetail.getBank_branch());
                        bundle.putInt("quote_id", quotedJobDetail.getQuote_id());

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                }
        );

        paymentDetailBtn = (Button) findViewById(R.id.quoted_detail_detail_payment_button);
        paymentDetailBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the field quoteId, which is the server's id after loading, not the
                        // captured detail.
                        getQuoteInvoice(QuotedDetailActivity.this.quoteId);
                    }
                }
        );

        if (quotedJobDetail.isAllow_to_bill() && quotedJobDetail.isAble_to_request_for_payment()) {
            paymentRequestBtn.setEnabled(true);
        } else {
            paymentRequestBtn.setEnabled(false);
        }

        // Job details are built only when request answers are present. Otherwise that section
        // keeps the layout's content.
        if (quotedJobDetail.getRequest_answers() != null) {
            constructJobDetails(quotedJobDetail.getRequest_answers(), quotedJobDetail.is_hardcoded(), quotedJobDetail.getQuotable_type(),
                    quotedJobDetail.getRequest_attachments(), quotedJobDetail.getKecamatan()
                    , quotedJobDetail.getPayment_option()
                    , quotedJobDetail.getNotes());
        }


        CardView cardViewCashback = (CardView) findViewById(R.id.quoted_detail_cashback_cardview);
        TextView txtCashback = (TextView) findViewById(R.id.quoted_detail_cashback_textview);
        // The cashback notice is HTML, turned into spans by HtmlSpanner. LinkMovementMethod makes
        // its links tappable. When cashback is not used, the card is not touched, so it keeps its
        // layout visibility.
        if (quotedJobDetail.is_using_cashback()) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable cashbackNotice = htmlSpanner.fromHtml(quotedJobDetail.getCashback_notice());
            txtCashback.setLinksClickable(true);
            txtCashback.setMovementMethod(LinkMovementMethod.getInstance());
            txtCashback.setText(cashbackNotice);
            cardViewCashback.setVisibility(View.VISIBLE);
        }

        CardView cardExplanation = (CardView) findViewById(R.id.quoted_detail_quote_explanation_card);
        TextView txtExplanationQuote = (TextView) findViewById(R.id.quoted_detail_quote_explanation_textview);
        TextView txtExplanationQuoteName = (TextView) findViewById(R.id.quoted_detail_quote_explanation_sender_textview);
        TextView txtExplanationQuotetime = (TextView) findViewById(R.id.quoted_detail_quote_explanation_when_textview);
        RoundShapeImageView viewProfileExplanation = (RoundShapeImageView) findViewById(R.id.quoted_detail_quote_explanation_pofile_imageview);
        // The explanation card appears only when the explanation is non-empty. Picasso shows the
        // default profile image while loading and when the logo fails to load.
        if (!StringFormatter.isNullOrEmpty(quotedJobDetail.getQuote_explanation())) {
            cardExplanation.setVisibility(View.VISIBLE);
            txtExplanationQuote.setText(quotedJobDetail.getQuote_explanation());

            txtExplanationQuoteName.setText(quotedJobDetail.getBusiness_profile_name());
            txtExplanationQuotetime.setText(quotedJobDetail.getCreated_date());
            Picasso.with(this)
                    .load(quotedJobDetail.getBusiness_profile_logo())
                    .error(R.drawable.default_profile_img)
                    .placeholder(R.drawable.default_profile_img)
                    .into(viewProfileExplanation);

        } else {
            cardExplanation.setVisibility(View.GONE);
        }

        // Called last so the scroll runs after every section above has been filled.
        scrollWithStatusMessageToBottom(false);

    }

    /**
     * A null name, or the one name matched ignoring case, hides the badge. Any other name is shown
     * in the partner's colour, or in the fixed default colour when no hex code is given.
     * Color.parseColor throws IllegalArgumentException on a malformed hex string.
     */
    private void setPartnerVisibility(String partnerName, String partnerHexCode) {
        if (partnerName != null){
            if(partnerName.equalsIgnoreCase("grab")){
                txtPartner.setVisibility(View.GONE);
            }else {
                txtPartner.setVisibility(View.VISIBLE);
                txtPartner.setText(partnerName);
                // the badge background is a selector; recolor the stroke of its first state
                StateListDrawable drawableState = (StateListDrawable) txtPartner.getBackground();
                DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState) drawableState.getConstantState();
                Drawable[] drawableItems = dcs.getChildren();
                GradientDrawable gradientDrawableChecked = (GradientDrawable) drawableItems[0];
                if (partnerHexCode != null){
                    txtPartner.setTextColor(Color.parseColor(partnerHexCode));
                    // The stroke width of 5 is in pixels, and the same colour is applied to both
                    // the text and the border.
                    gradientDrawableChecked.setStroke(5, Color.parseColor(partnerHexCode));
                }else {
                    txtPartner.setTextColor(Color.parseColor("#b02463"));
                    gradientDrawableChecked.setStroke(5, Color.parseColor("#b02463"));
                }
            }

        } else {
            txtPartner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog and fetches the detail. A 401 returns to the main screen. A non-null
     * status means an account problem. A clean body loads comments and fills the views. An error
     * text either expires the session or closes the screen. A null body closes the screen with the
     * best error message available.
     */
    private void getQuotedDetails(final int quotationId, final int quoteRequestId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_loading_quotation_detail));

        String mobileToken = SharedPreferenceUtil.getMobileToken(QuotedDetailActivity.this);

        Call<ProDashboardQuotedDetail> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(QuotedDetailActivity.this)).getProDashboardQuotedDetail(
                mobileToken,
                quoteRequestId,
                quotationId,
                VersionUtil.getVersionName(QuotedDetailActivity.this),
                SharedPreferenceUtil.getOneSignalUserId(QuotedDetailActivity.this)
        );

        call.enqueue(new Callback<ProDashboardQuotedDetail>() {
            @Override
            public void onResponse(Call<ProDashboardQuotedDetail> call, Response<ProDashboardQuotedDetail> response) {
                dismissProgressDialog();
                // On 401 the main screen is started, and the toast shows the "message" field of
                // the error JSON, or the exception text if parsing fails. finishAffinity then
                // closes this task's activities.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String msg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null && response.body().getStatus() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                        startMainScreenActivity();
                        finishAffinity();
                        Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                    } else {
                        Login login = SharedPreferenceUtil.getProfile(QuotedDetailActivity.this);
                        SuspendInfo info = new SuspendInfo();
                        info.setStatus_active(response.body().getStatus());
                        info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        info.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(info);
                        SharedPreferenceUtil.setProfile(login, QuotedDetailActivity.this);

                        Intent in = new Intent(getApplicationContext(), DashboardActivity.class);
                        in.putExtra("error", response.body().getError());
                        startActivity(in);
                        finishAffinity();
                    }
                } else {
                    // Reached when the body is null or carries no status.
                    final ProDashboardQuotedDetail quotedJobDetail = response.body();

                    if (quotedJobDetail != null) {
                        if (StringFormatter.isNullOrEmpty(quotedJobDetail.getError())) {
                            Log.i(TAG, "Load Job Detail Success :" + quotedJobDetail.toString());
                            final int quoteId = quotedJobDetail.getQuote_id();

                            // Comments are requested with the server's quote id before the views
                            // are filled, and the two run independently.
                            executeLoadCommentRequest(quoteId);

                            populateViewInfoV2(quotedJobDetail);
                        } else if (!StringFormatter.isNullOrEmpty(quotedJobDetail.getError())) {
                            Log.i(TAG, "Error from API :" + quotedJobDetail.getError());

                            // Compares exactly against the token-expired resource string. Any
                            // other error text shows a toast and closes the screen.
                            if (quotedJobDetail.getError().equals(getString(R.string.quoted_detail_msg_token_expired))) {
                                triggerSessionExpiredEvent();
                            } else {
                                Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();
                                if (isFromNotification) {
                                    Intent in = new Intent();
                                    setResult(REFRESH_PRO_DASHBOARD, in);
                                }
                                finish();
                            }

                        } else {
                            Log.i(TAG, "Something fishy.. must be traced");

                            Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();
                            if (isFromNotification) {
                                Intent in = new Intent();
                                setResult(REFRESH_PRO_DASHBOARD, in);
                            }
                            finish();
                        }


                    } else {

                        Log.i(TAG, "null response body when calling Quoted Detail endpoint");

                        if (isFromNotification) {
                            Intent in = new Intent();
                            setResult(REFRESH_PRO_DASHBOARD, in);
                        }

                        // Starts with the generic failure text, then replaces it with the error
                        // field parsed from the error body by Gson. If reading or parsing throws,
                        // the generic text is kept.
                        String errorMsg = getString(R.string.quoted_detail_toast_failed_loading_quotation_detail);

                        try {
                            ProDashboardQuotedDetail quotedJobDetailError = new GsonBuilder()
                                    .create()
                                    .fromJson(response.errorBody().string(), ProDashboardQuotedDetail.class);
                            errorMsg = quotedJobDetailError.getError();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(QuotedDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        finish();

                    }
                }
            }

            // Covers network failures and responses that could not be converted. Both try branches
            // do the same thing, so the user sees one failure toast and the screen closes.
            @Override
            public void onFailure(Call<ProDashboardQuotedDetail> call, Throwable t) {

                dismissProgressDialog();

                try {
                    t.printStackTrace();
                    Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();
                    if (isFromNotification) {
                        Intent in = new Intent();
                        setResult(REFRESH_PRO_DASHBOARD, in);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_loading_quotation_detail), Toast.LENGTH_LONG).show();
                    if (isFromNotification) {
                        Intent in = new Intent();
                        setResult(REFRESH_PRO_DASHBOARD, in);
                    }
                    finish();
                }

            }

        });
    }

    /**
     * Called from the transaction status dialog. The token comes from the stored profile object.
     * The progress dialog is dismissed once, after whichever response branch ran.
     */
    public void executeRequestBalance(int quoteId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_request_balance));

        String mobile_token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                        .requestBalance(
                                mobile_token,
                                quoteId,
                                SharedPreferenceUtil.getOneSignalUserId(this)
                        );

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call,
                                   Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> response) {
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String msg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null && response.body().getStatus() != null) {
                    Login login =SharedPreferenceUtil.getProfile(QuotedDetailActivity.this);
                    SuspendInfo info = new SuspendInfo();
                    info.setStatus_active(response.body().getStatus());
                    info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                    info.setReason_banned(response.body().getReason_banned());
                    login.setIs_suspended(info);
                    SharedPreferenceUtil.setProfile(login, QuotedDetailActivity.this);

                    Intent in = new Intent(getApplicationContext(), DashboardActivity.class);
                    in.putExtra("error", response.body().getError());
                    startActivity(in);
                    finishAffinity();
                }else {
                    com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody responseBody = response.body();

                    if (responseBody != null) {
                        // A notice counts as success: it is shown, the status dialog is closed,
                        // and the details are reloaded with the current quoteId and quoteRequestId
                        // so the payment state refreshes. An error text, or neither, only shows a
                        // toast.
                        if (!StringFormatter.isNullOrEmpty(responseBody.getNotice())) {
                            Toast.makeText(QuotedDetailActivity.this, responseBody.getNotice(), Toast.LENGTH_LONG).show();
                            if (transactionStatusDialog != null) {
                                transactionStatusDialog.dismiss();
                            }
                            getQuotedDetails(QuotedDetailActivity.this.quoteId, quoteRequestId);
                        } else if (!StringFormatter.isNullOrEmpty(responseBody.getError())) {
                            Toast.makeText(QuotedDetailActivity.this, responseBody.getError(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                    }

                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> call, Throwable t) {
                Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_requesting_balance), Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * The endpoint takes the comment id before the quote id. The progress dialog is dismissed
     * first thing in onResponse, before any branch runs.
     */
    private void cancelPaymentRequest(int quoteId, int commentId) {
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_cancel_payment_request));

        String mobile_token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                        .cancelPaymentRequest(
                                mobile_token,
                                commentId,
                                quoteId,
                                SharedPreferenceUtil.getOneSignalUserId(this)
                        );

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call,
                                   Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> response) {
                dismissProgressDialog();
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String msg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null && response.body().getStatus() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                        startMainScreenActivity();
                        finishAffinity();
                        Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                    } else {
                        Login login = SharedPreferenceUtil.getProfile(QuotedDetailActivity.this);
                        SuspendInfo info = new SuspendInfo();
                        info.setStatus_active(response.body().getStatus());
                        info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        info.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(info);
                        SharedPreferenceUtil.setProfile(login, QuotedDetailActivity.this);

                        Intent in = new Intent(getApplicationContext(), DashboardActivity.class);
                        in.putExtra("error", response.body().getError());
                        startActivity(in);
                        finishAffinity();
                    }
                }else {
                    com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody responseBody = response.body();

                    if (responseBody != null) {
                        if (!StringFormatter.isNullOrEmpty(responseBody.getNotice())) {
                            // Success requires this exact notice text, compared case-sensitively.
                            // Any other notice shows the failure toast.
                            if (responseBody.getNotice().equals("Payment request cancelled!")) {

                                // Resets the payment buttons locally before the reload, so the
                                // screen changes even before the new detail arrives.
                                paymentDetailBtn.setVisibility(View.GONE);
                                paymentRequestBtn.setVisibility(View.VISIBLE);
                                transactionStatusButtonBottom.setEnabled(false);
                                Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_success_cancelling_payment_request), Toast.LENGTH_LONG).show();
                                if (transactionStatusDialog != null) {
                                    transactionStatusDialog.dismiss();
                                }
                                getQuotedDetails(quoteId, quoteRequestId);

                            } else {
                                Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> call, Throwable t) {
                // The progress dialog is dismissed only inside the try; if the first toast throws,
                // the dialog stays open.
                t.printStackTrace();
                try {
                    Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {
                    Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_cancelling_payment_request), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getQuoteInvoice(int quoteId) {
        // The progress dialog stays up until a reply arrives.
        showProgressDialogWithCustomizedMsg(getString(R.string.quoted_detail_progress_dialog_get_invoices));

        String mobile_token = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();

        Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call =
                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                        .getQuoteInvoices(
                                mobile_token,
                                quoteId,
                                SharedPreferenceUtil.getOneSignalUserId(this)
                        );

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call,
                                   Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> response) {
                // Shares the 401 and status handling used by getQuotedDetails. Every other branch
                // dismisses the progress dialog itself.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String msg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null && response.body().getStatus() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                        startMainScreenActivity();
                        finishAffinity();
                        Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                    } else {
                        Login login = SharedPreferenceUtil.getProfile(QuotedDetailActivity.this);
                        SuspendInfo info = new SuspendInfo();
                        info.setStatus_active(response.body().getStatus());
                        info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        info.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(info);
                        SharedPreferenceUtil.setProfile(login, QuotedDetailActivity.this);

                        Intent in = new Intent(getApplicationContext(), DashboardActivity.class);
                        in.putExtra("error", response.body().getError());
                        startActivity(in);
                        finishAffinity();
                    }
                }else {
                    com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody responseBody = response.body();

                    // An invoice array is expected whenever the body exists. One or more invoices
                    // open InvoiceListActivity; an empty array shows the no-invoices toast.
                    if (responseBody != null && responseBody.getInvoices().length > 0) {
                        dismissProgressDialog();

                        InvoiceListItemParcel invoices = new InvoiceListItemParcel(responseBody.getInvoices());
                        Intent intent = new Intent(getApplicationContext(), InvoiceListActivity.class);
                        // The description joins the request title and requester name, for example
                        // "Painting (Requester)". The button exists only after a load, so
                        // proDashboardQuotedDetail is set by then.
                        intent.putExtra("desc", proDashboardQuotedDetail.getRequestTitle() + " (" + proDashboardQuotedDetail.getRequester_name() + ")");
                        intent.putExtra("invoices", invoices);
                        intent.putExtra("quoteid", quoteId);
                        intent.putExtra("invoiceid", proDashboardQuotedDetail.getInvoice_id());
                        // Sends code 0 when no payment states were loaded, which is the same value
                        // the status-button check treats as having no state.
                        intent.putExtra("code", paymentStates == null ? 0 : paymentStates.getCode());
                        startActivity(intent);

                    } else if (responseBody != null && responseBody.getInvoices().length == 0) {
                        Log.i(TAG, "No Invoices Found, Array is 0");

                        dismissProgressDialog();

                        Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_no_invoices), Toast.LENGTH_LONG).show();

                    } else {
                        Log.i(TAG, "NULL RESPONSE BODY");

                        dismissProgressDialog();

                        Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_getting_invoices), Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                try {
                    Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_getting_invoices), Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                } catch (Exception e) {
                    Toast.makeText(QuotedDetailActivity.this, getString(R.string.quoted_detail_toast_failed_getting_invoices), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks for confirmation first. The callback given to the dialog shows a loading dialog and
     * sends quotedId with the type "quoted" to the recycle-bin endpoint. Each branch of the reply
     * dismisses the loading dialog.
     */
    public void archiveItem() {
        DialogHelper.showConfirmationDialog(QuotedDetailActivity.this,
                "Konfirmasi",
                "Anda akan menghapus penawaran ini dari dashboard.\nAnda dapat melihat penawaran yang Anda hapus pada menu Arsip Pekerjaan",
                "Lanjutkan",
                "Batalkan",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        final MaterialDialog loading = DialogHelper.showLoadingDialog(QuotedDetailActivity.this
                                , "Informasi", "Memindahkan...", false);
                        Call<AddToRecycleBinResponse> responseCall = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(QuotedDetailActivity.this))
                                .addToRecycleBin(quotedId,
                                        SharedPreferenceUtil.getMobileToken(QuotedDetailActivity.this),
                                        "quoted",
                                        SharedPreferenceUtil.getOneSignalUserId(QuotedDetailActivity.this));

                        responseCall.enqueue(new Callback<AddToRecycleBinResponse>() {
                            @Override
                            public void onResponse(Call<AddToRecycleBinResponse> call, Response<AddToRecycleBinResponse> response) {
                                // handling response here
                                if (response.code() == 401) {
                                    loading.dismiss();
                                    startMainScreenActivity();
                                    try {
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        String msg = jObjError.getString("message");
                                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    finishAffinity();
                                } else {
                                    // Success needs a 2xx reply with no error body, a body with
                                    // null errors, and a message equal to the fixed success text,
                                    // ignoring case. Anything else shows one of the failure
                                    // dialogs.
                                    if (response.isSuccessful() && response.errorBody() == null && response.body() != null){
                                        if (response.body().errors == null){
                                            loading.dismiss();
                                            if (response.body().getMessage() != null){
                                                if (response.body().getMessage().equalsIgnoreCase("Quote successfully add to recycle_bin")){
                                                    loading.dismiss();
                                                    DialogHelper.showInfoDialogWithListener(QuotedDetailActivity.this, "Informasi", "Berhasil memindahkan data ke Arsip Pekerjaan", new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {

                                                        }
                                                    });
                                                    // Set to true only after a confirmed archive. The
                                                    // info dialog's button callback is empty, so this
                                                    // screen stays open.
                                                    AppUtil.reload = true;

                                                }else {
                                                    DialogHelper.showInfoDialog(QuotedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                                }
                                            }else {
                                                DialogHelper.showInfoDialog(QuotedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                            }
                                        }else {
                                            loading.dismiss();
                                            // Shows the first entry of errors.from in an alert,
                                            // which assumes that list is non-empty. With no such
                                            // list, the generic error toast is shown.
                                            if (response.body().errors.from != null){
                                                String strError = response.body().errors.from.get(0);
                                                createAlertDialog(strError);
                                            }else {
                                                Toast.makeText(QuotedDetailActivity.this, getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }else {
                                        loading.dismiss();
                                        DialogHelper.showInfoDialog(QuotedDetailActivity.this, "Informasi", "Gagal memindahkan data ke Arsip Pekerjaan, silahkan hubungi admin");
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<AddToRecycleBinResponse> call, Throwable t) {
                                // something went completely south (like no internet connection)
                                loading.dismiss();
                                // Both the toast and the log show the throwable's localized
                                // message. String.valueOf turns a null message into the text
                                // "null" in the log.
                                Toast.makeText(QuotedDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                Log.d("ADD_TO_RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));

                            }
                        });
                    }
                });

    }

}
