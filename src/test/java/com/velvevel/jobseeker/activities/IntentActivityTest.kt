/*
 * Checks the link routing screen: each link goes in as the data of the start intent, the screen
 * must finish at once, and the screen it started is returned. A posting link opens the job detail
 * screen with the link unchanged and takes the campaign code from its ref parameter; a search link
 * opens the search criteria screen and the campaign becomes noref; no link opens the search
 * results.
 */
package com.velvevel.jobseeker.activities

import android.content.Intent
import android.net.Uri
import backend.Server
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.services.session.SessionService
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

    /** Opens the older link screen with this link (none for null) and returns the screen it goes on to. */
    private fun route(link: String?): Intent {
        val app = RuntimeEnvironment.getApplication()
        val router = Robolectric.buildActivity(IntentActivity::class.java,
            Intent(app, IntentActivity::class.java).setData(link?.let { Uri.parse(it) })).create().get()
        // Only create() is run, so routing and finishing have both happened by the end of
        // creation.
        assertTrue(router.isFinishing)
        return shadowOf(router).nextStartedActivity
    }

    @Test
    fun theOlderLinkScreenRoutesEachPathToItsScreenAndKeepsTheCampaign() {
        val posting = "http://127.0.0.1:8080/job-seeker/jobs/job-details.aspx?postingid=1010&ref=spring"
        val opened = route(posting)
        assertEquals(JobDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(posting, opened.dataString)
        assertEquals("spring", SessionService.getCampaignCode(RuntimeEnvironment.getApplication()))
        // The posting screen shows the linked posting, from the server the settings name.
        val server = Server.start(8080)
        try {
            assertEquals(listOf("Barista", "Bluebird Coffee"), SearchScreens.detailShown(opened))
        } finally {
            SearchScreens.closeScreens()
            server.stop()
        }

        val search = route("http://127.0.0.1:8080/job-search?q=barista")
        assertEquals(SearchCriteriaActivity::class.java.name, search.component!!.className)
        // A link without ref replaces the earlier campaign code with noref rather than keeping
        // spring.
        assertEquals("noref", SessionService.getCampaignCode(RuntimeEnvironment.getApplication()))

        assertEquals(SearchResultsActivity::class.java.name, route(null).component!!.className)
    }
}
