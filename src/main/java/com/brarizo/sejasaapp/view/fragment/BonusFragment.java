/*
 * Shows a user's rewards inside BonusActivity: a paged list of reward cards, a horizontal row of
 * requests and a list of completed rewards, all in one scrollable screen, plus a detail panel for
 * a single reward that can be claimed. getRewardList fetches pages with Retrofit. Page 1 fills all
 * three lists through setupUIAfterLoadRewardList, and later pages only append reward cards;
 * scrolling near the bottom of the NestedScrollView asks for the next page. Clicking a card runs
 * openItemDetails before getRewardShow or getRewardComplete, which fill the detail panel, start a
 * countdown and wire the claim button to claimReward. The flags isDetails, isRewardShow, isLoading
 * and isCanNextLoad coordinate refresh, back navigation and paging, and a 401 from any of the four
 * network calls logs the user out and restarts at the login screen.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.BonusAdapter;
import com.brarizo.sejasaapp.controller.RewardCompleteAdapter;
import com.brarizo.sejasaapp.controller.RewardRequestAdapter;
import com.brarizo.sejasaapp.controller.TaskAdapter;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.DrawableUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardComplete;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardList;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.RewardRequests;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardDetails;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardShow;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BonusActivity;
import com.brarizo.sejasaapp.view.activity.BusinessProfileFormActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;
import com.brarizo.sejasaapp.view.widget.WarningEmptyLocationDialog;

import io.intercom.android.sdk.Intercom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the three list adapters and for the activity's back and retry
 * callbacks, so card clicks, claims and the back key all land in this fragment.
 */
public class BonusFragment extends Fragment implements
        BonusAdapter.BonusListener, RewardRequestAdapter.RequestsListener,
        RewardCompleteAdapter.RewardCompleteListener, BonusActivity.ActivityBonusCallback {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rcvBonus;
    private RecyclerView rcvComplete;
    View view;
    private TextView txtTotalBonus;
    private TextView txtCurrentMonth;
    private Button retryButton;
    /**
     * True while the detail panel shows a loaded reward. onBackBonusPressed reads it to choose
     * between closing the panel and finishing the activity, and it is mirrored onto the object
     * that HistoryFragment.getInstance() returns.
     */
    public boolean isRewardShow = false;
    /**
     * Set by the entry point that opened the detail panel: false for a reward card, true for a
     * completed card. It forces the completed styling and controls whether btn_ambil stays visible
     * in populateRewardRequestList.
     */
    private boolean isComplete = false;
    /**
     * Points to add to the total label once a claim succeeds; written just before each call to
     * claimReward.
     */
    private int pointAddedAfterClaim = 0;
    /**
     * Adapter position of the completed card that was last opened, recorded in
     * onCompleteCardClicked.
     */
    private int removePosition = -1;

    /**
     * Builds a new fragment with an empty argument bundle on every call, so each call returns a
     * distinct instance.
     */
    public static BonusFragment getInstance() {
        BonusFragment myFragment = new BonusFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    private RelativeLayout topContainer;
    private LinearLayout progressContainer, emptyContainer, listContainer, requestHeader, newRequestContainer;
    private NestedScrollView nestedScrollView;
    private List<RewardList> listBonus;
    private List<RewardDetails> listTask;
    private List<RewardComplete> listComplete;
    private List<RewardRequests> listRequests;
    private BonusAdapter adapter;
    private TaskAdapter taskAdapter;
    private RewardCompleteAdapter completeAdapter;
    private LinearLayoutManager llManagerBonus;
    private RewardRequestAdapter reqAdapter;
    private RecyclerView rcvRequest;
    private TextView lihatSemua;
    private TabLayout tabLayout;

    public BonusFragment() {
    }

    /**
     * Number of the last page requested. getRewardList increments it before sending, so 0 means
     * nothing has been requested yet.
     */
    private int page = 0;
    /**
     * Keeps the scroll listener from starting a second page load while one is still in flight.
     */
    private boolean isLoading = false;
    /**
     * Cleared once a later page comes back with no reward items, which stops paging until reload
     * sets it again.
     */
    private boolean isCanNextLoad = true;
    /**
     * True while the detail panel is open; reload does nothing but stop the spinner while it is
     * set.
     */
    private boolean isDetails = false;
    /**
     * Makes sure only one status-480 dialog is shown; it is cleared only when the dialog's accept
     * action runs.
     */
    private boolean statusDialog = false;

    /**
     * Inflates the layout, builds the adapters over lists this fragment owns, registers itself as
     * their listener and as the activity's bonus listener, hides the content sections until data
     * arrives, and starts loading page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bonus, container, false);
        listBonus = new ArrayList<>();
        listTask = new ArrayList<>();
        listComplete = new ArrayList<>();
        nestedScrollView = view.findViewById(R.id.nested_scrollview);
        progressContainer = view.findViewById(R.id.reward_list_loading_linearlayout);
        emptyContainer = view.findViewById(R.id.reward_list_empty_review_linearlayout);
        listContainer = view.findViewById(R.id.list_container);
        newRequestContainer = view.findViewById(R.id.new_request_container);
        // The loading block stays visible until the first page succeeds or fails.
        progressContainer.setVisibility(View.VISIBLE);
        adapter = new BonusAdapter(getContext(), listBonus);
        // mListener is assigned through the class, so it is shared by every BonusAdapter;
        // onDestroyView clears it only if it still points at this fragment.
        BonusAdapter.mListener = this;
        completeAdapter = new RewardCompleteAdapter(getContext(), listComplete);
        completeAdapter.mListener = this;
        ((BonusActivity) getActivity()).mBonusListener = this;
        llManagerBonus = new LinearLayoutManager(getContext());
        rcvBonus = view.findViewById(R.id.rcv_bonus);
        rcvBonus.setLayoutManager(llManagerBonus);
        rcvBonus.setAdapter(adapter);
        // Nested scrolling is turned off so the NestedScrollView does the scrolling, which is why
        // paging is driven by the scroll view's listener rather than by the RecyclerView.
        rcvBonus.setNestedScrollingEnabled(false);
        rcvComplete = view.findViewById(R.id.rcv_complete);
        rcvComplete.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvComplete.setAdapter(completeAdapter);
        rcvComplete.setNestedScrollingEnabled(false);
        topContainer = view.findViewById(R.id.top_container);
        // The top section and both lists start hidden, and the page-1 handlers decide which ones
        // to show.
        topContainer.setVisibility(View.GONE);
        rcvComplete.setVisibility(View.GONE);
        rcvBonus.setVisibility(View.GONE);

        // Must run before reload can be called, because reload clears reqAdapter, which is created
        // here.
        initRequestList(view);
        txtTotalBonus = view.findViewById(R.id.total_bonus);
        txtCurrentMonth = view.findViewById(R.id.txt_current_month);
        retryButton = view.findViewById(R.id.reward_list_empty_review_retry_button);
        // Transparent while loading; it turns white once page 1 arrives successfully.
        listContainer.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        lihatSemua = view.findViewById(R.id.lihat_semua);
        lihatSemua.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), DashboardActivity.class);
            startActivity(intent);
        });
        // Sends the page 1 request. The refresh and retry listeners below both go through reload,
        // which resets paging first.
        getRewardList();

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(() -> reload());
        retryButton.setOnClickListener(view -> {
            reload();
        });

        // Fires only when the scroll view reaches its bottom while moving down. For example, with
        // a content height of 3000 and a view height of 1200, it triggers once scrollY is at least
        // 1800 and larger than the previous scrollY.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // on scroll change we are checking when users scroll as bottom.
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                                scrollY > oldScrollY) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rcvBonus.getLayoutManager();
                            if (!isLoading && layoutManager != null) {
                                int visibleItemCount = layoutManager.getChildCount();
                                int totalItemCount = layoutManager.getItemCount();
                                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                                if (!isLoading) {
                                    if (isCanNextLoad) {
                                        // Asks for the next page when the laid-out items reach
                                        // within four of the end. For example, with 20 items, 12
                                        // laid out and the first visible at position 5, 17 >= 16,
                                        // so a load starts.
                                        if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 4)) {
                                            getRewardList();
                                        }
                                    }
                                }
                            }
                        }
                    }

                });
        // The tab strip belongs to the activity. openItemDetails hides it and the back and failure
        // paths show it again.
        tabLayout = ((BonusActivity) getActivity()).tabLayout;
        return view;
    }

    /**
     * Restarts paging from page 1: it clears every adapter and the task list, hides the request
     * row and the detail view, and then fetches. While the detail panel is open it only stops the
     * refresh spinner.
     */
    private void reload() {
        if (isDetails) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isLoading = false;
        isCanNextLoad = true;
        // Reset to 0 because getRewardList increments it before sending, so the next request asks
        // for page 1.
        page = 0;
        swipeRefreshLayout.setRefreshing(true);
        adapter.clearData();
        completeAdapter.clearData();
        reqAdapter.clearData();
        listTask.clear();
        showRequestList(false);
        getDetailBonusView().setVisibility(View.GONE);
        getRewardList();
    }

    /**
     * Sets up the horizontal request list. Its header stays hidden until populateRequests receives
     * at least one request.
     */
    private void initRequestList(View view) {
        requestHeader = view.findViewById(R.id.request_header);
        listRequests = new ArrayList<>();
        reqAdapter = new RewardRequestAdapter(getContext(), listRequests);
        reqAdapter.mListener = this;
        rcvRequest = view.findViewById(R.id.rcv_request);
        rcvRequest.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rcvRequest.setAdapter(reqAdapter);
        rcvRequest.setVisibility(View.VISIBLE);
        requestHeader.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the request list and its header together.
     */
    private void showRequestList(boolean isShow) {
        rcvRequest.setVisibility(isShow ? View.VISIBLE : View.GONE);
        requestHeader.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void getRewardList() {
        // The page number is incremented before the call, so the first request asks for page 1;
        // that is why reload and a failed first page reset it to 0. The page == 1 checks below
        // and in setupUILoadRewardListError depend on this.
        page++;
        isLoading = true;
        // Later pages use the adapter's loading state; page 1 relies on progressContainer instead.
        if (page > 1) adapter.setLoading(true);
        // Sends the stored mobile token, the page number and the OneSignal user id from shared
        // preferences; the callback runs asynchronously.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getContext())).getRewardlist(SharedPreferenceUtil.getMobileToken(getContext()),
                page, SharedPreferenceUtil.getOneSignalUserId(getContext()))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody> response) {
                // On 401 it logs out of Intercom in release builds, opens the login screen with
                // CLEAR_TOP, shows the server's "message" text (or the exception's message if the
                // body can't be read as JSON), and closes every activity in this task with
                // finishAffinity.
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
                    String errorMessage;
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        errorMessage = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), errorMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    getActivity().finishAffinity();
                } else if (response.code() == 480){
                    if (!statusDialog){
                        statusDialog = true;
                        isLoading = false;
                        adapter.setLoading(false);
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String message = jsonObject.getString("error");
                            String bpId = jsonObject.getString("bp_id");
                            showDialogEmpty(message, bpId);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getError() != null) {
                        // A successful HTTP response can still carry an error. Status
                        // "wrong_password" is handled like a 401; any other error is shown as a
                        // toast and the loading state is cleared.
                        if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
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
                            Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                            getActivity().finishAffinity();
                        } else {
                            Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                            isLoading = false;
                            adapter.setLoading(false);
                            progressContainer.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        // Page 1 rebuilds the whole screen, while later pages only append reward
                        // cards.
                        if (page == 1) {
                            listContainer.setBackgroundColor(ContextCompat.getColor(MainApplication.getAppContext(), R.color.white));
                            setupUIAfterLoadRewardList(response.body());
                            if (response.body() != null) {
                                // Runs after setupUIAfterLoadRewardList, so it overrides
                                // populateRewardList's choice: if there are no reward cards but
                                // there are requests or completed rewards, the top section is
                                // shown again.
                                if ((response.body().getRequests() == null || response.body().getRequests().length == 0)
                                        && (response.body().getReward_complete() == null || response.body().getReward_complete().length == 0)
                                        && (response.body().getReward_list() == null || response.body().getReward_list().length == 0)) {
                                    topContainer.setVisibility(View.GONE);
                                } else {
                                    topContainer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                topContainer.setVisibility(View.GONE);
                            }
                            // The total is stored as plain text; claimReward later parses this
                            // label back into an integer and adds to it.
                            if (response.body() != null) txtTotalBonus.setText(response.body().getTotal_bonus() + "");
                            // Shows the full month name followed by the four-digit year, both
                            // formatted in the device's default locale.
                            txtCurrentMonth.setText(new SimpleDateFormat("MMMM").format(new Date()) + " " + new SimpleDateFormat("yyyy").format(new Date()));
                        } else {
                            setupUIAfterLoadRewardListNextPage(response.body(), page);
                        }
                        // Clears the loading state only on the success path; the error-status
                        // branches clear it themselves.
                        isLoading = false;
                        adapter.setLoading(false);
                    }
                } else {
                    // Any other non-2xx status is treated like a network failure.
                    setupUILoadRewardListError();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody> call, Throwable t) {
                setupUILoadRewardListError();
            }
        });
    }

    /**
     * Undoes the page increment after a failed load. On a later page it steps back by one, so the
     * next scroll asks for the same page again (page 3 fails, page becomes 2, and the next load
     * requests 3). On page 1 it resets to 0 and swaps the loading block for an error view whose
     * retry button calls the activity's retryError.
     */
    private void setupUILoadRewardListError() {
        isLoading = false;
        adapter.setLoading(false);
        swipeRefreshLayout.setRefreshing(false);
        if (page != 1) {
            page--;
            return;
        }
        page = 0;
        view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.GONE);
        view.findViewById(R.id.reward_list_error).setVisibility(View.VISIBLE);
        // Before handing the retry to the activity, it hides the error view and shows the loading
        // block again.
        view.findViewById(R.id.reward_list_btn_retry).setOnClickListener(v -> {
            view.findViewById(R.id.reward_list_error).setVisibility(View.GONE);
            view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.VISIBLE);
            ((BonusActivity) getActivity()).retryError();
        });
    }

    /**
     * Fills the screen from page 1. It returns early if the body is null or the fragment is
     * detached. The empty notice depends only on the reward and completed lists, not on requests,
     * and the three populate calls then fill their own sections.
     */
    public void setupUIAfterLoadRewardList(com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody responseBody) {
        if (responseBody == null) return;
        if (getActivity() == null) return;
        ((BonusActivity) getActivity()).setLearnMoreUrl(responseBody.getPelajari_lebih_lanjut_url());
        progressContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        final boolean completedNotEmpty = responseBody.getReward_complete() != null && responseBody.getReward_complete().length > 0;
        final boolean listNotEmpty = responseBody.getReward_list() != null && responseBody.getReward_list().length > 0;
        if (!completedNotEmpty && !listNotEmpty) {
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
        populateRewardList(responseBody.getReward_list());
        populateRequests(responseBody.getRequests());
        populateRewardComplete(responseBody.getReward_complete());
    }

    /**
     * Appends a later page's reward cards. An empty or null list turns paging off; a null body
     * changes nothing, so paging stays on.
     */
    public void setupUIAfterLoadRewardListNextPage(com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody responseBody, int page) {
        if (responseBody == null) return;
        if (responseBody.getReward_list() == null || responseBody.getReward_list().length == 0) {
            isCanNextLoad = false;
            return;
        }
        List<RewardList> list = new ArrayList<>(Arrays.asList(responseBody.getReward_list()));
        if (adapter != null) {
            adapter.addAllItems(list);
            adapter.setLoading(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends completed rewards and shows their list. An empty or null array returns without
     * touching the list's visibility.
     */
    private void populateRewardComplete(RewardComplete[] rewardComplete) {
        if (rewardComplete == null || rewardComplete.length == 0) {
            return;
        } else {
            List<RewardComplete> list = new ArrayList<>(Arrays.asList(rewardComplete));
            if (completeAdapter != null) {
                completeAdapter.addAllItems(list);
                completeAdapter.setLoading(false);
                completeAdapter.notifyDataSetChanged();
                rcvComplete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the top section and appends the cards when the array has items; otherwise it hides
     * both. The page-1 handler may show the top section again afterwards.
     */
    private void populateRewardList(RewardList[] rewardList) {
        if (rewardList == null || rewardList.length == 0) {
            view.findViewById(R.id.top_container).setVisibility(View.GONE);
            rcvBonus.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.VISIBLE);
            List<RewardList> list = new ArrayList<>(Arrays.asList(rewardList));
            if (adapter != null) {
                adapter.addAllItems(list);
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                rcvBonus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the request items instead of appending to them, then shows the row. An empty or
     * null array leaves the current items and their visibility as they are.
     */
    private void populateRequests(RewardRequests[] requests) {
        if (requests == null || requests.length == 0) return;
        if (reqAdapter == null) return;
        List<RewardRequests> list = new ArrayList<>(Arrays.asList(requests));
        reqAdapter.setItems(list);
        showRequestList(true);
    }

    /**
     * Opens the detail panel first, because openItemDetails creates the taskAdapter that the
     * response handler writes to. Position -1 tells claimReward not to remove any completed card.
     */
    @Override
    public void onCardClicked(int rewardListId) {
        openItemDetails();
        isComplete = false;
        getRewardShow(rewardListId, null, -1);
    }


    /**
     * Creates a fresh TaskAdapter over the cleared listTask every time a detail opens, so the rows
     * of the previous reward are dropped.
     */
    private void initTaskList() {
        listTask.clear();
        RecyclerView recyclerView = getDetailBonusView().findViewById(R.id.rcv_task);
        taskAdapter = new TaskAdapter(getContext(), listTask);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(taskAdapter);
    }


    /**
     * Loads one reward and renders it in the detail panel. Without a stored profile it returns
     * before sending anything, which leaves the panel in the loading state set by openItemDetails.
     */
    private void getRewardShow(int id, Button btnAmbil, int position) {
        if (SharedPreferenceUtil.getProfile(getContext()) == null) return;
        final String mobileToken = SharedPreferenceUtil.getMobileToken(getContext());
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getContext())).getRewardShow(id, mobileToken,
                SharedPreferenceUtil.getOneSignalUserId(getContext())).enqueue(new Callback<RewardShow>() {
            @Override
            public void onResponse(Call<RewardShow> call, Response<RewardShow> response) {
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
                    String errorMessage;
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        errorMessage = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), errorMessage, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    getActivity().finishAffinity();
                } else if (response.isSuccessful()) {
                    RewardShow rewardShow = response.body();
                    // A null body or null reward details falls back to the list through
                    // setupUiGetRewardFailure.
                    if (rewardShow == null) {
                        setupUiGetRewardFailure();
                        return;
                    } else {
                        if (rewardShow.getReward_details() == null) {
                            setupUiGetRewardFailure();
                            return;
                        }

                        // For a completed card the complete flag is forced on, so the green
                        // completed styling below is applied even if the server leaves it off.
                        if (isComplete) rewardShow.setComplete(true);
                        isRewardShow = true;
                        // Also raises the same public flag on the object returned by
                        // HistoryFragment.getInstance().
                        HistoryFragment.getInstance().isRewardShow = true;
                        view.findViewById(R.id.bonus_fragment_parent).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.GONE);
                        view.findViewById(R.id.detail_bonus_container).setVisibility(View.VISIBLE);
                        ((BonusActivity) getActivity()).viewPager.setPagingEnabled(false);

                        // All detail widgets are looked up inside the detail_bonus view on every
                        // render.
                        TextView rewardGroup = getDetailBonusView().findViewById(R.id.reward_group);
                        TextView bonusContent = getDetailBonusView().findViewById(R.id.bonus_content);
                        TextView bonusPoint = getDetailBonusView().findViewById(R.id.bonus_point);
                        TextView bonusTime = getDetailBonusView().findViewById(R.id.bonus_time);
                        ProgressBar pbBonus = getDetailBonusView().findViewById(R.id.pb_bonus);
                        ProgressBar loadingTaker = getDetailBonusView().findViewById(R.id.loading_taker);
                        TextView tvFinishedBonus = getDetailBonusView().findViewById(R.id.tv_finished_bonus);
                        Button btnAmbil = getDetailBonusView().findViewById(R.id.btn_ambil);
                        // Maps the group to a label and an action bar title; any other group
                        // leaves the previous label and title in place.
                        switch (rewardShow.getGroup()) {
                            case "weekly":
                                rewardGroup.setText(getContext().getString(R.string.mingguan));
                                setupTitleBonusActivity(getContext().getString(R.string.mingguan));
                                break;
                            case "monthly":
                                rewardGroup.setText(getContext().getString(R.string.bulanan));
                                setupTitleBonusActivity(getContext().getString(R.string.bulanan));
                                break;
                            case "daily":
                                rewardGroup.setText(getContext().getString(R.string.harian));
                                setupTitleBonusActivity(getContext().getString(R.string.harian));
                                break;
                            case "custom":
                                rewardGroup.setText(getContext().getString(R.string.exclusive));
                                setupTitleBonusActivity(getContext().getString(R.string.exclusive));
                                break;
                        }
                        // The task adapter gets the bonus points and the whole reward so it can
                        // render its rows.
                        taskAdapter.bonusPoint = rewardShow.getBonus_point();
                        taskAdapter.setRewardShow(rewardShow);
                        bonusContent.setText(rewardShow.getTitle());
                        bonusPoint.setText(rewardShow.getBonus_point() + "");
                        try {
                            // If the end time can't be parsed, the label keeps its previous text.
                            bonusTime.setText(DateTimeUtil.compareTime(rewardShow.getEnd_time()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Context context = getContext();

                        boolean isBeforeToday = false;
                        try {
                            // If parsing fails, isBeforeToday stays false, so the red countdown
                            // style is used.
                            isBeforeToday = DateTimeUtil.isNotToday(rewardShow.getEnd_time());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (isBeforeToday) { //Different date
                            stopTimerDetail();
                            bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
                            bonusTime.setTextColor(ContextCompat.getColor(context, R.color.buttercup));
                            bonusTime.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.resizeBitmap(
                                    DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_orange), context), null, null, null);
                        } else { //Today
                            bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.red_bg_with_radius));
                            bonusTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                            bonusTime.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.resizeBitmap(
                                    DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_white), context), null, null, null);
                            // Starts a per-second countdown to end_time; the branch above uses a
                            // static orange style instead and cancels any running countdown.
                            startTimer(rewardShow, bonusTime);
                        }
                        // Completed rewards override both styles above. Stopping the timer here
                        // also cancels a countdown that was just started in the red branch.
                        if (rewardShow.getComplete()) {
                            stopTimerDetail();
                            bonusTime.setText(context.getString(R.string.target_terpenuhi));
                            bonusTime.setTextColor(ContextCompat.getColor(context, R.color.green));
                            bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.green_stroke_time));
                            Drawable d = DrawableUtil.resizeDrawable(ContextCompat.getDrawable(context, R.drawable.checkbig), context, 24);
                            d.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
                            bonusTime.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        }

                        // The target arrives as a string and is parsed as the bar's maximum. With
                        // a target of "10" and a count of 4, the bar shows 4 of 10 and the label
                        // reads "Terpenuhi 4 dari 10".
                        pbBonus.setMax(Integer.parseInt(rewardShow.getTarget()));
                        pbBonus.setProgress(rewardShow.getReward_details_count());
                        tvFinishedBonus.setText("Terpenuhi " + rewardShow.getReward_details_count() + " dari " + rewardShow.getTarget());
                        // can_claim only controls whether the button is enabled and how it looks;
                        // has_claim hides the button entirely whatever can_claim says.
                        if (rewardShow.getCan_claim()) {
                            btnAmbil.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow));
                            btnAmbil.setEnabled(true);
                            btnAmbil.setText(getString(R.string.ambil));
                        } else {
                            btnAmbil.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                            btnAmbil.setEnabled(false);
                            btnAmbil.setText(getString(R.string.diambil));
                        }
                        if (rewardShow.getHas_claim()) {
                            btnAmbil.setVisibility(View.GONE);
                        } else {
                            btnAmbil.setVisibility(View.VISIBLE);
                        }

                        // On click it stores the points for the total label and disables the
                        // button, then claims with this reward's id and the card position (-1 for
                        // reward cards).
                        btnAmbil.setOnClickListener(v -> {
                            pointAddedAfterClaim = rewardShow.getBonus_point();
                            btnAmbil.setEnabled(false);
                            btnAmbil.setText("Mengambil");
                            claimReward(rewardShow.getId(), btnAmbil, position, loadingTaker);
                        });

                        // This runs after the button setup, so populateRewardRequestList can still
                        // hide or show btn_ambil according to isComplete.
                        populateRewardRequestList(rewardShow.getReward_details());
                        populateRequests(rewardShow.getRequests());
                    }
                } else {
                    // Any other unsuccessful status returns to the list and shows a short toast.
                    setupUiGetRewardFailure();
                    Toast.makeText(getContext(), "Error : You not have reward now!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RewardShow> call, Throwable t) {
                getDetailBonusView().setVisibility(View.GONE);
                view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.GONE);
                view.findViewById(R.id.reward_list_error).setVisibility(View.VISIBLE);
                view.findViewById(R.id.reward_list_btn_retry).setOnClickListener(view1 -> ((BonusActivity) getActivity()).retryError());
                Toast.makeText(getContext(), "Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same as getRewardShow, but it calls the completed-reward endpoint with the action
     * "takeReward" and the card's bpId; the response is rendered with the same steps.
     */
    private void getRewardComplete(int id, Button btnAmbil, int position, String bpId) {
        if (SharedPreferenceUtil.getProfile(getContext()) == null) return;
        final String mobileToken = SharedPreferenceUtil.getMobileToken(getContext());
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getContext())).getRewardComplete(id, mobileToken,
                "takeReward", bpId, SharedPreferenceUtil.getOneSignalUserId(getContext())).enqueue(new Callback<RewardShow>() {
            @Override
            public void onResponse(Call<RewardShow> call, Response<RewardShow> response) {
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
                    String errorMessage;
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        errorMessage = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), errorMessage, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    getActivity().finishAffinity();
                } else if (response.isSuccessful()) {
                    RewardShow rewardShow = response.body();
                    // A null body or null details returns to the list, exactly as in
                    // getRewardShow.
                    if (response.body() == null) {
                        setupUiGetRewardFailure();
                        return;
                    }
                    if (rewardShow.getReward_details() == null) {
                        setupUiGetRewardFailure();
                        return;
                    }
                    // onCompleteCardClicked always sets isComplete, so completed styling is forced
                    // on here.
                    if (isComplete) rewardShow.setComplete(true);
                    isRewardShow = true;
                    HistoryFragment.getInstance().isRewardShow = true;

                    view.findViewById(R.id.bonus_fragment_parent).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.GONE);
                    view.findViewById(R.id.detail_bonus_container).setVisibility(View.VISIBLE);
                    ((BonusActivity) getActivity()).viewPager.setPagingEnabled(false);

                    TextView rewardGroup = getDetailBonusView().findViewById(R.id.reward_group);
                    TextView bonusContent = getDetailBonusView().findViewById(R.id.bonus_content);
                    TextView bonusPoint = getDetailBonusView().findViewById(R.id.bonus_point);
                    TextView bonusTime = getDetailBonusView().findViewById(R.id.bonus_time);
                    ProgressBar pbBonus = getDetailBonusView().findViewById(R.id.pb_bonus);
                    ProgressBar loadingTaker = getDetailBonusView().findViewById(R.id.loading_taker);
                    TextView tvFinishedBonus = getDetailBonusView().findViewById(R.id.tv_finished_bonus);
                    Button btnAmbil = getDetailBonusView().findViewById(R.id.btn_ambil);
                    switch (rewardShow.getGroup()) {
                        case "weekly":
                            rewardGroup.setText(getContext().getString(R.string.mingguan));
                            setupTitleBonusActivity(getContext().getString(R.string.mingguan));
                            break;
                        case "monthly":
                            rewardGroup.setText(getContext().getString(R.string.bulanan));
                            setupTitleBonusActivity(getContext().getString(R.string.bulanan));
                            break;
                        case "daily":
                            rewardGroup.setText(getContext().getString(R.string.harian));
                            setupTitleBonusActivity(getContext().getString(R.string.harian));
                            break;
                        case "custom":
                            rewardGroup.setText(getContext().getString(R.string.exclusive));
                            setupTitleBonusActivity(getContext().getString(R.string.exclusive));
                            break;
                    }
                    taskAdapter.bonusPoint = rewardShow.getBonus_point();
                    taskAdapter.setRewardShow(rewardShow);
                    bonusContent.setText(rewardShow.getTitle());
                    bonusPoint.setText(rewardShow.getBonus_point() + "");
                    try {
                        bonusTime.setText(DateTimeUtil.compareTime(rewardShow.getEnd_time()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Context context = getContext();

                    boolean isBeforeToday = false;
                    try {
                        isBeforeToday = DateTimeUtil.isNotToday(rewardShow.getEnd_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The end-date check chooses between a static orange label and a live red
                    // countdown.
                    if (isBeforeToday) { //Different date
                        stopTimerDetail();
                        bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_stroke_time));
                        bonusTime.setTextColor(ContextCompat.getColor(context, R.color.buttercup));
                        bonusTime.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.resizeBitmap(
                                DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_orange), context), null, null, null);
                    } else { //Today
                        bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.red_bg_with_radius));
                        bonusTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                        bonusTime.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.resizeBitmap(
                                DrawableUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_countdown_white), context), null, null, null);
                        startTimer(rewardShow, bonusTime);
                    }
                    // The completed styling replaces whichever countdown style was applied just
                    // above.
                    if (rewardShow.getComplete()) {
                        stopTimerDetail();
                        bonusTime.setText(context.getString(R.string.target_terpenuhi));
                        bonusTime.setTextColor(ContextCompat.getColor(context, R.color.green));
                        bonusTime.setBackground(ContextCompat.getDrawable(context, R.drawable.green_stroke_time));
                        Drawable d = DrawableUtil.resizeDrawable(ContextCompat.getDrawable(context, R.drawable.checkbig), context, 24);
                        d.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
                        bonusTime.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                    }

                    // The progress maximum comes from the target string, and progress from
                    // reward_details_count.
                    pbBonus.setMax(Integer.parseInt(rewardShow.getTarget()));
                    pbBonus.setProgress(rewardShow.getReward_details_count());
                    tvFinishedBonus.setText("Terpenuhi " + rewardShow.getReward_details_count() + " dari " + rewardShow.getTarget());
                    if (rewardShow.getCan_claim()) {
                        btnAmbil.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow));
                        btnAmbil.setEnabled(true);
                        btnAmbil.setText(getString(R.string.ambil));
                    } else {
                        btnAmbil.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        btnAmbil.setEnabled(false);
                        btnAmbil.setText(getString(R.string.diambil));
                    }
                    if (rewardShow.getHas_claim()) {
                        btnAmbil.setVisibility(View.GONE);
                    } else {
                        btnAmbil.setVisibility(View.VISIBLE);
                    }

                    // The position passed here comes from the completed card, so a successful
                    // claim removes that card from completeAdapter.
                    btnAmbil.setOnClickListener(v -> {
                        pointAddedAfterClaim = rewardShow.getBonus_point();
                        btnAmbil.setEnabled(false);
                        btnAmbil.setText("Mengambil");
                        claimReward(rewardShow.getId(), btnAmbil, position, loadingTaker);
                    });

                    populateRewardRequestList(rewardShow.getReward_details());
                    populateRequests(rewardShow.getRequests());
                } else {
                    setupUiGetRewardFailure();
                    Toast.makeText(getContext(), "Error : You not have reward now!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RewardShow> call, Throwable t) {
                getDetailBonusView().setVisibility(View.GONE);
                view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.GONE);
                view.findViewById(R.id.reward_list_error).setVisibility(View.VISIBLE);
                view.findViewById(R.id.reward_list_btn_retry).setOnClickListener(view1 -> ((BonusActivity) getActivity()).retryError());
                Toast.makeText(getContext(), "Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the countdown started by startTimer so that stopTimerDetail can cancel it.
     */
    CountDownTimer timerDetail;

    /**
     * Counts down from now to the reward's end_time, one tick per second, writing HH:MM:SS into
     * bonusTime.
     */
    private void startTimer(RewardShow rewardShow, TextView bonusTime) {

        try {
            // end_time is parsed with millisecond precision in the device's default time zone; on
            // a ParseException no timer starts and the label keeps its text.
            Date endDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(rewardShow.getEnd_time());
            Date nowDate = new Date(System.currentTimeMillis());
            long diffInMs = endDate.getTime() - nowDate.getTime();
            // If the end time has already passed, the duration is zero or negative and
            // CountDownTimer calls onFinish straight away, so the label shows 00:00:00.
            timerDetail = new CountDownTimer(diffInMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped at 24, so long spans show large hour counts. For
                    // example, 3,723,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3
                    // seconds, shown as "01:02:03".
                    int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
                    int mins = (int) (millisUntilFinished / (1000 * 60)) % 60;
                    int sec = (int) (millisUntilFinished / 1000) % 60;
                    String res = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mins, sec);
                    bonusTime.setText(res);
                }

                @Override
                public void onFinish() {
                    bonusTime.setText("00:00:00");
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void stopTimerDetail() {
        if (timerDetail != null) {
            timerDetail.cancel();
        }
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    private void setupTitleBonusActivity(String title) {
        if (((BonusActivity) getActivity()).getSupportActionBar() == null) return;
        ((BonusActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Returns from a failed detail load to the list: it hides the detail view and both spinners,
     * shows the lists, top section and tabs, re-enables pager swiping and clears isDetails so
     * reload works again.
     */
    private void setupUiGetRewardFailure() {
        getDetailBonusView().setVisibility(View.GONE);
        view.findViewById(R.id.reward_detail_progress).setVisibility(View.GONE);
        view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.GONE);
        rcvBonus.setVisibility(View.VISIBLE);
        rcvComplete.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        getTabLayout().setVisibility(View.VISIBLE);
        ((BonusActivity) getActivity()).viewPager.setPagingEnabled(true);
        isDetails = false;
    }

    /**
     * With no detail rows it hides the task list, its label and the claim button and shows the
     * empty notice. Otherwise it appends the rows and keeps btn_ambil visible only for completed
     * entries, which overrides the visibility set from has_claim.
     */
    private void populateRewardRequestList(RewardDetails[] rewardDetails) {
        if (rewardDetails == null || rewardDetails.length == 0) {
            getDetailBonusView().findViewById(R.id.terpenuhi).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.btn_ambil).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.rcv_task).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.list_detail_container).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.empty_finished_request).setVisibility(View.VISIBLE);
        } else {
            List<RewardDetails> list = new ArrayList<>(Arrays.asList(rewardDetails));
            if (taskAdapter != null) {
                taskAdapter.addAllItems(list);
                taskAdapter.setLoading(false);
                taskAdapter.notifyDataSetChanged();
            }
            getDetailBonusView().findViewById(R.id.rcv_task).setVisibility(View.VISIBLE);
            getDetailBonusView().findViewById(R.id.list_detail_container).setVisibility(View.VISIBLE);
            getDetailBonusView().findViewById(R.id.terpenuhi).setVisibility(View.VISIBLE);
            if (isComplete) getDetailBonusView().findViewById(R.id.btn_ambil).setVisibility(View.VISIBLE);
            else getDetailBonusView().findViewById(R.id.btn_ambil).setVisibility(View.GONE);
            getDetailBonusView().findViewById(R.id.empty_finished_request).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked() {

    }

    /**
     * Only shows a toast with the reward id.
     */
    @Override
    public void onAmbil(int rewardId) {
        Toast.makeText(getContext(), "ambil dengan id : " + rewardId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the activity on back. With a reward detail open it restores the list, tabs,
     * swiping and the action bar title, stops the countdown and clears the detail flags; otherwise
     * it finishes the activity.
     */
    @Override
    public void onBackBonusPressed() {
        if (isRewardShow) {
            isRewardShow = false;
            HistoryFragment.getInstance().isRewardShow = false;
            view.findViewById(R.id.bonus_fragment_parent).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selector_color));
            getTabLayout().setVisibility(View.VISIBLE);
            ((BonusActivity) getActivity()).viewPager.setPagingEnabled(true);
            view.findViewById(R.id.reward_detail_progress).setVisibility(View.GONE);
            view.findViewById(R.id.detail_bonus_container).setVisibility(View.GONE);
            rcvBonus.setVisibility(View.VISIBLE);
            rcvComplete.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.VISIBLE);
            // Shows the request row whether or not it currently has any items.
            showRequestList(true);
            if (((BonusActivity) getActivity()).getSupportActionBar() != null) {
                ((BonusActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.performa));
            }
            isDetails = false;
            stopTimerDetail();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Marks the detail as completed and remembers the card position, then loads it. completeId
     * must be numeric, or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public void onCompleteCardClicked(String completeId, Button btnAmbil, int position, String bpId) {
        openItemDetails();
        removePosition = position;
        isComplete = true;
        getRewardComplete(Integer.parseInt(completeId), btnAmbil, position, bpId);
    }

    /**
     * Hides the list sections and tabs, shows the detail view with the loading block and sets
     * isDetails so reload is blocked. It also rebuilds the task adapter, which must exist before
     * the detail response is rendered.
     */
    private void openItemDetails() {
        rcvBonus.setVisibility(View.GONE);
        rcvComplete.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        getTabLayout().setVisibility(View.GONE);
        getDetailBonusView().setVisibility(View.VISIBLE);
        isDetails = true;
        view.findViewById(R.id.reward_list_loading_linearlayout).setVisibility(View.VISIBLE);
        showRequestList(false);
        initTaskList();
    }

    /**
     * Claims directly with the given button and loading view, storing the reward's points first so
     * a successful claim can add them to the total.
     */
    @Override
    public void onClaim(String claimId, Button btn, int bonusPoint, int position, ProgressBar loadingTaker) {
        pointAddedAfterClaim = bonusPoint;
        claimReward(claimId, btn, position, loadingTaker);
    }

    /**
     * Sends the claim and updates the button and loader. Without a stored profile it returns
     * before hiding the button. On success it adds pointAddedAfterClaim to the total label and, if
     * the position is not -1, removes that completed card.
     */
    private void claimReward(String claimId, Button btn, int position, ProgressBar loadingTaker) {
        if (SharedPreferenceUtil.getProfile(getContext()) == null) return;
        final String mobileToken = SharedPreferenceUtil.getMobileToken(getContext());
        // The button is hidden and the loader shown while the request runs; the failure handler
        // reverses both.
        if (btn != null) btn.setVisibility(View.GONE);
        if (loadingTaker != null) loadingTaker.setVisibility(View.VISIBLE);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getContext())).claimReward(
                claimId, mobileToken, SharedPreferenceUtil.getOneSignalUserId(getContext())
        ).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.reward.rewardclaim.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardclaim.ResponseBody> call,
                                   Response<com.brarizo.sejasaapp.model.v2.base.reward.rewardclaim.ResponseBody> response) {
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
                    String errorMessage;
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        errorMessage = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), errorMessage, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    getActivity().finishAffinity();
                } else if (response.isSuccessful()) {
                    Toast.makeText(getContext(), "Bonus telah diambil", Toast.LENGTH_SHORT).show();
                    if (loadingTaker != null) loadingTaker.setVisibility(View.GONE);
                    btn.setText("Diambil");
                    btn.setEnabled(false);
                    btn.setVisibility(View.GONE);
                    // Parses the current label text, which the page-1 load set from total_bonus.
                    // For example, "120" plus 30 points gives "150".
                    int totalBonus = Integer.parseInt(txtTotalBonus.getText().toString().trim()) + pointAddedAfterClaim;
                    txtTotalBonus.setText(totalBonus + "");
                    if (position != -1) {
                        completeAdapter.removeItem(position);
                    }
                } else {
                    showMessageIfClaimBonusFailed(btn, loadingTaker);
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardclaim.ResponseBody> call, Throwable t) {
                showMessageIfClaimBonusFailed(btn, loadingTaker);
            }
        });
    }

    /**
     * Shows the button again, hides the loader, re-enables the button and resets its text, so the
     * user can try the claim again.
     */
    private void showMessageIfClaimBonusFailed(Button btn, ProgressBar loadingTaker) {
        // something went wrong
        if (btn != null) btn.setVisibility(View.VISIBLE);
        if (loadingTaker != null) loadingTaker.setVisibility(View.GONE);
        Toast.makeText(getContext(), "Gagal untuk mengambil bonus", Toast.LENGTH_SHORT).show();
        btn.setEnabled(true);
        btn.setText("Ambil");
    }



    /**
     * Shows a dialog that can't be cancelled and only when the activity is not finishing.
     * Accepting clears statusDialog and opens BusinessProfileFormActivity with bpid parsed as an
     * integer and request code 480, started through the activity so the result goes to the
     * activity.
     */
    public void showDialogEmpty(String message, final String bpid){
            WarningEmptyLocationDialog dialog = new WarningEmptyLocationDialog(getActivity(), message, new WarningEmptyLocationDialog.DialogListener() {
            @Override
            public void accept() {
                Intent intent = new Intent(getActivity(), BusinessProfileFormActivity.class);
                Bundle bundle = new Bundle();
                statusDialog = false;
                bundle.putInt(getString(R.string.bundle_key_business_profile_id), Integer.valueOf(bpid));
                bundle.putString(getString(R.string.bundle_key_req_code_bp), String.valueOf(480));
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 480);
            }
        });
        dialog.setCancelable(false);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * getRewardList increments page before sending, so after a failed first page (page reset to 0)
     * this retry asks for page 1 again.
     */
    @Override
    public void onBonusRetry() {
        getRewardList();
    }

    /**
     * Looks the detail view up again on every call instead of caching it.
     */
    private View getDetailBonusView() {
        return view.findViewById(R.id.detail_bonus);
    }

    private TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Clears the shared static listener only if it still points at this fragment, so a newer
     * fragment's registration is kept.
     */
    @Override
    public void onDestroyView() {
        if (BonusAdapter.mListener == this) BonusAdapter.mListener = null;
        super.onDestroyView();
    }

    /**
     * The attached activity, stored in onAttach when the context is an Activity and cleared in
     * onDetach.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mContext = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

}
