/*
 * Signs the user in with a Google account and then trades that account for an app login on the
 * backend. onCreate builds the sign-in options and an auto-managed API client, and wires the
 * button to launch the sign-in intent. The result comes back through onActivityResult under
 * RC_SIGN_IN. executeLogin turns the account into an AuthHash inside LoginSocialCredentials, then
 * callLoginApi posts it asynchronously. On success it stores the profile, sets up push and
 * support-chat identity, and opens the dashboard. Screen-recording rendering is switched off while
 * this screen is shown and restored on stop and destroy.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.onesignal.OneSignal;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.AuthHash;
import com.brarizo.sejasaapp.model.v1.AuthHashCredentials;
import com.brarizo.sejasaapp.model.v1.AuthHashExtra;
import com.brarizo.sejasaapp.model.v1.AuthHashExtraRawinfo;
import com.brarizo.sejasaapp.model.v1.AuthHashInfo;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.LoginSocialCredentials;
import com.brarizo.sejasaapp.service.ApiService;
import com.smartlook.sdk.smartlook.Smartlook;
import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for authenticating the user with Google Plus login.
 */
public class GooglePlusLoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    protected Button googlePlusSignInButton;
    /**
     * The sign-in button and the connection-failure resolution share this request code, so both
     * results reach the same branch of onActivityResult.
     */
    private final static int RC_SIGN_IN = 0;
    private final static String TAG = "GooglePlusLoginActivity";
    protected GoogleSignInOptions gso;
    protected GoogleApiClient googleApiClient;
    /**
     * Prevents a second resolution from starting while one is pending. It is set before the
     * resolution starts and cleared only if starting it fails.
     */
    private boolean intentInProgress;
    /**
     * Read once in onCreate and sent with the social login credentials as the device identifier.
     */
    private String deviceId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        // Has to follow setContentView, because it looks up the sign-in button in this layout.
        initializeGooglePlusLogin();

        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            // The result code is not checked here. executeLogin returns early on a null or
            // unsuccessful result, so a cancelled sign-in only logs and the user stays on this
            // screen.
            executeLogin(Auth.GoogleSignInApi.getSignInResultFromIntent(intent));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rendering is turned off both here and in onResume; onStop and onDestroy turn it back to
        // native.
        Smartlook.setRenderingMode(RenderingMode.NO_RENDERING);
    }

    @Override
    public void onStop() {
        super.onStop();
        // isConnected is checked so that disconnect is only called on a client that is actually
        // connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        Smartlook.setRenderingMode(RenderingMode.NATIVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Smartlook.setRenderingMode(RenderingMode.NO_RENDERING);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Smartlook.setRenderingMode(RenderingMode.NATIVE);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed.");
        // Tries one resolution at a time, and only when the failure offers one. In every other
        // case the failure is just logged.
        if (!intentInProgress && connectionResult.hasResolution()) {
            try {
                intentInProgress = true;
                connectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException ex) {
                // If the resolution cannot start, the flag is reset and the client reconnects, so
                // a later failure can try again.
                intentInProgress = false;
                googleApiClient.disconnect();
                googleApiClient.connect();
            }
        }
    }


    /**
     * Prepare google api client
     */
    private void initializeGooglePlusLogin() {
        // Asks for an ID token and a server auth code for the same web client id, plus the email.
        // Only the ID token is forwarded later, inside AuthHashCredentials.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppUtil.getGoogleWebAppClientId(this))
                .requestServerAuthCode(AppUtil.getGoogleWebAppClientId(this))
                .requestEmail()
                .build();

        // enableAutoManage registers this activity as the connection-failure listener, which is
        // how onConnectionFailed gets called.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        googlePlusSignInButton = (Button) findViewById(R.id.google_plus_sign_in_button);
        googlePlusSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launched with RC_SIGN_IN so that onActivityResult passes the result on to
                // executeLogin.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    private void executeLogin(GoogleSignInResult result) {
        GoogleSignInAccount acct;
        if(result == null){
            return;
        }
          // On failure the status code and message are logged, and the method returns without
          // showing anything to the user.
          if(result.isSuccess()) {
            acct = result.getSignInAccount();
          } else{
              Log.i(TAG, "=============== FAILED LOGIN GOOGLE SIGN IN =====================");
              Log.i(TAG, "STATUS CODE    : " + result.getStatus().getStatusCode());
              Log.i(TAG, "STATUS MESSAGE : " + result.getStatus().getStatusMessage());
              Log.i(TAG, "=================================================================");
                return;
          }

        AuthHash authHash = new AuthHash();

        authHash.setProvider("google");
        authHash.setUid(acct.getId());
        // The credentials carry only the ID token; the other two values are empty strings.
        authHash.setCredentials(new AuthHashCredentials(acct.getIdToken(), "", "") );


        //Set Info
        String url_to_picture = "";
        // The photo URL is optional, so the info falls back to an empty string instead of null.
        if (acct.getPhotoUrl() != null)
            url_to_picture = acct.getPhotoUrl().toString();

        // The last argument is the string "true", built with String.valueOf; the raw info below
        // repeats the same null and "true" values.
        authHash.setInfo(new AuthHashInfo(acct.getEmail(), acct.getDisplayName(), acct.getGivenName(), acct.getFamilyName(), url_to_picture, null, String.valueOf(true)));

        //Set Extra
        AuthHashExtra authHashExtra = new AuthHashExtra();
        AuthHashExtraRawinfo ehr = new AuthHashExtraRawinfo(acct.getEmail(), acct.getDisplayName(), acct.getGivenName(), acct.getFamilyName(), null, String.valueOf(true));
        authHashExtra.setRaw_info(ehr);
        authHash.setExtra(authHashExtra);

        //Execute Login

        LoginSocialCredentials credentials = new LoginSocialCredentials("google", authHash, deviceId);
        // The push installation id is read from shared preferences and attached before the request
        // goes out.
        credentials.setInstallation_id(SharedPreferenceUtil.getOneSignalUserId(this));
        // The progress dialog opened here is dismissed in every branch of the response callback
        // and in onFailure.
        showProgressDialog();
        callLoginApi(credentials);

    }

    private void callLoginApi(final LoginSocialCredentials credentials) {
        // Release mode decides which API instance the request goes to.
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        Call<Login> call = apiService.loginSocialUser(credentials);

        // enqueue runs the call off the main thread. On Android, Retrofit delivers these callbacks
        // on the main thread, so the toasts, dialogs and activity starts below are allowed.
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // body() is null for a response that is not 2xx, which falls through to the
                // generic Google failure message.
                Login loggedInPerson = response.body();

                // Success needs a body, a user and a mobile token; any other response is sorted by
                // its status string.
                if (loggedInPerson != null && loggedInPerson.getUser() != null && loggedInPerson.getMobile_token() != null) {
                    SharedPreferenceUtil.setCurrentLoginType(SharedPreferenceUtil.LOGIN_TYPE.GOOGLE_PLUS, GooglePlusLoginActivity.this);
                    loggedInPerson.setProfilePhotoURL(null);
                    SharedPreferenceUtil.setProfile(loggedInPerson, GooglePlusLoginActivity.this);
                    SharedPreferenceUtil.setForcedLoginFlagForOneSignal(getBaseContext());
                    // The push subscription follows the user's push_notification_enabled flag from
                    // the server.
                    if(loggedInPerson.getUser().isPush_notification_enabled()){
                        OneSignal.setSubscription(true);
                    }else{
                        OneSignal.setSubscription(false);
                    }
                    // Support-chat identity is registered only in release mode. It is keyed by the
                    // numeric user id as a string, for example 42 becomes "42", and the username
                    // and email are sent as attributes.
                    if(VersionUtil.isReleaseMode(GooglePlusLoginActivity.this)){
                        Registration registration = new Registration()
                                .withUserId(Integer.toString(loggedInPerson.getUser().getId()));
                        Intercom.client().registerIdentifiedUser(registration);

                        UserAttributes attributes = new UserAttributes.Builder()
                                .withName(loggedInPerson.getUser().getUsername())
                                .withEmail(loggedInPerson.getUser().getEmail())
                                .build();

                        Intercom.client().updateUser(attributes);
                    }
                    SharedPreferenceUtil.setAssigned(false);
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.error_encountered_login_successful),
                            Toast.LENGTH_SHORT).show();

                    // need_completed becomes the third argument to startDashboardActivity. The
                    // first two arguments are always true and an empty string.
                    if(loggedInPerson.need_completed){
                        startDashboardActivity(true, "", true );
                    }else{
                        startDashboardActivity(true, "", false );
                    }


                    dismissProgressDialog();
                } else if (loggedInPerson != null && !StringFormatter.isNullOrEmpty(loggedInPerson.getStatus()) && loggedInPerson.getStatus().equals("suspended")) {
                    dismissProgressDialog();
                    createErrorAlertDialog(getString(R.string.error_encountered_login_suspended));
                } else if (loggedInPerson != null && !StringFormatter.isNullOrEmpty(loggedInPerson.getStatus()) && loggedInPerson.getStatus().equals("blocked")) {
                    dismissProgressDialog();
                    createErrorAlertDialog(getString(R.string.error_encountered_login_blocked));
                } else if (loggedInPerson != null && !StringFormatter.isNullOrEmpty(loggedInPerson.getStatus()) && loggedInPerson.getStatus().equals("wrong_password")) {
                    dismissProgressDialog();
                    createErrorAlertDialog(getString(R.string.error_encountered_login));
                } else {
                    dismissProgressDialog();
                    createErrorAlertDialog(getString(R.string.error_encountered_login_failed_google));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable throwable) {
                // Network and conversion errors end up here. The stack trace is printed, the
                // dialog is closed and a fixed message is shown.
                throwable.printStackTrace();
                dismissProgressDialog();
                createAlertDialog("Terjadi kesalahan ketika login dengan Google Plus");
            }
        });
    }
}
