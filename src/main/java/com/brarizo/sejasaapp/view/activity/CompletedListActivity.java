/*
 * Shows a paged list of completed jobs loaded from the pro dashboard API. onCreate loads page 1
 * through refreshData(false), and a scroll listener asks for the next page through
 * refreshData(true). getNewProdashboardList enqueues a Retrofit call. Its callback handles 401,
 * error bodies and success, then hands the result to setupUIAfterLoadBookedList, which appends
 * rows through populateJobContentV2 and clears the loading state. currentPage, isLoading and
 * adapter are shared by the scroll listener and the asynchronous callbacks, and the adapter is
 * created only when the first non-empty page arrives.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.CompletedAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.CancellationReason;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlist2.ProDashboardNewList;
import com.brarizo.sejasaapp.service.ApiService;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedListActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; a matching result reloads from page 1 only when
     * AppUtil.reload is set.
     */
    public static final int TO_BOOKED_DETAIL = 0x19d;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rec_completed)
    RecyclerView rvCompleted;
    @BindView(R.id.txt_not_found)
    TextView txtNotFound;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * One-based page last requested; it is increased before a scroll load and decreased again if
     * that load fails.
     */
    private int currentPage = 1;
    /**
     * Stays null until a non-empty page arrives; refreshData(false) nulls it so the next results
     * build a new adapter instead of appending to the old one.
     */
    private CompletedAdapter adapter;
    /**
     * Replaced with the cancellation reasons of each successful response.
     */
    private CancellationReason[] cancellation_reasons;
    /**
     * Keeps the scroll listener from starting a second load; it is set before a load-more and
     * cleared in setupUIAfterLoadBookedList.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_list);
        ButterKnife.bind(this);
        addDevice();

        setTitle(getString(R.string.title_task_done));
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // The request is asynchronous, so adapter is still null when it is attached below;
        // populateJobContentV2 attaches the real adapter when the response arrives.
        refreshData(false);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvCompleted.setAdapter(adapter);
        rvCompleted.setLayoutManager(layoutManager);
        rvCompleted.setItemAnimator(new DefaultItemAnimator());
        rvCompleted.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && dy > 0) {
                    // Loads when the last visible row is within 4 of the end and the list holds at
                    // least 8 rows per page loaded so far. With currentPage 1, 8 rows, first
                    // visible 2 and 4 visible: 6 >= 4 and 8 <= 8, so page 2 is requested. With
                    // only 5 rows, 8 > 5 and nothing more is loaded.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 4 && (currentPage * 8) <= totalItemCount) {
                        isLoading = true;

                        if (adapter != null) {
                            adapter.setLoading(true);
                        }

                        refreshData(true);
                    }
                }
            }
        });
    }

    /**
     * True shows the loading layout in place of the list; false does the reverse.
     */
    private void loadingProgress(boolean status) {
        if (status) {
            loadingLayout.setVisibility(View.VISIBLE);
            rvCompleted.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            rvCompleted.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list means the request failed. A list with an error string either signals an expired
     * session, compared case-insensitively with the known messages, or is shown as an empty page.
     */
    public void setupUIAfterLoadBookedList(ProDashboardNewList bookedList, boolean loadMore) {

        if (bookedList != null) {
            if (StringFormatter.isNullOrEmpty(bookedList.getError())) {
                populateJobContentV2(bookedList.getRequests());
            } else {
                if (bookedList.getError().toLowerCase().equals(getString(R.string.msg_token_expired).toLowerCase())
                        || bookedList.getError().toLowerCase().equals(getString(R.string.msg_token_expired).toLowerCase())
                        || bookedList.getError().toLowerCase().equals("User not found or mobile token expired.".toLowerCase())) {
                    triggerSessionExpiredEvent();
                } else {
                    populateJobContentV2(null);
                }
            }

        } else {

            // Callers pass currentPage > 1 as loadMore. A failed first load resets to page 1. A
            // failed load-more steps currentPage back, so that after a failure on page 3 the next
            // scroll asks for page 3 again.
            if (currentPage <= 1 || loadMore) {
                if (!loadMore) {
                    currentPage = 1;
                    Toast.makeText(this, getString(R.string.booked_list_toast_error_unable_to_load_more), Toast.LENGTH_SHORT).show();
                } else {
                    currentPage = currentPage - 1;
                    Toast.makeText(this, getString(R.string.booked_list_toast_error_unable_to_load_more), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Runs on every path so that the spinner clears and the scroll listener can fire again
        // even after an error.
        isLoading = false;
        loadingProgress(false);
        if (adapter != null) {
            adapter.setLoading(false);
        }
    }

    /**
     * Non-empty pages are appended to the existing adapter or create the first one. An empty or
     * null page shows the not-found text only on page 1, so an empty later page keeps the rows
     * already shown.
     */
    private void populateJobContentV2(ProDashboardRequest[] requests) {
        if (requests != null && requests.length != 0) {
            ArrayList<ProDashboardRequest> proDashboardRequests = new ArrayList<>(Arrays.asList(requests));
            if (adapter != null) {
                adapter.addAllItems(proDashboardRequests);
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new CompletedAdapter(this, proDashboardRequests);
                rvCompleted.setAdapter(adapter);
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (currentPage == 1) {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A scroll load pre-increments currentPage. A full reload restarts at page 1 and drops the
     * adapter, while the old adapter stays attached to the view until new rows replace it.
     */
    private void refreshData(boolean onScrollEvent) {
        if (onScrollEvent) {
            getNewProdashboardList(++currentPage);
        } else {
            currentPage = 1;
            adapter = null;
            loadingProgress(true);
            getNewProdashboardList(currentPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_BOOKED_DETAIL && AppUtil.reload) {
            refreshData(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        // Items other than Home are not handled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * If no profile is stored, no request is made and no callback runs.
     */
    public void getNewProdashboardList(int page) {
        final Login mLoginData = SharedPreferenceUtil.getProfile(this);
        if (mLoginData != null) {

            String jwtKey = SharedPreferenceUtil.getMobileToken(this);

            // Requests the given page with the "completed" filter, the app version name and the
            // OneSignal user id; the other arguments are sent as empty strings.
            Call<ProDashboardNewList> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getProDashboardNewList(
                    jwtKey,
                    page,
                    "completed",
                    "",
                    "",
                    "",
                    VersionUtil.getVersionName(this),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    SharedPreferenceUtil.getOneSignalUserId(this)
            );
            call.enqueue(new Callback<ProDashboardNewList>() {
                @Override
                public void onResponse(Call<ProDashboardNewList> call, Response<ProDashboardNewList> response) {

                    // A 401 sends the user to the main screen and shows the "message" field of the
                    // JSON error body, or the parse exception's message if reading fails, then
                    // finishes every activity in the task.
                    if (response.code() == 401) {
                        startMainScreenActivity();
                        String message = "";
                        try {
                            JSONObject jObjError = null;
                            jObjError = new JSONObject(response.errorBody().string());

                            message = jObjError.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        finishAffinity();
                    } else if (response.body() != null && response.body().getError() != null) {
                        if (response.body().getStatus() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                                startMainScreenActivity();
                                finishAffinity();
                                Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        setupUIAfterLoadBookedList(response.body(), false);
                    } else if (response.isSuccessful()) {
                        Login selectedProfile = SharedPreferenceUtil.getProfile(CompletedListActivity.this);
                        if (selectedProfile != null) {
                            // Stores the returned suspension info in the saved profile. When it is
                            // absent, a SuspendInfo with status "active" is saved instead.
                            if (response.body().getIs_suspended() != null) {
                                selectedProfile.setIs_suspended(response.body().getIs_suspended());
                                SharedPreferenceUtil.setProfile(selectedProfile, CompletedListActivity.this);
                            } else {
                                SuspendInfo suspendInfo = new SuspendInfo();
                                suspendInfo.setStatus_active("active");
                                selectedProfile.setIs_suspended(suspendInfo);
                                SharedPreferenceUtil.setProfile(selectedProfile, CompletedListActivity.this);
                            }
                        }
                        ProDashboardNewList bookedList = response.body();
                        cancellation_reasons = bookedList.getCancellation_reasons();
                        setupUIAfterLoadBookedList(bookedList, false);
                    } else {
                        // Other unsuccessful responses are handled as a failed load.
                        setupUIAfterLoadBookedList(null, currentPage > 1);
                    }
                }

                @Override
                public void onFailure(Call<ProDashboardNewList> call, Throwable t) {
                    // Network or conversion failures take the same failed-load path as an
                    // unsuccessful response.
                    t.printStackTrace();
                    setupUIAfterLoadBookedList(null, currentPage > 1);
                }
            });
        }
    }
}
