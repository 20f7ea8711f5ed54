/*
 * Shows reward requests as narrow cards with category, city, creation date and an express badge,
 * and opens OpenDetailActivity for the tapped request. setItems replaces the contents in one call
 * by clearing, adding and refreshing. Each card's width is fixed when it is created as a share of
 * the parent's width.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardRequests;
import com.brarizo.sejasaapp.view.activity.OpenDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RewardRequestAdapter extends RecyclerView.Adapter<RewardRequestAdapter.RequestViewHolder> {

    private Context context;
    /**
     * Kept by reference; clearData empties this list object in place, which also empties a
     * caller's list that addAllItems adopted.
     */
    private List<RewardRequests> data;

    //callback
    public RequestsListener mListener;
    private boolean loading = true;

    public RewardRequestAdapter(Context context, List<RewardRequests> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reward_request_item, parent, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The card takes 31.5% of the parent's width, so a 1000 px parent gives 315 px cards; if
        // the parent has not been laid out yet its width is 0 and so is the card's.
        layoutParams.width = (int) (parent.getWidth() * 0.315);
        view.setLayoutParams(layoutParams);

        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {

        RewardRequests rewardRequests = data.get(position);

        holder.tvCategory.setText(rewardRequests.getCategory());
        holder.tvCity.setText(rewardRequests.getCity());

        // With no created date, the date text is left empty.
        holder.tvCreatedAt.setText("");
        // A null or empty date skips formatting, and a date that fails to parse also leaves the
        // empty text set above.
        if(rewardRequests.getCreated_date() != null && !rewardRequests.getCreated_date().isEmpty()) {
            try {
                holder.tvCreatedAt.setText(holder.formatDate(rewardRequests.getCreated_date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //show the express badge only for express requests
        if(rewardRequests.getExpress_request()) {
            holder.isExpress.setVisibility(View.VISIBLE);
        } else {
            holder.isExpress.setVisibility(View.GONE);
        }

        holder.requestContainer.setOnClickListener(view -> {
            Intent intent = new Intent(context, OpenDetailActivity.class);
            // The detail screen gets the request id, its express flag and a free-request flag that
            // is always false here, under keys read from string resources.
            intent.putExtra(context.getString(R.string.bundle_key_quote_request_id), rewardRequests.getId());
            intent.putExtra(context.getString(R.string.bundle_key_express_request), rewardRequests.getExpress_request());
            intent.putExtra(context.getString(R.string.bundle_key_free_request), false);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clearing first leaves the list empty, so addAllItems adopts the given list as the data; the
     * rows refresh now and again when setLoading's posted call runs.
     */
    public void setItems(List<RewardRequests> lists) {
        clearData();
        addAllItems(lists);
        setLoading(false);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; setItems and setLoading supply the refresh.
     */
    public void addAllItems(List<RewardRequests> lists) {
        if (data == null || data.size() == 0) {
            data = lists;
        } else {
            data.addAll(lists);
        }
    }

    public void clearData() {
        if (data != null)
            data.clear();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Posted to the calling thread's looper, so the refresh runs after the current call
        // returns.
        new Handler().post(() -> notifyDataSetChanged());
    }

    class RequestViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategory, tvCity, tvCreatedAt;
        ImageView isExpress;
        CardView requestContainer;

        public RequestViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
            tvCity = itemView.findViewById(R.id.tv_city);
            tvCreatedAt = itemView.findViewById(R.id.tv_created_at);
            isExpress = itemView.findViewById(R.id.express_image);
            requestContainer = itemView.findViewById(R.id.request_container);
        }

        //method to format the date
        public String formatDate(String currentDate) throws ParseException {
            // The input must carry milliseconds, text after them is ignored and the time is read
            // in the default zone; the output adds the 24-hour time after a vertical bar.
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date parseDate = oldFormat.parse(currentDate);
            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy | HH:mm:ss");
            return format.format(parseDate);
        }
    }

    public interface RequestsListener {
        void onItemClicked();
    }
}
