/*
 * Feeds a RecyclerView with quoted job requests, adding one header row at position 0 and one
 * loading footer after the last request, so list index = adapter position - 1. Each position is
 * typed as header, footer, data card or error card, and the error card is used when an entry is
 * null or carries an error text. A data card shows its request's flags as badges and opens a
 * detail screen on tap. Its trash button asks for confirmation, calls the API to move the quote to
 * the recycle bin and, on success, posts a refresh event on the EventBus. setLoading toggles the
 * footer spinner and redraws every row.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.events.RefreshQuotedJobListEvent;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.AddToRecycleBinResponse;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.QuotedDetailActivity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobQuotedAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Request list backing the data rows. A null list gives zero rows, and addAllItems either
     * adopts a new list or appends to this one in place.
     */
    List<ProDashboardRequest> data;
    private Context context;
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_DATA = 1;
    private final int VIEW_TYPE_DATA_ERROR = 2;
    private final int VIEW_TYPE_LOADING = 3;
    int page = 0;
    /**
     * Starts true, so the footer spinner shows until setLoading(false) is called.
     */
    private boolean loading = true;
    List<Banners> bannersList;

    public JobQuotedAdapterV2(Context context, List<ProDashboardRequest> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * When the current list is null or empty, the passed list object itself becomes the backing
     * list. Otherwise its items are appended to the existing list, which mutates the list given to
     * the constructor. Nothing is notified here; setLoading is what triggers a redraw.
     */
    public void addAllItems(List<ProDashboardRequest> newList) {
        if (data == null || data.size() == 0) this.data = newList;
        else data.addAll(newList);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. Posting defers notifyDataSetChanged to a later message instead of running it
        // inside the current call.
        new Handler().post(() -> notifyDataSetChanged());
    }

    @Override
    public int getItemCount() {

        // Two rows beyond the data: the header and the footer. Example: 3 requests give 5 rows,
        // with header at 0, data at 1..3 and footer at 4.
        if (this.data == null) return 0;
        else return this.data.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Traced with 3 requests: position 0 is the header. Position 4 (>= 3 + 1) is the footer.
        // Position 2 reads data.get(1) and is a data row only if that entry is non-null with a
        // null or empty error, otherwise an error row.
        if (position == 0) return VIEW_TYPE_HEADER;
        else if (position >= (data.size() + 1)) return VIEW_TYPE_LOADING;
        else if (data.get(position - 1) != null &&
                StringFormatter.isNullOrEmpty(data.get(position - 1).getError()))
            return VIEW_TYPE_DATA;
        else
            return VIEW_TYPE_DATA_ERROR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_pager_quoted, parent, false);
            return new HeaderViewHolder(v, context);
        } else if (viewType == VIEW_TYPE_DATA) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.job_quoted_status_card_view, parent, false);
            return new ViewHolder(v);
        } else if (viewType == VIEW_TYPE_DATA_ERROR) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.job_listing_data_error, parent, false);
            return new DataErrorViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.job_listing_footer, parent, false);
            return new FooterViewHolder(v);
        } else return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns null for an unknown view type, so binding is skipped for such
        // a holder.
        if (holder == null) return;

        // Header and error rows have nothing bound per position here. Only data cards and the
        // footer change with position or state.
        if (holder instanceof HeaderViewHolder) {

        } else if (holder instanceof DataErrorViewHolder) {
        } else if (holder instanceof ViewHolder) ((ViewHolder) holder).bindData(data.get(position - 1), context);
        else if (holder instanceof FooterViewHolder)
            ((FooterViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Header row holding a ViewPager and a frame. Its bindData collapses the frame to zero height
     * when the banner list is null or empty, and leaves the height unchanged otherwise.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ViewPager viewPager;
        FrameLayout frame;

        private HeaderViewHolder(View itemView, Context context) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.vpqheader);
            frame = itemView.findViewById(R.id.imageQuotedViewer);
        }

        public void bindData(ProDashboardRequest proDashboardRequest, List<Banners> body) {
            ViewGroup.LayoutParams params = frame.getLayoutParams();
            if (body == null || body.size() == 0) {
                params.height = 0;
                frame.setLayoutParams(params);
            }
        }
    }

    /**
     * Footer row; only its loading layout is toggled, by onBindViewHolder.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadingLayout;

        private FooterViewHolder(View itemView) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }
    }

    /**
     * Row for entries that are null or carry an error text; it binds no data.
     */
    private static class DataErrorViewHolder extends RecyclerView.ViewHolder {

        public DataErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Card for one quoted request, with view references looked up once and reused when the card is
     * recycled. The click listeners set in the constructor read the quotedRequest and context
     * fields that bindData fills in, so a click acts on whatever request was bound last.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView ivSuperPartner;
        TextView name;
        TextView requestTitle;
        TextView dateRequired;
        View redDot;
        TextView location;
        TextView postedBy;
        TextView postedOn;
        ProDashboardRequest quotedRequest;
        Context context;
        TextView submitQuotationBtn;
        TextView txtPromoCode, txtExpressRequest, txtFreeRequest, txtDirectRequest, txtAutoBook, txtPartner, txtBilling, txtPrepaid;
        ImageView promoCodeIcon, expressIcon, freeIcon, btnTrash, txtTaka;
        FlowLayout expressPromoCodeLayout;
        LinearLayout llPrepaid;
        TextView txtCashbackPromo, txtDiscountPoint;


        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.job_request_card_view);
            ivSuperPartner = itemView.findViewById(R.id.ivSuperPartner);
            name = itemView.findViewById(R.id.adapter_quoted_list_requester_name_textview);
            requestTitle = itemView.findViewById(R.id.adapter_quoted_list_request_title_textview);
            dateRequired = itemView.findViewById(R.id.txt_date_required);
            redDot = itemView.findViewById(R.id.vRedDot);
            location = itemView.findViewById(R.id.open_detail_txt_location);
            postedOn = itemView.findViewById(R.id.txt_posted_on);
            postedBy = itemView.findViewById(R.id.open_detail_txt_posted_by);
            submitQuotationBtn = itemView.findViewById(R.id.btn_view_quotation);
            txtPromoCode = itemView.findViewById(R.id.txt_promo_code);
            txtExpressRequest = itemView.findViewById(R.id.txt_express_request);
            txtFreeRequest = itemView.findViewById(R.id.txt_free);
            txtDirectRequest = itemView.findViewById(R.id.txt_direct_request);
            txtAutoBook = itemView.findViewById(R.id.txt_auto_book);

            txtCashbackPromo = itemView.findViewById(R.id.txt_cashback_promo);
            txtDiscountPoint = itemView.findViewById(R.id.txt_discount_point);

            txtPartner = itemView.findViewById(R.id.txt_partner);
            txtBilling = itemView.findViewById(R.id.txt_billing);
            txtTaka = itemView.findViewById(R.id.txt_taka);
            promoCodeIcon = itemView.findViewById(R.id.img_promo_code);
            expressIcon = itemView.findViewById(R.id.img_express);
            freeIcon = itemView.findViewById(R.id.img_free);
            btnTrash = itemView.findViewById(R.id.adapter_quoted_list_btn_trash);
            expressPromoCodeLayout = itemView.findViewById(R.id.express_promo_code_layout);
            // Tapping the card and tapping the view-quotation button both lead to the same detail
            // screen.
            itemView.setOnClickListener(view -> loadQuotationSubmittedDetailsActivity());
            submitQuotationBtn.setOnClickListener(view -> loadQuotationSubmittedDetailsActivity());
            llPrepaid = itemView.findViewById(R.id.layout_prepaid);
            txtPrepaid = itemView.findViewById(R.id.txt_prepaid);
        }

        /**
         * A null request leaves every view exactly as the previous binding set it. Each visibility
         * and colour below is set on both branches because recycled cards keep earlier values.
         */
        void bindData(ProDashboardRequest quotedRequest, Context context) {
            if (quotedRequest != null) {
                this.context = context;
                this.quotedRequest = quotedRequest;
                // Super-partner cards get a drawable background plus a badge icon. Other cards are
                // reset to plain white with the badge hidden.
                if (quotedRequest.isSuper_partner()){
                    cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_super_partner));
                    ivSuperPartner.setVisibility(View.VISIBLE);
                }else {
                    cardView.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                    ivSuperPartner.setVisibility(View.GONE);
                }

                // For prepaid requests only the prepaid layout is shown and the billing label is
                // left as it was. For other requests the express and non-express branches apply
                // the same rule: the billing label shows only when the partner name matches one
                // fixed name, ignoring case, and is hidden for any other or null name.
                if (quotedRequest.isPrepaid()) {
                    llPrepaid.setVisibility(View.VISIBLE);
                } else {
                    llPrepaid.setVisibility(View.GONE);
                    if (quotedRequest.isExpress_request()) {
                        if (quotedRequest.getPartner_name() != null) {
                            if (quotedRequest.getPartner_name().equalsIgnoreCase("airy"))
                                txtBilling.setVisibility(View.VISIBLE);
                            else txtBilling.setVisibility(View.GONE);
                        }
                        else {
                             txtBilling.setVisibility(View.GONE);
                        }
                    }
                    else {
                        if (quotedRequest.getPartner_name() != null) {
                            if (quotedRequest.getPartner_name().equalsIgnoreCase("airy"))
                                txtBilling.setVisibility(View.VISIBLE);
                            else txtBilling.setVisibility(View.GONE);
                        }
                        else {
                            txtBilling.setVisibility(View.GONE);
                        }
                    }
                }

                name.setText(quotedRequest.getRequester_name());
                // Removes the fixed prefix text from the title wherever it appears. A title
                // without it is shown unchanged.
                requestTitle.setText(quotedRequest.getRequestTitle().replace("Membutuhkan Jasa ", ""));
                location.setText(quotedRequest.getLocation());
                postedBy.setText(quotedRequest.getRequester_name());
                // Joins created date and time with one space, e.g. date "D" and time "T" give "D
                // T".
                postedOn.setText(String.format("%1$s %2$s", quotedRequest.getCreated_date(), quotedRequest.getCreated_time()));
                dateRequired.setText(quotedRequest.getRequest_date());
                setPromoCodeVisibility(quotedRequest.isHasPromoCode());
                setExpressVisibility(quotedRequest.isExpress_request(), quotedRequest.getPartner_id(), quotedRequest.getPartner_hex_code());
                // The free badge also depends on the express flag, since express requests never
                // show it.
                setFreeRequestVisibility(quotedRequest.isFree_request(), quotedRequest.isExpress_request());
                setDirectRequestVisibility(quotedRequest.isDirect_request());
                setAutoBookVisibility(quotedRequest.isAuto_book());
                setCashbackPromoVisibility(quotedRequest.is_using_cashback());
                setDiscountPointVisibility(quotedRequest.isDiscount_point_status());
                setTakaVisibility(quotedRequest.is_taka());
                setPartnerVisibility(quotedRequest.getPartner_name(), quotedRequest.getPartner_id(), quotedRequest.getPartner_hex_code());

                // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift
                // when a request becomes read.
                if (quotedRequest.isSp_read()) {
                    redDot.setVisibility(View.INVISIBLE);
                } else {
                    redDot.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on every bind and captures this bind's request and
                // context, so the trash action targets the request currently shown.
                btnTrash.setOnClickListener(v -> {
                    DialogHelper.showConfirmationDialog(context, "Konfirmasi",
                            "Anda akan menghapus penawaran ini dari dashboard.\n" +
                                    "Anda dapat melihat penawaran yang Anda hapus pada menu Recycle Bin",
                            "Lanjutkan",
                            "Batalkan",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    final MaterialDialog loadingDialog = DialogHelper.showLoadingDialog(context,
                                            "Informasi",
                                            "Memindahkan...",
                                            false
                                    );
                                    // Picks the API instance by the release-mode flag and sends
                                    // the quote id, the stored mobile token, the source label
                                    // "quoted" and the stored OneSignal user id.
                                    ApiService.Factory
                                            .getInstance(VersionUtil.isReleaseMode(context))
                                            .addToRecycleBin(quotedRequest.getQuote_id(),
                                                    SharedPreferenceUtil.getMobileToken(context),
                                                    "quoted",
                                                    SharedPreferenceUtil.getOneSignalUserId(context)
                                            )
                                            .enqueue(new Callback<AddToRecycleBinResponse>() {
                                                @Override
                                                public void onResponse(Call<AddToRecycleBinResponse> call, Response<AddToRecycleBinResponse> response) {
                                                    // Success requires a 2xx status, no error body and a
                                                    // body message equal to one exact text, ignoring
                                                    // case. A 2xx reply with any other message falls to
                                                    // the failure dialog.
                                                    if (response.isSuccessful() && response.errorBody() == null
                                                            && response.body()
                                                            .getMessage()
                                                            .equalsIgnoreCase("Quote successfully add to recycle_bin")) {
                                                        // The loading dialog is dismissed on every outcome
                                                        // (success, rejected reply and network failure)
                                                        // before feedback is shown.
                                                        loadingDialog.dismiss();
                                                        DialogHelper.showInfoDialogWithListener(context,
                                                                "Informasi",
                                                                "Berhasil memindahkan data ke Recycle Bin",
                                                                new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                        // The refresh event is posted only when the user
                                                                        // presses the success dialog's button, so the list
                                                                        // is not reloaded while that dialog is open.
                                                                        EventBus.getDefault().post(new RefreshQuotedJobListEvent());
                                                                    }
                                                                }
                                                        );
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        DialogHelper.showInfoDialog(context,
                                                                "Informasi",
                                                                "Gagal memindahkan data ke Recycle Bin, silahkan hubungi admin"
                                                        );
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<AddToRecycleBinResponse> call, Throwable t) {
                                                    loadingDialog.dismiss();
                                                    // Network or conversion failure: the throwable's
                                                    // localized message is shown in a long toast and
                                                    // logged under a fixed tag.
                                                    Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                                    Log.d("ADD_TO_RECYCLE_BIN", t.getLocalizedMessage());
                                                }
                                            });
                                }
                            }
                    );
                });
            }
        }

        /**
         * Clears the unread dot at once, before any result comes back. The bundle carries the
         * quote id, request id, express flag, an empty basic-info string and from_quoted = true.
         * The context is cast to DashboardActivity to start the screen for result with request
         * code 412, so a context of any other type throws ClassCastException.
         */
        private void loadQuotationSubmittedDetailsActivity() {
            redDot.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(context, QuotedDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(context.getString(R.string.bundle_key_quoted_job_basic_info), "");
            bundle.putInt(context.getString(R.string.bundle_key_quote_id), quotedRequest.getQuote_id());
            bundle.putInt(context.getString(R.string.bundle_key_quote_request_id), quotedRequest.getRequest_id());
            bundle.putBoolean(context.getString(R.string.bundle_key_express_request), quotedRequest.isExpress_request());
            bundle.putBoolean("from_quoted", true);
            intent.putExtras(bundle);
            ((DashboardActivity) context).startActivityForResult(intent, 412);
        }

        private void setPromoCodeVisibility(boolean hasPromoCode) {
            if (hasPromoCode) {
                txtPromoCode.setVisibility(View.VISIBLE);
            } else {
                txtPromoCode.setVisibility(View.GONE);
            }
        }

        /**
         * Text colour and red border are reapplied each time the label is shown.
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
         * Free label shows only for free requests that are not express: free + express hides it,
         * and free + not express shows it.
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

        private void setDirectRequestVisibility(boolean isDirect) {
            if (isDirect) {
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

        private void setCashbackPromoVisibility(boolean hasCashbackPromo) {
            if (hasCashbackPromo) {
                txtCashbackPromo.setVisibility(View.VISIBLE);
            } else {
                txtCashbackPromo.setVisibility(View.GONE);
            }
        }

        private void setDiscountPointVisibility(boolean hasDiscountPoint) {
            if (hasDiscountPoint) {
                txtDiscountPoint.setVisibility(View.GONE);
            } else {
                txtDiscountPoint.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the taka icon only when the request's taka flag is set.
         */
        private void setTakaVisibility(boolean isTaka) {
            if (isTaka) {
                txtTaka.setVisibility(View.VISIBLE);
            } else {
                txtTaka.setVisibility(View.GONE);
            }
        }

        /**
         * Partner label is hidden for a null name or for one excluded name, compared ignoring
         * case. For any other name it shows that name, with border and text tinted by the
         * partner's hex colour, or by a fixed fallback colour when the hex code is null.
         */
        private void setPartnerVisibility(String partnerName, String partnerId, String partnerHexCode) {
            if (partnerName != null) {
                if (partnerName.equalsIgnoreCase("grab")) {
                    txtPartner.setVisibility(View.GONE);
                } else {
                    txtPartner.setVisibility(View.VISIBLE);
                    txtPartner.setText(partnerName);
                    // Reads the first child drawable of the label's StateListDrawable background
                    // and casts it to GradientDrawable. A background of any other shape throws
                    // ClassCastException.
                    GradientDrawable partnerBg = (GradientDrawable) ((DrawableContainer.DrawableContainerState) ((StateListDrawable) txtPartner.getBackground()).getConstantState()).getChildren()[0];
                    if (partnerHexCode != null) {
                        // Color.parseColor throws IllegalArgumentException for a malformed code.
                        // The stroke width is 4 pixels.
                        partnerBg.setStroke(4, Color.parseColor(partnerHexCode));
                        txtPartner.setTextColor(Color.parseColor(partnerHexCode));
                    } else {
                        partnerBg.setStroke(4, Color.parseColor("#b02463"));
                        txtPartner.setTextColor(Color.parseColor("#b02463"));
                    }
                }
            } else {
                txtPartner.setVisibility(View.GONE);
            }
        }
    }

}
