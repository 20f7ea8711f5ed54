/*
 * Shows the signed-in user's quoted jobs as a paged list, with a rotating banner and a persona
 * warning above it. Every load goes through getNewProdashboardList, which sends the keyword and
 * the filters to the dashboard API. Its Retrofit callback passes the body, or null on failure, to
 * setupUIAfterLoadQuotedList, and that method calls populateJobContentV2 to fill the list. Loads
 * start from onActivityCreated, swipe-to-refresh, the scroll-up button, scrolling near the end, a
 * search, a filter result or a RefreshQuotedJobListEvent. These paths share currentPage, isLoading
 * and adapterV2. When adapterV2 is null, the next result builds a fresh adapter; otherwise results
 * are appended to it. Filter values are read from SharedPreferenceUtil slot 2, and the host is
 * cast to DashboardActivity in several places.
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
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.BannerQuotedAdapter;
import com.brarizo.sejasaapp.controller.JobQuotedAdapterV2;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.DataQueryListener;
import com.brarizo.sejasaapp.model.events.RefreshQuotedJobListEvent;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlist2.ProDashboardNewList;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistquoted.ProDashboardQuotedList;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.FilterSearchActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;
import com.brarizo.sejasaapp.view.activity.QuotedDetailActivity;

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

public class JobQuotedFragment extends BaseFragment {

    /**
     * Request code used to open FilterSearchActivity; onActivityResult only acts on results that
     * carry this code.
     */
    public static int FROM_QUOTED_JOB = 341;
    /**
     * When null, the next non-empty result creates a new adapter and sets it on recList; when
     * non-null, results are appended to it.
     */
    private JobQuotedAdapterV2 adapterV2;
    private FlexboxLayoutManager mLayoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recList;
    private LinearLayout emptyLayout;
    /**
     * Set in onAttach. It is also cast to DashboardActivity, so any other host activity throws
     * ClassCastException.
     */
    private FragmentActivity context;
    /**
     * Fragment arguments read in onCreate; if they hold "customer_comment_details",
     * onActivityCreated opens the quote detail screen.
     */
    private Bundle oneSignalBundle;
    private EditText searchTermEditText;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.btn_filter)
    LinearLayout btnFilter;
    @BindView(R.id.refresh_loading_layout_quoted)
    LinearLayout refresh;
    @BindView(R.id.delete_text)
    ImageView imgDeleteText;
    @BindView(R.id.btn_scroll_up_quoted)
    FloatingActionButton btnScrollUp;

    @BindView(R.id.warning_persona_quoted)
    CardView cvPersonaWarning;
    @BindView(R.id.persona_warning_notif_quoted)
    TextView tvPersonaWarning;

    LinearLayout dataLoadingLayout;
    DataQueryListener dqListener;
    /**
     * keywordStr, typeOfQuote and filter go into every request; only keywordStr is changed in this
     * class, by search and by the delete icon.
     */
    String keywordStr = "";
    String typeOfQuote = "";
    String filter = "";
    /**
     * 1-based page index: incremented for the next page, reset to 1 by a refresh, and decremented
     * when a later page fails to load.
     */
    private int currentPage = 1;
    /**
     * Blocks scroll pagination, swipe refresh and the scroll-up reload while a page request is in
     * flight; cleared in setupUIAfterLoadQuotedList.
     */
    private boolean isLoading = false;
    List<Banners> banners;
    private ViewPager bannerViewPager;
    private LinearLayout bannerLoading;
    private BannerQuotedAdapter adapter;
    /**
     * Index of the banner the auto-advance shows next; page selection also writes it.
     */
    int page = 0;
    /**
     * Makes populateJobContentV2 set up the banner only once per view; onDestroyView resets it.
     */
    private boolean bannerloaded = false;
    /**
     * Kept so onDestroyView can remove the pending auto-advance runnable.
     */
    private Handler bannerHandler;

    /**
     * Delivered on the main thread while registered, between onStart and onStop; reloads from page
     * 1 and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshQuotedJobListEvent event) {
        refreshData(false);
    }

    /**
     * setRetainInstance(true) keeps this instance across configuration changes, so fields such as
     * banners and currentPage survive while only the view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banners = new LinkedList<Banners>();
        oneSignalBundle = getArguments();
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) context).activeFragment = this;
        View rootView = inflater.inflate(R.layout.job_quoted_status_view, container, false);
        // Binds the @BindView fields such as btnScrollUp and refresh; the listeners set below
        // depend on them being bound.
        ButterKnife.bind(this, rootView);

        bannerViewPager = (ViewPager) rootView.findViewById(R.id.vpquote);

        bannerLoading = (LinearLayout) rootView.findViewById(R.id.banner_loading);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        dataLoadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_data_loading);
        recList = (RecyclerView) rootView.findViewById(R.id.cardList);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.quoted_job_swipe_refresh_layout);
        searchTermEditText = (EditText) rootView.findViewById(R.id.quoted_job_search_edittext);
        // The banner adapter is created with the current banners list; setupBanner later adds the
        // loaded banners to it.
        adapter = new BannerQuotedAdapter(context, banners);
        // Scrolls to the top and, unless a load is running, reloads page 1 with the refresh
        // indicator shown. fromSwipe marks the load as user-started, so a version error can open
        // the update dialog.
        btnScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recList.smoothScrollToPosition(0);
                if (!isLoading) {
                    AppUtil.fromSwipe = true;
                    refresh.setVisibility(View.VISIBLE);
                    refreshData(false);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.yellow);
        // If a load is already running, the spinner is stopped at once and nothing more happens,
        // so two requests never overlap. Otherwise page 1 is reloaded and the host reloads its
        // balance.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isLoading) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            AppUtil.fromSwipe = true;
            refreshData(false);
            ((DashboardActivity) context).loadBalance();
        });
        // Moves the refresh spinner's end position to 0 + 60 * 1.5 = 90 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0 + (int) (60 * 1.5f));

        // The list starts with an empty adapter; it is only created while the fragment is attached
        // to its activity.
        if (isAdded()) {
            adapterV2 = new JobQuotedAdapterV2(context, new LinkedList<ProDashboardRequest>());
            adapterV2.setLoading(false);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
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

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Load the next page when scrolling down near the end of a full page
                if (!isLoading && dy > 0) {
                    // Triggers when the last visible row is within two of the end. Example: 8
                    // items, first visible 3 and 4 visible gives 7 >= 6.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 2) {
                        // Loads another page only if every page so far was full at 8 items per
                        // page. Example: after page 1 with 8 items, 1 * 8 <= 8 requests page 2.
                        // With 5 items, 8 > 5 and nothing more is requested.
                        if ((currentPage * 8) <= totalItemCount) {
                            isLoading = true;
                            if (adapterV2 != null) {
                                adapterV2.setLoading(true);
                            }
                            refreshData(true);
                        }
                    }
                }
                // The shared AppUtil flag makes the button appear when row 3 becomes the first
                // visible row, and hide when row 1 does.
                if (!AppUtil.showBtnScrollQuoted && firstVisibleItem == 3) {
                    AppUtil.showBtnScrollQuoted = true;
                    btnScrollUp.show();
                } else if (AppUtil.showBtnScrollQuoted && firstVisibleItem == 1) {
                    AppUtil.showBtnScrollQuoted = false;
                    btnScrollUp.hide();
                }
            }
        });
        // Returning true consumes touches, so the list cannot be scrolled or tapped while a swipe
        // refresh is running.
        recList.setOnTouchListener((view, motionEvent) -> {
            if (swipeRefreshLayout.isRefreshing()) {
                return true;
            }
            return false;
        });
        adapterV2.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        // Only the keyboard's search action starts a search; other actions are left to the default
        // handling.
        searchTermEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        // The "from" value 2 matches the slot 2 used by the SharedPreferenceUtil filter getters;
        // the result comes back to onActivityResult.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FilterSearchActivity.class);
                intent.putExtra("from", 2);
                startActivityForResult(intent, FROM_QUOTED_JOB);
                context.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });
        // Clears the field and the stored keyword without reloading, so the shown results stay
        // until the next refresh.
        imgDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTermEditText.setText("");
                keywordStr = "";
            }
        });
        searchTermEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The delete icon is shown only while the field has text.
                if (charSequence.toString().length() == 0) {
                    imgDeleteText.setVisibility(View.GONE);
                } else {
                    imgDeleteText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }

    /**
     * True when any of the job, payment, start date, category or location filters in slot 2 is
     * non-empty; the end date filter is not checked.
     */
    private boolean checkFilter() {
        if (!"".equals(SharedPreferenceUtil.getJobFilter(2))
                || !"".equals(SharedPreferenceUtil.getPaymentFilter(2))
                || !"".equals(SharedPreferenceUtil.getStartDateFilter(2))
                || !"".equals(SharedPreferenceUtil.getCategoryFilter(2))
                || !"".equals(SharedPreferenceUtil.getLocationFilter(2))) {
            return true;
        }
        return false;
    }

    /**
     * Starts a search from page 1. An empty field becomes an empty keyword. refreshData(false)
     * then sets adapterV2 to null, so the page-1 result builds the adapter shown in recList.
     */
    private void performSearch() {
        this.currentPage = 1;
        keywordStr = StringFormatter.isNullOrEmpty(searchTermEditText.getText().toString()) ? "" : searchTermEditText.getText().toString();
        adapterV2 = new JobQuotedAdapterV2(context, new LinkedList<ProDashboardRequest>());
        adapterV2.setLoading(false);
        showDataLoadingView();
        refreshData(false);
    }

    /**
     * Called once per view from populateJobContentV2 when banners exist; it swaps the loading view
     * for the pager and starts the auto-advance.
     */
    void setupBanner() {
        bannerViewPager.setVisibility(View.VISIBLE);
        bannerLoading.setVisibility(View.GONE);
        adapter.addBanner(banners);
        adapter.notifyDataSetChanged();
        bannerViewPager.setAdapter(adapter);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int pos) {
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            // Keeps the auto-advance in step with manual swipes, so rotation continues from the
            // page the user chose.
            @Override
            public void onPageSelected(int pos) {
                page = pos;
            }

        };
        bannerViewPager.addOnPageChangeListener(listener);
        // Auto-advance the banner every 5 seconds, wrapping to the first page
        final Handler handler = new Handler();
        bannerHandler = handler;
        // The post-increment shows the current page and then moves the index on; the runnable
        // posts itself again, so it repeats until its callbacks are removed. Example: with three
        // banners, page 3 equals the count and wraps to 0 before being shown.
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() == page) {
                    page = 0;
                }
                bannerViewPager.setCurrentItem(page++, true);
                handler.postDelayed(this, 5000);
            }
        };
        // The first advance happens 5000 ms after setup.
        handler.postDelayed(Update, 5000);
    }

    @Override
    public void onStart() {
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // While stopped, refresh events are not received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host before onCreateView, which uses it as the adapters' context and as
        // DashboardActivity.
        context = (FragmentActivity) activity;
    }

    @Override
    public void onDestroyView() {
        // Removes the repeating banner runnable so it does not keep moving a pager from a
        // destroyed view.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        // The next view gets its banners set up again.
        bannerloaded = false;
        banners = new LinkedList<Banners>();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the open-filter state for slot 2 when the fragment is destroyed.
        SharedPreferenceUtil.clearOpenFilter(2);
    }

    /**
     * Runs the first load: shows the loading view, opens a detail screen if the arguments ask for
     * one, and styles the filter button from the stored filters. Then it requests page 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDataLoadingView();
        if (oneSignalBundle != null) {
            if (oneSignalBundle.containsKey("customer_comment_details")) {
                loadQuotedDetailActivity(oneSignalBundle);
            }
        }
        if (checkFilter()) {
            btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_filter_selected));
            imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_search_dashboard));
            imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_primary));
        }
        currentPage = 1;
        getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter, SharedPreferenceUtil.getJobFilter(2), SharedPreferenceUtil.getPaymentFilter(2), SharedPreferenceUtil.getStartDateFilter(2), SharedPreferenceUtil.getEndDateFilter(2), SharedPreferenceUtil.getCategoryFilter(2), SharedPreferenceUtil.getLocationFilter(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a filter result with RESULT_JOB_OK reloads the list; any other result is ignored
        // here.
        if (requestCode == FROM_QUOTED_JOB && resultCode == FilterSearchActivity.RESULT_JOB_OK) {
            showDataLoadingView();
            String type = data.getStringExtra("type");
            String payment = data.getStringExtra("payment");
            String categoryid = data.getStringExtra("categoryid");
            String cityid = data.getStringExtra("cityid");
            String startdate = data.getStringExtra("startdate");
            String enddate = data.getStringExtra("enddate");
            boolean status = data.getBooleanExtra("statusbtn", false);
            adapterV2 = null;
            currentPage = 1;
            // The values from the result extras are used for this request only. Later pagination,
            // refresh and retry read the slot 2 values from SharedPreferenceUtil.
            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter, type, payment, startdate, enddate, categoryid, cityid);
            // The "statusbtn" extra, false when missing, decides between the highlighted and the
            // plain filter button style.
            if (status) {
                btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_filter_selected));
                imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.white));
            } else {
                btnFilter.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_search_dashboard));
                imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_primary));
            }
        }
    }

    /**
     * The listener receives the page-1 requests and their count after each successful page-1 load.
     */
    public void setDataQueryListener(DataQueryListener dqListener) {
        this.dqListener = dqListener;
    }

    /**
     * Only called after a failed page-1 load with currentPage set to 1, so Retry reloads page 1
     * with the stored filters.
     */
    private void showErrorMsg(String errorMsg) {
        TextView txtEmptyContent = (TextView) emptyLayout.findViewById(R.id.txt_empty_content);
        Button btnReload = (Button) emptyLayout.findViewById(R.id.btn_retry);
        txtEmptyContent.setText(errorMsg);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setOnClickListener(view -> {
            showDataLoadingView();
            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter, SharedPreferenceUtil.getJobFilter(2), SharedPreferenceUtil.getPaymentFilter(2), SharedPreferenceUtil.getStartDateFilter(2), SharedPreferenceUtil.getEndDateFilter(2), SharedPreferenceUtil.getCategoryFilter(2), SharedPreferenceUtil.getLocationFilter(2));
        });
        emptyLayout.setVisibility(View.VISIBLE);
        dataLoadingLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    private void showEmptyData() {
        emptyLayout.setVisibility(View.VISIBLE);
        TextView txtEmptyContent = (TextView) emptyLayout.findViewById(R.id.txt_empty_content);

        // When detached, a fixed English text is used because string resources need the context.
        txtEmptyContent.setText(isAdded() ? context.getString(R.string.msg_empty_quoted_jobs) : "No Quoted Jobs.");
        dataLoadingLayout.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
    }

    /**
     * Along with hideDataLoadingView, shows exactly one of the loading, empty and list views.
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
     * Pagination requests currentPage + 1 and appends its rows to the current adapter. A refresh
     * requests page 1 and nulls adapterV2, so its result replaces the list. Both read the filters
     * from slot 2.
     */
    private void refreshData(boolean isPagination) {
        if (isPagination) {
            currentPage++;
            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter, SharedPreferenceUtil.getJobFilter(2), SharedPreferenceUtil.getPaymentFilter(2), SharedPreferenceUtil.getStartDateFilter(2), SharedPreferenceUtil.getEndDateFilter(2), SharedPreferenceUtil.getCategoryFilter(2), SharedPreferenceUtil.getLocationFilter(2));
        } else {
            currentPage = 1;
            adapterV2 = null;
            getNewProdashboardList(currentPage, keywordStr, typeOfQuote, filter, SharedPreferenceUtil.getJobFilter(2), SharedPreferenceUtil.getPaymentFilter(2), SharedPreferenceUtil.getStartDateFilter(2), SharedPreferenceUtil.getEndDateFilter(2), SharedPreferenceUtil.getCategoryFilter(2), SharedPreferenceUtil.getLocationFilter(2));
        }
    }

    /**
     * An empty or null result shows the empty view only on page 1; on later pages the list is left
     * as it is. In every case the banner and the persona warning are then checked.
     */
    private void populateJobContentV2(ProDashboardRequest[] quotedContent) {
        if ((quotedContent == null) || (quotedContent.length == 0)) {
            if (currentPage == 1) {
                showEmptyData();
            }
        } else {
            // Copies the array into a mutable list for the adapter.
            List<ProDashboardRequest> quotedJobList = new ArrayList<ProDashboardRequest>(Arrays.asList(quotedContent));
            if (adapterV2 != null) {
                adapterV2.addAllItems(quotedJobList);
                adapterV2.setLoading(false);
                adapterV2.notifyDataSetChanged();
            } else {
                // A new adapter is only built while attached, because it needs the activity
                // context.
                if (isAdded()) {
                    adapterV2 = new JobQuotedAdapterV2(context, quotedJobList);
                    adapterV2.setLoading(false);
                    recList.setAdapter(adapterV2);
                    adapterV2.notifyDataSetChanged();
                }
            }
            hideDataLoadingView();
        }
        if (!bannerloaded) {
            // Banners come from DashboardActivity's static list. If it is empty, the next result
            // checks again, because bannerloaded stays false.
            banners = DashboardActivity.bannersQuoted;
            if (!banners.isEmpty()) {
                setupBanner();
                bannerloaded = true;
            } else {
                // With no banners, the list's margins become 0 except 10 pixels at the bottom, and
                // the banner loading view is hidden.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recList.getLayoutParams();
                marginParams.setMargins(0, 0, 0, 10);
                recList.setLayoutParams(marginParams);

                bannerLoading.setVisibility(View.GONE);
            }
        }
        // The warning is shown when DashboardActivity reports that no persona is set and has a
        // non-empty message; nothing here hides it again.
        if (DashboardActivity.isNotSetPersona) {
            if (DashboardActivity.personaWarning!=null && !DashboardActivity.personaWarning.isEmpty()) {
                cvPersonaWarning.setVisibility(View.VISIBLE);
                tvPersonaWarning.setText(DashboardActivity.personaWarning);
            }
        }
    }

    /**
     * Copies quote_id, request_id and express_request from the notification arguments, with an
     * empty basic-info string. Started from the activity with code 101, so the activity, not this
     * fragment, receives the result.
     */
    private void loadQuotedDetailActivity(Bundle oneSignalBundle) {
        Intent i = new Intent(context, QuotedDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.bundle_key_quoted_job_basic_info), "");
        bundle.putInt(context.getString(R.string.bundle_key_quote_id), oneSignalBundle.getInt("quote_id"));
        bundle.putInt(context.getString(R.string.bundle_key_quote_request_id), oneSignalBundle.getInt("request_id"));
        bundle.putBoolean(context.getString(R.string.bundle_key_express_request), oneSignalBundle.getBoolean("express_request"));
        i.putExtras(bundle);
        context.startActivityForResult(i, 101);

    }

    /**
     * A null response is a failed request; a response with an error is a session expiry or an
     * empty list; otherwise its requests fill the list. Every path then clears isLoading and the
     * adapter's loading state and stops the swipe spinner.
     */
    public void setupUIAfterLoadQuotedList(ProDashboardNewList response) {
        if (response != null) {
            if (!StringFormatter.isNullOrEmpty(response.getError())) {
                // Compares case-insensitively with the token-expired message, using a fixed
                // English copy when detached.
                if (response.getError().toLowerCase().equals(isAdded() ? this.context.getString(R.string.msg_token_expired).toLowerCase() : "User not found or mobile token expired.".toLowerCase())) {
                    triggerSessionExpiredEvent(getActivity());
                } else {
                    populateJobContentV2(null);
                }
            } else {
                ProDashboardRequest[] request = response.getRequests();
                populateJobContentV2(request);
            }
        } else {
            String errorMsg = isAdded() ? this.context.getString(R.string.msg_error_generic) : "Terjadi kesalahan saat terhubung dengan server.";
            // A failed first page shows the error view with Retry. A failed later page undoes the
            // increment, so the next scroll retries it. Example: page 3 fails, currentPage goes
            // back to 2, and the next scroll asks for 3 again.
            if (currentPage <= 1) {
                currentPage = 1;
                showErrorMsg(errorMsg);
            } else {
                currentPage--;
                Toast.makeText(context, context.getString(R.string.quoted_list_toast_error_unable_to_load_more), Toast.LENGTH_SHORT).show();
            }
        }
        isLoading = false;
        if (adapterV2 != null) {
            adapterV2.setLoading(false);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing unless a profile is stored. The request asks for the "quoted" list using the
     * stored mobile token, the app version name and the OneSignal user id. It runs asynchronously,
     * and Retrofit runs the callbacks on the main thread.
     */
    public void getNewProdashboardList(int page, String keyword, String type, String filter, String type_filter, String payment_filter,
                                       String startdate, String enddate, String categoryid, String cityid) {
        if (SharedPreferenceUtil.getProfile(context) != null) {
            String api = SharedPreferenceUtil.getMobileToken(context);
            boolean releaseMode = VersionUtil.isReleaseMode(context);
            ApiService.Factory.getInstance(releaseMode).getProDashboardNewList(api, page, "quoted", keyword, type, filter, VersionUtil.getVersionName(context), type_filter, payment_filter
                    , startdate, enddate, categoryid, cityid, SharedPreferenceUtil.getOneSignalUserId(context))
                        .enqueue(new Callback<ProDashboardNewList>() {
                            @Override
                            public void onResponse(Call<ProDashboardNewList> call, Response<ProDashboardNewList> response) {
                                // On 401 the user is logged out of Intercom in release builds and
                                // sent to the login screen. A toast shows the error body's
                                // "message", or the exception text if that cannot be read.
                                if (response.code() == 401) {
                                    boolean isReleaseMode = VersionUtil.isReleaseMode(MainApplication.getAppContext());
                                    if (isReleaseMode) {
                                        try {
                                            Intercom.client().logout();
                                        } catch (Exception e) {
                                            Log.e("BaseActivity", "other Intercom error");
                                            e.printStackTrace();
                                        }
                                    }
                                    if (isAdded()) {
                                        Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        try {
                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                            String errorMsg = jObjError.getString("message");
                                            Toast.makeText(MainApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    // The host activity is finished on a 401 even when the
                                    // fragment is no longer attached.
                                    context.finish();
                                } else if (response.isSuccessful()) {
                                    // Clears the user-started flag, so a later failed load that
                                    // was not user-started cannot open the update dialog.
                                    AppUtil.fromSwipe = false;
                                    Login profile = SharedPreferenceUtil.getProfile(context);
                                    if (profile != null) {
                                        // Stores the response's suspend info in the profile; when
                                        // it is absent, the profile is marked active. Either way
                                        // the host then rechecks suspension.
                                        if (response.body().getIs_suspended() != null){
                                            profile.setIs_suspended(response.body().getIs_suspended());
                                            SharedPreferenceUtil.setProfile(profile, context);
                                            ((DashboardActivity) context).checkSuspendInfo();
                                        } else {
                                            SuspendInfo suspendInfo = new SuspendInfo();
                                            suspendInfo.setStatus_active("active");
                                            profile.setIs_suspended(suspendInfo);
                                            SharedPreferenceUtil.setProfile(profile, context);
                                            ((DashboardActivity) context).checkSuspendInfo();
                                        }
                                    }
                                    ProDashboardNewList proDashboardNewListResponse = response.body();
                                    setupUIAfterLoadQuotedList(proDashboardNewListResponse);
                                    refresh.setVisibility(View.GONE);
                                    // The tab's red dot follows the unread quotes of page 1.
                                    if (dqListener != null && page == 1) {
                                        // Wraps the page-1 requests for the listener; the count is
                                        // 0 when the response has no requests array.
                                        ProDashboardQuotedList quotedList = new ProDashboardQuotedList();
                                        quotedList.setRequests(proDashboardNewListResponse.getRequests());
                                        dqListener.quotedJobs(quotedList, quotedList.getRequests() == null ? 0 : quotedList.getRequests().length);
                                    }
                                } else {
                                    // Any other non-success code is handled like a failed request,
                                    // then checked for an update requirement.
                                    refresh.setVisibility(View.GONE);
                                    setupUIAfterLoadQuotedList(null);
                                    // Error 480 is ignored
                                    if (response.code() != 480) {
                                        try {
                                            Gson gson = new GsonBuilder().create();
                                            // Reads supported_status from the error body into
                                            // AppUtil.stsUpdate; if the body cannot be parsed, the
                                            // previous value is kept.
                                            AppUtil.stsUpdate = gson.fromJson(response.errorBody().string(), ProDashboardNewList.class).isSupported_status();
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // The update dialog opens only for loads started by the
                                        // user through swipe or the scroll-up button and only when
                                        // the status is false; other loads set stsUpdate back to
                                        // true.
                                        if (AppUtil.fromSwipe) {
                                            if (!AppUtil.stsUpdate) {
                                                AppUtil.fromSwipe = false;
                                                ((DashboardActivity) context).setupDialogUpdate();
                                            }
                                        } else {
                                            AppUtil.stsUpdate = true;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ProDashboardNewList> call, Throwable t) {
                                t.printStackTrace();
                                setupUIAfterLoadQuotedList(null);
                                refresh.setVisibility(View.GONE);
                            }
                        });
        }

    }
}
