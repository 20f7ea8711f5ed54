/*
 * Feeds a RecyclerView with reward bonus cards followed by one footer row that shows a loading
 * indicator while more data is fetched. Each card shows its group label, points, progress toward a
 * target and a time badge, and a bonus ending today gets a countdown that ticks every second on
 * the adapter's single Handler. Pages of data arrive through addAllItems, the footer is toggled
 * with setLoading, and clearData cancels every queued tick before emptying the list. Card taps go
 * to the static mListener with the reward id.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.DrawableUtil;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every BonusAdapter instance; it has to be set before a card is
     * tapped because setData calls it directly.
     */
    public static BonusListener mListener;

    private Context context;
    private List<RewardList> listBonus;
    private final int VIEW_TYPE_DATA = 1;
    private final int VIEW_TYPE_LOADING = 2;
    /**
     * One Handler serves every row: countdown ticks are queued here, and both clearData and
     * setData remove everything queued on it.
     */
    Handler handler = new Handler();
    /**
     * Starts true, so the footer spinner shows until setLoading(false).
     */
    private boolean loading = true;

    public BonusAdapter(Context context, List<RewardList> list) {
        this.context = context;
        this.listBonus = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(context).inflate(R.layout.reward_bonus_item, parent, false);
            return new BonusViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BonusViewHolder) {
            RewardList item = listBonus.get(position);
            ((BonusViewHolder) holder).setData(item, position);
        } else if (holder instanceof FooterViewHolder)
            ((FooterViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last reward map to the footer; with three rewards, position 3 is the
        // loading row.
        if (position >= listBonus.size()) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty but non-null list still yields a single row.
        return listBonus == null ? 0 : listBonus.size() + 1;
    }

    public void addAllItems(List<RewardList> listBonus) {
        // An empty list is replaced by reference rather than filled, so later appends go into the
        // list the caller passed in.
        if (this.listBonus == null || this.listBonus.size() == 0) {
            this.listBonus = listBonus;
        } else {
            this.listBonus.addAll(listBonus);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // Cancels every pending countdown tick before the rows disappear.
        handler.removeCallbacksAndMessages(null);
        if (listBonus != null) listBonus.clear();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The refresh is posted to the current thread's looper instead of being run directly, so
        // it happens after this call returns.
        new Handler().post(() -> notifyDataSetChanged());
    }

    /**
     * Writes the remaining time as HH:MM:SS and reposts itself every second until removed from the
     * handler or the remaining time runs out.
     */
    public class UpdateTimerThread implements Runnable {

        BonusViewHolder holder;
        long time;
        Handler handler;

        public UpdateTimerThread(BonusViewHolder holder, long timerDuration, Handler handler) {
            this.holder = holder;
            this.time = timerDuration;
            this.handler = handler;
        }

        @Override
        public void run() {
            // A negative remaining time ends the chain: nothing is written and nothing is
            // reposted.
            if (time < 0) return;
            long seconds = time / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            // Hours wrap at 24: 90,061,000 ms gives 90061 s, 1501 min and 25 h, shown as 01:01:01.
            String hms = String.format("%02d:%02d:%02d", hours % 24, minutes % 60, seconds % 60);
            holder.bonusTime.setText(hms);
            time = time - 1000;
            // Reposting this same object keeps a single chain per timer, which removeCallbacks or
            // removeCallbacksAndMessages can stop.
            handler.postDelayed(this, 1000);
        }
    }

    class BonusViewHolder extends RecyclerView.ViewHolder {

        TextView bonusTitle;
        TextView bonusTime;
        TextView bonusContent;
        TextView bonusPoint;
        TextView bonusFinished;
        ProgressBar progressBonus;
        CardView container;
        /**
         * The countdown tied to this row; a new one is created on every bind.
         */
        UpdateTimerThread timerThread;


        public BonusViewHolder(View itemView) {
            super(itemView);

            bonusTitle = (TextView) itemView.findViewById(R.id.bonus_title);
            bonusTime = (TextView) itemView.findViewById(R.id.bonus_time);
            bonusContent = (TextView) itemView.findViewById(R.id.bonus_content);
            bonusPoint = (TextView) itemView.findViewById(R.id.bonus_point);
            bonusFinished = (TextView) itemView.findViewById(R.id.tv_finished_bonus);
            progressBonus = (ProgressBar) itemView.findViewById(R.id.pb_bonus);
            container = (CardView) itemView.findViewById(R.id.card_container);

        }

        public void setData(RewardList item, int position) {

            bonusContent.setText(item.getTitle());
            bonusPoint.setText(item.getBonus_point().trim());
            bonusFinished.setText("Terpenuhi " + item.getReward_details_count() + " dari " + item.getTarget());
            // Integer percent, truncated: 2 of 3 fulfilled gives 66.
            progressBonus.setProgress(100 * item.getReward_details_count() / item.getTarget());
            container.setOnClickListener(v -> mListener.onCardClicked(item.getId()));
            // Cleared first because holders are recycled; only custom rows get the trailing icon
            // back below.
            bonusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            switch (item.getGroup()) {
                case "monthly":
                    bonusTitle.setText(context.getString(R.string.bulanan));
                    container.setBackgroundResource(0);
                    break;
                case "weekly":
                    bonusTitle.setText(context.getString(R.string.mingguan));
                    container.setBackgroundResource(0);
                    break;
                case "daily":
                    bonusTitle.setText(context.getString(R.string.harian));
                    container.setBackgroundResource(0);
                    break;
                // The custom case falls into default, which only breaks.
                case "custom":
                    bonusTitle.setText(context.getString(R.string.exclusive));
                    Drawable drawableStart = ContextCompat.getDrawable(context, R.drawable.ic_start);
                    drawableStart = DrawableUtil.resizeDrawable(drawableStart, context, 32);
                    bonusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableStart, null);
                    bonusTitle.setCompoundDrawablePadding(8);

                default:
                    break;
            }

            // This background replaces the one set in the switch, so every card ends with the
            // orange stroke for custom and the light grey border otherwise.
            if (item.getGroup().equals("custom")) {
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
            } else {
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_light_border_radius));
            }


            // Stays false if the end time cannot be parsed, which selects the red styling below.
            boolean notToday = false;

            try {
                bonusTime.setText(DateTimeUtil.compareTime(item.getEnd_time()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                notToday = DateTimeUtil.isNotToday(item.getEnd_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (notToday) {
                bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
                bonusTime.setTextColor(ContextCompat.getColor(context, R.color.buttercup));
                Drawable drawable = DrawableUtil.resizeBitmap(DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_orange), context);
                bonusTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            } else {
                bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.red_bg_with_radius));
                bonusTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                Drawable drawable = DrawableUtil.resizeBitmap(DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_white), context);
                bonusTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }


            // A completed bonus overrides the time text and styling chosen above with the green
            // fulfilled badge.
            if (item.isComplete()) {
                bonusTime.setText(context.getString(R.string.target_terpenuhi));
                bonusTime.setTextColor(ContextCompat.getColor(context, R.color.green));
                bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.green_stroke_time));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.checkbig);
                drawable = DrawableUtil.resizeDrawable(drawable, context, 24);
                drawable.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
                bonusTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }


            try {
                // The pattern has no zone, so the end time is read in the device's default time
                // zone; remaining milliseconds are end minus now.
                Date d1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(item.getEnd_time());
                Date d2 = new Date(System.currentTimeMillis());

                // Because the handler is the adapter's, this drops queued ticks for every row, not
                // just this one, so only countdowns started after this bind keep running.
                handler.removeCallbacksAndMessages(null);

                timerThread = new UpdateTimerThread(this, d1.getTime() - d2.getTime(), handler);
                handler.removeCallbacks(timerThread);

                // Counts down only for a bonus ending today that is not complete; otherwise the
                // text from compareTime or the completed label stays.
                if (!notToday && !item.isComplete())
                    handler.postDelayed(timerThread, 0);
            } catch (ParseException e) {
                // An unparseable end time simply leaves the countdown off
            }
        }
    }

    /**
     * Callbacks to the hosting screen, keyed by reward id.
     */
    public interface BonusListener {
        void onAmbil(int id);

        void onCardClicked(int id);
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shown or hidden on every bind according to the adapter's loading flag.
         */
        LinearLayout loadingLayout;

        private FooterViewHolder(View itemView) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }
    }
}
