/*
 * Shows the user's reward history as a list and, when a row is tapped, swaps that list for a
 * detail panel of one reward inside the same layout. onCreateView builds the list, registers the
 * fragment with its host BonusActivity and starts the history request. The adapter's row tap
 * reaches onClicked, which makes a fresh TaskAdapter and requests that reward's details. Both
 * requests go through ApiService with the stored mobile token, and a 401 on either sends the user
 * to MainLoginActivity. isRewardShow records whether the detail panel is open, and
 * onBackHistoryPressed uses it to choose between closing the panel and finishing the activity.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.RewardHistoryAdapter;
import com.brarizo.sejasaapp.controller.TaskAdapter;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.DrawableUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.RewardHistory;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardDetails;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardShow;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BonusActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements HistoryCallback so the history adapter can report row taps, and
 * ActivityHistoryCallback so BonusActivity can pass back and retry events to this fragment.
 */
public class HistoryFragment extends Fragment implements RewardHistoryAdapter.HistoryCallback, BonusActivity.ActivityHistoryCallback {

    /**
     * Root of the inflated layout. Every later lookup, including the detail panel, goes through
     * it, and it is assigned in onCreateView before either request starts.
     */
    private View view;
    private RecyclerView rcvHistory, rcvTask;
    /**
     * Holds the latest history items; each non-empty load replaces it with a new list.
     */
    private List<RewardHistory> listHistory;
    private List<RewardDetails> listTask;
    private RewardHistoryAdapter historyAdapter;
    /**
     * A new, empty adapter replaces this on every row tap in onClicked, so each detail view starts
     * without tasks; it is null until the first tap.
     */
    private TaskAdapter taskAdapter;
    /**
     * True while the detail panel is open. A successful detail load sets it and
     * onBackHistoryPressed clears it.
     */
    public boolean isRewardShow;

    /**
     * Each call creates a new fragment with an empty arguments bundle; no values are passed in.
     */
    public static HistoryFragment getInstance() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history, container, false);
        listHistory = new ArrayList<>();
        listTask = new ArrayList<>();

        rcvHistory = (RecyclerView) view.findViewById(R.id.rcv_history);

        // The adapter reports row taps through mListener, which leads to this fragment's
        // onClicked.
        historyAdapter = new RewardHistoryAdapter(getContext(), listHistory);
        historyAdapter.mListener = this;
        rcvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvHistory.setAdapter(historyAdapter);
        rcvHistory.setNestedScrollingEnabled(false);

        ((BonusActivity)getActivity()).mHistoryListener = this;
        // The cast above requires the host to be a BonusActivity, and it registers this fragment
        // so the activity can reach it through ActivityHistoryCallback. The history load then
        // starts on every view creation.
        getRewardHistory();

        return view;
    }

    /**
     * Sends the history request asynchronously, but only when a profile is stored; without one
     * nothing happens and no empty or error state is shown. The callback sorts the answer into
     * three cases: 401, success, or any other status.
     */
    public void getRewardHistory() {
        if (SharedPreferenceUtil.getProfile(getContext()) != null) {
            String mobileToken = SharedPreferenceUtil.getMobileToken(getContext());
            ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getContext()));
            apiService.getRewardHistory(mobileToken, SharedPreferenceUtil.getOneSignalUserId(getContext())).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ResponseBody> call, @NonNull Response<com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ResponseBody> response) {
                    // An answer that comes after the fragment has left its activity is dropped.
                    if (getActivity() == null) return;
                    // A 401 ends the session. In release mode the Intercom user is logged out, and
                    // any exception from that is only logged. The login screen then opens with
                    // FLAG_ACTIVITY_CLEAR_TOP, a toast shows the server's message, and
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity.
                    if (response.code() == 401) {
                        if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                            try {
                                Intercom.client().logout();
                            } catch (Exception e) {
                                Log.e("BaseActivity", "other Intercom error");
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        try {
                            // Parses the error body as JSON and takes its "message" field. If the
                            // body is absent, unreadable or lacks that field, the caught
                            // exception's own message is shown instead.
                            String message = new JSONObject(response.errorBody().string()).getString("message");
                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        getActivity().finishAffinity();
                    } else if (response.isSuccessful()) {
                        // A successful answer with no body leaves the screen as it was.
                        if (response.body() != null) {
                            populateRewardHistory(response.body().getReward_history());
                        }
                    } else {
                        // Any other status shows the error panel. Its retry button hides the panel
                        // again and hands the retry to BonusActivity.retryError.
                        view.findViewById(R.id.reward_list_error).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.reward_list_btn_retry).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.findViewById(R.id.reward_list_error).setVisibility(View.GONE);
                                ((BonusActivity) getActivity()).retryError();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ResponseBody> call, @NonNull Throwable t) {
                    // A network or conversion failure gets the same error panel and retry button
                    // as a non-401 error status.
                    view.findViewById(R.id.reward_list_error).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.reward_list_btn_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.findViewById(R.id.reward_list_error).setVisibility(View.GONE);
                            ((BonusActivity) getActivity()).retryError();
                        }
                    });
                }
            });
        }
    }

    private void populateRewardHistory(RewardHistory[] items) {
        // A null or empty array hides the list and shows the empty-state layout instead; for
        // example, a body whose reward history is [] ends here.
        if (items == null || items.length == 0) {
            rcvHistory.setVisibility(View.GONE);
            view.findViewById(R.id.reward_list_empty_review_linearlayout).setVisibility(View.VISIBLE);
        } else {
            // Copies into an ArrayList so the adapter gets a resizable list, not the fixed-size
            // view Arrays.asList returns. The rows shown so far (the adapter's list) are emptied
            // first, so a reload replaces them.
            listHistory.clear();
            listHistory = new ArrayList<>(Arrays.asList(items));
            if (historyAdapter != null) {
                // These adapter calls run only if the adapter exists, and onCreateView creates it
                // before any request starts.
                historyAdapter.addAllItems(listHistory);
                historyAdapter.setLoading(false);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches one reward by id. When the answer succeeds and carries details, it fills the detail
     * panel: group label, title, points, time badge, progress bar, claim button and task list.
     * Every case that shows no details hides the panel and its progress indicator and puts the
     * history list back. It needs the taskAdapter made in onClicked, because the response writes
     * to it.
     */
    private void showDetailHistory(int id) {
        if (SharedPreferenceUtil.getProfile(getContext()) != null) {
            String mobileToken = SharedPreferenceUtil.getMobileToken(getContext());
            ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getContext()));
            apiService.getRewardShow(id, mobileToken, SharedPreferenceUtil.getOneSignalUserId(getContext())).enqueue(new Callback<RewardShow>() {
                @Override
                public void onResponse(@NonNull Call<RewardShow> call, @NonNull Response<RewardShow> response) {
                    if (getActivity() == null) return;
                    // Handled the same way as the 401 branch of the history request.
                    if (response.code() == 401) {
                        if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                            try {
                                Intercom.client().logout();
                            } catch (Exception e) {
                                Log.e("BaseActivity", "other Intercom error");
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        try {
                            String message = new JSONObject(response.errorBody().string()).getString("message");
                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        getActivity().finishAffinity();
                    } else if (response.isSuccessful()){
                        RewardShow reward = response.body();
                        if (reward != null) {
                            if (reward.getReward_details() != null) {
                                // Show detail bonus
                                isRewardShow = true;
                                // The open state is copied onto the instance that
                                // BonusFragment.getInstance returns. Paging between tabs is turned
                                // off next while the detail is shown.
                                BonusFragment.getInstance().isRewardShow = true;
                                view.findViewById(R.id.history_container).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                                view.findViewById(R.id.rcv_history).setVisibility(View.GONE);
                                view.findViewById(R.id.reward_detail_progress).setVisibility(View.GONE);
                                view.findViewById(R.id.detail_bonus_container).setVisibility(View.VISIBLE);
                                getDetailBonusView().setVisibility(View.VISIBLE);
                                ((BonusActivity) getActivity()).viewPager.setPagingEnabled(false);

                                TextView tvGroup = (TextView) getDetailBonusView().findViewById(R.id.reward_group);
                                TextView tvContent = (TextView) getDetailBonusView().findViewById(R.id.bonus_content);
                                TextView tvPoint = (TextView) getDetailBonusView().findViewById(R.id.bonus_point);
                                TextView tvTime = (TextView) getDetailBonusView().findViewById(R.id.bonus_time);
                                ProgressBar pbBonus = (ProgressBar) getDetailBonusView().findViewById(R.id.pb_bonus);
                                TextView tvFinishedBonus = (TextView) getDetailBonusView().findViewById(R.id.tv_finished_bonus);
                                Button btnAmbil = (Button) getDetailBonusView().findViewById(R.id.btn_ambil);
                                // Maps the group string to a label: monthly, weekly, daily and
                                // custom each pick a string resource, and any other value keeps
                                // the label's previous text.
                                switch (reward.getGroup()) {
                                    case "monthly":
                                        tvGroup.setText(getContext().getString(R.string.bulanan));
                                        break;
                                    case "weekly":
                                        tvGroup.setText(getContext().getString(R.string.mingguan));
                                        break;
                                    case "daily":
                                        tvGroup.setText(getContext().getString(R.string.harian));
                                        break;
                                    case "custom":
                                        tvGroup.setText(getContext().getString(R.string.exclusive));
                                        break;
                                }

                                // The adapter gets the bonus points and the whole reward before
                                // populateRewardRequestList adds the task rows at the end.
                                taskAdapter.bonusPoint = reward.getBonus_point();
                                taskAdapter.setRewardShow(reward);

                                tvContent.setText(reward.getTitle());
                                tvPoint.setText(reward.getBonus_point() + "");
                                try {
                                    // If the end time cannot be parsed, the time text keeps its
                                    // previous value.
                                    tvTime.setText(DateTimeUtil.compareTime(reward.getEnd_time()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Context context = getContext();
                                // Stays false when the end time cannot be parsed, so an
                                // unparseable time gets the red styling of the else branch.
                                boolean notToday = false;
                                try {
                                    notToday = DateTimeUtil.isNotToday(reward.getEnd_time());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // An end time that is not today gets an orange outline, buttercup
                                // text and an orange countdown icon. Otherwise the badge is red
                                // with white text and a white icon.
                                if (notToday) {
                                    tvTime.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
                                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.buttercup));
                                    tvTime.setCompoundDrawablesWithIntrinsicBounds(
                                            DrawableUtil.resizeBitmap(DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_orange), context), null, null, null);
                                } else {
                                    tvTime.setBackground(ContextCompat.getDrawable(context, R.drawable.red_bg_with_radius));
                                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    tvTime.setCompoundDrawablesWithIntrinsicBounds(
                                            DrawableUtil.resizeBitmap(DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_white), context), null, null, null);
                                }

                                // Runs after the time styling, so a complete reward replaces the
                                // text, color, background and icon with the green finished look.
                                if (reward.getComplete()) {
                                    // already complete
                                    tvTime.setText(context.getString(R.string.target_terpenuhi));
                                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.green));
                                    tvTime.setBackground(ContextCompat.getDrawable(context, R.drawable.green_stroke_time));
                                    // The check icon is resized and tinted green with a MULTIPLY
                                    // filter before it becomes the left drawable.
                                    Drawable resizeDrawable = DrawableUtil.resizeDrawable(ContextCompat.getDrawable(context, R.drawable.checkbig), context);
                                    resizeDrawable.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
                                    tvTime.setCompoundDrawablesWithIntrinsicBounds(resizeDrawable, null, null, null);
                                }

                                // getTarget is a numeric string parsed to set the bar's maximum.
                                // For example, target "10" with a count of 4 sets the bar to 4 of
                                // 10, and the label reads "Terpenuhi 4 dari 10". A non-numeric
                                // target throws NumberFormatException here.
                                pbBonus.setMax(Integer.parseInt(reward.getTarget()));
                                pbBonus.setProgress(reward.getReward_details_count());
                                tvFinishedBonus.setText("Terpenuhi " + reward.getReward_details_count() + " dari " + reward.getTarget());

                                // has_claim controls whether the button is shown and enabled.
                                // can_claim only picks its label. The two flags are applied
                                // independently.
                                if (reward.getHas_claim()) {
                                    btnAmbil.setEnabled(false);
                                    btnAmbil.setVisibility(View.GONE);
                                } else {
                                    btnAmbil.setEnabled(true);
                                    btnAmbil.setVisibility(View.VISIBLE);
                                }
                                if (reward.getCan_claim()) {
                                    btnAmbil.setText(getString(R.string.ambil));
                                } else {
                                    btnAmbil.setText(getString(R.string.diambil));
                                }
                                btnAmbil.setOnClickListener(v -> {
                                    Toast.makeText(context, "Claim Clicked " + reward.getTitle(), Toast.LENGTH_SHORT).show();
                                });

                                // Show reward request progress
                                populateRewardRequestList(reward.getReward_details());
                            } else {
                                // A success without details goes back to the history list.
                                getDetailBonusView().setVisibility(View.GONE);
                                view.findViewById(R.id.reward_detail_progress).setVisibility(View.GONE);
                                view.findViewById(R.id.rcv_history).setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A success with no body takes the same fallback to the list.
                            getDetailBonusView().setVisibility(View.GONE);
                            view.findViewById(R.id.reward_detail_progress).setVisibility(View.GONE);
                            view.findViewById(R.id.rcv_history).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any non-401 error status falls back to the list and also shows a toast.
                        getDetailBonusView().setVisibility(View.GONE);
                        view.findViewById(R.id.reward_detail_progress).setVisibility(View.GONE);
                        view.findViewById(R.id.rcv_history).setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Error : You not have reward now!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RewardShow> call, @NonNull Throwable t) {
                    // Returns early once the fragment is detached. Otherwise it restores the list
                    // and shows the failure's message in a toast.
                    if (getActivity() == null) return;
                    getDetailBonusView().setVisibility(View.GONE);
                    view.findViewById(R.id.rcv_history).setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Fills the detail panel's task list. With no items it hides the fulfilled label, claim
     * button, list and list container and shows the empty message. Because this runs after the
     * has_claim step, an empty list keeps the claim button hidden whatever has_claim says.
     */
    private void populateRewardRequestList(RewardDetails[] items) {
        if (items == null || items.length == 0) {
            getDetailBonusView().findViewById(R.id.terpenuhi).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.btn_ambil).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.rcv_task).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.list_detail_container).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.empty_finished_request).setVisibility(View.VISIBLE);
        } else {
            // Shows again what an earlier reward without details hid.
            getDetailBonusView().findViewById(R.id.terpenuhi).setVisibility(View.VISIBLE);
            getDetailBonusView().findViewById(R.id.rcv_task).setVisibility(View.VISIBLE);
            getDetailBonusView().findViewById(R.id.list_detail_container).setVisibility(View.VISIBLE);
            getDetailBonusView().findViewById(R.id.empty_finished_request).setVisibility(View.GONE);
            // The items go into a local list passed to taskAdapter. Since onClicked makes a new
            // adapter on each tap, they are added to an adapter that starts empty.
            ArrayList<RewardDetails> listTask = new ArrayList<>(Arrays.asList(items));
            if (taskAdapter != null) {
                taskAdapter.addAllItems(listTask);
                taskAdapter.setLoading(false);
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the history adapter with the tapped reward's id. A new TaskAdapter is attached to
     * the detail's task list before the request goes out, so the response has an adapter to write
     * to and no tasks remain from an earlier reward.
     */
    @Override
    public void onClicked(int id) {
        rcvTask = getDetailBonusView().findViewById(R.id.rcv_task);
        rcvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvTask.setAdapter(taskAdapter = new TaskAdapter(getContext(), new ArrayList<>()));
        showDetailHistory(id);
    }


    /**
     * Back event from BonusActivity. While a detail is open it closes the panel, shows the list,
     * makes the tab layout visible and re-enables paging. With no detail open it finishes the
     * activity.
     */
    @Override
    public void onBackHistoryPressed() {
        if (isRewardShow) {
            isRewardShow = false;
            BonusFragment.getInstance().isRewardShow = false;
            rcvHistory.setVisibility(View.VISIBLE);
            view.findViewById(R.id.detail_bonus_container).setVisibility(View.GONE);
            ((BonusActivity) getActivity()).tabLayout.setVisibility(View.VISIBLE);
            ((BonusActivity) getActivity()).viewPager.setPagingEnabled(true);
        } else {
            getActivity().finish();
        }
    }

    private View getDetailBonusView() {
        // Looked up from the root view on every call rather than stored in a field.
        return view.findViewById(R.id.detail_bonus);
    }

    @Override
    public void onHistoryRetry() {
        // Reloads the history the same way onCreateView first loaded it.
        getRewardHistory();
    }
}
