/*
 * Runs the main dashboard screen for a signed-in service provider: it swaps a job-list fragment
 * into the content frame, builds the side drawer menu, shows point and wallet balances, and routes
 * push-notification extras to the matching detail screen. Most data arrives through asynchronous
 * Retrofit calls whose callbacks write into view fields bound earlier by initWallet and
 * setupProDashboardActionBar, and most of those calls answer a 401 by returning to the main screen
 * and closing. EventBus delivers balance, rating, unread-count and direct-request events while the
 * activity is registered between onStart and onStop. A handler started in onStart polls every ten
 * seconds and, once a stored time has passed, fetches unpaid marketing invoices, caches them in
 * the local database and shows one blocking dialog per invoice. Detail screens are started for a
 * result, and onActivityResult rebuilds the job fragment on the tab that matches the request code.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.j256.ormlite.table.TableUtils;
import com.onesignal.OneSignal;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.DataAccessObject.DirectExpressTableDao;
import com.brarizo.sejasaapp.controller.DataAccessObject.MarketingInvoiceTableDao;
import com.brarizo.sejasaapp.controller.NavDrawerListAdapter;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.DialogHelper;
import com.brarizo.sejasaapp.helper.LongToast;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.BusinessProfileAdapterItemListener;
import com.brarizo.sejasaapp.model.db.DBInstance;
import com.brarizo.sejasaapp.model.db.DirectExpressModel;
import com.brarizo.sejasaapp.model.db.MarketingInvoiceModel;
import com.brarizo.sejasaapp.model.events.ChangePoint;
import com.brarizo.sejasaapp.model.events.DirectExpressEvent;
import com.brarizo.sejasaapp.model.events.RefreshDashboardEvent;
import com.brarizo.sejasaapp.model.events.UpdateNewRatings;
import com.brarizo.sejasaapp.model.events.UpdateNotifCount;
import com.brarizo.sejasaapp.model.events.UpdateWallet;
import com.brarizo.sejasaapp.model.v1.BusinessProfile;
import com.brarizo.sejasaapp.model.v1.ContactDetailsBasicInfo;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.Logout;
import com.brarizo.sejasaapp.model.v1.NavDrawerItem;
import com.brarizo.sejasaapp.model.v1.ResendActivationResponse;
import com.brarizo.sejasaapp.model.v1.UserBusinessProfile;
import com.brarizo.sejasaapp.model.v1.attachment.request.RequestParam;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.model.v2.base.banner.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice;
import com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice.Data;
import com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice.Request;
import com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseTag;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.registerdevice.RegisterDeviceResponse;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.newbpform.NewBPFormActivity;
import com.brarizo.sejasaapp.view.activity.newbpform.NewDetailBPActivity;
import com.brarizo.sejasaapp.view.fragment.ContractorJobFragment;
import com.brarizo.sejasaapp.view.fragment.JobBookedFragment;
import com.brarizo.sejasaapp.view.fragment.JobOpenFragment;
import com.brarizo.sejasaapp.view.fragment.SettingsFragment;
import com.brarizo.sejasaapp.view.widget.MarketingInvoiceDialog;
import com.brarizo.sejasaapp.view.widget.ReviewBusinessProfileSelectionDialog;
import com.brarizo.sejasaapp.view.widget.RoundShapeImageView;
import com.brarizo.sejasaapp.view.widget.WarningEmptyLocationDialog;
import com.smartlook.sdk.smartlook.Smartlook;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on inherited helpers such as startMainScreenActivity, createAlertDialog, setupDialog,
 * showProgressDialogWithCustomizedMsg, dismissProgressDialog and addDevice, which this class calls
 * but does not declare.
 */
public class DashboardActivity extends BaseActivity {

	/**
	 * Hidden together by initWallet when no profile is stored, so a guest sees neither the point
	 * nor the wallet box.
	 */
	private LinearLayout profile_box;
	private LinearLayout wallet_box;
	/**
	 * The point and wallet text views are bound only in initWallet, after its profile check;
	 * populateBalance and the ChangePoint and UpdateWallet subscribers write to them.
	 */
	private TextView tvCreditPoint;
	private TextView tvDepositPoint;
	private TextView tvFreePoint;
	private TextView tvDetailPoint;
	private TextView tvAvailableWallet;
	private Button btnWithraw;
	private TextView tvPendingWallet;
	private TextView tvFreeAdminFee;
	private TextView tvDetailWallet;
	private DrawerLayout navDrawerLayout;
	private Toolbar toolbar;
	private RelativeLayout navDrawerPane;
	private ListView navDrawerListView;
	/**
	 * Backing list for the drawer adapter. populateNavDrawerMenu clears and refills it, and
	 * selectNavDrawerItem reads titles from it by position, so its positions must match the rows
	 * the adapter shows.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
	private NavDrawerListAdapter adapter;
	ActionBarDrawerToggle navDrawerToggle;
	/**
	 * Position of the pro dashboard row in navDrawerItems: rows 0 and 1 are the credit summary and
	 * add-points options, so the dashboard row added third in populateNavDrawerMenu sits at index
	 * 2.
	 */
	private static final int PRO_DASHBAORD_NAV_MENU_INDEX = 2;
	/**
	 * Request codes for startActivityForResult. onActivityResult branches on them and on the
	 * result codes 411, 412, 414, 413 and 560 that the returning screens send back.
	 */
	public static final int PRO_DASHBOARD_TO_OPEN_DETAIL = 411;
	public static final int PRO_DASHBOARD_TO_QUOTED_DETAIL = 412;
	public static final int PRO_DASHBOARD_TO_BOOKED_DETAIL = 413;
	public static final int PRO_DASHBOARD_TO_BP_FORM = 444;
	public static final int PRO_DASHBOARD_TO_WALLET_DETAIL = 415;
	/**
	 * Used both as the request code when forcing a business profile update after a 480 answer and,
	 * as a string, as an extra passed to that profile screen.
	 */
	public static final int FORCE_UPDATE_KEC = 480;
	/**
	 * Intent extra key that setActivitytoStart accepts as a direct-request push; that route only
	 * logs and opens no screen.
	 */
	public static final String DIRECT_REQUEST = "direct_request_express";
	private RelativeLayout loadingLayout;
	private LinearLayout llCredit;
	private CardView cardWallet;
	private LinearLayout llWallet;
	private LinearLayout llDeposit;
	private LinearLayout containerWallet;
	private CardView cardLoadingWallet;
	private TextView tvCredit;
	private TextView tvWallet;
	private TextView tvDeposit;
	private TextView tvReview;
	private TextView tvUnreadCount;
	private TextView tvWalletDetail;
	private TextView tvCreditDetail;
	private TextView tvDepositDetail;
	/**
	 * Last rating text received from getUserRatingAndNotification; it is also cached in
	 * SharedPreferenceUtil so a newly inflated action bar can show it.
	 */
	public String rating = "";
	/**
	 * Last positive unread count from getUserRatingAndNotification; a zero answer leaves the old
	 * value in place.
	 */
	public int unreadCount;
	boolean isSuspend = false;
	RelativeLayout suspendLayout;
	boolean isSupported = false;
	/**
	 * Static, so it outlives one activity instance; onCreate assigns it before any drawer tap or
	 * home button press can log through it.
	 */
	private static FirebaseAnalytics firebaseAnalytics;
	/**
	 * Vibration timing for a new direct request: start at once, buzz 500 ms, pause 100 ms, buzz
	 * 500 ms. The -1 passed with it means the pattern does not repeat.
	 */
	private long[] vibratePattern = {0, 500, 100, 500};
	private Handler handler = new Handler();
	/**
	 * Runs the ten-second invoice check loop; onStop clears every callback on it so the loop stops
	 * while the screen is hidden.
	 */
	private Handler checkDebtCountHandler = new Handler();
	/**
	 * Static banner lists, reset to empty lists in onCreate and later replaced by getBannerSP with
	 * three separate copies of the server's banner array.
	 */
	public static List<Banners> bannersOpen;
	public static List<Banners> bannersQuoted;
	public static List<Banners> bannersBooked;
	/**
	 * Filled by getAdditionalTag from the persona response; static, so the values stay after this
	 * activity is gone.
	 */
	public static String personaWarning;
	public static boolean isNotSetPersona;
	/**
	 * True while a marketing invoice request is in flight; the polling loop does not start another
	 * one until the callback or the failure handler clears it.
	 */
	private boolean isCallingApi = false;
	/**
	 * Unpaid invoice count from executeGetUnpaidCount, shown as the badge of the marketing fee
	 * drawer row the next time the menu is rebuilt.
	 */
	private int unpaidCount = 0;
	/**
	 * Invoice dialogs currently open. While it holds any dialog the polling loop fetches nothing
	 * and onStart skips showInDialog, so the same invoices are not shown twice.
	 */
	private List<MarketingInvoiceDialog> marketingInvoiceDialogList = new ArrayList<>();
	/**
	 * Guards the 480 warning so repeated rating calls show at most one location dialog until the
	 * user confirms it in showDialogEmpty.
	 */
	private boolean statusDialog = false;
	public static RequestBody invoiceRequestBody;
	/**
	 * Logs out of the Facebook SDK. Any exception is caught and logged with its message, or with
	 * toString when the message is null or empty, so a failure here does not interrupt the rest of
	 * doLogout.
	 */
	private static void logoutFacebook(){
		try {
			LoginManager.getInstance().logOut();
		}catch (Exception e){
			String navPieces = "";
			if (e.getMessage() != null && !e.getMessage().isEmpty()) {
				navPieces = e.getMessage();
			} else {
				navPieces = e.toString();
			}
			Log.i("logoutFacebook", "ERROR " + navPieces );
		}
	}

	public static boolean bookedPayment;

	/**
	 * Sticky subscription: on register, EventBus also hands over the last posted
	 * DirectExpressEvent. onStop removes all sticky events, so an old event is not replayed on the
	 * next start.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void regularCheckForDirectExpressReq(DirectExpressEvent event){
		Log.i("EVENTS", "There is Event for Direct Express : "+ event.getRequestId());
		try {
			// Looks up the locally stored request by its id; no row means the local table has not
			// caught up with the push yet, so the pending requests are pulled instead of showing a
			// dialog.
			DirectExpressModel directExpressModel = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(event.getRequestId());
			if(directExpressModel == null) {
				// No stored request for this event yet, pull the pending direct requests
				AppUtil.directExpressPuller(this);
				Log.i("EVENTS", "Ada Direct RequestParam masuk yang belum selesai di update, proses update....");
			} else {
				// The dialog is shown first and the row marked as shown only afterwards, so an
				// exception while building the dialog leaves the row unmarked. The device then
				// vibrates with vibratePattern once.
				DialogHelper.<DirectExpressModel>showCustomViewDialog(this, R.layout.dialog_confirm_directexpress_req , directExpressModel);
				DirectExpressTableDao.getDirectExpressTableDao().notifyRequestHasShown(directExpressModel);
				Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(vibratePattern, -1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the content frame with a fresh job fragment that has no active_tab argument, adding
	 * the swap to the back stack.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshDashboard(RefreshDashboardEvent event){
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, new ContractorJobFragment())
			.addToBackStack(null)
			.commit();
	}

	public Fragment activeFragment;

	/**
	 * Runs when the activity already exists and receives a new intent, for example from a
	 * notification tap. getIntent() is not replaced here, so methods that read getIntent() still
	 * see the first launch intent, not this one.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Crashlytics breadcrumbs like this one are attached to later crash reports, tracing which
		// lifecycle path the activity took.
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: OnNewIntent");
		validateLoginState();
		loadUserInfoInNavigationDrawer();

		// Non-null extras always pass through the server version check in openActivity before any
		// screen opens; without extras the default fragment is shown at once.
		if (intent.getExtras() != null) {
			openActivity(intent);
		} else {
			setupDefaultFragment();
		}
		// Rebuilds the drawer with business profile rows when a profile is stored and as a guest
		// menu otherwise, then refreshes the suspension banner.
		refreshBusinessProfiles();
		checkSuspendInfo();
	}

	/**
	 * Read from the launch intent's need_completed extra; consulted only in onCreate, after every
	 * other routing key has failed to match.
	 */
	boolean isNeedCompleted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_activity);
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: OnCreate");
		// A signed-in session polls for direct express requests (see MainLoginActivity for the end).
		AppUtil.InitServiceScheduler(getApplicationContext());

		// The extra is read only when the key exists, so a missing key keeps the false default.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("need_completed"))
			isNeedCompleted = getIntent().getExtras().getBoolean("need_completed");

		// Identifies the user to the Smartlook recorder once per login: the assigned flag is set
		// at the end of this block and cleared again in doLogout, so later launches skip it.
		if (!SharedPreferenceUtil.isAssigned() && SharedPreferenceUtil.getProfile(this) != null) {
			Login profile = SharedPreferenceUtil.getProfile(this);
			if (profile.getUser() != null) {
				// Collects the ids of business profiles that carry profile data, plus their
				// contact phone numbers; a profile without profile data contributes neither.
				List<String> ids = new ArrayList<>();
				List<String> phoneNumbers = new ArrayList<>();
				if (profile.getUsersBusinessProfiles() != null) {
					for (BusinessProfile businessProfile : profile.getUsersBusinessProfiles()) {
						if (businessProfile.getBusinessProfiles() != null) {
							ids.add(String.valueOf(businessProfile.getBusinessProfiles().getId()));
							if (businessProfile.getContact_details() != null && businessProfile.getContact_details().getPhone() != null)
								for (ContactDetailsBasicInfo b : businessProfile.getContact_details().getPhone()) {
									phoneNumbers.add(b.getNumber());
								}
						}
					}
				}

				// Joins ids with ", " and no trailing separator: ids 12 and 34 give "12, 34", a
				// single id 12 gives "12", and no ids give an empty string.
				String id = "";

				for (int i = 0; i < ids.size(); i++) {
					id += ids.get(i) + (i < ids.size() - 1 ? ", " : "");
				}

				Smartlook.resetSession(true);

				Smartlook.unregisterBlacklistedClass(EditText.class);

				Smartlook.setUserIdentifier(String.valueOf(profile.getUser().getId()));
				UserProperties userProperties = new UserProperties();
				// A null email or name is sent as an empty string rather than null.
				userProperties.putEmail(profile.getUser().getEmail() != null ? profile.getUser().getEmail() : "");
				userProperties.putName(profile.getUser().getName() != null ? profile.getUser().getName() : "", false);
				userProperties.put("BP ID", id, false);

				Smartlook.setUserProperties(userProperties);


				// Recording starts only after the identifier and properties are set, so the
				// session is tied to this user from its start.
				Smartlook.setupAndStartRecording(this.getString(R.string.smartlook_project_key));
				SharedPreferenceUtil.setAssigned(true);
			}
		}

		// Called with true flags here and with false flags in onDestroy, bracketing the activity's
		// lifetime.
		AppUtil.ensureAllDirectRequestAreAccepted(this, true, true);
		doRegisterDevice();
		// The banner lists start empty, so readers never see null before getBannerSP answers.
		bannersOpen = new LinkedList<>();
		bannersQuoted = new LinkedList<>();
		bannersBooked = new LinkedList<>();
		// These calls are asynchronous; their callbacks run later on the main thread, after
		// onCreate and the rest of this frame's lifecycle work have bound the views they write to.
		getUserRatingAndNotification();
		getBannerSP();
		// initWallet binds the wallet views and loads balances once; onResume calls loadBalance
		// again each time the screen returns.
		initWallet();
		getAdditionalTag();
		// Logs a screen_displayed analytics event with screen_name set to dashboard.
		Bundle mBundle = new Bundle();
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mBundle.putString("screen_name", "dashboard");
		firebaseAnalytics.logEvent("screen_displayed", mBundle);

		// An error text handed over by the launching screen is shown as a long toast lasting 8000
		// ms.
		if(!StringFormatter.isNullOrEmpty(getIntent().getStringExtra("error"))){
			LongToast.makeLongToast(getApplicationContext(), getIntent().getStringExtra("error"), 8000L);
		}

		// Intercom registration runs only in release builds with a stored profile; any exception,
		// such as a profile without a user, shows a generic toast instead of crashing.
		if (VersionUtil.isReleaseMode(this)){
			if (SharedPreferenceUtil.getProfile(this) != null){
				FirebaseCrashlytics.getInstance().log("DashBoardActivity: IsReleased: True");
				// Intercom, buat User
				try {
					Login login = SharedPreferenceUtil.getProfile(this);
					Registration registration = new Registration()
							.withUserId(Integer.toString(login.getUser().getId()));
					Intercom.client().registerIdentifiedUser(registration);

					UserAttributes userAttributes = new UserAttributes.Builder().withName(login.getUser().getUsername())
							.withEmail(login.getUser().getEmail()).build();
					Intercom.client().updateUser(userAttributes);
				}catch (Exception e){
					Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Launch from another screen with my_request or my_pro_dashboard: both keys lead to the
		// same job fragment and select the dashboard drawer row, only the log line differs. This
		// path skips validateLoginState and refreshBusinessProfiles.
		if (getIntent().getExtras() != null
				&& (getIntent().getExtras().containsKey("my_request") || getIntent().getExtras().containsKey("my_pro_dashboard") )) {
			FirebaseCrashlytics.getInstance().log("DashBoardActivity: Returning to dashboard Activity from other fragment/activity");

			// The toolbar must be set up before loadUserInfoInNavigationDrawer, because
			// setupBaseNavigationDrawer builds the drawer toggle from this.toolbar.
			setupToolbar(true, "");
			if (getSupportActionBar() != null) {
				getSupportActionBar().setIcon(null);
			}
			loadUserInfoInNavigationDrawer();

			if (getIntent().getExtras().containsKey("my_request")) {
				FirebaseCrashlytics.getInstance().log("DashBoardActivity: Direct to dashboard, Brarizo to my request page");
				ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
				setupProDashboardActionBar();
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				// Works because loadUserInfoInNavigationDrawer has just populated the menu, so
				// index 2 exists in navDrawerItems.
				selectNavDrawerItem(PRO_DASHBAORD_NAV_MENU_INDEX);
			} else {
				FirebaseCrashlytics.getInstance().log("DashBoardActivity: Direct to dashboard");
				ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
				setupProDashboardActionBar();
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				selectNavDrawerItem(PRO_DASHBAORD_NAV_MENU_INDEX);
			}
		} else {

			FirebaseCrashlytics.getInstance().log("DashBoardActivity: Not getting extra");

			// May start the main screen and finish when no usable login is stored, unless
			// skip_login is true; the rest of onCreate still runs in that case.
			validateLoginState();
			setupToolbar(true, "");

			loadUserInfoInNavigationDrawer();

			// Push extras are matched in a fixed order and the first present key wins: for
			// example, an intent carrying both booked and wallet opens the booked detail, never
			// the wallet history.
			if (getIntent().getExtras() != null) {

				Log.i("ON-NEW-INTENT", getIntent().getExtras().toString());

				// New-request push: opens the open-request detail with the request id and its
				// express and free flags, reading the id under the key named by the string
				// resource.
				if (getIntent().getExtras().containsKey("quote_request")) {
					Intent activityIntent = new Intent(DashboardActivity.this, OpenDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean(getString(R.string.bundle_key_from_notification), true);
					bundle.putBoolean("quote_request", getIntent().getExtras().getBoolean("quote_request"));
					bundle.putInt(getString(R.string.bundle_key_quote_request_id), getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_request_id)));
					bundle.putBoolean(getString(R.string.bundle_key_express_request), getIntent().getExtras().getBoolean("express_request"));
					bundle.putBoolean(getString(R.string.bundle_key_free_request), getIntent().getExtras().getBoolean("free_request"));
					activityIntent.putExtras(bundle);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_OPEN_DETAIL);
				} else if (getIntent().getExtras().containsKey("quote") || getIntent().getExtras().containsKey("sp_comment")) {
					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 0);
					setupProDashboardActionBar();
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				} else if (getIntent().getExtras().containsKey("customer_comment")) {
					Intent activityIntent = new Intent(DashboardActivity.this, QuotedDetailActivity.class);
					Bundle bundle = new Bundle();
					Log.i("Dashboard Activity","PUT EXTRAS IN CUSTOMER COMMENT ON CREATE");
					if (getIntent().getExtras().containsKey(getString(R.string.bundle_key_show_success_create_normal_quotation)))
						bundle.putBoolean(getString(R.string.bundle_key_show_success_create_normal_quotation), true);
					if(getIntent().getExtras().containsKey("customer_name"))
						bundle.putString("customer_name", getIntent().getExtras().getString("customer_name", ""));
					bundle.putBoolean("from_notification", true);
					bundle.putBoolean("express_request", getIntent().getExtras().getBoolean(getString(R.string.bundle_key_express_request)));
					bundle.putInt("quote_id", getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id)));
					bundle.putInt("quote_request_id", getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_request_id)));
					bundle.putBoolean("show_partner_modal", getIntent().getExtras().getBoolean(getString(R.string.bundle_key_show_partner_modal)));
					activityIntent.putExtras(bundle);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_QUOTED_DETAIL);
				} else if (getIntent().getExtras().containsKey("booked")) {
					Intent activityIntent = new Intent(DashboardActivity.this, BookedDetailActivity.class);
					Bundle bundle = new Bundle();
					if (getIntent().getExtras().containsKey("show_success_create_express_quotation"))
						bundle.putBoolean("show_success_create_express_quotation", true);
					if(getIntent().getExtras().containsKey("customer_name"))
						bundle.putString("customer_name", getIntent().getExtras().getString("customer_name", ""));
					bundle.putBoolean("from_notification", true);
					bundle.putBoolean("express_request", getIntent().getExtras().getBoolean(getString(R.string.bundle_key_express_request)));
					bundle.putInt("quote_id", getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_id)));
					bundle.putInt("quote_request_id", getIntent().getExtras().getInt(getString(R.string.bundle_key_quote_request_id)));
					bundle.putString("reject_status", getIntent().getExtras().getString(getString(R.string.bundle_key_express_reject_status)));
					bundle.putBoolean("show_partner_modal", getIntent().getExtras().getBoolean(getString(R.string.bundle_key_show_partner_modal)));
					activityIntent.putExtras(bundle);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_BOOKED_DETAIL);
				} else if (getIntent().getExtras().containsKey("booked_tab")) {
					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 2);
					setupProDashboardActionBar();
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				}  else if (getIntent().getExtras().containsKey("wallet")) {
					Intent activityIntent = new Intent(DashboardActivity.this, WalletHistoryActivity.class);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_WALLET_DETAIL);
				} else if (getIntent().getExtras().containsKey("edit_profile")) {
					startActivity(new Intent(this, EditProfileActivity.class));
				} else if (isNeedCompleted) {
					showDialogNeedCompleted();
				} else {
					setupDefaultFragment();
				}
			} else {
				setupDefaultFragment();
			}
			// Rebuilds the drawer from the stored profile on this path only; the my_request path
			// above relies on loadUserInfoInNavigationDrawer alone.
			refreshBusinessProfiles();
		}
		// Runs on both paths so the suspension banner reflects the stored profile.
		checkSuspendInfo();
	}

	/**
	 * Shows a non-cancelable dialog whose only exit is its done button, which opens the job
	 * fragment on tab 2. Showing is skipped while the activity is finishing, since a dialog cannot
	 * attach to a finished window.
	 */
	public void showDialogNeedCompleted() {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: showDialogNeedCompleted");
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.need_completed_dialog);
		dialog.setCancelable(false);

		Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FirebaseCrashlytics.getInstance().log("DashBoardActivity: onClick btnDone");

				dialog.dismiss();
				ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("active_tab", 2);
				setupProDashboardActionBar();
				contractorJobFragment.setArguments(bundle);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
			}
		});
		dialog.getWindow().setBackgroundDrawable(new
				ColorDrawable(Color.TRANSPARENT));
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Rebuilds the job fragment on the given tab for callers outside this class; each call adds
	 * another back stack entry.
	 */
	public void reloadDashboard(int activeTab){
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: Reload Dashboard");

		ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("active_tab", activeTab);
		setupProDashboardActionBar();
		contractorJobFragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
	}

	/**
	 * Binds the sticky suspension banner and shows it only when the stored profile's status equals
	 * "suspended" ignoring case; a missing profile, a missing suspension object or any other
	 * status hides it. Runs in onCreate, onNewIntent and onResume, so a changed stored profile
	 * shows on return.
	 */
	public void checkSuspendInfo(){

		FirebaseCrashlytics.getInstance().log("Method: checkSuspendInfo");

		Login profile = SharedPreferenceUtil.getProfile(this);
		tv_suspend_info = (TextView) findViewById(R.id.sticky_tv_error);
		suspendLayout = (RelativeLayout) findViewById(R.id.sticky_suspend_layout);
		if (profile != null) {
			if (profile.getIs_suspended() != null) {
				if (profile.getIs_suspended().getStatus_active().equalsIgnoreCase("suspended")) {
					// Without an end date only the short message is shown; with one, the formatted
					// date is appended in bold through HTML.
					String htmlString = "Akun Anda diblokir";
					if (profile.getIs_suspended().getUntil_date_blocked() != null) {
						String strList = "Akun Anda diblokir hingga " + "\n";
						String strData = "<b>" + dateFormatter(profile.getIs_suspended().getUntil_date_blocked() )+ "</b>";
						htmlString = strList + strData;
					}
					tv_suspend_info.setText(Html.fromHtml(htmlString));
					suspendLayout.setVisibility(View.VISIBLE);
					// The banner button opens showSuspendAlert, which adds the ban reason to the
					// message.
					Button buttonSuspendClick = (Button) findViewById(R.id.sticky_button_error);
					buttonSuspendClick.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showSuspendAlert();
						}
					});
				} else {
					suspendLayout.setVisibility(View.GONE);
				}
			} else {
				suspendLayout.setVisibility(View.GONE);
			}
		} else {
			suspendLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts the server's "dd/MM/yyyy hh:mm" text to "dd MMMM yyyy", spelling the month out in
	 * the device's default locale and dropping the time part; hh in the input pattern is the
	 * 12-hour field.
	 */
	private String dateFormatter(String date) {
		String dateSatu = date;
		DateFormat originalDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
		DateFormat formatedDate = new SimpleDateFormat("dd MMMM yyyy");
		Date dateTest = null;
		try {
			dateTest = originalDateFormat.parse(dateSatu);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String formattedDate = formatedDate.format(dateTest);
		return formattedDate;
	}

	/**
	 * Registers for events, refreshes the unpaid count and starts the invoice polling loop. If no
	 * notify time is stored yet, today's midnight is saved; that is already in the past, so the
	 * first tick ten seconds later fetches invoices.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Pairs with the unregister in onStop; onResume registers again only when this call has
		// not.
		EventBus.getDefault().register(this);

		// The answer also rebuilds the drawer, so the invoice badge is refreshed on every start.
		executeGetUnpaidCount(SharedPreferenceUtil.getMobileToken(this));

		FirebaseCrashlytics.getInstance().log("DashBoardActivity: OnStart()");

		boolean hasLatestDebtNotifyTime = SharedPreferenceUtil.hasLatestDebtNotifyTime(this);

		final Calendar nextSchedule = Calendar.getInstance();

		// Zeroing hour, minute, second and millisecond turns the current time into today's
		// midnight.
		if (!hasLatestDebtNotifyTime) {
			nextSchedule.set(Calendar.HOUR_OF_DAY, 0);
			nextSchedule.set(Calendar.MINUTE, 0);
			nextSchedule.set(Calendar.SECOND, 0);
			nextSchedule.set(Calendar.MILLISECOND, 0);
			SharedPreferenceUtil.saveLatestDebtNotifyTimeInMillis(this, nextSchedule.getTimeInMillis());
		}

		// Shows invoices cached by an earlier fetch right away, unless dialogs from a previous
		// start are still open.
		if (marketingInvoiceDialogList.size() <= 0)
			showInDialog();

		// Each tick reloads the stored time, because saveMarketingInvoiceToDatabase moves it to
		// 08:00 on the next day after every fetch. Worked example: a fetch at 14:30 stores 08:00
		// tomorrow, so every tick until then skips the call.
		Runnable checkDebt = new Runnable() {
			@Override
			public void run() {
				System.out.println("SEJASA_DEBUG task run every certain second");
				final Calendar currentTime = Calendar.getInstance();

				long latestDebtNotifyTime = SharedPreferenceUtil.getLatestDebtNotifyTimeInMillis(DashboardActivity.this);
				// Reuses the captured Calendar as scratch space; only its time, reloaded here,
				// matters per tick.
				nextSchedule.setTimeInMillis(latestDebtNotifyTime);

				System.out.println("SEJASA_DEBUG - TICK TIME         : " + currentTime.getTime());
				System.out.println("SEJASA_DEBUG - TICK NXT TASK TIME: " + nextSchedule.getTime());

				System.out.println("SEJASA_DEBUG hasLatestDebtNotifyTime        : " + hasLatestDebtNotifyTime);
				System.out.println("SEJASA_DEBUG currentTime.after(nextSchedule : " + currentTime.after(nextSchedule));
				System.out.println("SEJASA_DEBUG isCallingApi                   : " + isCallingApi);
				System.out.println("SEJASA_DEBUG dialogShowing                  : " + marketingInvoiceDialogList.size());

				// All three must hold for a fetch: the stored time has passed, no request is in
				// flight and no invoice dialog is open.
				if ((currentTime.after(nextSchedule)
						&& !isCallingApi)
						&& marketingInvoiceDialogList.size() <= 0) {
					System.out.println("SEJASA_DEBUG get marketing invoice");
					getMarketingInvoices(SharedPreferenceUtil.getMobileToken(DashboardActivity.this));
				}
				// Reposts itself every 10000 ms until onStop clears the handler.
				checkDebtCountHandler.postDelayed(this, 10000);
			}
		};
		checkDebtCountHandler.postDelayed(checkDebt, 10000);
	}

	/**
	 * Stops polling before unregistering. Removing all sticky events here means a
	 * DirectExpressEvent posted earlier is not delivered again when onStart registers next time.
	 */
	@Override
	public void onStop() {
		// A null token removes every callback and message posted to this handler, including the
		// self-reposting check.
		checkDebtCountHandler.removeCallbacksAndMessages(null);

		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Dismisses every open invoice dialog so none outlives the activity window, then empties the
	 * list.
	 */
	@Override
	public void onDestroy() {

		AppUtil.ensureAllDirectRequestAreAccepted(this,false,false);
		for (MarketingInvoiceDialog dialog : marketingInvoiceDialogList) {
			dialog.dismiss();
		}
		marketingInvoiceDialogList.clear();

		super.onDestroy();
	}

	/**
	 * Each block rebuilds the job fragment on the tab the returning screen belongs to: 0 for open
	 * requests, profile changes and the wallet, 1 for quoted, 2 for booked. The static
	 * AppUtil.reload and AppUtil.bookedLoading flags pick a full rebuild; each branch that honors
	 * one resets it to false, so it triggers only one rebuild.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//called by bp form to refresh business profiles
		if (requestCode == PRO_DASHBOARD_TO_BP_FORM) {
			FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: PRO_DASHBOARD_TO_BP_FORM");
			// Only result 560 from the profile screens reloads the drawer, the persona tag and the
			// job list; other results leave the dashboard as it is.
			if (resultCode == 560) {
				refreshBusinessProfiles();
				getAdditionalTag();
				ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("active_tab", 0);
				setupProDashboardActionBar();
				contractorJobFragment.setArguments(bundle);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
			}
		}
		//called by open detail activity for refresh of open/quoted tab
		if (requestCode == PRO_DASHBOARD_TO_OPEN_DETAIL) {
			FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: PRO_DASHBOARD_TO_OPEN_DETAIL");
			// When the launch intent still carries quote_request, a full replace is always done;
			// otherwise the reload flag chooses between a full replace and refreshing a visible
			// JobOpenFragment in place.
			if (resultCode == 411) {
				if(getIntent().getExtras() != null) {
					if (getIntent().getExtras().containsKey("quote_request")) {
						ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("active_tab", 0);
						setupProDashboardActionBar();
						contractorJobFragment.setArguments(bundle);
						FragmentManager fragmentManager = getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
					} else if (AppUtil.reload) {
						AppUtil.reload = false;
						ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("active_tab", 0);
						setupProDashboardActionBar();
						contractorJobFragment.setArguments(bundle);
						FragmentManager fragmentManager = getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
					} else {
						ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("active_tab", 0);
						contractorJobFragment.setArguments(bundle);
						// In-place path: no back stack entry is added, and any visible
						// JobOpenFragment among the manager's fragments is asked to reload its
						// data.
						getSupportFragmentManager().beginTransaction().attach(contractorJobFragment).commit();
						setupProDashboardActionBar();
						for (Fragment fragment : getSupportFragmentManager().getFragments()) {
							if (fragment instanceof JobOpenFragment && fragment.isVisible()) {
								((JobOpenFragment) fragment).loadDataUpdate(this);
							}
						}
					}
				}
				else{

					// Same choice as above for a launch intent without extras.
					if (AppUtil.reload) {
						AppUtil.reload = false;
						ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("active_tab", 0);
						setupProDashboardActionBar();
						contractorJobFragment.setArguments(bundle);
						FragmentManager fragmentManager = getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
					} else {
						ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("active_tab", 0);
						contractorJobFragment.setArguments(bundle);
						getSupportFragmentManager().beginTransaction().attach(contractorJobFragment).commit();
						setupProDashboardActionBar();
						for (Fragment fragment : getSupportFragmentManager().getFragments()) {
							if (fragment instanceof JobOpenFragment && fragment.isVisible()) {
								((JobOpenFragment) fragment).loadDataUpdate(this);
							}
						}
					}
				}
			}
		}
		//called by quoted detail activity for refresh of quoted tab
		if (requestCode == PRO_DASHBOARD_TO_QUOTED_DETAIL) {
			FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: PRO_DASHBOARD_TO_QUOTED_DETAIL");
			// Result 412 always rebuilds on tab 1; result 414 rebuilds only when the reload flag
			// is set, and any other result does nothing.
			if (resultCode == 412) {
				ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("active_tab", 1);
				setupProDashboardActionBar();
				contractorJobFragment.setArguments(bundle);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
			} else if (resultCode == 414) {
				if (AppUtil.reload){
					AppUtil.reload = false;
					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 1);
					setupProDashboardActionBar();
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				}
			}
		}
		//called by booked detail activity for refresh of booked tab
		if (requestCode == PRO_DASHBOARD_TO_BOOKED_DETAIL) {
			FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: PRO_DASHBOARD_TO_BOOKED_DETAIL");
			// Result 413: bookedLoading or reload forces a full rebuild on tab 2 and leaves both
			// handled flags false; otherwise a visible JobBookedFragment reloads its list in
			// place.
			if (resultCode == 413) {
				if(AppUtil.bookedLoading){
					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 2);
					setupProDashboardActionBar();
					AppUtil.bookedLoading = false;
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				}
				else if (AppUtil.reload) {
					AppUtil.reload = false;
					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 2);
					setupProDashboardActionBar();
					AppUtil.bookedLoading = false;
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				}
				else {

					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 2);
					contractorJobFragment.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().attach(contractorJobFragment).commit();
					setupProDashboardActionBar();
					for (Fragment fragment : getSupportFragmentManager().getFragments()) {
						if (fragment instanceof JobBookedFragment && fragment.isVisible()) {
							((JobBookedFragment) fragment).loadNewList(this);
						}
					}
				}
			}
		}
		if(requestCode == FORCE_UPDATE_KEC){

			FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: FORCE_UPDATE_KEC");

			// Result 560 after the forced location update reloads tags, banners and the job list;
			// any other result just repeats the rating call, which can show the 480 warning again
			// because confirming it cleared statusDialog.
			if(resultCode == 560){
				getAdditionalTag();
				getBannerSP();
				ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("active_tab", 0);
				setupProDashboardActionBar();
				contractorJobFragment.setArguments(bundle);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
			}
			else{
				getUserRatingAndNotification();
			}

		}
		// Refresh dashboard when back from wallet history
		if(requestCode == PRO_DASHBOARD_TO_WALLET_DETAIL){

			FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: PRO_DASHBOARD_TO_WALLET_DETAIL");

			ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("active_tab", 0);
			setupProDashboardActionBar();
			contractorJobFragment.setArguments(bundle);
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
		}
	}

	/**
	 * Updates point counts from a ChangePoint event. The unlimited flag replaces the deposit
	 * number with a fixed label at text size 10, otherwise the number is shown at size 18,
	 * matching populateBalance.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceive(ChangePoint event){
		if (event.isUnlimited()){
			tvDepositPoint.setText("Tidak Terbatas");
			tvDepositPoint.setTextSize(10);
		} else {
			// The StringBuilder only wraps the concatenation; the shown text is the decimal form
			// of the value.
			tvDepositPoint.setText(String.valueOf(new StringBuilder().append("" + event.getDeposit())));
			tvDepositPoint.setTextSize(18);
		}
		tvCreditPoint.setText(String.valueOf(new StringBuilder().append("" + event.getCredit())));
		tvFreePoint.setText(String.valueOf(new StringBuilder().append("" + event.getFree())));
	}

	/**
	 * Also caches the count so setupProDashboardActionBar can restore it whenever the action bar
	 * view is inflated again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotifUpdate(UpdateNotifCount event){
		tvUnreadCount.setText(new StringBuilder().append("" + event.getNotifUnreadCount()));
		tvUnreadCount.setVisibility(View.VISIBLE);
		SharedPreferenceUtil.setTxtUnread(String.valueOf(new StringBuilder().append("" + event.getNotifUnreadCount())));

	}

	/**
	 * Caches the rating for the same reason as the unread count.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReviewUpdate(UpdateNewRatings event){
		tvReview.setText(String.valueOf(new StringBuilder().append("" + event.getRatings())));
		tvReview.setVisibility(View.VISIBLE);
		SharedPreferenceUtil.setTxtRating(String.valueOf(new StringBuilder().append("" + event.getRatings())));
	}

	/**
	 * Updates the three wallet figures; unlike populateBalance, no "x" suffix is added to the free
	 * admin fee count.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWalletUpdate(UpdateWallet event){
		tvAvailableWallet.setText(String.valueOf(new StringBuilder().append("" + event.getTotalBalance())));
		tvPendingWallet.setText(String.valueOf(new StringBuilder().append("" + event.getBalanceOnHold())));
		tvFreeAdminFee.setText(String.valueOf(new StringBuilder().append("" + event.getDisbursement())));
	}


	@Override
	protected void onPause() {
		super.onPause();

	}
	/**
	 * Registers only if onStart has not already, then refreshes the suspension banner, balances
	 * and action bar each time the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		checkSuspendInfo();
		loadBalance();
		setupProDashboardActionBar();
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: ReqCode: OnResume()");
	}

	/**
	 * With a stored login, back sends the user to the home screen and finishes this activity
	 * instead of popping fragments; a guest gets the default back handling.
	 */
	@Override
	public void onBackPressed() {
		Login login = SharedPreferenceUtil.getProfile(this);
		if (login != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Fetches banners with the mobile token. On success the same array is copied into three
	 * independent lists, so later changes to one tab's list leave the others untouched; failures
	 * and empty bodies keep the current lists.
	 */
	public void getBannerSP() {

		FirebaseCrashlytics.getInstance().log("DashBoardActivity: getBannerSP");

		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
				.getBannerImages(SharedPreferenceUtil.getMobileToken(this), SharedPreferenceUtil.getOneSignalUserId(this))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// 401 handling used by most calls below: go to the main screen, toast the
						// error body's message field (or the parse exception's message), then
						// finishAffinity. The toast uses the application context because the
						// activity is already closing.
						if(response.code() == 401){
							startMainScreenActivity();
							try {
								String jObjError = new JSONObject(response.errorBody().string()).getString("message");
								Toast.makeText(MainApplication.getAppContext(), jObjError, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
							}
							finishAffinity();
						}
						else if (response.isSuccessful()) {
							ResponseBody responseBody = response.body();

							if (responseBody != null && responseBody.getResponse() != null) {
								bannersOpen = new ArrayList<>((Arrays.asList(responseBody.getResponse().getData().getBanners())));
								bannersQuoted = new ArrayList<>((Arrays.asList(responseBody.getResponse().getData().getBanners())));
								bannersBooked = new ArrayList<>((Arrays.asList(responseBody.getResponse().getData().getBanners())));
							}
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

					}
				});
	}

	private TextView tv_suspend_info;

	/**
	 * Opens the help site in the in-app browser; a stored terms URL overrides the built-in
	 * default.
	 */
	public void executeLoadingWebsite(){
		String url = "https://support.example/hc/en-us/categories/202156967-SUCCESS-CENTER";
		if (SharedPreferenceUtil.getTNCUrl()!=null){
			url = SharedPreferenceUtil.getTNCUrl();
		}Intent intent = new Intent(DashboardActivity.this, BrowserActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Handles only the home button: it logs a side_bar screen event and opens the drawer; other
	 * items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Bundle mBundle = new Bundle();
			mBundle.putString("screen_name", "side_bar");
			firebaseAnalytics.logEvent("screen_displayed", mBundle);
			navDrawerLayout.openDrawer(GravityCompat.START);
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Push subscription follows the stored state: it is enabled, and the device registered through
	 * addDevice, only when a profile exists, the forced-login flag is set and the user allows push
	 * notifications. Without a profile or the flag, the user is sent to the main screen unless
	 * skip_login is true.
	 */
	private void validateLoginState() {
		if (SharedPreferenceUtil.getProfile(this) != null && SharedPreferenceUtil.hasForcedLoginForOneSignal(this)) {
			if(SharedPreferenceUtil.getProfile(this).getUser().isPush_notification_enabled()){
				addDevice();
				OneSignal.setSubscription(true);
			}
			else{
				OneSignal.setSubscription(false);
			}
		} else {
			OneSignal.setSubscription(false);
			if(!getSkipLoginFlag()) {
				startMainScreenActivity();
				finish();
			}
		}
	}

	/**
	 * Returns the launch intent's skip_login flag, or false when the key is absent.
	 */
	private boolean getSkipLoginFlag(){
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("skip_login")){
			return getIntent().getExtras().getBoolean("skip_login");
		}
		return false;
	}

	private void refreshBusinessProfiles() {
		if (SharedPreferenceUtil.getProfile(this) != null) {
			populateNavDrawerMenu(false);
		} else {
			populateNavDrawerMenu(true);
		}
	}

	/**
	 * Fills the drawer header: the name falls back to the username when empty, and the picture
	 * comes from the user's profile picture for one login type and from getProfilePhotoURL for the
	 * others, with a default image as placeholder and on error. Then builds the drawer for a
	 * signed-in user or a guest.
	 */
	private void loadUserInfoInNavigationDrawer() {
		RoundShapeImageView bannerImage = (RoundShapeImageView) findViewById(R.id.img_profile_image);
		TextView profileName = (TextView) findViewById(R.id.txt_profile_name);
		// Tapping the header image opens the step guide screen.
		bannerImage.setOnClickListener(view -> {
			startActivity(new Intent(DashboardActivity.this, PrepaidStepGuideActivity.class));
		});
		TextView profileEmail = (TextView) findViewById(R.id.txt_profile_email);

		SharedPreferenceUtil.LOGIN_TYPE currentLoginType = SharedPreferenceUtil.getCurrentLoginType(this);
		Login profile = SharedPreferenceUtil.getProfile(this);

		if (currentLoginType != null && profile != null) {
			profileName.setText(!StringFormatter.isNullOrEmpty(profile.getUser().getName())?profile.getUser().getName():profile.getUser().getUsername());
			profileEmail.setText(profile.getUser().getEmail());
			if (currentLoginType == SharedPreferenceUtil.LOGIN_TYPE.BRARIZO) {
				if (profile.getUser() != null && profile.getUser().getProfile_picture() != null && profile.getUser().getProfile_picture().getUrl() != null ) {
					Picasso.with(this).load(profile.getUser().getProfile_picture().getUrl()).error(R.drawable.default_profile_img).placeholder(R.drawable.default_profile_img).into(bannerImage);
				} else {
					Picasso.with(this).load(R.drawable.default_profile_img).error(R.drawable.default_profile_img).placeholder(R.drawable.default_profile_img).into(bannerImage);
				}
			} else {
				Picasso.with(this).load(profile.getProfilePhotoURL()).error(R.drawable.default_profile_img).placeholder(R.drawable.default_profile_img).fit().centerCrop().into(bannerImage);
			}
			setupAuthenticatedLoginNavigationDrawerView();
		} else {
			setupUnauthenticatedLoginNavigationDrawerView();
		}
	}

	private void setupUnauthenticatedLoginNavigationDrawerView() {
		setupBaseNavigationDrawer();
		populateNavDrawerMenu(true);
	}

	private void setupAuthenticatedLoginNavigationDrawerView() {
		setupBaseNavigationDrawer();
		populateNavDrawerMenu(false);
	}

	/**
	 * Rebuilds the whole menu on each call, so repeated calls never duplicate rows. Order is
	 * fixed: eight options, then for a signed-in user a business profile title, the published
	 * profiles and maybe a create row, then a separator and seven account rows ending with login
	 * or logout. synchronized serializes calls that touch the shared list.
	 */
	private synchronized void populateNavDrawerMenu(boolean isGuestScenario) {
		this.navDrawerItems.clear();

		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_credits_summary), R.drawable.img_sidemenu_credit, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_tambah_poin), R.drawable.img_sidemenu_payment, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_pro_dashboard), R.drawable.img_sidemenu_pdashboard, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_task_done), R.drawable.ic_check_circle_black_24dp, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_trash), R.drawable.ic_delete_empty_black_36dp, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_report_transaction), R.drawable.img_sidemenu_report, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		// The only row with a count badge; it shows whatever unpaidCount holds at rebuild time.
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_marketing_fee), R.drawable.img_sidemenu_fund, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION_WITH_COUNT, 0, unpaidCount));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_dompet_saya), R.drawable.ic_wallet_black, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));

		if (!isGuestScenario) {
			this.navDrawerItems.add(new NavDrawerItem(null, 0, null, NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE_TITLE, 0, 0));

			// The signed-in path reads the stored profile; both callers that pass false have
			// checked that a profile exists.
			BusinessProfile[] usersBusinessProfiles = SharedPreferenceUtil.getProfile(this).getUsersBusinessProfiles();
			int count = 0;
			if (usersBusinessProfiles != null && usersBusinessProfiles.length > 0) {
				for (BusinessProfile b : usersBusinessProfiles) {
					// Only profiles that exist, carry no error text, have profile data and are
					// published get a drawer row.
					if (b != null && StringFormatter.isNullOrEmpty(b.getError()) && b.getBusinessProfiles() != null && b.getBusinessProfiles().isPublished()) {
						// Each profile row keeps its id, which selectItemFromDrawer passes to the
						// detail screen, and whether its documents are validated.
						this.navDrawerItems.add(new NavDrawerItem(b.getBusinessProfiles().getName(), 0, b.getBusinessProfiles().getBusiness_logo().getUrl(), NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE, b.getBusinessProfiles().getId(), 0, b.getBusinessProfiles().isBusiness_document_validated()));
						count++;
					}
				}
			}

			// The create row appears while fewer than three profiles are listed: with two
			// published profiles it shows, with three it does not.
			if (count < 3) {
				this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_create_new_business_profile), 0, "", NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE_CREATE_NEW, 0, 0));
			}
		}

		this.navDrawerItems.add(new NavDrawerItem(null, 0, null, NavDrawerItem.ITEM_TYPE.SEPARATOR, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_edit_profile), R.drawable.img_sidemenu_profile, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_settings), R.drawable.img_sidemenu_settings, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_intercom), R.drawable.img_sidemenu_chat, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_help_sejasa), R.drawable.img_sidemenu_help, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_sejasa_pay), R.drawable.img_sidemenu_tutorial, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));
		this.navDrawerItems.add(new NavDrawerItem(getString(R.string.nav_menu_progress_pay), R.drawable.img_sidemenu_tutorial, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));

		// The last row's title decides whether a tap logs in or logs out.
		this.navDrawerItems.add(new NavDrawerItem(isGuestScenario ? getString(R.string.nav_menu_login) : getString(R.string.nav_menu_logout), R.drawable.img_sidemenu_logout, null, NavDrawerItem.ITEM_TYPE.MENU_OPTION, 0, 0));

		// A new adapter is attached on every rebuild, replacing the one from
		// setupBaseNavigationDrawer.
		adapter = new NavDrawerListAdapter(this, navDrawerItems);
		navDrawerListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Dispatches a tapped drawer row. Menu options are matched by comparing the title with string
	 * resources, so each title must be unique; business profile rows open the profile detail and
	 * the create row opens an empty form, both for a result under PRO_DASHBOARD_TO_BP_FORM.
	 */
	private void selectItemFromDrawer(int position) {
		NavDrawerItem navDrawerItem = (NavDrawerItem) (navDrawerListView.getAdapter()).getItem(position);
		if (navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.MENU_OPTION) ||
				navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.MENU_OPTION_WITH_COUNT)) {

			// Dashboard rows need a stored profile; guests are sent to sign in instead.
			if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_customer_request))) {
				if (SharedPreferenceUtil.getProfile(this) != null) {
					activeFragment = new ContractorJobFragment();

					setupProDashboardActionBar();

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, activeFragment).addToBackStack(null).commit();
					selectNavDrawerItem(position);
				} else {
					startSignInActivity();
				}
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_pro_dashboard))) {
				if (SharedPreferenceUtil.getProfile(this) != null) {
					activeFragment = new ContractorJobFragment();

					setupProDashboardActionBar();

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, activeFragment).addToBackStack(null).commit();
					selectNavDrawerItem(position);
				} else {
					startSignInActivity();
				}
			} else if (navDrawerItem.getTitle().equalsIgnoreCase(getString(R.string.nav_menu_trash))) {
				// Closes the drawer without animation, then starts the bin screen with new-task
				// and clear-top flags.
				navDrawerLayout.closeDrawer(GravityCompat.START, false);

				Intent intent = new Intent(this, RecycleBinActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else if(navDrawerItem.getTitle().equals(getString(R.string.nav_menu_task_done))) {
				startActivity(new Intent(this, CompletedListActivity.class));
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_report_transaction))) {
				FirebaseCrashlytics.getInstance().log("DashBoardActivity: OnClick: Laporkan Transaksi");

				// The token argument is formatted as empty and the mobile token is appended after
				// formatting.
				String url = String.format(getString(R.string.sejasa_report_transaction_url), AppUtil.getBaseURL(this), "");
				url += SharedPreferenceUtil.getMobileToken(this);
				Intent intent = new Intent(DashboardActivity.this, BrowserActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_marketing_fee))) {
				// The marketing fee page gets the mobile token inside the formatted URL, and a
				// tapped analytics event is logged first.
				String url = String.format(getString(R.string.sejasa_marketing_fee_url), AppUtil.getBaseURL(this), SharedPreferenceUtil.getMobileToken(this));
				Bundle mBundle = new Bundle();
				mBundle.putString("tapped_on", "btn_tagihan_marketing");
				mBundle.putString("screen_name", "side_bar");
				firebaseAnalytics.logEvent("tapped", mBundle);
				Intent intent = new Intent(DashboardActivity.this, BrowserActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_dompet_saya))) {
				// The wallet page uses the auth token rather than the mobile token.
				String url = String.format(getString(R.string.sejasa_dompet_saya_url), AppUtil.getBaseURL(this), SharedPreferenceUtil.getAuthToken(this));
				openWebView(url);
			}else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_help_sejasa))) {
				executeLoadingWebsite();
			}
			else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_logout))) {
				if (SharedPreferenceUtil.getProfile(this) != null) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: OnClick: Keluar");

					// Takes the token from the stored profile rather than from the separately
					// stored mobile token.
					String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
					if (getSupportActionBar() != null) {
						getSupportActionBar().setIcon(null);
					}
					doLogout(mobileToken);
				} else {
					startSignInActivity();
				}
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_login))) {
				startSignInActivity();
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_credits_summary))) {
				// The URL is first built without a token and rebuilt with the profile's mobile
				// token only when that token is non-empty.
				String url = String.format(getString(R.string.sejasa_view_credits), AppUtil.getBaseHerokuURL(getApplicationContext()), "");
				Bundle mBundle = new Bundle();
				mBundle.putString("tapped_on", "riwayat_point");
				mBundle.putString("screen_name", "side_bar");
				firebaseAnalytics.logEvent("tapped", mBundle);

				if (SharedPreferenceUtil.getProfile(this) != null) {
					String mobileToken = SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token();
					if (!StringFormatter.isNullOrEmpty(mobileToken)) {
						url = String.format(getString(R.string.sejasa_view_credits), AppUtil.getBaseHerokuURL(getApplicationContext()), mobileToken);
					}
				}
				Intent intent = new Intent(DashboardActivity.this, BrowserActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_tambah_poin))) {
				// Appends auth_token when the profile has one, otherwise mobile_token, straight
				// onto the formatted base URL.
				String baseUrl = String.format(getString(R.string.sejasa_tambah_poin_url), AppUtil.getBaseURL(this));
				String url = baseUrl;
				if (SharedPreferenceUtil.getProfile(this) != null && SharedPreferenceUtil.getProfile(this).getAuth_token() != null) {
					url += "auth_token=" + SharedPreferenceUtil.getProfile(this).getAuth_token();
				} else {
					url += "mobile_token=" + SharedPreferenceUtil.getMobileToken(this);
				}
				Intent intent = new Intent(DashboardActivity.this, BrowserActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_edit_profile))) {
				startActivity(new Intent(this, EditProfileActivity.class));
			}else if(navDrawerItem.getTitle().equals(getString(R.string.nav_menu_settings))){
				if(SharedPreferenceUtil.getProfile(this) != null) {
					// Settings is swapped in without a back stack entry, unlike the dashboard
					// rows.
					SettingsFragment settingsFragment = new SettingsFragment();
					if (getSupportActionBar() != null) {
						getSupportActionBar().setIcon(null);
					}
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, settingsFragment).commit();
					selectNavDrawerItem(position);
				}
				else{
					startSignInActivity();
				}
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_resend_activation_code))){
				executeResendActivationLinkRequest();
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_intercom))){
				// The Intercom messenger opens only in release builds, the same builds in which
				// onCreate registers the user.
				if (VersionUtil.isReleaseMode(this)){
					Intercom.client().displayMessenger();
				}
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_sejasa_pay))) {
				startActivity(new Intent(getApplicationContext(), OnboardingSejasaPayActivity.class));
			} else if (navDrawerItem.getTitle().equals(getString(R.string.nav_menu_progress_pay))) {
				startActivity(new Intent(getApplicationContext(), OnBoardingProgressPayActivity.class));
			}
		} else if (navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE)) {
			Intent detailNewBpIntent = new Intent(this, NewDetailBPActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(getString(R.string.bundle_key_business_profile_id), navDrawerItem.getBusinessProfileId());
			detailNewBpIntent.putExtras(bundle);
			startActivityForResult(detailNewBpIntent, PRO_DASHBOARD_TO_BP_FORM);
		} else if (navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE_CREATE_NEW)) {
			Intent newBPFormIntent = new Intent(this, NewBPFormActivity.class);

			Bundle bundle = new Bundle();
			bundle.putBoolean("create", true);
			newBPFormIntent.putExtras(bundle);

			startActivityForResult(newBPFormIntent, PRO_DASHBOARD_TO_BP_FORM);
		}

	}

	/**
	 * Replaces the action bar content with a freshly inflated custom view holding rating, bonus
	 * and notification controls. Because the view is new on each call, tvReview and tvUnreadCount
	 * are rebound here and filled from the cached values, so they show the last known figures
	 * before any network answer; later writes go to the newest view.
	 */
	public void setupProDashboardActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setIcon(null);
			getSupportActionBar().setTitle(getString(R.string.nav_menu_pro_dashboard));
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// MATCH_PARENT in both directions makes the custom view fill the bar.
			getSupportActionBar().setCustomView(LayoutInflater.from(this).inflate(R.layout.action_bar_pro_dashboard, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			tvReview = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.txt_review_rating);
			tvUnreadCount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.unread_count);

			tvReview.setText(SharedPreferenceUtil.getRating());
			tvUnreadCount.setText(SharedPreferenceUtil.getUnread());

			//review
			LinearLayout reviewContainer = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.review_container);
			// Tapping the rating opens a picker of business profiles whose reviews to list.
			reviewContainer.setOnClickListener(view -> showBusinessProfileReviewDialog());
			//bonus
			LinearLayout layoutMC = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.bonus_layout);
			layoutMC.setOnClickListener(view -> {
				startActivity(new Intent(DashboardActivity.this, BonusActivity.class));
			});
			//notification
			RelativeLayout notificationBtn = (RelativeLayout) getSupportActionBar().getCustomView().findViewById(R.id.notification_btn);
			notificationBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(DashboardActivity.this, NotificationCenterActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Builds the suspension detail popup: the same message as the banner, the ban reason in bold
	 * when present and non-empty, and a contact line parsed as HTML from a string resource.
	 * Nothing is shown when the stored profile has no suspension object.
	 */
	private void showSuspendAlert() {
		Login profile = SharedPreferenceUtil.getProfile(this);
		if (profile != null) {
			if (profile.getIs_suspended() != null) {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				LayoutInflater inflater = this.getLayoutInflater();
				final View dialogLayout = inflater.inflate(R.layout.warn_popup_layout, null);

				TextView messageError = (TextView) dialogLayout.findViewById(R.id.error_msg);
				TextView reasonBanned = (TextView) dialogLayout.findViewById(R.id.error_reason);
                ImageView closeSuspendButton = (ImageView) dialogLayout.findViewById(R.id.close_popup_warning);

                closeSuspendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

				String htmlString = "Akun Anda diblokir";
				if (profile.getIs_suspended().getUntil_date_blocked() != null) {
					String strList = "Akun Anda diblokir hingga ";
					String strData = "<b>" + dateFormatter(profile.getIs_suspended().getUntil_date_blocked()) + "</b>";
					htmlString = strList + strData;
				}
				messageError.setText(Html.fromHtml(htmlString));
				if (profile.getIs_suspended().getReason_banned() != null && !profile.getIs_suspended().getReason_banned().isEmpty()) {
					String reasonList = "Alasan pemblokiran : " + "";
					String reasonData = "<b>" + profile.getIs_suspended().getReason_banned() + "</b>";
					reasonBanned.setText(Html.fromHtml(reasonList + reasonData));
				} else {
					reasonBanned.setVisibility(View.GONE);
				}

				TextView suspendTvError = (TextView) dialogLayout.findViewById(R.id.error_contact);
				suspendTvError.setText(Html.fromHtml(getString(R.string.error_contact)));

				alertDialog.setView(dialogLayout);
				alertDialog.setCancelable(true);
				alertDialog.show();

                FirebaseCrashlytics.getInstance().log("DashBoardActivity: Suspend Alert Showed");
			}
		}
	}

	/**
	 * Asks before reporting a transaction; the report screen opens only when an account name is
	 * given, otherwise the next button just closes the dialog.
	 */
	public void showConfirmReport(int quoteId, String accountNm){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.report_transaction_dialog);

		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		Button btnNext = (Button) dialog.findViewById(R.id.btn_next);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent reportIntent = new Intent(DashboardActivity.this, ReportTransactionActivity.class);
				if(accountNm !=null) {
					reportIntent.putExtra("account_name", accountNm);
					reportIntent.putExtra("quote_id", quoteId);
					startActivity(reportIntent);
				}
			}
		});

		dialog.getWindow().setBackgroundDrawable(new
				ColorDrawable(Color.TRANSPARENT));
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Binds the drawer and links its toggle to this.toolbar, so setupToolbar must run first. The
	 * scrim is an ARGB color, a translucent black drawn over the content while the drawer is open.
	 */
	private void setupBaseNavigationDrawer() {
		this.navDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		this.navDrawerToggle = new ActionBarDrawerToggle(this, this.navDrawerLayout, this.toolbar, 0, 0);
		this.navDrawerLayout.addDrawerListener(this.navDrawerToggle);
		this.navDrawerLayout.setScrimColor(0x99000000);
		this.navDrawerToggle.syncState();

		this.navDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
		this.navDrawerListView = (ListView) findViewById(R.id.navList);

		this.adapter = new NavDrawerListAdapter(this, navDrawerItems);
		navDrawerListView.setAdapter(adapter);

		// The selection runs 200 ms after the tap on a new handler, first clearing anything queued
		// on the shared handler field.
		this.navDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.removeCallbacksAndMessages(null);
						selectItemFromDrawer(position);
					}
				}, 200);
			}
		});
	}

	private void startSignInActivity() {
		startActivity(new Intent(this, MainLoginActivity.class));
	}

	/**
	 * Marks the row checked, uses its title as the activity title and closes the drawer; position
	 * indexes navDrawerItems directly, so it must be within the built menu.
	 */
	private void selectNavDrawerItem(int position) {
		navDrawerListView.setItemChecked(position, true);
		setTitle(this.navDrawerItems.get(position).getTitle());
		navDrawerLayout.closeDrawer(navDrawerPane);
	}

	/**
	 * Installs the toolbar as the action bar with up navigation; the pro dashboard variant shows
	 * the logo icon. Every call in this class passes true and an empty title.
	 */
	private void setupToolbar(boolean isProDashboard, String title) {
		this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		if (isProDashboard) {
			getSupportActionBar().setIcon(R.drawable.img_logo_sejasa);
		} else {
			getSupportActionBar().setIcon(null);
		}

		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		setTitle(title);
	}

	/**
	 * Picks the starting screen from the first stored business profile: profile data present opens
	 * the job fragment; no data but no error message also opens it, plus an alert when the intent
	 * carries new_unowned_msg; otherwise, including a missing or empty profile array, the profile
	 * form opens in first-time mode for a result.
	 */
	private void setupDefaultFragment() {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: Setup Default Fragment");

		try {
			BusinessProfile[] usersBusinessProfiles = SharedPreferenceUtil.getProfile(this).getUsersBusinessProfiles();
			if (usersBusinessProfiles != null && usersBusinessProfiles.length > 0 && usersBusinessProfiles[0].getBusinessProfiles() != null) {
				setupToolbar(true, "");
				setupProDashboardActionBar();

				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, new ContractorJobFragment()).addToBackStack(null).commit();

			}
			else if (usersBusinessProfiles != null && usersBusinessProfiles.length > 0 && usersBusinessProfiles[0].getErrorMsg() == null) {
				setupToolbar(true, "");
				setupProDashboardActionBar();
				if (getSupportActionBar() != null) {
					getSupportActionBar().setIcon(R.drawable.img_logo_sejasa);
				}

				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, new ContractorJobFragment()).addToBackStack(null).commit();
				// Reads getIntent(), which after onNewIntent is still the original launch intent.
				if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("new_unowned_msg")) {
					createAlertDialog(getIntent().getExtras().getString("new_unowned_msg"));
				}

			}
			else {


				Intent intent = new Intent(this, NewBPFormActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("first_time_create", true);
				intent.putExtras(bundle);
				startActivityForResult(intent, PRO_DASHBOARD_TO_BP_FORM);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Once a profile is picked, the review list opens with that profile's id and name.
	 */
	public void showBusinessProfileReviewDialog() {
		(new ReviewBusinessProfileSelectionDialog(this, new BusinessProfileAdapterItemListener() {
			@Override
			public void onItemSelected(BusinessProfile businessProfile) {
				Intent intent = new Intent(DashboardActivity.this, ReviewListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("business_profile_id", businessProfile.getBusinessProfiles().getId());
				bundle.putString("business_profile_name", businessProfile.getBusinessProfiles().getName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		})).show();

		FirebaseCrashlytics.getInstance().log("DashBoardActivity: Showed BusinessProfileReviewDialog");
	}

	/**
	 * Replaces the cached invoices only on a status-200 body with a non-null array: the table is
	 * cleared first so invoices the server no longer returns disappear, then each one is saved.
	 * The next check time is always moved to 08:00 on the following day, even for a null or failed
	 * body.
	 */
	public void saveMarketingInvoiceToDatabase(com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices.ResponseBody response) {

		if (response != null && response.getResponse() != null && response.getResponse().getStatus() == 200) {
			com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice[] marketingInvoices = response.getResponse().getData().getMarketing_invoices();
			if (marketingInvoices != null) {
				try {
					TableUtils.clearTable(DBInstance.getDbInstance().getDbHelper().getConnectionSource(), MarketingInvoiceModel.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					for (com.brarizo.sejasaapp.model.v2.base.invoice.MarketingInvoice marketingInvoice : marketingInvoices) {
						MarketingInvoiceModel marketingInvoiceModel = new MarketingInvoiceModel(marketingInvoice);
						// An SQLException stops this loop, so invoices after the failing one are
						// not saved.
						MarketingInvoiceTableDao.getMarketingInvoiceTableDao().save(marketingInvoiceModel);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		// Worked example: a run at 23:50 stores 08:00 the next day, about eight hours later; a run
		// at 00:10 also adds a day, so the next check is almost 32 hours away.
		Calendar nextSchedule = Calendar.getInstance();
		nextSchedule.add(Calendar.DAY_OF_MONTH, 1);
		nextSchedule.set(Calendar.HOUR_OF_DAY, 8);
		nextSchedule.set(Calendar.MINUTE, 0);
		nextSchedule.set(Calendar.SECOND, 0);
		nextSchedule.set(Calendar.MILLISECOND, 0);
		SharedPreferenceUtil.saveLatestDebtNotifyTimeInMillis(this, nextSchedule.getTimeInMillis());
	}


	/**
	 * Maps stored rows back to invoice objects; a read failure is printed and yields an empty
	 * list.
	 */
	public List<MarketingInvoice> getMarketingInvoicesFromDatabase() {
		List<MarketingInvoiceModel> marketingInvoiceModels = new ArrayList<>();
		List<MarketingInvoice> marketingInvoices = new ArrayList<>();
		try {
			marketingInvoiceModels = MarketingInvoiceTableDao.getMarketingInvoiceTableDao().read();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (MarketingInvoiceModel marketingInvoiceModel : marketingInvoiceModels) {
			marketingInvoices.add(marketingInvoiceModel.toMarketingInvoice());
		}
		return marketingInvoices;
	}

	/**
	 * Opens one non-cancelable dialog per cached invoice and tracks each in
	 * marketingInvoiceDialogList. When a dialog reports its invoice, the row is deleted locally,
	 * the server is told the invoice was read, and the dialog leaves the list; once the list is
	 * empty the polling loop may fetch again.
	 */
	public void showInDialog() {
		List<MarketingInvoice> marketingInvoices = getMarketingInvoicesFromDatabase();

		for (MarketingInvoice marketingInvoice : marketingInvoices) {
			MarketingInvoiceDialog marketingInvoiceDialog = new MarketingInvoiceDialog(this, marketingInvoice, model -> {
				try {
					// A failed local delete is printed; the server is still told the invoice was
					// read.
					MarketingInvoiceTableDao.getMarketingInvoiceTableDao().delete(model);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice.RequestBody requestBody = new com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice.RequestBody();
				Request request = new Request();
				Data data = new Data();
				data.setId(model.getId());
				request.setData(data);
				request.setMobile_token(SharedPreferenceUtil.getMobileToken(this));
				requestBody.setRequest(request);
				executeMarkReadMarketingInvoice(requestBody);

				Iterator<MarketingInvoiceDialog> iterator = marketingInvoiceDialogList.iterator();
				while (iterator.hasNext()) {
					// Removes every tracked dialog with that invoice id, so duplicates from
					// repeated calls go too.
					if (iterator.next().getMarketingInvoiceId() == model.getId()) {
						iterator.remove();
					}
				}
			});
			marketingInvoiceDialog.setCancelable(false);
			// Dialogs created while finishing are not shown but are still tracked, and onDestroy
			// dismisses them.
			if (!isFinishing()) {
				marketingInvoiceDialog.show();
			}
			marketingInvoiceDialogList.add(marketingInvoiceDialog);
		}

	}

	/**
	 * Routes a new intent after the version check: nothing happens when status is false. Otherwise
	 * it opens the screen for the first matching extra key, like onCreate, and falls back to the
	 * default fragment when no key matches. Here the quoted and booked routes pass no
	 * show_partner_modal extra and check the success flag under its literal key.
	 */
	private void setActivitytoStart (boolean status, Intent intent){
		if (status){
			if (intent.getExtras().containsKey("quote_request") || intent.getExtras().containsKey("quote") || intent.getExtras().containsKey("sp_comment") || intent.getExtras().containsKey("customer_comment") ||
					intent.getExtras().containsKey("booked") || intent.getExtras().containsKey("booked_tab") || intent.getExtras().containsKey("wallet") || intent.getExtras().containsKey("edit_profile") || intent.getExtras().containsKey(DIRECT_REQUEST) ) {

				if (intent.getExtras().containsKey("quote_request")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: QUOTE_REQUEST");

					Intent activityIntent = new Intent(DashboardActivity.this, OpenDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("from_notification", true);
					bundle.putBoolean("quote_request", intent.getExtras().getBoolean("quote_request"));
					bundle.putInt(getString(R.string.bundle_key_quote_request_id), intent.getExtras().getInt(getString(R.string.bundle_key_quote_request_id)));
					bundle.putBoolean(getString(R.string.bundle_key_express_request), intent.getExtras().getBoolean("express_request"));
					bundle.putBoolean(getString(R.string.bundle_key_free_request), intent.getExtras().getBoolean("free_request"));
					activityIntent.putExtras(bundle);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_OPEN_DETAIL);
				} else if (intent.getExtras().containsKey("quote") || intent.getExtras().containsKey("sp_comment")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: QUOTE");

					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 0);
					setupProDashboardActionBar();
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				} else if (intent.getExtras().containsKey("customer_comment")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: CUSTOMER_COMMENT");

					Intent activityIntent = new Intent(DashboardActivity.this, QuotedDetailActivity.class);
					Bundle bundle = new Bundle();
					Log.i("Dashboard Activity","PUT EXTRAS IN CUSTOMER COMMENT ON NEW INTENT");
					if (intent.getExtras().containsKey("show_success_create_normal_quotation"))
						bundle.putBoolean("show_success_create_normal_quotation", true);
					if(intent.getExtras().containsKey("customer_name"))
						bundle.putString("customer_name", intent.getExtras().getString("customer_name", ""));
					bundle.putBoolean("from_notification", true);
					bundle.putBoolean("express_request", intent.getExtras().getBoolean(getString(R.string.bundle_key_express_request)));
					bundle.putInt("quote_id", intent.getExtras().getInt(getString(R.string.bundle_key_quote_id)));
					bundle.putInt("quote_request_id", intent.getExtras().getInt(getString(R.string.bundle_key_quote_request_id)));
					activityIntent.putExtras(bundle);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_QUOTED_DETAIL);
				} else if (intent.getExtras().containsKey("booked")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: BOOKED");

					Intent activityIntent = new Intent(DashboardActivity.this, BookedDetailActivity.class);
					Bundle bundle = new Bundle();
					if (intent.getExtras().containsKey("show_success_create_express_quotation"))
						bundle.putBoolean("show_success_create_express_quotation", true);
					if(intent.getExtras().containsKey("customer_name"))
						bundle.putString("customer_name", intent.getExtras().getString("customer_name", ""));
					bundle.putBoolean("from_notification", true);
					bundle.putBoolean("express_request", intent.getExtras().getBoolean(getString(R.string.bundle_key_express_request)));
					bundle.putInt("quote_id", intent.getExtras().getInt(getString(R.string.bundle_key_quote_id)));
					bundle.putInt("quote_request_id", intent.getExtras().getInt(getString(R.string.bundle_key_quote_request_id)));
					bundle.putString("reject_status", intent.getExtras().getString(getString(R.string.bundle_key_express_reject_status)));
					activityIntent.putExtras(bundle);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_BOOKED_DETAIL);
				} else if (intent.getExtras().containsKey("booked_tab")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: BOOKED_TAB");

					ContractorJobFragment contractorJobFragment = new ContractorJobFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("active_tab", 2);
					setupProDashboardActionBar();
					contractorJobFragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.main_content_framelayout, contractorJobFragment).addToBackStack(null).commit();
				} else if (intent.getExtras().containsKey("wallet")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: WALLET_DETAIL");

					Intent activityIntent = new Intent(DashboardActivity.this, WalletHistoryActivity.class);
					startActivityForResult(activityIntent, PRO_DASHBOARD_TO_WALLET_DETAIL);
				} else if (intent.getExtras().containsKey("edit_profile")) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: EDIT_PROFILE");

					Intent activityIntent = new Intent(DashboardActivity.this, EditProfileActivity.class);
					startActivity(activityIntent);
				} else if (intent.getExtras().containsKey(DIRECT_REQUEST)) {
					FirebaseCrashlytics.getInstance().log("DashBoardActivity: CustomPushReceiver: DIRECT_REQUEST");

					Log.i("DASHBOARD ON NEW INTENT","RE-INIT FROM ONE SIGNAL DIRECT NOTIFICATION");
				} else {
					setupDefaultFragment();
				}
			}
			else {
				setupDefaultFragment();
			}
		}
	}

	/**
	 * Shows a progress dialog while asking the server to resend the activation code. Any non-401
	 * response, whatever its status, shows the success message; only a transport failure shows the
	 * error text.
	 */
	public void executeResendActivationLinkRequest(){
		showProgressDialogWithCustomizedMsg(getString(R.string.msg_resending_activation_code));
		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
				.resendActivation(SharedPreferenceUtil.getMobileToken(this), SharedPreferenceUtil.getOneSignalUserId(this))
				.enqueue(new Callback<ResendActivationResponse>() {
					@Override
					public void onResponse(Call<ResendActivationResponse> call, Response<ResendActivationResponse> response) {
						dismissProgressDialog();
						if(response.code() == 401){
							startMainScreenActivity();
							try {
								String jObjError = new JSONObject(response.errorBody().string()).getString("message");
								Toast.makeText(MainApplication.getAppContext(), jObjError, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
							}
							finishAffinity();
						}
						else{
							createAlertDialog(getString(R.string.msg_resend_activation_code_success));
						}
					}

					@Override
					public void onFailure(Call<ResendActivationResponse> call, Throwable t) {
						dismissProgressDialog();
						createAlertDialog("Terjadi kesalahan dalam mengirim aktivasi");
					}
				});
	}

	/**
	 * Registers the device's ANDROID_ID together with the mobile token; the outcome is only
	 * logged. A non-null error body is read and logged after the branches, and an IOException from
	 * reading it is caught and printed.
	 */
	private void doRegisterDevice() {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: doRegisterService");

		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String mobileToken = SharedPreferenceUtil.getMobileToken(this);

		com.brarizo.sejasaapp.model.v2.base.prodashboard.request.registerdevice.RequestBody requestBody = new com.brarizo.sejasaapp.model.v2.base.prodashboard.request.registerdevice.RequestBody();
		requestBody.setDevice_id(deviceId);
		requestBody.setMobile_token(mobileToken);

		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
				.postRegisterDevice(requestBody, SharedPreferenceUtil.getOneSignalUserId(this))
				.enqueue(new Callback<RegisterDeviceResponse>() {
					@Override
					public void onResponse(Call<RegisterDeviceResponse> call, Response<RegisterDeviceResponse> response) {
						try {
							if(response.code() == 401){
								startMainScreenActivity();
								try {
									String jObjError = new JSONObject(response.errorBody().string()).getString("message");
									Toast.makeText(MainApplication.getAppContext(), jObjError, Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
								}
								finishAffinity();
							}
							else if (response.isSuccessful() && response.body() != null) {
								Log.d("REGISTER_DEVICE_SERVICE", "Status: " + response.body().getStatus());
							}

							if (response.errorBody() != null) {
								Log.d("REGISTER_DEVICE_SERVICE", "Error: " + response.errorBody().string());
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call<RegisterDeviceResponse> call, Throwable t) {
						Log.d("REGISTER_DEVICE_SERVICE", "Error: " + t.getLocalizedMessage());
					}
				});
	}

	/**
	 * Fetches unpaid marketing invoices, filtered by the "not paid" status text. isCallingApi is
	 * set before enqueueing and cleared in both callbacks, so the poll never stacks requests. Any
	 * non-401 response reaches saveMarketingInvoiceToDatabase, which moves the schedule; a
	 * transport failure does not, so the next tick retries.
	 */
	public void getMarketingInvoices(String mobileToken) {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: getMarketingInvoices");

		isCallingApi = true;
		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(DashboardActivity.this))
				.getMarketingInvoices(mobileToken, "not paid", SharedPreferenceUtil.getOneSignalUserId(this))
				.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices.ResponseBody>() {
					@Override
					public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices.ResponseBody> response) {
						isCallingApi = false;
						if(response.code() == 401){
							startMainScreenActivity();
							try {
								String jObjError = new JSONObject(response.errorBody().string()).getString("message");
								Toast.makeText(MainApplication.getAppContext(), jObjError, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
							}
							finishAffinity();
						}
						else{
							saveMarketingInvoiceToDatabase(response.body());
							showInDialog();
						}
					}

					@Override
					public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices.ResponseBody> call, Throwable t) {
						t.printStackTrace();
						isCallingApi = false;
					}
				});
	}

	/**
	 * Results and failures are ignored; the local row is already deleted before this call, so
	 * nothing here retries a failed update.
	 */
	public void executeMarkReadMarketingInvoice(com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice.RequestBody requestBody) {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: OnClick: executeMarkReadMarketingInvoice");

		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(DashboardActivity.this)).markMarketingInvoiceRead(requestBody)
				.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice.ResponseBody>() {
					@Override
					public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice.ResponseBody> response) {

					}

					@Override
					public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice.ResponseBody> call, Throwable t) {

					}
				});
	}

	/**
	 * Stores the unpaid invoice count when the response status is 200, then rebuilds the drawer so
	 * the badge shows it. Other non-401 responses keep the previous count but still rebuild; a
	 * transport failure changes nothing.
	 */
	public void executeGetUnpaidCount(String mobileToken) {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: executeGetUnpaidCount");

		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(DashboardActivity.this))
				.getUnpaidCount(mobileToken, SharedPreferenceUtil.getOneSignalUserId(this))
				.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount.ResponseBody>() {
					@Override
					public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount.ResponseBody> response) {
						if(response.code() == 401){
							startMainScreenActivity();
							try {
								String jObjError = new JSONObject(response.errorBody().string()).getString("message");
								Toast.makeText(MainApplication.getAppContext(), jObjError, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
							}
							finishAffinity();
						}
						else{
							if (response.body() != null) {
								if (response.body().getResponse() != null && response.body().getResponse().getStatus() == 200) {
									unpaidCount = response.body().getResponse().getData().getMarketing_invoice().getUnpaid_marketing_invoice_count();
								}
							}
						}
						// Also runs after a 401, once the activity has begun closing.
						refreshBusinessProfiles();
					}

					@Override
					public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount.ResponseBody> call, Throwable t) {
						t.printStackTrace();
					}
				});
	}

	/**
	 * Fetches rating and unread count. A 401 finishes only this activity; a 480 opens the
	 * missing-location warning once, using the error and bp_id fields of the error body; any other
	 * response whose body has no error updates the action bar and caches both values.
	 */
	public void getUserRatingAndNotification() {

		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: getUserRatingAndNotification");

		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getUserBusinessProfile(SharedPreferenceUtil.getMobileToken(this), SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(new Callback<UserBusinessProfile>() {
			@Override
			public void onResponse(Call<UserBusinessProfile> call, Response<UserBusinessProfile> response) {

				if(response.code() == 401){
					startMainScreenActivity();
					try {
						String jObjError = new JSONObject(response.errorBody().string()).getString("message");
						Toast.makeText(DashboardActivity.this, jObjError, Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						Toast.makeText(DashboardActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					}
					finish();
				}
				else if (response.code() == 480){
					if(!statusDialog){
						statusDialog = true;
						try {
							JSONObject jObjError = new JSONObject(response.errorBody().string());
							String jObjMessage = jObjError.getString("error");
							String idBp = jObjError.getString("bp_id");
							showDialogEmpty(jObjMessage, idBp);
						} catch (Exception e) {
							Toast.makeText(DashboardActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
				else {
					UserBusinessProfile userBusinessProfile = response.body();
					if (userBusinessProfile != null && StringFormatter.isNullOrEmpty(userBusinessProfile.getError())) {
						// A zero count leaves the previous badge text and visibility unchanged.
						if (userBusinessProfile.getUnread_count() > 0) {
							unreadCount = userBusinessProfile.getUnread_count();
							tvUnreadCount.setText(String.valueOf(new StringBuilder().append("" + unreadCount)));
							tvUnreadCount.setVisibility(View.VISIBLE);
							SharedPreferenceUtil.setTxtUnread(String.valueOf(new StringBuilder().append("" + unreadCount)));
						}
						rating = userBusinessProfile.getLast_10_review();
						tvReview.setText(rating);
						tvReview.setVisibility(View.VISIBLE);
						SharedPreferenceUtil.setTxtRating(rating);
					}
				}
			}

			@Override
			public void onFailure(Call<UserBusinessProfile> call, Throwable t) {

			}
		});
	}

	/**
	 * The confirm action clears statusDialog, parses idSeller with Integer.valueOf (a non-numeric
	 * id throws NumberFormatException) and opens the profile detail for result FORCE_UPDATE_KEC,
	 * also passing that code as a string extra.
	 */
	public void showDialogEmpty(String message, String idSeller) {
		final WarningEmptyLocationDialog dialog = new WarningEmptyLocationDialog(this, message, () -> {
			Intent detailNewBpIntent = new Intent(this, NewDetailBPActivity.class);
			Bundle bundle = new Bundle();
			statusDialog = false;
			bundle.putInt(getString(R.string.bundle_key_business_profile_id), Integer.valueOf(idSeller));
			bundle.putString(getString(R.string.bundle_key_req_code_bp), String.valueOf(DashboardActivity.FORCE_UPDATE_KEC));
			detailNewBpIntent.putExtras(bundle);
			startActivityForResult(detailNewBpIntent, DashboardActivity.FORCE_UPDATE_KEC);
		});
		dialog.setCancelable(false);
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Sends the logout request with the given token. Local state is cleared only when the status
	 * description equals "success" ignoring case; a successful body with any other description
	 * does nothing. The login screen is started before the action cable address and the
	 * direct-request table are cleared, which still happen in this callback.
	 */
	public void doLogout(String mobileToken){

		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: Logout");

		RequestParam requestParam = new RequestParam();
		RequestParam.Request request = requestParam.new Request();
		request.setMobile_token(mobileToken);
		requestParam.setRequest(request);

		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).logoutUser(requestParam).enqueue(new Callback<Logout>() {
			@Override
			public void onResponse(Call<Logout> call, Response<Logout> response) {
				if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null) {
					if(response.body().getResponse().getStatus_description().equalsIgnoreCase("success")) {
						// Cleanup order: stored login type and profile, the recorder assignment
						// flag, the Facebook session, the Intercom session in release builds, then
						// persona data.
						SharedPreferenceUtil.setCurrentLoginType(null, DashboardActivity.this);
						SharedPreferenceUtil.setProfile(null, DashboardActivity.this);
						SharedPreferenceUtil.setAssigned(false);
						logoutFacebook();
						if (VersionUtil.isReleaseMode(DashboardActivity.this)){
							try {
								Intercom.client().logout();
							}catch (Exception e){
								Log.e("BaseActivity" , "Other Intercom error");
								e.printStackTrace();
							}
						}
						SharedPreferenceUtil.clearPersona();
						Intent intent = new Intent(DashboardActivity.this, MainLoginActivity.class);
						// NEW_TASK with CLEAR_TASK empties the task, so this dashboard is removed
						// along with everything above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						SharedPreferenceUtil.storeActionCableAddress(DashboardActivity.this, "");
						try {
							TableUtils.clearTable(DBInstance.getDbInstance().getDbHelper().getConnectionSource(), DirectExpressModel.class);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				} else {
					// With HTTP 200 this branch means the body or its response was null, so the
					// default message is shown; for other codes the error body text is appended to
					// it.
					String errorMsg = "Gagal melakukan logout";
					try {
						if(response.code() == 200) {
							if (response.isSuccessful() && response.body() != null) {
								if(response.body().getResponse() != null){
									errorMsg = response.body().getResponse().getMessage();
								}
							}
						}else{
							errorMsg += response.errorBody().string();
						}
						Log.i("DashboardActivity", errorMsg);
						Toast.makeText(DashboardActivity.this, errorMsg, Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<Logout> call, Throwable t) {
				// Transport failures are only logged, never shown to the user.
				String errorMsg = "Signout Gagal";
				if (t.getMessage() != null && !t.getMessage().isEmpty()) errorMsg = t.getMessage();
				Log.i("DashboardActivity", "Error: " + errorMsg);
			}
		});
	}

	/**
	 * Binds the wallet and point views and their links, then loads balances. Without a stored
	 * profile both boxes are hidden and nothing else is bound. The three URLs embed the auth token
	 * read at this moment, so a token change needs initWallet to run again.
	 */
	private void initWallet(){

		Login profile = SharedPreferenceUtil.getProfile(this);

		profile_box = (LinearLayout) findViewById(R.id.profile_box);
		wallet_box = (LinearLayout) findViewById(R.id.wallet_box);

		if (profile == null) {
			profile_box.setVisibility(View.GONE);
			wallet_box.setVisibility(View.GONE);
			return;
		}

		tvCreditPoint = (TextView) findViewById(R.id.tv_credit_point);
		tvDepositPoint = (TextView) findViewById(R.id.tv_deposit_point);
		tvFreePoint = (TextView) findViewById(R.id.tv_free_point);
		tvDetailPoint = (TextView) findViewById(R.id.tv_lihat_detail_point);
		tvAvailableWallet = (TextView) findViewById(R.id.tv_available_wallet);
		btnWithraw = (Button) findViewById(R.id.btn_tarik);
		tvPendingWallet = (TextView) findViewById(R.id.tv_pending_wallet);
		tvFreeAdminFee = (TextView) findViewById(R.id.tv_free_admin_fee);
		tvDetailWallet = (TextView) findViewById(R.id.tv_lihat_detail_saldo);

		tvDetailPoint.setPaintFlags(tvDetailPoint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvDetailWallet.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | tvDetailWallet.getPaintFlags());

		final String historyWallet = String.format(getString(R.string.sejasa_dompet_saya_url), AppUtil.getBaseURL(this), SharedPreferenceUtil.getAuthToken(this));
		final String historyCredit = String.format(getString(R.string.sejasa_credit_point_url), AppUtil.getBaseURL(this), SharedPreferenceUtil.getAuthToken(this));
		final String urlWithdraw = String.format(getString(R.string.sejasa_disbursement_url), AppUtil.getBaseURL(this), SharedPreferenceUtil.getAuthToken(this));

		// The point detail link opens the credit history page in the in-app browser, while the
		// wallet detail link opens the native wallet history screen.
		tvDetailPoint.setOnClickListener(view -> {
			openWebView(historyCredit);
		});

		tvDetailWallet.setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, WalletHistoryActivity.class));
		});

		btnWithraw.setOnClickListener(view -> {
			openWebView(urlWithdraw);
		});

		loadBalance();
	}

	/**
	 * Requests balances with the mobile token and the app version name. A 401 finishes only this
	 * activity; any body with a balance fills the views, and failures leave the old figures.
	 */
	public void loadBalance() {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: loadBalance");

		if (SharedPreferenceUtil.getProfile(this) == null)
			return;

		String mobileToken = SharedPreferenceUtil.getMobileToken(this);
		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
			.checkBalance(mobileToken, VersionUtil.getVersionName(this), SharedPreferenceUtil.getOneSignalUserId(this))
			.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.balance.Response>() {
				@Override
				public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.balance.Response> call, Response<com.brarizo.sejasaapp.model.v2.base.balance.Response> response) {

					if(response.code() == 401){
						startMainScreenActivity();
						try {
							String jObjError = new JSONObject(response.errorBody().string()).getString("message");
							Toast.makeText(MainApplication.getAppContext(), jObjError, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
						}
						finish();
					}
					else if (response.body() != null && response.body().getBalance() != null) {
						populateBalance(response.body().getBalance().getData());
					}
				}

				@Override
				public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.balance.Response> call, Throwable t) {

				}
			});
	}

	/**
	 * Deposit shows the unlimited label at size 10 when is_deposit_unlimited is set, otherwise the
	 * number at size 18. The free admin fee count gets an "x" suffix, so 3 shows as "3x".
	 */
	private void populateBalance(com.brarizo.sejasaapp.model.v2.base.balance.Data data){
		tvCreditPoint.setText(String.valueOf(data.getCredit_point()));
		if (data.is_deposit_unlimited){
			tvDepositPoint.setText("Tidak Terbatas");
			tvDepositPoint.setTextSize(10);
		} else {
			tvDepositPoint.setText(String.valueOf(data.getDeposit_point()));
			tvDepositPoint.setTextSize(18);
		}
		tvFreePoint.setText(String.valueOf(data.getFree_point()));
		tvAvailableWallet.setText(data.getAvailable_wallet());
		tvPendingWallet.setText(data.getPending_wallet());
		tvFreeAdminFee.setText(data.getFree_admin_fee_wallet() + "x");
	}

	/**
	 * Opens the given URL in the in-app browser screen.
	 */
	private void openWebView(String url){
		Intent intent = new Intent(DashboardActivity.this, BrowserActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Public wrapper around the inherited setupDialog, used when the version check reports the app
	 * version as unsupported.
	 */
	public void setupDialogUpdate(){
		setupDialog();
	}

	/**
	 * Shows the loading overlay and checks the app version before routing a new intent: a
	 * supported version routes it through setActivitytoStart, an unsupported one opens the update
	 * dialog, and a transport failure finishes the activity. An unsuccessful or non-200 answer
	 * only hides the overlay.
	 */
	private void openActivity (Intent intent) {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: openActivity");

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
				.checkVersion(VersionUtil.getVersionName(this))
				.enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.version.ResponseBody>() {
					@Override
					public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.version.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.version.ResponseBody> response) {
						loadingLayout.setVisibility(View.GONE);
						if (response.isSuccessful() &&
								response.body() != null && response.body().getResponse().getStatus() == 200) {
							boolean supported = response.body().getResponse().getData().isSupported();
							if(supported){
								isSupported = true;
								setActivitytoStart(supported, intent);
							} else {
								setupDialogUpdate();
							}
						}
					}

					@Override
					public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.version.ResponseBody> call, Throwable t) {
						loadingLayout.setVisibility(View.GONE);
						finish();
					}
				});
	}

	/**
	 * Fetches persona tag info. An error in the body is toasted and finishes the activity;
	 * otherwise show_notif and message go into the static isNotSetPersona and personaWarning. A
	 * successful response with no body also finishes, while unsuccessful non-401 responses are
	 * ignored.
	 */
	private void getAdditionalTag () {
		FirebaseCrashlytics.getInstance().log("DashBoardActivity: API Call: getAdditionalTag");
		ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
				.getAdditionalTag(SharedPreferenceUtil.getMobileToken(this))
				.enqueue(new Callback<ResponseTag>() {
					@Override
					public void onResponse(Call<ResponseTag> call, Response<ResponseTag> response) {
						if(response.code() == 401){
							startMainScreenActivity();
							try {
								String jObjError = new JSONObject(response.errorBody().string()).getString("message");
								Toast.makeText(getApplicationContext(), jObjError, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
							}
							finishAffinity();
						}
						else{
							if (response.isSuccessful()) {
								if (response.errorBody() == null) {
									if (response.body() != null) {
										if (response.body().error != null) {
											Toast.makeText(DashboardActivity.this, response.body().error, Toast.LENGTH_SHORT).show();
											finish();
										} else {
											isNotSetPersona = response.body().show_notif;
											personaWarning = response.body().message;
										}
									} else {
										Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
										finish();
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Call<ResponseTag> call, Throwable t) {
						t.printStackTrace();
					}
				});

	}
}
