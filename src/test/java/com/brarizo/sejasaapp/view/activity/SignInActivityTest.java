/*
 * Checks the sign-in screen against the AppHost backend. Valid credentials open the dashboard with
 * its open-jobs list. A wrong password shows the login error in an alert dialog. An empty password
 * is refused with a message that ends in a newline. alertText reads the message from the latest
 * dialog, and neither refusal may start another screen.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void startBackend() {
        AppHost.backend();
    }

    private static String alertText() {
        // Reads the dialog shown last, so it is called only after the refusal has been shown.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog);
        return message.getText().toString();
    }

    @Test
    public void signInWithPasswordOpensDashboardWithOpenJobs() throws Exception {
        SignInActivity signIn = AppHost.openSignIn();
        // Signs in with the email address rather than the username.
        AppHost.signIn(signIn, "budi@contoh.id", "rahasia123");
        // Waits until a next screen has been started, so that follow finds it.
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
        SignInActivity signIn = AppHost.openSignIn();
        AppHost.signIn(signIn, "budi", "salah");
        // The alert appears only after the backend answers, so the wait needs both the dialog and
        // its message view.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog) != null, 5000);

        assertEquals(signIn.getString(R.string.error_encountered_login), alertText());
        assertNull(Shadows.shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        SignInActivity signIn = AppHost.openSignIn();
        AppHost.signIn(signIn, "budi", "");

        // Read without waiting, so the refusal is already shown when the click returns.
        assertEquals(signIn.getString(R.string.error_password_mandatory) + "\n", alertText());
        assertNull(Shadows.shadowOf(signIn).getNextStartedActivity());
    }
}
