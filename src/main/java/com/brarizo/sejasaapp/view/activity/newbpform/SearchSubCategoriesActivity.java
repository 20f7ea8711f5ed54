/*
 * Shows the subcategories under one parent category, fetched from the server, and stores the
 * user's picks in shared preferences. onCreate reads the parent id from the intent, restores
 * earlier picks and starts the request. The callback either sends the user away on a 401 or a
 * suspension, or passes the body to setupSubcategoryAdapter, which checks the inner status and
 * fills the list. The search box filters through the adapter. Save stays disabled until setNotify
 * or setEnableButton enables it; pressing it stores the adapter's temp list and finishes with
 * RESULT_OK.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.SubCategoryAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchSubCategoriesActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rec_sub_categories)
    RecyclerView recSubCategories;
    @BindView(R.id.loading_shimmer)
    ShimmerFrameLayout loadingList;
    @BindView(R.id.search_sub_categories)
    EditText edtSearch;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Parent category id taken from the "parentId" extra, or 0 when the extra is missing.
     */
    int parentId=0;
    private Category[] categoryList;
    private SubCategoryAdapter adapter;

    /**
     * Earlier picks loaded from preferences. They are handed to the adapter as its starting temp
     * list.
     */
    private List<Category> list = new ArrayList<>();

    private boolean isSameParent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sub_category);
        ButterKnife.bind(this);

        addDevice();

        setTitle(getString(R.string.title_sub_categories));

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        parentId = getIntent().getIntExtra("parentId", 0);

        if (SharedPreferenceUtil.getCategoryList(SearchSubCategoriesActivity.this) != null) {
            list = Arrays.asList(SharedPreferenceUtil.getCategoryList(SearchSubCategoriesActivity.this));
        }

        btnSave.setEnabled(false);
        // Save stays disabled while the request runs. The adapter and the list exist only after a
        // response that passes every check.
        getCategoriesByParentId(parentId, SharedPreferenceUtil.getMobileToken(this));

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The lowercased full text goes to the adapter's filter. While the request is
                // pending, adapter is null and typing does nothing.
                String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.myFilter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces any stored category picks with the adapter's temp list. If nothing is
                // picked, an empty array is stored.
                categoryList = adapter.getTempList().toArray(new Category[0]);
                SharedPreferenceUtil.setCategory(SearchSubCategoriesActivity.this, categoryList);

                SearchSubCategoriesActivity.this.setResult(RESULT_OK);
                SearchSubCategoriesActivity.this.finish();
            }
        });
    }

    private void setupSubcategoryAdapter(ResponseBody responseBody) {

        // A null body or a missing inner response returns silently, leaving the screen empty with
        // Save disabled.
        if (responseBody == null || responseBody.getResponse() == null)
            return;

        // This inner status is separate from the HTTP code. Any value other than 200 shows a
        // connection toast and closes the screen.
        if (responseBody.getResponse().getStatus() != 200) {
            Toast.makeText(getApplicationContext(), getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final ArrayList<Category> temp = new ArrayList<Category>();
        temp.addAll(Arrays.asList(responseBody.getResponse().getData().getCategories()));

        adapter = new SubCategoryAdapter(temp, SearchSubCategoriesActivity.this);

        GridLayoutManager mLayoutManager = new GridLayoutManager(SearchSubCategoriesActivity.this, 1, RecyclerView.VERTICAL, false);

        ArrayList<Category> tempList = new ArrayList<>();
        // Earlier picks, a fixed-size list from Arrays.asList, are copied into a fresh ArrayList
        // for the adapter. When none are stored, setTempList is skipped.
        if (list != null && list.size() != 0) {
            tempList.addAll(list);
            adapter.setTempList(tempList);
        }

        recSubCategories.setLayoutManager(mLayoutManager);
        recSubCategories.setAdapter(adapter);
    }

    private void showLoading(boolean isLoad) {
        if (isLoad) {
            loadingList.startShimmer();
            loadingList.setVisibility(View.VISIBLE);
        } else {
            loadingList.stopShimmer();
            loadingList.setVisibility(View.GONE);
        }
    }

    /**
     * Save is enabled when count is at least one and disabled otherwise.
     */
    public void setNotify(int count, List<Category> tempList) {
        if (count >= 1) {
            btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
        }
    }

    public void setEnableButton() {
        btnSave.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sends the parent id, the auth token and the OneSignal user id. The shimmer runs until one of
     * the callbacks fires, and Retrofit on Android delivers those on the main thread, so they can
     * touch views directly.
     */
    private void getCategoriesByParentId(int parentCategoryId, String authToken) {
        showLoading(true);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(SearchSubCategoriesActivity.this)).getCategoriesByParentId(parentCategoryId, authToken, SharedPreferenceUtil.getOneSignalUserId(SearchSubCategoriesActivity.this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                showLoading(false);
                // An HTTP 401 sends the user to the main screen and shows the message field from
                // the JSON error body, or the exception's message if parsing fails. finishAffinity
                // then closes this task's activities.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        String error = new JSONObject(response.errorBody().string()).getString("message");
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    finishAffinity();
                } else if (response.body() != null && response.body().getStatus() != null) {
                    // Account is suspended: store the suspension info and go back to the dashboard
                    Login login = SharedPreferenceUtil.getProfile(SearchSubCategoriesActivity.this);

                    // A non-null top-level status is enough to take this branch, whatever the HTTP
                    // code. The status, block end date and reason go into a new SuspendInfo on the
                    // stored profile, which is then saved back.
                    SuspendInfo suspendInfo = new SuspendInfo();
                    suspendInfo.setStatus_active(response.body().getStatus());
                    suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                    suspendInfo.setReason_banned(response.body().getReason_banned());
                    login.setIs_suspended(suspendInfo);
                    SharedPreferenceUtil.setProfile(login, SearchSubCategoriesActivity.this);

                    // The dashboard is started with the body's error text before finishAffinity
                    // clears this task.
                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    intent.putExtra("error", response.body().getError());
                    startActivity(intent);
                    SearchSubCategoriesActivity.this.setResult(RESULT_CANCELED);
                    SearchSubCategoriesActivity.this.finishAffinity();
                } else {
                    // Every other response lands here, including non-401 error codes whose body is
                    // null. setupSubcategoryAdapter returns early on a null body.
                    ResponseBody result = response.body();
                    setupSubcategoryAdapter(result);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the generic connection toast and closes the screen
                // without setting a result.
                showLoading(false);
                Toast.makeText(getApplicationContext(), getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
