/*
 * Loads the service price groups for one quote, shows them as tabbed pages, keeps running totals
 * while items change, and hands the assembled invoice request to the next screen. onCreate starts
 * the asynchronous getPriceLists call; its callback builds the pager through setupViewPager. The
 * public lists and totals are shared mutable state that other classes can read and change, and
 * updateAmount and updateItemCount keep the footer and Next button in step. Next opens
 * showConfirmDialog, then showInvoiceConfirmDialog, then sendInvoice, which packs attributesList
 * and manualsAttributesList into the request and starts ResendInvoiceActivity.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ConfirmationServiceAdapter;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;
import com.brarizo.sejasaapp.controller.ServiceInputDetailAdapter;
import com.brarizo.sejasaapp.controller.ServiceManualAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.Group;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.GroupPriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.InvoiceExpress;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.Request;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.fragment.ServiceDetailFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDetailActivity extends BaseActivity {
    private TabLayout tabs;
    private ViewPager pager;
    @BindView(R.id.btn_add_service)
    public LinearLayout btnAddService;
    /**
     * Set by setupViewPager to either the server array or a copy with an appended "Lainnya" group,
     * so its length can exceed the response by one.
     */
    public GroupPriceLists[] groupPriceLists;

    TextView minPrice;

    /**
     * Static, so one instance is shared by every ServiceDetailActivity; each onCreate replaces it,
     * and sendInvoice passes it on to DashboardActivity.
     */
    public static RequestBody requestBody;
    public InvoiceExpress invoiceExpress;
    public Request request;

    /**
     * Converted to arrays in sendInvoice; whatever is in these two lists at that moment becomes
     * the invoice line items.
     */
    public List<ServicesAttributes> attributesList;
    public List<ServiceManualsAttributes> manualsAttributesList;
    public List<ServiceList> serviceList;
    public List<ServiceInputDetailAdapter> adapterList;
    public ServiceManualAdapter serviceManualAdapter;
    /**
     * These three category lists decide the order of rows in the confirmation dialog and the state
     * flags set at the end of updateAmount.
     */
    public List<ServiceList> normalServiceList;
    public List<ServiceList> excludeServiceList;
    public List<ServiceList> disableServiceList;

    /**
     * Per-category running sums changed by updateAmount; subTotalFix is subtotal raised to
     * minimumPrice when normal items exist, and totalPrice is disableMinPrice + subTotalFix +
     * excludePrice.
     */
    public int disableMinPrice = 0;
    public int totalPrice = 0;
    public int subtotal = 0;
    public int excludePrice = 0;
    public int subTotalFix = 0;
    public int totalCount = 0;
    public int minimumPrice;

    public TextView tvTotalPrice;
    public TextView tvTotalItem;

    public ImageView btnClose;
    public Button btnNext;
    int quoteId;

    AlertDialog confirmDialog;
    AlertDialog confirmInvoiceDialog;
    AlertDialog successDialog;

    /**
     * Derived flags, recomputed only at the end of updateAmount from the sizes of
     * disableServiceList and normalServiceList.
     */
    public boolean disableMinPriceState = false;
    public boolean normalState = false;

    private boolean airySts = false;

    //state for transaction minimum
    public final int DISABLE_MIN_PRICE_STATE = 1;
    /**
     * Category codes passed as the add argument of updateAmount; any other value falls to the
     * default branch and only recomputes totals and flags.
     */
    public final int NORMAL_STATE = 2;
    public final int EXCLUDE_MIN_PRICE_STATE = 3;

    /**
     * Index of the "Lainnya" page, the page btnAddService jumps to; set in setupViewPager.
     */
    int lastPager = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_service_detail);
        // Must follow setContentView so btnAddService can be found; it is used below at the
        // click-listener setup.
        ButterKnife.bind(this);

        addDevice();

        // The lists are created before ServiceManualAdapter so the adapter holds the same
        // manualsAttributesList instance that sendInvoice later reads.
        serviceList = new LinkedList<ServiceList>();
        attributesList = new LinkedList<ServicesAttributes>();
        manualsAttributesList = new LinkedList<ServiceManualsAttributes>();
        adapterList = new LinkedList<ServiceInputDetailAdapter>();
        normalServiceList = new LinkedList<ServiceList>();
        excludeServiceList = new LinkedList<ServiceList>();
        disableServiceList = new LinkedList<ServiceList>();

        serviceManualAdapter = new ServiceManualAdapter(this, manualsAttributesList);
        invoiceExpress = new InvoiceExpress();
        request = new Request();
        requestBody = new RequestBody();

        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvTotalItem = (TextView) findViewById(R.id.tv_service_detail_item_count);
        tabs = (TabLayout) findViewById(R.id.service_category_tab);
        pager = (ViewPager) findViewById(R.id.vp_service_detail);
        minPrice = (TextView) findViewById(R.id.tv_min_price);

        // Only read when the extra is present; the value is forwarded to ResendInvoiceActivity in
        // sendInvoice.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("airySts"))
            airySts = getIntent().getBooleanExtra("airySts", false);

        // A missing extra gives 0, and that 0 is still sent to the API.
        quoteId = getIntent().getIntExtra("quote_id", 0);
        // Asynchronous: the pager has no adapter yet, and the tabs fill in once the callback sets
        // one, because setupWithViewPager follows later adapter changes.
        getPriceLists(quoteId);

        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Assumes the tab strip is child 0 of the TabLayout and the title TextView is
                // child 1 of each tab view; another hierarchy would make these casts fail.
                LinearLayout linearTab = (LinearLayout) ((ViewGroup)tabs.getChildAt(0)).getChildAt(tab.getPosition());
                TextView titleTab = (TextView) linearTab.getChildAt(1);
                titleTab.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                LinearLayout linearTab = (LinearLayout) ((ViewGroup)tabs.getChildAt(0)).getChildAt(tab.getPosition());
                TextView titleTab = (TextView) linearTab.getChildAt(1);
                titleTab.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

        btnAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Smooth-scrolls to the "Lainnya" page, whose index setupViewPager stored.
                pager.setCurrentItem(lastPager, true);
            }
        });

        btnClose = (ImageView) findViewById(R.id.btn_close_service_detail);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnNext = (Button) findViewById(R.id.btn_service_detail_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });

        // At this point every total is still 0, so each clause is false (0 > 0, 0 != 0, and 0 != 0
        // again), and Next starts disabled until updateAmount runs.
        btnNext.setEnabled((totalPrice > 0 && totalPrice != excludePrice) || (totalPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));

    }

    /**
     * Returns the static body, not a per-instance one.
     */
    RequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * Lists normal items, then one synthetic "Sub Total" row priced at subTotalFix, then disabled
     * and excluded items; the header shows totalPrice in id-ID currency format.
     */
    private void showConfirmDialog() {
        confirmDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_service_input_confirmation, null);

        TextView tvPrice = (TextView) view.findViewById(R.id.confirm_tv_total_price);
        String formattedTotalPrice = NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(totalPrice);
        tvPrice.setText(formattedTotalPrice);

        TextView btnBack = (TextView) view.findViewById(R.id.confirm_tv_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // Cleared first so reopening the dialog does not repeat rows from an earlier build.
        serviceList.clear();
        serviceList.addAll(normalServiceList);
        // The Sub Total row is added even with no normal items, in which case its price is 0.
        ServiceList serviceListItem = new ServiceList();
        serviceListItem.setName("Sub Total");
        serviceListItem.setQuantity(1);
        serviceListItem.setPrice(subTotalFix);
        serviceListItem.setSubTotalDesc("Min. Transaksi " + formatRupiah(minimumPrice));
        serviceList.add(serviceListItem);

        serviceList.addAll(disableServiceList);
        serviceList.addAll(excludeServiceList);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.confirm_rv_service);
        ConfirmationServiceAdapter adapter = new ConfirmationServiceAdapter(this, serviceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,  RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Button btnSend = (Button) view.findViewById(R.id.confirm_btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // Nothing is sent here; the second confirmation decides whether sendInvoice runs.
                showInvoiceConfirmDialog();
            }
        });

        confirmDialog.setView(view);
        confirmDialog.setCancelable(true);
        confirmDialog.show();
    }

    private void showInvoiceConfirmDialog() {
        confirmInvoiceDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_confirmation_dialog, null);
        Button cancel = (Button) view.findViewById(R.id.dialogCancel);
        Button ok = (Button) view.findViewById(R.id.dialogOK);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmInvoiceDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendInvoice dismisses this dialog itself before finishing.
                sendInvoice();
            }
        });

        confirmInvoiceDialog.setView(view);
        confirmInvoiceDialog.setCancelable(true);
        confirmInvoiceDialog.show();
    }

    /**
     * Makes no network call: the request is handed over through the static
     * DashboardActivity.invoiceRequestBody, and ResendInvoiceActivity receives only the quote id
     * and airySts.
     */
    private void sendInvoice() {
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(this));

        // The arrays are sized to the lists so toArray fills them in place rather than allocating
        // new ones.
        ServicesAttributes[] attributes = new ServicesAttributes[attributesList.size()];
        ServiceManualsAttributes[] manualsAttributes = new ServiceManualsAttributes[manualsAttributesList.size()];

        invoiceExpress.setLine_item_services_attributes(attributesList.toArray(attributes));
        invoiceExpress.setLine_item_service_manuals_attributes(manualsAttributesList.toArray(manualsAttributes));

        request.setInvoice_express(invoiceExpress);
        requestBody.setRequest(request);
        DashboardActivity.invoiceRequestBody = requestBody;

        Intent intent = new Intent(this, ResendInvoiceActivity.class);
        intent.putExtra("quote_id", quoteId);
        if(airySts)
            intent.putExtra("airySts", true);
        startActivity(intent);
        confirmInvoiceDialog.dismiss();
        // Finishing after startActivity removes this screen from the back stack, so Back from the
        // next screen does not return here.
        finish();
    }

    /**
     * Invoice opens InvoiceActivity while leaving the dialog up; Complete returns result code 200,
     * which differs from the 300 used when no price groups exist.
     */
    private void showSuccessDialog() {
        successDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.input_detail_success, null);

        Button invoice = (Button) view.findViewById(R.id.success_btn_invoice);
        invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ServiceDetailActivity.this, InvoiceActivity.class);
                intent.putExtra("quote_id", quoteId);
                startActivity(intent);
            }
        });

        Button complete = (Button) view.findViewById(R.id.success_btn_complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();

                Intent intent = new Intent();
                setResult(200, intent);

                finish();
            }
        });

        successDialog.setView(view);
        successDialog.show();
    }

    /**
     * Finds the "Lainnya" group and records its index; if none exists, appends a synthetic one,
     * then adds one fragment per group in order, titled with the group name.
     */
    private void setupViewPager(ViewPager viewPager, GroupPriceLists[] groupPriceLists) {

        ServiceDetailPagerAdapter adapter = new ServiceDetailPagerAdapter(getSupportFragmentManager());
        boolean isLainnya = false;
        // Defaults to the index the appended group will take; for example, 3 groups without
        // "Lainnya" give lastPager 3, which is the last slot of the new 4-element array. If
        // several groups match, the last one wins.
        lastPager = groupPriceLists.length;
        for(int i = 0; i < groupPriceLists.length; i++){
            if(groupPriceLists[i].getGroup_name().equals("Lainnya")){
                isLainnya = true;
                lastPager = i;
            }
        }
        if(!isLainnya) {
            GroupPriceLists[] newGroupLists = new GroupPriceLists[groupPriceLists.length+1];
            for (int i = 0; i < groupPriceLists.length; i++) {
                newGroupLists[i] = groupPriceLists[i];
            }

            // The synthetic group holds one checkbox-type Group and an empty price list.
            GroupPriceLists lastGroup = new GroupPriceLists();
            lastGroup.setGroup_name("Lainnya");
            Group lainnya = new Group();
            lainnya.type_group = "checkbox";
            lastGroup.groups = new ArrayList<>();
            lastGroup.groups.add(lainnya);
            lastGroup.setPrice_lists(new PriceLists[]{});

            newGroupLists[newGroupLists.length - 1] = lastGroup;

            this.groupPriceLists = newGroupLists;

            for (int i = 0; i < newGroupLists.length; i++) {
                // Every page gets the same first argument, and its own index as the second.
                adapter.addFragment(ServiceDetailFragment.newInstanceGroup(1234, i, (ArrayList) newGroupLists[i].groups), newGroupLists[i].getGroup_name());
            }
        } else {
            this.groupPriceLists = groupPriceLists;

            for(int i = 0; i < groupPriceLists.length; i++ ) {
                adapter.addFragment(ServiceDetailFragment.newInstanceGroup(1234, i, (ArrayList) groupPriceLists[i].groups), groupPriceLists[i].getGroup_name());
            }
        }

        viewPager.setAdapter(adapter);
        // The limit uses the original array length plus one, which covers every page in both
        // branches, so no page fragment is destroyed while swiping between tabs.
        viewPager.setOffscreenPageLimit(groupPriceLists.length + 1);
    }

    /**
     * Shows the progress dialog, requests the groups with the mobile token, push user id and
     * version name, and routes the result to the pager, the main screen or finish.
     */
    private void getPriceLists(int quoteId) {
        showProgressDialog();
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        apiService.getGroupPriceList(quoteId, SharedPreferenceUtil.getMobileToken(this),
                SharedPreferenceUtil.getOneSignalUserId(this) , VersionUtil.getVersionName(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unauthorized response sends the user to the main screen, shows the server's
                // message (or the parse error's message), and closes the whole task with
                // finishAffinity.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();
                } else {
                    if (response.isSuccessful() && (response.body() != null)) {
                        // A body carrying an error object is treated like an expired session.
                        if (response.body().getError() != null) {
                            startMainScreenActivity();
                            finishAffinity();
                        } else {
                            // A status other than 200 leaves the activity open with an empty
                            // pager.
                            if (response.body().getResponse().getStatus() == 200) {
                                if (response.body().getResponse().getData().getGroup_price_lists().length > 0) {

                                    GroupPriceLists[] groupPriceLists = response.body().getResponse().getData().getGroup_price_lists();

                                    // The minimum comes only from the first group; it is a string
                                    // parsed as an int, and null becomes 0.
                                    if(response.body().getResponse().getData().getGroup_price_lists()[0].getMinimum_price() != null) {
                                        minimumPrice = Integer.parseInt(
                                                response.body().getResponse().getData().getGroup_price_lists()[0].getMinimum_price()
                                        );
                                    } else {
                                        minimumPrice = 0;
                                    }

                                    setupViewPager(pager, groupPriceLists);
                                    String minPriceText = "Minimal transaksi per kedatangan " + formatRupiah(minimumPrice);
                                    minPrice.setText(minPriceText);
                                } else {
                                    Toast.makeText(ServiceDetailActivity.this, "Group daftar harga jasa tidak tersedia", Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent();
                                    setResult(300, intent);
                                    finish();
                                }
                            }
                        }
                    } else {
                        // An unsuccessful response or empty body finishes without setting a
                        // result.
                        Toast.makeText(ServiceDetailActivity.this, "Group daftar harga jasa tidak tersedia",Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                // Runs after every branch, including those that have already called finish.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ServiceDetailActivity.this, "Terjadi kesalahan",Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                finish();
            }
        });
    }

    /**
     * Assumes showConfirmDialog has already run, since confirmDialog is only assigned there; the
     * progress dialog is dismissed only in the success branch or on failure.
     */
    void sendServiceDetail(RequestBody requestBody) {
        showProgressDialog();
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        apiService.sendServiceDetail(quoteId, SharedPreferenceUtil.getOneSignalUserId(this), requestBody)
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call,
                                           Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {
                        if(response.isSuccessful() && response.body().getResponse().getData().getInvoice_express() != null) {
                            confirmDialog.dismiss();
                            showSuccessDialog();

                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Refreshes every adapter registered in adapterList, then the manual adapter, so all pages
     * redraw after shared lists change.
     */
    public void notifyAdapter() {
        for(int i = 0; i < adapterList.size(); i++) {
            adapterList.get(i).notifyDataSetChanged();
        }
        serviceManualAdapter.notifyDataSetChanged();
    }

    /**
     * Decrementing never goes below 0; for example, 0 minus one stays 0.
     */
    public void updateItemCount(boolean isPlus) {
        if(isPlus) {
            totalCount += 1;
        } else {
            if(totalCount > 0) {
                totalCount -= 1;
            } else {
                totalCount = 0;
            }
        }

        tvTotalItem.setText("(" + totalCount + " item)");
    }

    /**
     * Clamped at 0: a count of 2 with value 5 shows "(0 item)".
     */
    public void deleteItemCount(int value) {
        totalCount -= value;
        if(totalCount < 0) totalCount = 0;
        tvTotalItem.setText("(" + totalCount + " item)");
    }

    /**
     * Adds or subtracts value in the bucket chosen by add, then recomputes totalPrice; a
     * subtraction is skipped while the previous totalPrice is 0. For NORMAL_STATE with
     * minimumPrice 50000 and normal items summing to 20000, subTotalFix becomes 50000. subTotalFix
     * is recomputed only in this case, so other categories reuse its last value.
     */
    public void updateAmount(boolean isPlus, int value, int add) {
        switch (add) {
            case EXCLUDE_MIN_PRICE_STATE:
                if(isPlus) {
                    excludePrice += value;
                } else {
                    if(totalPrice > 0)
                        excludePrice -= value;
                }
                break;

            case DISABLE_MIN_PRICE_STATE:
                if(isPlus) {
                    disableMinPrice += value;
                } else {
                    if(totalPrice > 0)
                        disableMinPrice -= value;
                }
                break;

            case NORMAL_STATE:
                if(isPlus) {
                    subtotal += value;
                } else {
                    if(totalPrice > 0)
                        subtotal -= value;
                }
                subTotalFix = subtotal;
                // Reads normalServiceList at call time, so whether the minimum applies depends on
                // that list already reflecting the change.
                if(!normalServiceList.isEmpty()) {
                    if(subTotalFix < minimumPrice) {
                        subTotalFix = minimumPrice;
                    }
                } else {
                    subTotalFix = 0;
                }
                break;
            default:
                break;
        }

        totalPrice = disableMinPrice + subTotalFix + excludePrice;

        // With no items counted, the footer shows 0 even if totalPrice is not 0.
        if(totalCount > 0) {
            tvTotalPrice.setText(formatRupiah(totalPrice));
        } else {
            tvTotalPrice.setText(formatRupiah(0));
        }

        // For example, only excluded items worth 10000 give totalPrice 10000 = excludePrice, and
        // disableMinPrice 0 does not equal the total, so every clause fails and Next is disabled.
        // Normal items at 20000 with a 50000 minimum give totalPrice 50000, and Next is enabled.
        btnNext.setEnabled((totalPrice > 0 && totalPrice != excludePrice) || (totalPrice == disableMinPrice && totalPrice != 0) || (subtotal <= subTotalFix && totalPrice != excludePrice));

        // Disabled-category items take precedence; with neither disabled nor normal items, both
        // flags become true.
        if(disableServiceList.size() > 0) {
            disableMinPriceState = true;
            normalState = false;
        } else {
            if(normalServiceList.size() > 0) {
                disableMinPriceState = false;
                normalState = true;
            } else {
                disableMinPriceState = true;
                normalState = true;
            }
        }
    }

    /**
     * The int is widened to double and formatted as Indonesian rupiah currency.
     */
    String formatRupiah(int number) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        return numberFormat.format((double) number);
    }
}
