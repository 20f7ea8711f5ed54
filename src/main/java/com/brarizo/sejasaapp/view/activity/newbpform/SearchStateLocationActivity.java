/*
 * Lets the user pick one or more states from the location data stored in shared preferences, and
 * saves the picks back there. onCreate restores any earlier picks. setupStateAdapter then builds
 * the list from the stored states, moves a Jakarta entry to the top and hands both lists to
 * StateLocationAdapter. Text typed in the search box is lowercased and passed to the adapter's
 * filter. Save stays disabled until setNotify or setEnableButton turns it on; pressing it stores
 * the adapter's temp list and finishes with RESULT_OK.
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
import com.brarizo.sejasaapp.controller.StateLocationAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchStateLocationActivity extends BaseActivity {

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


    private LocationItem[] stateList;
    private StateLocationAdapter adapter;

    /**
     * Holds the earlier picks read from preferences. It starts empty and becomes the fixed-size
     * list from Arrays.asList when stored picks exist.
     */
    private List<LocationItem> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sub_category);
        ButterKnife.bind(this);

        addDevice();

        setTitle(getString(R.string.title_select_state));
        txtAlertMessage.setText(getString(R.string.bp_placeholder_button_state_location) + "");

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // Save starts disabled so that nothing is stored before a choice is made. Only setNotify
        // and setEnableButton enable it.
        btnSave.setEnabled(false);

        if (SharedPreferenceUtil.getStateList(SearchStateLocationActivity.this) != null) {
            list = Arrays.asList(SharedPreferenceUtil.getStateList(SearchStateLocationActivity.this));
        }

        setupStateAdapter();

        edtSearch.setHint(getString(R.string.search_state));
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Reads the whole field rather than cs and lowercases it with the default locale.
                // The null check covers the case where setupStateAdapter returned before building
                // an adapter.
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
                // toArray with a zero-length array returns an array sized to the temp list, so an
                // empty selection stores an empty array.
                stateList = adapter.getTempList().toArray(new LocationItem[0]);
                SharedPreferenceUtil.setStateList(SearchStateLocationActivity.this, stateList);
                SearchStateLocationActivity.this.setResult(RESULT_OK);
                SearchStateLocationActivity.this.finish();
            }
        });
    }

    private void setupStateAdapter() {
        showLoading(true);

        Location location = SharedPreferenceUtil.getLocationNewList(SearchStateLocationActivity.this);

        // If countries, states or cities is missing, the screen is left empty with the shimmer
        // hidden.
        if (location == null
                || location.getCountries() == null
                || location.getStates() == null
                || location.getCities() == null) {

            showLoading(false);
            return;
        }

        SharedPreferenceUtil.saveLocationNewList(SearchStateLocationActivity.this, location);

        LocationItem[] locationItems = location.getStates();

        // The shimmer is hidden before the emptiness check, so it is off whichever way the method
        // returns.
        showLoading(false);
        if (locationItems == null || locationItems.length == 0) {
            return;
        }

        final ArrayList<LocationItem> temp = new ArrayList<LocationItem>();
        temp.addAll(Arrays.asList(locationItems));

        // Move Jakarta to the top of the list
        int iter = 0;
        // Swapping the match with index 0 sends the first entry to the match's old slot: [A, B,
        // Jakarta, C] becomes [Jakarta, B, A, C]. The match ignores case. swap only sets elements,
        // so the for-each iterator stays valid, and a later match would push an earlier one out of
        // the top slot.
        for (LocationItem item : temp) {
            if (item.getName().equalsIgnoreCase("jakarta")) {
                Collections.swap(temp, iter, 0);
            }
            iter++;
        }

        adapter = new StateLocationAdapter(temp, SearchStateLocationActivity.this);

        GridLayoutManager mLayoutManager = new GridLayoutManager(SearchStateLocationActivity.this, 1, RecyclerView.VERTICAL, false);

        // Earlier picks are copied into a new ArrayList and given to the adapter as its temp list.
        // When there are no earlier picks, setTempList is not called.
        ArrayList<LocationItem> tempList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            tempList.addAll(list);
            adapter.setTempList(tempList);
        }

        recLocation.setLayoutManager(mLayoutManager);
        recLocation.setAdapter(adapter);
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
     * Save is enabled while count is at least one. Zero or a negative count disables it.
     */
    public void setNotify(int count) {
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
            // The toolbar back arrow finishes without setting a result, so the caller gets
            // RESULT_CANCELED and the stored picks stay unchanged.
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
}
