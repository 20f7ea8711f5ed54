/*
 * Shows a single web page full-screen, with the action bar hidden and a progress bar while pages
 * load. The URL comes from an intent extra keyed by the bundle_key_url_credit_point string
 * resource, and "-1" marks the case where no URL was given. Every link is loaded inside the same
 * WebView. The back key walks the page history first and, once there is none, restarts the app at
 * SplashActivity and closes this screen.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brarizo.sejasaapp.R;
import com.smartlook.sdk.smartlook.Smartlook;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        String url;

        if (getIntent().getExtras().getString(getString(R.string.bundle_key_url_credit_point)) != null)
            url = getIntent().getExtras().getString(getString(R.string.bundle_key_url_credit_point));
        else
            url = "-1";

        loading = findViewById(R.id.webview_progress_bar);
        webView = findViewById(R.id.webview_container);
        webView.setWebViewClient(new SejasaWebViewClient());
        // JavaScript is off by default in WebView, so pages that need scripts rely on this line.
        webView.getSettings().setJavaScriptEnabled(true);
        if (url != "-1") {
            webView.loadUrl(url);
        }

        Smartlook.registerWhitelistedView(webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        // Reached only when the WebView has no earlier page. The event is then still passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class SejasaWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Pairs with onPageStarted so the bar stays visible only between the start and finish
            // of each page load.
            loading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing the link to an external app.
            view.loadUrl(url);

            return true;
        }
    }
}
