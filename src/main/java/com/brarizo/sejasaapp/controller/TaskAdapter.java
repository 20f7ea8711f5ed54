/*
 * Lists reward task entries as a vertical timeline in a RecyclerView. Every row shows the
 * category, requester, city and goal date. Only the last row shows the dot, the ayo text and a
 * bonus label built from bonusPoint. Other rows hide these and restore the line and dot drawables
 * captured when their holder was built. The show counter and rewardShow's claim flags decide the
 * last row's ayo text and grey styling. addAllItems changes the data without notifying, and
 * setLoading posts the refresh.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardDetails;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardShow;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    /**
     * This value appears in the last row's label, so 50 gives "Bonus 50 Credit Point". Set it
     * before the last row is bound.
     */
    public int bonusPoint = 0;
    private Context context;
    private List<RewardDetails> listTask;
    private boolean loading;
    private RewardShow rewardShow;
    /**
     * This counts how many times the last row has been bound, and it decides when the grey styling
     * applies.
     */
    private int show = 0;

    public TaskAdapter(Context context, List<RewardDetails> list) {
        this.context = context;
        this.listTask = list;
    }

    @Override
    public TaskAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.finished_task, parent, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TaskAdapter.TaskViewHolder holder, int position) {
        RewardDetails rewardDetails = this.listTask.get(position);
        holder.tvCategory.setText(rewardDetails.getCategory());
        holder.tvTaskPerformer.setText("oleh " + rewardDetails.getRequester());
        holder.tvCity.setText(rewardDetails.getCity());
        holder.tvCreatedDate.setText(rewardDetails.getGoal_reached());
        RewardShow rewardShow2 = this.rewardShow;
        // If the reward has been claimed or can be claimed, the ayo text changes to
        // reward_complete. Otherwise the text stays as the holder already had it.
        if (rewardShow2 != null && (rewardShow2.getHas_claim() || this.rewardShow.getCan_claim())) {
            holder.ayo.setText(this.context.getString(R.string.reward_complete));
        }
        if (position == this.listTask.size() - 1) {
            holder.dot.setVisibility(View.VISIBLE);
            holder.ayo.setVisibility(View.VISIBLE);
            holder.bonusPoint.setVisibility(View.VISIBLE);
            holder.bonusPoint.setText("Bonus " + this.bonusPoint + " Credit Point");
            this.show++;
        } else {
            ((RelativeLayout.LayoutParams) holder.dotContainer.getLayoutParams()).addRule(2, R.id.bottom_dot);
            holder.dot.setVisibility(View.GONE);
            holder.ayo.setVisibility(View.GONE);
            holder.bonusPoint.setVisibility(View.GONE);
            // This resets the line and dot to the layout's original drawables, so a recycled
            // holder that was greyed as the last row looks normal again.
            holder.line.setBackground(holder.lineBackground);
            holder.dot.setImageDrawable(holder.dotImage);
        }
        // Greying happens only when the last row is bound for exactly the second time: the first
        // bind gives show 1 and no grey, the next gives show 2 and grey, and later binds pass this
        // test no more.
        if (holder.ayo.getVisibility() == View.VISIBLE && this.show == 2 ) {
            holder.line.setBackground(new ColorDrawable(ContextCompat.getColor(this.context, R.color.light_grey)));
            holder.dot.setImageResource(R.drawable.intercom_is_typing_grey_dot);
        }
    }

    @Override
    public int getItemCount() {
        return this.listTask.size();
    }

    public void addAllItems( List<RewardDetails> list) {
        List<RewardDetails> list2 = this.listTask;
        // A null or empty current list is replaced by the given list object. Otherwise the items
        // are appended in place to the list held since construction. Either way no refresh is
        // sent, so the caller must notify, for example through setLoading.
        if (list2 == null || list2.size() == 0) {
            this.listTask = list;
        } else {
            this.listTask.addAll(list);
        }
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
        // Handler() attaches to the calling thread's Looper, so this needs a thread with one. The
        // full refresh runs in a later message, not inside this call.
        new Handler().post(() -> notifyDataSetChanged());
    }

    public RewardShow getRewardShow() {
        return rewardShow;
    }

    public void setRewardShow(RewardShow rewardShow) {
        this.rewardShow = rewardShow;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategory;
        TextView tvTaskPerformer;
        TextView tvCity;
        TextView tvCreatedDate;
        ImageView dot;
        TextView ayo;
        TextView bonusPoint;
        RelativeLayout dotContainer;
        View line;
        /**
         * These are the line background and dot drawable as the layout first set them, kept so
         * non-last rows can undo the grey styling.
         */
        Drawable lineBackground;
        Drawable dotImage;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.category);
            tvTaskPerformer = (TextView) itemView.findViewById(R.id.by);
            tvCity = (TextView) itemView.findViewById(R.id.city);
            tvCreatedDate = (TextView) itemView.findViewById(R.id.created_date);
            dot = (ImageView) itemView.findViewById(R.id.bottom_dot);
            ayo = (TextView) itemView.findViewById(R.id.ayo);
            bonusPoint = (TextView) itemView.findViewById(R.id.bonus);
            dotContainer = (RelativeLayout) itemView.findViewById(R.id.dot_container);
            line = itemView.findViewById(R.id.horizontal_line_detail_reward_show);
            lineBackground = line.getBackground();
            dotImage = dot.getDrawable();
        }
    }
}
