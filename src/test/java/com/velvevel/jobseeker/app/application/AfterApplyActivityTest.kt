/*
 * Checks the after-apply screen: it shows a confirmation and lists recommendations for the
 * "applythankyou" placement, requested through JobsService for the signed-in seeker. The service
 * intent the screen starts is run by hand, and rows are awaited, because Robolectric doesn't run
 * started services. The shown "title - company" pairs must equal, in order, what the server
 * returns for the same placement and seeker id.
 */
package com.velvevel.jobseeker.app.application

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.Screens
import com.velvevel.jobseeker.app.profile.shownTexts
import com.velvevel.jobseeker.services.jobs.JobsService
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AfterApplyActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    @Test
    fun theOlderScreenAfterApplyingSaysSoAndListsTheServersRecommendations() {
        // Picasso's provider must exist before the recommended rows load their images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // The seeker is signed in before the screen is built, and its id and token also form the
        // expected query below.
        val seeker = Screens.signIn(server)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AfterApplyActivity::class.java, Intent(app, AfterApplyActivity::class.java)).setup().get()

        // The screen asks the jobs service for the recommendations shown after applying, as Android would start it.
        val started = shadowOf(app).nextStartedService
        assertEquals(JobsService::class.java.name, started.component!!.className)
        // This runs the service with flags 0 and start id 1, as the system would after
        // startService.
        Robolectric.buildService(JobsService::class.java, started).create().startCommand(0, 1)
        val jobs = activity.findViewById<LinearLayout>(R.id.job_block)
        // The rows are added to job_block asynchronously, so the test polls until at least one
        // appears.
        waitFor("the recommended postings") { jobs.childCount > 0 }

        // shownTexts gathers the texts on screen, so this finds the message wherever it sits.
        assertTrue(activity.shownTexts().contains("You've applied to this job."))
        val shown = (0 until jobs.childCount).map { jobs.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.job_title).text.toString() + " - " + it.findViewById<TextView>(R.id.company).text }
        // The expected list comes from the same endpoint, so the assertion doesn't hard-code
        // postings.
        val expected = call(server, "GET", "v1/jobs/recommendations?jobsPlacement=applythankyou&jobSeekerId=${seeker.jobSeekerId}", seeker.authToken, null)
            .getAsJsonArray("List").map { it.asJsonObject.let { p -> p.get("JobTitle").asString + " - " + p.get("Company").asString } }
        assertEquals(expected, shown)
    }
}
