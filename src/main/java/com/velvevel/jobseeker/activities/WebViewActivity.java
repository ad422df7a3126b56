/*
 * Shows one web page of a job posting or application flow in an embedded WebView and connects that
 * page to native screens. onCreate first reads its fields from saved state or from intent extras.
 * When the network is up, it registers Jockey handlers for page events. It then calls
 * initializeWebView, which builds the WebView once, may divert to login, records an apply lead and
 * a pixel, tags the URL and loads it. External links go to a Custom Tab and set a flag, so the
 * next onResume opens AfterApplyActivity. Subscriptions are added in onResume and cleared in
 * onPause.
 */
package com.velvevel.jobseeker.activities;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyHandler;
import com.jockeyjs.JockeyUnhandledEventDelegate;
import com.jockeyjs.JockeyWebViewPayload;
import com.velvevel.Services;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.app.profile.AfterApplyActivity;
import com.velvevel.jobseeker.handlers.AlertHandler;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.pixels.PixelBody;
import com.velvevel.jobseeker.services.signals.Signals;
import com.velvevel.jobseeker.utilities.CustomTabActivityHelper;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.webkit.WebView;
import com.velvevel.jobseeker.webkit.WebviewSslErrorCoordinator;
import com.velvevel.worker.di.components.DaggerWebViewComponent;

import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Receives alert button clicks, which open the settings screens, and WebView client callbacks,
 * which route external URLs and after-apply navigation.
 */
public class WebViewActivity extends Activity implements AlertHandler.OnAlertActionClickListener, WebView.WebViewClientListener {

    /**
     * The public keys serve both as intent extra names read in onCreate and as keys of the
     * saved-state bundle, so one name must stay the same in both places.
     */
    public static final String ACCOUNT_ID = "accountId";
    /**
     * Request code for the Wi-Fi and wireless settings screens; on return, onActivityResult
     * reloads the WebView.
     */
    private static final int ACTION_WIRELESS_SETTINGS = 103;
    public static final String APPLY_LEAD_ID = "applyLeadId";
    public static final String APPLY_PIXEL_ENABLED = "applyPixelEnabled";
    public static final String APPLY_SESSION_TYPE = "applicationType";
    public static final String COMPANY = "company";
    /**
     * Request code for the file chooser; its result is handed to uploadMessage.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    public static final String GO_TO_NATIVE_AFTER_APPLY = "goToNativeAfterApplyOnReturn";
    public static final String JOB_TITLE = "jobTitle";
    private static final String JOCKEY_PAYLOAD_KEY = "payload";
    public static final String LOGIN_REQUIRED = "loginRequired";

    public static final String PAGE_TITLE = "pageTitle";
    public static final String PHOTO_URL = "photoUrl";
    public static final String POSTING_ID = "postingId";
    public static final String POSTING_TYPE = "postingType";
    /**
     * When a result arrives with this request code, the search screen opens and this activity
     * finishes.
     */
    private static final int RESULT_NOTIFICATION = 11;
    public static final String SHOULD_SEND_APPLY_LEAD = "shouldSendApplyLead";
    public static final String URL = "url";
    /**
     * These are boxed Integers, so initializeWebView compares them with equals; hiring-event
     * postings never send an apply lead.
     */
    private static final Integer POSTING_TYPE_JOB = 1;
    private static final Integer POSTING_TYPE_HIRING_EVENT = 2;

    private Integer applicationType;
    private boolean applyPixelEnabled;

    private Integer postingType;
    /**
     * Set from extras or saved state, from the URL-decoded "actionbar" event, or from the loaded
     * page's title when still null or empty.
     */
    protected String pageTitle;
    protected String postingId;
    protected String company;
    private String currentPhotoPath;
    protected String jobTitle;
    /**
     * Query parameters are appended to this URL before it loads, and the amended string is what
     * gets saved and what the SSL error check compares against.
     */
    protected String initialUrl;
    protected boolean loginRequired;
    /**
     * When true, the next onResume leaves for AfterApplyActivity and finishes this activity.
     */
    private boolean goToNativeAfterApplyOnReturn;
    /**
     * Answered with the picked Uri, or with null on cancel, then set to null so each callback is
     * answered once.
     */
    protected ValueCallback<Uri> uploadMessage;
    private String applyLeadId;
    /**
     * Starts true and is set false after the first lead is sent; it is saved with the instance
     * state, so recreating the activity does not send a second lead.
     */
    private boolean shouldSendApplyLead;
    private String accountId;
    protected FrameLayout webViewPlaceholder;
    protected LinearLayout webViewErrorMessage;
    /**
     * Holds the pixel request and the SSL error subscription; onPause clears it, which also
     * disposes a pixel request that is still in flight.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private ProgressBar progressBar;

    /**
     * Defaults stand until onCreate overwrites them: apply type 0, a job posting, and a lead still
     * allowed to be sent.
     */
    public WebViewActivity() {
        this.applicationType = 0;
        this.postingType = POSTING_TYPE_JOB;
        this.shouldSendApplyLead = true;
        this.accountId = null;
    }

    /**
     * Called by goToNativeAfterApplyUponReturn; the flag takes effect at the next onResume.
     */
    public void setGoToNativeAfterApplyOnResume(boolean value) {
        this.goToNativeAfterApplyOnReturn = value;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an AfterApplyActivity already in the
     * task. finish() removes this page so Back does not return to it.
     */
    private void goToNativeAfterApply() {
        Intent intent = new Intent(this, AfterApplyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("postingId", this.postingId);
        intent.putExtra("is_native_oneclick", false);
        startActivity(intent);
        finish();
    }

    /**
     * The page sends the title URL-encoded, so "Senior%20Nurse" or "Senior+Nurse" becomes "Senior
     * Nurse". If decoding fails, pageTitle keeps its old value. Only the field changes; the action
     * bar is not updated here.
     */
    protected void initializeJockeyActionBar() {
        Jockey.on("actionbar", new JockeyHandler() {
            @Override
            public void perform(Map<Object, Object> payload) {
                if (payload.containsKey("title")) {
                    String encodedPageTitle = (String) payload.get("title");

                    try {
                        pageTitle = URLDecoder.decode(encodedPageTitle, "utf-8");
                    }
                    catch (Exception ex) { }
                }
            }
        });
    }

    /**
     * Fetches the job seeker only when both the id and the token are present. An "origurl" opens a
     * fresh WebViewActivity that carries only the url extra, so that activity starts with its
     * constructor defaults.
     */
    protected void initializeJockeyAuthenticated() {
        Jockey.on("authenticated", new JockeyHandler() {
            @Override
            public void perform(Map<Object, Object> payload) {
                if (payload.containsKey("jobseekerid") && payload.containsKey("authtoken")) {
                    String jobSeekerId = (String) payload.get("jobseekerid");
                    String authToken = (String) payload.get("authtoken");
                    Services.getJobSeekerService().fetchJobSeeker(getApplicationContext(), authToken, jobSeekerId, null);
                }

                if (payload.containsKey("origurl")) {
                    String origUrl = (String) payload.get("origurl");
                    Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
                    intent.putExtra("url", origUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Accepts either "postingid" or "postingId", with the lowercase key tried first. If both are
     * missing, a null id is passed on.
     */
    protected void initializeJockeyJobDetail() {
        Jockey.on("jobdetails", new JockeyHandler() {
            @Override
            public void perform(Map<Object, Object> payload) {
                String idParam = (String) payload.get("postingid");

                if (idParam == null) {
                    idParam = (String) payload.get("postingId");
                }

                Intent intent = JobDetailActivity.getIntent(WebViewActivity.this, idParam, "After Apply", null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts authentication without expecting a value in the payload.
     */
    protected void initializeJockeyLogin() {
        Jockey.on("login", new JockeyHandler() {
            @Override
            public void perform(Map<Object, Object> payload) {
                startAuthenticationActivity(false);
            }
        });
    }

    /**
     * Opens the URL in ExternalWebViewActivity and attaches the posting id only when it is
     * non-empty.
     */
    protected void initializeJockeyNewWindow() {
        Jockey.on("newwindow", new JockeyHandler() {
            @Override
            public void perform(Map<Object, Object> payload) {
                if (payload.containsKey("origurl")) {
                    String origUrl = (String) payload.get("origurl");
                    Intent intent = new Intent(getBaseContext(), ExternalWebViewActivity.class);
                    intent.putExtra("url", origUrl);
                    if (!TextUtils.isEmpty(postingId)) {
                        intent.putExtra(POSTING_ID, postingId);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Jockey.unhandledEventDelegate is a static field, so the activity that assigns it last
     * receives every unregistered event. Such an event loads its "origurl", if it has one, in the
     * same WebView.
     */
    protected void initializeJockeyUnhandledEventsDelegate() {
        Jockey.unhandledEventDelegate = new JockeyUnhandledEventDelegate() {
            @Override
            public void call(android.webkit.WebView webView, JockeyWebViewPayload jockeyWebViewPayload) {
                Map<Object, Object> payload = jockeyWebViewPayload.payload;
                if (payload.containsKey("origurl")) {
                    String origUrl = (String) payload.get("origurl");
                    webView.loadUrl(origUrl);
                }
            }
        };
    }

    /**
     * Gives the view focus on a press or a release, since a WebView without focus does not pass
     * keyboard input to the page's fields. Returning false leaves the event to the WebView's own
     * handling.
     */
    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            final int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
            }
            return false;
        }
    };

    /**
     * The bar shows below 40 percent and hides from 40 on, so progress 25 shows it and 60 hides
     * it. A received title hides it at once.
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (newProgress < 40) {
                showProgressBar();
            } else {
                hideProgressBar();
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            super.onReceivedTitle(view, title);
            hideProgressBar();
        }
    };

    protected WebView webView;

    /**
     * Builds, configures and loads the WebView only while the field is null. Later calls, after a
     * configuration change or a return from login, only re-attach the existing instance. Nothing
     * happens if the layout has no placeholder.
     */
    protected void initializeWebView() {
        this.webViewPlaceholder = (FrameLayout)this.findViewById(R.id.webViewPlaceholder);
        this.webViewErrorMessage = (LinearLayout)this.findViewById(R.id.webViewErrorMessage);

        if (this.webViewPlaceholder != null) {
            if (this.webView == null) {
                this.webView = new WebView(this);
                this.webView.getSettings().setLoadsImagesAutomatically(true);
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.webView.setScrollbarFadingEnabled(true);
                this.webView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_OUTSIDE_INSET);

                this.webView.setWebChromeClient(this.webChromeClient);

                this.webView.setOnTouchListener(this.onTouchListener);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                this.webView.getSettings().setDisplayZoomControls(false);
                // The page's own title fills the action bar only when no title came from extras,
                // saved state or the "actionbar" event.
                this.webView.setWebViewClient(new WebView.WebViewClient(this, this.applicationType) {
                    public void onPageFinished(android.webkit.WebView view, String url) {
                        super.onPageFinished(view, url);
                        if ((pageTitle == null || pageTitle.isEmpty()) && view.getTitle() != null) {
                            pageTitle = view.getTitle();
                            setActionBarTitle(pageTitle);
                        }
                    }
                });

                // The new WebView is discarded before it is attached or loaded, so the call made
                // after login succeeds builds it again from scratch.
                if (this.loginRequired && !Services.getJobSeekerService().isLoggedIn()) {
                    this.webView = null;
                    this.startAuthenticationActivity(false);
                    return;
                }

                // A lead is sent only for non-hiring-event postings whose apply type is
                // third-party or direct, and only once per activity state.
                if (!this.postingType.equals(POSTING_TYPE_HIRING_EVENT)) {
                    if (this.applicationType == JobDetailModel.APPLY_TYPE_THIRD_PARTY || this.applicationType == JobDetailModel.APPLY_TYPE_DIRECT_APPLY) {
                        if (this.shouldSendApplyLead) {
                            this.shouldSendApplyLead = false;
                            this.applyLeadId = Signals.sendApplyLead();
                        }
                    }
                }

                // A random UUID is added to the URL as "snixelId" and sent in the pixel body with
                // the member, posting, account and lead ids, so the server can match the two. For
                // example, "?a=1" becomes "?a=1&snixelId=<uuid>". A failure is logged as
                // "CreatePixelFailure".
                if (this.applyPixelEnabled) {
                    String memberId = Signals.getMemberId();
                    if (memberId == null) {
                        memberId = "";
                    }

                    String pixelId = UUID.randomUUID().toString();
                    Uri uri = Uri.parse(this.initialUrl);
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("snixelId", pixelId);
                    uri = builder.build();
                    initialUrl = uri.toString();
                    PixelBody pixelBody = new PixelBody(pixelId, memberId, this.postingId, this.accountId, this.applyLeadId);
                        disposable.add(Services.getPixelService().createPixel(pixelBody)
                                .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                                    @Override
                                    public CompletableSource apply(Throwable throwable) throws Exception {
                                        Services.firebaseService.logEvent("CreatePixelFailure", null);
                                        return null;
                                    }
                                })
                                .subscribe(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                })
                        );
                }

                // Runs after the pixel step, so an internal URL can carry both "snixelId" and
                // "native=1". A URL that cannot be parsed counts as external and is left
                // unchanged.
                if (this.isInternalUrl(this.initialUrl)) {
                    Uri uri = Uri.parse(this.initialUrl);
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("native", "1");
                    uri = builder.build();
                    this.initialUrl = uri.toString();
                }

                this.webView.loadUrl(this.initialUrl);
            }

            // A view can have only one parent, and addView on a view that is already attached
            // throws IllegalStateException.
            if (this.webView.getParent() != null) {
                this.webViewPlaceholder.removeView(this.webView);
            }

            this.webViewPlaceholder.addView(this.webView);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (requestCode) {
            case FILE_CHOOSER_REQUEST:
                if (this.uploadMessage != null) {
                    // A null intent or any result other than OK is passed as null, which tells the
                    // page the pick was cancelled.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    this.uploadMessage.onReceiveValue(result);
                    this.uploadMessage = null;
                }
                break;
            case RESULT_NOTIFICATION:
                startActivity(new SearchIntentHelper().getSearchIntent(this));
                finish();
                break;
            case ACTION_WIRELESS_SETTINGS:
                if (this.webView != null) {
                    this.webView.reload();
                }
                break;
            // returning from the authentication screen
            case AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE:
                // Login was required to show this page, so a cancelled or failed login closes the
                // screen instead of showing it.
                if (resultCode == android.app.Activity.RESULT_OK && Services.getJobSeekerService().isLoggedIn()) {
                    initializeWebView();
                } else {
                    finish();
                }
                break;
        }

        // Runs for every request code, including those not handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The WebView is detached and then re-added by initializeWebView. Because the instance is not
     * null, it is reused without reloading and keeps its page and history.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.webView != null) {
            this.webViewPlaceholder.removeView(this.webView);
        }
        this.initializeWebView();
    }

    /**
     * Dependencies are injected before anything else. Saved state takes priority over the intent,
     * and the URL is loaded at the end of onCreate.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerWebViewComponent.builder()
                .appComponent(ExtensionsKt.getApp(this).getComponent())
                .build()
                .inject(this);

        Intent intent = this.getIntent();

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        if (savedInstanceState != null) {
            // getInt returns 0 for a missing key, which would set posting type 0, neither a job
            // nor a hiring event.
            this.applicationType = savedInstanceState.getInt(APPLY_SESSION_TYPE);
            this.postingType = savedInstanceState.getInt(POSTING_TYPE);

            this.company = savedInstanceState.getString(COMPANY);
            this.currentPhotoPath = savedInstanceState.getString(PHOTO_URL);
            this.initialUrl = savedInstanceState.getString(URL);
            this.jobTitle = savedInstanceState.getString(JOB_TITLE);
            this.loginRequired = savedInstanceState.getBoolean(LOGIN_REQUIRED);
            this.pageTitle = savedInstanceState.getString(PAGE_TITLE);
            this.postingId = savedInstanceState.getString(POSTING_ID);
            // Defaults match the constructor and the fields, so bundles written before these keys
            // existed still restore sensibly.
            this.shouldSendApplyLead = savedInstanceState.getBoolean(SHOULD_SEND_APPLY_LEAD, true);
            this.applyPixelEnabled = savedInstanceState.getBoolean(APPLY_PIXEL_ENABLED, false);
            this.applyLeadId = savedInstanceState.getString(APPLY_LEAD_ID);
            this.accountId = savedInstanceState.getString(ACCOUNT_ID);
            this.goToNativeAfterApplyOnReturn = savedInstanceState.getBoolean(GO_TO_NATIVE_AFTER_APPLY, false);

            if (savedInstanceState.containsKey(JOCKEY_PAYLOAD_KEY)) {
                this.preservePayload = (Map<Object, Object>)savedInstanceState.get(JOCKEY_PAYLOAD_KEY);
            }
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.company = extras.getString(COMPANY);
                this.initialUrl = extras.getString(URL);
                this.jobTitle = extras.getString(JOB_TITLE);
                this.loginRequired = extras.getBoolean(LOGIN_REQUIRED);
                this.pageTitle = extras.getString(PAGE_TITLE);
                this.postingId = extras.getString(POSTING_ID);
                this.applicationType = extras.getInt(APPLY_SESSION_TYPE);
                this.postingType = extras.getInt(POSTING_TYPE);
                this.applyPixelEnabled = extras.getBoolean(APPLY_PIXEL_ENABLED);
                this.applyLeadId = extras.getString(APPLY_LEAD_ID);
                this.accountId = extras.getString(ACCOUNT_ID);

            }

            // A data URI, as from a deep link, replaces any URL extra.
            if (intent.getData() != null) {
                this.initialUrl = intent.getData().toString();
            }
        }

        // Without a network, no Jockey handlers are registered, but the WebView is still built and
        // told to load.
        if (!NetworkUtilities.isNetworkActive(this)) {
            Toast.makeText(this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
        } else {
            this.initializeJockeyActionBar();
            this.initializeJockeyAuthenticated();
            this.initializeJockeyJobDetail();
            this.initializeJockeyLogin();
            this.initializeJockeyNewWindow();
            this.initializeJockeyUnhandledEventsDelegate();
        }

        this.initializeWebView();
        this.setActionBarBackEnabled(true);

        // The title stays empty until the "actionbar" event or onPageFinished supplies one.
        if (this.pageTitle == null) {
            this.setActionBarTitle(R.string.empty_string);
        } else {
            this.setActionBarTitle(this.pageTitle);
        }
    }

    @Override
    public void onDestroy() {
        // Releases Jockey's registrations before the activity is torn down.
        Jockey.onDestroy();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar Up button closes this screen instead of going back through web history.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() rather than dispose() keeps the container usable, so onResume can add to it
        // again.
        disposable.clear();
    }

    public void onResume() {
        super.onResume();

        // The error view replaces the page only when the failing URL equals initialUrl exactly,
        // including any appended parameters. A posting id, when present, also fires a posting SSL
        // error event.
        disposable.add(WebviewSslErrorCoordinator.INSTANCE.webviewSslErrorStream()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                @Override
                public void accept(String url) throws Exception {
                    if (url.equals(initialUrl)) {
                        webViewErrorMessage.setVisibility(View.VISIBLE);
                        webViewPlaceholder.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(postingId)) {
                            EventService.firePostingSslError(getApplicationContext(), postingId, initialUrl);
                        }
                    }
                }
            }));

        // Set by onExternalUrlRequested or goToNativeAfterApplyUponReturn, so coming back from the
        // external page leads straight to the after-apply screen.
        if (this.goToNativeAfterApplyOnReturn) {
            this.goToNativeAfterApply();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and closes the activity only when no
        // earlier page exists.
        if (this.webView != null && keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNegativeButtonClick(AlertHandler instance) {
    }

    @Override
    public void onNeutralButtonClick(AlertHandler instance) {
        // Both settings buttons return under ACTION_WIRELESS_SETTINGS, so the page reloads once
        // the user comes back.
        this.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), ACTION_WIRELESS_SETTINGS);
    }

    @Override
    public void onPositiveButtonClick(AlertHandler instance) {
        this.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), ACTION_WIRELESS_SETTINGS);
    }

    /**
     * Restored from the bundle and written back in onSaveInstanceState, so it survives activity
     * recreation.
     */
    protected Map<Object, Object> preservePayload;

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        this.initialUrl = savedInstanceState.getString(URL);
        this.loginRequired = savedInstanceState.getBoolean(LOGIN_REQUIRED);
        this.pageTitle = savedInstanceState.getString(PAGE_TITLE);
        this.applicationType = savedInstanceState.getInt(APPLY_SESSION_TYPE);
        this.postingType = savedInstanceState.getInt(POSTING_TYPE);
        this.shouldSendApplyLead = savedInstanceState.getBoolean(SHOULD_SEND_APPLY_LEAD);
        this.accountId = savedInstanceState.getString(ACCOUNT_ID);
        this.applyPixelEnabled = savedInstanceState.getBoolean(APPLY_PIXEL_ENABLED);
        this.applyLeadId = savedInstanceState.getString(APPLY_LEAD_ID);
        this.jobTitle = savedInstanceState.getString(JOB_TITLE);
        this.company = savedInstanceState.getString(COMPANY);


        if (savedInstanceState.containsKey(JOCKEY_PAYLOAD_KEY)) {
            this.preservePayload = (HashMap<Object, Object>)savedInstanceState.get(JOCKEY_PAYLOAD_KEY);
        }

        super.onRestoreInstanceState(savedInstanceState);

        // restoreState brings back the WebView's pages and history from the same bundle that
        // saveState wrote.
        if (this.webView != null && !(savedInstanceState.isEmpty())) {
            this.webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (preservePayload != null) {
            // The map is copied into a HashMap because putSerializable needs a Serializable value.
            HashMap<Object, Object> payloadHashMap = new HashMap(this.preservePayload);
            outState.putSerializable(JOCKEY_PAYLOAD_KEY, payloadHashMap);
        }

        outState.putString(COMPANY, company);
        outState.putBoolean(GO_TO_NATIVE_AFTER_APPLY, this.goToNativeAfterApplyOnReturn);
        outState.putString(JOB_TITLE, jobTitle);
        outState.putBoolean(LOGIN_REQUIRED, loginRequired);
        outState.putString(PAGE_TITLE, pageTitle);
        outState.putString(PHOTO_URL, this.currentPhotoPath);
        outState.putString(POSTING_ID, this.postingId);
        outState.putString(URL, this.initialUrl);
        outState.putInt(APPLY_SESSION_TYPE, this.applicationType);
        outState.putInt(POSTING_TYPE, this.postingType);
        outState.putBoolean(SHOULD_SEND_APPLY_LEAD, this.shouldSendApplyLead);
        outState.putString(ACCOUNT_ID, this.accountId);
        outState.putString(APPLY_LEAD_ID, this.applyLeadId);
        outState.putBoolean(APPLY_PIXEL_ENABLED, this.applyPixelEnabled);

        super.onSaveInstanceState(outState);
        // WebView state shares this bundle with the fields above, so its keys and theirs are read
        // back from one place.
        if (this.webView != null) {
            this.webView.saveState(outState);
        }
    }

    @Override
    protected int getContentView() {
        // The layout must contain the progressBar, webViewPlaceholder and webViewErrorMessage
        // views looked up by id.
        return R.layout.activity_webview;
    }

    /**
     * Opens the URL in a dark gray Custom Tab whose action button drafts an email with the link.
     * Both the tab and the ExternalWebViewActivity intent carry initialUrl as referrer and are
     * handed to the helper. It arms the after-apply flag and returns true to report the URL as
     * handled.
     */
    @Override
    public boolean onExternalUrlRequested(String url) {
        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        customTabsIntentBuilder.setToolbarColor(Color.DKGRAY)
                .setShowTitle(true);

        Bitmap iconBitmap;

        int icon = R.drawable.ic_email_white_24dp;

        iconBitmap = BitmapFactory.decodeResource(getResources(), icon);
        customTabsIntentBuilder.setActionButton(iconBitmap, "send email", getIntentForEmailAction(url), true);

        customTabsIntentBuilder.setStartAnimations(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        customTabsIntentBuilder.setExitAnimations(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom);

        icon = R.drawable.xml_ic_arrow_back_gray_24dp;
        final Bitmap closeButton = BitmapFactory.decodeResource(getResources(), icon);
        customTabsIntentBuilder.setCloseButtonIcon(closeButton);

        CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, this.initialUrl);

        Intent openExternalWebViewIntent = new Intent(this, ExternalWebViewActivity.class);
        openExternalWebViewIntent.putExtra(URL, url);
        openExternalWebViewIntent.putExtra(POSTING_ID, this.postingId);
        openExternalWebViewIntent.putExtra(Intent.EXTRA_REFERRER, this.initialUrl);

        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(url), openExternalWebViewIntent);
        this.goToNativeAfterApplyOnReturn = true;
        return true;
    }

    @Override
    public void goToNativeAfterApplyUponReturn() {
        setGoToNativeAfterApplyOnResume(true);
    }

    @Override
    public void goToNativeAfterApplyImmediately() {
        goToNativeAfterApply();
    }

    protected void showProgressBar() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only an exact host match counts, ignoring letter case; a subdomain not in the list is
     * external. A null, malformed or host-less string throws inside the try or yields no match,
     * and returns false.
     */
    private boolean isInternalUrl(String s) {
        String[] hosts = new String[]{"m.jobsite.example", "jobsite.example", "www.jobsite.example", "seeker.qa-jobsite.example", "seeker.dev-jobsite.example"};

        try {
            URL url = new URL(s);
            String host = url.getHost();

            for(String testHost : hosts) {
                if (host.equalsIgnoreCase(testHost)) {
                    return true;
                }
            }
        } catch (Exception e){
            // unparseable URLs are treated as external
        }

        return false;
    }


    /**
     * The email goes to the job seeker's own cached address when one exists. With both a job title
     * and a company, the subject is the company plus the word for application, and the body string
     * is filled with title and company. Otherwise generic text is used. Either text is then
     * wrapped in a paragraph followed by a link showing the URL.
     */
    private PendingIntent getIntentForEmailAction(String externalUrl) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        JobSeeker cachedJobSeeker = Services.getJobSeekerService().getCachedJobSeeker(getApplicationContext());
        if (cachedJobSeeker != null && !TextUtils.isEmpty(cachedJobSeeker.getEmailAddress())) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{cachedJobSeeker.getEmailAddress()});
        }

        String subject;
        String htmlContent;
        if (!TextUtils.isEmpty(jobTitle) && !TextUtils.isEmpty(company)) {
            subject = company + " " + getString(R.string.application);
            String body = getString(R.string.you_may_resume_your_application) + ":\n\n";
            htmlContent = String.format(body, jobTitle, company);
        } else {
            subject = getString(R.string.velvevel_application);
            htmlContent = getString(R.string.to_resume_your_application) + "\n\n";
        }
        htmlContent = String.format("<p>%1$s</p><a href=\"%2$s\">%3$s</a>", htmlContent, externalUrl, externalUrl);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlContent));
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call replaces the extras of an
        // existing matching PendingIntent instead of creating a second one.
        return PendingIntent.getActivity(this, 0, emailIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom).toBundle());
    }
}
