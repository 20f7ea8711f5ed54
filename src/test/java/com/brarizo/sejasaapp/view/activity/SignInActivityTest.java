package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void startBackend() {
        AppHost.backend();
    }

    /** From the launcher to the sign-in screen, as a user with no session gets there. */
    private SignInActivity openSignIn() throws Exception {
        Activity login = AppHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        login.findViewById(R.id.txt_sign_in).performClick();
        return (SignInActivity) AppHost.follow(login);
    }

    private void signIn(SignInActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.txt_username_or_hotmail)).setText(user);
        ((EditText) activity.findViewById(R.id.txt_password)).setText(password);
        activity.findViewById(R.id.btn_brarizo_login).performClick();
    }

    private static String alertText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog);
        return message.getText().toString();
    }

    @Test
    public void signInWithPasswordOpensDashboardWithOpenJobs() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn(signIn, "budi@contoh.id", "rahasia123");
        AppHost.waitUntil(() -> Shadows.shadowOf(signIn).peekNextStartedActivity() != null, 5000);

        Activity dashboard = AppHost.follow(signIn);
        assertEquals(DashboardActivity.class, dashboard.getClass());
        RecyclerView openJobs = dashboard.findViewById(R.id.cardList);
        // the first page of the seeded open requests (8 a page)
        assertTrue(AppHost.waitUntil(() -> openJobs.getAdapter() != null && openJobs.getAdapter().getItemCount() >= 8, 5000));
        assertTrue(AppHost.rowTexts(openJobs).contains("Andi Wijaya"));
    }

    @Test
    public void wrongPasswordIsRefusedAndStays() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn(signIn, "budi", "salah");
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog) != null, 5000);

        assertEquals(signIn.getString(R.string.error_encountered_login), alertText());
        assertNull(Shadows.shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn(signIn, "budi", "");

        assertEquals(signIn.getString(R.string.error_password_mandatory) + "\n", alertText());
        assertNull(Shadows.shadowOf(signIn).getNextStartedActivity());
    }
}
