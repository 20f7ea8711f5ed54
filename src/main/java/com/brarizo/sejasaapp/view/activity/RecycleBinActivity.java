/*
 * Shows a paged recycle-bin list, loading page 1 on every resume and on each refresh event. Each
 * such load is a full reload that shows a dialog and replaces the adapter. Reaching the bottom of
 * the list appends the next page to the existing adapter. Both paths share page and isLoadingMore.
 * A 401, a wrong_password status or any other status on the response sends the user out of this
 * screen and closes the task's activities, so a status always takes priority over list data.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.RecycleBinListAdapter;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.events.RecycleBinRefreshEvent;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.RecycleBinResponse;
import com.brarizo.sejasaapp.service.ApiService;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecycleBinActivity extends BaseActivity{

    private RecyclerView mRvContent;
    private Toolbar mToolbar;
    private MaterialDialog loadingDialog;
    /**
     * Created only by a successful, non-empty full reload. The append path adds to this same
     * instance instead of creating one.
     */
    private RecycleBinListAdapter adapter;
    /**
     * The 1-based page last requested. Resets to 1 on resume or refresh, goes up by one before
     * each append request, and comes back down when an append returns no data.
     */
    private int page = 1;
    /**
     * Set when the bottom is reached and cleared in either append callback, so repeated scroll
     * events at the bottom start only one request at a time.
     */
    private boolean isLoadingMore = false;
    private TextView mTxtEmptyMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);

        addDevice();

        setupToolbar();

        mRvContent = findViewById(R.id.activity_recycle_bin_rvContent);
        mTxtEmptyMsg = findViewById(R.id.activity_recycle_bin_msgEmptyData);
        mRvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // reached the bottom: load the next page after a short delay, unless one is on its
                // way
                if (!recyclerView.canScrollVertically(1) && !isLoadingMore) {
                    isLoadingMore = true;
                    // page is raised only when the delayed request runs, so that request asks
                    // for the page after the last one loaded.
                    Handler handler = new Handler();
                    // The item count is read when the runnable runs, after the delay. With 20
                    // items on page 1, page becomes 2, 20 is passed, and a successful append then
                    // scrolls to position 20, the first item of page 2.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            page++;
                            getRecycleBinList(true, recyclerView.getAdapter().getItemCount());
                        }
                    }, 1000);
                }
            }
        });


        // Created hidden here and shown only by full reloads in getRecycleBinList, which dismiss
        // it in both callbacks.
        loadingDialog = DialogHelper.showLoadingDialog(this, "Informasi",
                "Loading Data...", false);

    }

    @Override
    public void onStart() {
        // EventBus rejects registering the same subscriber twice, so the check avoids an exception
        // if onStart runs while already registered.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onStart();
    }

    @Override
    public void onStop() {
        // While stopped, refresh events are not delivered, but onResume reloads page 1 anyway when
        // the screen returns.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume drops the pages appended by scrolling and starts again from page 1.
        page = 1;
        getRecycleBinList(false,0);
    }

    private void setupToolbar(){
        mToolbar = findViewById(R.id.activity_recyclebin_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_view_recyclebin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Requests the current value of page. With isLoadMore false it shows the dialog and rebuilds
     * the adapter from the result. With true it appends to the existing adapter and then scrolls
     * to position, the item count from before the append.
     */
    private void getRecycleBinList(boolean isLoadMore, final int position){

        if (!isLoadMore){
            loadingDialog.show();
            ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
            .getRecycleBinList(SharedPreferenceUtil.getMobileToken(this), page, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(new Callback<RecycleBinResponse>() {
                @Override
                public void onResponse(Call<RecycleBinResponse> call, Response<RecycleBinResponse> response) {
                    loadingDialog.dismiss();
                    // An unauthorized response leaves the screen: it shows the error body's
                    // "message" field, or the parse exception's message if that fails, then closes
                    // the task.
                    if (response.code() == 401) {
                        startMainScreenActivity();


                        try {
                            JSONObject jsonError = new JSONObject(response.errorBody().string());
                            String message = jsonError.getString("message");

                            // The application context is used because the activity is about to be
                            // closed by finishAffinity.
                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        finishAffinity();
                    } else if (!response.isSuccessful() || response.body() == null){

                        // A failed or bodiless response shows the raw error body text and leaves
                        // the list as it was.
                        try {
                            if (response.errorBody() != null){
                                Toast.makeText(RecycleBinActivity.this, response.errorBody().string(), Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else if (response.body() != null && response.body().getStatus() != null) {
                        // A non-null status on a successful body means an account state, not list
                        // data. wrong_password goes to the main screen. Any other value is saved
                        // into the stored profile as suspension info and opens DashboardActivity
                        // with the error text as an extra.
                        if (response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                            startMainScreenActivity();

                            finishAffinity();

                            Toast.makeText(MainApplication.getAppContext(),response.body().getError(), Toast.LENGTH_LONG).show();
                        } else {
                            Login login = SharedPreferenceUtil.getProfile(RecycleBinActivity.this);

                            SuspendInfo suspendInfo = new SuspendInfo();
                            suspendInfo.setStatus_active(response.body().getStatus());
                            suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            suspendInfo.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(suspendInfo);

                            SharedPreferenceUtil.setProfile(login,RecycleBinActivity.this);

                            Intent main = new Intent(getApplicationContext(), DashboardActivity.class);
                            main.putExtra("error", response.body().getError());
                            startActivity(main);

                            finishAffinity();
                        }
                    } else if (response.body().getResponse().getData() == null || response.body().getResponse().getData().isEmpty()){
                        // Empty or absent data swaps the list for the empty-state message instead
                        // of showing an empty RecyclerView.
                        mRvContent.setVisibility(View.GONE);
                        mTxtEmptyMsg.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("RECYCLE_BIN", String.valueOf(response.body().getResponse().getData().size()));
                        mRvContent.setVisibility(View.VISIBLE);
                        mTxtEmptyMsg.setVisibility(View.GONE);
                        // A fresh adapter discards every item from earlier pages, which matches
                        // page having been reset to 1.
                        adapter = new RecycleBinListAdapter(RecycleBinActivity.this);
                        adapter.addAllItems(response.body().getResponse().getData());
                        mRvContent.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<RecycleBinResponse> call, Throwable t) {
                    loadingDialog.dismiss();
                    Toast.makeText(RecycleBinActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    Log.d("RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            // Shows the adapter's loading indicator while the next page is fetched.
            adapter.setLoading(true);
            // Captured at request time. If requestedPage is 3 and a refresh resets page to 1
            // before an empty reply arrives, the rollback below is skipped and page stays 1
            // instead of dropping to 0.
            final int requestedPage = page;
            ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                    .getRecycleBinList(SharedPreferenceUtil.getMobileToken(this), page, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(new Callback<RecycleBinResponse>() {
                @Override
                public void onResponse(Call<RecycleBinResponse> call, Response<RecycleBinResponse> response) {
                    // Cleared before any branch, so every outcome, including logout and error
                    // paths, lets the next bottom reach start a new request.
                    isLoadingMore = false;
                    if (response.code() == 401) {
                        startMainScreenActivity();


                        try {
                            JSONObject jsonError = new JSONObject(response.errorBody().string());
                            String message = jsonError.getString("message");

                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        finishAffinity();
                    }
                    else if (response.body() != null && response.body().getStatus() != null
                            && response.body().getStatus().equalsIgnoreCase("wrong_password")) {
                        // Here wrong_password is checked before the general status branch, so it
                        // gets the main-screen exit rather than the suspension handling.
                        startMainScreenActivity();

                        finishAffinity();

                        Toast.makeText(MainApplication.getAppContext(),response.body().getError(), Toast.LENGTH_LONG).show();
                    }
                    else if (response.body() != null && response.body().getStatus() != null) {
                        // Any other status stores suspension info in the saved profile and sends
                        // the user to DashboardActivity, as in the full reload.
                        Login login = SharedPreferenceUtil.getProfile(RecycleBinActivity.this);

                        SuspendInfo suspendInfo = new SuspendInfo();
                        suspendInfo.setStatus_active(response.body().getStatus());
                        suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                        suspendInfo.setReason_banned(response.body().getReason_banned());
                        login.setIs_suspended(suspendInfo);

                        SharedPreferenceUtil.setProfile(login,RecycleBinActivity.this);

                        Intent main = new Intent(getApplicationContext(), DashboardActivity.class);
                        main.putExtra("error", response.body().getError());
                        startActivity(main);

                        finishAffinity();
                    }else if (!response.isSuccessful() || response.body().getResponse().getData() == null || response.body().getResponse().getData().isEmpty()){
                        // Removes the loading indicator; the items already loaded stay on screen.
                        adapter.setLoading(false);
                        // An unsuccessful or empty page rolls back the counter unless it was reset
                        // meanwhile, so the next time the bottom is reached the same page is
                        // requested again.
                        if (page == requestedPage) page--;

                        try {
                            if (response.errorBody() != null){
                                Toast.makeText(RecycleBinActivity.this, response.errorBody().string(), Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.d("RECYCLE_BIN", String.valueOf(response.body().getResponse().getData().size()));
                        // New items are added after the existing ones. Scrolling to position keeps
                        // the view at the first new row instead of the top of the list.
                        adapter.addAllItems(response.body().getResponse().getData());
                        mRvContent.setAdapter(adapter);
                        mRvContent.scrollToPosition(position);
                    }
                }

                @Override
                public void onFailure(Call<RecycleBinResponse> call, Throwable t) {
                    // Clears both the in-flight flag and the loading indicator so that reaching
                    // the bottom again can start another request.
                    isLoadingMore = false;
                    adapter.setLoading(false);
                    Toast.makeText(RecycleBinActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    Log.d("RECYCLE_BIN", String.valueOf(t.getLocalizedMessage()));
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow just finishes this activity. Other menu items are not handled
            // here and return false.
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Delivered on the main thread, so it can reset page and rebuild the list directly, the same
     * way onResume does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(final RecycleBinRefreshEvent event){
        page = 1;
        getRecycleBinList(false, 0);
    }
}
