/*
 * Shows a list of dashboard requests as cards, followed by a single footer row whose loading
 * indicator follows the loading flag. getItemCount adds one to the list size, and getItemViewType
 * compares a position with that size to choose the card type or the footer type, so the footer
 * sits after the last card. onBindViewHolder sets each card widget from one request's flags and
 * text, and the card's submit button opens a detail screen through the hosting activity. Callers
 * append pages with addAllItems and then call setLoading, which posts a full refresh.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.view.activity.BookedDetailActivity;
import com.brarizo.sejasaapp.view.activity.CompletedListActivity;

import java.util.List;

public class CompletedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference: addAllItems appends into the very list passed to the
     * constructor unless that list was null or empty.
     */
    private List<ProDashboardRequest> proDashboardRequests;
    private Context context;
    private final int VIEW_TYPE_DATA = 1;
    private final int VIEW_TYPE_LOADING = 2;

    /**
     * Read only when the footer is bound. It starts true, so a new adapter shows the indicator.
     */
    private boolean loading = true;

    public CompletedAdapter(Context context, List<ProDashboardRequest> proDashboardRequests) {
        this.context = context;
        this.proDashboardRequests = proDashboardRequests;
    }

    /**
     * With a null or empty current list, the incoming list replaces the reference; otherwise its
     * items are appended. No refresh happens here, so the posted notifyDataSetChanged in
     * setLoading is what redraws the rows. Example: a current size of 10 plus 5 incoming gives 15
     * cards, with the footer at position 15.
     */
    public void addAllItems(List<ProDashboardRequest> proDashboardRequests) {
        if (this.proDashboardRequests == null || this.proDashboardRequests.size() == 0) {
            this.proDashboardRequests = proDashboardRequests;
        } else {
            this.proDashboardRequests.addAll(proDashboardRequests);
        }
    }

    /**
     * Stores the flag at once but defers notifyDataSetChanged through a Handler tied to the
     * calling thread's Looper, so the refresh runs on a later pass of that thread's message loop.
     * The caller therefore needs a thread with a Looper, such as the main thread.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        new Handler().post(() -> {
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Data rows inflate the card layout and the footer type inflates the loading footer. Both
        // are attached only by the RecyclerView, hence false for attachToRoot.
        if (viewType == VIEW_TYPE_DATA) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.job_booked_status_card_view, viewGroup, false);
            return new ViewHolderAdapter(itemView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.job_listing_footer, viewGroup, false);
            return new ViewHolderAdapterFooter(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) return;

        if (viewHolder instanceof ViewHolderAdapter) {
            ViewHolderAdapter adapterRow = (ViewHolderAdapter) viewHolder;
            // The position is used directly as the list index. This holds because getItemViewType
            // gives the card type only to positions below the list size.
            ProDashboardRequest request = proDashboardRequests.get(position);

            // Holders are recycled, so every widget below gets an explicit state on each bind. A
            // widget left untouched would keep the look of the request the holder showed before.
            if (request != null) {
                adapterRow.name.setText(request.getRequester_name());

                adapterRow.requestTitle.setText(request.getRequestTitle());

                adapterRow.location.setText(request.getLocation());

                adapterRow.dateRequired.setText(request.getRequest_date());

                // Leading space, then the creation date and time separated by a space: date D and
                // time T give " D T".
                adapterRow.postedOn.setText(String.format(" %1$s %2$s", request.getCreated_date(), request.getCreated_time()));

                adapterRow.redDot.setVisibility(View.GONE);
                adapterRow.btnPin.setVisibility(View.GONE);

                adapterRow.postedBy.setText(request.getRequester_name());
                adapterRow.txtStatInvoice.setVisibility(View.GONE);
                adapterRow.btnTrash.setVisibility(View.GONE);
                // Super-partner cards get a drawable background and the badge. Other cards get
                // plain white, which replaces the drawable when the holder is reused.
                if (request.isSuper_partner()) {
                    adapterRow.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_super_partner));
                    adapterRow.ivSuperPartner.setVisibility(View.VISIBLE);
                } else {
                    adapterRow.cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    adapterRow.ivSuperPartner.setVisibility(View.GONE);
                }

                // Prepaid takes precedence over cash. A prepaid request shows only the prepaid
                // block, while a non-prepaid one shows the cash block only when it is an express
                // request.
                if (request.isPrepaid()) {
                    adapterRow.llPrepaid.setVisibility(View.VISIBLE);
                    adapterRow.layoutCash.setVisibility(View.GONE);
                } else {
                    adapterRow.llPrepaid.setVisibility(View.GONE);
                    if (request.isExpress_request()) {
                        adapterRow.layoutCash.setVisibility(View.VISIBLE);
                    } else {
                        adapterRow.layoutCash.setVisibility(View.GONE);
                    }
                }

                // A status containing the text "Selesai" gets the done background, and any other
                // non-null status gets the in-progress one. With no status, the badge is hidden
                // and its text reset to a dash.
                if (request.job_status != null) {
                    if (request.job_status.contains("Selesai")) {
                        adapterRow.bgStatus.setVisibility(View.VISIBLE);
                        adapterRow.bgStatus.setBackgroundResource(R.drawable.bg_state_done_normal_req);
                        adapterRow.txtJobStatus.setText("" + request.job_status);
                    } else {
                        adapterRow.bgStatus.setVisibility(View.VISIBLE);
                        adapterRow.bgStatus.setBackgroundResource(R.drawable.bg_state_progress_normal_req);
                        adapterRow.txtJobStatus.setText("" + request.job_status);
                    }
                } else {
                    adapterRow.bgStatus.setVisibility(View.GONE);
                    adapterRow.txtJobStatus.setText("-");
                }

                if (request.isWaiting_payment()) {
                    adapterRow.txtStatInvoice.setVisibility(View.VISIBLE);
                    adapterRow.btnTrash.setVisibility(View.GONE);
                } else {
                    adapterRow.txtStatInvoice.setVisibility(View.GONE);
                    adapterRow.btnTrash.setVisibility(View.GONE);
                }

                if (request.isHasPromoCode()) {
                    adapterRow.txtPromoCode.setVisibility(View.VISIBLE);
                } else {
                    adapterRow.txtPromoCode.setVisibility(View.GONE);
                }

                if (request.isExpress_request()) {
                    adapterRow.txtExpressRequest.setVisibility(View.VISIBLE);
                    adapterRow.txtExpressRequest.setTextColor(ContextCompat.getColor(context, R.color.express_web));
                    adapterRow.txtExpressRequest.setBackgroundResource(R.drawable.red_border_no_radius);
                } else {
                    adapterRow.txtExpressRequest.setVisibility(View.GONE);
                }

                // The free label appears only for a free request that is not also express, so an
                // express card never shows both labels.
                if (request.isFree_request()) {
                    if (request.isExpress_request()) {
                        adapterRow.txtFreeRequest.setVisibility(View.GONE);
                    } else {
                        adapterRow.txtFreeRequest.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapterRow.txtFreeRequest.setVisibility(View.GONE);
                }

                if (request.isDirect_request()) {
                    adapterRow.txtDirectRequest.setVisibility(View.VISIBLE);
                } else {
                    adapterRow.txtDirectRequest.setVisibility(View.GONE);
                }

                if (request.isAuto_book()) {
                    adapterRow.txtAutoBook.setVisibility(View.VISIBLE);
                } else {
                    adapterRow.txtAutoBook.setVisibility(View.GONE);
                }

                if (request.is_using_cashback()) {
                    adapterRow.txtCashbackPromo.setVisibility(View.VISIBLE);
                } else {
                    adapterRow.txtCashbackPromo.setVisibility(View.GONE);
                }

                if (request.isDiscount_point_status()) {
                    adapterRow.txtDiscountPoint.setVisibility(View.GONE);
                } else {
                    adapterRow.txtDiscountPoint.setVisibility(View.GONE);
                }

                if (request.is_taka()) {
                    adapterRow.txtTaka.setVisibility(View.VISIBLE);
                } else {
                    adapterRow.txtTaka.setVisibility(View.GONE);
                }

                // The partner label is hidden when there is no partner name, or when the name
                // equals one fixed value ignoring case. Otherwise it shows the name and is tinted
                // below.
                if (request.getPartner_name() != null) {
                    if (request.getPartner_name().equalsIgnoreCase("grab")) {
                        adapterRow.txtPartner.setVisibility(View.GONE);
                    } else {
                        adapterRow.txtPartner.setVisibility(View.VISIBLE);
                        adapterRow.txtPartner.setText(request.getPartner_name());
                        // mutate() gives this view its own drawable state, so changing the stroke
                        // below does not recolour other views that share the background resource.
                        // The casts require the background to be a StateListDrawable whose first
                        // child is a GradientDrawable; any other background throws
                        // ClassCastException.
                        StateListDrawable stateListDrawable = (StateListDrawable) adapterRow.txtPartner.getBackground().mutate();
                        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
                        Drawable[] children = drawableContainerState.getChildren();
                        GradientDrawable gradientDrawableChecked = (GradientDrawable) children[0];

                        // The partner's hex string colours both the text and a 4-pixel stroke.
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, and a null code falls back to a fixed colour.
                        if (request.getPartner_hex_code() != null) {
                            adapterRow.txtPartner.setTextColor(Color.parseColor(request.getPartner_hex_code()));
                            gradientDrawableChecked.setStroke(4, Color.parseColor(request.getPartner_hex_code()));
                        } else {
                            adapterRow.txtPartner.setTextColor(Color.parseColor("#b02463"));
                            gradientDrawableChecked.setStroke(4, Color.parseColor("#b02463"));
                        }
                    }
                } else {
                    adapterRow.txtPartner.setVisibility(View.GONE);
                }

                // The lambda captures this bind's request, and a rebind replaces the listener, so
                // a click opens the request last bound to the holder.
                adapterRow.submitQuotationBtn.setOnClickListener(view -> loadQuotationBookedDetailsActivity(request));

                // Completion sets the mark button first. An unfinished request then overrides it,
                // disabling the button and setting the fixed text "Selesai".
                if (request.isCompleted()) {
                    adapterRow.markAsCompleteBtn.setEnabled(false);
                    adapterRow.markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_completed));
                } else {
                    adapterRow.markAsCompleteBtn.setEnabled(true);
                    adapterRow.markAsCompleteBtn.setText(context.getString(R.string.mark_complete_btn_text_not_completed));
                }

                if (request.isUnfinished()) {
                    adapterRow.markAsCompleteBtn.setEnabled(false);
                    adapterRow.markAsCompleteBtn.setText("Selesai");
                    adapterRow.expressRejectBtn.setEnabled(false);
                }

                // The reject button is enabled only when the reject status is exactly
                // "rejectable"; null, empty or any other value disables it.
                if (!StringFormatter.isNullOrEmpty(request.getReject_status())) {
                    if (request.getReject_status().equals("rejectable")) {
                        adapterRow.expressRejectBtn.setEnabled(true);
                    } else {
                        adapterRow.expressRejectBtn.setEnabled(false);
                    }
                } else {
                    adapterRow.expressRejectBtn.setEnabled(false);
                }

                // The reject button is visible only on express requests that are not completed.
                if (request.isExpress_request()) {
                    if (!request.isCompleted()) {
                        adapterRow.expressRejectBtn.setVisibility(View.VISIBLE);
                    } else {
                        adapterRow.expressRejectBtn.setVisibility(View.GONE);
                    }
                } else {
                    adapterRow.expressRejectBtn.setVisibility(View.GONE);
                }

            }
        } else if (viewHolder instanceof ViewHolderAdapterFooter) {
            ViewHolderAdapterFooter viewHolderAdapterFooter = (ViewHolderAdapterFooter) viewHolder;
            // The footer shows its indicator while loading is true and collapses when it is false.
            // It is rebound by the refresh that setLoading posts.
            viewHolderAdapterFooter.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Packs the quote id, request id, express flag and reject status under keys read from string
     * resources, then starts the detail screen for a result with a fixed request code. The context
     * must be a CompletedListActivity, or the cast throws ClassCastException.
     */
    private void loadQuotationBookedDetailsActivity(ProDashboardRequest request) {
        Activity activity = (Activity) context;

        Intent intent = new Intent(context, BookedDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt(context.getString(R.string.bundle_key_quote_id), request.getQuote_id());
        bundle.putInt(context.getString(R.string.bundle_key_quote_request_id), request.getRequest_id());
        bundle.putBoolean(context.getString(R.string.bundle_key_express_request), request.isExpress_request());
        bundle.putString(context.getString(R.string.bundle_key_express_reject_status), request.getReject_status());

        intent.putExtras(bundle);
        ((CompletedListActivity) context).startActivityForResult(intent, 413);
    }

    @Override
    public int getItemCount() {
        // One extra position is added for the footer. For example, 4 requests give 5 items:
        // positions 0 to 3 are cards and position 4 is the footer. A null list gives 0, so there
        // is no footer either.
        return proDashboardRequests == null ? 0 : proDashboardRequests.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are cards, and the single position equal to the size is
        // the footer.
        return (position < proDashboardRequests.size() ? VIEW_TYPE_DATA : VIEW_TYPE_LOADING);
    }

    /**
     * Card row holder. Its widget fields are filled by the binding call in the constructor and
     * must match ids in the card layout.
     */
    class ViewHolderAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_booked_list_requester_name_textview)
        TextView name;
        @BindView(R.id.txt_status_invoice)
        TextView txtStatInvoice;
        @BindView(R.id.adapter_booked_list_request_title_textview)
        TextView requestTitle;
        @BindView(R.id.open_detail_txt_location)
        TextView location;
        @BindView(R.id.txt_date_required)
        TextView dateRequired;
        @BindView(R.id.txt_posted_on)
        TextView postedOn;
        @BindView(R.id.open_detail_txt_posted_by)
        TextView postedBy;
        @BindView(R.id.txt_auto_book)
        TextView txtAutoBook;
        @BindView(R.id.txt_prepaid)
        TextView txtPrepaid;
        @BindView(R.id.vRedDot)
        View redDot;
        @BindView(R.id.btn_pinned)
        ImageView btnPin;
        @BindView(R.id.adapter_booked_list_btn_trash)
        ImageView btnTrash;
        @BindView(R.id.btn_view_quotation)
        Button submitQuotationBtn;
        @BindView(R.id.btn_mark_complete)
        Button markAsCompleteBtn;
        @BindView(R.id.reject_express_btn)
        Button expressRejectBtn;
        @BindView(R.id.job_request_card_view)
        CardView cardView;
        @BindView(R.id.layout_tunai)
        LinearLayout layoutCash;
        @BindView(R.id.layout_prepaid)
        LinearLayout llPrepaid;
        @BindView(R.id.txt_express_request)
        TextView txtExpressRequest;
        @BindView(R.id.txt_direct_request)
        TextView txtDirectRequest;
        @BindView(R.id.txt_free)
        TextView txtFreeRequest;
        @BindView(R.id.txt_cashback_promo)
        TextView txtCashbackPromo;
        @BindView(R.id.txt_discount_point)
        TextView txtDiscountPoint;
        @BindView(R.id.txt_promo_code)
        TextView txtPromoCode;
        @BindView(R.id.txt_partner)
        TextView txtPartner;
        @BindView(R.id.ivSuperPartner)
        ImageView ivSuperPartner;
        @BindView(R.id.txt_taka)
        ImageView txtTaka;
        @BindView(R.id.img_promo_code)
        ImageView promoCodeIcon;
        @BindView(R.id.img_express)
        ImageView expressIcon;
        @BindView(R.id.img_free)
        ImageView freeIcon;
        @BindView(R.id.txt_state_invoice)
        TextView txtJobStatus;
        @BindView(R.id.layout_bg_status)
        LinearLayout bgStatus;

        /**
         * Views are looked up once, when the holder is created; onBindViewHolder only updates the
         * views already found.
         */
        public ViewHolderAdapter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderAdapterFooter extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_layout)
        LinearLayout loading;

        public ViewHolderAdapterFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
