/*
 * Checks the forced-update dialog, which appears once the backend's min_version setting is raised
 * above the app's version during a test. updateDialogShown detects that dialog by its type, its
 * showing state and the title text in its window. One test follows the positive button to a store
 * VIEW intent. The other sends the same push twice through openActivityFromOSNotification and the
 * dashboard's onNewIntent: the first time the detail screen opens, and after the version is raised
 * the dialog appears instead, with no screen started; the negative button then closes the
 * dashboard.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.MainApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateDialogTest {

    /**
     * Must match the dialog's title exactly, since it is the only way the dialog is told apart
     * from others.
     */
    private static final String TITLE = "Anda harus update aplikasi ini agar bisa menggunakannya";

    /**
     * Its settings are changed inside tests to move the minimum version.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    private static boolean updateDialogShown() {
        // May be null when no dialog has been shown yet; instanceof then yields false, so no
        // exception is thrown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && AppHost.texts(dialog.getWindow().getDecorView()).contains(TITLE);
    }

    @Test
    public void unsupportedVersionOnListOpensStore() throws Exception {
        // the app is 2.2.33
        backend.state().settings().put("min_version", "3.0.0");
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        assertTrue(AppHost.waitUntil(ForceUpdateDialogTest::updateDialogShown, 5000));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait's result is ignored; if nothing was started, the next call returns null and
        // getAction throws.
        AppHost.waitUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 1000);
        Intent store = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brarizo.sejasaapp", store.getDataString());
    }

    @Test
    public void pushOpensItsScreenOnlyWhileVersionSupported() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) AppHost.signedIn("budi", "rahasia123");
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // page_to chooses the destination and request_id the job; both flags are false.
        JSONObject push = new JSONObject().put("page_to", "quote_request").put("request_id", 201)
                .put("express_request", false).put("free_request", false);

        // The application starts an intent; the test hands that intent to the running dashboard
        // through onNewIntent, as if the dashboard were brought forward with it.
        app.openActivityFromOSNotification(app, push);
        dashboard.onNewIntent(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(AppHost.waitUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 5000));
        assertEquals(OpenDetailActivity.class.getName(),
                Shadows.shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Only the minimum version differs between the two pushes, so the outcome change comes
        // from the version check alone.
        backend.state().settings().put("min_version", "3.0.0");
        app.openActivityFromOSNotification(app, push);
        dashboard.onNewIntent(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(AppHost.waitUntil(ForceUpdateDialogTest::updateDialogShown, 5000));
        // No detail screen was started while the version is unsupported.
        assertNull(Shadows.shadowOf(dashboard).getNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button is expected to finish the dashboard itself.
        assertTrue(AppHost.waitUntil(dashboard::isFinishing, 1000));
    }
}
