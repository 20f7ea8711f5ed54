/*
 * Lets the user pick sub-districts that belong to the districts already saved in shared
 * preferences, and saves the picked ones back there. initLayout reads the saved sub-districts and
 * districts, then starts an asynchronous request whose callback fills the RecyclerView through
 * setDistrictAdapter, pre-loading the saved sub-districts into the adapter's temp list. Any
 * failed, rejected or empty response sets isLoadFailed, which makes the next keystroke in the
 * search box close the screen instead of filtering. The save button starts disabled, and only
 * setNotify and setEnableButton turn it on; pressing it stores the adapter's temp list and returns
 * RESULT_OK.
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
import com.brarizo.sejasaapp.controller.SubDistrictAdapter;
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

public class SearchSubDistrictLocationActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.loading_shimmer)
    ShimmerFrameLayout loadingList;
    @BindView(R.id.search_district)
    EditText edtSearch;
    @BindView(R.id.rec_district)
    RecyclerView recLocation;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.txt_not_found)
    TextView txtNotFoundDistrict;
    @BindView(R.id.txt_alert_message)
    TextView txtAlertMessage;
    private SubDistrictAdapter adapter;
    /**
     * Sub-districts saved earlier. When loaded from preferences this is a fixed-size Arrays.asList
     * view, which is why setDistrictAdapter copies it before handing it on.
     */
    private List<LocationItem> list = new ArrayList<>();
    /**
     * Holds the array most recently written to preferences by the save button.
     */
    private LocationItem[] subDistricts;
    private List<LocationItem> listDistrict = new ArrayList<>();
    /**
     * Set to true by an error code, an empty result or a network failure, and never reset to false
     * while the screen is open.
     */
    private boolean isLoadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_district_location);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        setTitle(getString(R.string.title_select_subdistrict));
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // Stays disabled until setNotify receives a count of at least 1, or setEnableButton is
        // called.
        btnSave.setEnabled(false);

        // A null result means nothing was saved, so list keeps its empty ArrayList.
        if (SharedPreferenceUtil.getSubDistrictList(this) != null) {
            list = Arrays.asList(SharedPreferenceUtil.getSubDistrictList(this));
        }

        if (SharedPreferenceUtil.getDistrictList(this) != null) {
            listDistrict = Arrays.asList(SharedPreferenceUtil.getDistrictList(this));
        }
        // Without saved districts there is nothing to query, so the else branch shows a fixed
        // message and closes the screen.
        if (listDistrict != null && !listDistrict.isEmpty()) {
            List<Integer> districtsId = new ArrayList<>();
            for (LocationItem district : listDistrict) {
                districtsId.add(district.getId());
            }
            // The saved district ids are sent as the city ids for the sub-district query. With no
            // saved districts, the screen prompts and closes instead.
            getDistrictByCityId(districtsId.toArray(new Integer[districtsId.size()]));

            txtAlertMessage.setText(getString(R.string.bp_placeholder_button_sub_district_location));
            edtSearch.setHint(getString(R.string.search_subdistrict));
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The query is lower-cased with the default locale before filtering. While the
                    // adapter is still null, for example during loading or after an empty result,
                    // keystrokes are ignored.
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());

                    if (!isLoadFailed) {
                        if (adapter != null) {
                            adapter.myFilter(text);
                        }
                    } else {
                        // After a failed load, the first text change shows a toast and closes the
                        // screen.
                        Toast.makeText(SearchSubDistrictLocationActivity.this, getString(R.string.payment_request_toast_failed_connection_select_city), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's whole temp list replaces the saved sub-district list. It is
                    // not merged with the old one.
                    subDistricts = adapter.getTempList().toArray(new LocationItem[0]);
                    SharedPreferenceUtil.setSubDistrictList(SearchSubDistrictLocationActivity.this, subDistricts);
                    setResult(RESULT_OK);
                    finish();
                }
            });

        } else {
            Toast.makeText(getApplicationContext(), "Mohon isi kecamatan terlebih dahulu", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * A null or empty list leaves the adapter null. The shimmer is hidden in either case.
     */
    private void setDistrictAdapter(ArrayList<LocationItem> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
        } else {
            adapter = new SubDistrictAdapter(arrayList, this);
            // Span count 1 with orientation 1 (vertical) and no reversal gives a single-column
            // vertical list.
            RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 1, 1, false);
            ArrayList<LocationItem> tempList = new ArrayList<>();
            // The saved selection is copied into a new ArrayList and set as the adapter's temp
            // list. With nothing saved, the adapter's own temp list is left unchanged.
            if (list != null && list.size() != 0) {
                tempList.addAll(list);
                adapter.setTempList(tempList);
            }
            recLocation.setLayoutManager(recyclerViewLayoutManager);
            recLocation.setAdapter(adapter);
        }
        showLoading(false);
    }

    /**
     * true shows the shimmer and starts its animation; false stops the animation and removes the
     * shimmer from the layout.
     */
    private void showLoading(boolean state) {
        if (state) {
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
     * Any count of 1 or more enables saving. For example, a count of 2 enables it and 0 disables
     * it.
     */
    public void setNotify(int count) {
        if (count >= 1) {
            btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's back arrow. Other items are left unhandled by
        // returning false.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the ids together with the mobile token and the OneSignal user id. The shimmer shows
     * and search stays disabled until one of the callbacks runs.
     */
    private void getDistrictByCityId(Integer[] cityIds) {
        showLoading(true);
        edtSearch.setEnabled(false);
        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<LocationItem[]> call = service.getSubDistricts(SharedPreferenceUtil.getMobileToken(this), cityIds, SharedPreferenceUtil.getOneSignalUserId(this));
        call.enqueue(new Callback<LocationItem[]>() {
            @Override
            public void onResponse(Call<LocationItem[]> call, Response<LocationItem[]> response) {
                // On 401 the app opens the main screen and shows the "message" field from the
                // error body. If parsing fails, it shows the exception's message instead.
                // finishAffinity then closes this task's activities.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String errorMessage = jObjError.getString("message");
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else if (response.body() != null && response.code() == 200) {
                    // A successful but empty array counts as a failed load.
                    if (response.body().length > 0) {
                        ArrayList<LocationItem> arrayList = new ArrayList<>(Arrays.asList(response.body()));
                        setDistrictAdapter(arrayList);
                        txtNotFoundDistrict.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(SearchSubDistrictLocationActivity.this, getString(R.string.msg_empty_kecamatan), Toast.LENGTH_SHORT).show();
                        showLoading(false);
                        isLoadFailed = true;
                        txtNotFoundDistrict.setText("" + getString(R.string.msg_empty_kecamatan));
                        txtNotFoundDistrict.setVisibility(View.VISIBLE);
                    }
                    // Search is re-enabled on every path except 401.
                    edtSearch.setEnabled(true);
                } else {
                    // Covers every code other than 401 and 200, and also a 200 with a null body.
                    Toast.makeText(SearchSubDistrictLocationActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                    showLoading(false);
                    isLoadFailed = true;
                    txtNotFoundDistrict.setVisibility(View.VISIBLE);
                    edtSearch.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<LocationItem[]> call, Throwable t) {
                // A network or conversion error takes the same route as a bad response code.
                t.printStackTrace();
                Toast.makeText(SearchSubDistrictLocationActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                showLoading(false);
                isLoadFailed = true;
                txtNotFoundDistrict.setVisibility(View.VISIBLE);
                edtSearch.setEnabled(true);
            }
        });
    }
}
