/*
 * Shows the provider's active booked jobs in a paged list, with a banner carousel, keyword search,
 * a filter screen and swipe refresh. Each list load goes through getNewProdashboardList, which
 * asks the server for one page of "active" requests using the current keyword and the filter
 * values SharedPreferenceUtil keeps under number 3, then passes the body through
 * setupUIAfterLoadBookedList to populateJobContentV2. The fields currentPage, isLoading and
 * adapterV2 are shared by the scroll listener, the refresh paths and the network callbacks, and
 * nulling adapterV2 before a page-1 load makes populateJobContentV2 build a fresh adapter.
 * loadNewList and setupNewPost fetch page 1 separately to find new requests, cache them and reveal
 * a floating button that merges them in. Rejecting an express job opens RejectExpressDialog, then
 * executeRejectExpress sends the reason and removes the row.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.BannerBookedAdapter;
import com.brarizo.sejasaapp.controller.JobBookedAdapterV2;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.DataQueryListener;
import com.brarizo.sejasaapp.listener.ProDashboardBookedListListener;
import com.brarizo.sejasaapp.model.events.RefreshBookedJobListEvent;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.request.rejectexpress.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.CancellationReason;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlist2.ProDashboardNewList;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistbooked.ProDashboardBookedList;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BookedDetailActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.FilterSearchActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;
import com.brarizo.sejasaapp.view.widget.RejectExpressDialog;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row buttons in JobBookedAdapterV2 call back through ProDashboardBookedListListener. The hosting
 * activity is cast to DashboardActivity in onCreateView and in several callbacks, so this fragment
 * only works inside that activity.
 */
public class JobBookedFragment extends BaseFragment implements ProDashboardBookedListListener {

    /**
     * Set through setDataQueryListener. After each successful page-1 load it receives that page's
     * requests and their count.
     */
    DataQueryListener dqListener;
    private RecyclerView recList;
    private FlexboxLayoutManager mLayoutManager;
    private JobBookedAdapterV2 adapterV2;
    /**
     * Assigned in onAttach and used by nearly every view and network call. getNewProdashboardList
     * fills it from its own argument only while it is still null.
     */
    private FragmentActivity context;
    LinearLayout dataLoadingLayout;
    private LinearLayout emptyLayout;
    private TextView msgTextView;
    private Button retryButton;
    @BindView(R.id.btn_filter)
    LinearLayout btnFilter;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.refresh_loading_layout_booked)
    LinearLayout refresh;

    /**
     * Adapter position saved when the reject dialog is confirmed. executeRejectExpress removes
     * this row on success, so a second confirmation before the first reply arrives replaces the
     * saved value.
     */
    private int positionToBeDeleted;
    /**
     * listProdashboard collects every request loaded across pages and is published as
     * AppUtil.listRequestBooked, which setupNewPost searches to tell new requests from known ones.
     * tempList holds the cached new requests read back when the floating button is tapped.
     */
    private List<ProDashboardRequest> listProdashboard, tempList;

    private RejectExpressDialog rejectDialog;
    /**
     * Replaced from every successful list response and handed to each new RejectExpressDialog.
     * Until the first response arrives it is null.
     */
    private CancellationReason[] cancellation_reasons;

    /**
     * Starts as an empty list for the BannerBookedAdapter built in onCreate. populateJobContentV2
     * later points it at DashboardActivity.bannersBooked.
     */
    private List<Banners> banners;
    private BannerBookedAdapter adapter;
    private ViewPager bannerViewPager;
    private LinearLayout bannerLoading;

    // fields for search controls
    private EditText searchTermEditText;

    @BindView(R.id.btn_scroll_up_booked)
    FloatingActionButton btnScrollUp;

    @BindView(R.id.warning_persona_book)
    CardView cvPersonaWarning;

    @BindView(R.id.persona_warning_notif_book)
    TextView tvPersonaWarning;

    //field for swipe refresh
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void rejectButtonPressed(final int quoteRequestId, final int quoteId, final int position) {
        this.rejectDialog = new RejectExpressDialog(context, new RejectExpressDialog.DialogListener() {
            @Override
            public void ready(String reason, String reason_details, String cancellation_setting_id) {
                JobBookedFragment.this.positionToBeDeleted = position;
                executeRejectExpress(quoteId, quoteRequestId, reason, reason_details, cancellation_setting_id);
            }

            @Override
            public void cancelled() {

            }
        }, cancellation_reasons);
        // The dialog is shown only while the activity is present and not finishing, because
        // showing a dialog on a closing window can throw.
        if (context != null && !context.isFinishing()) {
            if (rejectDialog != null) {
                rejectDialog.show();
            }
        }
    }

    @Override
    public void completeButtonPressed(int position, boolean isCompleted) {
        // Hands the completion state of one row to the adapter, which redraws that row.
        adapterV2.updateCompletionItem(position, isCompleted);
    }

    @Override
    public void onFailure(int errorcode, String errorMessage) {
        // Adapter-side errors are shown as a short toast with the message the adapter supplies.
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sent with every list request. In this file only keywordStr changes, through performSearch
     * and the clear button, while typeOfQuote and filter keep their empty values.
     */
    String keywordStr = "", typeOfQuote = "", filter = "";

    /**
     * One-based page number of the last request. A load-more increments it before the call, and
     * setupUIAfterLoadBookedList steps it back if that page fails, so the next scroll asks for the
     * same page again.
     */
    private int currentPage = 1;
    /**
     * Stops the scroll listener from starting a second load-more. setupUIAfterLoadBookedList
     * clears it when the reply arrives.
     */
    private boolean isLoading = false;

    /**
     * Index of the banner the auto-advance loop shows next. onPageSelected resets it when the user
     * swipes manually, so the loop continues from the page on screen.
     */
    int page = 0;
    /**
     * Floating button announcing new booked jobs. setupNewPost makes it visible, and its click
     * handler merges the cached jobs into the list.
     */
    private LinearLayout floatingTextButtonBooked;
    @BindView(R.id.delete_text)
    ImageView imgDeleteText;

    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    public static int FROM_BOOKED_JOB = 342;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshBookedJobListEvent event) {
        refreshData(false);
    }

    /**
     * Fragment arguments. When they hold "booked_details", the booked detail screen opens straight
     * away with the ids they carry.
     */
    private Bundle oneSignalBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banners = new LinkedList<>();
        oneSignalBundle = getArguments();
        if (oneSignalBundle != null) {
            if (oneSignalBundle.containsKey("booked_details")) {
                loadBookedDetailActivity(oneSignalBundle);
                oneSignalBundle.remove("booked_details");
            }
        }
        setRetainInstance(true);
        // context is already set here because onAttach runs before onCreate.
        adapter = new BannerBookedAdapter(context, banners);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) context).activeFragment = this;
        View v = inflater.inflate(R.layout.job_booked_status_view, container, false);
        ButterKnife.bind(this, v);

        bannerViewPager = v.findViewById(R.id.vpbooked);
        dataLoadingLayout = (LinearLayout) v.findViewById(R.id.layout_data_loading);
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout_booked);
        recList = (RecyclerView) v.findViewById(R.id.cardList);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.booked_job_swipe_refresh_layout);
        searchTermEditText = (EditText) v.findViewById(R.id.booked_job_search_edittext);
        floatingTextButtonBooked = (LinearLayout) v.findViewById(R.id.action_new_booked);
        // New empty lists on each view creation, because the retained instance would otherwise
        // carry rows from the previous view.
        listProdashboard = new ArrayList<>();
        tempList = new ArrayList<>();
        // Scrolls to the top and, unless a page is loading, clears the collected list and reloads
        // page 1 with the refresh strip visible. isRefreshBooked is set so that a tap on the
        // floating button during this reload only hides it.
        btnScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recList.smoothScrollToPosition(0);
                if (!isLoading) {
                    listProdashboard = new ArrayList<>();
                    // fromSwipe marks the load as user-triggered, which lets a failed reply open
                    // the update dialog in getNewProdashboardList.
                    AppUtil.fromSwipe = true;
                    AppUtil.isRefreshBooked = true;
                    refresh.setVisibility(View.VISIBLE);
                    refreshData(false);
                }

            }
        });

        // With no full refresh running, reads the cached new requests from preferences, gives them
        // to adapterV2.addNewList and adds them to listProdashboard so setupNewPost will not
        // report them again, then clears the cache. During a refresh it only hides the button,
        // because the reload will include those jobs.
        floatingTextButtonBooked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isRefreshBooked) {
                    Gson gson = new Gson();
                    // TypeToken carries the generic List type that Gson needs to build
                    // ProDashboardRequest items instead of plain maps.
                    tempList = gson.fromJson(SharedPreferenceUtil.getBookedList(context),
                            new TypeToken<List<ProDashboardRequest>>() {
                            }.getType());

                    adapterV2.addNewList(tempList);
                    listProdashboard.addAll(tempList);
                    AppUtil.listRequestBooked = listProdashboard;
                    recList.smoothScrollToPosition(0);
                    floatingTextButtonBooked.setVisibility(View.GONE);
                    SharedPreferenceUtil.clearBookedList();
                } else floatingTextButtonBooked.setVisibility(View.GONE);


            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.yellow);
        // Pull-to-refresh takes the same page-1 path as the scroll-up button and also asks
        // DashboardActivity to reload the balance.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            listProdashboard = new ArrayList<>();
            AppUtil.fromSwipe = true;
            AppUtil.isRefreshBooked = true;
            refreshData(false);
            ((DashboardActivity) context).loadBalance();
        });
        bannerLoading = v.findViewById(R.id.banner_loading);

        // Moves the spinner's resting position to 60 * 1.5 = 90 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 0, (int) (60 * 1.5f));

        // The adapter starts empty, and rows arrive through populateJobContentV2 once the first
        // response comes back.
        if (isAdded()) {
            adapterV2 = new JobBookedAdapterV2(context, new LinkedList<ProDashboardRequest>(), this);
            adapterV2.setLoading(false);
        }

        // Kept final so the scroll listener can read the first visible position from it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        recList.setAdapter(adapterV2);
        recList.setLayoutManager(linearLayoutManager);
        recList.setItemAnimator(new DefaultItemAnimator());
        recList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load-more fires when the user scrolls down to within two rows of the end and the
                // adapter already holds at least eight items per requested page. Example: 5
                // visible rows, first visible 4, 10 items, currentPage 1 gives 9 >= 8 and 8 <= 10,
                // so page 2 is requested. A page returning fewer than eight rows fails the second
                // test, which stops further requests.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                if (!isLoading) {
                    if (dy > 0) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 2) && currentPage * 8 <= totalItemCount) {
                            isLoading = true;
                            if (adapterV2 != null) adapterV2.setLoading(true);
                            refreshData(true);
                        }
                    }
                }
                // The scroll-up button appears when the first visible row is exactly 3 and hides
                // when it is exactly 1. AppUtil.showBtnScrollBooked holds the current state, so
                // show and hide run only on a change, and a fling that skips those exact positions
                // leaves the button as it was.
                if (!AppUtil.showBtnScrollBooked && firstVisibleItemPosition == 3) {
                    AppUtil.showBtnScrollBooked = true;
                    btnScrollUp.show();
                } else if (AppUtil.showBtnScrollBooked && firstVisibleItemPosition == 1) {
                    AppUtil.showBtnScrollBooked = false;
                    btnScrollUp.hide();
                }
            }
        });
        // Swallow touches on the list while a swipe refresh is running
        recList.setOnTouchListener((view, motionEvent) -> swipeRefreshLayout.isRefreshing());

        adapterV2.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        // The keyboard's search action runs performSearch. Returning true consumes the action, and
        // any other action falls through to the default handling.
        searchTermEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    JobBookedFragment.this.performSearch();
                    return true;
                }
                return false;
            }
        });

        // Opens the filter screen with "from" set to 3, the same number this fragment uses when it
        // reads filter values. The result comes back to onActivityResult under FROM_BOOKED_JOB.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FilterSearchActivity.class);
                intent.putExtra("from", 3);
                startActivityForResult(intent, FROM_BOOKED_JOB);
                context.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        // Empties the field and the keyword without reloading, so the current rows stay until the
        // next search or refresh.
        imgDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTermEditText.setText("");
                keywordStr = "";
            }
        });

        searchTermEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                if (s1.length() == 0) imgDeleteText.setVisibility(View.GONE);
                else imgDeleteText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return v;
    }

    /**
     * Reports whether any of the job, payment, start-date, category or location filters stored
     * under 3 is non-empty. The end-date filter is not part of this test.
     */
    private boolean checkFilter() {
        if (!"".equals(SharedPreferenceUtil.getJobFilter(3))
                || !"".equals(SharedPreferenceUtil.getPaymentFilter(3))
                || !"".equals(SharedPreferenceUtil.getStartDateFilter(3))
                || !"".equals(SharedPreferenceUtil.getCategoryFilter(3))
                || !"".equals(SharedPreferenceUtil.getLocationFilter(3))) {
            return true;
        }
        return false;
    }

    /**
     * Resets to page 1 and stores the keyword both locally and in AppUtil.keywordBooked, where
     * setupNewPost reads it to suppress the new-jobs button during a search. refreshData(false)
     * then nulls adapterV2, so the rows on screen come from the adapter that populateJobContentV2
     * creates.
     */
    private void performSearch() {
        currentPage = 1;
        keywordStr = StringFormatter.isNullOrEmpty(searchTermEditText.getText().toString())
                ? ""
                : searchTermEditText.getText().toString();
        AppUtil.keywordBooked = !StringFormatter.isNullOrEmpty(searchTermEditText.getText().toString())
                ? searchTermEditText.getText().toString()
                : "";
        adapterV2 = new JobBookedAdapterV2(context, new LinkedList<ProDashboardRequest>(), this);
        adapterV2.setLoading(false);
        showDataLoadingView();
        refreshData(false);
    }

    /**
     * Shows the pager, hides the placeholder and loads the banners into the adapter. It then
     * starts a loop that advances one page every five seconds, keeping its Handler in
     * bannerHandler so onDestroyView can stop it.
     */
    void setupBanner() {
        bannerViewPager.setVisibility(View.VISIBLE);
        bannerLoading.setVisibility(View.GONE);
        adapter.addBanner(banners);
        adapter.notifyDataSetChanged();
        bannerViewPager.setAdapter(adapter);
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A Handler built with no arguments posts to the looper of the calling thread, which is
        // the main thread here, so the runnable may touch the pager.
        final Handler handler = new Handler();
        bannerHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Wraps back to the first banner after the last one. With 3 banners, page takes
                // the values 0, 1, 2, and the run that finds page equal to 3 resets it to 0.
                if (adapter.getCount() == page) {
                    page = 0;
                }
                bannerViewPager.setCurrentItem(page, true);
                page++;
                // Each run posts itself again, so the loop continues until its callbacks are
                // removed.
                handler.postDelayed(this, 1000 * 5);
            }
        }, 1000 * 5);
    }

    @Override
    public void onStart() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with registration in onStart, so refresh events are ignored
        // while the fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops every pending auto-advance runnable so the loop stops touching the destroyed
        // pager. Clearing bannerloaded makes populateJobContentV2 set the banner up again on the
        // next view.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        bannerloaded = false;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Everything that needs a context in this fragment reads this field, and it expects the
        // host to be a FragmentActivity.
        context = (FragmentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the open-filter state stored under 3 when the fragment is finally destroyed.
        SharedPreferenceUtil.clearOpenFilter(3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDataLoadingView();
        if (oneSignalBundle != null) {
            if (oneSignalBundle.containsKey("booked_details")) {
                loadBookedDetailActivity(oneSignalBundle);
            }
        }

        if (checkFilter()) {
            // AppUtil.stsButtonBooked also tells setupNewPost to keep the new-jobs button hidden
            // while a filter is active.
            AppUtil.stsButtonBooked = true;
            btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_filter_selected));
            imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            AppUtil.stsButtonBooked = false;
            btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_search_dashboard));
            imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_primary));
        }

        getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter,
                SharedPreferenceUtil.getJobFilter(3),
                SharedPreferenceUtil.getPaymentFilter(3),
                SharedPreferenceUtil.getStartDateFilter(3),
                SharedPreferenceUtil.getEndDateFilter(3),
                SharedPreferenceUtil.getCategoryFilter(3),
                SharedPreferenceUtil.getLocationFilter(3),
                context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_BOOKED_JOB) {
            if (resultCode == FilterSearchActivity.RESULT_JOB_OK) {
                showDataLoadingView();
                String jobFilter = data.getStringExtra("type");
                String paymentFilter = data.getStringExtra("payment");
                String categoryFilter = data.getStringExtra("categoryid");
                String cityFilter = data.getStringExtra("cityid");
                String startDate = data.getStringExtra("startdate");
                String endDate = data.getStringExtra("enddate");
                // statusbtn reports whether a filter is active. It sets the button colours and
                // AppUtil.stsButtonBooked.
                boolean statusBtnClick = data.getBooleanExtra("statusbtn",false);

                currentPage = 1;
                AppUtil.stsButtonBooked = statusBtnClick;
                adapterV2 = null;
                getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter,
                        jobFilter,
                        paymentFilter,
                        startDate,
                        endDate,
                        categoryFilter,
                        cityFilter,
                        context);

                if (statusBtnClick) {
                    btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_filter_selected));
                    imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.white));
                } else {
                    btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_search_dashboard));
                    imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_primary));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the fragment comes back to the foreground.
        if (adapterV2 != null) {
            adapterV2.notifyDataSetChanged();
        }
    }

    public void setDataQueryListener(DataQueryListener dqListener) {
        this.dqListener = dqListener;
    }

    /**
     * Looks every view up through the given activity rather than through the fields, because this
     * path is reached from the loadNewList callbacks. Its retry button asks DashboardActivity to
     * rebuild the dashboard instead of repeating the request.
     */
    private void showErrorMsgNewPost(String message, FragmentActivity mContext) {
        if(getActivity()!=null) {
            emptyLayout = (LinearLayout) mContext.findViewById(R.id.empty_layout_booked);
            msgTextView = (TextView) mContext.findViewById(R.id.txt_empty_content_booked);
            retryButton = (Button) mContext.findViewById(R.id.btn_retry_booked);
            dataLoadingLayout = (LinearLayout) mContext.findViewById(R.id.layout_data_loading);
            recList = (RecyclerView) mContext.findViewById(R.id.cardList);

            msgTextView.setText(message);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(view -> {
                ((DashboardActivity) mContext).reloadDashboard(2);
            });
            emptyLayout.setVisibility(View.VISIBLE);
            dataLoadingLayout.setVisibility(View.GONE);
            recList.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the error text with a retry button that reloads currentPage using the stored filters.
     */
    private void showErrorMsg(String message) {

        TextView msgTextView = emptyLayout.findViewById(R.id.txt_empty_content_booked);
        Button retryButton = emptyLayout.findViewById(R.id.btn_retry_booked);

        msgTextView.setText(message);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(view -> {
            showDataLoadingView();
            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter,
                    SharedPreferenceUtil.getJobFilter(3),
                    SharedPreferenceUtil.getPaymentFilter(3),
                    SharedPreferenceUtil.getStartDateFilter(3),
                    SharedPreferenceUtil.getEndDateFilter(3),
                    SharedPreferenceUtil.getCategoryFilter(3),
                    SharedPreferenceUtil.getLocationFilter(3),
                    context);
        });
        emptyLayout.setVisibility(View.VISIBLE);
        dataLoadingLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    /**
     * getString needs an attached fragment, so a literal text is used when the fragment is
     * detached.
     */
    private void showEmptyData() {
        emptyLayout.setVisibility(View.VISIBLE);

        TextView msgTextView = emptyLayout.findViewById(R.id.txt_empty_content_booked);
        msgTextView.setText(isAdded() ? getString(R.string.msg_empty_booked_jobs) : "No Booked Jobs");

        dataLoadingLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    /**
     * Loading view, empty view and list are shown one at a time. This method and the next one
     * switch between them.
     */
    private void showDataLoadingView() {
        dataLoadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    private void hideDataLoadingView() {
        dataLoadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recList.setVisibility(View.VISIBLE);
    }

    /**
     * With isMoreData true, requests the next page. With false, returns to page 1 and nulls
     * adapterV2 so the reply replaces the rows. Filters are read from preferences on every call,
     * so a filter saved by the filter screen applies from the next request.
     */
    private void refreshData(boolean isMoreData) {
        if (isMoreData) {
            currentPage++;
            String jobFilterBooked =SharedPreferenceUtil.getJobFilter(3);
            String paymentFilterBooked =SharedPreferenceUtil.getPaymentFilter(3);
            String startDateFilterBooked =SharedPreferenceUtil.getStartDateFilter(3);
            String endDateFilterBooked =SharedPreferenceUtil.getEndDateFilter(3);
            String categoryFilterBooked =SharedPreferenceUtil.getCategoryFilter(3);
            String locationFilterBooked =SharedPreferenceUtil.getLocationFilter(3);
            getNewProdashboardList(
                    currentPage, keywordStr, typeOfQuote, filter,
                    jobFilterBooked,
                    paymentFilterBooked,
                    startDateFilterBooked,
                    endDateFilterBooked,
                    categoryFilterBooked,
                    locationFilterBooked,
                    context);
        } else {
            currentPage = 1;
            adapterV2 = null;
            String jobFilterBooked =SharedPreferenceUtil.getJobFilter(3);
            String paymentFilterBooked =SharedPreferenceUtil.getPaymentFilter(3);
            String startDateFilterBooked =SharedPreferenceUtil.getStartDateFilter(3);
            String endDateFilterBooked =SharedPreferenceUtil.getEndDateFilter(3);
            String categoryFilterBooked =SharedPreferenceUtil.getCategoryFilter(3);
            String locationFilterBooked =SharedPreferenceUtil.getLocationFilter(3);
            getNewProdashboardList(
                    1, keywordStr, typeOfQuote, filter,
                    jobFilterBooked,
                    paymentFilterBooked,
                    startDateFilterBooked,
                    endDateFilterBooked,
                    categoryFilterBooked,
                    locationFilterBooked,
                    context);
        }
    }

    /**
     * On an empty or null page, only page 1 switches to the empty view, and a later page leaves
     * the list untouched. Otherwise page 1 resets the collected list, the rows are appended to the
     * existing adapter or placed in a new one, and the list is shown. Banner setup and the persona
     * warning follow in both cases.
     */
    private void populateJobContentV2(ProDashboardRequest[] allRequest) {

        if (allRequest == null || allRequest.length == 0) {
            if (currentPage == 1) {
                showEmptyData();
            }
        } else {
            List<ProDashboardRequest> currentList = new ArrayList<>(Arrays.asList(allRequest));
            if (currentPage == 1) listProdashboard = new ArrayList<>();
            listProdashboard.addAll(currentList);
            if (adapterV2 != null) {
                adapterV2.addAllItems(currentList);
                adapterV2.setLoading(false);
                adapterV2.notifyDataSetChanged();
                AppUtil.listRequestBooked = listProdashboard;
            } else if (isAdded()) {
                adapterV2 = new JobBookedAdapterV2(context, currentList, this);
                AppUtil.listRequestBooked = listProdashboard;
                recList.setAdapter(adapterV2);
                adapterV2.setLoading(false);
            }
            hideDataLoadingView();
        }

        // Banners come from DashboardActivity.bannersBooked and are set up once per view. With
        // none available, the list gets a 10-pixel bottom margin and the placeholder is hidden,
        // and bannerloaded stays false so the next load checks again.
        if (!bannerloaded) {
            banners = DashboardActivity.bannersBooked;
            if (!banners.isEmpty()) {
                setupBanner();
                bannerloaded = true;
            } else {
                // The cast expects the list's layout params to be margin params from its parent
                // layout.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recList.getLayoutParams();
                params.setMargins(0, 0, 0, 10);
                recList.setLayoutParams(params);
                bannerLoading.setVisibility(View.GONE);
            }
        }

        // The warning card is shown only when DashboardActivity flags a missing persona and has
        // warning text. Nothing here hides it again.
        if (DashboardActivity.isNotSetPersona && DashboardActivity.personaWarning != null && !DashboardActivity.personaWarning.isEmpty()) {
            cvPersonaWarning.setVisibility(View.VISIBLE);
            tvPersonaWarning.setText(DashboardActivity.personaWarning);
        }
    }

    /**
     * True once the banner carousel has been set up for the current view.
     */
    private boolean bannerloaded = false;
    private Handler bannerHandler;

    /**
     * Copies quote_id, request_id, express_request and reject_status from the arguments under keys
     * taken from string resources. Missing entries read as 0, false or null, the Bundle defaults.
     * The activity starts it with request code 101, so the result goes to the activity rather than
     * to this fragment.
     */
    private void loadBookedDetailActivity(Bundle args) {
        Intent bookedDetailIntent = new Intent(context, BookedDetailActivity.class);
        Bundle bookedDetail = new Bundle();
        bookedDetail.putInt(context.getString(R.string.bundle_key_quote_id), args.getInt("quote_id"));
        bookedDetail.putInt(context.getString(R.string.bundle_key_quote_request_id), args.getInt("request_id"));
        bookedDetail.putBoolean(context.getString(R.string.bundle_key_express_request), args.getBoolean("express_request"));
        bookedDetail.putString(context.getString(R.string.bundle_key_express_reject_status), args.getString("reject_status"));
        bookedDetailIntent.putExtras(bookedDetail);
        context.startActivityForResult(bookedDetailIntent, 101);
    }

    /**
     * Three outcomes. An error matching the token-expired message ends the session, any other
     * error shows as an empty page, and a body with no error is populated. A null response means
     * failure, handled by page and by stsPost, which tells whether the call came from loadNewList.
     * The loading flags, adapter spinner and swipe spinner are cleared at the end in every case.
     */
    public void setupUIAfterLoadBookedList(ProDashboardNewList response, boolean stsPost, FragmentActivity mContext) {
        if (response != null) {

            if (!StringFormatter.isNullOrEmpty(response.getError())) {
                // The comparison ignores case. It uses the string resource while attached and an
                // English literal otherwise.
                if (response.getError().toLowerCase().equals(isAdded() ? context.getString(R.string.msg_token_expired).toLowerCase() : "User not found or mobile token expired.".toLowerCase())) {
                    triggerSessionExpiredEvent(getActivity());
                } else {
                    // Any other server error is shown as an empty list.
                    populateJobContentV2(null);
                }
            } else {
                populateJobContentV2(response.getRequests());
            }

        } else {

            String errorMessage = isAdded() ? context.getString(R.string.msg_error_generic) : "Terjadi kesalahan saat terhubung dengan server.";

            // On page 1 the failure replaces the list with an error view. For a later page the
            // list stays: a failed page 3 sets currentPage back to 2 and shows a toast, so the
            // next scroll asks for page 3 again.
            if (currentPage <= 1) {
                currentPage = 1;
                if (!stsPost) {
                    showErrorMsg(errorMessage);
                } else {
                    // On the loadNewList path the swipe layout is fetched through the given
                    // activity, so the setRefreshing call at the end acts on the current view.
                    swipeRefreshLayout = mContext.findViewById(R.id.booked_job_swipe_refresh_layout);
                    ImageView imgDeleteText = mContext.findViewById(R.id.delete_text);
                    ImageView imgFilter = mContext.findViewById(R.id.img_filter);
                    LinearLayout btnFilter = mContext.findViewById(R.id.btn_filter);

                    showErrorMsgNewPost(errorMessage, mContext);
                }
            } else if (!stsPost) {
                currentPage--;
                Toast.makeText(context, context.getString(R.string.booked_list_toast_error_unable_to_load_more), Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared after every load, so the floating new-jobs button merges again.
        AppUtil.isRefreshBooked = false;
        // Clearing isLoading re-enables load-more in the scroll listener.
        isLoading = false;
        if (adapterV2 != null) adapterV2.setLoading(false);
        // swipeRefreshLayout is touched only while the fragment has an activity.
        if (getActivity() != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Checks the first four requests of page 1 at most against AppUtil.listRequestBooked by
     * request id. Those not found are cached as JSON and the floating button is shown, unless a
     * keyword or filter is active. Example: the server returns ids 9, 8, 7, 6, 5 and the list
     * already holds 7 and 6, so ids 9, 8, 7 and 6 are checked and 9 and 8 are cached.
     */
    public void setupNewPost(ProDashboardNewList proDashboardNewList, FragmentActivity mContext) {
        if (getActivity() != null) {
            if (proDashboardNewList != null) {
                if (!StringFormatter.isNullOrEmpty(proDashboardNewList.getError())) {
                    if (proDashboardNewList.getError().toLowerCase().equals(isAdded() ? context.getString(R.string.msg_token_expired).toLowerCase() : "User not found or mobile token expired.".toLowerCase())) {
                        triggerSessionExpiredEvent(mContext);
                    }
                } else {


                    List<ProDashboardRequest> proListFromServer = new ArrayList<>();
                    if (proDashboardNewList.getRequests() != null)
                        proListFromServer.addAll(Arrays.asList(proDashboardNewList.getRequests()));

                    List<ProDashboardRequest> proOfCache = new ArrayList<>();

                    // isTrue marks a match for the current server request and is reset after each
                    // outer pass.
                    boolean isTrue = false;
                    int size = 0;
                    if (proListFromServer.size() <= 4) {
                        size = proListFromServer.size();
                    } else {
                        size = 4;
                    }
                    for (int i = 0; i < size; i++) {
                        // Expects AppUtil.listRequestBooked to be set by an earlier load, either
                        // in populateJobContentV2 or by the floating button.
                        for (int j = 0; j < AppUtil.listRequestBooked.size(); j++) {
                            if (proListFromServer.get(i).getRequest_id() == AppUtil.listRequestBooked.get(j).getRequest_id()) {
                                isTrue = true;
                                break;
                            }
                        }
                        if (!isTrue) {
                            proOfCache.add(proListFromServer.get(i));
                        }
                        isTrue = false;
                    }
                    // A cache is written only when something new was found, no keyword is stored
                    // and the filter button is not active.
                    if (proOfCache.size() != 0 && AppUtil.keywordBooked == "" && !AppUtil.stsButtonBooked) {
                        SharedPreferenceUtil.setBookedList(mContext, new Gson().toJson(proOfCache));
                        floatingTextButtonBooked = mContext.findViewById(R.id.action_new_booked);
                        floatingTextButtonBooked.setVisibility(View.VISIBLE);
                    }

                }
            } else if (isAdded()) {
                mContext.getString(R.string.msg_error_generic);
            }
        }
    }

    /**
     * Background check for new booked jobs: requests page 1 of the active list with no keyword,
     * type or filters, and passes a successful body to setupNewPost. It never touches the adapter
     * directly, and failures go through setupUIAfterLoadBookedList with stsPost true.
     */
    public void loadNewList(FragmentActivity mContext) {
        final Login profile = SharedPreferenceUtil.getProfile(mContext);
        if(profile != null) {
            String mobileToken = SharedPreferenceUtil.getMobileToken(mContext);
            // The empty strings leave keyword, quote type, filter and every filter value unset, so
            // the server returns the unfiltered first page.
            Call<ProDashboardNewList> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(mContext))
                    .getProDashboardNewList(
                            mobileToken,
                            1,
                            "active",
                            "",
                            "",
                            "",
                            VersionUtil.getVersionName(mContext),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            SharedPreferenceUtil.getOneSignalUserId(mContext));
            call.enqueue(new Callback<ProDashboardNewList>() {
                @Override
                public void onResponse(Call<ProDashboardNewList> call, Response<ProDashboardNewList> response) {
                    // A 401 ends the session: logs out of Intercom in release builds, opens the
                    // login screen, shows the server's message and closes every activity in the
                    // task.
                    if (response.code() == 401) {
                        if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                            try {
                                Intercom.client().logout();
                            } catch (Exception e) {
                                Log.e("BaseActivity", "other Intercom error");
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(mContext, MainLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        try {
                            // Reads "message" from the JSON error body. If that body cannot be
                            // read or parsed, the exception's own message is shown instead.
                            JSONObject messageErrorInJson = new JSONObject(response.errorBody().string());
                            String message = messageErrorInJson.getString("message");
                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        mContext.finishAffinity();
                    } else if (response.isSuccessful()) {
                        AppUtil.fromSwipe = false;
                        Login profile = SharedPreferenceUtil.getProfile(mContext);
                        if (profile != null) {
                            // When the server sends suspension info it replaces the stored
                            // profile's, and when it sends none the profile is marked active.
                            // DashboardActivity then re-checks the suspension state in both cases.
                            if (response.body().getIs_suspended() != null) {
                                profile.setIs_suspended(response.body().getIs_suspended());
                                SharedPreferenceUtil.setProfile(profile, mContext);
                                ((DashboardActivity) mContext).checkSuspendInfo();
                            } else {
                                SuspendInfo suspendInfo = new SuspendInfo();
                                suspendInfo.setStatus_active("active");
                                profile.setIs_suspended(suspendInfo);
                                SharedPreferenceUtil.setProfile(profile, mContext);
                                ((DashboardActivity) mContext).checkSuspendInfo();
                            }
                        }
                        ProDashboardNewList response1 = response.body();
                        cancellation_reasons = response1.getCancellation_reasons();
                        setupNewPost(response1, mContext);

                    } else {
                        setupUIAfterLoadBookedList(null, true, mContext);
                        // Unless the code is 480, reads supported_status from the error body into
                        // AppUtil.stsUpdate. A user-triggered load that finds the version
                        // unsupported opens the update dialog once, and a non-user load resets
                        // stsUpdate to true.
                        if (response.code() != 480) {
                            try {
                                ProDashboardNewList body = new GsonBuilder().create().fromJson(response.errorBody().string(), ProDashboardNewList.class);
                                AppUtil.stsUpdate = body.isSupported_status();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (AppUtil.fromSwipe) {
                                if (!AppUtil.stsUpdate) {
                                    AppUtil.fromSwipe = false;
                                    ((DashboardActivity) context).setupDialogUpdate();
                                }
                            } else AppUtil.stsUpdate = true;
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProDashboardNewList> call, Throwable t) {
                    t.printStackTrace();
                    setupUIAfterLoadBookedList(null, true, mContext);
                }
            });
        }
    }

    /**
     * Main loader for the booked list. The currentPage parameter shadows the field, so the page-1
     * test in the success branch uses the page actually requested. Nothing is sent when no profile
     * is stored, and in that case the loading view stays on screen.
     */
    public void getNewProdashboardList(int currentPage, final String kw, final String typeOfQuote,
                                       final String filter, String jobFilterVal, String paymentFilterVal, String startDateFilterVal,
                                       String endVal, String categoryFilterVal, String cityFilterVal, FragmentActivity context) {
        final Login profile = SharedPreferenceUtil.getProfile(this.context);
        if(profile != null) {
            // Fills the field from the argument only if onAttach has not set it yet.
            if (this.context == null) {
                this.context = context;
            }
            String mobileToken = SharedPreferenceUtil.getMobileToken(this.context);
            Call<ProDashboardNewList> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this.context))
                    .getProDashboardNewList(
                            mobileToken,
                            currentPage,
                            "active",
                            kw,
                            typeOfQuote,
                            filter,
                            VersionUtil.getVersionName(this.context),
                            jobFilterVal,
                            paymentFilterVal,
                            startDateFilterVal,
                            endVal,
                            categoryFilterVal,
                            cityFilterVal,
                            SharedPreferenceUtil.getOneSignalUserId(this.context));
            call.enqueue(new Callback<ProDashboardNewList>() {
                @Override
                public void onResponse(Call<ProDashboardNewList> call, Response<ProDashboardNewList> response) {
                    // A 401 goes to the login screen, shows the server's message and finishes the
                    // hosting activity.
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
                            JSONObject messageErrorInJson = new JSONObject(response.errorBody().string());
                            String message = messageErrorInJson.getString("message");
                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        JobBookedFragment.this.context.finish();
                    } else if (response.isSuccessful()) {
                        AppUtil.fromSwipe = false;
                        Login profile = SharedPreferenceUtil.getProfile(JobBookedFragment.this.context);
                        if (profile != null) {
                            if (response.body().getIs_suspended() != null) {
                                profile.setIs_suspended(response.body().getIs_suspended());
                                SharedPreferenceUtil.setProfile(profile, JobBookedFragment.this.context);
                                ((DashboardActivity) JobBookedFragment.this.context).checkSuspendInfo();
                            } else {
                                SuspendInfo suspendInfo = new SuspendInfo();
                                suspendInfo.setStatus_active("active");
                                profile.setIs_suspended(suspendInfo);
                                SharedPreferenceUtil.setProfile(profile, JobBookedFragment.this.context);
                                ((DashboardActivity) JobBookedFragment.this.context).checkSuspendInfo();
                            }
                        }
                        ProDashboardNewList response1 = response.body();
                        cancellation_reasons = response1.getCancellation_reasons();
                        // Passing null as the activity is fine here because
                        // setupUIAfterLoadBookedList reads that argument only when stsPost is
                        // true.
                        setupUIAfterLoadBookedList(response1, false, null);
                        // Hides the refresh strip that the scroll-up button shows.
                        refresh.setVisibility(View.GONE);
                        // The tab's red dot follows the unread jobs of page 1.
                        if (dqListener != null && currentPage == 1) {
                            // Repacks page 1's requests as a ProDashboardBookedList for the
                            // listener, with a count of 0 when the server sent no requests.
                            ProDashboardBookedList bookedList = new ProDashboardBookedList();
                            bookedList.setRequests(response1.getRequests());
                            dqListener.bookedJobs(bookedList, bookedList.getRequests() == null ? 0 : bookedList.getRequests().length);
                        }
                    } else {
                        refresh.setVisibility(View.GONE);
                        setupUIAfterLoadBookedList(null, false, null);
                        // Applies the same update-dialog rule as loadNewList: code 480 skips it,
                        // and otherwise supported_status from the error body decides, but only for
                        // user-triggered loads.
                        if (response.code() != 480) {
                            try {
                                ProDashboardNewList body = new GsonBuilder().create().fromJson(response.errorBody().string(), ProDashboardNewList.class);
                                AppUtil.stsUpdate = body.isSupported_status();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (AppUtil.fromSwipe) {
                                if (!AppUtil.stsUpdate) {
                                    AppUtil.fromSwipe = false;
                                    ((DashboardActivity) JobBookedFragment.this.context).setupDialogUpdate();
                                }
                            } else AppUtil.stsUpdate = true;
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProDashboardNewList> call, Throwable t) {
                    t.printStackTrace();
                    setupUIAfterLoadBookedList(null, false, null);
                    refresh.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows a progress dialog and sends the cancellation reason, details and setting id for one
     * quote. A 401 ends the session. A reply that carries a status is stored as suspension info
     * and restarts the dashboard with the server's error. Any other reply counts as success, and
     * the row saved in positionToBeDeleted is removed.
     */
    private void executeRejectExpress(final int quoteId, final int requestId, String reason, String reason_details, String cancellation_setting_id) {
        showProgressDialogWithCustomizedMsg("Reject Request...");
        RequestBody requestBody = new RequestBody();
        // CancelRequestBody is an inner class of RequestBody, so it is created through an existing
        // RequestBody instance.
        requestBody.setCancel_express_request(requestBody.new CancelRequestBody());
        requestBody.getCancel_express_request().setReason(reason);
        requestBody.getCancel_express_request().setReason_details(reason_details);
        requestBody.getCancel_express_request().setCancellation_setting_id(cancellation_setting_id);
        // The token is read straight from the stored profile, so this call expects a logged-in
        // profile to exist.
        String mobileToken = SharedPreferenceUtil.getProfile(context).getMobile_token().getMobile_token();
        Call<ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                .rejectExpress(mobileToken, requestId, quoteId, SharedPreferenceUtil.getOneSignalUserId(context), requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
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
                        JSONObject messageErrorInJson = new JSONObject(response.errorBody().string());
                        String message = messageErrorInJson.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    JobBookedFragment.this.context.finish();
                } else {
                    // A status in the reply is copied into the profile as suspension info along
                    // with the block date and reason. The dashboard is then reopened with the
                    // server's error and the current task is finished.
                    if (response.body() != null && response.body().getStatus() != null){
                        Login profile = SharedPreferenceUtil.getProfile(getContext());
                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        profile.setIs_suspended(suspendInfo);
                        SharedPreferenceUtil.setProfile(profile,getContext());
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        intent.putExtra("error", response.body().getError());
                        startActivity(intent);
                        getActivity().finishAffinity();

                    }else {
                        // Success path: shows a confirmation toast, closes the progress and reject
                        // dialogs, and removes the row the dialog was opened for.
                        Toast.makeText(context, "Berhasil membatalkan pekerjaan ini", Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                        if (context != null && !context.isFinishing()) {
                            if (rejectDialog != null) {
                                rejectDialog.dismiss();
                            }
                        }
                        adapterV2.removeItem(positionToBeDeleted);
                        adapterV2.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the progress dialog closes, so the reject dialog stays
                // open and the user can try again.
                t.printStackTrace();
                Toast.makeText(context, "gagal untuk membatalkan pekerjaan ini", Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }
}
