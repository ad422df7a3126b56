/*
 * Shows one application's status page in a WebView built at runtime and added to the layout
 * container. onCreate needs an application id and finishes at once without one. It loads the URL
 * from the intent, or else fills a remote config template with the id. The inner client shows the
 * progress bar while a page loads and reports load and SSL errors. When the SSL failure is on the
 * main page, it swaps the web view for an error message.
 */
package com.velvevel.jobseeker.activities;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.webkit.WebView;
import com.velvevel.remoteconfig.RemoteConfig;

public class ApplicationStatusWebActivity extends Activity {

	protected LinearLayout webViewErrorMessage;
	WebView webView;
	protected String applicationUrl;
	protected String applicationId;
	private ProgressBar progressBar;

	@Override
	protected int getContentView() {
		return R.layout.activity_application_status_web;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// this must be before super.onCreate
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layContainer);
		webViewErrorMessage = (LinearLayout) findViewById(R.id.webViewErrorMessage);

		setActionBarBackEnabled(true);
		setActionBarTitle(R.string.empty_string);

		applicationId = getIntent().getStringExtra("ApplicationId");
		applicationUrl = getIntent().getStringExtra("ApplicationUrl");
		// Only the id is required. An id with no URL builds the URL from the template, while a URL
		// with no id still finishes the activity.
		if (StringUtilities.isNullOrEmpty(applicationId) == false) {
			webView = new WebView(this);
			webView.setWebViewClient(new WebViewClient());
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);

			if (!StringUtilities.isNullOrEmpty(applicationUrl)) {
				webView.loadUrl(applicationUrl);
			} else {
				// The id fills the first format specifier of the s_completed_app_url template. The
				// result is kept in applicationUrl so the SSL handler can compare failing URLs
				// against it.
				applicationUrl = String.format(RemoteConfig.settings.getString(
						"s_completed_app_url"), applicationId);
				webView.loadUrl(applicationUrl);
			}

			layout.addView(webView);
		} else {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			ApplicationStatusWebActivity.this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Null-checked, so a layout without R.id.progressBar only loses the indicator. These helpers
	 * run from the web client's page callbacks.
	 */
	protected void showProgressBar() {
		if (null != progressBar)
			progressBar.setVisibility(View.VISIBLE);
	}

	protected void hideProgressBar() {
		if (null != progressBar)
			progressBar.setVisibility(View.GONE);
	}

	private class WebViewClient extends android.webkit.WebViewClient {

		@Override
		public void onPageFinished(android.webkit.WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgressBar();
		}

		@Override
		public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgressBar();
		}

		@Override
		public void onReceivedError(android.webkit.WebView view, int errorCode,
									String description, String failingUrl) {
			// getClass() here resolves on the inner client, so the reported name is
			// ApplicationStatusWebActivity$WebViewClient rather than the activity's name.
			EventService.fireWebViewError(getApplicationContext(), getClass().getName(),
					errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
			EventService.fireSslError(getApplicationContext(), getClass().getName(), error.getUrl(), error.toString());

			// Only a failure on the main page URL hides the web view. Failures on other resources
			// are reported but leave the page shown.
			if (error != null && error.getUrl().equals(applicationUrl)) {
				webViewErrorMessage.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				if (!StringUtilities.isNullOrEmpty(applicationId))
					EventService.fireApplicationSslError(getApplicationContext(), applicationId, applicationUrl);
			}
			// The load is cancelled on every SSL error, whether or not the page was swapped out.
			handler.cancel();
		}
	}

}
