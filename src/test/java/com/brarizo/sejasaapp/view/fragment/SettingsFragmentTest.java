/*
 * Signs in, opens settings from the drawer and taps the push-notification toggle. It then checks
 * that the success toast, the profile stored in shared preferences and user 1 in the backend all
 * show the setting turned off.
 */
package com.brarizo.sejasaapp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ToggleButton;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void pushNotificationToggleTurnsOff() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_settings));
        ToggleButton toggle = dashboard.findViewById(R.id.push_notification_toggle);

        toggle.performClick();
        // The expected toast is the success message with "off" filled into its format placeholder,
        // so it only matches if the app fills in that same word.
        String off = String.format(dashboard.getString(R.string.msg_push_notification_configuration_success), "off");
        // The wait's result is ignored; the assertEquals right after it fails if the toast never
        // came.
        AppHost.waitUntil(() -> off.equals(ShadowToast.getTextOfLatestToast()), 5000);

        assertEquals(off, ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceUtil.getProfile(dashboard).getUser().isPush_notification_enabled());
        // The backend check reads user 1, so the signed-in account must be user 1 in the seeded
        // data.
        assertFalse(backend.state().find("users", 1).path("push_notification_enabled").asBoolean());
    }
}
