package com.velvevel.find.jobdetails.app.mvi

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import backend.Server
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.PicassoProvider
import com.velvevel.jobseeker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JobDetailActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Opens a posting by id as the app's callers do (JobDetailActivity.start). */
    private fun open(postingId: String): JobDetailActivity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = JobDetailActivity.getIntent(RuntimeEnvironment.getApplication(), postingId, "Deep Link")
        return Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup().get()
    }

    private fun JobDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anOpenedPostingIsLoadedFromTheServerAndAnExpiredOneSaysSo() {
        val detail = open("1010")
        waitFor("the posting") { detail.text(R.id.jobTitle).isNotEmpty() }
        assertEquals(listOf("Barista", "Bluebird Coffee", "Chicago, Il"),
            listOf(detail.text(R.id.jobTitle), detail.text(R.id.companyName), detail.text(R.id.cityState)))
        val description = shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(description, description.contains("Bluebird Coffee is hiring a Barista in Chicago, IL"))
        assertTrue(detail.findViewById<View>(R.id.applyButton).isEnabled)

        val expired = open("1019")
        waitFor("the expired posting") { expired.text(R.id.jobTitle).isNotEmpty() }
        assertEquals("Licensed Practical Nurse", expired.text(R.id.jobTitle))
        assertEquals(View.INVISIBLE, expired.findViewById<View>(R.id.applyButton).visibility)
        val snackbar = expired.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(expired.getString(R.string.this_posting_is_no_longer_available), snackbar.text.toString())
    }
}
