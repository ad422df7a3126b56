/*
 * Tests applying to a posting with the profile. ApplyUtils.applyToJob, hosted by a bare Activity,
 * starts ProfileIntroActivity, and its Continue button starts the module iterator. The iterator
 * hands on to ProfileReviewActivity, and submitting there starts AfterApplyActivity while the
 * backend records the application. Server state is seeded through kit.call before any screen
 * opens, so each screen reads it from the backend. A second test submits two postings through
 * profile shares and checks that a rating prompt shows after the second application and not after
 * the first.
 */
package com.velvevel.jobseeker.app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.velvevel.Network
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.ui.dialogs.StarRatingDialog
import com.velvevel.jobseeker.utilities.ApplyUtils
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileIteratorActivityTest {
    private val kit = ProfileTestKit()

    @After
    fun stop() = kit.stop()

    /**
     * Waits on peek so the intent stays queued, then pops it, so callers get one intent per
     * started screen, in start order.
     */
    private fun next(activity: Activity, what: String): Intent {
        waitFor(what) { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Depth-first walk that collects every Button in the tree, the root included if it is one;
     * views that are neither add nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Submits an application with the profile from the review the iterator hands on to; returns the screen started after it. */
    private fun submitWithProfile(postingId: String): Intent {
        val share = kit.call("POST", "~/profile-shares", """{"PostingId":"$postingId"}""").asJsonObject.get("Id").asString
        val review = kit.open(ProfileReviewActivity::class.java, Intent().putExtra("postingId", postingId).putExtra("profileShareId", share)).get()
        review.findViewById<View>(R.id.submit_button).performClick()
        return next(review, "the screen after applying")
    }

    @Test
    fun applyingWithTheProfileStepsThroughTheModuleToReviewAndTheServerRecordsTheApplication() {
        kit.signIn()
        kit.call("PUT", "~/profile-modules/basic-info", """{"FirstName":"Pat","LastName":"Quinn"}""")
        // Basic info and availability are stored before applying, leaving work history as the only
        // module the iterator still shows.
        kit.call("PUT", "~/profile-modules/availability", """{"List":[]}""")
        // A posting that takes profile applications, as the job detail screen has it.
        val job = Network.GSON.fromJson(kit.call("GET", "v1/jobs/1001"), JobDetailModel::class.java)
        val jobScreen = kit.open(Activity::class.java).get()
        // A plain Activity hosts the call, so the next intent it started is the one applyToJob
        // made.
        ApplyUtils.applyToJob(jobScreen, job, null, "search-1", "Job Detail", "job_detail")

        val intro = kit.open(shadowOf(jobScreen).nextStartedActivity)
        // The class is checked on the opened screen, since the intent came from the app rather
        // than being named by the test.
        assertEquals(ProfileIntroActivity::class.java, intro.javaClass)
        buttons(intro.window.decorView).single { it.text == "Continue" }.performClick()

        // The posting asks for basic information, availability and work history; only work history is left to do.
        val iterator = kit.open(next(intro, "the iterator"))
        waitFor("the work history step") { iterator.shownTexts().contains("Work History") }
        // isShown is true only when the button and all its ancestors are visible and attached, so
        // the step must really offer Continue.
        assertTrue(iterator.findViewById<View>(R.id.continue_button).isShown)
        iterator.findViewById<View>(R.id.continue_button).performClick()

        // The intent is kept so the same review can be opened a second time below.
        val reviewIntent = next(iterator, "the review")
        val review = kit.open(reviewIntent)
        assertEquals(ProfileReviewActivity::class.java, review.javaClass)
        waitFor("the profile") { review.shownTexts().contains("Pat Quinn") }
        review.findViewById<View>(R.id.submit_button).performClick()

        val after = next(review, "the screen after applying")
        assertEquals(AfterApplyActivity::class.java.name, after.component!!.className)
        assertEquals(job.id, after.getStringExtra("postingId"))
        assertFalse(after.getBooleanExtra(AfterApplyActivity.ALREADY_APPLIED, false))
        val applications = kit.call("GET", "~/app-status").asJsonObject.getAsJsonArray("List")
        // single() fails if the server recorded no application or more than one.
        assertEquals(job.id, applications.single().asJsonObject.get("PostingId").asString)
        // The screen after applying says so.
        assertEquals("You've applied to this job.", kit.open(after).findViewById<TextView>(R.id.afterApplyText).text.toString())

        // Submitting the same application again is answered as already applied, and applies no second time.
        val again = kit.open(reviewIntent)
        waitFor("the profile") { again.shownTexts().contains("Pat Quinn") }
        again.findViewById<View>(R.id.submit_button).performClick()
        // The repeat submit must set ALREADY_APPLIED on the started intent, while the server's
        // list still holds one application.
        assertTrue(next(again, "the screen after applying").getBooleanExtra(AfterApplyActivity.ALREADY_APPLIED, false))
        assertEquals(1, kit.call("GET", "~/app-status").asJsonObject.getAsJsonArray("List").size())
    }

    @Test
    fun theSecondApplicationWithTheProfileAsksForARating() {
        kit.signIn()
        kit.call("PUT", "~/profile-modules/basic-info", """{"FirstName":"Pat","LastName":"Quinn"}""")
        kit.call("PUT", "~/profile-modules/availability", """{"List":[]}""")
        // A current work history entry is stored alongside basic info and availability before
        // either application is submitted.
        kit.call("POST", "~/profile-modules/employment", """{"JobTitle":"Cashier","EmployerName":"Bluebird Coffee","StartDate":"2019-03-01T00:00:00","CurrentlyEmployed":true}""")

        // The screen after the first application asks for nothing; the one after the second asks for a rating.
        kit.open(submitWithProfile("1001"))
        // Comparing with an empty typed list makes a failure print any rating dialogs that did
        // show.
        assertEquals(listOf<StarRatingDialog>(), ShadowDialog.getShownDialogs().filterIsInstance<StarRatingDialog>())
        val second = kit.open(submitWithProfile("1007"))
        // getShownDialogs holds the dialogs shown so far in the test, so after the second screen
        // exactly one StarRatingDialog must be among them; its title is read from the app's string
        // resource.
        val rating = ShadowDialog.getShownDialogs().filterIsInstance<StarRatingDialog>().single()
        assertTrue(rating.isShowing)
        assertEquals(second.getString(R.string.how_would_you_rate_us), rating.findViewById<TextView>(R.id.dialogRatingTitle)!!.text.toString())
    }
}
