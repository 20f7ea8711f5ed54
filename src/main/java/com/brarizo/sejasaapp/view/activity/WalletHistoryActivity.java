/*
 * Shows the user's wallet balance and transaction history. onCreate registers the device with the
 * backend, then initWallet finds the views, wires the withdraw button and the four transaction
 * tabs, and starts the balance request. loadBalance and addDevice run asynchronously on Retrofit
 * and share the same 401 handling: log out of Intercom in release builds, open the login screen,
 * show the server message, and close this task's activities. Only the balance callback writes to
 * the wallet TextViews, so those views must be bound before loadBalance is called.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.balance.Data;
import com.brarizo.sejasaapp.model.v2.base.balance.Response;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.fragment.AllTransactionFragment;
import com.brarizo.sejasaapp.view.fragment.InTransactionFragment;
import com.brarizo.sejasaapp.view.fragment.OnProcessTransactionFragment;
import com.brarizo.sejasaapp.view.fragment.OutTransactionFragment;

import io.intercom.android.sdk.Intercom;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class WalletHistoryActivity extends AppCompatActivity {

    private TabLayout tabs;
    private ViewPager pager;

    /**
     * Bound in initWallet and filled only by populateBalance from a successful balance response.
     */
    private TextView tvAvailableWallet,tvPendingWallet,tvFreeAdminFee;
    private Button btnWithraw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        // Runs before setContentView's views are looked up because it touches no views; its
        // callback only shows toasts or leaves the task.
        addDevice();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.img_button_back);
        setTitle("Detail Saldo");

        // Must come after setContentView, since it binds views from activity_wallet_history.
        initWallet();
    }

    private void initWallet() {

        SharedPreferenceUtil.getProfile(WalletHistoryActivity.this);

        tvAvailableWallet = findViewById(R.id.tv_available_wallet);
        btnWithraw = findViewById(R.id.btn_tarik);
        tvPendingWallet = findViewById(R.id.tv_pending_wallet);
        tvFreeAdminFee = findViewById(R.id.tv_free_admin_fee);

        pager = findViewById(R.id.vp_transaction_type);
        tabs = findViewById(R.id.transaction_type_tab);
        // This lookup replaces the one above, so the click listener below is attached to
        // btn_wallet_tarik.
        btnWithraw = findViewById(R.id.btn_wallet_tarik);

        // Fills the string resource's format placeholders with the base URL and the stored auth
        // token. It is built once here, so a token that changes while this screen is open is not
        // picked up.
        String disbursementUrl = String.format(getString(R.string.sejasa_disbursement_url), AppUtil.getBaseURL(this), SharedPreferenceUtil.getAuthToken(this));
        btnWithraw.setOnClickListener(v -> {
            Intent browser = new Intent(this, BrowserActivity.class);
            browser.putExtra("url", disbursementUrl);
            startActivity(browser);
        });

        ServiceDetailPagerAdapter adapter = new ServiceDetailPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllTransactionFragment(), "Semua");
        adapter.addFragment(new InTransactionFragment(), "Masuk");
        adapter.addFragment(new OnProcessTransactionFragment(), "Dalam Proses");
        adapter.addFragment(new OutTransactionFragment(), "Keluar");


        // The adapter holds the four fragments in insertion order, which is also the left-to-right
        // tab order.
        pager.setAdapter(adapter);
        // The limit counts pages on each side of the current one, so 4 keeps all four fragments
        // alive and avoids reloading their lists when switching tabs.
        pager.setOffscreenPageLimit(4);

        // setupWithViewPager builds the tabs from the adapter's page titles, so the bold/normal
        // listener below applies to those generated tab views.
        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Relies on TabLayout's first child being the tab strip and each tab view keeping
                // its label at child index 1. A different Material layout would give a
                // ClassCastException or null here.
                LinearLayout tabLayout = ((LinearLayout)((ViewGroup)tabs.getChildAt(0)).getChildAt(tab.getPosition()));
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                tabTextView.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout tabLayout = ((LinearLayout)((ViewGroup)tabs.getChildAt(0)).getChildAt(tab.getPosition()));
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                tabTextView.setTypeface(null, Typeface.NORMAL);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        loadBalance();


    }

    private void loadBalance(){

        // No stored profile means no signed-in user, so no balance is requested and the text views
        // keep their layout defaults.
        if (SharedPreferenceUtil.getProfile(WalletHistoryActivity.this) == null){
            return;
        }


        String authToken = SharedPreferenceUtil.getMobileToken(WalletHistoryActivity.this);
        String app_version = VersionUtil.getVersionName(WalletHistoryActivity.this);
        String one_signal_id = SharedPreferenceUtil.getOneSignalUserId(WalletHistoryActivity.this);

        ApiService api = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(WalletHistoryActivity.this));
        api.checkBalance(authToken, app_version, one_signal_id).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // A 401 means the mobile token was rejected. The if below has no braces, so only
                // the Intercom logout is limited to release builds, and the redirect and toast
                // always run.
                if (response.code() == 401) {
                    if(VersionUtil.isReleaseMode(WalletHistoryActivity.this))
                        try {
                            Intercom.client().logout();
                        } catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    Intent intent = new Intent(WalletHistoryActivity.this, MainLoginActivity.class);
                    // CLEAR_TOP reuses a login activity already in the back stack and drops
                    // everything above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    try {
                        // Expects an error body such as {"message":"..."}. If it is missing or not
                        // JSON, the exception's message is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String msg = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Closes this activity and all below it in the task, so Back from login cannot
                    // return to the wallet.
                    finishAffinity();

                } else if (response.body() != null && response.body().getBalance() != null){
                    populateBalance(response.body().getBalance().getData());
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {

            }
        });
    }

    /**
     * For example, free_admin_fee_wallet 3 renders "Tersisa : 3x lagi".
     */
    private void populateBalance(Data data){
        tvAvailableWallet.setText(data.getAvailable_wallet());
        tvPendingWallet.setText(data.getPending_wallet());
        tvFreeAdminFee.setText("Tersisa : "+data.getFree_admin_fee_wallet()+"x lagi");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The toolbar's back arrow arrives as android.R.id.home and is routed to normal back
        // handling. Other items return false so they are reported as not handled.
        if (itemId == android.R.id.home) {
            WalletHistoryActivity.this.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sends the OneSignal user id with the mobile token to the add-device endpoint. A 401 ends the
     * session the same way as in loadBalance, and any other failure or network error shows the
     * generic connection toast.
     */
    public void addDevice(){
        String oneSignalUserId = SharedPreferenceUtil.getOneSignalUserId(WalletHistoryActivity.this);
        String token = SharedPreferenceUtil.getMobileToken(WalletHistoryActivity.this);
        ApiService service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(WalletHistoryActivity.this));

        Call<com.brarizo.sejasaapp.model.v1.Response> addDevice = service.addDevice(oneSignalUserId,token);
        addDevice.enqueue(new Callback<com.brarizo.sejasaapp.model.v1.Response>() {
            @Override
            public void onResponse(Call<com.brarizo.sejasaapp.model.v1.Response> call, retrofit2.Response<com.brarizo.sejasaapp.model.v1.Response> response) {
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(WalletHistoryActivity.this))
                        try {
                            Intercom.client().logout();
                        } catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    Intent intent = new Intent(WalletHistoryActivity.this, MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String msg = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    finishAffinity();

                } else if (response.isSuccessful()){
                    com.brarizo.sejasaapp.model.v1.Response r = response.body();

                    if (r != null){

                    }

                } else {
                    Toast.makeText(MainApplication.getAppContext(), WalletHistoryActivity.this.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<com.brarizo.sejasaapp.model.v1.Response> call, Throwable t) {
                Toast.makeText(MainApplication.getAppContext(), WalletHistoryActivity.this.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
            }
        });
    }


}
