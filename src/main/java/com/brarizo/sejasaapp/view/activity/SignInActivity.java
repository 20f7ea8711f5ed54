/*
 * Signs an existing user in by username or email, then stores the returned session and opens the
 * dashboard. onCreate lays out the screen and wires the inputs and links through
 * initialiseComponents, and it may prefill a notice or the email from launch extras. The login
 * button and the keyboard's Done or Enter both route to authenticateUser. That method validates
 * locally and posts the credentials through ApiService. On success it records the login type, the
 * profile and the push subscription, plus the Intercom identity in release mode; failed outcomes
 * end in a dialog, and the error dialog's OK button clears the stored login type.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.onesignal.OneSignal;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.LoginCredentials;
import com.brarizo.sejasaapp.service.ApiService;
import com.smartlook.sdk.smartlook.Smartlook;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for the progress dialogs, createAlertDialog, setupDialog and
 * startDashboardActivity, and overrides its createErrorAlertDialog.
 */
public class SignInActivity extends BaseActivity {

    private EditText emailEditText;

    private EditText passwordEditText;

    /**
     * Rebound to the message view of each newly inflated error dialog, so it only ever refers to
     * the most recent one.
     */
    private TextView alertTextMessage;

    /**
     * Made visible only when the activity is launched with a session_expired extra, and shows that
     * extra's text.
     */
    private TextView errorMsgTextView;

    /**
     * Made visible only for a login_state launch, with the message extra as its text.
     */
    private TextView msgTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);

        // The status bar colour can only be set from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be added and translucent status cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.black));
        }

        // The views must be bound before the focus listener and the extras handling below use
        // them.
        initialiseComponents();
        clearLastEditTextViewFocusOnScroll();

        //get message according to their reason
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("session_expired")) {

            // session_expired takes precedence, so when both keys are present only this branch
            // runs. Its value is shown as it stands in the error view.
            String sessionExpiredMsg = getIntent().getExtras().getString("session_expired");
            errorMsgTextView.setVisibility(View.VISIBLE);
            errorMsgTextView.setText(sessionExpiredMsg);

        } else if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("login_state")) {

            // Only the presence of login_state is checked, not its value. The email extra prefills
            // the field so the user only has to type a password; a missing extra gives null, which
            // setText shows as empty.
            String email = getIntent().getExtras().getString("email");
            String message = getIntent().getExtras().getString("message");
            msgTextView.setVisibility(View.VISIBLE);
            msgTextView.setText(message);
            emailEditText.setText(email);

        }
    }

    /**
     * Clears focus from the email field whenever the scroll view is touched, while the password
     * field keeps its focus. Returning false leaves the touch unconsumed, so scrolling still
     * works.
     */
    private void clearLastEditTextViewFocusOnScroll() {
        ScrollView scrollView = findViewById(R.id.scroll_view);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emailEditText.hasFocus()) {
                    emailEditText.clearFocus();
                }

                return false;
            }
        });
    }

    private void initialiseComponents() {

        msgTextView = findViewById(R.id.txt_msg);
        errorMsgTextView = findViewById(R.id.txt_error_msg);
        emailEditText = findViewById(R.id.txt_username_or_hotmail);
        passwordEditText = findViewById(R.id.txt_password);
        // Resets the font so the password field renders like the other inputs instead of with the
        // face a password input type can apply.
        passwordEditText.setTypeface(Typeface.DEFAULT);

        // Both fields start empty, and the email field may then be refilled from the extras later
        // in onCreate.
        emailEditText.setText("");
        passwordEditText.setText("");

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key event or the keyboard's Done action submits the
                // form. Returning false leaves the event unconsumed, so the default editor
                // handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    authenticateUser();
                }

                return false;
            }
        });

        // Excludes both credential inputs from Smartlook session recording.
        Smartlook.registerBlacklistedView(emailEditText);
        Smartlook.registerBlacklistedView(passwordEditText);

        Button btnLogin = findViewById(R.id.btn_brarizo_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                authenticateUser();
            }
        });

        TextView signUpNewAccountTxtView = findViewById(R.id.txt_sign_up);
        signUpNewAccountTxtView.setPaintFlags(signUpNewAccountTxtView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        signUpNewAccountTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, SignUpNewAccountActivity.class);
                startActivity(intent);
            }
        });

        TextView backToMainTxtView = findViewById(R.id.txt_main);
        backToMainTxtView.setPaintFlags(backToMainTxtView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        backToMainTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, MainLoginActivity.class);
                startActivity(intent);
            }
        });

        TextView forgotPasswordTxtView = findViewById(R.id.txt_forgot_password);
        // The title string is a format template filled with the base URL and the forgot-password
        // path, then parsed as HTML. LinkMovementMethod makes the resulting link tappable.
        forgotPasswordTxtView.setText(StringFormatter.fromHtml(String.format(getString(R.string.title_forgot_password), AppUtil.getBaseHerokuURL(getApplicationContext()), getString(R.string.sejasa_forgot_password_link))));
        forgotPasswordTxtView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns only the first failing rule, with a trailing newline, or an empty string when both
     * fields are filled; the caller treats empty as valid. For example, with both fields empty
     * only the email-mandatory message comes back, because the password is checked only once a
     * username exists.
     */
    private String validateLoginCredentials(String username, String password) {
        String errorMessage = "";


        if (StringFormatter.isNullOrEmpty(username)) {
            errorMessage = getString(R.string.error_email_mandatory) + "\n";
        } else if (StringFormatter.isNullOrEmpty(password)) {
            errorMessage = getString(R.string.error_password_mandatory) + "\n";
        }

        return errorMessage;
    }

    /**
     * The dialog is non-cancelable, so the only way out is OK, whose handler sets the stored login
     * type to null. A fresh layout is inflated on each call.
     */
    @Override
    public void createErrorAlertDialog(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_dialog_fragment_message, null);
        alertTextMessage = alertLayout.findViewById(R.id.txt_alert_message_dialog);

        alertTextMessage.setText(message);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setView(alertLayout);
        alert.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Reset current login type
                        SharedPreferenceUtil.setCurrentLoginType(null, SignInActivity.this);
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * Each path calls dismissProgressDialog once after showProgressDialog: a validation failure,
     * every response branch and a network failure.
     */
    private void authenticateUser() {
        showProgressDialog();

        String username = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // Input accepted by StringFormatter.isEmailValid is sent with the login type email;
        // anything else is sent as username.
        String loginType = "username";
        if (StringFormatter.isEmailValid(username)) {
            loginType = "email";
        }

        // The device's ANDROID_ID travels with the credentials.
        String androidId = Settings.Secure.getString(SignInActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String errorMessage = validateLoginCredentials(username, password);
        if (StringFormatter.isNullOrEmpty(errorMessage)) {
            LoginCredentials credentials = new LoginCredentials(username, password, loginType, androidId);

            // use the OneSignal user id as installation id
            credentials.setInstallation_id(SharedPreferenceUtil.getOneSignalUserId(SignInActivity.this));

            // The service instance is chosen by whether VersionUtil reports release mode.
            ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(SignInActivity.this));
            apiService.loginUser(credentials).enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {

                    // Retrofit returns a null body for non-2xx responses, so those fall through to
                    // the generic final branch.
                    Login login = response.body();

                    // Success requires both a user and a mobile token. A body with either one
                    // missing is handled by the status branches below.
                    if (login != null
                            && login.getUser() != null
                            && login.getMobile_token() != null) {
                        // The login type and profile are stored before navigating, so the
                        // dashboard starts with the session already saved.
                        SharedPreferenceUtil.setCurrentLoginType(SharedPreferenceUtil.LOGIN_TYPE.BRARIZO, SignInActivity.this);

                        SharedPreferenceUtil.setProfile(login, SignInActivity.this);

                        //Activate OneSignal Flag For Forced Login
                        SharedPreferenceUtil.setForcedLoginFlagForOneSignal(SignInActivity.this.getBaseContext());

                        // On every successful login the push subscription is set to match the
                        // user's server-side push setting.
                        if (login.getUser().isPush_notification_enabled()) {

                            OneSignal.setSubscription(true);
                        } else {

                            OneSignal.setSubscription(false);
                        }

                        //set user Intercom Id
                        if (VersionUtil.isReleaseMode(SignInActivity.this)) {

                            // The Intercom identity is registered only in release mode, keyed by
                            // the numeric user id as a string, and then updated with the username
                            // and email.
                            Intercom.client().registerIdentifiedUser(new Registration().withUserId(Integer.toString(login.getUser().getId())));

                            UserAttributes userAttributes = new UserAttributes.Builder()
                                    .withName(login.getUser().getUsername())
                                    .withEmail(login.getUser().getEmail())
                                    .build();

                            Intercom.client().updateUser(userAttributes);
                        }

                        // Clears the assigned flag in SharedPreferenceUtil before leaving for the
                        // dashboard.
                        SharedPreferenceUtil.setAssigned(false);

                        dismissProgressDialog();

                        // need_completed is passed as the third startDashboardActivity argument;
                        // the other two are fixed as true and an empty string.
                        if (login.need_completed) {
                            startDashboardActivity(true, "", true);
                        } else {
                            startDashboardActivity(true, "", false);
                        }

                    } else if (login != null
                            && !StringFormatter.isNullOrEmpty(login.getStatus())
                            && login.getStatus().equals("suspended")) {
                        // Suspended and blocked accounts show the server's own error text.
                        dismissProgressDialog();
                        createErrorAlertDialog(login.getError());
                    } else if (login != null
                            && !StringFormatter.isNullOrEmpty(login.getStatus())
                            && login.getStatus().equals("blocked")) {
                        dismissProgressDialog();
                        createErrorAlertDialog(login.getError());
                    } else if (login != null
                            && !StringFormatter.isNullOrEmpty(login.getStatus())
                            && login.getStatus().equals("wrong_password")) {
                        // A wrong password shows a local resource string instead of the server's
                        // text.
                        dismissProgressDialog();
                        createErrorAlertDialog(getString(R.string.error_encountered_login));
                    } else {
                        // Covers a null body, a body without a status, and any status not matched
                        // above, and shows a fixed retry message.
                        dismissProgressDialog();
                        createErrorAlertDialog("Terjadi kesalahan ketika melakukan login, mohon coba sekali lagi");
                    }


                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {

                    // Network or conversion failures use the inherited createAlertDialog instead
                    // of the overridden createErrorAlertDialog above.
                    t.printStackTrace();
                    dismissProgressDialog();
                    createAlertDialog("Terjadi kesalahan ketika melakukan login, mohon coba sekali lagi");
                }
            });

        } else {
            // Validation errors use the inherited dialog and never reach the network.
            dismissProgressDialog();
            createAlertDialog(errorMessage);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs setupDialog on every resume, including the first one after onCreate, unless
        // AppUtil.stsUpdate is true.
        if (!AppUtil.stsUpdate) setupDialog();
    }

}
