/*
 * Checks that the content block screen loads the block named by its intent extra from the local
 * test server into its web view, and shows a toast when the server lacks that key. Each screen is
 * built with the key and the action bar title as extras.
 */
package com.velvevel.jobseeker.activities

import android.content.Intent
import android.webkit.WebView
import backend.Server
import com.velvevel.jobseeker.R
import com.velvevel.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContentBlockActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    private fun open(key: String, title: String) = Robolectric.buildActivity(ContentBlockActivity::class.java, Intent()
        .putExtra(ContentBlockActivity.CONTENT_BLOCK_KEY_KEY, key).putExtra(ContentBlockActivity.ACTION_BAR_TITLE_KEY, title)).setup().get()

    @Test
    fun aLegalPagesContentBlockIsShownAndAKeyTheServerLacksIsNot() {
        // The privacy policy's block shows the page the server serves for it.
        val privacy = shadowOf(open("privacy", "Privacy Policy").findViewById<WebView>(R.id.contentBlockWebView))
        // lastLoadData stays null until the web view is given data, so polling it waits for the
        // asynchronous fetch.
        waitFor("the privacy policy") { privacy.lastLoadData != null }
        // The expected page is fetched at legal/privacy from the same server, so the comparison
        // needs no copy of the page in the test.
        val served = OkHttpClient().newCall(Request.Builder().url(server.url() + "legal/privacy").build()).execute().use { it.body()!!.string() }
        assertEquals(served, privacy.lastLoadData.data)

        val missing = open("no-such-page", "Help")
        // No content is checked for the missing key; only the latest toast's text is.
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == missing.getString(R.string.content_block_cannot_be_fetched) }
    }
}
