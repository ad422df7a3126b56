/*
 * Turns this WebView's loads into requests to a remote "request-sut" endpoint that carry auth and
 * app headers, and supplies a client that decides which navigations the WebView keeps. Each
 * loadUrl or postUrl call first rebuilds the shared headers map in addMpiHeaders, then wraps the
 * target URL with transformUrl before passing both to the platform WebView. The nested
 * WebViewClient opens mailto links in a share chooser and hands foreign hosts to a
 * WebViewClientListener. It also reports page and SSL errors to EventService.
 */
package com.velvevel.jobseeker.webkit

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.remoteconfig.RemoteConfig
import java.net.URI
import java.net.URISyntaxException
import java.util.Hashtable

class SUTWebview : WebView {
    private val HEADER_AUTH_TOKEN = "Authorization"
    private val HEADER_APP_ID = "app_id"
    private val HEADER_APP_KEY = "app_key"
    private val HEADER_USER_AGENT = "User-Agent"
    private val HEADER_X_CONTEXT_ID = "X-ContextId"
    private val HEADER_ACCEPT = "Accept"
    /**
     * Kept across loads; a Hashtable rejects null keys and values, which is why setHeader drops
     * nulls.
     */
    protected var headers: MutableMap<String, String> = Hashtable()

    constructor(context: Context) : super(context) {}

    fun addMpiHeaders() {
        val context = context

        // Removed first so that a logged-out user never sends a token cached from an earlier load.
        removeHeader(HEADER_AUTH_TOKEN)
        val authSeeker = if (Services.jobSeekerService.isLoggedIn) Services.jobSeekerService.getCachedJobSeeker(context) else null
        if (authSeeker != null) {
            setHeader(HEADER_AUTH_TOKEN, authSeeker.authToken)
        }

        // Missing config values are still sent, as empty header values.
        setHeader(HEADER_APP_ID, RemoteConfig.settings.getString("s_mpi_id") ?: "")
        setHeader(HEADER_APP_KEY, RemoteConfig.settings.getString("s_mpi_key") ?: "")
        setHeader(HEADER_ACCEPT, "application/json")
        setHeader(HEADER_USER_AGENT, Network.USER_AGENT)
        setHeader(HEADER_X_CONTEXT_ID, Network.X_CONTEXT_ID)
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

    override fun loadUrl(url: String?) {
        loadUrl(url, HIRING_EVENT)
    }

    fun loadUrl(url: String?, sutType: String?) {
        addMpiHeaders()
        val transformedUrl = transformUrl(url, sutType)
        Log.d("WebView", "GET: $transformedUrl")
        super.loadUrl(transformedUrl, headers)

        // Only GET loads renew the session; postUrl does not.
        Services.sessionService.renewSession(context)
    }

    /**
     * Returns an empty string when the user is not logged in or url is null, and that empty string
     * is what gets loaded.
     */
    fun transformUrl(url: String?, sutType: String?): String {
        return if (Services.jobSeekerService.isLoggedIn && url != null) {
            val mpiDomain = RemoteConfig.settings.getString("s_mpi_url")
            val authSeeker = Services.jobSeekerService.getCachedJobSeeker(context)
            mpiDomain + "/v1/job-seekers/" + authSeeker!!.jobSeekerId +
                    "/request-sut?SutType=" + sutType +
                    "&Url=" + Uri.encode(url) +
                    "&Redirect=true" +
                    "&webview=true"
        } else ""
    }

    override fun postUrl(url: String, postData: ByteArray) {
        postUrl(url, postData, HIRING_EVENT)
    }

    fun postUrl(url: String, postData: ByteArray, sutType: String) {
        addMpiHeaders()
        val u = transformUrl(url, sutType)
        // Logs the untransformed URL, unlike the GET path.
        Log.d("WebView", "POST: $url")
        super.postUrl(u, postData)
    }

    open class WebViewClient(private val callback: WebViewClientListener?) : android.webkit.WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUri(view, url)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            val uri = if (request != null && request.url != null) request.url.toString() else ""
            return shouldOverrideUrlLoading(view, uri)
        }

        /**
         * Returns true for a mailto link and when the callback claims an external URL. An empty
         * URL, no current page URL, or an unparseable URI gives false.
         */
        private fun handleUri(view: WebView, url: String?): Boolean {
            if (url.isNullOrEmpty()) {
                return false
            }

            // The custom checks below run only when the base client does not claim the URL.
            var result = super.shouldOverrideUrlLoading(view, url)

            if (!result) {
                // With no current page, as on the first load, the WebView loads the URL itself.
                val currentUrl = view.url

                if (currentUrl != null) {
                    try {
                        val uri = URI(url)
                        val currentUri = URI(currentUrl)
                        val lowerCaseUrl = url.toLowerCase()

                        if (lowerCaseUrl.startsWith("mailto:")) {
                            view.context?.let { handleAsEmail(it, url) }
                            return true
                        }

                        // if uri is outside the velvevel domains, let the callback handle it.
                        if (uri.host != null && !hostShouldBeHandledInWebview(currentUri, uri)) {
                            if (callback != null) {
                                return callback.onExternalUrlRequested(url)
                            }
                        }

                    } catch (exception: URISyntaxException) {
                        // An unparseable URL is logged and still loaded by the WebView.
                        Log.e("WebView", "" + exception.message)
                    }
                }
            }

            return result
        }

        /**
         * True when the next host equals the current, seeker or mobile host, ignoring case. Paths
         * containing "/blog" (any case) on the seeker host are excluded, so "/Blog/post" gives
         * false. Unparseable config URLs throw.
         */
        @Throws(URISyntaxException::class)
        fun hostShouldBeHandledInWebview(currentUri: URI, nextUri: URI): Boolean {
            // blog pages on the seeker site are not shown in the webview
            if (nextUri.host == URI(RemoteConfig.settings.getString("s_seeker_url")).host
                    && nextUri.path?.contains("/blog", true) == true) return false
            val domainList = listOf(
                    currentUri.host,
                    URI(RemoteConfig.settings.getString("s_seeker_url")).host,
                    URI(RemoteConfig.settings.getString("s_mobile_url")).host)
            return domainList.map { it.toLowerCase() }.contains(nextUri.host.toLowerCase())
        }

        private fun handleAsEmail(context: Context, url: String) {
            val email = "mailto:".toRegex().replaceFirst(url, "")
            if (!TextUtils.isEmpty(email)) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                sendIntent.type = "text/message"
                context.startActivity(Intent.createChooser(sendIntent, null))
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            EventService.fireWebViewError(view.context, javaClass.name, errorCode, description, failingUrl)
        }

        /**
         * Every SSL error cancels the load after it is reported to EventService and to the
         * coordinator.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            EventService.fireSslError(view.context, javaClass.name, error.url, error.toString())
            WebviewSslErrorCoordinator.fireSslError(error.url)
            handler.cancel()
        }
    }

    interface WebViewClientListener {
        /**
         * The return value becomes shouldOverrideUrlLoading's result: true means the app handled
         * the URL, false lets the WebView load it.
         */
        fun onExternalUrlRequested(url: String): Boolean
    }
}
