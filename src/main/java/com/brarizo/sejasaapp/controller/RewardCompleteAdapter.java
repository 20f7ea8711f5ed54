/*
 * Turns a list of reward progress entries into cards that show a group label, progress toward a
 * target, an optional claim button and a live countdown to the end time. onBindViewHolder hands
 * each entry and its position to the holder's setData, which styles the card, routes taps to
 * mListener and schedules an UpdateTimerThread on the adapter's one Handler. Because every
 * countdown is posted on that shared handler, clearData cancels all of them at once, while a
 * holder cancels only its own earlier runnable when it is bound again. mListener must be assigned
 * before a card or claim button is tapped.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.DrawableUtil;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardComplete;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RewardCompleteAdapter extends RecyclerView.Adapter<RewardCompleteAdapter.RewardCompleteViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so addAllItems, removeItem and clearData change the caller's
     * list when it is the same object.
     */
    private List<RewardComplete> data;

    //code timer begin
    Handler handler = new Handler();

    //callback
    public RewardCompleteListener mListener;
    private boolean loading = true;

    public RewardCompleteAdapter(Context context, List<RewardComplete> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RewardCompleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card layout params from the
        // RecyclerView without adding it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.reward_complete_item, parent, false);

        return new RewardCompleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardCompleteViewHolder holder, int position) {
        // The holder's click listeners capture this position, so it only stays correct until the
        // list changes and rows are bound again.
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * When the current list is null or empty, the incoming list object itself becomes the data, so
     * later changes here also reach it; otherwise its items are appended.
     */
    public void addAllItems(List<RewardComplete> lists) {
        if (data == null || data.size() == 0) {
            data = lists;
        } else {
            data.addAll(lists);
        }
        notifyDataSetChanged();
    }

    /**
     * After the removal every row is refreshed, which binds all holders again so the positions
     * captured in their click listeners match the shorter list.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeRemoved(0, data.size());
        notifyDataSetChanged();
    }

    public void clearData() {
        // Drops every pending countdown tick on the shared handler before the rows go, so no
        // runnable keeps writing into holders of removed entries.
        handler.removeCallbacksAndMessages(null);
        if (data != null)
            data.clear();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The refresh is posted to the calling thread's looper, so it runs after the current call
        // returns rather than inside it.
        new Handler().post(() -> notifyDataSetChanged());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView only recycles a
        // holder back into the position it was created for.
        return position;
    }

    /**
     * Each holder keeps at most one active countdown runnable in timerThread so that a later bind
     * can cancel it.
     */
    class RewardCompleteViewHolder extends RecyclerView.ViewHolder {

        TextView bonusTitle, bonusTime, bonusContent, bonusPoint, bonusFinished, ayo;
        ProgressBar progressBonus, loadingTaker;
        LinearLayout container, takeLoader;
        RelativeLayout btnContainer;
        Button btnAmbil;

        //thread timer begin
        UpdateTimerThread timerThread;

        public RewardCompleteViewHolder(@NonNull View itemView) {
            super(itemView);

            bonusTitle = itemView.findViewById(R.id.bonus_title);
            bonusTime = itemView.findViewById(R.id.bonus_time);
            bonusContent = itemView.findViewById(R.id.bonus_content);
            bonusPoint = itemView.findViewById(R.id.bonus_point);
            bonusFinished = itemView.findViewById(R.id.tv_finished_bonus);
            progressBonus = itemView.findViewById(R.id.pb_bonus);
            container = itemView.findViewById(R.id.card_container);
            btnContainer = itemView.findViewById(R.id.btn_container);
            btnAmbil = itemView.findViewById(R.id.btn_ambil);
            ayo = itemView.findViewById(R.id.ayo);
            takeLoader = itemView.findViewById(R.id.take_loader);
            loadingTaker = itemView.findViewById(R.id.loading_taker);
        }

        /**
         * Order matters here: countdown styling is applied first and completed-target styling
         * after it, so a met target always ends with green text, border and check icon.
         */
        public void setData(RewardComplete rewardComplete, int position) {
            // The end icon is cleared first because only the custom group sets one; a holder bound
            // again would otherwise keep the star.
            bonusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // A group outside the four cases leaves the title text from an earlier bind, and a
            // null group throws NullPointerException, as a switch on a String calls its hashCode.
            switch (rewardComplete.getGroup()) {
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
                case "custom":
                    bonusTitle.setText(context.getString(R.string.exclusive));
                    Drawable startIcon = ContextCompat.getDrawable(context, R.drawable.ic_start);
                    startIcon = DrawableUtil.resizeDrawable(startIcon, context, 32);
                    bonusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, startIcon, null);
                    bonusTitle.setCompoundDrawablePadding(8);
                    break;
            }
            // This replaces the background set to 0 in the switch: custom cards get the orange
            // stroke and every other group the light grey rounded border.
            if (rewardComplete.getGroup().equals("custom")) {
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
            } else {
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_light_border_radius));
            }

            try {
                // If the end time fails to parse the previous text stays, though the countdown or
                // completed text set below may still overwrite it.
                bonusTime.setText(DateTimeUtil.compareTime(rewardComplete.getEnd_time()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bonusContent.setText(rewardComplete.getTitle());
            bonusPoint.setText(rewardComplete.getBonus_point());
            // A count of 3 and a target of "5" give "Terpenuhi 3 dari 5" and a bar at 3 of 5; a
            // target that is not a whole number makes Integer.parseInt throw.
            bonusFinished.setText("Terpenuhi " + rewardComplete.getReward_details_count() + " dari " + rewardComplete.getTarget());
            progressBonus.setMax(Integer.parseInt(rewardComplete.getTarget()));
            progressBonus.setProgress(rewardComplete.getReward_details_count());

            // Hands over the entry id, the claim button, the bound position and the taken reward
            // id; a tap throws NullPointerException if mListener was never assigned.
            container.setOnClickListener(view -> {
                mListener.onCompleteCardClicked(rewardComplete.getId(), btnAmbil, position, rewardComplete.getTaken_reward_id());

            });

            if (rewardComplete.getCan_claim()) {
                btnContainer.setVisibility(View.VISIBLE);
            } else {
                btnContainer.setVisibility(View.GONE);
            }

            // If parsing fails, notToday stays false, so the card takes the red background with
            // white text and clock below.
            boolean notToday = false;
            try {
                notToday = DateTimeUtil.isNotToday(rewardComplete.getEnd_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (notToday) {
                bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
                bonusTime.setTextColor(ContextCompat.getColor(context, R.color.buttercup));

                //bonus time icon
                Drawable clockIcon = DrawableUtil.resizeBitmap(DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_orange), context);
                bonusTime.setCompoundDrawablesWithIntrinsicBounds(clockIcon, null, null, null);
            } else {
                bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.red_bg_with_radius));
                bonusTime.setTextColor(ContextCompat.getColor(context, R.color.white));

                //bonus time icon
                Drawable whiteClockIcon = DrawableUtil.resizeBitmap(DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_white), context);
                bonusTime.setCompoundDrawablesWithIntrinsicBounds(whiteClockIcon, null, null, null);
            }

            // Runs after the time styling, so a met target overrides the text, color, background
            // and icon chosen above.
            if (rewardComplete.getComplete()) {
                bonusTime.setText(context.getString(R.string.target_terpenuhi));
                bonusTime.setTextColor(ContextCompat.getColor(context, R.color.green));
                bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.green_stroke_time));

                Drawable checkIcon = ContextCompat.getDrawable(context, R.drawable.checkbig);
                checkIcon = DrawableUtil.resizeDrawable(checkIcon, context, 24);
                checkIcon.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
                bonusTime.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
            }

            if (rewardComplete.getCan_claim()) {
                btnAmbil.setVisibility(View.VISIBLE);
                btnAmbil.setOnClickListener(view -> {
                    // The bonus point is trimmed before parsing, so " 50 " gives 50; a non-numeric
                    // value throws only when the button is tapped.
                    mListener.onClaim(rewardComplete.getUuid(), btnAmbil, Integer.parseInt(rewardComplete.getBonus_point().trim()), position, loadingTaker);
                });
                // Each bind re-enables the button, restores its label and hides the loader row,
                // undoing any state left by an earlier claim tap.
                btnAmbil.setEnabled(true);
                btnAmbil.setText("Ambil");
                container.setVisibility(View.VISIBLE);
                takeLoader.setVisibility(View.GONE);
            } else {
                btnAmbil.setVisibility(View.GONE);
            }

            //code begin with thread timer
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            try {
                Date dateEnd = dateFormat.parse(rewardComplete.getEnd_time());
                Date today = new Date(System.currentTimeMillis());
                // This handler is shared by all rows, so only this holder's previous countdown is
                // cancelled.
                if (timerThread != null) handler.removeCallbacks(timerThread);
                // Milliseconds left until the end, e.g. an end two hours away gives 7,200,000; the
                // value is negative once the end has passed.
                long diff = dateEnd.getTime() - today.getTime();
                timerThread = new UpdateTimerThread(this, diff, handler);

                handler.removeCallbacks(timerThread);
                // A countdown starts only when isNotToday reported false and the target is not
                // met; the zero delay queues the first tick at once on the handler's thread.
                if (!notToday && !rewardComplete.getComplete())
                    handler.postDelayed(timerThread, 0);
            } catch (ParseException e) {
            }
        }

    }

    /**
     * This is a Runnable that reposts itself every second on the given handler. It stops when the
     * time runs out or when its callbacks are removed from that handler.
     */
    public class UpdateTimerThread implements Runnable {
        RewardCompleteViewHolder holder;
        long time;
        Handler handler;

        public UpdateTimerThread(RewardCompleteViewHolder holder, long time, Handler handler) {
            this.holder = holder;
            this.time = time;
            this.handler = handler;
        }

        @Override
        public void run() {
            // The remaining milliseconds become HH:MM:SS with hours wrapped at 24; 3,725,000 ms
            // gives 3725 s, 62 min and 1 h, shown as "01:02:05".
            long elapsedSeconds = time / 1000;
            long elapsedMinutes = elapsedSeconds / 60;
            long elapsedHours = elapsedMinutes / 60;
            long elapsedDays = elapsedHours / 24;

            String formattedTime = String.format("%02d:%02d:%02d", elapsedHours % 24, elapsedMinutes % 60, elapsedSeconds % 60);
            holder.bonusTime.setText(formattedTime);
            // Each tick takes one second off and reposts only while the result is zero or more;
            // from 1,500 ms the ticks show "00:00:01" and "00:00:00", then time is -500 and the
            // runnable stops.
            time = time - 1000;

            if (time >= 0)
                handler.postDelayed(this, 1000);
        }
    }

    /**
     * Host callbacks for a card tap and a claim tap, the latter carrying the parsed bonus point
     * and the holder's loading spinner.
     */
    public interface RewardCompleteListener {
        void onCompleteCardClicked(String id, Button button, int position, String takenRewardCompleteId);

        void onClaim(String uuid, Button button1, int i, int position, ProgressBar progressBar);
    }
}
