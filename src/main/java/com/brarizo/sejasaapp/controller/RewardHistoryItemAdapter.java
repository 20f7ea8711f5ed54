/*
 * Lists single reward history entries with a formatted creation date, a title and a point count,
 * and reports a tap by the entry's id through mListener. RewardHistoryAdapter creates one per
 * period with a copy of that period's items and sets itself as the listener.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ItemRewardHistories;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RewardHistoryItemAdapter extends RecyclerView.Adapter<RewardHistoryItemAdapter.RewardHistoryItemViewHolder> {

    private Context context;
    private List<ItemRewardHistories> data;

    public HistoryCallback mListener;

    //initial constructor
    public RewardHistoryItemAdapter(Context context, List<ItemRewardHistories> data) {
        this.context = context;
        this.data = data;
    }

    public interface HistoryCallback {
        void onItemClicked(int id);
    }

    @NonNull
    @Override
    public RewardHistoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_history, parent, false);
        return new RewardHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHistoryItemViewHolder holder, int position) {
        // Each row reads its entry by position; data must hold at least getItemCount entries,
        // which it does as both use the same list.
        ItemRewardHistories itemRewardHistories = data.get(position);
        // If created_at fails to parse, the date text shows the raw created_at value.
        try {
            holder.tvCreatedDate.setText(formatDate(itemRewardHistories.getCreated_at()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvCreatedDate.setText(itemRewardHistories.getCreated_at());
        }
        holder.tvTitle.setText(itemRewardHistories.getTitle());
        // Appends " Point" to the point value, e.g. 40 becomes "40 Point".
        holder.tvPoint.setText(itemRewardHistories.getPoint() + " Point");
        // The tap forwards the entry id; mListener must be set before a tap, or it throws
        // NullPointerException.
        holder.itemHistoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //handle item click event
                mListener.onItemClicked(itemRewardHistories.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //function for formatting date
    public String formatDate(String currentDate) throws ParseException {
        // The input must carry milliseconds to parse; text after them, such as a zone letter, is
        // ignored, and the time is read in the default zone. The output is the day, the full month
        // name in the default locale and the year.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date parseDate = oldFormat.parse(currentDate);
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        return format.format(parseDate);
    }

    class RewardHistoryItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvCreatedDate, tvTitle, tvPoint;
        LinearLayout itemHistoryContainer;

        public RewardHistoryItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCreatedDate = itemView.findViewById(R.id.item_history_created_date);
            tvTitle = itemView.findViewById(R.id.item_history_title);
            tvPoint = itemView.findViewById(R.id.item_history_point);
            itemHistoryContainer = itemView.findViewById(R.id.item_history_container);
        }
    }
}
