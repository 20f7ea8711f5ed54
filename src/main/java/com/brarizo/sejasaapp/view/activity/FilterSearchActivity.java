/*
 * Lets the user choose search filters (work type, payment method, category, city and a date range)
 * and hands them back to the calling screen. The options come from a JSON copy cached in shared
 * preferences, or, if none is cached, from an API call whose reply is cached and then shown.
 * initialView builds all four lists and the date field, preselecting values saved for the screen
 * given by the "from" extra. Apply reads each adapter's value and the date strings, saves them per
 * screen, adds them to the launch intent and finishes with RESULT_JOB_OK. Reset clears the
 * selections on screen without saving or closing.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.FilterAdapter;
import com.brarizo.sejasaapp.controller.FilterCategoriesAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.filter.Categories;
import com.brarizo.sejasaapp.model.v2.base.filter.response.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.slybeaver.slycalendarview.SlyCalendarDialog;

public class FilterSearchActivity extends BaseActivity {

    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_type_payment)
    RecyclerView rvTypePayment;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.btn_filter_dialog)
    Button btnApplyFilter;
    @BindView(R.id.close_dialog)
    LinearLayout btnClose;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.edt_date_time)
    EditText edtDatetime;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * Reassigned for each list, because a RecyclerView LayoutManager can be attached to only one
     * RecyclerView; each list keeps its own instance.
     */
    private FlexboxLayoutManager mLayoutManager;
    /**
     * All four adapters stay null until initialView runs, which happens either from the cache or
     * after a successful fetch.
     */
    FilterAdapter adapterType;
    FilterAdapter adapterPayment;
    FilterCategoriesAdapter adapterCategories;
    FilterCategoriesAdapter adapterCities;

    private String filter = "";
    /**
     * Set through setType: type 1 updates filterType and any other type updates filterPayment.
     */
    private boolean filterType;
    private boolean filterPayment;
    /**
     * Both hold dates in dd-MM-yyyy form, or an empty string when no date is chosen. They are
     * filled from saved preferences or from the calendar dialog.
     */
    private String startdateFilter = "";
    private String enddateFilter = "";
    /**
     * Stays 0 when the activity starts without extras; dates are loaded and the selection saved
     * under this key.
     */
    private int fromScreen = 0;
    /**
     * The value -1 equals Activity.RESULT_OK, so a caller that checks RESULT_OK sees applied
     * filters.
     */
    public static int RESULT_JOB_OK = -1;
    public static int RESULT_RESET_OK = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search);
        ButterKnife.bind(this);

        // Once a filter list is cached, it is used as is and no fetch is made from this screen.
        if(SharedPreferenceUtil.getFilterList(this) != null) {
            ResponseBody responseBody = new Gson().fromJson(SharedPreferenceUtil.getFilterList(this), new TypeToken<ResponseBody>() {}.getType());
            initialView(responseBody);
        } else {
            getFilterList();
        }

        // Closing sets no result, so the caller gets the default RESULT_CANCELED.
        btnClose.setOnClickListener(v -> {
            this.finish();
            this.overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        });

        // Reset changes only what is on screen; the saved selections change only when Apply is
        // pressed.
        btnReset.setOnClickListener(v -> {
            // Covers the time before initialView has run, for example while the fetch is pending
            // or after it failed. All four adapters are created together, so checking one is
            // enough.
            if (adapterType == null) return;
            adapterType.resetFilter(1);
            adapterPayment.resetFilter(1);
            adapterCategories.resetFilter(1);
            adapterCities.resetFilter(1);
            edtDatetime.setText("");
            startdateFilter = "";
            enddateFilter = "";
        });
    }

    private void initialView(ResponseBody responseBody) {
        String typeFilter = "";
        String paymentFilter = "";
        String categoryPosition = "";
        String cityPosition = "";

        // Adapter preselection uses key 1, key 2, or key 3 for any other "from" value, including a
        // missing one (0). fromScreen keeps the raw value, so the dates and the saved selection
        // use key 0 in that case. Without extras, every preselection stays empty.
        if (getIntent().getExtras() != null) {
            fromScreen = getIntent().getExtras().getInt("from", 0);

            if (getIntent().getExtras().getInt("from") == 1) {
                typeFilter = SharedPreferenceUtil.getJobFilter(1);
                paymentFilter = SharedPreferenceUtil.getPaymentFilter(1);
                categoryPosition = SharedPreferenceUtil.getCategoryFilter(1);
                cityPosition = SharedPreferenceUtil.getLocationFilter(1);
            } else if (getIntent().getExtras().getInt("from") == 2) {
                typeFilter = SharedPreferenceUtil.getJobFilter(2);
                paymentFilter = SharedPreferenceUtil.getPaymentFilter(2);
                categoryPosition = SharedPreferenceUtil.getCategoryFilter(2);
                cityPosition = SharedPreferenceUtil.getLocationFilter(2);
            } else {
                typeFilter = SharedPreferenceUtil.getJobFilter(3);
                paymentFilter = SharedPreferenceUtil.getPaymentFilter(3);
                categoryPosition = SharedPreferenceUtil.getCategoryFilter(3);
                cityPosition = SharedPreferenceUtil.getLocationFilter(3);
            }
        }

        SlyCalendarDialog.Callback callback = new SlyCalendarDialog.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes) {
                // Both formats use the device's default locale, so the month names in the field
                // follow it.
                SimpleDateFormat datePattern = new SimpleDateFormat("dd MMMM yyyy");
                SimpleDateFormat datePatternAPI = new SimpleDateFormat("dd-MM-yyyy");

                if (firstDate == null)
                    return;

                // For a single day D, the field shows "D - D" and both API dates are D. The hour
                // and minute are set on the calendar, but neither format prints time.
                if (secondDate == null) {
                    firstDate.set(Calendar.HOUR_OF_DAY, hours);
                    firstDate.set(Calendar.MINUTE, minutes);


                    edtDatetime.setText(datePattern.format(firstDate.getTime()) + " - " +  datePattern.format(firstDate.getTime()));

                    startdateFilter = datePatternAPI.format(firstDate.getTime());
                    enddateFilter = datePatternAPI.format(firstDate.getTime());
                } else {
                    edtDatetime.setText(datePattern.format(firstDate.getTime()) + " - " +  datePattern.format(secondDate.getTime()));

                    startdateFilter = datePatternAPI.format(firstDate.getTime());
                    enddateFilter = datePatternAPI.format(secondDate.getTime());
                }
            }
        };

        // There are three cases: both dates saved shows a range, only a start date shows just that
        // date and leaves enddateFilter empty, and an end date without a start date is ignored.
        if(!"".equals(SharedPreferenceUtil.getStartDateFilter(fromScreen)) && !"".equals(SharedPreferenceUtil.getEndDateFilter(fromScreen))) {
            DateFormat fmt = new SimpleDateFormat("dd MMMM yyyy");
            DateFormat fmtAPI = new SimpleDateFormat("dd-MM-yyyy");

            try {
                Date date = fmtAPI.parse(SharedPreferenceUtil.getStartDateFilter(fromScreen));
                Date dateEnd = fmtAPI.parse(SharedPreferenceUtil.getEndDateFilter(fromScreen));

                edtDatetime.setText(fmt.format(date) + " - " + fmt.format(dateEnd));

                // Formatting the parsed value writes the stored string back in the same dd-MM-yyyy
                // pattern.
                startdateFilter = fmtAPI.format(date.getTime());
                enddateFilter = fmtAPI.format(dateEnd.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else if(!"".equals(SharedPreferenceUtil.getStartDateFilter(fromScreen))) {
            DateFormat fmt = new SimpleDateFormat("dd MMMM yyyy");
            DateFormat fmtAPI = new SimpleDateFormat("dd-MM-yyyy");

            try {
                Date date = fmtAPI.parse(SharedPreferenceUtil.getStartDateFilter(fromScreen));

                edtDatetime.setText(fmt.format(date));

                startdateFilter = fmtAPI.format(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // show() only schedules the dialog fragment, so the loading overlay is hidden again right
        // away rather than staying up while the dialog is open.
        edtDatetime.setOnClickListener(view -> {
            loadingLayout.setVisibility(View.VISIBLE);
                new SlyCalendarDialog()
                    .setSingle(false)
                    .setCallback(callback)
                    .show(getSupportFragmentManager(), "TAG_SLYCALENDAR");

                loadingLayout.setVisibility(View.GONE);
        });

        List<String> listType = new ArrayList<>();
        if (filter != null) {
            listType.addAll(responseBody.getFilter().getType_of_work());
        }
        mLayoutManager = new FlexboxLayoutManager(this);
        // The second number (1 here, 2 for payment) identifies which filter this adapter serves,
        // and the string is the saved preselection.
        adapterType = new FilterAdapter(this, listType, 1, typeFilter);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvType.setLayoutManager(mLayoutManager);
        rvType.setAdapter(adapterType);
        adapterType.notifyDataSetChanged();
        rvType.setNestedScrollingEnabled(false);

        List<String> listPayment = new ArrayList<>();
        if (filter != null) {
            listPayment.addAll(responseBody.getFilter().getPayment_method());
        }

        mLayoutManager = new FlexboxLayoutManager(this);
        adapterPayment = new FilterAdapter(this, listPayment, 2, paymentFilter);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvTypePayment.setLayoutManager(mLayoutManager);
        rvTypePayment.setAdapter(adapterPayment);
        adapterPayment.notifyDataSetChanged();
        rvTypePayment.setNestedScrollingEnabled(false);

        List<Categories> listCategory = new ArrayList<>();
        if (filter != null) {
            listCategory.addAll(responseBody.getFilter().getCategories());
        }
        mLayoutManager = new FlexboxLayoutManager(this);
        adapterCategories = new FilterCategoriesAdapter(this, listCategory, categoryPosition);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvCategory.setLayoutManager(mLayoutManager);
        rvCategory.setAdapter(adapterCategories);
        adapterCategories.notifyDataSetChanged();
        rvCategory.setNestedScrollingEnabled(false);

        List<Categories> listCity = new ArrayList<>();
        if (filter != null) {
            listCity.addAll(responseBody.getFilter().getCities());
        }
        mLayoutManager = new FlexboxLayoutManager(this);
        adapterCities = new FilterCategoriesAdapter(this, listCity, cityPosition);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvLocation.setLayoutManager(mLayoutManager);
        rvLocation.setAdapter(adapterCities);
        adapterCities.notifyDataSetChanged();
        rvLocation.setNestedScrollingEnabled(false);


        // Each selection left unset stays an empty string in the result. statusbtn is true if any
        // filter or date is set.
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeFilter = "";
                String paymentFilter = "";
                String category = "";
                String city = "";
                boolean statusBtn = false;
                String startDate = "";
                String endDate = "";
                // FilterAdapter returns null for no selection, while FilterCategoriesAdapter
                // returns -1; each is checked against its own value.
                if (adapterType.getValue() != null) {
                    typeFilter = adapterType.getValue();
                    statusBtn = true;
                }

                if (adapterPayment.getValue() != null) {
                    paymentFilter = adapterPayment.getValue();
                    statusBtn = true;
                }

                if (adapterCategories.getValue() != -1) {
                    category = String.valueOf(adapterCategories.getValue());
                    statusBtn = true;
                }

                if (adapterCities.getValue() != -1) {
                    city = String.valueOf(adapterCities.getValue());
                    statusBtn = true;
                }

                if (edtDatetime.getText() != null) {
                    if (startdateFilter != null && startdateFilter != "") {
                        startDate = startdateFilter;
                        statusBtn = true;
                    }

                    if (enddateFilter != null && enddateFilter != "") {
                        endDate = enddateFilter;
                        statusBtn = true;
                    }
                }

                // Reusing the launching intent sends its original extras, such as "from", back
                // with the new ones.
                Intent intent = getIntent();
                intent.putExtra("type", typeFilter);
                intent.putExtra("payment", paymentFilter);
                intent.putExtra("categoryid", category);
                intent.putExtra("cityid", city);
                intent.putExtra("startdate", startDate);
                intent.putExtra("enddate", endDate);
                intent.putExtra("statusbtn", statusBtn);

                // Saved under fromScreen, which is 0 when the activity started without extras.
                SharedPreferenceUtil.setSelectedFilter(typeFilter, paymentFilter, category, city, fromScreen, startDate, endDate);

                setResult(RESULT_JOB_OK, intent);
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }
        });

        // Reached on both the cached path and the fetched path once every list and listener is in
        // place.
        loadingLayout.setVisibility(View.GONE);
    }

    public void setType(boolean status, int type) {
        if (type == 1) {
            filterType = status;
        } else {
            filterPayment = status;
        }
    }

    /**
     * Enables Apply when either the type flag or the payment flag is set, and disables it
     * otherwise.
     */
    private void setEnabledButon() {
        if (filterType || filterPayment) {
            btnApplyFilter.setEnabled(true);
        } else {
            btnApplyFilter.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    /**
     * Only a successful reply with a body is cached and builds the view. A successful reply
     * without a body leaves the overlay visible. An HTTP error or a network failure hides it
     * without building anything, so the adapters stay null.
     */
    private void getFilterList() {
        loadingLayout.setVisibility(View.VISIBLE);
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(FilterSearchActivity.this)).getFilterList(SharedPreferenceUtil.getMobileToken(this))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                // The body is stored as Gson JSON so the next launch can rebuild
                                // the same ResponseBody from preferences.
                                String json = new Gson().toJson(response.body());
                                SharedPreferenceUtil.setFilterList(FilterSearchActivity.this, json);

                                initialView(response.body());
                            } else {
                                loadingLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
    }
}
