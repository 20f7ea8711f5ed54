/*
 * Lets the user pick cities, limited to the states already chosen, from cached location data and
 * saves the picks to shared preferences. onCreate first reads the earlier city selection into
 * list; setupCityAdapter then builds the filtered city list and gives the adapter that selection
 * as its starting picks. Typing in the search box lowercases the text and passes it to the
 * adapter's filter. The save button starts disabled and is switched by setNotify or
 * setEnableButton; pressing it stores the adapter's picks and returns RESULT_OK.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.CityLocationAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SearchCityLocationActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rec_sub_categories)
    RecyclerView recLocation;
    @BindView(R.id.loading_shimmer)
    ShimmerFrameLayout loadingList;
    @BindView(R.id.search_sub_categories)
    EditText edtSearch;
    @BindView(R.id.txt_alert_message)
    TextView txtAlertMessage;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Holds only the array written at save time.
     */
    private LocationItem[] cities;
    /**
     * Previous selection; when read from preferences it is a fixed-size Arrays.asList view, which
     * is why setupCityAdapter copies it into a new ArrayList before handing it to the adapter.
     */
    private List<LocationItem> list = new ArrayList<>();
    private CityLocationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_sub_category);
        ButterKnife.bind(this);
        addDevice();

        setTitle(getString(R.string.title_select_city));
        txtAlertMessage.setText(""+getString(R.string.bp_placeholder_button_city_location));
        // The toolbar field is reassigned by a direct lookup of the id already bound above, then
        // installed as the action bar so that the back icon raises android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.tool_bar));
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // Stays disabled until setNotify reports a count of at least one or setEnableButton is
        // called.
        btnSave.setEnabled(false);

        // The earlier selection must be loaded before setupCityAdapter, which reads list to
        // preselect items; with no stored list, list stays an empty ArrayList and nothing is
        // preselected.
        if(SharedPreferenceUtil.getCityList(this)!=null){
            list = Arrays.asList(SharedPreferenceUtil.getCityList(this));
        }
        setupCityAdapter();
        edtSearch.setHint(getString(R.string.search_city));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text is read from the field rather than from charSequence and is lowercased with
                // the device locale before filtering.
                String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());

                // adapter is null when setupCityAdapter found no cached data or no selected
                // states, so typing then does nothing.
                if (adapter != null) {
                    adapter.myFilter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's current picks become an array sized by toArray and replace the
                // stored city list; the caller gets RESULT_OK and must read preferences again to
                // see them.
                cities = adapter.getTempList().toArray(new LocationItem[0]);
                SharedPreferenceUtil.setCityList(SearchCityLocationActivity.this, cities);
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    private void setupCityAdapter() {
        // Loading is shown first and hidden on every exit path below, including when the cache
        // lacks countries, states or cities.
        showLoading(true);
        Location locationList = SharedPreferenceUtil.getLocationNewList(this);
        if (locationList != null && locationList.getCountries() != null && locationList.getStates()
                != null && locationList.getCities() != null) {
            // The cached location data is written back unchanged before it is used.
            SharedPreferenceUtil.saveLocationNewList(this, locationList);
            LocationItem[] cities = locationList.getCities();
            LocationItem[] stateList = SharedPreferenceUtil.getStateList(this);
            showLoading(false);
            // An empty city array or no selected states leaves the list without an adapter, so the
            // screen shows no items.
            if (cities != null && cities.length != 0) {
                if (stateList != null && stateList.length != 0) {
                    // keep only the cities that belong to one of the selected states
                    ArrayList<LocationItem> tempCities = new ArrayList<>();
                    // Because states form the outer loop, results are grouped by state order: with
                    // states id 3 then 7 and cities whose area ids are 7, 3, 3, the list becomes
                    // the two area-3 cities followed by the area-7 one; a state listed twice adds
                    // its cities twice.
                    for (LocationItem stateList1 : stateList) {
                        for (LocationItem cityList : cities) {
                            if (cityList.getArea_id() == stateList1.getId()) {
                                tempCities.add(cityList);
                            }
                        }
                    }
                    showLoading(false);
                    adapter = new CityLocationAdapter(tempCities, this);
                    // A span count of 1 in vertical orientation gives a single-column list.
                    RecyclerView.LayoutManager mLayoutManagerDoc = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
                    ArrayList<LocationItem> tList = new ArrayList<>();

                    // Preselection is applied only when an earlier selection exists; otherwise the
                    // adapter keeps its own initial picks.
                    if (list != null && list.size() != 0) {
                        tList.addAll(list);
                        adapter.setTempList(tList);
                    }

                    recLocation.setLayoutManager(mLayoutManagerDoc);
                    recLocation.setAdapter(adapter);
                }
            }
        }else{
            showLoading(false);
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            loadingList.startShimmer();
            loadingList.setVisibility(View.VISIBLE);
        } else {
            loadingList.stopShimmer();
            loadingList.setVisibility(View.GONE);
        }
    }

    /**
     * Enables saving for any count of one or more and disables it for zero or a negative count.
     */
    public void setNotify(int countItem){
        if(countItem>=1){
            btnSave.setEnabled(true);
        }else{
            btnSave.setEnabled(false);
        }
    }

    public void setEnableButton(){
        btnSave.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back icon finishes without setResult, so the caller receives
        // RESULT_CANCELED; other items return false without reaching the superclass.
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
        // Only delegates, so back behaves as in the superclass and also returns no result.
        super.onBackPressed();
    }
}
