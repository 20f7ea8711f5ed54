/*
 * Loads the service price-list groups for one quote and shows each group as a tab. It keeps
 * running totals in three pricing buckets, shows a confirmation dialog, and hands the finished
 * invoice request to a resend screen. onCreate starts getPriceLists, and its callback builds the
 * pages through setupViewPager, adding a "Lainnya" group if the server sent none. The public
 * methods updateItemCount, updateAmount, deleteItemCount and notifyAdapter change shared counters
 * and lists, and several of them recompute whether Next is enabled. Next opens showConfirmDialog,
 * then sendInvoice stores the request body in a static field on DashboardActivity and starts
 * ResendInvoiceActivity.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ConfirmationServiceFromDashboardAdapter;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;
import com.brarizo.sejasaapp.controller.ServiceInputDetailFromDashboardAdapter;
import com.brarizo.sejasaapp.controller.ServiceManualFromDashboardAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.Group;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.GroupPriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.InvoiceExpress;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.Request;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.fragment.ServiceDetailFromAdapterFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDetailFromAdapterActivity extends BaseActivity {
    private ViewPager pager;
    private TabLayout tabs;
    public ImageView btnClose;
    public Button btnNext;
    public TextView tvTotalPrice, tvTotalItem;

    /**
     * totalCount is the item count shown in the "(n item)" label, and the methods below keep it
     * from going negative.
     */
    public int total = 0 , totalCount = 0;
    /**
     * Taken from the first price-list group's minimum_price, or 0 when that value is null; the
     * NORMAL_STATE subtotal is raised to it.
     */
    public int minimumPrice;

    /**
     * Both flags are set at the end of every updateAmount call from which item lists are
     * non-empty.
     */
    public boolean disableMinPriceState = false;
    public boolean normalState = false;

    /**
     * Codes passed as the state argument of updateAmount; each one picks which running total an
     * amount is added to or taken from.
     */
    public final int DISABLE_MIN_PRICE_STATE = 1;
    public final int NORMAL_STATE = 2;
    public final int EXCLUDE_MIN_PRICE_STATE = 3;

    AlertDialog confirmDialog, successDialog;
    public RequestBody requestBody;
    public Request request;
    public InvoiceExpress invoiceExpress;
    int quoteId;
    public ServiceManualFromDashboardAdapter serviceManualAdapter;
    public List<ServiceManualsAttributes> manualsAttributesList;
    public List<ServicesAttributes> attributesList;
    /**
     * serviceList is cleared and rebuilt from the other three lists each time the confirmation
     * dialog opens.
     */
    public List<ServiceList> serviceList, normalServiceList, disableServiceList, excludeServiceList; // serviceList untuk tampilan confirm
    public List<ServiceInputDetailFromDashboardAdapter> adapterList;
    public GroupPriceLists[] groupPriceLists;
    /**
     * disableMinPrice, subtotal and excludePrice are per-bucket sums; subTotalFix is subtotal
     * raised to minimumPrice while normal items exist; totalPrice is the sum of disableMinPrice,
     * subTotalFix and excludePrice.
     */
    public int disableMinPrice = 0, totalPrice = 0, subtotal = 0, excludePrice = 0, subTotalFix = 0;
    TextView minPrice;

    /**
     * Read from the launching intent and passed on to ResendInvoiceActivity only when true.
     */
    private boolean airySts = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only below Android O; on O and above the orientation is left to the
        // manifest and the system.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        setContentView(R.layout.activity_service_detail_from_adapter);
        addDevice();
        serviceList = new LinkedList<>();
        attributesList = new LinkedList<>();
        manualsAttributesList = new LinkedList<>();
        adapterList = new LinkedList<>();
        normalServiceList = new LinkedList<>();
        excludeServiceList = new LinkedList<>();
        disableServiceList = new LinkedList<>();
        serviceManualAdapter = new ServiceManualFromDashboardAdapter(this, manualsAttributesList);
        invoiceExpress = new InvoiceExpress();
        request = new Request();
        requestBody = new RequestBody();

        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvTotalItem = findViewById(R.id.tv_service_detail_item_count);
        tabs = findViewById(R.id.service_category_tab);
        pager = findViewById(R.id.vp_service_detail);
        minPrice = findViewById(R.id.tv_min_price);
        Intent extra = getIntent();
        // Defaults to 0 when the caller sent no quote_id, and that 0 is then used in the
        // price-list request.
        quoteId = extra.getIntExtra("quote_id", 0);
        // The flag is read only when extras exist and contain the key, so it stays false
        // otherwise.
        if (getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("airySts")) {
                airySts = getIntent().getBooleanExtra("airySts", false);
            }
        }
        // The request is asynchronous, so the pager has no adapter until the response callback
        // runs setupViewPager.
        getPriceLists(quoteId);

        // The tabs are linked to the pager before it has an adapter, and the tab titles come from
        // the fragment titles once setupViewPager attaches one.
        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes the tab strip is the TabLayout's first child and that each tab view is a
                // LinearLayout whose second child is the title TextView; a different layout would
                // throw a ClassCastException here.
                ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                ((TextView) vgTab.getChildAt(1)).setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                ((TextView) vgTab.getChildAt(1)).setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        btnClose = findViewById(R.id.btn_close_service_detail);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext = findViewById(R.id.btn_service_detail_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        // At this point every total is still 0, so for example 0 <= 0 holds but 0 != 0 fails, and
        // Next starts out disabled; both branches use the same expression.
        if(total > 0) { // Cek total item + online service yang terisi
            btnNext.setEnabled((disableMinPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));
        } else {
            btnNext.setEnabled((disableMinPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is ignored, so any result code 200 from a child screen makes this
        // activity return 413 to its caller and close.
        if (resultCode == 200){
            setResult(413, new Intent());
            finish();
        }
    }

    /**
     * Rows are shown in a fixed order: normal items, then one synthetic "Sub Total" row, then
     * disabled-minimum items, then excluded items.
     */
    private void showConfirmDialog(){
        confirmDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_service_input_confirmation, null);

        TextView tvTotalPrice = dialogView.findViewById(R.id.confirm_tv_total_price);
        tvTotalPrice.setText(formatRupiah(totalPrice));

        TextView textView = dialogView.findViewById(R.id.confirm_tv_back);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // Clearing first stops rows from being added twice when the dialog is opened again.
        serviceList.clear();
        serviceList.addAll(normalServiceList);
        // The subtotal row is priced at subTotalFix, not the raw subtotal; with a subtotal of
        // 30000 and a minimum of 50000 it shows 50000.
        ServiceList serviceSubtotal = new ServiceList();
        serviceSubtotal.setName("Sub Total");
        serviceSubtotal.setQuantity(1);
        serviceSubtotal.setPrice(subTotalFix);

        String subTotalDesc = "Min. Transaksi "+ formatRupiah(minimumPrice);
        serviceSubtotal.setSubTotalDesc(subTotalDesc);
        serviceList.add(serviceSubtotal);
        serviceList.addAll(disableServiceList);
        serviceList.addAll(excludeServiceList);
        RecyclerView rvService = dialogView.findViewById(R.id.confirm_rv_service);
        ConfirmationServiceFromDashboardAdapter adapter = new ConfirmationServiceFromDashboardAdapter(this, serviceList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvService.setLayoutManager(layoutManager);
        rvService.setAdapter(adapter);

        // Send does not call the server here; sendInvoice only builds the request and moves to the
        // next screen.
        Button btnSend = dialogView.findViewById(R.id.confirm_btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvoice();
            }
        });

        confirmDialog.setView(dialogView);
        confirmDialog.setCancelable(true);
        confirmDialog.show();
    }

    private void sendInvoice(){
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(ServiceDetailFromAdapterActivity.this));
        // The arrays are sized to the current list sizes, so toArray fills them in place instead
        // of making new ones.
        ServicesAttributes[] sa = new ServicesAttributes[attributesList.size()];
        ServiceManualsAttributes[] ma = new ServiceManualsAttributes[manualsAttributesList.size()];
        invoiceExpress.setLine_item_services_attributes(attributesList.toArray(sa));
        invoiceExpress.setLine_item_service_manuals_attributes(manualsAttributesList.toArray(ma));
        request.setInvoice_express(invoiceExpress);

        requestBody.setRequest(request);
        // The request body goes through a static field instead of the intent; only the quote id
        // and flags are sent as extras.
        DashboardActivity.invoiceRequestBody = requestBody;
        Intent intent = new Intent(ServiceDetailFromAdapterActivity.this, ResendInvoiceActivity.class);
        intent.putExtra("quote_id", quoteId);
        intent.putExtra("isFromAdapter", true);
        if (airySts){ intent.putExtra("airySts", true); }
        // Request code 100; onActivityResult reacts only to the result code, and the confirm
        // dialog is dismissed after the launch.
        startActivityForResult(intent, 100);
        confirmDialog.dismiss();
    }

    /**
     * Shown when sendServiceDetail succeeds. The invoice button opens InvoiceActivity without
     * closing this screen, and the complete button returns 413 and finishes.
     */
    private void showSuccessDialog(){
        successDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.input_detail_success, null);

        Button btnInvoice = dialogView.findViewById(R.id.success_btn_invoice);
        btnInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceDetailFromAdapterActivity.this, InvoiceActivity.class);
                intent.putExtra("quote_id", quoteId);
                startActivity(intent);
            }
        });

        Button btnSuccess = dialogView.findViewById(R.id.success_btn_complete);
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                Intent intent = new Intent();
                setResult(413, intent);
                finish();
            }
        });

        successDialog.setView(dialogView);
        successDialog.show();
    }

    /**
     * Scans every group for one named "Lainnya". If none is found, it builds a new array with one
     * extra slot holding a placeholder group, and stores whichever array is used in
     * groupPriceLists so that page index a matches groupPriceLists[a].
     */
    private void setupViewPager(ViewPager pager, GroupPriceLists[] groupPriceListsx) {
        ServiceDetailPagerAdapter adapter = new ServiceDetailPagerAdapter(getSupportFragmentManager());
        int status = 0;
        for (int i = 0; i < groupPriceListsx.length; i++){
            if(groupPriceListsx[i].getGroup_name().equals("Lainnya")){
                status = 1;
            }
        }
        if (status == 0){
            // Tambahkan group "Lainnya" di akhir bila belum ada
            GroupPriceLists[] groupPriceListsx2;
            // With three server groups and no "Lainnya", this array has four slots and the
            // placeholder goes at index 3.
            groupPriceListsx2 = new GroupPriceLists[groupPriceListsx.length+1];
            for (int i = 0; i < groupPriceListsx.length; i++){
                groupPriceListsx2[i] = groupPriceListsx[i];
            }
            GroupPriceLists groupPriceLists2 = new GroupPriceLists();
            groupPriceLists2.setGroup_name("Lainnya");
            // The placeholder has a single checkbox-type Group and an empty price-list array, so
            // its page has no priced items from the server.
            Group dummyGroup = new Group();
            dummyGroup.type_group = "checkbox";
            groupPriceLists2.groups = new ArrayList<>();
            groupPriceLists2.groups.add(dummyGroup);
            groupPriceLists2.setPrice_lists(new PriceLists[0]);
            groupPriceListsx2[groupPriceListsx.length] = groupPriceLists2;
            this.groupPriceLists = groupPriceListsx2;
            for( int a = 0; a < groupPriceListsx2.length; a++){
                // The cast requires groups to be an ArrayList; the placeholder's list is one, and
                // server groups are assumed to be.
                adapter.addFragment(ServiceDetailFromAdapterFragment.newInstanceGroup(1234, a, (ArrayList<Group>) groupPriceListsx2[a].groups),
                        groupPriceListsx2[a].getGroup_name());
            }
        } else {
            this.groupPriceLists = groupPriceListsx;
            for( int a = 0; a < groupPriceListsx.length; a++){
                adapter.addFragment(ServiceDetailFromAdapterFragment.newInstanceGroup(1234, a, (ArrayList<Group>) groupPriceListsx[a].groups),
                        groupPriceListsx[a].getGroup_name());
            }
        }
        pager.setAdapter(adapter);
        // The limit is at least the page count, so every page's fragment stays alive while the
        // user switches tabs.
        pager.setOffscreenPageLimit(groupPriceListsx.length + 1);
    }

    private void getPriceLists(int id) {
        // The progress dialog is dismissed at the end of onResponse on every branch, and in
        // onFailure.
        showProgressDialog();
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> call = apiService.getGroupPriceList(id,
                SharedPreferenceUtil.getMobileToken(this),
                SharedPreferenceUtil.getOneSignalUserId(this),
                VersionUtil.getVersionName(this));
        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> response) {
                // On 401 the app goes to the main screen, shows the server's "message" from the
                // error body (or the parse exception text), and closes every activity in the task.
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
                    if (response.isSuccessful() && response.body() != null) {
                        // An error object in a successful body is handled like a session failure:
                        // main screen, then finishAffinity.
                        if (response.body().getError() != null) {
                            startMainScreenActivity();
                            finishAffinity();
                        } else {
                            if (response.body().getResponse().getStatus() == 200) {
                                // An empty group array closes the screen with result 300, while
                                // the other failure branches finish without setting a result.
                                if(response.body().getResponse().getData().getGroup_price_lists().length > 0) {
                                    GroupPriceLists[] groupPriceLists = response.body().getResponse().getData().getGroup_price_lists();
                                    // Only the first group's minimum price is used for the whole
                                    // transaction.
                                    if(response.body().getResponse().getData().getGroup_price_lists()[0].getMinimum_price() != null) {
                                        minimumPrice = Integer.parseInt(response.body().getResponse().getData().getGroup_price_lists()[0].getMinimum_price());
                                    } else {
                                        minimumPrice = 0;
                                    }
                                    setupViewPager(pager, groupPriceLists);

                                    String txtMinPrice = "Minimal transaksi per kedatangan "+formatRupiah(minimumPrice);
                                    minPrice.setText(txtMinPrice);
                                } else {
                                    Toast.makeText(ServiceDetailFromAdapterActivity.this, "Group daftar harga jasa tidak tersedia", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent();
                                    setResult(300, intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(ServiceDetailFromAdapterActivity.this, "Group daftar harga jasa tidak tersedia", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    } else {
                        Toast.makeText(ServiceDetailFromAdapterActivity.this, "Group daftar harga jasa tidak tersedia", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> call, Throwable t) {
                Toast.makeText(ServiceDetailFromAdapterActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                finish();
            }
        });
    }

    /**
     * Posts the request body for quoteId. A success is a successful HTTP response whose data holds
     * an invoice_express; then the confirm dialog closes and the success dialog opens. Other
     * responses show a toast, and a network failure only dismisses the progress dialog.
     */
    void sendServiceDetail(RequestBody requestBody){
        showProgressDialog();
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call = apiService.sendServiceDetail(
                quoteId, SharedPreferenceUtil.getOneSignalUserId(this), requestBody);

        call.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> response) {
                if(response.isSuccessful() && response.body().getResponse().getData().getInvoice_express() != null) {
                    confirmDialog.dismiss();
                    showSuccessDialog();
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    Toast.makeText(ServiceDetailFromAdapterActivity.this, "Terjadi kesalahan", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    public static final int SERVICE_DETAIL_REQUEST_CODE = 123;

    /**
     * Refreshes every input adapter registered in adapterList and the manual-service adapter, so
     * the pages redraw after the shared lists change.
     */
    public void notifyAdapter(){
        for (int x = 0; x < adapterList.size(); x++) {
            adapterList.get(x).notifyDataSetChanged();
        }
        serviceManualAdapter.notifyDataSetChanged();
    }

    /**
     * Adds or removes one item, but a decrement never takes the count below 0, then recomputes
     * whether Next is enabled without changing any price.
     */
    public void updateItemCount(boolean isPlus){
        if(isPlus)
            totalCount++;
        else if(totalCount > 0)
            totalCount--;
        else
            totalCount = 0;

        String itemCount = "("+totalCount+" item)";
        tvTotalItem.setText(itemCount);
        if(totalPrice > 0) {
            btnNext.setEnabled((disableMinPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));
        } else {
            btnNext.setEnabled((disableMinPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));
        }
    }

    /**
     * Adds or subtracts amount in the bucket chosen by state, then recomputes totalPrice, the
     * price label, the Next button and the state flags. A subtraction is skipped while totalPrice
     * is 0, and an unknown state changes no bucket but still refreshes everything else.
     */
    public void updateAmount(boolean isPlus, int amount, int state){
        switch (state) {
            case DISABLE_MIN_PRICE_STATE:
                if (isPlus) {
                    disableMinPrice = disableMinPrice + amount;
                } else if (totalPrice > 0) {
                    disableMinPrice = disableMinPrice - amount;
                }
                break;
            case NORMAL_STATE:
                if (isPlus) {
                    subtotal = subtotal + amount;
                } else if (totalPrice > 0) {
                    subtotal = subtotal - amount;
                }
                // With minimumPrice 50000 and subtotal 30000, subTotalFix becomes 50000 while
                // normalServiceList has entries, and 0 once it is empty, whatever the subtotal is.
                subTotalFix = subtotal;
                if (!normalServiceList.isEmpty()){
                    if(subTotalFix < minimumPrice) {
                        subTotalFix = minimumPrice;
                    }
                } else {
                    subTotalFix = 0;
                }
                break;
            case EXCLUDE_MIN_PRICE_STATE:
                if (isPlus) {
                    excludePrice = excludePrice + amount;
                } else if (totalPrice > 0) {
                    excludePrice = excludePrice - amount;
                }
                break;
        }

        // For example disableMinPrice 20000 + subTotalFix 50000 + excludePrice 10000 gives 80000.
        totalPrice = disableMinPrice + subTotalFix + excludePrice;
        // The label shows 0 while no items are counted, even if a bucket still holds a value.
        if (totalCount > 0){
            tvTotalPrice.setText(formatRupiah(totalPrice));
        } else {
            tvTotalPrice.setText(formatRupiah(0));
        }

        if(totalPrice > 0) {
            // Next is enabled when the total is made up only of disabled-minimum items, or when
            // the normal subtotal is within subTotalFix and the total is not made up only of
            // excluded items. With only excluded items worth 10000, totalPrice equals excludePrice
            // and Next stays disabled.
            btnNext.setEnabled((disableMinPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));
        } else {
            btnNext.setEnabled((disableMinPrice != 0 && totalPrice == disableMinPrice) || (subtotal <= subTotalFix && totalPrice != excludePrice));
        }

        // Disabled-minimum items take precedence over normal items, and with neither list filled
        // both flags are set to true.
        if(disableServiceList.size() >0 ){ // Jika List disableService mengandung obyek
            disableMinPriceState = true;
            normalState = false;
        } else if(normalServiceList.size() >0 ){
            disableMinPriceState = false;
            normalState = true;
        } else {
            disableMinPriceState = true;
            normalState =true;
        }
    }

    /**
     * Removes a whole line's quantity at once and clamps the count at 0; it changes neither the
     * totals nor the Next button.
     */
    public void deleteItemCount(int quantity){
        totalCount = totalCount - quantity;
        if (totalCount < 0){
            totalCount = 0;
        }
        String itemCount = "("+totalCount+" item)";
        tvTotalItem.setText(itemCount);
    }

    /**
     * Formats the amount as Indonesian currency using the "in"/"ID" locale, converting the int to
     * double for NumberFormat.
     */
    String formatRupiah(int nominal){
        Locale localeID = new Locale("in", "ID");
        NumberFormat fmt = NumberFormat.getCurrencyInstance(localeID);
        return fmt.format((double) nominal);
    }
}
