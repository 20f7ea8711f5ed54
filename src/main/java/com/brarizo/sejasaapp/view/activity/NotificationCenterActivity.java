/*
 * Shows the user's notifications as a paged list. The next page loads when the last row is fully
 * visible, and a swipe-to-refresh restarts from page one. Each fetched page goes from
 * getNotification through setupAfterCallGetApi, which appends the rows to notificationList,
 * advances currentPage and clears the isLoading guard, while setupLayout switches among the
 * loading, list and empty views. Tapping a row opens a screen or a browser URL chosen by its
 * notify_type, and an unread row is then marked read on the server, after which the list reloads
 * from page one. Each server call handles a 401 by returning to the main screen and closing the
 * task, and treats a body that carries a status as a suspension, which is stored in the profile
 * before the dashboard opens.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.NotificationListAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.NotificationListAdapterListener;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.notification.Notifications;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.newbpform.NewDetailBPActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's listener, so row taps reach onItemClicked. All paging state lives in the
 * fields below, and every network callback changes it on the main thread.
 */
public class NotificationCenterActivity extends BaseActivity implements NotificationListAdapterListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    TextView mark_read;

    /**
     * The backing list for the adapter. Refresh and the read calls replace it with a new list
     * rather than clearing it, so the adapter must be rebuilt (executeGetReview does this for page
     * one) or it keeps showing the old list.
     */
    List<Notifications> notificationList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    NotificationListAdapter notificationAdapter;
    /**
     * The next page to request. It starts at 1, goes up by one only when a page with at least one
     * notification arrives, and goes back to 1 on refresh or after a successful read.
     */
    private int currentPage = 1;
    /**
     * Blocks further scroll-triggered requests while one is in flight. onScrolled sets it and
     * setupAfterCallGetApi clears it. An "empty" page skips setupAfterCallGetApi, so it stays true
     * and scrolling requests nothing more until a refresh.
     */
    private boolean isLoading = false;
    /**
     * True until the first non-empty page arrives. While true, the loading overlay is shown for
     * page one and an empty or failed result shows the empty layout instead of a toast.
     */
    private boolean isLoadFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // addDevice from the base activity runs before the UI is built. initializeUI then also
        // issues the first page request.
        addDevice();
        initializeUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }


    /**
     * Sets up the toolbar, the mark-all-read dialog, the list with its scroll, touch and refresh
     * listeners, and finally requests page one.
     */
    private void initializeUI() {
        setContentView(R.layout.activity_notification_center);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.img_button_back);
        setTitle("Notifikasi");

        mark_read = (TextView) findViewById(R.id.mark_read);
        // Confirms before marking everything read. The dialog cannot be dismissed by tapping
        // outside it, and the negative button only closes it.
        mark_read.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationCenterActivity.this);

                builder.setTitle("Notifikasi");
                builder.setMessage("Tandai semua notifikasi sudah dibaca?");
                builder.setCancelable(false);
                // Only the positive button calls the server. readAllNotification then reloads the
                // list on success.
                builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        readAllNotification();

                    }
                });
                builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        refreshLayout = findViewById(R.id.notification_list_layouts);
        recyclerView = findViewById(R.id.notification_list_recycler);
        loadingLayout = findViewById(R.id.notification_list_loading_linearlayout);
        emptyLayout = findViewById(R.id.notification_list_empty_linearlayout);

        // The first adapter is bound to the still-empty list. executeGetReview replaces it again
        // for page one.
        layoutManager = new LinearLayoutManager(this);
        notificationAdapter = new NotificationListAdapter(this, notificationList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(notificationAdapter);
        notificationAdapter.notifyDataSetChanged();
        // Infinite scroll: reaching the bottom requests currentPage, which already points past the
        // last loaded page because setupAfterCallGetApi advanced it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires when the last fully visible row is the last list item. With an empty
                    // list both sides can be -1 (RecyclerView.NO_POSITION), so an empty list is
                    // skipped; page 1 is requested elsewhere.
                    if (layoutManager != null && notificationList.size() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == notificationList.size() - 1) {
                        // Setting isLoading right after the call stops further onScrolled events
                        // from firing duplicate requests for the same page while the user keeps
                        // scrolling.
                        executeGetReview(currentPage);
                        notificationAdapter.setLoading(true);
                        isLoading = true;
                    }
                }
            }
        });

        // Returning true consumes touches while the refresh spinner runs. Rows cannot be tapped or
        // scrolled while the list is being replaced.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return refreshLayout.isRefreshing();
            }
        });

        // A refresh starts over: page 1 and a fresh list. executeGetReview then binds a new
        // adapter to that list. Once isLoadFirstTime is false, the swipe spinner is the only
        // progress shown.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                notificationList = new ArrayList<>();
                executeGetReview(currentPage);
            }
        });
        // The first load: currentPage is 1 and the list is empty, so executeGetReview shows the
        // loading overlay and getNotification adds no placeholder row.
        executeGetReview(currentPage);
    }

    /**
     * Asks the server to mark every notification read, showing the loading overlay until the
     * reload finishes. A network failure returns to the list.
     */
    private void readAllNotification(){
        setupLayout("LOADING");
        String token = SharedPreferenceUtil.getMobileToken(NotificationCenterActivity.this);
        String oneSignalUserID = SharedPreferenceUtil.getOneSignalUserId(NotificationCenterActivity.this);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).readAllNotification(token,oneSignalUserID).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> response) {
                // On 401 the user is sent to the main screen. The server's "message" from the JSON
                // error body is shown, or the parse exception's message if that fails, and
                // finishAffinity closes this activity and those beneath it in the task.
                if (response.code() == 401) {
                    if (response.code() == 401) {
                        startMainScreenActivity();
                        try {
                            JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                            String message = jsonObjectError.getString("message");
                            Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        finishAffinity();
                    }
                } else {
                    if (response.isSuccessful()) {
                        // A body without a status is a normal reply. A body with a status is
                        // handled in the else branch as an account suspension.
                        if (response.body() == null || response.body().getStatus() == null) {

                            if (response.body().getResponse().getStatus_description().equals("success")) {
                                currentPage = 1;
                                notificationList = new ArrayList<>();
                                
                                // Resets the stored unread counter to "0" so that other screens
                                // reading it show no unread notifications.
                                SharedPreferenceUtil.setTxtUnread("0");
                                executeGetReview(currentPage);
                            }

                        } else {
                            // Copies the suspension status, blocked-until date and reason into the
                            // stored profile, then opens the dashboard with the server's error and
                            // closes this task's stack.
                            Login login = SharedPreferenceUtil.getProfile(NotificationCenterActivity.this);
                            SuspendInfo info = new SuspendInfo();
                            info.setStatus_active(response.body().getStatus());
                            info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            info.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(info);
                            SharedPreferenceUtil.setProfile(login, NotificationCenterActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error",response.body().getError());
                            startActivity(intent);
                            finishAffinity();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Throwable t) {
                // Only a network failure is undone here. The list view comes back, but nothing was
                // marked read.
                setupLayout("IDLE");
            }
        });

    }

    /**
     * Starts a page load. For page one, a new adapter is bound to the current notificationList,
     * because callers may have swapped in a new list that the old adapter does not hold. The
     * overlay appears only before the first successful load.
     */
    private void executeGetReview(int currentPage) {
        notificationAdapter.setLoading(true);
        // The parameter shadows the field, so this clamp to 1 affects only this call. Any value of
        // 0 or below is requested as page 1.
        if (currentPage <= 1) {
            currentPage = 1;
            if (isLoadFirstTime) {
                setupLayout("LOADING");
                notificationAdapter = new NotificationListAdapter(this, notificationList, this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(notificationAdapter);
            } else {
                notificationAdapter = new NotificationListAdapter(this, notificationList, this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(notificationAdapter);
            }
        }
        // Requests the given page. The response decides the layout, and for a non-empty page it
        // also advances the currentPage field.
        getNotification(currentPage);
    }

    private void getNotification(final int currentPage) {
        // Append a placeholder row that the adapter shows while the next page loads
        if (notificationList.size() > 0) {
            Notifications notifications = new Notifications();
            notifications.setNotify_type("load");
            notificationList.add(notifications);
            notificationAdapter.notifyItemInserted(notificationList.size() - 1);
        }
        String token = SharedPreferenceUtil.getMobileToken(NotificationCenterActivity.this);
        String oneSignalUserID = SharedPreferenceUtil.getOneSignalUserId(NotificationCenterActivity.this);
        // The request carries the mobile token, the page number and the oneSignalUserID from
        // shared preferences.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).looksAllNotification(token, currentPage,oneSignalUserID).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> response) {
                // Same 401 handling as the other calls: go to the main screen, show the server's
                // message and close the task.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                        String message = jsonObjectError.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if (response.isSuccessful()) {
                        if (response.body() == null || response.body().getStatus() == null) {

                            if (response.body().getResponse() != null) {
                                // An "empty" status shows the empty layout only before any page
                                // has loaded. Afterwards it drops the placeholder row and stops the
                                // adapter's loading indicator, and currentPage stays where it is.
                                if (response.body().getResponse().getStatus_description().equals("empty")) {
                                    if (isLoadFirstTime) {
                                        setupLayout("EMPTY");
                                    }
                                    if (notificationList.size() > 0) {
                                        notificationList.remove(notificationList.size() - 1);
                                        notificationAdapter.notifyItemRemoved(notificationList.size());
                                    }
                                    notificationAdapter.setLoading(false);
                                } else {
                                    // Removes the placeholder row before real rows are appended.
                                    // For example, with 10 rows plus the placeholder, index 10 is
                                    // removed, the size becomes 10, and notifyItemRemoved(10)
                                    // names the removed index.
                                    if (notificationList.size() > 0) {
                                        notificationList.remove(notificationList.size() - 1);
                                        notificationAdapter.notifyItemRemoved(notificationList.size());
                                    }

                                    setupAfterCallGetApi(response.body());
                                }
                            } else {
                                // A reply with no inner response counts as an empty or failed
                                // load: the empty layout before the first page, a toast
                                // afterwards.
                                setupAfterCallGetApi(null);
                            }


                        } else {
                            Login login = SharedPreferenceUtil.getProfile(NotificationCenterActivity.this);
                            SuspendInfo info = new SuspendInfo();
                            info.setStatus_active(response.body().getStatus());
                            info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            info.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(info);
                            SharedPreferenceUtil.setProfile(login, NotificationCenterActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error",response.body().getError());
                            startActivity(intent);
                            finishAffinity();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A failed request still removes the placeholder and goes through
                // setupAfterCallGetApi(null), which clears isLoading so that scrolling can retry
                // the same page.
                if (notificationList.size() > 0) {
                    notificationList.remove(notificationList.size() - 1);
                    notificationAdapter.notifyItemRemoved(notificationList.size());
                }
                setupAfterCallGetApi(null);
            }
        });
    }

    /**
     * Switches among the four views by name. "LOADING" shows the overlay, "IDLE" shows the list
     * and the mark-read button, and "EMPTY" shows the empty view. Any other string hides all four.
     * The mark-read button is visible only in the list state.
     */
    public void setupLayout(String layoutState) {
        loadingLayout.setVisibility(layoutState.equals("LOADING") ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(layoutState.equals("IDLE") ? View.VISIBLE : View.GONE);
        mark_read.setVisibility(layoutState.equals("IDLE") ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(layoutState.equals("EMPTY") ? View.VISIBLE : View.GONE);
    }

    private void setupAfterCallGetApi(final com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody response){
        // Stops the swipe spinner on every path through this method.
        refreshLayout.setRefreshing(false);

        if (response != null) {
            if (response.getResponse() != null) {
                // A page counts only if the inner status is HTTP 200 and the notification array
                // exists and has at least one entry. Any other result takes the empty-or-toast
                // branches below.
                if (response.getResponse().getStatus() == HttpURLConnection.HTTP_OK
                        && response.getResponse().getData() != null
                        && response.getResponse().getData().getNotifications() != null
                        && response.getResponse().getData().getNotifications().length > 0) {
                    // For example, if page 1 returns 10 items, isLoadFirstTime becomes false,
                    // currentPage becomes 2 and the list grows to 10, so the next bottom-of-list
                    // scroll asks for page 2.
                    isLoadFirstTime = false;
                    currentPage++;

                    setupLayout("IDLE");
                    // The new page is appended to the list, which the adapter is also given before
                    // the full redraw.
                    notificationList.addAll(Arrays.asList(response.getResponse().getData().getNotifications()));
                    notificationAdapter.setNotificationList(notificationList);
                    notificationAdapter.notifyDataSetChanged();
                } else {
                    // Before any page has loaded, an empty result shows the empty layout. After
                    // that, the rows already shown stay and only a toast reports the failure.
                    if (isLoadFirstTime) {
                        setupLayout("EMPTY");
                    } else {
                        Toast.makeText(this, getString(R.string.failed_get_notification), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (isLoadFirstTime) {
                    setupLayout("EMPTY");
                } else {
                    Toast.makeText(this, getString(R.string.failed_get_notification), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (isLoadFirstTime) {
                setupLayout("EMPTY");
            } else {
                Toast.makeText(this, getString(R.string.failed_get_notification), Toast.LENGTH_SHORT).show();
            }
        }
        // Always cleared at the end, so the next scroll to the bottom can trigger another request.
        notificationAdapter.setLoading(false);
        isLoading = false;
    }
    /**
     * Opens the target for the tapped row's notify_type. Types not listed open nothing. Web
     * targets open BrowserActivity with the user's auth token when the profile has one, otherwise
     * the mobile token. The row is then marked read if its read_at is null.
     */
    @Override
    public void onItemClicked(Notifications notification) {
        String notifyType = notification.getNotify_type();
        Login login = SharedPreferenceUtil.getProfile(this);
        switch (notifyType) {
            case "business_profile": {
                Intent intent = new Intent(this, NewDetailBPActivity.class);
                Bundle bnd = new Bundle();
                bnd.putInt(getString(R.string.bundle_key_business_profile_id), notification.getTarget_id());
                intent.putExtras(bnd);
                // Opens the business profile detail with the row's target id, using request code
                // 444.
                startActivityForResult(intent, 444);
                break;
            }
            case "cashback_in": {
                // The token is appended with no separator, so this format string has to end where
                // a query parameter can start.
                String url = String.format(getString(R.string.sejasa_cashback_in_url), AppUtil.getBaseURL(this));
                if (login.getAuth_token() != null) {
                    url += "auth_token=" + login.getAuth_token();
                } else {
                    url += "mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "credit_history": {
                String url = String.format(getString(R.string.sejasa_credits_url), AppUtil.getBaseURL(this));
                if (login.getAuth_token() != null) {
                    url += "auth_token=" + login.getAuth_token();
                } else {
                    // Only the mobile-token branch adds view_credits=true. With an auth token, the
                    // URL ends at the token.
                    url += "mobile_token=" + SharedPreferenceUtil.getMobileToken(this) + "&view_credits=true";
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "dashboard":
                // The dashboard replaces the whole task, so this screen and those beneath it are
                // closed.
                startActivity(new Intent(this, DashboardActivity.class));
                finishAffinity();
                break;
            case "invoice": {
                // The target id is appended after the formatted base, then the token starts the
                // query with "?".
                String url = String.format(getString(R.string.sejasa_invoices_url), AppUtil.getBaseURL(this)) + notification.getTarget_id();
                if (login.getAuth_token() != null) {
                    url += "?auth_token=" + login.getAuth_token();
                } else {
                    url += "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "marketing_fee": {
                String url = String.format(getString(R.string.sejasa_marketing_url), AppUtil.getBaseURL(this));
                if (login.getAuth_token() != null) {
                    url += "?auth_token=" + login.getAuth_token();
                } else {
                    url += "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "new_review": {
                // Starts with "&" because the format already opens a query that takes the actor
                // id, and the job is the target id.
                String url = String.format(getString(R.string.sejasa_new_review_url), AppUtil.getBaseURL(this)) + notification.getActor_id() + "&job=" + notification.getTarget_id();
                if (login.getAuth_token() != null) {
                    url += "&auth_token=" + login.getAuth_token();
                } else {
                    url += "&mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "quote": {
                // Opens the booked detail as a non-express request, with the quote as the target
                // id and its request as the second target id.
                Intent intent = new Intent(this, BookedDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("express_request", false);
                bundle.putInt("quote_id", notification.getTarget_id());
                bundle.putInt("quote_request_id", notification.getSecond_target_id());
                bundle.putString("reject_status", "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "quote_request": {
                String url = String.format(getString(R.string.sejasa_quote_request_url), AppUtil.getBaseURL(this)) + notification.getTarget_id() + "/submitted_quotes";
                if (login.getAuth_token() != null) {
                    url += "?auth_token=" + login.getAuth_token();
                } else {
                    url += "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "reschedule": {
                String url = String.format(getString(R.string.sejasa_reschedule_url), AppUtil.getBaseURL(this)) + notification.getTarget_id() + "/edit_date_and_time";

                if (login.getAuth_token() != null) {
                    url += "?auth_token=" + login.getAuth_token();
                } else {
                    url += "?mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
                }

                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                break;
            }
            case "review": {

                String mobileToken = SharedPreferenceUtil.getMobileToken(NotificationCenterActivity.this);
                int targetId = notification.getTarget_id();
                final String oneSignalUserID = SharedPreferenceUtil.getOneSignalUserId(NotificationCenterActivity.this);
            // Fetches the first page of posts for the target id and opens the reply screen with
            // the review's rating, content, creation time and sender name from that reply.
            ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getPosts(mobileToken, targetId, 1,oneSignalUserID).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.post.response.getall.ResponseBody>() {

				@Override
				public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.post.response.getall.ResponseBody> call,
									   Response<com.brarizo.sejasaapp.model.v2.base.post.response.getall.ResponseBody> response) {


					if (response.code() == 401) {
						startMainScreenActivity();
						try {
							JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
							String message = jsonObjectError.getString("message");
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
						}
						finishAffinity();
					} else {
						if (response.isSuccessful()) {

							if (response.body() == null || response.body().getStatus() == null ){
								Intent intent = new Intent(NotificationCenterActivity.this, ReplyReviewActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("review_id", notification.getTarget_id());
								bundle.putInt("review_rating", response.body().getResponse().getData().getReview_rating());
								bundle.putString("review_content", response.body().getResponse().getData().getReview_content());
								bundle.putString("review_created_at", response.body().getResponse().getData().getReview_created_at());
								bundle.putString("review_sender_name", response.body().getResponse().getData().getReview_sender_name());
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								Login login = SharedPreferenceUtil.getProfile(NotificationCenterActivity.this);
								SuspendInfo info = new SuspendInfo();
								info.setStatus_active(response.body().getStatus());
								info.setUntil_date_blocked(response.body().getUntil_date_blocked());
								info.setReason_banned(response.body().getReason_banned());
								login.setIs_suspended(info);
								SharedPreferenceUtil.setProfile(login, NotificationCenterActivity.this);
								Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
								intent.putExtra("error",response.body().getError());
								startActivity(intent);
								finishAffinity();

							}

						}
					}
				}

				@Override
				public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.post.response.getall.ResponseBody> call, Throwable t) {
					// A network failure only logs the error, so the tap opens nothing.
					t.printStackTrace();
				}
			});

                break;
            }
            // Wallet and profile rows open their screen only after their own read request
            // succeeds. An unread row also gets the generic read request below.
            case "wallet":
            case "wallet_inject":
                readEachNotificationWallet(notification);
                break;
            case "profile":
                readEachNotificationProfile(notification);
                break;
        }
        // Only unread rows are sent to the server. For already-read wallet and profile rows, their
        // own callbacks start the reload instead.
        if (notification.getRead_at() == null) {
            readEachNotification(notification);
        }
    }

    /**
     * Marks one notification read by its uuid. On success the paging is reset and the list reloads
     * from page one, and the loading overlay stays until that reload lands.
     */
    public void readEachNotification(Notifications notification) {
        setupLayout("LOADING");
        String notificationUuid = notification.getUuid();
        String token = SharedPreferenceUtil.getMobileToken(NotificationCenterActivity.this);
        String oneSignalUserID = SharedPreferenceUtil.getOneSignalUserId(NotificationCenterActivity.this);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).readEachNotification(notificationUuid, token,oneSignalUserID).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> response) {
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                        String message = jsonObjectError.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if (response.isSuccessful()) {
                        if (response.body() == null || response.body().getStatus() == null) {

                            // Resetting to page 1 with a new list makes executeGetReview rebind
                            // the adapter, so the read row comes back from the server with its new
                            // state.
                            if (response.body().getResponse().getStatus_description().equals("success")) {
                                currentPage = 1;
                                notificationList = new ArrayList<>();
                                executeGetReview(currentPage);
                            }

                        } else {
                            Login login = SharedPreferenceUtil.getProfile(NotificationCenterActivity.this);
                            SuspendInfo info = new SuspendInfo();
                            info.setStatus_active(response.body().getStatus());
                            info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            info.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(info);
                            SharedPreferenceUtil.setProfile(login, NotificationCenterActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error",response.body().getError());
                            startActivity(intent);
                            finishAffinity();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // On failure the row stays unread and the list is shown again.
                setupLayout("IDLE");
            }
        });
    }

    /**
     * Marks a wallet notification read and opens WalletHistoryActivity only after the server
     * reports "success". A failed call opens nothing and shows the list again.
     */
    public void readEachNotificationWallet(Notifications notification) {
        setupLayout("LOADING");
        String notificationUuid = notification.getUuid();
        String token = SharedPreferenceUtil.getMobileToken(NotificationCenterActivity.this);
        String oneSignalUserID = SharedPreferenceUtil.getOneSignalUserId(NotificationCenterActivity.this);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).readEachNotification(notificationUuid, token,oneSignalUserID).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> response) {
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                        String message = jsonObjectError.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if (response.isSuccessful()) {
                        if (response.body() == null || response.body().getStatus() == null) {

                            if (response.body().getResponse().getStatus_description().equals("success")) {
                                // Paging state is reset here. An already-read notification gets no
                                // other read request, so the reload is started from this callback.
                                currentPage = 1;
                                notificationList = new ArrayList<>();
                                if (notification.getRead_at() != null) {
                                    executeGetReview(currentPage);
                                }
                                startActivity(new Intent(NotificationCenterActivity.this, WalletHistoryActivity.class));
                            }

                        } else {
                            Login login = SharedPreferenceUtil.getProfile(NotificationCenterActivity.this);
                            SuspendInfo info = new SuspendInfo();
                            info.setStatus_active(response.body().getStatus());
                            info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            info.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(info);
                            SharedPreferenceUtil.setProfile(login, NotificationCenterActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error",response.body().getError());
                            startActivity(intent);
                            finishAffinity();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                setupLayout("IDLE");
            }
        });
    }
    /**
     * Like the wallet variant, it marks the row read and opens EditProfileActivity only after the
     * server reports "success". A failed call opens nothing and shows the list again.
     */
    public void readEachNotificationProfile(Notifications notification) {
        setupLayout("LOADING");
        String notificationUuid = notification.getUuid();
        String token = SharedPreferenceUtil.getMobileToken(NotificationCenterActivity.this);
        String oneSignalUserID = SharedPreferenceUtil.getOneSignalUserId(NotificationCenterActivity.this);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).readEachNotification(notificationUuid, token,oneSignalUserID).enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> response) {
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                        String message = jsonObjectError.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if (response.isSuccessful()) {
                        if (response.body() == null || response.body().getStatus() == null) {

                            if (response.body().getResponse().getStatus_description().equals("success")) {
                                currentPage = 1;
                                notificationList = new ArrayList<>();
                                // The reload is started here only for an already-read row. An
                                // unread row is reloaded by the readEachNotification request that
                                // onItemClicked also sends.
                                if (notification.getRead_at() != null) {
                                    executeGetReview(currentPage);
                                }
                                // The profile editor opens after the paging reset, whether or not
                                // a reload was started here.
                                Intent intent = new Intent(NotificationCenterActivity.this, EditProfileActivity.class);
                                startActivity(intent);

                            }

                        } else {
                            Login login = SharedPreferenceUtil.getProfile(NotificationCenterActivity.this);
                            SuspendInfo info = new SuspendInfo();
                            info.setStatus_active(response.body().getStatus());
                            info.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            info.setReason_banned(response.body().getReason_banned());
                            login.setIs_suspended(info);
                            SharedPreferenceUtil.setProfile(login, NotificationCenterActivity.this);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error",response.body().getError());
                            startActivity(intent);
                            finishAffinity();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> call, Throwable t) {
                t.printStackTrace();
                setupLayout("IDLE");
            }
        });
    }
}
