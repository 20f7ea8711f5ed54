/*
 * Shows one review with the list of replies to it, and lets the user post a new reply.
 * initializeUI reads the review from the launching Intent, fills the header views, wires paging
 * and the send button, then requests page 1. executeCallGetPostApi leads to callGetAllPost, whose
 * callback passes its result to setupAfterCallGetPosts. executeCallCreatePostApi checks the input
 * and builds a request for callCreatePost, whose callback goes to setupAfterCallCreatePosts, which
 * reloads from page 1 on success. The scroll listener and these callbacks share currentPage,
 * isLoading and isLoadFirstTime, which decide the next page to fetch and whether a failure shows
 * the empty panel or a toast.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.PostListAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.post.request.createpost.Data;
import com.brarizo.sejasaapp.model.v2.base.post.request.createpost.Request;
import com.brarizo.sejasaapp.model.v2.base.post.request.createpost.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.post.response.getall.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs the extras review_id, review_rating, review_content, review_sender_name and
 * review_created_at; unless all five are present, only the layout is set and nothing is bound or
 * fetched.
 */
public class ReplyReviewActivity extends BaseActivity {
    /**
     * Next page to request. It starts at 1, rises by one only after a page that holds replies, and
     * goes back to 1 after a successful post.
     */
    private int currentPage = 1;
    /**
     * Set when a scroll-triggered fetch starts and cleared in setupAfterCallGetPosts, so scroll
     * events during a request do not send duplicates.
     */
    private boolean isLoading = false;
    /**
     * Stays true until a page with replies arrives or a post succeeds; while true, a failed or
     * empty fetch shows the empty panel instead of a toast.
     */
    private boolean isLoadFirstTime = true;

    PostListAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    RecyclerView replyRecyclerView;
    LinearLayout emptyLayout;
    LinearLayout loadingLayout;
    LinearLayout dataLayout;
    Button sendMessageButton;
    EditText sendMessageEditText;

    TextView reviewSenderNameTextView;
    RatingBar reviewSenderRatingBar;
    TextView reviewSenderValueTextView;
    TextView reviewSenderContentTextView;
    TextView reviewSenderDateCreatedTextView;

    String reviewSenderName;
    int reviewRating;
    String reviewContent;
    String reviewCreatedAt;
    int reviewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addDevice();
        initializeUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled, as a back press; any other item returns false
        // and stays unhandled here.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    public void initializeUI(){
        setContentView(R.layout.activity_reply_review);
        if(getIntent() != null &&
                getIntent().getExtras().containsKey("review_id") &&
                getIntent().getExtras().containsKey("review_rating") &&
                getIntent().getExtras().containsKey("review_content") &&
                getIntent().getExtras().containsKey("review_sender_name") &&
                getIntent().getExtras().containsKey("review_created_at")
        ){
            // Values read here feed the header views and every later request; reviewId is also
            // checked to be positive before a reply is sent.
            reviewId = getIntent().getExtras().getInt("review_id");
            reviewRating = getIntent().getExtras().getInt("review_rating");
            reviewContent = getIntent().getExtras().getString("review_content");
            reviewSenderName = getIntent().getExtras().getString("review_sender_name");
            reviewCreatedAt = getIntent().getExtras().getString("review_created_at");

            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            toolbar.setNavigationIcon(R.drawable.img_button_back);
            setTitle(getString(R.string.reply_review_action_bar_title));

            reviewSenderNameTextView = (TextView) findViewById(R.id.reply_review_sender_name_textview);
            reviewSenderRatingBar = (RatingBar) findViewById(R.id.reply_review_ratingbar);
            reviewSenderValueTextView = (TextView) findViewById(R.id.reply_review_sender_rating_value_textview);
            reviewSenderContentTextView = (TextView) findViewById(R.id.reply_review_sender_content_textview);
            reviewSenderDateCreatedTextView = (TextView) findViewById(R.id.reply_review_sender_date_created_textview);

            replyRecyclerView = (RecyclerView) findViewById(R.id.reply_review_recyclerview);
            emptyLayout = (LinearLayout) findViewById(R.id.reply_review_empty_linearlayout);
            loadingLayout = (LinearLayout) findViewById(R.id.reply_review_loading_linearlayout);
            dataLayout = (LinearLayout) findViewById(R.id.reply_review_data_linearlayout);

            sendMessageButton = (Button) findViewById(R.id.reply_review_send_message_button);
            sendMessageEditText = (EditText) findViewById(R.id.reply_review_send_message_edittext);

            // The layout is reversed, so later adapter positions are drawn above earlier ones;
            // scrolling up (negative dy) therefore moves toward the end of the list, where the
            // scroll listener loads more.
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            // This adapter is replaced at once by executeCallGetPostApi when page 1 is requested
            // at the end of this method.
            adapter = new PostListAdapter(ReplyReviewActivity.this, new LinkedList<>(),SharedPreferenceUtil.getProfile(ReplyReviewActivity.this).getUser().getId());

            replyRecyclerView.setLayoutManager(linearLayoutManager);
            replyRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            reviewSenderNameTextView.setText(reviewSenderName);
            reviewSenderRatingBar.setRating(reviewRating);
            // The rating goes into the string resource's format as text, so the resource needs a
            // string placeholder for it.
            reviewSenderValueTextView.setText(String.format(getString(R.string.reply_review_sender_rating_value_textview), String.valueOf(reviewRating)));
            reviewSenderContentTextView.setText(reviewContent);
            // Lets a long review body scroll inside its own TextView instead of pushing the reply
            // list down.
            reviewSenderContentTextView.setMovementMethod(new ScrollingMovementMethod());
            reviewSenderDateCreatedTextView.setText(reviewCreatedAt);

            replyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // getAdapter() is read on each scroll because executeCallGetPostApi swaps in a
                    // new adapter on every page-1 reload.
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // Loads the next page only when scrolling up and within about seven rows of
                    // the last position. The last clause also requires the adapter to hold at
                    // least (currentPage-1)*10 items. For example, at currentPage 3 it needs at
                    // least 20 items, so a short earlier page stops further paging.
                    if ( (!isLoading) &&
                            dy < 0 &&
                            (visibleItemCount + firstVisibleItemPosition) >= (totalItemCount-1)-6 &&
                            ((currentPage-1)*10) <= totalItemCount) {

                        // Both flags are set before the request so the next onScrolled call fails
                        // the !isLoading test until the response is handled.
                        isLoading = true;
                        adapter.setLoading(true);
                        executeCallGetPostApi(SharedPreferenceUtil.getMobileToken(ReplyReviewActivity.this), reviewId, currentPage);
                    }
                }
            });

            sendMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw text is passed unchecked; executeCallCreatePostApi rejects empty
                    // content and a missing token or id.
                    executeCallCreatePostApi(SharedPreferenceUtil.getMobileToken(ReplyReviewActivity.this), SharedPreferenceUtil.getProfile(ReplyReviewActivity.this).getUser().getId(), reviewId, sendMessageEditText.getText().toString());
                }
            });

            // First fetch. Since currentPage is 1, the adapter created above is replaced, and the
            // loading panel shows while isLoadFirstTime is true.
            executeCallGetPostApi(SharedPreferenceUtil.getMobileToken(this),reviewId,currentPage);
        }
    }

    /**
     * Shows exactly one of the three panels for "LOADING", "IDLE" or "EMPTY"; any other string
     * hides all three.
     */
    private void setupLayout(String state){
        loadingLayout.setVisibility(state.equals("LOADING") ? View.VISIBLE : View.GONE);
        dataLayout.setVisibility(state.equals("IDLE") ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(state.equals("EMPTY") ? View.VISIBLE : View.GONE);
    }

    /**
     * Flags are reset first on every path, including a null body, so a failed request never leaves
     * paging blocked.
     */
    private void setupAfterCallGetPosts(ResponseBody body){
        adapter.setLoading(false);
        isLoading = false;

        if(body != null){
            if(body.getResponse() != null){
                // A page counts as loaded only with status 200 and a non-empty reply array. For
                // example, if page 2 comes back with zero replies after page 1 loaded, a toast
                // appears and currentPage stays 2, so the next qualifying scroll asks for page 2
                // again.
                if(body.getResponse().getStatus() == 200 && body.getResponse().getData() != null && body.getResponse().getData().getReply() !=null && body.getResponse().getData().getReply().length > 0){
                    isLoadFirstTime = false;
                    currentPage = currentPage + 1;

                    setupLayout("IDLE");
                    // Replies are appended to what the adapter already holds; a restart from page
                    // 1 works only because executeCallGetPostApi has already swapped in an empty
                    // adapter.
                    adapter.addAllItems(new ArrayList<>(Arrays.asList(body.getResponse().getData().getReply())));
                    adapter.notifyDataSetChanged();
                }else{
                    if(isLoadFirstTime){
                        setupLayout("EMPTY");
                    }else{
                        Toast.makeText(this, getString(R.string.reply_review_toast_failed_get_review), Toast.LENGTH_SHORT).show();
                    }
                }

            }else{
                if(isLoadFirstTime){
                    setupLayout("EMPTY");
                }else{
                    Toast.makeText(this, getString(R.string.reply_review_toast_failed_get_review), Toast.LENGTH_SHORT).show();
                }
            }

        }else{
            if(isLoadFirstTime){
                setupLayout("EMPTY");
            }else{
                Toast.makeText(this, getString(R.string.reply_review_toast_failed_get_review), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The send button is re-enabled at the start so every outcome reached here allows another try;
     * the dashboard redirect in callCreatePost skips this method because the activity is closing.
     */
    private void setupAfterCallCreatePosts(com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody body){
        sendMessageButton.setEnabled(true);

        if(body != null){
            if(body.getResponse() != null){
                if(body.getResponse().getStatus() == 200){
                    sendMessageEditText.setText("");

                    // Clearing isLoadFirstTime keeps the loading panel hidden during the reload
                    // below and turns later failures into toasts.
                    isLoadFirstTime = false;
                    // The list restarts at page 1 so the new reply appears among the freshly
                    // fetched posts instead of being merged into the pages already shown.
                    currentPage = 1;

                    setupLayout("IDLE");

                    executeCallGetPostApi(SharedPreferenceUtil.getMobileToken(this),reviewId,currentPage);
                }else{
                    if(isLoadFirstTime){
                        setupLayout("EMPTY");
                    }else{
                        // Post failures show the same string resource as fetch failures.
                        Toast.makeText(this, getString(R.string.reply_review_toast_failed_get_review), Toast.LENGTH_SHORT).show();
                    }
                }

            }else{
                if(isLoadFirstTime){
                    setupLayout("EMPTY");
                }else{
                    Toast.makeText(this, getString(R.string.reply_review_toast_failed_get_review), Toast.LENGTH_SHORT).show();
                }
            }

        }else{
            if(isLoadFirstTime){
                setupLayout("EMPTY");
            }else{
                Toast.makeText(this, getString(R.string.reply_review_toast_failed_get_review), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void executeCallGetPostApi(String mobileToken, int reviewId, int page){
        // This marks the adapter that is current at call time; on a page-1 request that adapter is
        // then replaced.
        adapter.setLoading(true);

        // Any page of 1 or less, including 0 or a negative value, drops every loaded reply by
        // installing a new empty adapter and is sent as page 1. Both branches rebuild the adapter
        // the same way; the first load also shows the loading panel.
        if(page <= 1){
            if(isLoadFirstTime){
                setupLayout("LOADING");
                adapter = new PostListAdapter(ReplyReviewActivity.this, new LinkedList<>(),SharedPreferenceUtil.getProfile(ReplyReviewActivity.this).getUser().getId());
                replyRecyclerView.setLayoutManager(linearLayoutManager);
                replyRecyclerView.setAdapter(adapter);
            }else{
                adapter = new PostListAdapter(ReplyReviewActivity.this, new LinkedList<>(),SharedPreferenceUtil.getProfile(ReplyReviewActivity.this).getUser().getId());
                replyRecyclerView.setLayoutManager(linearLayoutManager);
                replyRecyclerView.setAdapter(adapter);
            }
            page = 1;
        }

        callGetAllPost(mobileToken, reviewId, page);
    }

    private void executeCallCreatePostApi(String mobileToken, int userId, int reviewId, String content){
        // Checks run in order: token, user id, review id, content; the first one that fails shows
        // its toast and nothing is sent. A missing token and a non-positive user id show the same
        // no-user-id message.
        if(!StringFormatter.isNullOrEmpty(mobileToken)){
            if(userId > 0){
                if(reviewId > 0){
                    if(!StringFormatter.isNullOrEmpty(content)){
                        Toast.makeText(ReplyReviewActivity.this, "Adding Message ...", Toast.LENGTH_SHORT).show();
                        // Disabled until setupAfterCallCreatePosts runs, so repeated taps cannot
                        // send the same reply twice while a request is in flight.
                        sendMessageButton.setEnabled(false);

                        // The body nests as RequestBody, then Request holding the mobile token,
                        // then Data holding content, review id and user id.
                        RequestBody requestBody = new RequestBody();
                        Request request = new Request();
                        Data data = new Data();
                        data.setContent(content);
                        data.setReview_id(reviewId);
                        data.setUser_id(userId);
                        request.setData(data);
                        request.setMobile_token(mobileToken);
                        requestBody.setRequest(request);
                        callCreatePost(requestBody);
                    }else {
                        Toast.makeText(this, getString(R.string.reply_review_toast_no_content), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, getString(R.string.reply_review_toast_no_review_id), Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(this, getString(R.string.reply_review_toast_no_user_id), Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(this, getString(R.string.reply_review_toast_no_user_id), Toast.LENGTH_SHORT).show();
        }
    }

    public void callGetAllPost(String mobile_token, int review_id, int page){
        // The release-mode flag chooses which ApiService instance handles the call.
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ReplyReviewActivity.this));
        Call<ResponseBody> call = apiService.getPosts(mobile_token, review_id, page, SharedPreferenceUtil.getOneSignalUserId(ReplyReviewActivity.this));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 401 skips normal handling: startMainScreenActivity runs, the "message" field
                // of the JSON error body is shown as a toast, and finishAffinity closes this
                // activity and those below it in the task.
                if (response.code() != 401) {
                    if (response.isSuccessful()) {
                        if(response.body() != null){
                            // A non-null status in an otherwise successful body is treated as an
                            // account block. The status, block end date and reason are saved into
                            // the stored profile, the user is sent to DashboardActivity with the
                            // body's error, and the reply list is left untouched.
                            if(response.body().getStatus() != null){
                                Login login = SharedPreferenceUtil.getProfile(ReplyReviewActivity.this);
                                SuspendInfo sp = new SuspendInfo();
                                sp.setStatus_active(response.body().getStatus());
                                sp.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                sp.setReason_banned(response.body().getReason_banned());

                                login.setIs_suspended(sp);
                                SharedPreferenceUtil.setProfile(login,ReplyReviewActivity.this);

                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                intent.putExtra("error", response.body().getError());
                                startActivity(intent);
                                finishAffinity();
                            }else{
                                // A body without a status, or a null body, goes to
                                // setupAfterCallGetPosts, which checks the response status and the
                                // reply array itself.
                                setupAfterCallGetPosts(response.body());
                            }
                        }else{
                            setupAfterCallGetPosts(response.body());
                        }

                    } else {
                        // Non-2xx codes other than 401 are handled like a missing body: the empty
                        // panel on first load, otherwise a toast.
                        setupAfterCallGetPosts(null);
                    }
                } else {
                    startMainScreenActivity();

                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.getString("message");
                        // The application context is used because this activity is about to
                        // finish.
                        Toast.makeText(MainApplication.getAppContext(),message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // Any failure to read or parse the error body shows the exception message
                        // instead.
                        Toast.makeText(MainApplication.getAppContext(),e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A network or conversion failure also resets the loading flags through
                // setupAfterCallGetPosts.
                setupAfterCallGetPosts(null);
            }
        });
    }

    public void callCreatePost(RequestBody body){
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ReplyReviewActivity.this));
        Call<com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody> call = apiService.createPost(body);

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody> response) {
                // Unlike callGetAllPost there is no 401 branch here, so a 401 reaches
                // setupAfterCallCreatePosts(null) as a plain failure.
                if (response.isSuccessful()) {
                    if(response.body() != null){
                        // Same suspension redirect as for the reply list.
                        if(response.body().getStatus() != null){
                            Login login = SharedPreferenceUtil.getProfile(ReplyReviewActivity.this);
                            SuspendInfo sp = new SuspendInfo();
                            sp.setStatus_active(response.body().getStatus());
                            sp.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            sp.setReason_banned(response.body().getReason_banned());

                            login.setIs_suspended(sp);
                            SharedPreferenceUtil.setProfile(login,ReplyReviewActivity.this);

                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            finishAffinity();
                            // Without this return, setupAfterCallCreatePosts would also run and
                            // start a page-1 reload on an activity that is finishing.
                            return;
                        }
                    }

                    // Runs for every successful response that did not redirect to the dashboard
                    // above.
                    setupAfterCallCreatePosts(response.body());

                } else {
                    setupAfterCallCreatePosts(null);
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody> call, Throwable t) {
                // A network or conversion failure re-enables the send button and shows the empty
                // panel or a toast, depending on isLoadFirstTime.
                t.printStackTrace();
                setupAfterCallCreatePosts(null);
            }
        });
    }
}
