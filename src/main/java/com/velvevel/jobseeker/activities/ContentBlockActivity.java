/*
 * Shows a content block as HTML in a WebView. The block's key and the title come from the intent's
 * extras or, failing those, from its data URI's query parameters. ContentBlockService fetches the
 * block through a callback. On success the HTML is loaded, and when a scroll fraction was saved,
 * the page scrolls back to it once loading finishes. onSaveInstanceState stores that fraction and
 * onCreate reads it back, so the reading position survives recreation.
 */
package com.velvevel.jobseeker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.contentblock.ContentBlockDetailModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.contentblock.ContentBlockService;

public class ContentBlockActivity extends Activity {
	public static final String CONTENT_BLOCK_KEY_KEY = "contentBlockKey";
	public static final String ACTION_BAR_TITLE_KEY = "actionBarTitle";
	private static final String PercentageScrolledKey = "PercentageScrolledKey";

	private WebView mWebView;
	private float percentageScrolled;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();

		String contentBlockKey = i.getStringExtra(CONTENT_BLOCK_KEY_KEY);
		String actionBarTitle = i.getStringExtra(ACTION_BAR_TITLE_KEY);

		// If either extra is missing, both values come from the URI, so an extra that was present
		// is overwritten by its query parameter.
		if(contentBlockKey == null || actionBarTitle == null) {
			Uri data = i.getData();
			contentBlockKey = data.getQueryParameter(CONTENT_BLOCK_KEY_KEY);
			actionBarTitle = data.getQueryParameter(ACTION_BAR_TITLE_KEY);
		}

		setActionBarTitle(actionBarTitle);
		setActionBarBackEnabled(true);

		// Restore the saved scroll position, if any
		if (savedInstanceState != null) {
			percentageScrolled = savedInstanceState.getFloat(PercentageScrolledKey);
		} else {
			percentageScrolled = 0f;
		}

		// mWebView is assigned only when success gets a non-null result. Otherwise it stays null
		// and a later save stores 0.
		ContentBlockService.getContentBlock(this, contentBlockKey, new ICallback<ContentBlockDetailModel>() {
			@Override
			public void success(final ContentBlockDetailModel result) {
				if (result != null) {
					mWebView = (WebView) findViewById(R.id.contentBlockWebView);
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.loadData(result.getContent(), "text/html", "UTF-8");
					mWebView.setWebViewClient(new WebViewClient(){
						@Override
						public void onPageFinished(final WebView view, final String url) {
							super.onPageFinished(view, url);
							// A fraction of 0 means a first open or no page at save time, so no
							// scroll is posted and the page stays at the top.
							if (percentageScrolled > 0) {
								view.postDelayed(new Runnable() {
									@Override
									public void run() {
										// y = top + contentHeight * fraction. For example,
										// height 2000, top 0 and fraction 0.25 scroll to 500.
										float calculatedDistance = view.getContentHeight() * percentageScrolled;
										int yPosition = Math.round(view.getTop() + calculatedDistance);
										view.scrollTo(0, yPosition);
									}
								}, 300);
							}
						}
					});
				}
			}

			@Override
			public void failure(final Exception error) {
				Toast.makeText(ContentBlockActivity.this, R.string.content_block_cannot_be_fetched,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putFloat(PercentageScrolledKey, calculateProgression(mWebView));
	}

	private float calculateProgression(final WebView webView) {
		// With no page yet, 0 is saved, and the next onCreate skips the scroll.
		if (webView == null) {
			return 0;
		}

		float positionTopView = (float) webView.getTop();
		float contentHeight = webView.getContentHeight();
		float currentScrollPosition = webView.getScrollY();
		// Gives the fraction of content height scrolled, measured from the view's top. For
		// example, scrollY 500, top 0 and height 2000 give 0.25, which the restore code turns back
		// into 500.
		return ((currentScrollPosition - positionTopView) / contentHeight);

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_contentblock_webview;
	}
}
