package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;

/**
 * Launcher screen. It opens the dashboard when a signed-in session is stored and the login screen
 * otherwise, passing on the extras it was started with, then finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent;
        if (isSignedIn()) {
            intent = new Intent(this, DashboardActivity.class);
        } else {
            intent = new Intent(this, MainLoginActivity.class);
        }

        // A notification's extras (see MainApplication.openActivityFromOSNotification) travel on
        // to the next screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /**
     * The sign-in screens store the profile with its mobile token, the login type and the forced
     * OneSignal login flag; logging out clears the profile and the login type.
     */
    private boolean isSignedIn() {
        return SharedPreferenceUtil.getProfile(this) != null
                && !StringFormatter.isNullOrEmpty(SharedPreferenceUtil.getMobileToken(this))
                && SharedPreferenceUtil.getCurrentLoginType(this) != null
                && SharedPreferenceUtil.hasForcedLoginForOneSignal(this);
    }
}
