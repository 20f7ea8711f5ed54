/*
 * Entry screen that offers sign in, sign up with a new account, or use without logging in.
 * onCreate colours the status bar black on API 21 and later, clears the saved login type, profile
 * and assignment flag and stops the service scheduler, then wires the three controls. Sign up is
 * started for a result under CREATE_NEW_ACCOUNT, and a RESULT_OK reply shows an account-created
 * toast.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

public class MainLoginActivity extends FacebookLoginActivity {

    /**
     * Matched in onActivityResult to recognise the sign-up reply; results under any other code are
     * ignored.
     */
    protected static final int CREATE_NEW_ACCOUNT = 10;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = MainLoginActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(MainLoginActivity.this, R.color.black));
        }

        // reset login info in shared preference
        SharedPreferenceUtil.setCurrentLoginType(null, MainLoginActivity.this);
        SharedPreferenceUtil.setProfile(null, MainLoginActivity.this);
        SharedPreferenceUtil.setAssigned(false);
        AppUtil.DestroyServiceScheduler(getApplicationContext());

        // setup event listeners
        setupControlEventListener();
    }

    private void setupControlEventListener() {
        // txt view sign in listener
        TextView txtSignIn = findViewById(R.id.txt_sign_in);
        txtSignIn.setOnClickListener(view ->
                startActivity(new Intent(MainLoginActivity.this, SignInActivity.class))
        );

        // sign up with new account button
        Button btnSignInNewAccount = findViewById(R.id.btn_sign_up_new_account);
        btnSignInNewAccount.setOnClickListener(view ->
                startActivityForResult(
                        new Intent(MainLoginActivity.this, SignUpNewAccountActivity.class),
                        CREATE_NEW_ACCOUNT
                )
        );

        // button use service without login
        Button btnServiceWithoutLogin = findViewById(R.id.btn_service_without_login);
        // The dashboard gets "skip_login" = true; this activity is not finished, so going back
        // from the dashboard returns here.
        btnServiceWithoutLogin.setOnClickListener(view -> {
            Intent intent = new Intent(MainLoginActivity.this, DashboardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("skip_login", true);
            intent.putExtras(bundle);

            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_NEW_ACCOUNT){
            // A cancelled or failed sign-up shows nothing.
            if (resultCode == RESULT_OK){
                // show notification account created
                Toast.makeText(
                        MainLoginActivity.this,
                        getString(R.string.account_creation_success),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
