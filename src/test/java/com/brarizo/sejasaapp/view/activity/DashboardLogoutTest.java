/*
 * Logs out through the dashboard drawer and checks that the login screen opens, the stored profile
 * is cleared and the backend no longer knows the session's mobile token.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardLogoutTest {

    @Test
    public void logOutFromDrawerEndsSessionAtLogin() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // The token is read before logout so the backend lookup can use it after the stored
        // session is gone.
        String token = SharedPreferenceUtil.getMobileToken(dashboard);

        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_logout));
        // Logout finishes only after the backend replies, so the started activity is polled with
        // peek, leaving it queued for follow.
        AppHost.waitUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 5000);

        assertEquals(MainLoginActivity.class, AppHost.follow(dashboard).getClass());
        assertNull(SharedPreferenceUtil.getProfile(dashboard));
        assertNull(backend.state().userOrNull(token));
    }
}
