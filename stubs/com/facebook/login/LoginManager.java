// Stand-in for the Facebook SDK (see com.facebook.FacebookSdk): the login signs in with the
// device's Facebook account (AccountManager, type com.facebook.auth.login) and grants the
// permissions asked for; with no such account on the device the login fails.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Answers the registered callback on the main thread, as the SDK does after its login screen. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType(ACCOUNT_TYPE);
        FacebookCallback<LoginResult> answer = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (accounts.length == 0) {
            main.post(() -> answer.onError(new FacebookException("No Facebook account on this device")));
            return;
        }
        AccessToken token = new AccessToken(accounts[0], permissions, activity.getApplicationContext());
        AccessToken.setCurrentAccessToken(token);
        main.post(() -> answer.onSuccess(new LoginResult(token)));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
