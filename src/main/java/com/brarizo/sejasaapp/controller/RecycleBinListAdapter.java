/*
 * Lists recycle-bin entries page by page: addAllItems appends each page, and setLoading switches
 * the footer's loading indicator on or off. Each card's restore button first asks for
 * confirmation. It then sends restoreFromRecycleBin with the entry id, the stored mobile token and
 * the OneSignal user id, and shows a loading dialog while the call runs. A 401 reply ends the
 * session and sends the user to login. A success whose message matches the expected text shows an
 * info dialog, and its button posts RecycleBinRefreshEvent so that a subscriber can reload the
 * list. The adapter never removes the restored card itself.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.events.RecycleBinRefreshEvent;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.Data;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.restoring.RestoreFromRecycleBinResponse;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists recycle-bin items, each with a restore button, followed by one loading footer row.
 */
public class RecycleBinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int VIEW_TYPE_HEADER      = 0;
    private final int VIEW_TYPE_DATA        = 1;
    private final int VIEW_TYPE_DATA_ERROR  = 2;
    /**
     * getItemViewType returns only this type and VIEW_TYPE_DATA.
     */
    private final int VIEW_TYPE_LOADING     = 3;
    private List<Data> recycleBinData = new ArrayList<>();
    /**
     * Starts as true, so the footer shows its loading indicator before the first page arrives.
     */
    private boolean loading = true;

    public RecycleBinListAdapter (Context context) {
        this.context = context;
    }

    public void addAllItems (List<Data> recycleBinData) {
        // When the current list is empty, as it is at first, the adapter adopts the passed list
        // object instead of copying it. For example, a first page A of 10 items becomes the
        // backing list, and a second page of 10 then grows A itself to 20.
        if (this.recycleBinData != null && !this.recycleBinData.isEmpty()) {
            this.recycleBinData.addAll(recycleBinData);
        } else {
            this.recycleBinData = recycleBinData;
        }
        System.out.println("recycle bin data size: " + this.recycleBinData.size());
        // A full refresh rebinds the cards and the footer, so the footer moves to the new last
        // position.
        this.notifyDataSetChanged();
    }



    public void setLoading (boolean loading) {
        this.loading = loading;
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread that has one. The post defers the refresh to a later message, which keeps it out
        // of any RecyclerView layout or scroll pass in progress, when RecyclerView rejects change
        // notifications.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot after the items holds the footer.
        return recycleBinData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("position view type: " + position);
        // With 5 items, positions 0 to 4 become cards and position 5 becomes the footer.
        if (position == recycleBinData.size()) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two types produced by getItemViewType both set vh, so a null is returned only for
        // some other viewType.
        RecyclerView.ViewHolder vh = null;

        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bin_card_view, parent, false);
            vh =  new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
            vh = new FooterViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder != null) {
            int position = pos;
            // Card positions are always below the list size because the footer takes the slot at
            // the size itself. The footer's layout is set to GONE when not loading, but the footer
            // row is still counted.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bindData(recycleBinData.get(position), context);
            } else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        }
    }

    //Headers View Holder
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewHolder(View view) {
            super(view);
        }
    }

    //Footer Loading View Holder
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * The footer's loading indicator. Its visibility follows the adapter's loading flag on
         * every bind.
         */
        LinearLayout loadingLayout;

        private FooterViewHolder(View view) {
            super(view);

            loadingLayout = view.findViewById(R.id.loading_layout);
        }
    }

    private static class DataErrorViewHolder extends RecyclerView.ViewHolder {
        private DataErrorViewHolder(View view) {
            super(view);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        Context context;
        TextView   name, requestTitle, location, dateRequired;
        TextView   txtOrigin, txtExpressRequest, txtFreeRequest, txtDirectRequest, txtBudget;
        ImageView  btnRestore;
        ImageView  expressIcon, freeIcon;
        FlowLayout expressPromoCodeLayout;

        ViewHolder(View itemView) {
          super(itemView);

          txtOrigin                = itemView.findViewById(R.id.recycle_bin_card_txt_origin);
          name                     = itemView.findViewById(R.id.recycle_bin_card_requester_name_textview);
          requestTitle             = itemView.findViewById(R.id.recycle_bin_card_request_title_textview);
          location                 = itemView.findViewById(R.id.recycle_bin_card_item_location_textview);
          txtBudget                = itemView.findViewById(R.id.recycle_bin_card_item_budget_textview);
          dateRequired             = itemView.findViewById(R.id.recycle_bin_card_txt_date_required);
          txtExpressRequest        = itemView.findViewById(R.id.recycle_bin_card_txt_express_request);
          txtFreeRequest           = itemView.findViewById(R.id.recycle_bin_card_txt_free);
          txtDirectRequest         = itemView.findViewById(R.id.recycle_bin_card_txt_direct_request);
          btnRestore               = itemView.findViewById(R.id.recycle_bin_card_btn_restore);
          expressIcon              = itemView.findViewById(R.id.recycle_bin_card_img_express);
          freeIcon                 = itemView.findViewById(R.id.recycle_bin_card_img_free);
          expressPromoCodeLayout   = itemView.findViewById(R.id.recycle_bin_card_express_promo_code_layout);

          view = itemView;
        }

        /**
         * A null entry binds nothing, so the card keeps the texts and restore handler from its
         * previous bind.
         */
        void bindData(final Data datas, Context context) {
            if (datas != null) {
                this.context   = context;
                name.setText(datas.getUsername());
                requestTitle.setText(datas.getBusiness_category());
                location.setText(datas.getLocation());
                dateRequired.setText(datas.getDate());
                txtBudget.setText(datas.getBudget());
                txtOrigin.setText(datas.getFrom());
                // The three badge texts are switched on or off on every bind, because a reused
                // card may carry badges from another entry.
                setExpressVisibility(datas.isIsexpress());
                setFreeRequestVisibility(datas.isIs_free());
                setDirectRequestVisibility(datas.isIs_direct());

                btnRestore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showConfirmationDialog(context, "Konfirmasi", "Anda akan mengembalikan penawaran ini ke dashboard Anda.", "Lanjutkan", "Batalkan", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // This dialog is dismissed on the non-401 path and in onFailure.
                                // The 401 path leaves it to the activity finish.
                                MaterialDialog loading = DialogHelper.showLoadingDialog(context, "Informasi", "Mengembalikan...", false);
                                String token = SharedPreferenceUtil.getMobileToken(context);
                                String oneSignalUserId = SharedPreferenceUtil.getOneSignalUserId(context);

                                // The release-mode flag picks which ApiService instance handles
                                // the call.
                                ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context));

                                // enqueue runs the call off the main thread. Retrofit on Android
                                // delivers the callbacks on the main thread, where the dialogs and
                                // toasts below can run.
                                service.restoreFromRecycleBin(datas.getId(), token, oneSignalUserId).enqueue(new Callback<RestoreFromRecycleBinResponse>() {
                                    @Override
                                    public void onResponse(Call<RestoreFromRecycleBinResponse> call, Response<RestoreFromRecycleBinResponse> response) {
                                        // A 401 means the token was rejected, so the session is
                                        // torn down instead of showing a result.
                                        if (response.code() == 401) {
                                            if (VersionUtil.isReleaseMode(context)) {
                                                try {
                                                    // The Intercom logout runs only in release mode. Any
                                                    // exception it throws is logged, and the logout flow
                                                    // continues.
                                                    Intercom.client().logout();
                                                } catch (Exception e) {
                                                    Log.e("BaseActivity", "other Intercom error");
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Login opens with CLEAR_TOP, and finishAffinity then
                                            // closes this task's activities, which requires the
                                            // bound context to be an Activity.
                                            Intent intent = new Intent(context, MainLoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                            try {
                                                // Reads "message" from the JSON error body. A
                                                // missing body, invalid JSON or a missing key falls
                                                // through to a toast of the exception's own message.
                                                // Both toasts use the application context, so they
                                                // outlive the finished activity.
                                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                String message = jObjError.getString("message");
                                                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                                            } catch (Exception e) {
                                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                            ((Activity) context).finishAffinity();
                                        } else {
                                            loading.dismiss();
                                            // Success needs a 2xx code and no error body. Any
                                            // other non-401 status only closes the loading dialog
                                            // and shows nothing.
                                            if (response.isSuccessful() && response.errorBody() == null) {
                                                // The success dialog is shown only when the
                                                // body's message equals this text, ignoring case.
                                                if (response.body().getMessage().equalsIgnoreCase("recycle_bin successfully destroy")) {
                                                    loading.dismiss();
                                                    DialogHelper.showInfoDialogWithListener(context, "Informasi", "Berhasil mengembalikan data", new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            // Only posting the event refreshes the list; the
                                                            // restored card stays in this adapter until a
                                                            // subscriber reloads the data.
                                                            EventBus.getDefault().post(new RecycleBinRefreshEvent());
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RestoreFromRecycleBinResponse> call, Throwable t) {
                                        // Network or parsing failures close the loading dialog and
                                        // show the throwable's message in a short toast.
                                        loading.dismiss();
                                        Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        Log.d("RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }

        /**
         * These helpers use GONE rather than INVISIBLE, so a hidden badge also gives up its space
         * in the card layout.
         */
        private void setExpressVisibility (boolean isExpress) {
            if (isExpress) {
                txtExpressRequest.setVisibility(View.VISIBLE);
            } else {
                txtExpressRequest.setVisibility(View.GONE);
            }
        }

        private void setFreeRequestVisibility (boolean isFree) {
            if (isFree) {
                txtFreeRequest.setVisibility(View.VISIBLE);
            } else {
                txtFreeRequest.setVisibility(View.GONE);
            }
        }

        private void setDirectRequestVisibility (boolean isDirectRequest) {
            if (isDirectRequest) {
                txtDirectRequest.setVisibility(View.VISIBLE);
            } else {
                txtDirectRequest.setVisibility(View.GONE);
            }
        }

        private void startQuotationSubmissionActivity(ProDashboardRequest request) {
        }
    }
}
