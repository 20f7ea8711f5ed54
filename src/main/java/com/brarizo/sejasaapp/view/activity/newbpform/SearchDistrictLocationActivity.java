/*
 * Lets the user pick one or more districts belonging to the cities already saved in shared
 * preferences, and saves the choice back there. On start it reads the saved cities and any saved
 * districts, then requests the districts of all those cities in one network call. Districts that
 * were saved before are marked as chosen in the list. The search box filters the list as the user
 * types. The save button stays disabled until one of the public enable methods turns it on. Saving
 * writes the adapter's chosen items to shared preferences and returns RESULT_OK.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.DistrictAreaAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchDistrictLocationActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.loading_shimmer)
    ShimmerFrameLayout loadingList;
    @BindView(R.id.search_district)
    EditText edtSearch;
    @BindView(R.id.txt_not_found)
    TextView txtNotFoundDistrict;
    @BindView(R.id.txt_alert_message)
    TextView txtAlertMessage;
    @BindView(R.id.rec_district)
    RecyclerView recLocation;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Holds the array written to shared preferences; it is only assigned in the save click
     * handler.
     */
    private LocationItem[] districts;
    /**
     * Set true by every load outcome other than a non-empty 200 response or a 401. Once it is
     * true, the next keystroke in the search box closes the screen instead of filtering.
     */
    private boolean isLoadFailed = false;

    /**
     * Districts saved earlier, used to mark items as chosen. It stays an empty list when nothing
     * was saved, and then no item is marked.
     */
    private List<LocationItem> list = new ArrayList<LocationItem>();
    /**
     * Stays null when no cities are saved; initLayout then closes the screen without loading
     * anything.
     */
    private List<LocationItem> listCity = null;
    private DistrictAreaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_district_location);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        setTitle(getString(R.string.title_select_district));
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);
        // Save stays off until setEnableButton or setNotify turns it on.
        btnSave.setEnabled(false);
        if (SharedPreferenceUtil.getDistrictList(this) != null)
            list = Arrays.asList(SharedPreferenceUtil.getDistrictList(this));
        if (SharedPreferenceUtil.getCityList(this) != null)
            listCity = Arrays.asList(SharedPreferenceUtil.getCityList(this));
        if (listCity != null) {
            List<Integer> listArea = new ArrayList<>();
            for (LocationItem item : listCity) {
                listArea.add(item.getId());
            }
            // Collects the id of each saved city, so cities with ids 3 and 7 become [3, 7], and
            // requests the districts of all of them at once.
            getDistrictByCityId(listArea.toArray(new Integer[listArea.size()]));
            txtAlertMessage.setText(getString(R.string.bp_placeholder_button_district_location));
            edtSearch.setHint(getString(R.string.search_district));
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the whole field rather than the changed slice, lowercased with the
                    // device locale. Keystrokes made before the adapter exists are ignored.
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (!isLoadFailed) {
                        if (adapter != null) {
                            adapter.myFilter(text);
                        }
                    } else {
                        // After a failed or empty load there is nothing to filter, so any typing
                        // tells the user and closes the screen.
                        Toast.makeText(SearchDistrictLocationActivity.this, getString(R.string.payment_request_toast_failed_connection_select_city), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's temp list is the current choice. It replaces the whole saved
                    // district list, and RESULT_OK tells the caller to reload it.
                    districts = adapter.getTempList().toArray(new LocationItem[0]);
                    SharedPreferenceUtil.setDistrictList(SearchDistrictLocationActivity.this, districts);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // With no saved cities there is no city id to query, so the screen closes at once.
            Toast.makeText(getApplicationContext(), "Mohon isi kota terlebih dahulu", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private void setDistrictAdapter(ArrayList<LocationItem> items) {
        // For a null or empty list no adapter is built, but the loading shimmer is still hidden
        // below.
        if (items != null && items.size() != 0) {
            adapter = new DistrictAreaAdapter(items, this);
            GridLayoutManager manager = new GridLayoutManager(this, 1,
                    RecyclerView.VERTICAL, false);

            // Copies the saved districts into a resizable list owned by the adapter, so later
            // changes to the choice leave the fixed-size Arrays.asList view untouched.
            ArrayList<LocationItem> temList = new ArrayList<>();
            if (list != null && list.size() != 0) {
                temList.addAll(list);
                adapter.setTempList(temList);
            }


            recLocation.setLayoutManager(manager);
            recLocation.setAdapter(adapter);
        }

        // Runs whether or not an adapter was built, so the shimmer never stays on after a
        // response.
        showLoading(false);
    }

    private void showLoading(boolean toshow) {
        if (toshow) {
            loadingList.startShimmer();
            loadingList.setVisibility(View.VISIBLE);
        } else {
            loadingList.stopShimmer();
            loadingList.setVisibility(View.GONE);
        }
    }

    public void setEnableButton() {
        btnSave.setEnabled(true);
    }

    /**
     * Turns save on for a count of at least one and off otherwise. For example, 2 enables it and 0
     * disables it.
     */
    public void setNotify(int size) {
        if (size >= 1) {
            btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getDistrictByCityId(Integer[] cityIds) {
        showLoading(true);
        // The search box is disabled until the response arrives. Every outcome except 401 turns it
        // back on.
        edtSearch.setEnabled(false);
        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(SearchDistrictLocationActivity.this));
        service.getDistricts(SharedPreferenceUtil.getMobileToken(this), cityIds, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(new Callback<LocationItem[]>() {
            @Override
            public void onResponse(Call<LocationItem[]> call, Response<LocationItem[]> response) {
                // A 401 sends the user to the main screen and shows the server's message.
                // finishAffinity then closes this activity and those below it in the task.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        // The error body is parsed as JSON and its "message" field is shown. If
                        // the body is missing or is not JSON, the exception's message is shown
                        // instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    // Only a 200 with a body counts as success. Any other code falls to the
                    // generic failure branch.
                    if (response.body() != null && response.code() == 200) {
                        if (response.body().length > 0) {
                            ArrayList<LocationItem> categories = new ArrayList<>(Arrays.asList(response.body()));
                            setDistrictAdapter(categories);

                            txtNotFoundDistrict.setVisibility(View.GONE);
                        } else {
                            // An empty array marks the load as failed and shows the empty-district
                            // text in place of the list.
                            Toast.makeText(SearchDistrictLocationActivity.this, getString(R.string.msg_empty_kecamatan), Toast.LENGTH_SHORT).show();
                            showLoading(false);
                            isLoadFailed = true;
                            txtNotFoundDistrict.setText("" + getString(R.string.msg_empty_kecamatan));
                            txtNotFoundDistrict.setVisibility(View.VISIBLE);
                        }
                        edtSearch.setEnabled(true);
                    } else {
                        Toast.makeText(SearchDistrictLocationActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                        showLoading(false);
                        isLoadFailed = true;
                        txtNotFoundDistrict.setVisibility(View.VISIBLE);
                        edtSearch.setEnabled(true);
                    }
                }

            }

            @Override
            public void onFailure(Call<LocationItem[]> call, Throwable t) {
                // A network or parsing failure is handled like a non-200 response: toast, hide the
                // loading shimmer, set the failure flag, show the not-found text.
                t.printStackTrace();
                Toast.makeText(SearchDistrictLocationActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                showLoading(false);
                isLoadFailed = true;
                txtNotFoundDistrict.setVisibility(View.VISIBLE);
                edtSearch.setEnabled(true);
            }
        });
    }

}
