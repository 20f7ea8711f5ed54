/*
 * Feeds a RecyclerView with open job requests framed by a header row at position 0 and a loading
 * footer after the last item, so adapter position p shows data index p - 1. Each data row is
 * either an error row (a null entry or one with a non-empty error) or a job card. A job card's
 * ViewHolder sets label and badge visibility from the request's flags and opens the detail screen
 * on tap. Its trash button confirms, calls the API to move the request to the recycle bin, and
 * posts RefreshOpenJobListEvent once the user acknowledges the success dialog. Callers grow the
 * list with addAllItems (append) or addNewList (prepend), and setLoading toggles the footer
 * spinner through a posted full refresh.
 */
package com.brarizo.sejasaapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.events.RefreshOpenJobListEvent;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.newrequest.AddToRecycleBinResponseNew;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.OpenDetailActivity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobOpenAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder to choose the row
     * layout and holder class.
     */
    private final int VIEW_TYPE_HEADER = 0, VIEW_TYPE_DATA = 1, VIEW_TYPE_DATA_ERROR = 2,
            VIEW_TYPE_LOADING = 3;
    /**
     * May be null, in which case the adapter shows no rows at all, not even header or footer. When
     * empty it is replaced by the caller's own list, so later appends change that caller-owned
     * list too.
     */
    private List<ProDashboardRequest> data;
    private Context context;
    int page = 0;
    /**
     * Starts true, so the footer shows its spinner until setLoading(false) is called.
     */
    private boolean loading = true;

    public JobOpenAdapterV2(Context context, List<ProDashboardRequest> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Adopts the given list when the current one is null or empty, otherwise appends to it. No
     * change notification is sent here, so new rows appear only on a later refresh, such as the
     * one setLoading posts.
     */
    public void addAllItems(List<ProDashboardRequest> item) {

        if (data == null || data.size() == 0) {
            data = item;
        } else {
            data.addAll(item);
        }

    }

    /**
     * Prepends the new items ahead of existing ones, e.g. 5 existing plus 2 new gives 7 with the
     * new two first. When the current list is null or empty it adopts the given list without any
     * notification.
     */
    public void addNewList(List<ProDashboardRequest> item) {

        if (data == null || data.size() == 0) {
            data = item;
        } else {
            data.addAll(0, item);
            notifyItemRangeInserted(0, item.size());
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;

        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread. Posting defers the full refresh until after the
        // current call returns, instead of notifying from inside it.
        Handler handler = new Handler();
        handler.post(() -> notifyDataSetChanged());
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer, e.g. 3 items give 5 rows: header at 0, data at 1
        // to 3, footer at 4.
        return data == null ? 0 : data.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE_HEADER;
        // With 3 items, position 4 and beyond is the footer.
        if (position >= data.size() + 1) {
            return VIEW_TYPE_LOADING;
        }

        // Offset by one for the header; a null entry or any non-empty error string selects the
        // error layout.
        if (data.get(position - 1) == null || !StringFormatter.isNullOrEmpty(data.get(position - 1).getError()))
            return VIEW_TYPE_DATA_ERROR;

        return VIEW_TYPE_DATA;
    }

    /**
     * Inflates a separate layout for each view type; an unmatched type gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_open, parent, false);
            return new HeaderViewHolder(view, context);
        }

        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_open_status_card_view, parent, false);
            return new ViewHolder(view);
        }

        if (viewType == VIEW_TYPE_DATA_ERROR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_data_error, parent, false);
            return new DataErrorViewHolder(view);
        }

        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder == null) return;
        // Header rows receive no data binding in this method.
        if (holder instanceof HeaderViewHolder) return;

        // Error rows show a fixed layout and need no data.
        if (holder instanceof DataErrorViewHolder) {
            DataErrorViewHolder dataErrorHolder = (DataErrorViewHolder) holder;
            return;
        }

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // Subtracts one to skip the header row.
            viewHolder.bindData(data.get(position - 1), context);
        }

        // Reads the loading flag at bind time; setLoading triggers a full rebind so this reflects
        // the latest value.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the header's ViewPager and the frame around it; the Context argument is not stored.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ViewPager viewPager;
        FrameLayout frame;

        private HeaderViewHolder(View view, Context mContext) {
            super(view);
            viewPager = view.findViewById(R.id.vpoheader);
            frame = view.findViewById(R.id.imageOpenViewer);
        }

        /**
         * Collapses the frame to zero height when there are no banners. Otherwise the layout
         * params are left as they were, so a frame collapsed earlier stays collapsed.
         */
        public void bindData(ProDashboardRequest dashboardRequest, List<Banners> banners) {

            ViewGroup.LayoutParams params = frame.getLayoutParams();
            if (banners == null || banners.size() == 0) {
                params.height = 0;
                frame.setLayoutParams(params);
            }


        }
    }

    /**
     * Footer row whose loading layout is shown or hidden from the adapter's loading flag.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;

        private FooterViewHolder(View view) {
            super(view);
            loadingLayout = view.findViewById(R.id.loading_layout);

        }

    }

    /**
     * Error row with no views to look up.
     */
    private static class DataErrorViewHolder extends RecyclerView.ViewHolder {

        private DataErrorViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Job card holder. Only layoutCash is filled by ButterKnife; every other view comes from
     * findViewById in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bindData call to the job currently shown.
         */
        ProDashboardRequest openJob;
        int quoteRequestId;
        CardView cardView;
        TextView name, requestTitle, location, postedBy, postedOn, dateRequired, submitQuotationBtn, txtPromoCode, txtExpressRequest, txtFreeRequest,
                txtDirectRequest, txtAutoBook, txtCashbackPromo, txtDiscountPoint, txtPartner, txtBilling, txtPrepaid;
        ImageView profileImageView, txtTaka, promoCodeIcon, btnTrash, ivSuperPartner, expressIcon, freeIcon;
        View view;
        LinearLayout labelPoint, llPrepaid;
        /**
         * Assigned through the companion ViewBinding class, so it must stay non-private and the
         * card layout must contain layout_tunai.
         */
        @BindView(R.id.layout_tunai)
        LinearLayout layoutCash;

        FlowLayout expressPromoCodeLayout;

        /**
         * Set by bindData; the click handler and setExpressVisibility read it, so they only work
         * after a bind.
         */
        Context context;

        ViewHolder(View v) {
            super(v);
            // Must run before bindData, which reads layoutCash.
            ButterKnife.bind(this, v);
            cardView = (CardView) v.findViewById(R.id.job_request_card_view);
            ivSuperPartner = v.findViewById(R.id.ivSuperPartner);

            name = (TextView) v.findViewById(R.id.adapter_open_list_requester_name_textview);
            requestTitle = v.findViewById(R.id.adapter_open_list_request_title_textview);
            location = v.findViewById(R.id.adapter_item_open_list_location_textview);
            postedOn = (TextView) v.findViewById(R.id.txt_posted_on);
            postedBy = (TextView) v.findViewById(R.id.open_detail_txt_posted_by);
            dateRequired = (TextView) v.findViewById(R.id.txt_date_required);
            submitQuotationBtn = (TextView) v.findViewById(R.id.btn_view_quotation);
            profileImageView = v.findViewById(R.id.img);
            txtPromoCode = (TextView) v.findViewById(R.id.txt_promo_code);
            txtExpressRequest = (TextView) v.findViewById(R.id.txt_express_request);
            txtFreeRequest = (TextView) v.findViewById(R.id.txt_free);
            txtDirectRequest = (TextView) v.findViewById(R.id.txt_direct_request);
            txtAutoBook = (TextView) v.findViewById(R.id.txt_auto_book);
            txtCashbackPromo = (TextView) v.findViewById(R.id.txt_cashback_promo);
            txtDiscountPoint = (TextView) v.findViewById(R.id.txt_discount_point);
            txtPartner = (TextView) v.findViewById(R.id.txt_partner);
            txtBilling = (TextView) v.findViewById(R.id.txt_billing);
            txtTaka = (ImageView) v.findViewById(R.id.txt_taka);
            promoCodeIcon = (ImageView) v.findViewById(R.id.img_promo_code);
            btnTrash = (ImageView) v.findViewById(R.id.adapter_open_list_btn_trash);
            expressIcon = (ImageView) v.findViewById(R.id.img_express);
            freeIcon = (ImageView) v.findViewById(R.id.img_free);
            expressPromoCodeLayout = (FlowLayout) v.findViewById(R.id.express_promo_code_layout);
            labelPoint = (LinearLayout) v.findViewById(R.id.label_point_status);
            llPrepaid = (LinearLayout) v.findViewById(R.id.layout_prepaid);
            txtPrepaid = (TextView) v.findViewById(R.id.txt_prepaid);
            view = v;

        }

        /**
         * Resets every view the card uses from the job's fields, then attaches click handlers that
         * capture this job. Since holders are reused, each branch sets views both visible and gone
         * so no state carries over from a previous job.
         */
        @SuppressLint("SetTextI18n")
        void bindData(final ProDashboardRequest openJob, Context context) {

            // A null job leaves the recycled card showing whatever the previous job set, including
            // its listeners.
            if (openJob == null) {
                return;
            }

            // Stored first because the visibility helpers and click handlers below read it.
            this.context = context;
            this.openJob = openJob;

            // Both branches set the background and the badge, so a reused card does not keep a
            // super-partner look.
            if (openJob.isSuper_partner()) {
                cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_super_partner));
                ivSuperPartner.setVisibility(View.VISIBLE);
            }else {
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                ivSuperPartner.setVisibility(View.GONE);
            }


            // Payment labels: prepaid shows the prepaid layout and hides cash. Non-prepaid express
            // shows the billing label if the partner name equals "airy" (any case), otherwise the
            // cash layout. Non-prepaid, non-express hides cash and shows billing only for "airy".
            // Example: express, partner "AIRY" gives billing visible and cash hidden. The prepaid
            // branch does not touch txtBilling.
            if (openJob.isPrepaid()) {
                llPrepaid.setVisibility(View.VISIBLE);
                layoutCash.setVisibility(View.GONE);
            } else {
                llPrepaid.setVisibility(View.GONE);
                if (openJob.isExpress_request()) {
                    if(openJob.getPartner_name() != null){
                        if(openJob.getPartner_name().equalsIgnoreCase("airy")){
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
                    if(openJob.getPartner_name() != null){
                        if(openJob.getPartner_name().equalsIgnoreCase("airy")){
                            txtBilling.setVisibility(View.VISIBLE);
                        }else{
                            txtBilling.setVisibility(View.GONE);
                        }
                    }else{
                        txtBilling.setVisibility(View.GONE);
                    }
                }
            }

            name.setText(openJob.getRequester_name());

            requestTitle.setText(openJob.getRequestTitle());
            location.setText(openJob.getLocation());
            dateRequired.setText(openJob.getRequest_date());
            postedBy.setText(openJob.getRequester_name());
            // Joins created date and time with a single space.
            postedOn.setText(String.format("%1$s %2$s", openJob.getCreated_date(), openJob.getCreated_time()));
            quoteRequestId = openJob.getRequest_id();


            // Each helper sets its view both ways from one flag.
            setPromoCodeVisibility(openJob.isHasPromoCode());
            setExpressVisibility(openJob.isExpress_request(), openJob.getPartner_id(), openJob.getPartner_hex_code());
            // Free label is suppressed when the request is also express.
            setFreeRequestVisibility(openJob.isFree_request(), openJob.isExpress_request());
            setDirectRequestVisibility(openJob.isDirect_request());
            setAutoBookVisibility(openJob.isAuto_book());
            setCashbackPromoVisibility(openJob.is_using_cashback());
            setDiscountPointVisibility(openJob.isDiscount_point_status());
            setTakaVisibility(openJob.is_taka());
            setPartnerVisibility(openJob.getPartner_name(), openJob.getPartner_id(), openJob.getPartner_hex_code());

            // Both the whole card and the quotation button open the same detail screen.
            view.setOnClickListener(v -> startQuotationSubmissionActivity(openJob));

            submitQuotationBtn.setOnClickListener(v -> startQuotationSubmissionActivity(openJob));

            // The trash flow: a confirmation dialog, then on confirm a loading dialog and the API
            // call. The call sends the mobile token, the tab name "open", the request id and the
            // OneSignal user id.
            btnTrash.setOnClickListener(view -> DialogHelper.showConfirmationDialog(context,
                    "Konfirmasi",
                    "Anda akan menghapus penawaran ini dari dashboard.\nAnda dapat melihat penawaran yang Anda hapus pada menu Recycle Bin",
                    "Lanjutkan",
                    "Batalkan",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MaterialDialog loadingDialog = DialogHelper.showLoadingDialog(
                                    context,
                                    "Informasi"
                                    , "Memindahkan..."
                                    , false);
                            // Runs asynchronously; the callbacks below must dismiss the loading
                            // dialog on every path.
                            ApiService.Factory
                                    .getInstance(VersionUtil.isReleaseMode(context))
                                    .addToRecycleBinForOpenJob(SharedPreferenceUtil.getMobileToken(context),
                                            "open", openJob.getRequest_id(),
                                            SharedPreferenceUtil.getOneSignalUserId(context))
                                    .enqueue(new Callback<AddToRecycleBinResponseNew>() {
                                        @Override
                                        public void onResponse(Call<AddToRecycleBinResponseNew> call, Response<AddToRecycleBinResponseNew> response) {
                                            // Success requires an HTTP success, no error body and
                                            // this exact message compared case-insensitively; any
                                            // other message leads to the failure dialog.
                                            if (response.isSuccessful() && response.errorBody() == null &&
                                                    response.body().getMessage().equalsIgnoreCase("Quote Request successfully add to recycle_bin")) {
                                                loadingDialog.dismiss();
                                                DialogHelper.showInfoDialogWithListener(
                                                        context,
                                                        "Informasi",
                                                        "Berhasil memindahkan data ke Recycle Bin",
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                // The refresh event is posted from the success
                                                                // dialog's button, so the row stays listed until the
                                                                // user acknowledges it.
                                                                EventBus.getDefault().post(new RefreshOpenJobListEvent());
                                                            }
                                                        }
                                                );
                                            } else {
                                                loadingDialog.dismiss();
                                                DialogHelper.showInfoDialog(
                                                        context,
                                                        "Informasi",
                                                        "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin"
                                                );
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<AddToRecycleBinResponseNew> call, Throwable t) {
                                            // Network or conversion failures show the throwable's
                                            // message in a toast and log it.
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                            Log.d("ADD_TO_RECYCLE_BIN", t.getLocalizedMessage());
                                        }
                                    });
                        }
                    }));

        }

        /**
         * Logs a "tapped" analytics event, packs the request and profile ids and flags under keys
         * read from string resources, then starts OpenDetailActivity for result with request code
         * 411. The cast requires the bound context to be a DashboardActivity, otherwise a
         * ClassCastException is thrown.
         */
        private void startQuotationSubmissionActivity(ProDashboardRequest openJob) {
            Intent intent = new Intent(context, OpenDetailActivity.class);
            Bundle bundle = new Bundle();
            Bundle params = new Bundle();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            params.putString("tapped_on", "btn_penawaran");
            params.putString("screen_name", "dashboard");
            mFirebaseAnalytics.logEvent("tapped", params);

            // Keys come from string resources, so the receiving screen must read the same resource
            // strings.
            bundle.putInt(context.getString(R.string.bundle_key_quote_request_id), openJob.getRequest_id());
            bundle.putInt(context.getString(R.string.bundle_key_business_profile_id), openJob.getBusiness_profile_id());
            bundle.putBoolean(context.getString(R.string.bundle_key_business_profile_with_duplicate_category_or_area),
                    openJob.isBusiness_profile_with_duplicate_category_or_area());
            bundle.putBoolean(context.getString(R.string.bundle_key_express_request), openJob.isExpress_request());
            bundle.putBoolean(context.getString(R.string.bundle_key_free_request), openJob.isFree_request());
            intent.putExtras(bundle);
            ((DashboardActivity) context).startActivityForResult(intent, 411);
        }

        private void setPromoCodeVisibility(boolean needPromoCode) {
            if (needPromoCode) {
                txtPromoCode.setVisibility(View.VISIBLE);
            } else {
                txtPromoCode.setVisibility(View.GONE);
            }
        }

        /**
         * Only isExpress decides the outcome; the label is recolored and given a red border each
         * time it is shown.
         */
        private void setExpressVisibility(boolean isExpress, String partnerId, String partnerHexCode) {
            if (isExpress) {
                txtExpressRequest.setVisibility(View.VISIBLE);
                txtExpressRequest.setTextColor(ContextCompat.getColor(context, R.color.express_web));
                txtExpressRequest.setBackgroundResource(R.drawable.red_border_no_radius);
            } else {
                txtExpressRequest.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the free label only when free and not express, e.g. free and express gives gone.
         */
        private void setFreeRequestVisibility(boolean isFree, boolean isExpress) {
            if (isFree) {
                if (isExpress) {
                    txtFreeRequest.setVisibility(View.GONE);
                } else {
                    txtFreeRequest.setVisibility(View.VISIBLE);
                }
            } else {
                txtFreeRequest.setVisibility(View.GONE);
            }
        }

        private void setDirectRequestVisibility(boolean isDirectRequest) {
            if (isDirectRequest) {
                txtDirectRequest.setVisibility(View.VISIBLE);
            } else {
                txtDirectRequest.setVisibility(View.GONE);
            }
        }

        private void setAutoBookVisibility(boolean isAutoBook) {
            if (isAutoBook) {
                txtAutoBook.setVisibility(View.VISIBLE);
            } else {
                txtAutoBook.setVisibility(View.GONE);
            }
        }

        private void setCashbackPromoVisibility(boolean isCashbackPromo) {
            if (isCashbackPromo) {
                txtCashbackPromo.setVisibility(View.VISIBLE);
            } else {
                txtCashbackPromo.setVisibility(View.GONE);
            }
        }

        /**
         * The point label is hidden in both branches; only the discount text follows the flag.
         */
        private void setDiscountPointVisibility(boolean isDiscountPoint) {
            if (isDiscountPoint) {
                txtDiscountPoint.setVisibility(View.VISIBLE);
                labelPoint.setVisibility(View.GONE);
            } else {
                txtDiscountPoint.setVisibility(View.GONE);
                labelPoint.setVisibility(View.GONE);
            }
        }

        private void setTakaVisibility(boolean hasTaka) {
            if (hasTaka) {
                txtTaka.setVisibility(View.VISIBLE);
            } else {
                txtTaka.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the label when there is no partner or the partner is "GRAB" in any case. Otherwise
         * it shows the name and recolors the text and the border with the partner's hex color, or
         * a fixed default.
         */
        private void setPartnerVisibility(String partnerName, String partnerId, String partnerHexCode) {
            if (partnerName != null) {
                if (partnerName.equalsIgnoreCase("GRAB")) {
                    txtPartner.setVisibility(View.GONE);
                } else {
                    txtPartner.setVisibility(View.VISIBLE);
                    txtPartner.setText(partnerName);

                    // Recolor the border of the first state of the partner label background
                    StateListDrawable stateListDrawable = (StateListDrawable) txtPartner.getBackground();
                    // Requires the label background to be a StateListDrawable whose first child is
                    // a GradientDrawable; otherwise the casts throw.
                    DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
                    Drawable[] children = drawableContainerState.getChildren();
                    GradientDrawable gradientDrawable = (GradientDrawable) children[0];

                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; the border is set to a 4-pixel stroke.
                    if (partnerHexCode != null) {
                        txtPartner.setTextColor(Color.parseColor(partnerHexCode));
                        gradientDrawable.setStroke(4, Color.parseColor(partnerHexCode));
                    } else {
                        txtPartner.setTextColor(Color.parseColor("#b02463"));
                        gradientDrawable.setStroke(4, Color.parseColor("#b02463"));
                    }
                }
            } else {
                txtPartner.setVisibility(View.GONE);
            }
        }
    }
}
