/*
 * Covers the login screen reached from the splash: Facebook sign-in for an active account and a
 * suspended one, Google sign-in, and use without login. Facebook accounts are placed in
 * AccountManager under LoginManager's account type before the button is tapped. The Google account
 * picker is stood in for by answering its started intent with a chosen account. Outcomes are read
 * from the next started screen, the toast or dialog text, and the login type and profile saved in
 * SharedPreferenceUtil.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v1.NavDrawerItem;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainLoginActivityTest {

    private Activity login;

    @Before
    public void openLogin() throws Exception {
        AppHost.backend();
        // Sets up the splash and follows the screen it starts, which is the login screen.
        login = AppHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Puts a Facebook account on the device, as the Facebook app keeps it. */
    private void facebookAccount(String email, String id, String name) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("name", name);
        // The account is added with a null password, and its id and name are stored as user data.
        AccountManager.get(login).addAccountExplicitly(new Account(email, LoginManager.ACCOUNT_TYPE), null, data);
    }

    /**
     * Waits up to 5000 ms and then takes the started intent off the queue; returns null if nothing
     * was started.
     */
    private Intent nextScreen() {
        AppHost.waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null, 5000);
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void signInWithFacebookOpensDashboard() {
        // This account is expected to map to the user budi in the backend, as the username check
        // below shows.
        facebookAccount("budi@contoh.id", "fb-1001", "Budi Santoso");
        login.findViewById(R.id.btn_fb_login).performClick();

        assertEquals(DashboardActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(SharedPreferenceUtil.LOGIN_TYPE.FACEBOOK, SharedPreferenceUtil.getCurrentLoginType(login));
        assertEquals("budi", SharedPreferenceUtil.getProfile(login).getUser().getUsername());
    }

    @Test
    public void facebookSignInOfSuspendedAccountIsRefused() {
        facebookAccount("sari@contoh.id", "fb-2002", "Sari Wulandari");
        login.findViewById(R.id.btn_fb_login).performClick();

        // Only a dialog that holds the alert message view counts, so any other dialog shown first
        // is waited past.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog) != null, 5000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog);
        assertEquals(login.getString(R.string.error_encountered_login_suspended), message.getText().toString());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        // No profile is stored for a refused account.
        assertNull(SharedPreferenceUtil.getProfile(login));
    }

    @Test
    public void signInWithGoogleOpensDashboard() {
        login.findViewById(R.id.google_plus_sign_in_button).performClick();
        // Google's account picker (Play services) is not here: it answers with the account picked
        Intent signIn = Shadows.shadowOf(login).getNextStartedActivity();
        GoogleSignInAccount picked = GoogleSignInAccount.fromAccount(new Account("budi@contoh.id", "com.google"));
        // The picked account is returned under the googleSignInAccount extra.
        Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", picked));

        assertEquals(DashboardActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(login.getString(R.string.error_encountered_login_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(SharedPreferenceUtil.LOGIN_TYPE.GOOGLE_PLUS, SharedPreferenceUtil.getCurrentLoginType(login));
        assertEquals("budi", SharedPreferenceUtil.getProfile(login).getUser().getUsername());
    }

    @Test
    public void useWithoutLoginOpensGuestDashboard() throws Exception {
        login.findViewById(R.id.btn_service_without_login).performClick();
        Activity dashboard = AppHost.follow(login);
        // A condition that is never true simply lets one second of background work run.
        AppHost.waitUntil(() -> false, 1000);

        // The dashboard started from the login screen starts another DashboardActivity, while the
        // first one stays open.
        assertEquals(DashboardActivity.class, AppHost.follow(dashboard).getClass());
        assertFalse(dashboard.isFinishing());
        ListAdapter rows = ((ListView) dashboard.findViewById(R.id.navList)).getAdapter();
        // The last drawer row is the login entry, which shows the dashboard is in guest mode.
        assertEquals(dashboard.getString(R.string.nav_menu_login), ((NavDrawerItem) rows.getItem(rows.getCount() - 1)).getTitle());
        assertNull(SharedPreferenceUtil.getProfile(dashboard));
    }
}
