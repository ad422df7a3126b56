/*
 * Extends the platform WebView so that every GET is rewritten onto the mobile site and sent with
 * device, job-seeker and session headers. It also supplies a client that decides what happens on
 * each link click. loadUrl changes one shared header map, adding or removing entries by target
 * host, then passes that map to the platform load and renews the session. The nested client offers
 * each URL first to Jockey, then opens mailto links in an email chooser, hands links to other
 * hosts to a listener, and sends the after-apply URL to native screens according to
 * applicationType. SSL errors are logged, broadcast through WebviewSslErrorCoordinator and
 * cancelled.
 */
package com.velvevel.jobseeker.webkit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import com.jockeyjs.Jockey
import com.velvevel.Services
import com.velvevel.data.JsonSerialization
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.utilities.Device
import com.velvevel.remoteconfig.RemoteConfig
import java.net.URI
import java.net.URISyntaxException
import java.util.Hashtable
import java.util.Locale

class WebView(context: Context) : android.webkit.WebView(context) {

    private val HEADER_MOBILE = "X-MOBILEAPP"
    private val HEADER_JOB_SEEKER_ID = "JOBSEEKERID"
    private val HEADER_AUTH_TOKEN = "AUTHTOKEN"
    private val HEADER_LOGGED_OUT = "LOGGEDOUT"
    private val HEADER_SESSION_GUID = "SESSIONGUID"
    private val HEADER_USER_GUID = "USERGUID"

    /**
     * Shared across every load, so an entry stays until a later call replaces or removes it. It is
     * a Hashtable, which rejects null keys and values, so setHeader drops nulls before calling
     * put.
     */
    protected var headers: MutableMap<String, String>

    /**
     * Set from the saved Bundle in restoreState, and 0 if the Bundle has no such key.
     */
    var applicationType: Int? = 0

    init {
        headers = Hashtable()
    }

    /**
     * Serialises the four device fields to JSON and stores the result under X-MOBILEAPP in the
     * shared map. The separate one-entry map it returns is ignored by loadUrl and postUrl.
     */
    protected fun addHeadersDeviceDetail(): Map<String, String> {
        val deviceDetail = HashMap<String, String>()
        deviceDetail.put("DeviceType", Device.getType())
        deviceDetail.put("DeviceOSVersion", Device.getOperatingSystemVersion())
        deviceDetail.put("AppVersion", Device.getApplicationVersion())
        deviceDetail.put("EventIntent", Services.sessionService.getEventIntent(context))

        val deviceDetailJson = JsonSerialization.serialize(deviceDetail)

        val h = Hashtable<String, String>()
        h.put(HEADER_MOBILE, deviceDetailJson)

        headers.put(HEADER_MOBILE, deviceDetailJson)
        return h
    }

    /**
     * Clears the id, token and logged-out headers first so a previous user's values are never
     * carried over. The GUID headers are overwritten on each call unless their value is null,
     * because setHeader skips nulls.
     */
    fun addHeadersJobSeekerDetail() {
        val context = context

        removeHeader(HEADER_JOB_SEEKER_ID)
        removeHeader(HEADER_AUTH_TOKEN)
        removeHeader(HEADER_LOGGED_OUT)

        var jobSeeker: JobSeeker? = null
        if (Services.jobSeekerService.isLoggedIn) {
            jobSeeker = Services.jobSeekerService.getCachedJobSeeker(context)
        }

        if (jobSeeker != null) {
            setHeader(HEADER_JOB_SEEKER_ID, jobSeeker.jobSeekerId)
            setHeader(HEADER_AUTH_TOKEN, jobSeeker.authToken)
        } else {
            setHeader(HEADER_LOGGED_OUT, "1")
        }

        val session = Services.sessionService.cachedSession

        setHeader(HEADER_USER_GUID, session.userGuid)
        setHeader(HEADER_SESSION_GUID, session.sessionId)
    }

    /**
     * Leaves null, empty and javascript URLs unchanged. For example, "jobs/12" becomes
     * s_mobile_url + "/jobs/12". Any URL that does not already contain the mobile base has its
     * desktop base replaced with the mobile one, and mailto links also pass through this replace
     * step.
     */
    private fun getUrlWithProtocolAndMobileHostname(url: String?): String? {
        var url = url
        if (url != null && url.length != 0) {
            //We'll make sure to pass any JS along
            if (!url.lowercase(Locale.getDefault()).startsWith("javascript")) {
                //Handle http inside of our app AND mailto links!
                if (!url.lowercase(Locale.getDefault()).startsWith("http")
                    && !url.lowercase(Locale.getDefault())
                        .startsWith("mailto")
                ) {
                    url = RemoteConfig.settings.getString("s_mobile_url")
                        .toString() + "/" + url
                }

                val mobileDomain: String =
                    RemoteConfig.settings.getString("s_mobile_url")!!
                if (!url!!.contains(
                        mobileDomain
                    )
                ) {
                    url = url.replace(RemoteConfig.settings.getString("s_desktop_url")!!,
                            RemoteConfig.settings.getString("s_mobile_url")!!
                        )
                }
            }
        }
        return url
    }

    /**
     * Compares hosts without regard to case. A relative URL or a scheme without a host parses to a
     * null host and gives false.
     */
    private fun hasSameHost(url: String, baseUrl: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val baseHost = Uri.parse(baseUrl).host ?: return false
        return host.equals(baseHost, ignoreCase = true)
    }

    fun removeHeader(key: String) {
        if (headers.containsKey(key)) {
            headers.remove(key)
        }
    }

    fun setHeader(key: String?, value: String?) {
        if (key != null && value != null) {
            headers.put(key, value)
        }
    }

    /**
     * Headers must be fully updated before super.loadUrl, because the platform reads the map at
     * that moment.
     */
    override fun loadUrl(url: String?) {
        val previousUrl = getUrl()
        if (previousUrl != null && previousUrl.length > 0) {
            setHeader("REFERER", previousUrl)
        }

        var newUrl = getUrlWithProtocolAndMobileHostname(url ?: "")
        val mobileUrl = RemoteConfig.settings.getString("s_mobile_url")

        // The device header goes to the mobile site and to both schemes of the fixed site. All
        // other hosts lose it, so it does not stay behind from an earlier load.
        if (newUrl!!.contains(mobileUrl!!) || newUrl.contains(
                "https://www.jobsite.example"
            ) || newUrl.contains("http://www.jobsite.example")
        ) {
            addHeadersDeviceDetail()
        } else {
            removeHeader(HEADER_MOBILE)
        }

        // The job seeker id, token and GUID headers go only to the mobile host. LOGGEDOUT is
        // left as it is for other hosts.
        if (hasSameHost(newUrl, mobileUrl)) {
            addHeadersJobSeekerDetail()
        } else {
            removeHeader(HEADER_JOB_SEEKER_ID)
            removeHeader(HEADER_AUTH_TOKEN)
            removeHeader(HEADER_SESSION_GUID)
            removeHeader(HEADER_USER_GUID)
        }

        Log.d("WebView", "GET: $newUrl")

        super.loadUrl(newUrl, headers)

        // Runs after every GET, including those sent to other hosts.
        Services.sessionService.renewSession(context)
    }

    /**
     * Unlike loadUrl, this refreshes the device and identity entries in the shared map without
     * checking the target host.
     */
    override fun postUrl(url: String, postData: ByteArray) {
        addHeadersDeviceDetail()
        addHeadersJobSeekerDetail()

        Log.d("WebView", "POST: $url")

        super.postUrl(url, postData)
    }

    /**
     * Reads applicationType from the saved state before the platform restores its history.
     */
    override fun restoreState(inState: Bundle): WebBackForwardList? {
        applicationType = inState.getInt("applicationType")
        return super.restoreState(inState)
    }

    interface WebViewClientListener {
        /**
         * Returns true if the listener has taken the URL, which stops the client from loading it
         * in the view.
         */
        fun onExternalUrlRequested(url: String?): Boolean
        fun goToNativeAfterApplyImmediately()
        fun goToNativeAfterApplyUponReturn()
    }

    /**
     * applicationType is fixed when the client is built and chooses the after-apply route in
     * handleUri.
     */
    open class WebViewClient(
        private val callback: WebViewClientListener?,
        private var applicationType: Int
    ) :
        Jockey.JockeyWebViewClient() {

        override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String): Boolean {
            return handleUri(view, url)
        }

        /**
         * A null request becomes an empty string, which handleUri rejects with false.
         */
        override fun shouldOverrideUrlLoading(
            view: android.webkit.WebView,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url?.toString() ?: ""
            return shouldOverrideUrlLoading(view, url)
        }

        /**
         * Returns true for every non-empty URL, so the platform never loads a URL on its own. Each
         * load that does happen goes through view.loadUrl, and when the view is this file's
         * WebView that call runs its header logic.
         */
        @SuppressLint("CheckResult")
        private fun handleUri(view: android.webkit.WebView, uri: String?): Boolean {
            if (uri == null || uri.isEmpty()) {
                return false
            }

            // Jockey gets the first chance to take the URL. If it takes it, the mailto and
            // external-host checks are skipped.
            var listenerResult = super.shouldOverrideUrlLoading(view, uri)

            val context = view.context

            if (!listenerResult) {
                // Without a current page URL, or on a URISyntaxException, which is only logged,
                // the URL counts as not handled.
                val currentUri = view.url
                if (currentUri != null) {
                    try {
                        val fireUri = URI(uri)
                        val currentUriObject = URI(currentUri)

                        if (context != null) {
                            if (uri.lowercase(Locale.getDefault())
                                    .startsWith("mailto:")
                            ) {
                                val to = uri.replaceFirst("mailto:".toRegex(), "")
                                if (!TextUtils.isEmpty(to)) {
                                    val emailIntent = Intent(Intent.ACTION_SEND)
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))

                                    emailIntent.setType("text/message")

                                    context.startActivity(Intent.createChooser(emailIntent, null))

                                    listenerResult = true
                                }
                            } else if (fireUri.host != null && fireUri.host != currentUriObject.host) {
                                if (callback != null) {
                                    listenerResult = callback.onExternalUrlRequested(uri)
                                }
                            }
                        }
                    } catch (err: URISyntaxException) {
                        Log.e("WebView", "" + err.message)
                    }
                }
            }

            var afterApplyUrl: String? = ""

            if (context != null) {
                afterApplyUrl = RemoteConfig.settings.getString("s_after_apply_url")
            }

            // Types 1–3 leave for the native screen at once and types 4 and 7 on return. For these
            // types the after-apply page is not loaded. Any other type loads it in the view.
            if (afterApplyUrl != null && uri.contains(afterApplyUrl)) {
                when (applicationType) {
                    1, 2, 3 -> callback?.goToNativeAfterApplyImmediately()
                    7, 4 -> callback?.goToNativeAfterApplyUponReturn()
                    else -> view.loadUrl(uri)
                }
            } else if ((afterApplyUrl == null || !uri.contains(afterApplyUrl)) && !listenerResult) {
                // An ordinary URL that nothing has handled is loaded in the view.
                view.loadUrl(uri)
            }

            return true
        }

        override fun onReceivedError(
            view: android.webkit.WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // The class name in the event shows which client subclass reported the error.
            EventService.fireWebViewError(
                view.context,
                this.javaClass.getName(),
                errorCode,
                description,
                failingUrl
            )
        }

        @SuppressLint("CheckResult")
        override fun onReceivedSslError(
            view: android.webkit.WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            EventService.fireSslError(
                view.context,
                this.javaClass.getName(),
                error.url,
                error.toString()
            )
            // Subscribers to the coordinator get the failing URL, and cancel then stops the page
            // from loading rather than going ahead past the error.
            WebviewSslErrorCoordinator.fireSslError(error.url)
            handler.cancel()
        }
    }
}
