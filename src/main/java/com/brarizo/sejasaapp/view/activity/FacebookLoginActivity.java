/*
 * Handles Facebook sign-in on the login screen built by the parent activity. A button click starts
 * a Facebook login that asks for profile and email. The SDK result comes back through
 * onActivityResult into the callback manager, and a successful login starts a Graph "me" request.
 * Its JSON and the access token are packed into an AuthHash and sent to the backend social login
 * endpoint with the device ID and the stored push installation id. A reply that holds a user and a
 * mobile token stores the profile, sets push subscription and Intercom identity, and opens the
 * dashboard; any other reply shows an error dialog chosen by status.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.onesignal.OneSignal;
import com.brarizo.sejasaapp.R;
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

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login button is found right after super.onCreate and this class never calls setContentView,
 * so the parent's onCreate must already have set a layout that contains btn_fb_login.
 */
public class FacebookLoginActivity extends GooglePlusLoginActivity {

    /**
     * Created in intializeFacebookLogin during onCreate; onActivityResult dereferences it, so it
     * must exist before any activity result arrives.
     */
    private CallbackManager fbCallbackManager;
    /**
     * Read only inside the Graph callback, which runs after a user click, so assigning it after
     * the login setup still leaves it set when it is needed.
     */
    private String deviceId;
    /**
     * Kept as a field because the backend callback runs later, asynchronously, and needs the Graph
     * id to build the profile photo address.
     */
    private String facebookId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portrait lock is requested only below Android 8.0 (API 26); on newer versions no
        // orientation is requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        intializeFacebookLogin();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void intializeFacebookLogin() {
        Button loginButton = (Button) findViewById(R.id.btn_fb_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same two permissions are requested again by the retry path in onError.
                LoginManager.getInstance().logInWithReadPermissions(FacebookLoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });

        // The SDK is initialized before the callback manager is created and registered; the click
        // above cannot fire before onCreate returns, so no login starts before this point.
        FacebookSdk.sdkInitialize(getApplicationContext());
        fbCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Kept final so the nested callbacks can put it into the AuthHash credentials.
                final AccessToken accessToken = loginResult.getAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null object means the Graph request returned no profile. The
                                // progress dialog is not shown yet, so only the error dialog is
                                // needed.
                                if (object == null) {
                                    createErrorAlertDialog(getString(R.string.error_encountered_login_failed_facebook));
                                    return;
                                }
                                // Shown only once a profile exists. Every branch of the backend
                                // callback below dismisses it.
                                showProgressDialogWithCustomizedMsg("Signing in. Please wait...");

                                AuthHash authHash = new AuthHash();
                                authHash.setProvider("facebook");
                                // The same Graph id serves as the AuthHash uid and, through
                                // facebookId, as the key for the profile photo.
                                authHash.setUid(object.optString("id"));

                                facebookId = object.optString("id");

                                authHash.setCredentials(new AuthHashCredentials(accessToken));
                                authHash.setInfo(new AuthHashInfo(object));
                                AuthHashExtra extra = new AuthHashExtra();
                                extra.setRaw_info(new AuthHashExtraRawinfo(object));
                                authHash.setExtra(extra);

                                final LoginSocialCredentials loginSocialCredentials = new LoginSocialCredentials("facebook", authHash, deviceId);
                                // The installation id is whatever OneSignal user id was last
                                // stored in preferences.
                                loginSocialCredentials.setInstallation_id(SharedPreferenceUtil.getOneSignalUserId(FacebookLoginActivity.this));

                                // The release-mode flag selects which ApiService instance handles
                                // the call.
                                ApiService.Factory.getInstance(VersionUtil.isReleaseMode(FacebookLoginActivity.this)).loginSocialUser(loginSocialCredentials)
                                        .enqueue(new Callback<Login>() {
                                            @Override
                                            public void onResponse(Call<Login> call, Response<Login> response) {
                                                Login loginResponse = response.body();

                                                // A reply counts as a success only with a body, a
                                                // user and a mobile token. Retrofit gives a null
                                                // body for non-2xx replies, so those fall to the
                                                // generic error below.
                                                if(loginResponse != null && loginResponse.getUser() != null && loginResponse.getMobile_token() != null) {

                                                    SharedPreferenceUtil.setCurrentLoginType(SharedPreferenceUtil.LOGIN_TYPE.FACEBOOK, FacebookLoginActivity.this);
                                                    // The photo address is built from the Graph picture
                                                    // endpoint for facebookId in large size, not taken
                                                    // from the backend reply.
                                                    loginResponse.setProfilePhotoURL("https://graph.facebook.com/" + facebookId + "/picture?type=large");
                                                    SharedPreferenceUtil.setProfile(loginResponse, FacebookLoginActivity.this);

                                                    SharedPreferenceUtil.setForcedLoginFlagForOneSignal(getBaseContext());

                                                    // The push subscription follows the server's
                                                    // per-user setting on every Facebook login.
                                                    if(loginResponse.getUser().isPush_notification_enabled())
                                                        OneSignal.setSubscription(true);
                                                    else
                                                        OneSignal.setSubscription(false);

                                                    // Intercom gets the numeric user id as a decimal
                                                    // string, plus name and email, only in release mode.
                                                    if(VersionUtil.isReleaseMode(FacebookLoginActivity.this)) {
                                                        Intercom.client().registerIdentifiedUser(new Registration()
                                                                .withUserId(Integer.toString(loginResponse.getUser().getId())));
                                                        UserAttributes userAttributes = new UserAttributes.Builder()
                                                                .withName(loginResponse.getUser().getUsername())
                                                                .withEmail(loginResponse.getUser().getEmail())
                                                                .build();
                                                        Intercom.client().updateUser(userAttributes);
                                                    }

                                                    SharedPreferenceUtil.setAssigned(false);

                                                    // Check need completed
                                                    if(loginResponse.need_completed)
                                                        startDashboardActivity(true, "", true);
                                                    else
                                                        startDashboardActivity(true, "", false);

                                                    // Dismissed after the dashboard start is requested.
                                                    dismissProgressDialog();
                                                } else {
                                                    // Status values are matched exactly and
                                                    // case-sensitively. A null body, an empty status or
                                                    // any other value shows the generic Facebook failure
                                                    // message.
                                                    if(loginResponse != null && !StringFormatter.isNullOrEmpty(loginResponse.getStatus()) && loginResponse.getStatus().equals("suspended")) {
                                                        dismissProgressDialog();
                                                        createErrorAlertDialog(getString(R.string.error_encountered_login_suspended));
                                                    } else if(loginResponse != null && !StringFormatter.isNullOrEmpty(loginResponse.getStatus()) && loginResponse.getStatus().equals("blocked")) {
                                                        dismissProgressDialog();
                                                        createErrorAlertDialog(getString(R.string.error_encountered_login_blocked));
                                                    } else if(loginResponse != null && !StringFormatter.isNullOrEmpty(loginResponse.getStatus()) && loginResponse.getStatus().equals("wrong_password")) {
                                                        dismissProgressDialog();
                                                        createErrorAlertDialog(getString(R.string.error_encountered_login));
                                                    } else {
                                                        dismissProgressDialog();
                                                        createErrorAlertDialog(getString(R.string.error_encountered_login_failed_facebook));
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Login> call, Throwable t) {
                                                // Reached on network or conversion errors, not on
                                                // HTTP error codes. It shows a fixed message instead
                                                // of a string resource.
                                                t.printStackTrace();
                                                dismissProgressDialog();
                                                createAlertDialog("Terjadi kesalahan ketika login dengan Facebook");
                                            }
                                        });
                            }

                        });
                // This field list decides which keys the Graph JSON holds, and so what
                // AuthHashInfo and AuthHashExtraRawinfo can read from it.
                Bundle fb_params = new Bundle();
                fb_params.putString("fields", "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified");
                request.setParameters(fb_params);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {

                // A retry happens only for an authorization error while a token is still cached.
                // logOut clears the current token, so a second authorization error does not retry
                // again. All other errors show the Facebook login failure message.
                if (e instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                        LoginManager.getInstance().logInWithReadPermissions(FacebookLoginActivity.this, Arrays.asList("public_profile", "email"));
                } else {
                    createErrorAlertDialog(getString(R.string.error_encountered_login_failed_facebook));
                }
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Smartlook rendering is turned off on every resume and switched back to native only on
        // destroy, so it stays off while the activity is paused.
        Smartlook.setRenderingMode(RenderingMode.NATIVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Smartlook.setRenderingMode(RenderingMode.NO_RENDERING);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Facebook callback manager; without this the LoginManager
        // callback registered above never fires.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
