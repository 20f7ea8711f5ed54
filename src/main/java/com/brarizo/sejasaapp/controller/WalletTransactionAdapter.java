/*
 * Shows a wallet's transactions in a RecyclerView with four row layouts: a loading footer,
 * incoming rows, outgoing rows and still-in-process rows. getItemViewType picks the layout from
 * each transaction's type text, but two state texts override that choice and send the row to the
 * in-process layout. onBindViewHolder then fills the matching holder. The loading footer is itself
 * a transaction in the list. The loading flag is read only when that row is bound, and setLoading
 * posts a full refresh so the footer follows the flag. Creation times arrive as "dd-MM-yyyy HH:mm"
 * text and are reformatted with the Indonesian locale.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.wallet.Transaction;
import com.brarizo.sejasaapp.view.activity.BookedDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalletTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be the caller's own list; addAllItems appends into it in place.
     */
    private List<Transaction> list;

    /**
     * These are constant variables, so they can serve as switch case labels. -1 stands for a row
     * that matches none of them.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_IN = 1;
    private final int VIEW_TYPE_ON_PROGRESS = 2;
    private final int VIEW_TYPE_OUT = 3;

    /**
     * Read only when a loading row is bound; changing it has no visible effect until that row is
     * rebound.
     */
    private boolean loading;

    /**
     * Used both to parse the incoming times and to format the displayed ones.
     */
    Locale locale = new Locale("id", "ID");

    public WalletTransactionAdapter(Context context, List<Transaction> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * When the current list is null or empty, the given list is adopted as is. Otherwise its items
     * are appended to the current list. Neither this nor setTransactionList notifies the
     * RecyclerView; the refresh posted by setLoading is one way to redraw.
     */
    public void addAllItems(List<Transaction> items) {
        if (this.list != null && this.list.size() != 0) {
            this.list.addAll(items);
        } else {
            this.list = items;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one. Posting defers notifyDataSetChanged to a later message instead of running
        // it inside the current call, since RecyclerView rejects change notifications while it
        // computes layout or scrolls.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setTransactionList(List<Transaction> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 when the list is empty or the type text matches none of "load", "in" and "out".
        int itemType = -1;
        if (list != null && list.size() > 0) {
            // Both getTransaction_type and getState_text must be non-null for every row. The state
            // check runs last and overrides the type. For example, a row of type "out" with state
            // text "Sedang Diproses" gets 2 (VIEW_TYPE_ON_PROGRESS), not 3.
            if (list.get(position).getTransaction_type().equalsIgnoreCase("load"))
                itemType = VIEW_TYPE_LOADING;
            else if (list.get(position).getTransaction_type().equalsIgnoreCase("in"))
                itemType = VIEW_TYPE_IN;
            else if (list.get(position).getTransaction_type().equalsIgnoreCase("out"))
                itemType = VIEW_TYPE_OUT;
            if (list.get(position).getState_text().equalsIgnoreCase("Menunggu Proses") ||
                    list.get(position).getState_text().equalsIgnoreCase("Sedang Diproses"))
                itemType = VIEW_TYPE_ON_PROGRESS;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View viewLoading = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
            case VIEW_TYPE_IN:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_transaction, parent, false);
                viewHolder = new InViewHolder(view);
                break;
            case VIEW_TYPE_ON_PROGRESS:
                View viewOn = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_process_transaction, parent, false);
                viewHolder = new OnViewHolder(viewOn);
                break;
            case VIEW_TYPE_OUT:
                View viewOut = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_out_transaction, parent, false);
                viewHolder = new OutViewHolder(viewOut);
                break;
            default:
                // ViewHolder is abstract, so an empty anonymous subclass wraps a blank View.
                // onBindViewHolder has no case for -1, so the row stays empty.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is the value getItemViewType returned when it was created, so
        // it matches the layout this holder inflated.
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                if (loading)
                    loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                else
                    loadingViewHolder.loadingLayout.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_IN:
                Transaction transactionIn = list.get(position);
                InViewHolder inViewHolder = (InViewHolder) holder;
                inViewHolder.bindData(context, transactionIn);
                break;
            case VIEW_TYPE_ON_PROGRESS:
                Transaction transactionOn = list.get(position);
                OnViewHolder onViewHolder = (OnViewHolder) holder;
                onViewHolder.bindData(context, transactionOn);
                break;
            case VIEW_TYPE_OUT:
                Transaction transactionOut = list.get(position);
                OutViewHolder outViewHolder = (OutViewHolder) holder;
                outViewHolder.bindData(context, transactionOut);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The loading footer is one of the list's transactions, so it is counted here rather than
        // added as an extra row.
        return list.size();
    }

    private class InViewHolder extends RecyclerView.ViewHolder {
        TextView tvInText;
        TextView tvInAmount;
        TextView tvInDesc;
        TextView tvInLocation;
        TextView tvInTime;
        TextView tvInDetail;
        Context mContext;

        public InViewHolder(View itemView) {
            super(itemView);
            tvInText = (TextView) itemView.findViewById(R.id.tv_in_transaction_title);
            tvInAmount = (TextView) itemView.findViewById(R.id.tv_in_transaction_amount);
            tvInDesc = (TextView) itemView.findViewById(R.id.tv_in_transaction_desc);
            tvInLocation = (TextView) itemView.findViewById(R.id.tv_in_transaction_location);
            tvInTime = (TextView) itemView.findViewById(R.id.tv_in_transaction_time);
            tvInDetail = (TextView) itemView.findViewById(R.id.tv_in_transaction_detail);
        }

        public void bindData(Context context, Transaction transaction) {
            mContext = context;
            tvInText.setText(transaction.getTransaction_text());
            // The amount text is shown as given, with only a "+" prefixed.
            tvInAmount.setText("+" + transaction.getAmount());
            tvInDesc.setText(transaction.getDescription());
            tvInLocation.setText(transaction.getLocation());
            // Keeps day and time, drops the year and shows the month as its short Indonesian name.
            tvInTime.setText(showDate(transaction.getCreated_at(), "dd MMM, HH:mm"));

            // Hidden when the transaction asks for it, shown otherwise.
            if (transaction.hide_detail_job_link)
                tvInDetail.setVisibility(View.GONE);
            else
                tvInDetail.setVisibility(View.VISIBLE);
            // Replaced on every bind, so a recycled holder opens the transaction it now shows.
            // mContext is set just above, so startActivity uses the adapter's context.
            tvInDetail.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, BookedDetailActivity.class);
                Bundle bundle = new Bundle();
                // express_request is always true and reject_status is always the same fixed
                // string; only the two ids vary by transaction.
                bundle.putBoolean("express_request", true);
                bundle.putInt("quote_id", transaction.getQuote_id());
                bundle.putInt("quote_request_id", transaction.getQuote_request_id());
                bundle.putString("reject_status", "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
        }
    }

    private class OnViewHolder extends RecyclerView.ViewHolder {
        TextView tvOnText;
        TextView tvOnAmount;
        TextView tvOnTime;
        TextView tvOnState;
        Context context;

        public OnViewHolder(View itemView) {
            super(itemView);
            tvOnText = (TextView) itemView.findViewById(R.id.tv_on_process_title);
            tvOnAmount = (TextView) itemView.findViewById(R.id.tv_on_process_amount);
            tvOnTime = (TextView) itemView.findViewById(R.id.tv_on_process_date);
            tvOnState = (TextView) itemView.findViewById(R.id.tv_on_process_state);
        }

        public void bindData(Context ctx, Transaction transaction) {
            context = ctx;

            tvOnText.setText(transaction.getTransaction_text());
            // The sign comes from the type text. A type other than "in" or "out" shows an empty
            // amount.
            String amount = "";
            if (transaction.getTransaction_type().equalsIgnoreCase("out"))
                amount = "-" + transaction.getAmount();
            else if (transaction.getTransaction_type().equalsIgnoreCase("in"))
                amount = "+" + transaction.getAmount();
            tvOnAmount.setText(amount);
            tvOnTime.setText(showDate(transaction.getCreated_at(), "dd MMM, HH:mm"));
            tvOnState.setText(transaction.getState_text());

            // Rows reach this holder only when their state text matches one of these two texts,
            // ignoring case, so one of the backgrounds is always set.
            if (transaction.getState_text().equalsIgnoreCase("Menunggu Proses"))
                tvOnState.setBackgroundResource(R.drawable.bg_wallet_state_procesed);
            else if (transaction.getState_text().equalsIgnoreCase("Sedang Diproses"))
                tvOnState.setBackgroundResource(R.drawable.bg_wallet_state_on_processed);
        }
    }

    private class OutViewHolder extends RecyclerView.ViewHolder {
        TextView tvOutText;
        TextView tvOutTotalAmount;
        TextView tvOutAmount;
        TextView tvOutAdminFee;
        TextView tvOutTime;
        TextView tvOutState;
        TextView txtTitleBalance;
        TextView txtErrorMessage;
        Context context;
        LinearLayout layoutOutDetail;
        LinearLayout layoutAdminFee;


        public OutViewHolder(View itemView) {
            super(itemView);
            tvOutText = (TextView) itemView.findViewById(R.id.tv_out_title);
            tvOutTotalAmount = (TextView) itemView.findViewById(R.id.tv_out_total_amount);
            tvOutAmount = (TextView) itemView.findViewById(R.id.tv_out_amount);
            tvOutAdminFee = (TextView) itemView.findViewById(R.id.tv_out_admin_fee);
            tvOutTime = (TextView) itemView.findViewById(R.id.tv_out_date);
            tvOutState = (TextView) itemView.findViewById(R.id.tv_out_state);
            txtTitleBalance = (TextView) itemView.findViewById(R.id.txt_title_balance);
            txtErrorMessage = (TextView) itemView.findViewById(R.id.txt_error_message);
            layoutOutDetail = (LinearLayout) itemView.findViewById(R.id.layout_out_detail);
            layoutAdminFee = (LinearLayout) itemView.findViewById(R.id.layout_admin_fee);
        }

        public void bindData(Context ctx, Transaction transaction) {
            context = ctx;

            tvOutText.setText(transaction.getTransaction_text());
            // The total is shown as the negative amount. The amount before the fee and the fee
            // itself are shown exactly as received.
            String totalAmount = "-" + transaction.getAmount();
            tvOutTotalAmount.setText(totalAmount);
            tvOutAmount.setText(transaction.getAmount_before_admin_fee());
            tvOutAdminFee.setText(transaction.getAdmin_fee());
            tvOutTime.setText(showDate(transaction.getCreated_at(), "dd MMM, HH:mm"));

            tvOutState.setText(transaction.getState_text());
            // A non-empty error message takes the place of the balance title, and the two are
            // never visible together.
            if (transaction.error_message != null && !transaction.error_message.isEmpty()) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtTitleBalance.setVisibility(View.GONE);
                txtErrorMessage.setText(transaction.error_message);
            } else {
                txtErrorMessage.setVisibility(View.GONE);
                txtTitleBalance.setVisibility(View.VISIBLE);
            }

            // The fee row is hidden when the fee is null or its text is "Rp 0", ignoring case. Any
            // other spelling of zero still shows it.
            if (transaction.getAdmin_fee() != null &&
                    !transaction.getAdmin_fee().equalsIgnoreCase("Rp 0"))
                layoutAdminFee.setVisibility(View.VISIBLE);
            else
                layoutAdminFee.setVisibility(View.GONE);
            // Other state texts leave the background unchanged.
            if (transaction.getState_text().equalsIgnoreCase("Penarikan Berhasil"))
                tvOutState.setBackgroundResource(R.drawable.bg_wallet_state_completed);
            else if (transaction.getState_text().equalsIgnoreCase("Penarikan Ditolak") ||
                    transaction.getState_text().equalsIgnoreCase("Penarikan Gagal"))
                tvOutState.setBackgroundResource(R.drawable.bg_wallet_state_rejected);

        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;

        LoadingViewHolder(View itemView) {
            super(itemView);
            // The part of the footer that setLoading's flag shows or hides at bind time.
            this.loadingLayout = (LinearLayout) itemView.findViewById(R.id.loading_layout);
        }
    }

    /**
     * Parses "dd-MM-yyyy HH:mm" and reformats it with the given pattern. If parsing fails, the
     * trace is printed and the current time is shown instead.
     */
    String showDate(String strDate, String pattern) {
        // Starts as the current time and is kept when parsing fails.
        Date convertedDate = new Date();
        try {
            // A new formatter on each call, so no SimpleDateFormat instance is shared between
            // calls.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", locale);
            convertedDate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With a null locale the output pattern falls back to the default locale.
        SimpleDateFormat simpleDateFormat = locale == null ? new SimpleDateFormat(pattern) : new SimpleDateFormat(pattern, locale);
        return simpleDateFormat.format(convertedDate);
    }
}
