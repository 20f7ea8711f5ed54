/*
 * Checks the change-password screen against the backend. A correct old password with a matching
 * confirmation stores the new password and closes the screen. A mismatched confirmation or a wrong
 * old password leaves the stored password as it was. change fills the three fields and taps the
 * button, and alertText reads the latest dialog's message, giving an empty string when there is no
 * dialog or no message view.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private static void change(Activity screen, String oldPassword, String password, String confirmation) {
        ((EditText) screen.findViewById(R.id.txt_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.txt_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.txt_confirm_new_password)).setText(confirmation);
        screen.findViewById(R.id.btn_change_password).performClick();
    }

    private static String alertText() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void changePasswordWithOldPasswordSucceeds() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_settings));
        // The change-password row is looked up among the dashboard's own views after the settings
        // drawer row is tapped; following the dashboard then gives the password screen.
        dashboard.findViewById(R.id.relative_layout_change_password).performClick();
        Activity screen = AppHost.follow(dashboard);

        change(screen, "rahasia123", "sandibaru9", "sandibaru9");
        // The screen finishing marks success; the wait's result is not asserted, and the toast and
        // stored-password checks carry the test.
        AppHost.waitUntil(screen::isFinishing, 5000);

        assertEquals("Kata sandi berhasil diubah", ShadowToast.getTextOfLatestToast());
        assertEquals("sandibaru9", backend.state().find("users", 1).path("password").asText());
    }

    @Test
    public void wrongOldPasswordAndMismatchAreRefused() throws Exception {
        BackendServer backend = AppHost.backend();
        AppHost.signedIn("budi", "rahasia123");
        // Built directly rather than through the drawer, since this test only needs the screen
        // itself with a signed-in session.
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        change(screen, "rahasia123", "sandibaru9", "sandibaru8");
        // The mismatch alert is read with no wait, so it is shown at once; its text is the
        // validation string followed by a newline.
        assertEquals(screen.getString(R.string.msg_validation_password_not_tally) + "\n", alertText());

        change(screen, "salah", "sandibaru9", "sandibaru9");
        // A wrong old password is only known from the backend's answer, so this alert is awaited,
        // and users record 1 must keep the old password.
        assertTrue(AppHost.waitUntil(() -> alertText().equals("Kata sandi lama salah"), 5000));
        assertEquals("rahasia123", backend.state().find("users", 1).path("password").asText());
    }
}
