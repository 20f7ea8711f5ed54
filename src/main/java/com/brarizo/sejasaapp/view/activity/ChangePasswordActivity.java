/*
 * Lets the signed-in user change their password. A click validates the three fields locally, and
 * only when validation returns an empty message does it send them through ApiService with the
 * stored mobile token and OneSignal user id. The answer arrives in a callback that first dismisses
 * the progress dialog shown before the call. It then branches: a 401 goes back to the main screen,
 * a success body with no error closes the screen, a token-expired error raises the session-expired
 * event, and any other error or failure shows an alert.
 */
package com.brarizo.sejasaapp.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.ChangePassword;
import com.brarizo.sejasaapp.service.ApiService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password of the signed-in account: the current password, the new one and its
 * confirmation go to ApiService.changePassword. On success the screen closes with a toast.
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * The three fields are bound in onCreate and read again, trimmed, both by validation and when
     * the request is built.
     */
    private EditText oldPasswordEditText;

    private EditText newPasswordEditText;

    private EditText confirmPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        oldPasswordEditText = findViewById(R.id.txt_old_password);
        newPasswordEditText = findViewById(R.id.txt_new_password);
        confirmPasswordEditText = findViewById(R.id.txt_confirm_new_password);

        Button btnChangePassword = findViewById(R.id.btn_change_password);
        // Validation runs before any network call, so a non-empty message shows an alert and
        // nothing is sent.
        btnChangePassword.setOnClickListener(v -> {
            String errorMessage = getValidationError();
            if (StringFormatter.isNullOrEmpty(errorMessage)) {
                changePassword();
            } else {
                createAlertDialog(errorMessage);
            }
        });
    }

    /**
     * Returns "" when every field is filled and the confirmation matches the new password;
     * otherwise the message of the first failing check, ending in "\n".
     */
    private String getValidationError() {
        // Trimming makes a field of only spaces count as empty, so "   " fails the check for that
        // field. The request trims the same way, so what is checked is what is sent.
        String oldPassword = oldPasswordEditText.getText().toString().trim();
        String password = newPasswordEditText.getText().toString().trim();
        String passwordConfirmation = confirmPasswordEditText.getText().toString().trim();

        // Checks run in the order old, new, confirmation, match, and only the first failure is
        // reported. For example, an empty old password together with mismatched new ones gives
        // only the old-password message.
        if (StringFormatter.isNullOrEmpty(oldPassword)) {
            return "Kata sandi lama harus diisi\n";
        } else if (StringFormatter.isNullOrEmpty(password)) {
            return getString(R.string.msg_validation_password_mandatory) + "\n";
        } else if (StringFormatter.isNullOrEmpty(passwordConfirmation)) {
            return getString(R.string.msg_validation_password_confirmation_mandatory) + "\n";
        } else if (!password.equals(passwordConfirmation)) {
            // The comparison is exact and case-sensitive after trimming, so "abc " and "abc" match
            // but "Abc" and "abc" don't.
            return getString(R.string.msg_validation_password_not_tally) + "\n";
        }
        return "";
    }

    private void changePassword() {
        // Both onResponse and onFailure dismiss this dialog as their first step, so every outcome
        // closes it.
        showProgressDialog();

        ChangePassword changePassword = new ChangePassword();
        // The confirmation is sent as well as checked locally, and the session is identified by
        // the stored mobile token.
        changePassword.setMobile_token(SharedPreferenceUtil.getMobileToken(this));
        changePassword.setCurrent_password(oldPasswordEditText.getText().toString().trim());
        changePassword.setPassword(newPasswordEditText.getText().toString().trim());
        changePassword.setPassword_confirmation(confirmPasswordEditText.getText().toString().trim());

        // The release-mode flag chooses which ApiService instance is used, and the OneSignal user
        // id travels beside the body.
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this));
        apiService.changePassword(changePassword, SharedPreferenceUtil.getOneSignalUserId(this)).enqueue(new Callback<ChangePassword>() {
            @Override
            public void onResponse(Call<ChangePassword> call, Response<ChangePassword> response) {
                dismissProgressDialog();

                // On 401 the user is sent to the login screen with the server's "message", as
                // the other screens do.
                if (response.code() == 401) {
                    startMainScreenActivity();
                    try {
                        // A null error body, an unreadable stream or JSON without "message" falls
                        // to the catch, which toasts the exception's message instead.
                        JSONObject json = new JSONObject(response.errorBody().string());
                        String msg = json.getString("message");
                        // The application context is used because finishAffinity ends this
                        // activity right after.
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // finishAffinity closes this activity and the ones below it in its task, and
                    // the return keeps the body checks below from running on a 401.
                    finishAffinity();
                    return;
                }

                ChangePassword result = response.body();
                // A 2xx response can still carry an error in its body, so success needs both a
                // body and an empty error field.
                if (response.isSuccessful() && result != null) {
                    if (StringFormatter.isNullOrEmpty(result.getError())) {
                        Toast.makeText(ChangePasswordActivity.this, "Kata sandi berhasil diubah", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (result.getError().toLowerCase().equals(getString(R.string.msg_token_expired).toLowerCase())) {
                        triggerSessionExpiredEvent();
                    } else {
                        createAlertDialog(result.getError());
                    }
                } else {
                    // Any non-2xx code other than 401, or a missing body, ends here with the
                    // generic retry message.
                    createAlertDialog("Terjadi kesalahan ketika mengubah kata sandi, mohon coba sekali lagi");
                }
            }

            @Override
            public void onFailure(Call<ChangePassword> call, Throwable t) {
                dismissProgressDialog();
                // Network errors and bodies Retrofit can't convert reach onFailure and show the
                // same generic message as an unusable response.
                createAlertDialog("Terjadi kesalahan ketika mengubah kata sandi, mohon coba sekali lagi");
            }
        });
    }
}
