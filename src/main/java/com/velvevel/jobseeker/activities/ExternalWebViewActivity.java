/*
 * Reads the address and posting id from the intent in onCreate, sets up the web view with an
 * ExternalWebViewClient and a chrome client that copies page titles into the action bar, then
 * either restores saved web state or makes the first load. The client keeps the progress bar in
 * step with page loads, sends links with other schemes to other apps, and on a certificate error
 * swaps the web view for an error message and reports the posting. Back and up are handled
 * separately: back walks the page history, up closes the activity.
 */
package com.velvevel.jobseeker.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.services.events.EventService;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a page outside the app's own site (an employer's application page, a link a page opens in
 * a new window) in a plain web view: no app headers and no bridge. Extras: "url" (or the intent
 * data), optional "postingId" and Intent.EXTRA_REFERRER, sent as the Referer of the first load.
 * The title follows the page; links that are not http(s) go to the app that handles them.
 */
public class ExternalWebViewActivity extends Activity {

    /**
     * Extra keys that callers put on the starting intent.
     */
    public static final String URL = "url";
    public static final String POSTING_ID = "postingId";

    private String url;
    private String postingId;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_external_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackEnabled(true);
        // The action bar stays blank until the page reports its title.
        setActionBarTitle(R.string.empty_string);

        Intent intent = getIntent();
        url = intent.getStringExtra(URL);
        // Intent data takes precedence over the "url" extra, so an activity opened from a link
        // shows that link.
        if (intent.getData() != null) {
            url = intent.getData().toString();
        }
        postingId = intent.getStringExtra(POSTING_ID);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ExternalWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setActionBarTitle(title);
            }
        });

        // On recreation the page and its history come from the state saved in onSaveInstanceState,
        // and the Referer header is not sent again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<>();
            // The referrer may be any type in the extras; its toString value becomes the header.
            Object referrer = intent.getExtras() != null ? intent.getExtras().get(Intent.EXTRA_REFERRER) : null;
            if (referrer != null) {
                headers.put("Referer", referrer.toString());
            }
            webView.loadUrl(url, headers);
        } else {
            // With no address and no saved state there is nothing to show, so the activity closes.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved into the same bundle that onCreate later passes to restoreState.
        webView.saveState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's own history; only from the first page does it leave
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity outright, whatever history the web view has.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    private class ExternalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            Uri uri = Uri.parse(link);
            // Returning false lets the web view load http and https links itself, in this
            // activity.
            if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // Nothing on the device handles this link: stay on the page.
            }
            // True tells the web view the link was handled, so it does not try to load the other
            // scheme.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String link, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The page is not shown over a broken connection.
            handler.cancel();
            progressBar.setVisibility(View.GONE);
            // The web view is hidden and the error message shown in its place.
            view.setVisibility(View.GONE);
            findViewById(R.id.webViewErrorMessage).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(postingId)) {
                // Reported only when the activity was opened for a posting, with the address of
                // the failing page.
                EventService.firePostingSslError(getApplicationContext(), postingId, error.getUrl());
            }
        }
    }
}
