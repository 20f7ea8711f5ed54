/*
 * Screen with a tab bar over a paging view whose pages come from BonusFragmentAdapter. It records
 * the selected tab and sends back, home and retry actions to mBonusListener or mHistoryListener.
 * Both listeners are public fields assigned from outside and called without null checks. On
 * creation it registers the device, handling a 401 the same way BaseActivity does, and wires a
 * learn-more link and an OpeningBonusFragment dialog. showCase highlights the first tab with a
 * showcase overlay and a tooltip.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.BonusFragmentAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Response;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.fragment.OpeningBonusFragment;
import com.brarizo.sejasaapp.view.widget.CustomViewPager;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.intercom.android.sdk.Intercom;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class BonusActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    /**
     * Must be assigned before back or home is pressed on tab 0, or before retryError runs.
     */
    public ActivityBonusCallback mBonusListener;
    /**
     * Must be assigned before back or home is pressed on tab 1, or before retryError runs.
     */
    public ActivityHistoryCallback mHistoryListener;
    private BonusFragmentAdapter adapter;
    /**
     * Updated by the tab listener and starts at 0, so back presses go to the bonus listener until
     * another tab is chosen.
     */
    private int tabPosition = 0;
    private RelativeLayout informationContainer;
    private TextView tvCaraKerja;
    private TextView tvLearnMore;
    /**
     * Stays empty until setLearnMoreUrl is called. While it is null or empty, the learn-more link
     * does nothing.
     */
    private String learnMoreUrl = "";
    /**
     * Request code checked in onActivityResult. A result carrying it rebuilds the UI.
     */
    public static final int FORCE_UPDATE_KEC = 480;
    boolean isFirstOpening;
    /**
     * Holds the tooltip built by the latest showCase call.
     */
    SimpleTooltip tooltip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);

        isFirstOpening = true;

        // enqueue returns at once, so the registration result is handled later on its callback.
        addDevice();

        setupActionBar();

        initializeUI();

        // Must come after initializeUI, which binds tvLearnMore and tvCaraKerja. Before that, both
        // are null.
        tvLearnMore.setOnClickListener(view -> {

            if (learnMoreUrl != null && !learnMoreUrl.isEmpty()) {
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", learnMoreUrl);
                startActivity(intent);
            }
        });

        // tvCaraKerja opens the OpeningBonusFragment dialog on each tap.
        tvCaraKerja.setOnClickListener(view -> {
            showFirstDialog();
        });

    }

    /**
     * Binds the views, attaches a new adapter and links the tabs to the pager. onActivityResult
     * calls it again, and each call creates another adapter and adds another tab listener.
     */
    private void initializeUI() {
        viewPager = (CustomViewPager) findViewById(R.id.vp_bonus_activity);
        tabLayout = (TabLayout) findViewById(R.id.tab_bonus_activity);
        adapter = new BonusFragmentAdapter(getSupportFragmentManager(), this);
        this.viewPager.setAdapter(this.adapter);
        // Tabs are built from the adapter's pages, so the adapter must be set on the pager first.
        this.tabLayout.setupWithViewPager(this.viewPager);
        informationContainer = findViewById(R.id.information_container);
        tvCaraKerja = (TextView) findViewById(R.id.cara_kerja);
        tvLearnMore = (TextView) findViewById(R.id.pelajari_lebih);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Asks both pages to retry, bonus first and then history. A null listener throws here.
     */
    public void retryError() {
        mBonusListener.onBonusRetry();
        mHistoryListener.onHistoryRetry();
    }

    /**
     * Both the overlay and the tooltip target tab 0: the TabLayout's first child holds the tab
     * views, and its first child is the first tab. The overlay's custom button hides it, and the
     * tooltip is shown in white below the same tab.
     */
    public void showCase() {
        new FancyShowCaseView.Builder(this)
                .focusOn(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0))
                .customView(R.layout.button_bottom_highlight, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        Button btnOk = view.findViewById(R.id.btn_next);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FancyShowCaseView.hideCurrent(BonusActivity.this);
                            }
                        });
                    }
                })
                .build()
                .show();

        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this);
        builder.anchorView(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0))
                .text(R.string.tooltip_bonus)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.tooltip_custom, R.id.tooltip_text)
                .backgroundColor(getResources().getColor(R.color.white))
                .transparentOverlay(true);

        tooltip = builder.build();

        tooltip.show();
    }

    private void setupActionBar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.performa));
        }

        // Set after setDisplayHomeAsUpEnabled, which installs the default up arrow, so this icon
        // replaces it.
        myToolbar.setNavigationIcon(R.drawable.img_button_back);

    }

    private void showFirstDialog() {
        FragmentManager ft = getSupportFragmentManager();
        OpeningBonusFragment dialog = new OpeningBonusFragment();
        // Each tap adds a new dialog instance under the tag "dialog".
        dialog.show(ft, "dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with FORCE_UPDATE_KEC rebuild the UI; other request codes are ignored.
        if (requestCode == FORCE_UPDATE_KEC) {
            initializeUI();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. Tab 0 goes to the bonus
        // listener, tab 1 to the history listener, and any other position does nothing.
        switch (this.tabPosition) {
            case 0:
                this.mBonusListener.onBackBonusPressed();
                break;
            case 1:
                this.mHistoryListener.onBackHistoryPressed();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home go to the default handling. Home is routed like back and reported
        // as consumed.
        boolean isMatchesId = item.getItemId() == android.R.id.home;

        if (!isMatchesId) {
            return super.onOptionsItemSelected(item);
        }

        switch (this.tabPosition) {
            case 0:
                this.mBonusListener.onBackBonusPressed();
                break;
            case 1:
                this.mHistoryListener.onBackHistoryPressed();
                break;
        }

        return true;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public void setLearnMoreUrl(String learnMoreUrl) {
        this.learnMoreUrl = learnMoreUrl;
    }

    /**
     * Callbacks for tab 0: back or home while that tab is selected, and retryError.
     */
    public interface ActivityBonusCallback {
        void onBackBonusPressed();

        void onBonusRetry();
    }

    /**
     * Callbacks for tab 1: back or home while that tab is selected, and retryError.
     */
    public interface ActivityHistoryCallback {
        void onBackHistoryPressed();

        void onHistoryRetry();
    }

    /**
     * Same registration call as BaseActivity.addDevice. This class extends AppCompatActivity
     * rather than BaseActivity, so its 401 path carries its own Intercom logout and
     * MainLoginActivity launch.
     */
    public void addDevice() {
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).addDevice(SharedPreferenceUtil.getOneSignalUserId(this), SharedPreferenceUtil.getMobileToken(this)).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                // Checked first; the return at the end of this branch keeps the generic error
                // toast from also appearing.
                if (response.code() == 401) {

                    if (VersionUtil.isReleaseMode(BonusActivity.this)) {
                        //Clear out all Intercom attribute
                        try {
                            Intercom.client().logout();
                        } catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }

                    // CLEAR_TOP removes activities above an existing MainLoginActivity in the task
                    // instead of stacking another.
                    startActivity(new Intent(BonusActivity.this, MainLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    String msg = "";
                    try {
                        // A missing or malformed error body is caught, and the exception's text is
                        // toasted instead of the server message.
                        JSONObject json = new JSONObject(response.errorBody().string());
                        msg = json.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Closes this activity and those below it in the task that share its affinity.
                    BonusActivity.this.finishAffinity();
                    return;
                }
                // check response status
                if (response.isSuccessful()) {
                    // we have a response successful status
                    if (response != null) {
                        Response baseResponse = response.body();
                    }
                } else {
                    // Non-2xx statuses other than 401 show the generic failed-connection message.
                    Toast.makeText(BonusActivity.this, BonusActivity.this.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // Network or conversion failures show the same generic message.
                Toast.makeText(BonusActivity.this, BonusActivity.this.getString(R.string.payment_request_toast_failed_connection_generic), Toast.LENGTH_LONG).show();
            }
        });
    }
}
