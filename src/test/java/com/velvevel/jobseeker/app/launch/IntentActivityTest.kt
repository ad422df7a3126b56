/*
 * Checks how IntentActivity routes what it receives. The cases are push-style launches built by
 * openFromLauncher with a "cmd" extra (plus "pid" for a posting), and browsable VIEW links to the
 * jobs page or to one posting. Each case reads the intent the router starts and compares its
 * component class; an unrecognised command falls back to the search results. The posting-link test
 * runs a backend Server on port 8080 so the detail screen can load the posting. It also checks
 * that the manifest resolves such a link to an exported IntentActivity.
 */
package com.velvevel.jobseeker.app.launch

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import backend.Server
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.activities.SavedPostingsActivity
import com.velvevel.jobseeker.app.profile.ProfileReviewActivity
import com.velvevel.search.SearchScreens
import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentActivityTest {

    /**
     * Forwards to the shared launcher helper, so each call starts from the launcher screen rather
     * than from IntentActivity directly.
     */
    private fun open(vararg extras: Pair<String, String>) = openFromLauncher(*extras)

    @Test
    fun pushCommandsOpenTheirScreens() {
        assertEquals(SavedPostingsActivity::class.java.name, open("cmd" to "sj").component!!.className)
        assertEquals(ProfileReviewActivity::class.java.name, open("cmd" to "po").component!!.className)

        // The "pid" extra must be passed on unchanged as KEY_POSTING_ID for the detail screen.
        val detail = open("cmd" to "jd", "pid" to "1009")
        assertEquals(JobDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1009", detail.getStringExtra(JobDetailActivity.KEY_POSTING_ID))

        assertEquals(SearchResultsActivity::class.java.name, open("cmd" to "no-such-command").component!!.className)
    }

    @Test
    fun aLinkToTheJobsPageOpensTheSearch() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/jobs")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Only create() is run here, and the started intent is read right after, so routing must
        // happen during creation.
        val router = Robolectric.buildActivity(IntentActivity::class.java, link).create().get()
        assertEquals(SearchResultsActivity::class.java.name, shadowOf(router).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLinkToAPostingOpensThatPosting() {
        // The app's settings name http://127.0.0.1:8080/.
        val server = Server.start(8080)
        try {
            // A browser hands the link to the app that Android resolves it to.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.url() + "jobs/1010")).addCategory(Intent.CATEGORY_BROWSABLE)
            // MATCH_DEFAULT_ONLY returns only activities whose filter has the DEFAULT category,
            // and exported must be true for a browser outside the app to start the router.
            val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
            assertEquals(IntentActivity::class.java.name, target.name)
            assertTrue(target.exported)

            val router = Robolectric.buildActivity(IntentActivity::class.java, link).create().get()
            val opened = shadowOf(router).nextStartedActivity
            assertEquals(JobDetailActivity::class.java.name, opened.component!!.className)
            // The title and employer come from the local server's posting 1010, so this shows the
            // detail screen loaded that posting.
            assertEquals(listOf("Barista", "Bluebird Coffee"), SearchScreens.detailShown(opened))
        } finally {
            SearchScreens.closeScreens()
            server.stop()
        }
    }
}
