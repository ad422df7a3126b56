package com.velvevel.jobseeker.activities

import android.widget.FrameLayout
import android.widget.TextView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyJobActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    @Test
    fun todaysRecommendedPostingsNearThePhoneAreShownAsCards() {
        val seeker = Screens.signIn(server)
        SearchScreens.allowLocationInChicago()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(DailyJobActivity::class.java).setup().get()
        val cards = activity.findViewById<FrameLayout>(R.id.flDailyJobsContainer)
        waitFor("the daily jobs") { cards.childCount > 0 }

        // The cards, front (tag 0) first, show what the server recommends for the seeker today near the phone.
        val shown = (0 until cards.childCount).map { cards.getChildAt(it) }.sortedBy { it.tag as Int }
            .map { it.findViewById<TextView>(R.id.positionTitle).text.toString() + " - " + it.findViewById<TextView>(R.id.company).text }
        val near = call(server, "GET", "v1/jobs/recommendations?jobSeekerId=${seeker.jobSeekerId}&latitude=41.8781&longitude=-87.6298", seeker.authToken, null)
            .getAsJsonArray("List").map { it.asJsonObject }
        assertEquals(setOf("Chicago"), near.map { it.get("City").asString }.toSet())
        assertEquals(near.map { it.get("JobTitle").asString + " - " + it.get("Company").asString }, shown)
    }
}
