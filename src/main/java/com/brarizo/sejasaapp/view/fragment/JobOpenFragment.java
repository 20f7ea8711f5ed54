/*
 * Shows the paged list of open job requests in a pull-to-refresh RecyclerView, together with a
 * rotating banner strip, a keyword search box and a filter screen. Every list load goes through
 * getNewProdashboardList, which calls ApiService with the page number, the keyword and the filter
 * values. It hands each response to setupUIAfterLoadOpenList, which resets the load flags and
 * passes the items to populateJobContentV2; that method appends them to listProdashboard and to
 * the adapter. A separate page-1 poll, loadDataUpdate, feeds setupNewPost, which stores unseen
 * requests so that tapping the action_new button merges them into the list. The isLoading flag
 * keeps swipe refresh, the scroll-up reload and load-more from overlapping, and AppUtil static
 * fields hold the loaded list, keyword and filter state outside the instance.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.brarizo.sejasaapp.controller.BannerOpenAdapter;
import com.brarizo.sejasaapp.controller.JobOpenAdapterV2;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.events.RefreshOpenJobListEvent;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlist2.ProDashboardNewList;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.FilterSearchActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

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
 * The host must be a DashboardActivity, because onCreateView, the error retry and the response
 * callbacks all cast the activity to that type.
 */
public class JobOpenFragment extends BaseFragment
{

    LinearLayout dataLoadingLayout;
    private LinearLayout emptyLayout;
    private RecyclerView recList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchTermEditText;
    private Spinner searchFilterSpinner, searchSortSpinner;
    /**
     * keywordStr is the search text sent with every request. typeOfQuote and filter are sent as
     * the bychecker and criteria arguments; nothing in this class reassigns them, so they go out
     * as empty strings.
     */
    private String keywordStr = "", typeOfQuote = "", filter = "";
    /**
     * One-based number of the last page requested. refreshData increments it before a load-more
     * request, and setupUIAfterLoadOpenList steps it back when that request fails.
     */
    private int currentPage = 1;
    private TextView msgTextView;
    private Button retryButton;
    /**
     * Host activity captured in onAttach. Most methods read this field rather than their own
     * context parameter.
     */
    private FragmentActivity context;
    /**
     * Request code for the filter screen, matched again in onActivityResult.
     */
    public static int FROM_OPEN_JOB = 340;
    private BannerOpenAdapter bannerOpenAdapter;
    /**
     * Static, so it is shared across instances. populateJobContentV2 replaces it with
     * DashboardActivity.bannersOpen the first time a response arrives for a view.
     */
    public static List<Banners> banners;
    private ViewPager bannerViewPager;
    private LinearLayout bannerLoading;
    /**
     * True while a list request is in flight. Load-more, swipe refresh and the scroll-up reload
     * all check it, and only setupUIAfterLoadOpenList clears it.
     */
    private boolean isLoading = false;
    /**
     * Index of the next banner page the slider will show. onPageSelected resynchronizes it after a
     * manual swipe.
     */
    int page = 0;
    private Handler bannerHandler;
    private Runnable bannerSlider;
    /**
     * bannerloaded limits setupBanner to one run per view. stsButton holds the active-filter flag
     * returned by the filter screen in its last result.
     */
    private boolean bannerloaded = false, filtelLoad= false, stsButton = false;
    @BindView(R.id.btn_filter)
    LinearLayout btnFilter;
    private LinearLayout floatingTextButton;
    private JobOpenAdapterV2 adapterV2;
    @BindView(R.id.btn_scroll_up)
    FloatingActionButton btnScrollUp;
    private FlexboxLayoutManager mLayoutManager;
    @BindView(R.id.delete_text)
    ImageView imgDeleteText;
    @BindView(R.id.warning_persona)
    CardView cvPersonaWarning;
    @BindView(R.id.persona_warning_notif)
    TextView tvPersonaWarning;
    /**
     * listProdashboard accumulates every item loaded since the last reset and is shared as
     * AppUtil.listRequest. tempList receives the pending new requests read back from
     * SharedPreferenceUtil.
     */
    private List<ProDashboardRequest> listProdashboard, tempList;
    @BindView(R.id.refresh_loading_layout)
    LinearLayout refresh;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    private int endOflist = 0;

    /**
     * Receives events through EventBus while the fragment is started. Any RefreshOpenJobListEvent
     * reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshOpenJobListEvent refresh){
        refreshData(false);
    }

    @Override
    public void onDestroyView() {
        // Cancels the 5-second slider so the posted Runnable stops moving the ViewPager of the
        // view being destroyed.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(bannerSlider);
        }
        // The next view gets its banners set up again.
        bannerloaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the fragment is destroyed, not when its view is torn down, so the filters
        // stored under argument 1 survive view recreation.
        SharedPreferenceUtil.clearOpenFilter(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance survives configuration changes, so onCreate, and with it the banner
        // list and adapter created below, runs once per fragment rather than once per activity.
        this.setRetainInstance(true);
        banners = new LinkedList<>();
        // context is already set at this point because onAttach runs before onCreate. The cast
        // holds because banners was just created as a LinkedList.
        bannerOpenAdapter = new BannerOpenAdapter(context, (LinkedList<Banners>) banners);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity)context).activeFragment = this;
        View view = inflater.inflate(R.layout.job_open_status_view, container, false);
        // Binding must happen before any use of the @BindView fields, such as btnScrollUp and
        // refresh.
        ButterKnife.bind(this, view);
        bannerViewPager = view.findViewById(R.id.vpopen);
        // The ViewPager stays hidden behind the banner placeholder until setupBanner has banners
        // to show.
        bannerViewPager.setVisibility(View.GONE);
        bannerLoading = view.findViewById(R.id.banner_loading);
        bannerLoading.setVisibility(View.VISIBLE);


        dataLoadingLayout = view.findViewById(R.id.layout_data_loading);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recList = view.findViewById(R.id.cardList);
        swipeRefreshLayout = view.findViewById(R.id.open_job_swipe_refresh_layout);
        searchTermEditText = view.findViewById(R.id.open_job_search_edittext);
        floatingTextButton = view.findViewById(R.id.action_new);

        listProdashboard = new ArrayList<>();
        tempList = new ArrayList<>();

        btnScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recList.smoothScrollToPosition(0);

                // Tapping scroll-up also reloads page 1 unless a request is already running. The
                // refresh layout shown here is hidden again in both the response and the failure
                // callbacks.
                if(!isLoading) {
                    isLoading = true;
                    // A fresh list lets page 1 accumulate from empty. The old list object stays
                    // reachable through AppUtil.listRequest until populateJobContentV2 reassigns
                    // that field.
                    listProdashboard = new ArrayList<>();
                    refresh.setVisibility(View.VISIBLE);

                    refreshData(false);

                    // Marks a full reload as in flight. While it is set, the action_new button
                    // only hides itself; setupUIAfterLoadOpenList clears the flag.
                    AppUtil.isRefreshOpen = true;

                    AppUtil.ensureAllDirectRequestAreAccepted(getActivity(), true, true);
                }
            }
        });

        floatingTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merges the requests that setupNewPost saved as JSON. They are added to the
                // adapter and to listProdashboard, AppUtil.listRequest is repointed, and the
                // stored copy is cleared so it cannot be merged twice. If the parsed list is null
                // or there is no adapter, nothing is merged, but the stored copy is still cleared.
                if(!AppUtil.isRefreshOpen) {
                    tempList = new ArrayList<>();
                    tempList = new Gson()
                            .fromJson(SharedPreferenceUtil.getOpenList(context),
                                    new TypeToken<List<ProDashboardRequest>>() {
                                    }.getType());

                    if (tempList != null && adapterV2 != null) {
                        adapterV2.addNewList(tempList);
                        listProdashboard.addAll(tempList);

                        AppUtil.listRequest = listProdashboard;
                    }

                    recList.smoothScrollToPosition(0);

                    floatingTextButton.setVisibility(View.GONE);
                    SharedPreferenceUtil.clearOpenList();
                }else {
                    floatingTextButton.setVisibility(View.GONE);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A second pull while a request is running only cancels the spinner, so the same page
            // is not requested twice.
            if (isLoading) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            isLoading = true;
            listProdashboard = new ArrayList<>();

            refreshData(false);

            AppUtil.isRefreshOpen = true;

            AppUtil.ensureAllDirectRequestAreAccepted(getActivity(), true, true);

            ((DashboardActivity)context).loadBalance();
        });
        // The initial adapter starts empty. The first page requested from onActivityCreated is
        // appended into it by populateJobContentV2.
        if(isAdded())
        {
            adapterV2 = new JobOpenAdapterV2(context, new LinkedList<>());
            adapterV2.setLoading(false);
        }


        final int REFRESH_LOADING_LAYOUT_HEIGHT_DP = 60;
        // 60 * 1.5 gives 90, so the refresh spinner travels from 0 to 90 pixels and settles below
        // the refresh loading layout.
        final int ADDITIONAL_DISTANCE_FROM_TOP = (int) (REFRESH_LOADING_LAYOUT_HEIGHT_DP * 1.5f);
        int topDistance = 0 + ADDITIONAL_DISTANCE_FROM_TOP;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);


        swipeRefreshLayout.setProgressViewOffset(true, 0, topDistance);
        // The adapter must be attached before the scroll listener below reads
        // getAdapter().getItemCount().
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

                // visibleItemCount counts the attached child views. For example, with 3 children
                // on screen, the first visible at position 3 and 8 items in total, 3 + 3 >= 8 - 2
                // passes the near-end test.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Load the next page (8 items each) when scrolling near the end
                if (!isLoading) {
                    if (dy > 0) {
                        if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 2)) {
                            // Only a full last page allows another request. After page 1 returns 8
                            // items, 1 * 8 <= 8 and page 2 is loaded; if page 1 returned 6 items,
                            // 8 > 6 and no further page is requested.
                            if (currentPage * 8 <= totalItemCount) {
                                // isLoading is set before the request, so further scroll events
                                // cannot start a second load-more.
                                isLoading = true;

                                if (adapterV2 != null) {
                                    adapterV2.setLoading(true);
                                }
                                refreshData(true);
                            }
                        }
                    }
                }

                // The button appears when the first visible item is exactly position 3 and
                // disappears at exactly position 1. AppUtil.showBtnScroll remembers the current
                // state between scroll events, and populateJobContentV2 can also show the button.
                if(!AppUtil.showBtnScroll && pastVisiblesItems == 3){
                    AppUtil.showBtnScroll = true;

                    btnScrollUp.show();
                }else if(AppUtil.showBtnScroll && pastVisiblesItems == 1){
                    AppUtil.showBtnScroll = false;

                    btnScrollUp.hide();
                }
            }
        });


        // Returning true while a refresh is running swallows touches on the list, so it cannot be
        // scrolled or tapped during a pull refresh.
        recList.setOnTouchListener((View v, MotionEvent event) -> swipeRefreshLayout.isRefreshing());
        adapterV2.notifyDataSetChanged();

        searchTermEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and returning true consumes
                // that action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen receives from = 1 and reports back through onActivityResult
                // under FROM_OPEN_JOB.
                Intent i = new Intent(getActivity(), FilterSearchActivity.class);
                i.putExtra("from", 1);
                startActivityForResult(i, FROM_OPEN_JOB);
                context.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

            }
        });


        imgDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Clearing the box resets the keyword but does not reload. The current list stays
                // until the next search or refresh, which then sends an empty keyword.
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
                // The clear icon is shown only while the box contains text.
                if (s.toString().length() == 0) {
                    imgDeleteText.setVisibility(View.GONE);
                } else {
                    imgDeleteText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * True when any of the job, payment, start date, category or location filters stored under
     * argument 1 is non-empty. The end date filter is not consulted.
     */
    private boolean checkFilter(){
        return !"".equals(SharedPreferenceUtil.getJobFilter(1)) || !"".equals(SharedPreferenceUtil.getPaymentFilter(1)) || !"".equals(SharedPreferenceUtil.getStartDateFilter(1)) || !"".equals(SharedPreferenceUtil.getCategoryFilter(1)) || !"".equals(SharedPreferenceUtil.getLocationFilter(1));

    }

    private void performSearch() {
        currentPage = 1;
        // keywordStr feeds every later page request, while AppUtil.keywordOpen is read by
        // setupNewPost to decide whether to offer new requests.
        keywordStr = StringFormatter.isNullOrEmpty(searchTermEditText.getText().toString()) ? "" : searchTermEditText.getText().toString();
        AppUtil.keywordOpen = !StringFormatter.isNullOrEmpty(searchTermEditText.getText().toString()) ? searchTermEditText.getText().toString() : "";

        // This adapter is never attached to recList. refreshData(false) below sets adapterV2 to
        // null again, so populateJobContentV2 builds and attaches the adapter that shows the
        // results.
        adapterV2 = new JobOpenAdapterV2(context, new LinkedList<>());
        adapterV2.setLoading(false);

        showDataLoadingView();

        refreshData(false);
    }

    /**
     * Called once per view from populateJobContentV2 when banners exist. It shows the pager, binds
     * the adapter and starts the slider, and keeps the Handler and Runnable in fields so that
     * onDestroyView can cancel them.
     */
    private void setupBanner() {

        bannerViewPager.setVisibility(View.VISIBLE);
        bannerLoading.setVisibility(View.GONE);
        bannerOpenAdapter.addBanner(banners);
        bannerOpenAdapter.notifyDataSetChanged();
        bannerViewPager.setAdapter(bannerOpenAdapter);

        // Only onPageSelected matters here: it keeps page in step with the page the user swiped
        // to, so the slider continues from there.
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

        // Advance the banner slider every 5 seconds, wrapping around at the end
        final Handler handler = new Handler();
        Runnable sliderShow = new Runnable() {
            @Override
            public void run() {

                // With 3 banners the slider shows pages 0, 1 and 2; page then equals the count of
                // 3 and wraps back to 0.
                if (bannerOpenAdapter.getCount() == page) {
                    page = 0;
                }
                bannerViewPager.setCurrentItem(page, true);
                page++;

                // Each run reposts itself, so the slide repeats until onDestroyView removes the
                // callback.
                handler.postDelayed(this, 5000L);
            }
        };

        handler.postDelayed(sliderShow, 5000L);
        bannerHandler = handler;
        bannerSlider = sliderShow;
    }


    @Override
    public void onStart() {
        // The isRegistered check keeps EventBus from registering the same subscriber twice. onStop
        // unregisters, so refresh events arrive only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host, and all later code reads this field.
        context = (FragmentActivity) activity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Loads page 1 once the activity exists, using the keyword in keywordStr and the filters
        // stored in SharedPreferenceUtil.
        showDataLoadingView();

        // The filter button is styled as active when checkFilter finds a stored filter.
        // AppUtil.stsButtonOpen mirrors that state for setupNewPost.
        if(checkFilter()){
            AppUtil.stsButtonOpen = true;
            btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_filter_selected));
            imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.white));
        }else {
            AppUtil.stsButtonOpen = false;
            btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_search_dashboard));
            imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_primary));
        }

        currentPage = 1;

        // getNewProdashboardList uses the null context argument only when this.context is null,
        // and onAttach has already set this.context.
        getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter,
                SharedPreferenceUtil.getJobFilter(1),
                SharedPreferenceUtil.getPaymentFilter(1),
                SharedPreferenceUtil.getStartDateFilter(1),
                SharedPreferenceUtil.getEndDateFilter(1),
                SharedPreferenceUtil.getCategoryFilter(1),
                SharedPreferenceUtil.getLocationFilter(1),
                null
                );

        bannerOpenAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a FilterSearchActivity.RESULT_JOB_OK result for FROM_OPEN_JOB triggers a reload;
        // any other result leaves the list as it is.
        if (requestCode == FROM_OPEN_JOB && resultCode == FilterSearchActivity.RESULT_JOB_OK) {
            showDataLoadingView();

            // These extras supply the filter values for this first request only. Later pages and
            // refreshes read the filters from SharedPreferenceUtil instead.
            String typeFilter = data.getStringExtra("type");
            String payment = data.getStringExtra("payment");
            String category = data.getStringExtra("categoryid");
            String cityid = data.getStringExtra("cityid");
            String dateFrom = data.getStringExtra("startdate");
            String dateTo = data.getStringExtra("enddate");
            stsButton = data.getBooleanExtra("statusbtn", false);

            AppUtil.stsButtonOpen = stsButton;

            // Setting the adapter to null makes populateJobContentV2 attach a new one, so the
            // filtered first page replaces the old items on screen.
            adapterV2 = null;

            currentPage = 1;

            getNewProdashboardList(1, keywordStr, typeOfQuote, filter, typeFilter, payment, dateFrom, dateTo, category, cityid, context);

            if(stsButton) {
                btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_filter_selected));
                imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.white));
            }else {
                btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_search_dashboard));
                imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_primary));
            }
        }
    }


    /**
     * Looks up its views through the activity rather than the fragment's own view. Its retry
     * button calls DashboardActivity.reloadDashboard(0) instead of requesting the list here.
     * Nothing happens when the fragment has no activity.
     */
    private void showErrorMsgNewPost(String errorMessage, FragmentActivity context) {
        if(getActivity() != null){
            emptyLayout = context.findViewById(R.id.empty_layout);
            msgTextView = context.findViewById(R.id.txt_empty_content);
            retryButton = context.findViewById(R.id.btn_retry);
            dataLoadingLayout = context.findViewById(R.id.layout_data_loading);
            recList = context.findViewById(R.id.cardList);

            msgTextView.setText(errorMessage);
            retryButton.setVisibility(View.VISIBLE);

            retryButton.setOnClickListener(v -> ((DashboardActivity) context).reloadDashboard(0));

            emptyLayout.setVisibility(View.VISIBLE);
            dataLoadingLayout.setVisibility(View.GONE);
            recList.setVisibility(View.GONE);
        }
    }

    /**
     * Error state for a failed first page. The retry button requests currentPage again with the
     * stored filters; setupUIAfterLoadOpenList has already reset currentPage to 1.
     */
    private void showErrorMsg(String errorMessage) {
        msgTextView = emptyLayout.findViewById(R.id.txt_empty_content);
        retryButton = emptyLayout.findViewById(R.id.btn_retry);

        msgTextView.setText(errorMessage);
        retryButton.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(v -> {
            showDataLoadingView();

            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter,
                    SharedPreferenceUtil.getJobFilter(1),
                    SharedPreferenceUtil.getPaymentFilter(1),
                    SharedPreferenceUtil.getStartDateFilter(1),
                    SharedPreferenceUtil.getEndDateFilter(1),
                    SharedPreferenceUtil.getCategoryFilter(1),
                    SharedPreferenceUtil.getLocationFilter(1),
                    context);
        });

        emptyLayout.setVisibility(View.VISIBLE);
        dataLoadingLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    /**
     * The string resource needs an attached fragment; when detached, a literal fallback text is
     * used.
     */
    private void showEmptyData() {
        emptyLayout.setVisibility(View.VISIBLE);
        ((TextView) emptyLayout.findViewById(R.id.txt_empty_content)).setText(isAdded() ? context.getString(R.string.msg_empty_open_jobs) : "No Open Jobs.");

        dataLoadingLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    /**
     * The loading, empty/error and list views are mutually exclusive: each of these view helpers
     * makes exactly one of them visible.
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
     * Load-more increments currentPage before requesting it, for example from 2 to 3. A full
     * refresh goes back to page 1 and sets adapterV2 to null, so the response fills a newly
     * attached adapter.
     */
    private void refreshData(boolean isLoadMore) {
        if (isLoadMore) {
            currentPage++;
            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter,
                    SharedPreferenceUtil.getJobFilter(1),
                    SharedPreferenceUtil.getPaymentFilter(1),
                    SharedPreferenceUtil.getStartDateFilter(1),
                    SharedPreferenceUtil.getEndDateFilter(1),
                    SharedPreferenceUtil.getCategoryFilter(1),
                    SharedPreferenceUtil.getLocationFilter(1),
                    context);
        } else {
            currentPage = 1;

            adapterV2 = null;

            getNewProdashboardList(1, keywordStr, typeOfQuote, filter,
                    SharedPreferenceUtil.getJobFilter(1),
                    SharedPreferenceUtil.getPaymentFilter(1),
                    SharedPreferenceUtil.getStartDateFilter(1),
                    SharedPreferenceUtil.getEndDateFilter(1),
                    SharedPreferenceUtil.getCategoryFilter(1),
                    SharedPreferenceUtil.getLocationFilter(1),
                    context);
        }
    }

    /**
     * Synchronized on the fragment and called only from setupUIAfterLoadOpenList. A non-empty page
     * is appended to listProdashboard and to the adapter, or becomes the first content of a new
     * adapter when adapterV2 is null. An empty or null page shows the empty view only on page 1;
     * on a later page it changes nothing.
     */
    private synchronized void populateJobContentV2(ProDashboardRequest[] result) {
        if (result != null && result.length != 0) {
            List<ProDashboardRequest> newDataList = new ArrayList<>(Arrays.asList(result));

            listProdashboard.addAll(newDataList);

            if (adapterV2 != null) {

                adapterV2.addAllItems(newDataList);
                adapterV2.setLoading(false);
                adapterV2.notifyDataSetChanged();

                // AppUtil.listRequest points at the same list object, so setupNewPost compares
                // incoming requests against everything loaded so far.
                AppUtil.listRequest = listProdashboard;


                if (!AppUtil.showBtnScroll){
                    AppUtil.showBtnScroll = true;
                    btnScrollUp.show();
                }

            } else {
                if(isAdded())
                {
                    // A new adapter starts with only this page. Unlike the branch above, it does
                    // not show the scroll-up button.
                    adapterV2 = new JobOpenAdapterV2(context, newDataList);

                    AppUtil.listRequest = listProdashboard;

                    recList.setAdapter(adapterV2);

                    adapterV2.setLoading(false);
                    adapterV2.notifyDataSetChanged();
                }

            }

            hideDataLoadingView();
        } else {
            if (currentPage == 1) {
                showEmptyData();
            }
        }

        // Banners come from DashboardActivity.bannersOpen the first time any response arrives for
        // this view. If there are none, the placeholder is hidden and the list gets a 10-pixel
        // bottom margin.
        if (!bannerloaded) {

            banners = DashboardActivity.bannersOpen;
            if (!banners.isEmpty()) {
                setupBanner();
                bannerloaded = true;
            } else {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recList.getLayoutParams();
                params.setMargins(0, 0, 0, 10);
                recList.setLayoutParams(params);
                bannerLoading.setVisibility(View.GONE);
            }

        }

        // The persona warning card is shown only when DashboardActivity reports the persona as
        // unset and provides a non-empty message. Nothing in this class hides the card again.
        if(DashboardActivity.isNotSetPersona && (DashboardActivity.personaWarning != null && !DashboardActivity.personaWarning.isEmpty())){
            cvPersonaWarning.setVisibility(View.VISIBLE);
            tvPersonaWarning.setText(DashboardActivity.personaWarning);
        }


    }

    /**
     * Single handler for every list response. An error text equal to the token-expired message,
     * compared in lower case, ends the session; any other error text is handled as an empty page.
     * A null result counts as a failed request. In every case the final block clears
     * isRefreshOpen, isLoading and the adapter's loading state and stops the swipe spinner, which
     * re-enables load-more and refresh.
     */
    public void setupUIAfterLoadOpenList(ProDashboardNewList result, boolean isRefresh, FragmentActivity context) {
        if (result != null) {
            if (!StringFormatter.isNullOrEmpty(result.getError())) {

                // This literal serves as the comparison text when the fragment is detached and the
                // string resource cannot be read.
                String tokenExpErr = ("User not found or mobile token expired.").toLowerCase();
                String error = "";

                if (isAdded()) {
                    tokenExpErr = this.context.getString(R.string.msg_token_expired).toLowerCase();
                    error = result.getError().toLowerCase();
                } else {
                    tokenExpErr = tokenExpErr.toLowerCase();
                    error = result.getError().toLowerCase();
                }

                if (error.equals(tokenExpErr)) {
                    triggerSessionExpiredEvent(getActivity());
                } else {
                    populateJobContentV2(null);
                }
            } else {
                populateJobContentV2(result.getRequests());
            }
        } else {
            String errorMessage = isAdded() ? this.context.getString(R.string.msg_error_generic) : "Terjadi kesalahan saat terhubung dengan server.";
            // A failed first page shows the error view. A failed later page, for example page 3,
            // steps currentPage back to 2 and only shows a toast, so further scrolling requests
            // page 3 again.
            if (currentPage <= 1) {
                currentPage = 1;
                // The calls in getNewProdashboardList pass false, which selects the retry view of
                // showErrorMsg. The other branch looks up its views through the context argument.
                if (!isRefresh) {
                    showErrorMsg(errorMessage);
                } else {
                    swipeRefreshLayout = context.findViewById(R.id.open_job_swipe_refresh_layout);
                    ImageView deleteTxt = context.findViewById(R.id.delete_text);
                    ImageView imgFilter = context.findViewById(R.id.img_filter);
                    LinearLayout btnFilter = context.findViewById(R.id.btn_filter);

                    showErrorMsgNewPost(errorMessage, context);
                }
            } else {
                currentPage--;
                Toast.makeText(this.context, this.context.getString(R.string.open_list_toast_error_unable_to_load_more), Toast.LENGTH_SHORT).show();
            }
        }

        // Clearing these flags is what allows the next swipe refresh, scroll-up reload or
        // load-more to start.
        AppUtil.isRefreshOpen = false;

        isLoading = false;

        if (adapterV2 != null) {
            adapterV2.setLoading(false);
        }
        // The spinner is touched only while the fragment is attached to an activity.
        if(getActivity() != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles the background page-1 poll started by loadDataUpdate. Errors other than an expired
     * token, and null results, change nothing on screen.
     */
    public void setupNewPost(ProDashboardNewList result, FragmentActivity context) {
        if(getActivity() != null) {
            if (result != null) {
                if (!StringFormatter.isNullOrEmpty(result.getError())) {

                    String tokenExpErr = ("User not found or mobile token expired.").toLowerCase();
                    String error = "";

                    if(getActivity() != null) {

                        if (isAdded()) {
                            tokenExpErr = this.context.getString(R.string.msg_token_expired).toLowerCase();
                            error = result.getError().toLowerCase();
                        } else {
                            tokenExpErr = tokenExpErr.toLowerCase();
                            error = result.getError().toLowerCase();
                        }

                        if (error.equals(tokenExpErr)) {
                            triggerSessionExpiredEvent(context);
                        }
                    }
                } else {

                    List<ProDashboardRequest> listTemp = new ArrayList<>();
                    List<ProDashboardRequest> listTemp2 = new ArrayList<>();
                    listTemp.addAll(Arrays.asList(result.getRequests()));

                    // Only the first four requests are checked against the already loaded list
                    int checkedCount = listTemp.size();
                    if(listTemp.size() > 4)
                        checkedCount = 4;


                    // Example: if the first four ids are 105, 104, 103 and 102 and
                    // AppUtil.listRequest already holds 103 and 102, then 105 and 104 go into
                    // listTemp2. Each checked request is scanned linearly against the whole loaded
                    // list.
                    for (int p = 0; p < checkedCount; p++){
                        boolean inTemp = false;
                        for(int i = 0; i < AppUtil.listRequest.size(); i++){

                            if(listTemp.get(p).getRequest_id() == AppUtil.listRequest.get(i).getRequest_id()){
                                inTemp = true;
                                break;

                            }

                        }


                        if(!inTemp){
                            listTemp2.add(listTemp.get(p));
                        }


                    }

                    // If every checked request is already loaded, nothing is stored and the button
                    // stays as it is.
                    if(listTemp2.size() != 0) {

                        if(getActivity() != null) {
                            // Pending requests are stored as JSON, and the action_new button is
                            // shown, only under the state held in AppUtil.keywordOpen and
                            // AppUtil.stsButtonOpen, which performSearch and the filter paths set.
                            // Tapping the button merges the stored requests into the list.
                            if (AppUtil.keywordOpen == "" && !AppUtil.stsButtonOpen) {
                                SharedPreferenceUtil.setOpenList(context, new Gson().toJson(listTemp2));

                                floatingTextButton = context.findViewById(R.id.action_new);
                                floatingTextButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            } else {
                String errorMessage = isAdded() ? context.getString(R.string.msg_error_generic) : "Terjadi kesalahan saat terhubung dengan server.";
            }

        }
    }

    /**
     * Polls page 1 of the open list with an empty keyword and empty filters, using the context
     * argument rather than the field. It routes the result to setupNewPost instead of the visible
     * list. Nothing is sent when no profile is stored.
     */
    public void loadDataUpdate(FragmentActivity context){
        if (SharedPreferenceUtil.getProfile(context) != null) {
            String mobileToken = SharedPreferenceUtil.getMobileToken(context);
            (ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))).
                    getProDashboardNewList(mobileToken, 1, "open", "", "", "", VersionUtil.getVersionName(context),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            SharedPreferenceUtil.getOneSignalUserId(context)
                    ).enqueue(new Callback<ProDashboardNewList>() {
                @Override
                public void onResponse(Call<ProDashboardNewList> call, Response<ProDashboardNewList> response) {
                    // A 401 ends the session. In release mode the Intercom user is logged out;
                    // then the login screen is started with CLEAR_TOP, and the "message" field of
                    // the error body is shown in a toast, or the exception message if parsing
                    // fails. Finally finishAffinity closes the task's activities.
                    if (response.code() == 401) {
                        if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                            try {
                                Intercom.client().logout();
                            } catch (Exception e) {
                                Log.e("BaseActivity", "other Intercom error");
                                e.printStackTrace();
                            }
                        }
                        Intent forceLoginIntent = new Intent(context, MainLoginActivity.class);
                        forceLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(forceLoginIntent);
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String msg = jObjError.getString("message");
                            Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        context.finishAffinity();
                    } else if (response.isSuccessful()) {

                        Login login = SharedPreferenceUtil.getProfile(context);


                        if(login != null){
                            // The stored profile's suspension state follows the response. When the
                            // server sends none, an active SuspendInfo is stored instead, and
                            // DashboardActivity re-checks the suspension in either case.
                            if(response.body().getIs_suspended() != null){
                                login.setIs_suspended(response.body().getIs_suspended());
                                SharedPreferenceUtil.setProfile(login, context);
                                ((DashboardActivity)context).checkSuspendInfo();
                            }else{
                                SuspendInfo suspendInfo = new SuspendInfo();
                                suspendInfo.setStatus_active("active");
                                login.setIs_suspended(suspendInfo);
                                SharedPreferenceUtil.setProfile(login, MainApplication.getAppContext());
                                ((DashboardActivity)context).checkSuspendInfo();
                            }
                        }

                        ProDashboardNewList result = response.body();

                        setupNewPost(result,context);
                    } else {
                        setupNewPost(null, context);
                        // For failures other than 480, supported_status from the error body is
                        // stored in AppUtil.stsUpdate. A false value sets the flag to true and
                        // opens the update dialog. If the body cannot be parsed, the previous
                        // value is kept.
                        if (response.code() != 480) {
                            try {
                                AppUtil.stsUpdate = new GsonBuilder().create().fromJson(response.errorBody()
                                        .string(), ProDashboardNewList.class).isSupported_status();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!AppUtil.stsUpdate) {
                                AppUtil.stsUpdate = true;
                                ((DashboardActivity)context).setupDialogUpdate();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProDashboardNewList> call, Throwable t) {
                    // A network failure is handled like a null result, which setupNewPost ignores.
                    t.printStackTrace();
                    setupNewPost(null, context);

                }
            });
        }
    }

    /**
     * Sends one page request for the open list and routes every outcome to
     * setupUIAfterLoadOpenList, which clears isLoading. Without a stored profile, nothing is sent
     * and no callback runs. The context argument is adopted only when this.context is null.
     */
    public void getNewProdashboardList(int pageNumber, String keyword, String bychecker,
                       String criteria,String jobType, String paymentMethod, String timeStart, String timeEnd, String category, String location, final FragmentActivity context) {
        if (SharedPreferenceUtil.getProfile(this.context) != null) {

            if (this.context == null) {
                this.context = context;
            }

            String mobileToken = SharedPreferenceUtil.getMobileToken(this.context);
            (ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this.context))).
                    getProDashboardNewList(mobileToken, pageNumber, "open", keyword, bychecker, criteria, VersionUtil.getVersionName(this.context),
                            jobType,
                            paymentMethod,
                            timeStart,
                            timeEnd,
                            category,
                            location,
                            SharedPreferenceUtil.getOneSignalUserId(this.context)
                    ).enqueue(new Callback<ProDashboardNewList>() {
                @Override
                public void onResponse(Call<ProDashboardNewList> call, Response<ProDashboardNewList> response) {
                    // Same session-expiry handling as in loadDataUpdate, except that the login
                    // screen is started from the fragment and only the host activity is finished.
                    if (response.code() == 401) {
                        if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                            try {
                                Intercom.client().logout();
                            } catch (Exception e) {
                                Log.e("BaseActivity", "other Intercom error");
                                e.printStackTrace();
                            }
                        }
                        Intent forceLoginIntent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                        forceLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(forceLoginIntent);
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String msg = jObjError.getString("message");
                            Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        JobOpenFragment.this.context.finish();
                    } else if (response.isSuccessful()) {

                        // The profile is updated before the list is handled, so checkSuspendInfo
                        // runs ahead of the UI update.
                        Login login = SharedPreferenceUtil.getProfile(JobOpenFragment.this.context);


                        if(login != null){
                            if(response.body().getIs_suspended() != null){
                                login.setIs_suspended(response.body().getIs_suspended());
                                SharedPreferenceUtil.setProfile(login, JobOpenFragment.this.context);
                                ((DashboardActivity)JobOpenFragment.this.context).checkSuspendInfo();
                            }else{
                                SuspendInfo suspendInfo = new SuspendInfo();
                                suspendInfo.setStatus_active("active");
                                login.setIs_suspended(suspendInfo);
                                SharedPreferenceUtil.setProfile(login, JobOpenFragment.this.context);
                                ((DashboardActivity)JobOpenFragment.this.context).checkSuspendInfo();
                            }
                        }

                        ProDashboardNewList result = response.body();

                        setupUIAfterLoadOpenList(result,false, null);
                        // Both success and failure hide the refresh loading layout that the
                        // scroll-up reload shows.
                        refresh.setVisibility(View.GONE);
                    } else {
                        refresh.setVisibility(View.GONE);
                        setupUIAfterLoadOpenList(null, false, null);
                        // Same update check as in loadDataUpdate: supported_status from the error
                        // body decides whether the update dialog opens.
                        if (response.code() != 480) {
                            try {
                                AppUtil.stsUpdate = new GsonBuilder().create().fromJson(response.errorBody()
                                        .string(), ProDashboardNewList.class).isSupported_status();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!AppUtil.stsUpdate) {
                                AppUtil.stsUpdate = true;
                                ((DashboardActivity)JobOpenFragment.this.context).setupDialogUpdate();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProDashboardNewList> call, Throwable t) {
                    t.printStackTrace();
                    // A network failure takes the same path as a null body: the error view on page
                    // 1, otherwise a toast and currentPage stepped back.
                    setupUIAfterLoadOpenList(null, false, null);
                    refresh.setVisibility(View.GONE);

                }
            });
        }
    }

}
