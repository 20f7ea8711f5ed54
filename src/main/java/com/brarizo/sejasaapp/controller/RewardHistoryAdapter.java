/*
 * Shows reward history periods as rows that expand to a nested list of that period's entries. Each
 * bind builds a fresh RewardHistoryItemAdapter from the period's item array and sets this adapter
 * as its listener, which forwards item taps through onItemClicked to its own mListener. Rows are
 * reset to collapsed on every bind, and tapping a row's header toggles its separator and nested
 * list.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ItemRewardHistories;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.RewardHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardHistoryAdapter extends RecyclerView.Adapter<RewardHistoryAdapter.RewardHistoryViewHoler> implements RewardHistoryItemAdapter.HistoryCallback {


    private Context context;
    private List<RewardHistory> data;
    private RewardHistoryItemAdapter adapter;
    public HistoryCallback mListener;
    private RewardHistoryItemAdapter.HistoryCallback mCallback;
    private List<ItemRewardHistories> listItemRewardHistories;
    private boolean isReveal;
    private boolean loading;


    public RewardHistoryAdapter(Context context, List<RewardHistory> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RewardHistoryViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        listItemRewardHistories = new ArrayList<>();
        // Nested adapters take mCallback as their listener, so it is set here before any bind; it
        // is always this adapter.
        mCallback = this;
        isReveal   = false;
        return new RewardHistoryViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHistoryViewHoler holer, int position) {

        RewardHistory rewardHistory = data.get(position);
        // The period's item array is copied into a new ArrayList for the nested adapter; a null
        // array makes Arrays.asList throw NullPointerException.
        adapter     = new RewardHistoryItemAdapter(context,  new ArrayList<>(Arrays.asList(rewardHistory.getItem_reward_histories())));
        adapter.mListener  = mCallback;
        holer.tvRewardPeriod.setText(rewardHistory.getPeriode());
        holer.tvRewardTitle.setText(rewardHistory.getTitle());
        // Shows the total followed by " Point", e.g. 120 becomes "120 Point".
        holer.tvRewardPoint.setText(rewardHistory.getTotal_point() + " Point");
        // Every bind starts collapsed, so a row that was open before its holder was reused comes
        // back closed.
        holer.lineSeparator.setVisibility(View.GONE);
        holer.rcvItemHistory.setVisibility(View.GONE);
        holer.rcvItemHistory.setAdapter(adapter);
        holer.historyItemContainer.setOnClickListener(v -> {
            // The toggle reads this row's own visibility, so each row expands and collapses on its own.
            if(holer.rcvItemHistory.getVisibility() != View.VISIBLE){
                holer.lineSeparator.setVisibility(View.VISIBLE);
                holer.rcvItemHistory.setVisibility(View.VISIBLE);
                isReveal = true;
            }else{
                holer.lineSeparator.setVisibility(View.GONE);
                holer.rcvItemHistory.setVisibility(View.GONE);
                isReveal = false;
            }
         });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Only the list changes here, with no notify; rows update after setLoading or another notify
     * call. A null or empty list is replaced by the given list object itself.
     */
    public void addAllItems(List<RewardHistory> lists) {
        if (data == null || data.size() == 0) {
            data = lists;
        } else {
            data.addAll(lists);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        new Handler().post(() -> notifyDataSetChanged());
    }

    @Override
    public void onItemClicked(int id) {
        // Passes the id from a nested item straight on; mListener must be assigned or the tap
        // throws NullPointerException.
        mListener.onClicked(id);
    }

     class RewardHistoryViewHoler extends RecyclerView.ViewHolder {

        TextView tvRewardPeriod, tvRewardTitle, tvRewardPoint;
        LinearLayout historyItemContainer;
        View lineSeparator;
        RecyclerView rcvItemHistory;

        public RewardHistoryViewHoler(@NonNull View itemView) {
            super(itemView);

            tvRewardPeriod = itemView.findViewById(R.id.reward_period);
            tvRewardTitle = itemView.findViewById(R.id.reward_title);
            tvRewardPoint = itemView.findViewById(R.id.reward_amount_point);
            historyItemContainer = itemView.findViewById(R.id.history_item_container);
            lineSeparator = itemView.findViewById(R.id.history_separator);
            rcvItemHistory = itemView.findViewById(R.id.rcv_history_items);
            // Each nested list gets its own vertical LinearLayoutManager once, when the holder is
            // made, so binds only swap the adapter.
            rcvItemHistory.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        }

    }
    public interface HistoryCallback{
        void onClicked(int id);
    }

}
