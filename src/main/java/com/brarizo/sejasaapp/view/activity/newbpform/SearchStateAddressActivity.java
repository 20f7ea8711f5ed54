/*
 * A single screen that picks a state, a city or a district for an address, chosen by the
 * "form_field" intent extra. States and cities are read at once from a location object cached in
 * shared preferences. Districts are fetched from the network for the "city_id" extra. Each mode
 * attaches its own adapter to the same RecyclerView and its own text watcher that filters that
 * adapter. The chosen item goes back to the caller through setState, setCity or setDistrict, each
 * of which finishes the screen with RESULT_OK.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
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
import com.brarizo.sejasaapp.controller.CityAddressAdapter;
import com.brarizo.sejasaapp.controller.DistrictAddressAdapter;
import com.brarizo.sejasaapp.controller.StateAddressAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchStateAddressActivity extends BaseActivity {
    /**
     * Extra keys under which the chosen item is returned; the caller must read the one that
     * matches the mode it started.
     */
    public static String STATE_ADDRESS = "state_address";
    public static String CITY_ADDRESS = "city_address";
    public static String DISTRICT_ADDRESS = "district_address";
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.loading_shimmer)
    ShimmerFrameLayout loadingList;
    @BindView(R.id.search_sub_categories)
    EditText edtSearch;
    @BindView(R.id.txt_not_found_district)
    TextView txtNotFoundDistrict;
    @BindView(R.id.rec_sub_categories)
    RecyclerView recLocation;
    private DistrictAddressAdapter districtAdapter;
    private StateAddressAdapter stateAdapter;
    private CityAddressAdapter cityAdapter;
    /**
     * Cities of the chosen state; filled once by setCityAdapter and owned by the city adapter.
     */
    private ArrayList<LocationItem> cityList = new ArrayList<>();
    /**
     * Only the district mode sets or reads this flag.
     */
    private boolean isLoadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_address);
        ButterKnife.bind(this);
        addDevice();

        initialSetup();
    }

    private void initialSetup() {
        // Mode 1 picks a state and mode 2 a city. Any other value, including a missing extra that
        // reads as 0, picks a district.
        final int formField = getIntent().getIntExtra("form_field", 0);
        if (formField == 1) {
            setTitle(getString(R.string.title_select_state));
            toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.img_button_back);
            // State data comes from the cache with no network call, so the search box is never
            // disabled in this mode.
            setupStateAdapter();
            edtSearch.setHint(getString(R.string.search_state));
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters with the whole field, lowercased with the device locale; a null
                    // adapter (cache missing) makes typing do nothing.
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (stateAdapter != null) {
                        stateAdapter.myFilter(text);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if (formField == 2) {
            setTitle(getString(R.string.title_select_city));
            toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.img_button_back);
            setCityAdapter();
            edtSearch.setHint(getString(R.string.search_city));
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (cityAdapter != null) {
                        cityAdapter.myFilter(text);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            setTitle(getString(R.string.title_select_district));
            toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.img_button_back);
            // A missing "city_id" extra becomes 0, which is still sent to the server as "0".
            int city_id = getIntent().getIntExtra("city_id", 0);
            getDistrictByCityId(String.valueOf(city_id));
            edtSearch.setHint(getString(R.string.search_district));
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    // Once a district load has failed or come back empty, typing tells the user
                    // and closes the screen instead of filtering.
                    if (!isLoadFailed) {
                        if (districtAdapter != null) {
                            districtAdapter.myFilter(text);
                        }
                    } else {
                        Toast.makeText(SearchStateAddressActivity.this, getString(R.string.payment_request_toast_failed_connection_select_city), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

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

    private void setupStateAdapter() {
        showLoading(true);
        Location location = SharedPreferenceUtil.getLocationNewList(this);
        // All four arrays must be present. Otherwise the shimmer is hidden and no adapter is
        // attached, which leaves the list blank.
        if (location  == null || location.getCountries() == null || location.getStates() == null || location.getCities() == null){
            showLoading(false);
            return;
        }

        // Writes the same location object straight back to shared preferences.
        SharedPreferenceUtil.saveLocationNewList(this, location);
        LocationItem[] locationList = location.getStates();
        showLoading(false);
        if (locationList == null || locationList.length == 0)
            return;

        ArrayList<LocationItem> states = new ArrayList<>();
        states.addAll(Arrays.asList(locationList));


        // Move Jakarta to the top of the list
        int i = 0;
        // Swaps the match into slot 0, so the item that was first moves to the match's old place
        // and the rest keep their order. For example, [A, B, Jakarta, C] becomes [Jakarta, B, A,
        // C]. The name match ignores case.
        for (LocationItem item : states) {
            if (item.getName().equalsIgnoreCase("jakarta")) {
                Collections.swap(states, i, 0);
            }
            i++;
        }

        stateAdapter = new StateAddressAdapter(states, this);
        GridLayoutManager manager = new GridLayoutManager(this, 1,
                RecyclerView.VERTICAL, false);
        recLocation.setLayoutManager(manager);
        recLocation.setAdapter(stateAdapter);


    }

    private void setCityAdapter() {
        showLoading(true);
        Location location = SharedPreferenceUtil.getLocationNewList(this);
        if (location  == null || location.getCountries() == null || location.getStates() == null || location.getCities() == null){
            showLoading(false);
            return;
        }

        SharedPreferenceUtil.saveLocationNewList(this, location);
        LocationItem[] locationList = location.getCities();
        showLoading(false);
        if (locationList== null || locationList.length == 0)
            return;


        // Keeps only the cities whose area id equals the "state_id" extra. For example, state_id 5
        // keeps cities with area id 5, and a missing extra compares against 0.
        for (LocationItem item : locationList) {
            if (item.getArea_id() == getIntent().getIntExtra("state_id", 0))
                cityList.add(item);
        }


        showLoading(false);
        // Unlike the state and district modes, the adapter is attached even when no city matches,
        // which shows an empty list.
        cityAdapter = new CityAddressAdapter(cityList, this);
        GridLayoutManager manager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        recLocation.setLayoutManager(manager);
        recLocation.setAdapter(cityAdapter);

    }

    private void setDistrictAdapter(ArrayList<LocationItem> districtList) {
        // An empty or null list leaves the RecyclerView without an adapter; the caller shows the
        // not-found text for the empty case.
        if (districtList == null || districtList.size() == 0) {
            showLoading(false);
            return;
        }
        districtAdapter = new DistrictAddressAdapter(districtList, this);
        GridLayoutManager manager = new GridLayoutManager(this, 1,
                RecyclerView.VERTICAL, false);
        recLocation.setLayoutManager(manager);
        recLocation.setAdapter(districtAdapter);
        showLoading(false);
    }

    /**
     * Returns the chosen state under STATE_ADDRESS; the city and district methods below do the
     * same under their own keys.
     */
    public void setState(LocationItem item) {
        Intent intent = new Intent();
        intent.putExtra(STATE_ADDRESS, item);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setCity(LocationItem item) {
        Intent intent = new Intent();
        intent.putExtra(CITY_ADDRESS, item);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setDistrict(LocationItem item) {
        Intent intent = new Intent();
        intent.putExtra(DISTRICT_ADDRESS, item);
        setResult(RESULT_OK, intent);
        finish();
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

    /**
     * Sends a single city id as text and the OneSignal user id, with no mobile token. The search
     * box stays disabled until a response or failure arrives.
     */
    private void getDistrictByCityId(String cityId) {
        showLoading(true);

        edtSearch.setEnabled(false);

        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(SearchStateAddressActivity.this));
        service.getLocationDistrict(cityId, SharedPreferenceUtil.getOneSignalUserId(SearchStateAddressActivity.this)).enqueue(new Callback<LocationItem[]>() {
            @Override
            public void onResponse(Call<LocationItem[]> call, Response<LocationItem[]> response) {
                // A 401 goes to the main screen and shows the "message" field of the JSON error
                // body, or the exception text if that body can't be read. finishAffinity then
                // closes this task's activities.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    // Success needs both a 200 code and a body; anything else falls through to the
                    // generic failure branch.
                    if (response.body() != null && response.code() == 200) {
                        if (response.body().length > 0) {
                            ArrayList<LocationItem> categories = new ArrayList<>(Arrays.asList(response.body()));
                            setDistrictAdapter(categories);

                            txtNotFoundDistrict.setVisibility(View.GONE);
                            edtSearch.setEnabled(true);
                        } else {

                            // An empty array counts as a failed load: the empty-district text
                            // replaces the list and the next keystroke closes the screen.
                            Toast.makeText(SearchStateAddressActivity.this, getString(R.string.msg_empty_kecamatan), Toast.LENGTH_SHORT).show();
                            showLoading(false);
                            isLoadFailed = true;
                            txtNotFoundDistrict.setText("" + getString(R.string.msg_empty_kecamatan));
                            txtNotFoundDistrict.setVisibility(View.VISIBLE);
                            edtSearch.setEnabled(true);
                        }
                    } else {
                        Toast.makeText(SearchStateAddressActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                        showLoading(false);
                        isLoadFailed = true;
                        txtNotFoundDistrict.setVisibility(View.VISIBLE);
                        edtSearch.setEnabled(true);
                    }
                }

            }

            @Override
            public void onFailure(Call<LocationItem[]> call, Throwable t) {
                // A network failure ends like a non-200 response: toast, hide the loading shimmer,
                // set the failure flag, show the not-found text and re-enable the search box.
                t.printStackTrace();
                Toast.makeText(SearchStateAddressActivity.this, getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_SHORT).show();
                showLoading(false);
                isLoadFailed = true;
                txtNotFoundDistrict.setVisibility(View.VISIBLE);
                edtSearch.setEnabled(true);
            }
        });
    }


}
