/*
 * Registers a new account from username, email and password fields, then signs the user straight
 * in with the session the server returns. onCreate binds the views, reads an optional
 * quote_request_id extra and wires the navigation links, the submit button and the keyboard's Done
 * action to triggerNewAccountCreation. That method checks the form locally and calls
 * createNewAccount only if no message results, which posts an AccountNew through ApiService.
 * buildAccountCreationError and concatenateErrors flatten server-side field errors into one dialog
 * message. An error-free response stores the session the same way sign-in does and opens the
 * dashboard.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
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
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.Account;
import com.brarizo.sejasaapp.model.v1.AccountError;
import com.brarizo.sejasaapp.model.v1.AccountNew;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.service.ApiService;
import com.smartlook.sdk.smartlook.Smartlook;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for the progress and alert dialogs and for startDashboardActivity.
 */
public class SignUpNewAccountActivity extends BaseActivity {

    private EditText usernameEditText;

    private EditText emailEditText;

    private EditText passwordEditText;

    private EditText confirmPasswordEditText;

    /**
     * Null unless the launching intent carries quote_request_id.
     */
    private String quoteRequestId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_new_account);

        // This is the same API 21+ status bar setup as on the sign-in screen; both flags are
        // needed for the colour to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.black));
        }

        // All view lookups below depend on setContentView having run first, whereas
        // loadQuoteRequestId needs only the intent.
        loadQuoteRequestId();
        instantiateComponents();
        clearLastEditTextViewFocusOnScroll();
        setupEventListener();
    }

    /**
     * Only the username field loses focus when the scroll view is touched. Returning false keeps
     * scrolling working.
     */
    private void clearLastEditTextViewFocusOnScroll() {
        ScrollView scrollView = findViewById(R.id.scroll_view);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (usernameEditText.hasFocus()) {
                    usernameEditText.clearFocus();
                }

                return false;
            }
        });
    }

    /**
     * Leaves quoteRequestId unchanged when there are no extras or the key is absent. A present key
     * whose value is not a string gives null.
     */
    private void loadQuoteRequestId() {

        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("quote_request_id")) {

            quoteRequestId = getIntent().getExtras().getString("quote_request_id");

        }

    }


    private void instantiateComponents() {

        usernameEditText = findViewById(R.id.txt_username);

        emailEditText = findViewById(R.id.txt_email);

        passwordEditText = findViewById(R.id.txt_password);
        // The typeface is reset on both password fields so they render like the other inputs.
        passwordEditText.setTypeface(Typeface.DEFAULT);

        confirmPasswordEditText = findViewById(R.id.txt_confirm_password);
        confirmPasswordEditText.setTypeface(Typeface.DEFAULT);

        confirmPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Requiring ACTION_DOWN makes a hardware Enter submit once per press rather than
                // on both key down and key up. The Done action submits regardless of the event,
                // and returning false keeps the default editor handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {

                    triggerNewAccountCreation();
                }

                return false;
            }
        });


        // All four inputs are excluded from Smartlook session recording.
        Smartlook.registerBlacklistedView(usernameEditText);
        Smartlook.registerBlacklistedView(emailEditText);
        Smartlook.registerBlacklistedView(passwordEditText);
        Smartlook.registerBlacklistedView(confirmPasswordEditText);

        TextView alreadyHaveAccountTxtView = findViewById(R.id.txt_sign_in);
        alreadyHaveAccountTxtView.setPaintFlags(alreadyHaveAccountTxtView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        // Opens sign-in on top of this screen without finishing it, so Back returns here.
        alreadyHaveAccountTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start login with email
                Intent intent = new Intent(SignUpNewAccountActivity.this, SignInActivity.class);
                startActivity(intent);
            }
        });

        TextView backToMainTxtView = findViewById(R.id.txt_main);
        backToMainTxtView.setPaintFlags(backToMainTxtView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        backToMainTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpNewAccountActivity.this, MainLoginActivity.class);
                startActivity(intent);
            }
        });

    }

    private void setupEventListener() {
        Button btnSubmitSignUp = findViewById(R.id.btn_sign_up_new_account);
        btnSubmitSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerNewAccountCreation();


            }
        });

    }

    /**
     * Local validation gates the request: any non-empty message is shown in a dialog and nothing
     * is sent.
     */
    private void triggerNewAccountCreation() {
        String errorMessage = getValidatationError();

        if (StringFormatter.isNullOrEmpty(errorMessage)) {

            createNewAccount();


        } else {
            createAlertDialog(errorMessage);
        }
    }

    /**
     * Checks three independent groups, email, username and password. Each group adds at most one
     * newline-terminated message and marks its field with setError, so several problems show at
     * once. For example, all fields empty gives three lines: email-mandatory, username-mandatory
     * and password-mandatory. The confirmation is not checked in that case, because its rules only
     * run once the password is non-empty. Values are trimmed first, so input made only of spaces
     * counts as empty.
     */
    private String getValidatationError() {
        String email = emailEditText.getText().toString().trim();
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String passwordConfirmation = confirmPasswordEditText.getText().toString().trim();
        String errorMessage = "";

        if (StringFormatter.isNullOrEmpty(email)) {
            emailEditText.setError(getString(R.string.msg_validation_email_mandatory));
            errorMessage = getString(R.string.msg_validation_email_mandatory) + "\n";
        } else if (!StringFormatter.isEmailValid(email)) {
            emailEditText.setError(getString(R.string.msg_validation_email_format_invalid));
            errorMessage = getString(R.string.msg_validation_email_format_invalid)
                    + "\n";
        }

        if (StringFormatter.isNullOrEmpty(username)) {
            usernameEditText.setError(getString(R.string.msg_validation_username_mandatory));
            errorMessage += getString(R.string.msg_validation_username_mandatory) + "\n";
        } else if (username.contains("@")) {
            usernameEditText.setError(getString(R.string.msg_validation_username_special_char));
            errorMessage += getString(R.string.msg_validation_username_special_char) + "\n";
        } else if (username.length() > 100) {
            usernameEditText.setError(getString(R.string.msg_validation_username_maxlength));
            errorMessage += getString(R.string.msg_validation_username_maxlength) + "\n";
        }

        if (StringFormatter.isNullOrEmpty(password)) {
            passwordEditText.setError(getString(R.string.msg_validation_password_mandatory));
            errorMessage += getString(R.string.msg_validation_password_mandatory) + "\n";
        } else if (StringFormatter.isNullOrEmpty(passwordConfirmation)) {
            confirmPasswordEditText.setError(getString(R.string.msg_validation_password_confirmation_mandatory));
            errorMessage += getString(R.string.msg_validation_password_confirmation_mandatory) + "\n";
        } else if (!password.equals(passwordConfirmation)) {
            confirmPasswordEditText.setError(getString(R.string.msg_validation_password_not_tally));
            errorMessage += getString(R.string.msg_validation_password_not_tally) + "\n";
        }

        return errorMessage;
    }

    /**
     * Reads and trims the fields again, exactly as getValidatationError checked them. The device's
     * ANDROID_ID is sent as device_id, and the Account is wrapped in an AccountNew as its user.
     */
    private void createNewAccount() {
        showProgressDialogWithCustomizedMsg(getString(R.string.msg_sign_up_new_acc));

        String androidId = Settings.Secure.getString(SignUpNewAccountActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        AccountNew accountNew = new AccountNew();
        Account newUser = new Account();

        newUser.setEmail(emailEditText.getText().toString().trim());
        newUser.setUsername(usernameEditText.getText().toString().trim());
        newUser.setPassword(passwordEditText.getText().toString().trim());
        newUser.setPassword_confirmation(confirmPasswordEditText.getText().toString().trim());
        newUser.setDevice_id(androidId);

        accountNew.setUser(newUser);

        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(SignUpNewAccountActivity.this));
        apiService.signUpUser(accountNew).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Login loginResponse = response.body();

                // The dialog is dismissed before branching, so every response outcome closes it,
                // whether success or error; onFailure does the same.
                dismissProgressDialog();

                // A null body, which Retrofit gives for non-2xx responses, shows the generic retry
                // message.
                if (loginResponse != null) {

                    // A 2xx body can still carry field errors. A non-empty result keeps the user
                    // on this screen and shows those messages.
                    String errorMessage = buildAccountCreationError(loginResponse.getErrors());

                    if (!StringFormatter.isNullOrEmpty(errorMessage)) {
                        createAlertDialog(errorMessage);
                    } else {

                        // The session is stored as in sign-in: the login type, the profile, the
                        // forced-login flag, a push subscription matching the user's setting and,
                        // in release mode, the Intercom identity and attributes.
                        SharedPreferenceUtil.setCurrentLoginType(SharedPreferenceUtil.LOGIN_TYPE.BRARIZO, SignUpNewAccountActivity.this);

                        SharedPreferenceUtil.setProfile(loginResponse, SignUpNewAccountActivity.this);

                        //Activate OneSignal Flag For Forced Login
                        SharedPreferenceUtil.setForcedLoginFlagForOneSignal(SignUpNewAccountActivity.this.getBaseContext());

                        if (loginResponse.getUser().isPush_notification_enabled()) {

                            OneSignal.setSubscription(true);
                        } else {

                            OneSignal.setSubscription(false);
                        }

                        //set user Intercom Id
                        if (VersionUtil.isReleaseMode(SignUpNewAccountActivity.this)) {

                            Intercom.client().registerIdentifiedUser(new Registration().withUserId(Integer.toString(loginResponse.getUser().getId())));

                            UserAttributes userAttributes = new UserAttributes.Builder()
                                    .withName(loginResponse.getUser().getUsername())
                                    .withEmail(loginResponse.getUser().getEmail())
                                    .build();

                            Intercom.client().updateUser(userAttributes);
                        }

                        // New accounts always open the dashboard with the third argument false.
                        startDashboardActivity(true, "", false);
                    }
                } else {
                    createAlertDialog("Terjadi kesalahan ketika membuat akun baru. Mohon Coba Sekali lagi");
                }


            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {

                dismissProgressDialog();

                createAlertDialog("Terjadi kesalahan ketika membuat akun baru. Mohon Coba Sekali lagi");
            }
        });
    }

    /**
     * Joins the field errors in a fixed order: name, username, email, password, confirmation. For
     * example, username errors of taken and password errors of too short give those two texts,
     * each followed by a newline. A null AccountError returns an empty string, which the caller
     * reads as success.
     */
    private String buildAccountCreationError(AccountError accountError) {

        String errorMessage = "";

        if (accountError != null) {
            // The name errors are read from the field directly, while the other fields use
            // getters.
            String[] fullNameErrorMessages = accountError.name;

            //Get Error Messages For Username Field
            String[] usernameErrorMessages = accountError.getUsername();

            //Get Error Messages For Email Field
            String[] emailErrorMessages = accountError.getEmail();

            //Get Error Messages For Password Field
            String[] passwordErrorMessages = accountError.getPassword();

            //Get Error Messages For Password Confirmation Field
            String[] passwordConfirmationErrorMessages = accountError.getPassword_confirmation();

            errorMessage += concatenateErrors(fullNameErrorMessages);//concatenate full name error messages

            errorMessage += concatenateErrors(usernameErrorMessages);//concatenate username error messages
            errorMessage += concatenateErrors(emailErrorMessages);//concatenate email error messages
            errorMessage += concatenateErrors(passwordErrorMessages);//concatenate password error messages
            errorMessage += concatenateErrors(passwordConfirmationErrorMessages);//concatenate password confirmation error messages


        }
        return errorMessage;
    }

    /**
     * Appends each entry followed by a newline. A null or empty array yields an empty string, and
     * a null entry appends the text null through Java string concatenation.
     */
    private String concatenateErrors(String[] errorMessages) {
        String defaultMessage = "";

        if (errorMessages == null || errorMessages.length <= 0) {
            return defaultMessage;
        }

        for (String errorMessage : errorMessages) {
            defaultMessage += errorMessage + "\n";
        }

        return defaultMessage;
    }

}
