/*
 * Drives the signed-in dashboard through two drawer rows and one notification payload, and checks
 * that each opens a web page the backend serves with the user's data. On the drawer path,
 * AppHost.tapDrawerRow and AppHost.follow yield the started BrowserActivity. On the push path,
 * MainApplication.openActivityFromOSNotification is called directly and the WebViewActivity is
 * built from the intent it started. The page helper requests the web view's last URL again over a
 * plain URL connection, so the assertions read the served body rather than rendered content.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** The page the web view was told to load, as the stand-in serves it. */
    private static String page(WebView webView) throws Exception {
        // Robolectric's web view shadow records the requested URL but loads nothing, so the body
        // is fetched with a separate request; the backend must still be running when this is
        // called.
        try (InputStream in = new URL(Shadows.shadowOf(webView).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void drawerAndPushOpenTheUsersPages() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");

        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_credits_summary));
        BrowserActivity points = (BrowserActivity) AppHost.follow(dashboard);
        WebView pointsView = points.findViewById(R.id.browser_webview);
        // Only the path and the query mark are fixed here; the query string after the question
        // mark is not checked.
        assertTrue(Shadows.shadowOf(pointsView).getLastLoadedUrl().startsWith(backend.url() + "/poin/ringkasan?"));
        assertTrue(page(pointsView).contains("Poin kredit: 120"));

        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_dompet_saya));
        BrowserActivity wallet = (BrowserActivity) AppHost.follow(dashboard);
        assertTrue(page(wallet.findViewById(R.id.browser_webview)).contains("Penarikan ke BCA 1234567890"));

        // a "credit_point" push names its page; it opens in WebViewActivity
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The url carries the session's stored auth token as a query parameter, so the history
        // page is served for the signed-in user.
        app.openActivityFromOSNotification(app, new JSONObject().put("page_to", "credit_point")
                .put("url", backend.url() + "/poin/riwayat?auth_token=" + SharedPreferenceUtil.getAuthToken(app)));
        // The application only records the start request, so the intent is taken from the shadow
        // and checked for its target class below.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        // setup runs the activity through create, start and resume with the recorded intent, so
        // the web view has been told what to load before the page is read.
        WebViewActivity history = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(page(history.findViewById(R.id.webview_container)).contains("Kirim 3 penawaran pertama: +15"));
    }
}
