/*
 * Feeds a RecyclerView with the pro dashboard's booked jobs. Adapter position 0 is a header,
 * positions 1 to data.size() are jobs, and the last position is a loading footer, so every lookup
 * into data subtracts one. getItemViewType picks header, job card, error card or footer, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills job cards through
 * ViewHolder.bindData and toggles the footer from the loading flag. Each job card wires its
 * buttons (pin, recycle bin, mark complete, reject, quotation) to ApiService calls,
 * DashboardActivity helpers and the shared static listener, and a 401 from any call opens the
 * login screen.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.ProDashboardBookedListListener;
import com.brarizo.sejasaapp.model.events.RefreshBookedJobListEvent;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.pinned.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.AddToRecycleBinResponse;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BookedDetailActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;
import com.brarizo.sejasaapp.view.activity.ServiceDetailFromAdapterActivity;
import com.brarizo.sejasaapp.view.widget.CompleteConfirmationDialog;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobBookedAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so all adapter instances and all job cards (a static nested class) share one
     * listener. Constructing a new adapter replaces it, even for cards still shown by an older
     * adapter.
     */
    private static ProDashboardBookedListListener proDashboardBookedListListener;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. They only
     * need to differ from each other.
     */
    private final int VIEW_TYPE_HEADER      = 0;

    private final int VIEW_TYPE_DATA        = 1;

    private final int VIEW_TYPE_DATA_ERROR  = 2;

    private final int VIEW_TYPE_LOADING     = 3;

    int page = 0;
    /**
     * True shows the footer's loading layout. It starts true in the constructor, is changed only
     * through setLoading, and is read only when the footer row is bound.
     */
    private boolean loading;

    private Context     context;
    /**
     * Backing list of jobs, held by reference. The constructor and the empty-list branches of
     * addAllItems and addNewList store the caller's list itself, so later addAll calls change that
     * list too. Null gives an empty adapter with no header or footer.
     */
    private List<ProDashboardRequest> data;

    public JobBookedAdapterV2(Context context, List<ProDashboardRequest> data, ProDashboardBookedListListener proDashboardBookedListListener) {
        loading = true;
        this.context = context;
        JobBookedAdapterV2.proDashboardBookedListListener = proDashboardBookedListListener;
        this.data = data;
    }

    /**
     * Appends a page of jobs at the end. Neither branch calls a notify method, so the RecyclerView
     * shows the new rows only after a later refresh such as the notifyDataSetChanged posted by
     * setLoading. When the current list is null or empty, the given list replaces it instead of
     * being copied.
     */
    public void addAllItems(List<ProDashboardRequest> items) {
        if (this.data == null || this.data.size() == 0) {
            this.data = items;
        } else {
            this.data.addAll(items);
        }
    }

    public void addNewList(List<ProDashboardRequest> items) {
        if (this.data == null || this.data.size() == 0) {
            this.data = items;
        } else {
            // Data index 0 is adapter position 1 because the header holds position 0. Prepending 2
            // items therefore announces positions 1 and 2 as inserted. The empty-list branch above
            // makes no notify call.
            this.data.addAll(0, items);
            notifyItemRangeInserted(1, items.size());
        }

    }

    /**
     * Stores the footer flag (true shows the loading layout) whatever the parameter name suggests,
     * then refreshes every row. The no-argument Handler binds to the calling thread's Looper, so
     * the caller's thread needs one. Posting defers notifyDataSetChanged until the current message
     * finishes, so it does not run while RecyclerView is computing a layout or dispatching a
     * scroll callback.
     */
    public void setLoading(boolean finishLoading) {
        this.loading = finishLoading;
        Handler mHandler = new Handler();
        mHandler.post(this::notifyDataSetChanged);
    }

    /**
     * Takes an adapter position, so the job at data index position - 1 is removed. The range
     * change then rebinds every later row, giving their cards and click listeners updated
     * positions. Example with 3 jobs: the count drops from 5 to 4, and removing position 2 rebinds
     * positions 2 and 3 (the last job and the footer).
     */
    public void removeItem(int position) {
        this.data.remove(position - 1);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * Also takes an adapter position. Only the job's completion flag changes, and that one row is
     * rebound so bindData redraws its mark-complete and reject buttons.
     */
    public void updateCompletionItem(int position, boolean isComplete) {
        this.data.get(position - 1).setCompleted(isComplete);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // One header, then the jobs, then one footer, so 3 jobs give 5 rows. A null list gives 0,
        // so getItemViewType, which reads data without a null check, is never reached.
        return this.data == null ? 0 : (1 + this.data.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE_HEADER;
        // Every position past the last job is the footer. With 3 jobs that is position 4.
        if (position >= (1 + data.size())) return VIEW_TYPE_LOADING;
        // A card is a normal job card only when the item is non-null and its error string is null
        // or empty. A null item or any error text selects the error layout.
        if (data.get(position - 1) != null && StringFormatter.isNullOrEmpty(data.get(position - 1).getError()))
            return VIEW_TYPE_DATA;
        return VIEW_TYPE_DATA_ERROR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type has its own layout and holder. Inflating with the parent and attachToRoot
        // false takes layout params from the parent without adding the view, which RecyclerView
        // does itself.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_booked, parent, false);
            return new HeaderViewHolder(view, context);
        } else if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_booked_status_card_view, parent, false);
            return new JobBookedAdapterV2.ViewHolder(view);
        } else if (viewType == VIEW_TYPE_DATA_ERROR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_data_error, parent, false);
            return new DataErrorViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Dispatch goes by holder class, and only job cards and the footer take per-position
            // data. Job cards receive holder.getAdapterPosition(), which their click listeners
            // pass on to listener callbacks and executeMarkComplete.
            if (holder instanceof HeaderViewHolder) {
                // the header is not bound here
            } else if (holder instanceof DataErrorViewHolder) {
                DataErrorViewHolder dataErrorViewHolder = (DataErrorViewHolder) holder;
            } else if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bindData(data.get(position - 1), context, holder.getAdapterPosition());
            }
            else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        FrameLayout frame;

        private HeaderViewHolder(View view, Context context) {
            super(view);

            viewPager = (ViewPager) view.findViewById(R.id.vpbheader);
            frame = view.findViewById(R.id.imageBookedViewer);
        }

        /**
         * With a null or empty banner list, the banner frame is collapsed to zero height.
         * Otherwise its height is left alone. bookedRequest is not read.
         */
        public void bindData(ProDashboardRequest bookedRequest, List<Banners> itemBanner) {
            ViewGroup.LayoutParams params = frame.getLayoutParams();
            if (itemBanner == null || itemBanner.size() == 0)
            {
                params.height = 0;
                frame.setLayoutParams(params);
            }
        }

    }

    /**
     * Footer row. Only loadingLayout is touched, shown or hidden from the adapter's loading flag
     * on each bind.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;
        private FooterViewHolder(View view) {
            super(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
        }

    }

    private static class DataErrorViewHolder extends RecyclerView.ViewHolder {

        private DataErrorViewHolder(View view) {
            super(view);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_status_invoice)
        TextView txtStatInvoice;

        @BindView(R.id.btn_pinned)
        ImageView btnPin;

        @BindView(R.id.layout_bg_status)
        LinearLayout bgStatus;

        @BindView(R.id.txt_state_invoice)
        TextView txtJobStatus;

        @BindView(R.id.icon_warning)
        ImageView imgWarning;

        /**
         * Set by each bindData call. The quotation click set in the constructor reads
         * bookedRequest and context from these fields, so it always acts on the most recently
         * bound job.
         */
        int position;
        ProDashboardRequest bookedRequest;

        LinearLayout layoutCash;
        /**
         * The mark-complete confirmation dialog that was last opened. It is kept in a field so the
         * dialog's accept and reject callbacks can dismiss it.
         */
        CompleteConfirmationDialog dialog;

        Context context;

        CardView cardView;
        ImageView ivSuperPartner;

        TextView name;
        TextView requestTitle;
        TextView dateRequired;
        View redDot;
        TextView location;
        TextView postedOn;
        TextView postedBy;
        String jobLocation;
        Button submitQuotationBtn;
        Button markAsCompleteBtn;
        Button expressRejectBtn;
        TextView txtPromoCode;
        TextView txtExpressRequest;
        TextView txtFreeRequest;
        TextView txtDirectRequest;
        TextView txtAutoBook;
        TextView txtCashbackPromo;
        TextView txtPartner;
        TextView txtBilling;
        ImageView txtTaka;
        TextView txtDiscountPoint;
        ImageView promoCodeIcon;
        ImageView expressIcon;
        ImageView freeIcon;
        ImageView btnTrash;
        FlowLayout expressPromoCodeLayout;
        LinearLayout llPrepaid;
        TextView txtPrepaid;
        RelativeLayout cardDenied;


        ViewHolder(View view){
            super(view);
            // Must run first: it fills the five @BindView fields through the binding class, and
            // later code such as bindData dereferences them without checks.
            ButterKnife.bind(this, view);
            layoutCash = view.findViewById(R.id.layout_tunai);
            cardView = view.findViewById(R.id.job_request_card_view);
            ivSuperPartner = view.findViewById(R.id.ivSuperPartner);
            name = (TextView) view.findViewById(R.id.adapter_booked_list_requester_name_textview);
            requestTitle = (TextView) view.findViewById(R.id.adapter_booked_list_request_title_textview);
            dateRequired = (TextView) view.findViewById(R.id.txt_date_required);
            redDot = view.findViewById(R.id.vRedDot);
            location = (TextView) view.findViewById(R.id.open_detail_txt_location);
            postedOn = (TextView) view.findViewById(R.id.txt_posted_on);
            postedBy = (TextView) view.findViewById(R.id.open_detail_txt_posted_by);
            submitQuotationBtn = (Button) view.findViewById(R.id.btn_view_quotation);
            markAsCompleteBtn = (Button) view.findViewById(R.id.btn_mark_complete);
            expressRejectBtn = (Button) view.findViewById(R.id.reject_express_btn);
            txtPromoCode = view.findViewById(R.id.txt_promo_code);
            txtExpressRequest = view.findViewById(R.id.txt_express_request);
            txtFreeRequest = view.findViewById(R.id.txt_free);
            txtDirectRequest = view.findViewById(R.id.txt_direct_request);
            txtAutoBook = view.findViewById(R.id.txt_auto_book);
            txtCashbackPromo = view.findViewById(R.id.txt_cashback_promo);
            txtPartner = view.findViewById(R.id.txt_partner);
            txtBilling = view.findViewById(R.id.txt_billing);
            txtTaka = view.findViewById(R.id.txt_taka);
            txtDiscountPoint = view.findViewById(R.id.txt_discount_point);
            promoCodeIcon = (ImageView) view.findViewById(R.id.img_promo_code);
            expressIcon  = (ImageView) view.findViewById(R.id.img_express);
            freeIcon = (ImageView) view.findViewById(R.id.img_free);
            btnTrash= view.findViewById(R.id.adapter_booked_list_btn_trash);
            expressPromoCodeLayout = (FlowLayout) view.findViewById(R.id.express_promo_code_layout);
            llPrepaid = view.findViewById(R.id.layout_prepaid);
            txtPrepaid = view.findViewById(R.id.txt_prepaid);
            cardDenied = view.findViewById(R.id.card_booked);

            // Set once per holder, unlike the listeners set in bindData. It reads the
            // bookedRequest and context fields, which stay null until the first bind.
            submitQuotationBtn.setOnClickListener(v -> {
                loadQuotationBookedDetailsActivity();
            });
        }

        /**
         * Redraws the card from one job, and a null job leaves the card untouched. Holders are
         * recycled, so most checks set a view's state in both branches to avoid carrying over the
         * previous job's look. Each call also replaces the reject, mark-complete, pin and trash
         * click listeners, whose anonymous classes capture the bookedRequest and position passed
         * in here.
         */
        void bindData(ProDashboardRequest bookedRequest, Context context, int position){
            if(bookedRequest != null){
                this.position = position;
                this.bookedRequest = bookedRequest;

                if(bookedRequest.isSuper_partner()){
                    cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_super_partner));
                    ivSuperPartner.setVisibility(View.VISIBLE);
                }else{
                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    ivSuperPartner.setVisibility(View.GONE);
                }

                // Denied jobs get the denied colours on both the inner layout and the card. Other
                // jobs reset both to the plain colours.
                if(bookedRequest.denied_status){
                    cardDenied.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_denied));

                }else{
                    cardDenied.setBackgroundColor(Color.parseColor("#ffffff"));
                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

                // Warning icon only for jobs flagged need_completed.
                if(bookedRequest.need_completed){
                    imgWarning.setVisibility(View.VISIBLE);
                }else{
                    imgWarning.setVisibility(View.GONE);
                }

                // A status that contains the word Selesai anywhere (case-sensitive) gets the done
                // badge, and any other non-null status gets the in-progress badge. Both show the
                // status as text. A null status hides the badge and puts a dash in its text view.
                if(bookedRequest.job_status != null){
                    String jobStatus = bookedRequest.job_status;
                    if(jobStatus.contains("Selesai")){
                        bgStatus.setVisibility(View.VISIBLE);
                        bgStatus.setBackgroundResource(R.drawable.bg_state_done_normal_req);
                        txtJobStatus.setText(""+bookedRequest.job_status);
                    }else{
                        bgStatus.setVisibility(View.VISIBLE);
                        bgStatus.setBackgroundResource(R.drawable.bg_state_progress_normal_req);
                        txtJobStatus.setText(""+bookedRequest.job_status);
                    }

                }else{
                    bgStatus.setVisibility(View.GONE);
                    txtJobStatus.setText("-");
                }


                // Prepaid jobs show the prepaid label and hide the cash label; only other jobs
                // reach the billing checks. There, partner name airy in any case shows billing,
                // and the cash label shows only for express jobs with another or no partner.
                // Examples: express with partner Airy gives billing shown and cash hidden;
                // non-express with no partner hides both.
                if(bookedRequest.isPrepaid()){
                    llPrepaid.setVisibility(View.VISIBLE);
                    layoutCash.setVisibility(View.GONE);
                }else{
                    llPrepaid.setVisibility(View.GONE);

                    if(bookedRequest.isExpress_request()){
                        if(bookedRequest.getPartner_name() != null){
                            if(bookedRequest.getPartner_name().equalsIgnoreCase("airy")){
                                txtBilling.setVisibility(View.VISIBLE);
                                layoutCash.setVisibility(View.GONE);
                            }else{
                                txtBilling.setVisibility(View.GONE);
                                layoutCash.setVisibility(View.VISIBLE);
                            }
                        }else{
                            txtBilling.setVisibility(View.GONE);
                            layoutCash.setVisibility(View.VISIBLE);
                        }
                    }else{
                        layoutCash.setVisibility(View.GONE);
                        if(bookedRequest.getPartner_name() != null){
                            if(bookedRequest.getPartner_name().equalsIgnoreCase("airy")){
                                txtBilling.setVisibility(View.VISIBLE);
                            }else{
                                txtBilling.setVisibility(View.GONE);
                            }
                        }else{
                            txtBilling.setVisibility(View.GONE);
                        }
                    }


                }

                // Jobs waiting for payment show the invoice label and hide the trash button. The
                // red dot set here is decided again further down.
                if (bookedRequest.isWaiting_payment())
                {
                    txtStatInvoice.setVisibility(View.VISIBLE);
                    btnTrash.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                }
                else
                {
                    txtStatInvoice.setVisibility(View.GONE);
                    btnTrash.setVisibility(View.VISIBLE);
                    redDot.setVisibility(View.VISIBLE);
                }

                jobLocation = bookedRequest.getLocation();
                // Must be assigned before the helper calls below, because setExpressVisibility
                // reads this field rather than a parameter. The click handlers and
                // loadQuotationBookedDetailsActivity read it too.
                this.context = context;

                name.setText(bookedRequest.getRequester_name());

                requestTitle.setText(bookedRequest.getRequestTitle());

                location.setText(bookedRequest.getLocation());

                postedBy.setText(bookedRequest.getRequester_name());

                // A leading space, then date and time separated by a space: a created date D and
                // time T print as " D T".
                postedOn.setText(String.format(" %1$s %2$s", bookedRequest.getCreated_date(), bookedRequest.getCreated_time()));

                dateRequired.setText(bookedRequest.getRequest_date());

                setPromoCodeVisibility(bookedRequest.isHasPromoCode());

                setExpressVisibility(bookedRequest.isExpress_request(),bookedRequest.getPartner_id(),bookedRequest.getPartner_hex_code());

                setFreeRequestVisibility(bookedRequest.isFree_request(), bookedRequest.isExpress_request());

                setDirectRequestVisibility(bookedRequest.isDirect_request());

                setAutoBookVisibility(bookedRequest.isAuto_book());

                setCashbackPromoVisibility(bookedRequest.is_using_cashback());

                setDiscountPointVisibility(bookedRequest.isDiscount_point_status());

                setTakaVisibility(bookedRequest.is_taka());

                setPartnerVisibility(bookedRequest.getPartner_name(), bookedRequest.getPartner_id(), bookedRequest.getPartner_hex_code());

                // Rejecting is enabled only when the reject status is exactly rejectable
                // (case-sensitive). A null or empty status disables it.
                if(!StringFormatter.isNullOrEmpty(bookedRequest.getReject_status()) && bookedRequest.getReject_status().equals("rejectable")){
                    expressRejectBtn.setEnabled(true);
                }else{
                    expressRejectBtn.setEnabled(false);
                }

                // The reject button is visible only for express jobs that are not yet completed.
                // The isUnfinished block below may still disable it.
                if(bookedRequest.isExpress_request()){
                    if (!bookedRequest.isCompleted()) {
                        expressRejectBtn.setVisibility(View.VISIBLE);
                    } else {
                        expressRejectBtn.setVisibility(View.GONE);
                    }
                }else{
                    expressRejectBtn.setVisibility(View.GONE);
                }

                // SRC_IN keeps the icon's shape and replaces its colour: dark grey when pinned_at
                // is set, the placeholder colour otherwise.
                if(bookedRequest.pinned_at != null){
                    btnPin.setColorFilter(ContextCompat.getColor(context, R.color.dark_grey), PorterDuff.Mode.SRC_IN);
                }else{
                    btnPin.setColorFilter(ContextCompat.getColor(context, R.color.placeholder), PorterDuff.Mode.SRC_IN);
                }

                // Completed jobs get a disabled button with the completed label, and the rest get
                // an enabled one. The isUnfinished block below may still override this.
                if(bookedRequest.isCompleted()) {
                    markAsCompleteBtn.setEnabled(false);
                    markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_completed));
                } else {
                    markAsCompleteBtn.setEnabled(true);
                    markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_not_completed));
                }


                // Final red dot state, set after the waiting-payment block. Read jobs get
                // INVISIBLE, which keeps the dot's space in the layout. Unread jobs waiting for
                // payment get GONE, and all other jobs get VISIBLE.
                if (bookedRequest.isSp_read()){
                    redDot.setVisibility(View.INVISIBLE);
                }
                else if(bookedRequest.isWaiting_payment()){
                    redDot.setVisibility(View.GONE);
                }
                else {
                    redDot.setVisibility(View.VISIBLE);
                }

                // Inside the listener, bookedRequest and position are the method parameters, which
                // shadow the fields. A click reports the request id, quote id and position of the
                // job bound when the listener was set.
                expressRejectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        proDashboardBookedListListener.rejectButtonPressed(bookedRequest.getRequest_id(), bookedRequest.getQuote_id(), position);
                    }
                });
                
                // Must stay after the completion block, whose button state it overrides for
                // unfinished jobs: completion is disabled under the literal label Selesai, and
                // rejecting is disabled as well. Placed above it, the completion block would
                // re-enable the button.
                if (bookedRequest.isUnfinished())
                {
                    markAsCompleteBtn.setEnabled(false);
                    markAsCompleteBtn.setText("Selesai");
                    expressRejectBtn.setEnabled(false);
                }

                markAsCompleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only booked jobs can be completed. Other jobs open no dialog and report
                        // a failure message through the listener with the captured position.
                        if(bookedRequest.isBooked()){
                            dialog = new CompleteConfirmationDialog(context, new CompleteConfirmationDialog.DialogListener() {
                                @Override
                                public void accept() {

                                    // Group-priced jobs open the service detail screen instead of
                                    // completing directly, with airySts added only for partner
                                    // airy. Other jobs complete at once through
                                    // executeMarkComplete, and both paths then dismiss the dialog.
                                    // The cast requires the context to be a DashboardActivity, or
                                    // a ClassCastException is thrown.
                                    if(bookedRequest.is_group_price()){
                                        Intent intent = new Intent(context, ServiceDetailFromAdapterActivity.class);
                                        intent.putExtra("quote_id", bookedRequest.getQuote_id());
                                        intent.putExtra("isFromAdapter", true);

                                        if(bookedRequest.getPartner_name() != null){
                                            if(bookedRequest.getPartner_name().equalsIgnoreCase("airy")){
                                                intent.putExtra("airySts",true);
                                            }
                                        }


                                        ((DashboardActivity) context).startActivityForResult(intent, 413);
                                    }else{
                                        executeMarkComplete(bookedRequest.getQuote_id(), bookedRequest.getRequest_id(),position, bookedRequest.getRequester_name(), bookedRequest.payment_option);
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void reject() {
                                    dialog.dismiss();
                                }
                            }, bookedRequest.getPromo_message());
                            dialog.show();
                        }else{
                            proDashboardBookedListListener.onFailure(position, "Pekerjaan ini tidak dapat ditandai selesai karena pekerjaan ini belum dipilih oleh customer");
                        }


                    }
                });


                btnPin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled until the request answers, so repeated taps send no extra pin
                        // requests. Every response branch and onFailure enables it again.
                        btnPin.setEnabled(false);
                        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                                .pinJob(bookedRequest.getQuote_id(), SharedPreferenceUtil.getMobileToken(context),
                                        SharedPreferenceUtil.getOneSignalUserId(context))
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // A 401 ends the session. In release mode Intercom is
                                        // logged out, with errors only logged. Then the login
                                        // screen opens with CLEAR_TOP, and a toast shows the
                                        // message field of the error JSON, or the exception text
                                        // if the body can't be read or parsed.
                                        if(response.code() == 401) {
                                            btnPin.setEnabled(true);
                                            if(VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                                                try {
                                                    Intercom.client().logout();
                                                }
                                                catch (Exception e){
                                                    Log.e("BaseActivity", "other Intercom error");
                                                    e.printStackTrace();
                                                }
                                            }

                                            Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);

                                            try {
                                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                String message = jObjError.getString("message");
                                                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                                            }
                                            catch (Exception e) {
                                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        } else if(response.isSuccessful() && response.errorBody() == null) {
                                            btnPin.setEnabled(true);
                                            // On success, RefreshBookedJobListEvent is posted on
                                            // the default EventBus for its subscribers. The pin
                                            // tint is not changed here.
                                            EventBus.getDefault().post(new RefreshBookedJobListEvent());

                                            if (response.body().message != null) {
                                                Toast.makeText(context, response.body().message, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.failed_pin), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            btnPin.setEnabled(true);
                                            Toast.makeText(context, context.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        btnPin.setEnabled(true);
                                        Toast.makeText(context, context.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                });

                btnTrash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Confirmation comes before the move. The recycle-bin request starts only
                        // from the callback passed here.
                        DialogHelper.showConfirmationDialog(context, "Konfirmasi",
                                "Anda akan menghapus penawaran ini dari dashboard.\nAnda dapat melihat penawaran yang Anda hapus pada menu Recycle Bin",
                                "Lanjutkan", "Batalkan", new MaterialDialog.SingleButtonCallback() {

                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Opened before the request. Every outcome and
                                        // onFailure close it.
                                        MaterialDialog loadingDialog = DialogHelper.showLoadingDialog(context,
                                                "Informasi",
                                                "Memindahkan...",
                                                false
                                        );
                                        // The third argument is the fixed string active. A 401 is
                                        // handled as in the pin handler, after closing the loading
                                        // dialog.
                                        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                                                .addToRecycleBin(bookedRequest.getQuote_id(),
                                                        SharedPreferenceUtil.getMobileToken(context),
                                                        "active",
                                                        SharedPreferenceUtil.getOneSignalUserId(context))
                                                .enqueue(new Callback<AddToRecycleBinResponse>() {
                                                    @Override
                                                    public void onResponse(Call<AddToRecycleBinResponse> call, Response<AddToRecycleBinResponse> response) {
                                                        if (response.code() == 401)
                                                        {
                                                            loadingDialog.dismiss();
                                                            if(VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                                                                try {
                                                                    Intercom.client().logout();
                                                                }
                                                                catch (Exception e){
                                                                    Log.e("BaseActivity", "other Intercom error");
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            context.startActivity(intent);

                                                            try {
                                                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                                String message = jObjError.getString("message");
                                                                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                                                            }
                                                            catch (Exception e) {
                                                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                            }
                                                        } else {
                                                            // Success needs a 2xx response, no error body, a
                                                            // body and a null errors object. Even then, only the
                                                            // message Quote successfully add to recycle_bin
                                                            // (compared ignoring case) counts as moved, and any
                                                            // other or missing message shows the failure dialog.
                                                            if (response.isSuccessful() && response.errorBody() == null && response.body() != null)
                                                            {
                                                                if (response.body().errors == null)
                                                                {
                                                                    loadingDialog.dismiss();
                                                                    if (response.body().getMessage() != null)
                                                                    {
                                                                        if ( response.body().getMessage().equalsIgnoreCase("Quote successfully add to recycle_bin"))
                                                                        {
                                                                            loadingDialog.dismiss();
                                                                            DialogHelper.showInfoDialogWithListener(context,
                                                                                    "Informasi",
                                                                                    "Berhasil memindahkan data ke Arsip Pekerjaan",
                                                                                    new MaterialDialog.SingleButtonCallback() {
                                                                                        @Override
                                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                                        }
                                                                                    });

                                                                            // Sets the shared reload flag. The row itself stays
                                                                            // in this adapter's list.
                                                                            AppUtil.reload = true;

                                                                        }
                                                                        else
                                                                        {
                                                                            DialogHelper.showInfoDialog(context,
                                                                                    "Informasi",
                                                                                    "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                                                        }
                                                                    }
                                                                    else {
                                                                        DialogHelper.showInfoDialog(context,
                                                                                "Informasi",
                                                                                "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                                                    }

                                                                } else {
                                                                    // Errors reported in the body show the generic error
                                                                    // toast whether or not errors.from is present.
                                                                    loadingDialog.dismiss();
                                                                    if(response.body().errors.from != null) {
                                                                        String title = response.body().errors.from.get(0);
                                                                        Toast.makeText(context, context.getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                                                    } else {
                                                                        Toast.makeText(context, context.getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                                                    }
                                                                }
                                                            } else {
                                                                // A non-2xx status, an error body or a missing body
                                                                // all end in the same failure dialog.
                                                                loadingDialog.dismiss();
                                                                DialogHelper.showInfoDialog(context,
                                                                        "Informasi",
                                                                        "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<AddToRecycleBinResponse> call, Throwable t) {
                                                        // Network or conversion failure: the loading dialog
                                                        // closes and the throwable's message is toasted and
                                                        // logged.
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                                        Log.d("ADD_TO_RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));
                                                    }
                                                });
                                    }
                                });
                    }
                });

            }
        }

        /**
         * Hides the red dot at once, then opens BookedDetailActivity with the quote id, request
         * id, express flag and reject status under keys read from string resources. It needs a
         * prior bindData for bookedRequest and context, and a DashboardActivity context. It uses
         * the same request code as the group-price path in the mark-complete dialog.
         */
        private void loadQuotationBookedDetailsActivity(){
            redDot.setVisibility(View.INVISIBLE);
            Intent bookedDetails = new Intent(context, BookedDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(context.getString(R.string.bundle_key_quote_id), bookedRequest.getQuote_id());
            bundle.putInt(context.getString(R.string.bundle_key_quote_request_id), bookedRequest.getRequest_id());
            bundle.putBoolean(context.getString(R.string.bundle_key_express_request), bookedRequest.isExpress_request());
            bundle.putString(context.getString(R.string.bundle_key_express_reject_status), bookedRequest.getReject_status());
            bookedDetails.putExtras(bundle);
            ((DashboardActivity) context).startActivityForResult(bookedDetails, 413);
        }

        private void setPromoCodeVisibility(boolean isPromoCodeExisted){
            if(isPromoCodeExisted) txtPromoCode.setVisibility(View.VISIBLE);
            else txtPromoCode.setVisibility(View.GONE);
        }

        /**
         * Express jobs get the visible label with the express_web text colour and the red border
         * background. Other jobs hide it.
         */
        private void setExpressVisibility(boolean isExpress, String partnerId, String partnerHexCode){
            if(isExpress) {
                txtExpressRequest.setVisibility(View.VISIBLE);
                txtExpressRequest.setTextColor(ContextCompat.getColor(context, R.color.express_web));
                txtExpressRequest.setBackgroundResource(R.drawable.red_border_no_radius);
            }
            else txtExpressRequest.setVisibility(View.GONE);
        }

        /**
         * The free label shows only for free, non-express jobs. Free and express hides it, free
         * only shows it, and not free hides it.
         */
        private void setFreeRequestVisibility(boolean isFreeRequest, boolean isExpress){
            if(isFreeRequest) {
                if(isExpress) txtFreeRequest.setVisibility(View.GONE);
                else txtFreeRequest.setVisibility(View.VISIBLE);
            } else {
                txtFreeRequest.setVisibility(View.GONE);
            }

        }

        private void setDirectRequestVisibility(boolean isDirectReq){
            if(isDirectReq) {
                txtDirectRequest.setVisibility(View.VISIBLE);
            } else {
                txtDirectRequest.setVisibility(View.GONE);
            }
        }

        private void setAutoBookVisibility(boolean isAutoBook){
            if(isAutoBook) {
                txtAutoBook.setVisibility(View.VISIBLE);
            } else {
                txtAutoBook.setVisibility(View.GONE);
            }
        }


        private void setCashbackPromoVisibility(boolean isCashbackPromo){
            if(isCashbackPromo) txtCashbackPromo.setVisibility(View.VISIBLE);
            else txtCashbackPromo.setVisibility(View.GONE);
        }

        private void setDiscountPointVisibility(boolean isDiscountPoint){
            if(isDiscountPoint) txtDiscountPoint.setVisibility(View.GONE);
            else txtDiscountPoint.setVisibility(View.GONE);
        }

        private void setTakaVisibility(boolean isTaka){
            if(isTaka) txtTaka.setVisibility(View.VISIBLE);
            else txtTaka.setVisibility(View.GONE);
        }

        /**
         * A null partner name, or grab in any case, hides the label. Any other name is shown as
         * the label text, coloured from partnerHexCode on both the text and the border of the
         * first state of its background. This assumes that background is a StateListDrawable whose
         * first child is a GradientDrawable, or the casts throw ClassCastException.
         */
        private void setPartnerVisibility(String partnerName, String partnerId, String partnerHexCode){
            if(partnerName!= null) {
                if (partnerName.equalsIgnoreCase("grab")) {
                    txtPartner.setVisibility(View.GONE);
                } else
                {
                    txtPartner.setVisibility(View.VISIBLE);
                    txtPartner.setText(partnerName);
                    // recolour the border of the first state of the partner label background
                    GradientDrawable shape = (GradientDrawable) ((DrawableContainer.DrawableContainerState) ((StateListDrawable) txtPartner.getBackground().mutate()).getConstantState()).getChildren()[0];
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for malformed codes. The background is mutated
                    // first, so the new stroke stays with this view.
                    if(partnerHexCode!=null){
                        txtPartner.setTextColor(Color.parseColor(partnerHexCode));
                        shape.setStroke(4, Color.parseColor(partnerHexCode));
                    }else{
                        // Without a hex code, the fixed default colour is used for text and stroke
                        // alike. The stroke width of 4 is in pixels.
                        txtPartner.setTextColor(Color.parseColor("#b02463"));
                        shape.setStroke(4, Color.parseColor("#b02463"));
                    }
                }
            }else{
                txtPartner.setVisibility(View.GONE);
            }
        }

        /**
         * Sends the mark-complete request and sets the button from its answer. The button is first
         * disabled with the processing label so it can't start a second request while waiting, and
         * DashboardActivity's progress dialog is shown. The mobile token is read from the stored
         * profile here, while the other calls use getMobileToken.
         */
        public void executeMarkComplete(int quoteId, int requestId, int position, String accountNm, String pymntOpt){
            markAsCompleteBtn.setEnabled(false);
            markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_process));

            String mobileToken = SharedPreferenceUtil.getProfile(context).getMobile_token().getMobile_token();
            ((DashboardActivity)context).showProgressDialog();

            ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                    .markComplete(mobileToken,requestId, quoteId, SharedPreferenceUtil.getOneSignalUserId(context)).enqueue(
                    new Callback<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody>() {
                        @Override
                        public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> call,
                                               Response<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> response) {

                            // A 401 logs out and opens the login screen as in the pin handler.
                            // finishAffinity then closes this activity and the activities below it
                            // in its task.
                            if(response.code() == 401) {
                                if(VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                                    try {
                                        Intercom.client().logout();
                                    }
                                    catch (Exception e){
                                        Log.e("BaseActivity", "other Intercom error");
                                        e.printStackTrace();
                                    }
                                }

                                Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);

                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    String message = jObjError.getString("message");
                                    Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                                }
                                catch (Exception e) {
                                    Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                                ((Activity) context).finishAffinity();
                            } else {
                                // A non-null status in the body is stored as account state.
                                // Status, blocked-until date and ban reason go into a SuspendInfo
                                // on the saved profile, and DashboardActivity is started again
                                // with the body's error text in the error extra.
                                if(response.body()!= null && response.body().getStatus() != null){
                                    final Login profile = SharedPreferenceUtil.getProfile(context.getApplicationContext());
                                    SuspendInfo suspendInfo = new SuspendInfo();
                                    suspendInfo.setStatus_active(response.body().getStatus());
                                    suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspendInfo.setReason_banned(response.body().getReason_banned());
                                    profile.setIs_suspended(suspendInfo);
                                    SharedPreferenceUtil.setProfile(profile, context.getApplicationContext());

                                    ((DashboardActivity) context).dismissProgressDialog();

                                    Intent intent = new Intent(context.getApplicationContext(), DashboardActivity.class);
                                    intent.putExtra("error", response.body().getError());
                                    context.getApplicationContext().startActivity(intent);
                                }
                                else {
                                    com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody body = response.body();
                                    // isSuccessful is checked first, so a non-2xx reply stops
                                    // before getNotice is called on its body. Completion counts
                                    // only when the notice equals the mark_complete_notice_success
                                    // string exactly.
                                    if (response.isSuccessful() && body.getNotice() != null
                                            && body.getNotice().equals(context.getString(R.string.mark_complete_notice_success))) {
                                        markAsCompleteBtn.setEnabled(false);
                                        markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_completed));
                                        redDot.setVisibility(View.INVISIBLE);
                                        expressRejectBtn.setVisibility(View.GONE);
                                        // Reports completion for the captured position. The card's
                                        // own buttons and red dot were already updated just above.
                                        proDashboardBookedListListener.completeButtonPressed(position, true);

                                        ((DashboardActivity) context).dismissProgressDialog();
                                        // Sets the shared bookedLoading flag. When the payment
                                        // option is melalui sejasapay in any case,
                                        // DashboardActivity also asks for a report with the quote
                                        // id and requester name.
                                        AppUtil.bookedLoading = true;
                                        if("melalui sejasapay".equalsIgnoreCase(pymntOpt)) {
                                            ((DashboardActivity) context).showConfirmReport(quoteId, accountNm);
                                        }
                                    } else {
                                        // Any other answer restores the not-completed label,
                                        // re-enables the button and closes the progress dialog.
                                        markAsCompleteBtn.setEnabled(true);
                                        markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_not_completed));
                                        ((DashboardActivity) context).dismissProgressDialog();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> call, Throwable t) {
                            // Network or conversion failure: the button goes back to its
                            // not-completed state and the progress dialog closes.
                            t.printStackTrace();
                            try {
                                markAsCompleteBtn.setEnabled(true);
                                markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_not_completed));
                            } catch (Exception ex) {
                                System.out.println(ex.getMessage());
                                markAsCompleteBtn.setEnabled(true);
                                markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_not_completed));
                            }
                            ((DashboardActivity)context).dismissProgressDialog();
                        }
                    }
            );
        }

        /**
         * Fetches the group price list for groupId. It opens the service detail screen for this
         * card's quote only when the reply is 2xx with a body whose inner status is 200 and whose
         * list is non-empty; any other reply toasts that no group price list is available. It
         * closes DashboardActivity's progress dialog on every outcome but never opens one.
         */
        void getPriceLists(int groupId){
            ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                    .getGroupPriceList(groupId,
                            SharedPreferenceUtil.getMobileToken(context),
                            SharedPreferenceUtil.getOneSignalUserId(context),
                            VersionUtil.getVersionName(context))
                    .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody>() {
                        @Override
                        public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> response) {
                            if (response.code() == 401) {
                                if(VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                                    try {
                                        Intercom.client().logout();
                                    }
                                    catch (Exception e){
                                        Log.e("BaseActivity", "other Intercom error");
                                        e.printStackTrace();
                                    }
                                }

                                Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);

                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    String message = jObjError.getString("message");
                                    Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                                }
                                catch (Exception e) {
                                    Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                                ((Activity)context).finishAffinity();
                            }else{
                                if(response.isSuccessful() && response.body() != null &&
                                        response.body().getResponse().getStatus() == 200){
                                    // An empty group_price_lists array opens nothing and shows no
                                    // message.
                                    if(response.body().getResponse().getData().getGroup_price_lists().length>0){
                                        Intent intent = new Intent(context, ServiceDetailFromAdapterActivity.class);
                                        intent.putExtra("quote_id", bookedRequest.getQuote_id());
                                        intent.putExtra("isFromAdapter", true);
                                        ((DashboardActivity) context).startActivityForResult(intent, 413);
                                    }


                                }else{
                                    Toast.makeText(context, "Group daftar harga jasa tidak tersedia", Toast.LENGTH_LONG).show();
                                }
                            }

                            ((DashboardActivity)context).dismissProgressDialog();
                        }

                        // Network or conversion failure: a generic toast, then the progress dialog
                        // closes.
                        @Override
                        public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> call, Throwable t) {
                            Toast.makeText(context, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                            ((DashboardActivity)context).dismissProgressDialog();
                        }
                    })
            ;
        }

    }
}
