/*
 * Covers creating an account from the login screen that the splash screen leads to. openSignUp
 * follows each started screen in turn, and fill types the four fields and presses the sign-up
 * button. One test checks that the new account reaches the dashboard and that the backend stores
 * it. The other checks two things. Local validation must list one message per bad field, each
 * ending in a newline. A username the backend rejects must leave the user count unchanged.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpNewAccountActivityTest {

    private static SignUpNewAccountActivity openSignUp() throws ClassNotFoundException {
        // On a fresh install the splash screen starts the login screen, which follow returns.
        Activity login = AppHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        login.findViewById(R.id.btn_sign_up_new_account).performClick();
        return (SignUpNewAccountActivity) AppHost.follow(login);
    }

    private static void fill(Activity signUp, String email, String username, String password, String confirmation) {
        ((EditText) signUp.findViewById(R.id.txt_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.txt_username)).setText(username);
        ((EditText) signUp.findViewById(R.id.txt_password)).setText(password);
        ((EditText) signUp.findViewById(R.id.txt_confirm_password)).setText(confirmation);
        // Submits at once, so each call is a separate sign-up attempt.
        signUp.findViewById(R.id.btn_sign_up_new_account).performClick();
    }

    private static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog)).getText().toString();
    }

    @Test
    public void signUpOpensDashboardWithNewAccount() throws Exception {
        BackendServer backend = AppHost.backend();
        SignUpNewAccountActivity signUp = openSignUp();
        fill(signUp, "dewi@contoh.id", "dewi", "rahasia789", "rahasia789");
        // Waits for sign-up to start its next screen before that intent is taken.
        AppHost.waitUntil(() -> Shadows.shadowOf(signUp).peekNextStartedActivity() != null, 5000);

        Intent next = Shadows.shadowOf(signUp).getNextStartedActivity();
        // The dashboard is built from the exact intent that the sign-up screen started.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertEquals("dewi", ((TextView) dashboard.findViewById(R.id.txt_profile_name)).getText().toString());
        // The backend must hold a user record with both the typed email and the typed password.
        assertNotNull(backend.state().first("users", u -> u.path("email").asText().equals("dewi@contoh.id")
                && u.path("password").asText().equals("rahasia789")));
    }

    @Test
    public void badFieldsAreRefusedAndListed() throws Exception {
        BackendServer backend = AppHost.backend();
        // Counted before the screens open, so a refused sign-up can be shown to add no user.
        int users = backend.state().list("users").size();
        SignUpNewAccountActivity signUp = openSignUp();
        fill(signUp, "dewi.contoh.id", "de@wi", "rahasia789", "rahasia788");
        // Each field error is its own line, in the order email, username, then password
        // confirmation.
        assertEquals(signUp.getString(R.string.msg_validation_email_format_invalid) + "\n"
                + signUp.getString(R.string.msg_validation_username_special_char) + "\n"
                + signUp.getString(R.string.msg_validation_password_not_tally) + "\n", alertText());

        // the backend refuses a username already taken, and the screen lists its message
        fill(signUp, "dewi@contoh.id", "budi", "rahasia789", "rahasia789");
        // Waits until the backend's message replaces the earlier local one in the latest dialog.
        AppHost.waitUntil(() -> alertText().contains("sudah"), 5000);
        assertEquals("Nama pengguna sudah digunakan\n", alertText());
        assertNull(Shadows.shadowOf(signUp).getNextStartedActivity());
        // The rejected attempt adds no user on the backend.
        assertEquals(users, backend.state().list("users").size());
    }
}
