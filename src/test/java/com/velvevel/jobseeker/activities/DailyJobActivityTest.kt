package com.velvevel.jobseeker.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.search.SearchScreens
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DailyJobActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    /** A signed-in seeker with the phone in Chicago opens the daily jobs: the seeker, the screen and its cards once they show. */
    private fun openDailyJobs(): Triple<JobSeeker, DailyJobActivity, FrameLayout> {
        val seeker = Screens.signIn(server)
        SearchScreens.allowLocationInChicago()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(DailyJobActivity::class.java).setup().get()
        val cards = activity.findViewById<FrameLayout>(R.id.flDailyJobsContainer)
        waitFor("the daily jobs") { cards.childCount > 0 }
        return Triple(seeker, activity, cards)
    }

    /** What the server recommends for the seeker today near the phone. */
    private fun recommendedNearThePhone(seeker: JobSeeker) =
        call(server, "GET", "v1/jobs/recommendations?jobSeekerId=${seeker.jobSeekerId}&latitude=41.8781&longitude=-87.6298", seeker.authToken, null)
            .getAsJsonArray("List").map { it.asJsonObject }

    @Test
    fun todaysRecommendedPostingsNearThePhoneAreShownAsCards() {
        val (seeker, _, cards) = openDailyJobs()

        // The cards, front (tag 0) first, show what the server recommends for the seeker today near the phone.
        val front = (0 until cards.childCount).map { cards.getChildAt(it) }.sortedBy { it.tag as Int }
        val shown = front.map { it.findViewById<TextView>(R.id.positionTitle).text.toString() + " - " + it.findViewById<TextView>(R.id.company).text }
        val near = recommendedNearThePhone(seeker)
        assertEquals(setOf("Chicago"), near.map { it.get("City").asString }.toSet())
        assertEquals(near.map { it.get("JobTitle").asString + " - " + it.get("Company").asString }, shown)
        // Each card shows its posting's address, as the posting's detail gives it, and the city beside it.
        assertEquals(near.map { call(server, "GET", "v1/jobs/" + it.get("Id").asString, null, null).get("AddressLine1").asString + " / Chicago, IL" },
            front.map { it.findViewById<TextView>(R.id.addressLine1).text.toString() + " / " + it.findViewById<TextView>(R.id.addressLine2).text })
    }

    @Test
    fun aCardSwipedUpAppliesToItsPostingAndTheNextCardComesToTheFront() {
        val (seeker, activity, cards) = openDailyJobs()
        fun title(tag: Int) = cards.findViewWithTag<FrameLayout>(tag)?.findViewById<TextView>(R.id.positionTitle)?.text?.toString()
        val second = title(1)!!
        val near = recommendedNearThePhone(seeker).map { it.get("Id").asString }

        // The front card is dragged up and let go; the first swipe up asks once whether to apply.
        val front = cards.findViewWithTag<FrameLayout>(0)
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 1500f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f))
            front.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 500f, y, 0))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The apply screen opens for the swiped card's posting (the terms screen may open too, for this new seeker).
        val started = ArrayList<Intent>()
        waitFor("the apply screen") { started.addAll(generateSequence { shadowOf(activity).nextStartedActivity }); started.any { it.hasExtra("postingId") } }
        assertEquals(listOf(near[0]), started.filter { it.hasExtra("postingId") }.map { it.getStringExtra("postingId") })
        assertEquals(null, title(0))
        assertEquals(second, title(1))
    }
}
