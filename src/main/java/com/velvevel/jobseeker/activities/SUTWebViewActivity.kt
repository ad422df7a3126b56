/*
 * Hosts a single in-app web page, typically a job posting or application, inside a web view
 * created once and re-attached to the layout placeholder. The start URL and posting details come
 * from the intent extras or intent data, or from saved state after recreation, and
 * initializeWebView reads them to decide whether to send the user to sign in, add a tracking id,
 * or load the page. The page can close the screen through the "Android" JavaScript bridge. Links
 * the web view reports as external open in a Custom Tab with an email action that lets the user
 * resume the application later. An SSL error on the start URL swaps the page for an error view
 * while the activity is resumed.
 */
package com.velvevel.jobseeker.activities

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity

import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.Activity
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.pixels.PixelBody
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.jobseeker.utilities.CustomTabActivityHelper
import com.velvevel.jobseeker.utilities.NetworkUtilities
import com.velvevel.jobseeker.webkit.SUTWebview
import com.velvevel.jobseeker.webkit.WebviewSslErrorCoordinator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.UUID

class SUTWebViewActivity : Activity(), SUTWebview.WebViewClientListener
{
    protected var webView: SUTWebview? = null
    protected var webViewPlaceholder: FrameLayout? = null
    protected var webViewErrorMessage: LinearLayout? = null

    // Holds the pixel request and the SSL error subscription; onPause clears it, which also
    // disposes a pixel request still in flight.
    private val disposable = CompositeDisposable()

    override fun getContentView(): Int = R.layout.activity_webview

    // Set from the URL extra, the intent data or saved state. initializeWebView may rewrite it
    // with a snixelId query parameter before loading, and the SSL error check compares against
    // this rewritten value.
    protected var initialUrl: String? = null
    private var progressBar: ProgressBar? = null

    // When null or empty, onPageFinished fills it from the loaded page's title.
    protected var pageTitle: String? = null
    protected var loginRequired: Boolean = false

    protected var jobTitle: String? = null
    protected var company: String? = null

    protected var postingId: String? = null
    private var applyPixelEnabled: Boolean = false
    private var applyLeadId: String? = null
    private var accountId: String? = null

    // Give the web view focus when touched so its inputs can receive the keyboard
    protected var onTouchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        when (event.action)
        {
            // Returning false below lets the web view still handle the touch after focus is
            // requested.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP ->
                if (!v.hasFocus())
                    v.requestFocus()
        }
        false
    }

    // File chooser callback; onActivityResult hands it the chosen Uri, or null on cancel, and then
    // clears it.
    protected var uploadMessage: ValueCallback<Uri>? = null

    protected var webChromeClient: WebChromeClient = object : WebChromeClient()
    {
        override fun onProgressChanged(view: WebView, newProgress: Int)
        {
            // Example: progress 45 shows the bar and 95 hides it. A received title also hides it,
            // even below 90.
            if(newProgress < 90)
                showProgressBar()
            else
                hideProgressBar()
        }

        override fun onReceivedTitle(view: WebView, title: String?)
        {
            super.onReceivedTitle(view, title)
            hideProgressBar()
        }
    }

    // Looks up the placeholder and error views on every call, but builds and loads the web view
    // only when none exists yet. Later calls, from onConfigurationChanged or after sign-in, just
    // re-attach the existing instance. Nothing happens if the layout has no placeholder.
    protected fun initializeWebView()
    {
        webViewPlaceholder = findViewById(R.id.webViewPlaceholder)
        webViewErrorMessage = findViewById(R.id.webViewErrorMessage)

        if(webViewPlaceholder != null)
        {
            if(webView == null)
            {
                webView = SUTWebview(this)

                webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webView!!.settings.loadsImagesAutomatically = true
                webView!!.settings.javaScriptEnabled = true
                // Pages reach WebActivityInterface as window.Android, so page scripts can call
                // Android.finishWebView().
                webView!!.addJavascriptInterface(WebActivityInterface(this, postingId), "Android")

                webView!!.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                webView!!.isScrollbarFadingEnabled = true
                webView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                webView!!.webChromeClient = webChromeClient
                webView!!.setOnTouchListener(onTouchListener)
                webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                webView!!.settings.displayZoomControls = false

                webView!!.webViewClient = object : SUTWebview.WebViewClient(this)
                {
                    override fun onPageFinished(view: WebView, url: String)
                    {
                        super.onPageFinished(view, url)

                        // A title passed in the intent wins. Only a missing title is taken from
                        // the page, once, on its first finished load.
                        if(pageTitle.isNullOrEmpty() && view.title != null)
                        {
                            pageTitle = view.title
                            setActionBarTitle(pageTitle)
                        }
                    }
                }

                // Signed-out users are sent to authentication before anything loads. The new web
                // view is dropped so that the AUTHENTICATION_REQUEST_CODE result calls this method
                // again and builds a fresh one.
                if(loginRequired && !Services.jobSeekerService.isLoggedIn)
                {
                    webView = null

                    startAuthenticationActivity(false)

                    return
                }
                else if(applyPixelEnabled)
                {
                    //snix pixel enabled.  Create pixel server side.

                    val memberId = Signals.getMemberId() ?: ""
                    // One random id ties the loaded URL to the pixel created on the server.
                    val pixelId = UUID.randomUUID().toString()

                    // append tracking url
                    val uri = Uri.parse(initialUrl)
                    val builder = uri.buildUpon()

                    // Example: a URL whose query is a=1 ends up with a=1&snixelId= followed by the
                    // UUID. Because this changes initialUrl, saved state and the SSL error check
                    // see the tagged URL.
                    initialUrl = builder.appendQueryParameter("snixelId", pixelId).build().toString()

                    // The request runs without blocking the page load. Its completion and its
                    // error are both ignored, so the page loads whether or not the pixel is
                    // created.
                    disposable.add(Services.pixelService.createPixel(PixelBody(pixelId, memberId, postingId, accountId, applyLeadId))
                            .subscribe(Action { }, Consumer<Throwable> { }))
                }

                webView!!.loadUrl(initialUrl, "HIRING_EVENT")
            }

            // An attached web view is taken out of the placeholder before being added again.
            if(webView?.parent != null)
            {
                webViewPlaceholder!!.removeView(webView)
            }

            webViewPlaceholder!!.addView(webView)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        when (requestCode)
        {

            FILE_CHOOSER_REQUEST ->
            {
                if (uploadMessage != null)
                {

                    // A cancelled or empty result is delivered as null, so the page's file request
                    // still gets an answer.
                    val result = if (data == null || resultCode != android.app.Activity.RESULT_OK) null
                    else data.data

                    uploadMessage?.onReceiveValue(result)
                    uploadMessage = null
                }
            }
            ACTION_WIRELESS_SETTINGS ->
            {
                // Reloads after returning from the request code 103 screen, presumably network
                // settings, so a page that failed offline can load again.
                webView?.reload()
            }
            // returning from authentication
            AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE ->
            {
                // On success, webView is null from the sign-in branch of initializeWebView, so
                // this call creates and loads it. Cancelling or still being signed out closes the
                // screen.
                if(resultCode == android.app.Activity.RESULT_OK && Services.jobSeekerService.isLoggedIn)
                {
                    initializeWebView()
                }
                else
                    finish()
            }
            RESULT_NOTIFICATION ->
            {
                startActivity(SearchIntentHelper().getSearchIntent(this))
                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // The existing web view is detached and re-attached rather than recreated, so the loaded page
    // and its history survive the configuration change.
    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)

        if(webView != null && webViewPlaceholder != null)
            webViewPlaceholder?.removeView(webView)

        initializeWebView()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val intent = intent

        progressBar = findViewById(R.id.progressbar)

        // Restore the state of the web view or pull information required
        // state off the intent
        if (savedInstanceState == null)
        {
            // Only a fresh start reads the intent. A recreated activity ignores it and uses the
            // saved bundle instead.
            val extras = intent.extras
            if (extras != null)
            {
                initialUrl = extras.getString(URL)
                company = extras.getString(COMPANY)
                jobTitle = extras.getString(JOB_TITLE)
                loginRequired = extras.getBoolean(LOGIN_REQUIRED)
                pageTitle = extras.getString(PAGE_TITLE)
                postingId = extras.getString(POSTING_ID)
                applyPixelEnabled = extras.getBoolean(APPLY_PIXEL_ENABLED)
                applyLeadId = extras.getString(APPLY_LEAD_ID)
                accountId = extras.getString(ACCOUNT_ID)

                hasBackArrow = extras.getBoolean(HAS_BACK_ARROW)
            }

            val intentData = intent.data
            if (intentData != null)
            {
                // Intent data, as from a deep link, overrides any URL extra.
                initialUrl = intentData.toString()
            }
        }
        else
        {
            company = savedInstanceState.getString(COMPANY)

            initialUrl = savedInstanceState.getString(URL)

            jobTitle = savedInstanceState.getString(JOB_TITLE)

            loginRequired = savedInstanceState.getBoolean(LOGIN_REQUIRED)

            pageTitle = savedInstanceState.getString(PAGE_TITLE)

            postingId = savedInstanceState.getString(POSTING_ID)

            applyPixelEnabled = savedInstanceState.getBoolean(APPLY_PIXEL_ENABLED, false)

            applyLeadId = savedInstanceState.getString(APPLY_LEAD_ID)
            accountId = savedInstanceState.getString(ACCOUNT_ID)

            hasBackArrow = savedInstanceState.getBoolean(HAS_BACK_ARROW)
        }

        // Being offline only shows a toast; initializeWebView still runs, and the page may then
        // fail to load.
        if (!NetworkUtilities.isNetworkActive(this))
        {
            Toast.makeText(this, R.string.lost_internet_message, Toast.LENGTH_LONG).show()
        }

        // initialize the web view
        initializeWebView()
        setActionBarBackEnabled(true)

        // Clears any inherited action bar title until onPageFinished supplies the page's title.
        if (pageTitle == null)
        {
            setActionBarTitle(R.string.empty_string)
        }
        else
        {
            setActionBarTitle(pageTitle)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == android.R.id.home)
        {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause()
    {
        super.onPause()
        // Dropping the SSL subscription here means errors are only reacted to while the activity
        // is resumed; onResume subscribes again.
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()

        disposable.add(WebviewSslErrorCoordinator.webviewSslErrorStream()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only an error on the start URL swaps in the error view. Errors on other
                    // pages in the session are left to the web view. A posting id additionally
                    // reports the error as an event.
                    if (it == initialUrl) {
                        webViewErrorMessage?.visibility = View.VISIBLE
                        webViewPlaceholder?.visibility = View.GONE

                        if (!TextUtils.isEmpty(postingId)) {
                            EventService.firePostingSslError(applicationContext, postingId, initialUrl)
                        }
                    }
                })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
    {
        val wv = webView
        if (wv != null)
        {

            // Back moves through the web view's history first and leaves the activity only when
            // there is no earlier page.
            if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack())
            {
                wv.goBack()
                return true
            }

        }

        return super.onKeyDown(keyCode, event)
    }

    // Runs after onCreate, which has already called initializeWebView with the same bundle. The
    // fields are read again, and restoreState then brings back the web view's history on top of
    // the freshly loaded start page.
    override fun onRestoreInstanceState(savedInstanceState: Bundle)
    {
        hasBackArrow = savedInstanceState.getBoolean(HAS_BACK_ARROW)

        initialUrl = savedInstanceState.getString(URL)

        loginRequired = savedInstanceState.getBoolean(LOGIN_REQUIRED)

        pageTitle = savedInstanceState.getString(PAGE_TITLE)

        jobTitle = savedInstanceState.getString(JOB_TITLE)

        company = savedInstanceState.getString(COMPANY)

        postingId = savedInstanceState.getString(POSTING_ID)

        applyPixelEnabled = savedInstanceState.getBoolean(APPLY_PIXEL_ENABLED)

        applyLeadId = savedInstanceState.getString(APPLY_LEAD_ID)
        accountId = savedInstanceState.getString(ACCOUNT_ID)

        super.onRestoreInstanceState(savedInstanceState)

        if (webView != null)
            webView!!.restoreState(savedInstanceState)
    }

    // Writes the same keys that onCreate and onRestoreInstanceState read back. The web view's own
    // state goes into the same bundle.
    override fun onSaveInstanceState(outState: Bundle)
    {

        outState.putBoolean(LOGIN_REQUIRED, loginRequired)

        outState.putString(PAGE_TITLE, pageTitle)

        outState.putString(URL, initialUrl)

        outState.putString(COMPANY, company)
        outState.putString(JOB_TITLE, jobTitle)

        outState.putString(POSTING_ID, postingId)
        outState.putString(ACCOUNT_ID, accountId)
        outState.putString(APPLY_LEAD_ID, applyLeadId)
        outState.putBoolean(APPLY_PIXEL_ENABLED, applyPixelEnabled)

        outState.putBoolean(HAS_BACK_ARROW, hasBackArrow)

        super.onSaveInstanceState(outState)

        if (webView != null)
            webView!!.saveState(outState)
    }

    // Returns true in every case, after opening the URL in a Custom Tab. The intent for
    // ExternalWebViewActivity is passed alongside it to CustomTabActivityHelper. The toolbar
    // action button sends an email holding the link, and the start URL is sent as the referrer.
    override fun onExternalUrlRequested(url: String): Boolean {
        val builder = CustomTabsIntent.Builder()

        var bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_email_white_24dp)
        val description = "send email"

        builder.setToolbarColor(Color.DKGRAY).setShowTitle(true)
        builder.setActionButton(bitmap, description, getIntentForEmailAction(url), true)
        builder.setStartAnimations(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        builder.setExitAnimations(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.xml_ic_arrow_back_gray_24dp)
        builder.setCloseButtonIcon(bitmap)
        val customTabsIntent = builder.build()
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, initialUrl)

        val intent = Intent(this, ExternalWebViewActivity::class.java)
        intent.putExtra(URL, url)
        intent.putExtra(Intent.EXTRA_REFERRER, initialUrl)

        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(url), intent)

        return true
    }

    // Methods marked with JavascriptInterface are callable from page scripts. The activity is
    // nullable, so each call is a no-op on a null activity.
    class WebActivityInterface(val activity: FragmentActivity?, val postingId: String?)
    {

        @JavascriptInterface
        fun finishWebView()
        {
            // An empty Intent with RESULT_OK tells the caller the page reported it was done.
            val data = Intent()

            activity?.let{
                EventService.fireWebCallbackEvent(it, "finishWebView", postingId)
            }

            activity?.setResult(android.app.Activity.RESULT_OK, data)
            activity?.finish()
        }

    }

    protected fun showProgressBar()
    {
        if (progressBar != null)
        {
            progressBar?.visibility = View.VISIBLE
        }
    }

    protected fun hideProgressBar()
    {
        if (progressBar != null)
        {
            progressBar?.visibility = View.GONE
        }
    }

    // Builds an email to the user's own cached address, when one is known, carrying the link as
    // HTML. It uses request code 0 and FLAG_UPDATE_CURRENT, so each call reuses one PendingIntent
    // and replaces its extras with the latest URL. FLAG_IMMUTABLE stops the receiving app from
    // changing them.
    private fun getIntentForEmailAction(launchUrl: String): PendingIntent
    {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"

        val jobSeeker = Services.jobSeekerService.getCachedJobSeeker(applicationContext)
        if (jobSeeker != null && !TextUtils.isEmpty(jobSeeker.emailAddress))
        {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(jobSeeker.emailAddress))
        }

        var subject: String
        var emailBody: String
        // The posting-specific subject and body need both a job title and a company. If either is
        // missing, the generic application wording is used.
        if (!TextUtils.isEmpty(jobTitle) && !TextUtils.isEmpty(company))
        {
            subject = "$company ${getString(R.string.application)}"
            emailBody = String.format("""
    ${getString(R.string.you_may_resume_your_application)}:
    

    """.trimIndent(), jobTitle, company)
        }
        else
        {
            subject = getString(R.string.velvevel_application)
            emailBody = """
                ${getString(R.string.to_resume_your_application)}
                
                
                """.trimIndent()
        }

        // The launch URL fills both the href and the visible link text of the HTML body.
        val urlHtml = String.format("<p>%1\$s</p><a href=\"%2\$s\">%3\$s</a>", emailBody, launchUrl, launchUrl)

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(urlHtml))

        return PendingIntent.getActivity(this, 0, emailIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom).toBundle())
    }

    // The string keys serve as both intent extra names and saved-state keys; the integers are
    // request codes matched in onActivityResult.
    companion object
    {
        const val URL = "url"
        const val COMPANY = "company"
        const val JOB_TITLE = "jobTitle"
        const val LOGIN_REQUIRED = "loginRequired"
        const val PAGE_TITLE = "pageTitle"
        const val POSTING_ID = "postingId"
        const val APPLY_PIXEL_ENABLED = "applyPixelEnabled"
        const val APPLY_LEAD_ID = "applyLeadId"
        private const val ACTION_WIRELESS_SETTINGS = 103
        private const val FILE_CHOOSER_REQUEST = 1
        private const val RESULT_NOTIFICATION = 11
        const val ACCOUNT_ID: String = "accountId"
        const val HAS_BACK_ARROW: String = "hasBackArrow"
    }
}
