/*
 * Shows a paged, swipe-refreshable list of reviews for one business profile and opens a reply
 * screen when a review is tapped. initializeUI reads the profile from the intent extras, wires the
 * views and listeners, and requests page 1. Every load goes through executeGetReview, which
 * prepares the screen and calls callGetReviewApi to enqueue a Retrofit request. The callback
 * either leaves the screen (on 401, or when the body carries an account status) or passes the body
 * to setupAfterCallGetApi, which fills the adapter and picks the visible pane. The fields
 * currentPage, isLoading, isLoadFirstTime and requestGeneration tie these steps together, and only
 * the newest request's callback is acted on.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ReviewListAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.ReviewListAdapterListener;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.review.Review;
import com.brarizo.sejasaapp.model.v2.base.review.response.getall.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives review taps from ReviewListAdapter through ReviewListAdapterListener.
 */
public class ReviewListActivity extends BaseActivity implements ReviewListAdapterListener
{
    RecyclerView reviewRecyclerView;
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    TextView reviewListLoadingTextView;
    TextView reviewListEmptyTextView;
    Button reviewListRetryButton;
    SwipeRefreshLayout reviewListRefreshLayout;

    ReviewListAdapter adapter;
    /**
     * Stays 0 when the intent lacks the profile extras, and that value is still sent with the
     * request.
     */
    int businessProfileId;
    String businessProfileName;
    LinearLayoutManager linearLayoutManager;

    /**
     * The next page to request. It starts at 1, goes up only after a non-empty page is shown, and
     * is reset to 1 by refresh and retry.
     */
    private int currentPage = 1;

    /**
     * Set by the scroll listener before it requests another page and cleared in
     * setupAfterCallGetApi, so scrolling cannot start a second page request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Incremented for each enqueued call. A callback compares its captured value with this field
     * and does nothing if a newer call has started since.
     */
    private int requestGeneration = 0;
    /**
     * True until the first non-empty page arrives. While true, failures show the full-screen empty
     * pane; afterwards they only show a toast, and the loaded list stays.
     */
    private boolean isLoadFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addDevice();
        initializeUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home arrow enabled in initializeUI acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onItemClicked(Review review) {
        // Each review field is copied into its own extra, so the reply screen gets plain values
        // rather than the Review object.
        Intent i = new Intent(ReviewListActivity.this, ReplyReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("review_id", review.getId());
        bundle.putInt("review_rating", review.getRating());
        bundle.putString("review_content", review.getComment());
        bundle.putString("review_created_at", review.getCreated_at());
        bundle.putString("review_sender_name", review.getSender_name());
        i.putExtras(bundle);
        startActivity(i);
    }

    public void initializeUI()
    {
        setContentView(R.layout.activity_view_review);

        // The toolbar and title are set up only when both extras are present; the rest of the
        // screen is built either way.
        if(getIntent() != null && getIntent().getExtras() != null && (getIntent().getExtras().containsKey("business_profile_id") && getIntent().getExtras().containsKey("business_profile_name")))
        {
            businessProfileId = getIntent().getExtras().getInt("business_profile_id");
            businessProfileName = getIntent().getExtras().getString("business_profile_name");

            // Mengatur Toolbar
            Toolbar toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            if(getSupportActionBar() != null)
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            toolbar.setNavigationIcon(R.drawable.img_button_back);
            // The title resource is a format pattern filled with the profile name.
            setTitle(String.format( getString(R.string.review_list_action_bar_title), businessProfileName));
        }

        reviewListRefreshLayout = findViewById(R.id.review_list_swipe_refresh_layout);
        reviewRecyclerView = findViewById(R.id.review_list_recyclerview);
        loadingLayout = findViewById(R.id.review_list_loading_linearlayout);
        emptyLayout = findViewById(R.id.review_list_empty_review_linearlayout);

        reviewListLoadingTextView = findViewById(R.id.review_list_loading_textview);
        reviewListEmptyTextView = findViewById(R.id.review_list_empty_review_textview);
        reviewListRetryButton = findViewById(R.id.review_list_empty_review_retry_button);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Gives the RecyclerView an adapter before the first response; executeGetReview swaps in
        // another on the first load.
        adapter = new ReviewListAdapter(this, new LinkedList<>(), this); // Masih Kosong
        reviewRecyclerView.setLayoutManager(linearLayoutManager);
        reviewRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        reviewRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: 5 visible rows, first visible 9, 21 items, currentPage 3 gives
                // 14 >= 14 and 20 <= 20, so page 3 is requested. With 15 items, 20 <= 14 fails,
                // which stops paging once a page came back short.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int LIMIT = 10;

                if(!isLoading)
                {
                    // dy > 0 limits this to downward scrolls.
                    if(dy > 0 && (visibleItemCount + firstVisibleItemPosition) >= ((totalItemCount-1) - 6) && ((currentPage-1) * LIMIT) <= (totalItemCount-1))
                    {
                        isLoading = true;
                        adapter.setLoading(true);

                        executeGetReview(currentPage);
                    }
                }
            }
        });

        // Returning true consumes touch events while the refresh spinner runs, so the list cannot
        // be scrolled or tapped until the refresh ends.
        reviewRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Jika SwipeRefresh masih dalam keadaan refreshing maka scroll akan dimatikan
                return reviewListRefreshLayout.isRefreshing();
            }
        });

        reviewListRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // After a successful load isLoadFirstTime is false, so the old list stays on
                // screen until the new first page replaces it.
                currentPage = 1;
                executeGetReview(currentPage);
            }
        });

        reviewListRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The retry button is in the empty pane. While no page has loaded yet, retrying
                // shows the full-screen loading pane again.
                currentPage = 1;
                executeGetReview(currentPage);
            }
        });

        executeGetReview(currentPage);
    }

    /**
     * Shows exactly one pane for "LOADING", "IDLE" or "EMPTY"; any other string hides all three.
     */
    public void setupLayout(String state)
    {
        loadingLayout.setVisibility(state.equals("LOADING") ? View.VISIBLE : View.GONE);
        reviewListRefreshLayout.setVisibility(state.equals("IDLE") ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(state.equals("EMPTY") ? View.VISIBLE : View.GONE);
    }

    /**
     * Any page of 1 or less counts as a restart from the first page. Later pages go straight to
     * the request.
     */
    public void executeGetReview(int page)
    {
        // Cleared again in setupAfterCallGetApi whatever the outcome.
        adapter.setLoading(true);

        // On the very first load a page of 1 or less discards the current adapter and shows the
        // full-screen loading layout. On a swipe refresh the loaded list stays visible under the
        // spinner until a new first page replaces it.
        if(page <= 1)
        {
            if(isLoadFirstTime)
            {
                // Menghapus list sebelumnya agar adapter baru dapat dibuat
                setupLayout("LOADING");
                adapter = new ReviewListAdapter(this, new LinkedList<>(), this);
                reviewRecyclerView.setLayoutManager(linearLayoutManager);
                reviewRecyclerView.setAdapter(adapter);
            }
            else
            {
                //  Swipe to Refresh
                // The adapter is replaced once the first page arrives.
            }

            // Clamps a zero or negative page to 1 for the request.
            page = 1;
        }

        // Proses Get Review
        callGetReviewApi(SharedPreferenceUtil.getMobileToken(this), businessProfileId, page);
    }

    /**
     * Clears every loading flag first, so a failed page does not block later scroll loads. A
     * success needs status 200 and a non-null, non-empty reviews array; an empty array is handled
     * like a failure.
     */
    public void setupAfterCallGetApi(ResponseBody userReviewResponseBody)
    {
        adapter.setLoading(false);
        reviewListRefreshLayout.setRefreshing(false);
        isLoading = false;

        if(userReviewResponseBody != null)
        {
            if(userReviewResponseBody.getResponse() != null)
            {
                if(
                    userReviewResponseBody.getResponse().getStatus() == 200 &&
                    userReviewResponseBody.getResponse().getData() != null &&
                    userReviewResponseBody.getResponse().getData().getReviews() != null &&
                    userReviewResponseBody.getResponse().getData().getReviews().length > 0
                )
                {
                    // Data Review sukses diambil
                    if(currentPage == 1)
                    {
                        adapter = new ReviewListAdapter(this, new LinkedList<>(), this);
                        reviewRecyclerView.setAdapter(adapter);
                    }
                    isLoadFirstTime = false;
                    // Once page 1 succeeds this becomes 2, so the next scroll load asks for page
                    // 2.
                    currentPage++;

                    /*
                     * Djalankan ketika merload saat sudah dibuka sebelumnya, user akan melihat list item tanpa ada loading
                     * textview progress, terjadi transisi untuk display untuk user sehingga setiap kali merefresh view
                     * akan dimasukkan data.
                     * */
                    setupLayout("IDLE");

                    // The response array is copied into an ArrayList before it is added to the
                    // adapter's items.
                    adapter.addAllItems(new ArrayList<Review>(Arrays.asList(userReviewResponseBody.getResponse().getData().getReviews())));
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // The same split follows in all three failure branches: before any success the
                    // empty pane with its retry button is shown; after one, the list is kept and a
                    // toast is shown.
                    if(isLoadFirstTime)
                    {
                        setupLayout("EMPTY");
                    }
                    else
                    {
                        Toast.makeText(this, getString(R.string.review_list_toast_failed_get_review), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {
                if(isLoadFirstTime)
                {
                    setupLayout("EMPTY");
                }
                else
                {
                    Toast.makeText(this, getString(R.string.review_list_toast_failed_get_review), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            if(isLoadFirstTime)
            {
                setupLayout("EMPTY");
            }
            else
            {
                Toast.makeText(this, getString(R.string.review_list_toast_failed_get_review), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void callGetReviewApi(String mobileToken, int businessProfileId, int page)
    {
        // The release-mode flag chooses which ApiService instance is used.
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<ResponseBody> call = apiService.getReviews(mobileToken, businessProfileId, page, SharedPreferenceUtil.getOneSignalUserId(this));
        // Example: a scroll load gets generation 4, then a refresh gets 5. When the scroll
        // response arrives, 4 != 5, so it is dropped and only the refresh result updates the
        // screen.
        final int generation = ++requestGeneration;
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (generation != requestGeneration) return;
                // On 401 the main screen is started, and the "message" field from the JSON error
                // body is shown (or the exception message if parsing fails). finishAffinity then
                // closes this task's activities.
                if (response.code() == 401){
                    startMainScreenActivity();

                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String response_message = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), response_message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                }else if(response.isSuccessful()) {
                    // A top-level status in the body is saved into the stored profile as
                    // SuspendInfo, and the user is sent to the dashboard with the body's error
                    // text.
                    if(response.body() != null && response.body().getStatus() != null){
                        Login loginData = SharedPreferenceUtil.getProfile(ReviewListActivity.this);
                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        loginData.setIs_suspended(suspendInfo);
                        SharedPreferenceUtil.setProfile(loginData, ReviewListActivity.this);
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.putExtra("error",  response.body().getError());
                        startActivity(intent);
                        finishAffinity();
                    }else if(response.body() == null || response.body().getResponse() != null){
                        setupAfterCallGetApi(response.body());
                    }else if(response.body().getError() != null){
                        Toast.makeText(ReviewListActivity.this, response.body().getError(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        setupAfterCallGetApi(null);
                    }

                }
                else
                {
                    // Non-successful codes other than 401 are treated like a missing body.
                    setupAfterCallGetApi(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // Stale failures are ignored as well. Current ones are logged and then treated
                // like a missing body.
                if (generation != requestGeneration) return;
                t.printStackTrace();
                setupAfterCallGetApi(null);
            }
        });
    }
}
