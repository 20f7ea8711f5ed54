/*
 * Checks where the splash screen sends the user, based on the stored session. With nothing stored
 * it goes to the login screen, and with a stored session it goes to the dashboard. With a token
 * the backend never issued, the user ends up back at the login screen and the stored profile is
 * cleared. storeSession writes a profile with an empty user and the given token, and sets the
 * login type and the OneSignal flag.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.MobileToken;
import com.brarizo.sejasaapp.model.v1.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String nextScreen() {
        // Setting up the splash activity starts the next screen, which the shadow records.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // Only the target class name is compared, not the extras.
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLogin() {
        assertEquals(MainLoginActivity.class.getName(), nextScreen());
    }

    /** Stores what a sign-in screen stores, with the given mobile token. */
    private static void storeSession(String mobileToken) {
        Context context = RuntimeEnvironment.getApplication();
        Login login = new Login();
        login.setUser(new User());
        login.setMobile_token(new MobileToken());
        login.getMobile_token().setMobile_token(mobileToken);
        SharedPreferenceUtil.setProfile(login, context);
        SharedPreferenceUtil.setCurrentLoginType(SharedPreferenceUtil.LOGIN_TYPE.BRARIZO, context);
        SharedPreferenceUtil.setForcedLoginFlagForOneSignal(context);
    }

    @Test
    public void storedSessionOpensDashboard() {
        // No backend is started here, so the dashboard is chosen from the stored values alone.
        storeSession("token");

        assertEquals(DashboardActivity.class.getName(), nextScreen());
    }

    @Test
    public void expiredSessionEndsAtLogin() throws Exception {
        // This test needs the backend, so that the dashboard's request with the stored token gets
        // an answer.
        AppHost.backend();
        storeSession("a token the backend never issued");

        Activity shown = AppHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // A 2000 ms pause with a condition that never holds lets the backend refuse the unknown
        // token.
        AppHost.waitUntil(() -> false, 2000);
        // The dashboard then starts the login screen, which is followed here.
        shown = AppHost.follow(shown);

        assertEquals(MainLoginActivity.class, shown.getClass());
        // After the refusal, no profile remains in preferences.
        assertNull(SharedPreferenceUtil.getProfile(shown));
    }
}
