/*
 * Robolectric tests of the map screen reached from the search results, each run against a local
 * backend that the test instance starts on port 8080. openMap goes from the launcher to the
 * results screen, captures the intent its map button starts, checks that it resolves to
 * MapActivity and builds the activity from it. mapOfASignedInSeeker adds a sign-in and an empty
 * saved list before the same path. The tests cover the markers and cards, a card opening its
 * posting, a pending filter tap dropped when the screen goes, and a save that succeeds or is
 * refused. Services is shared between tests, so stop resets it after each one.
 */
package com.velvevel.worker.search.map

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.google.android.gms.maps.MapView
import com.like.LikeButton
import com.velvevel.Services
import com.velvevel.find.jobdetails.app.mvi.JobDetailStub
import com.velvevel.jobseeker.R
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.open
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens.started
import com.velvevel.search.SearchScreens.tap
import com.velvevel.signIn
import com.velvevel.waitFor
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        closeScreens()
        // JUnit makes a new instance per test, and each starts its own server on 8080, so this one
        // is stopped for the next.
        server.stop()
        // Clears the seeker that mapOfASignedInSeeker signs in, so the next test starts signed
        // out.
        Services.jobSeekerService.seeker = null
    }

    /** From the launcher to the results screen, whose map button hands over to the map screen. */
    private fun openMap(): ActivityController<MapActivity> {
        val results = openResults()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the results list") { (list.adapter?.itemCount ?: 0) > 1 }
        results.findViewById<View>(R.id.map_button).performClick()
        // The click starts the map screen later, so the shadow's queue is only peeked here; the
        // intent is taken off it on the next line.
        waitFor("the map screen to be started") { shadowOf(results).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(results).nextStartedActivity
        val app = RuntimeEnvironment.getApplication()
        // Checks that the intent resolves through the package manager to MapActivity. Robolectric
        // does not launch a started activity by itself, so the map is then built straight from
        // that intent.
        assertEquals(MapActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(MapActivity::class.java, intent).setup()
    }

    @Test
    fun theMapButtonOpensTheMapWithThePostingsAroundThePhoneAndACardOpensItsPosting() {
        // The phone is in Chicago; from the launcher to the results screen, which lists the postings near it.
        placePhoneInChicago()
        val map = openMap().get()
        val cards = map.findViewById<RecyclerView>(R.id.map_carousel)
        waitFor("the postings on the map") { (cards.adapter?.itemCount ?: 0) > 0 }
        val googleMap = map.supportFragmentManager.findFragmentById(R.id.map)!!.let { (it as Fragment).view as MapView }.map
        // A marker per place with postings within 20 miles of the phone, and a card for each.
        assertEquals(6, googleMap.markers.size)
        assertEquals(googleMap.markers.size, cards.adapter!!.itemCount)
        // Longitudes are negative, so they are added to 87.63: -87.6298 gives 0.0002. The farthest
        // stub offset, company 5, is still only about 0.03 north and 0.04 west.
        assertTrue(googleMap.markers.all { Math.abs(it.position.latitude - 41.88) < 0.3 && Math.abs(it.position.longitude + 87.63) < 0.3 })
        val card = cards.getChildAt(0)
        assertEquals(listOf("Cashier", "Corner Grocer"),
            listOf(R.id.jobTitleText, R.id.companyText).map { card.findViewById<TextView>(it).text.toString() })
        // The message counts postings (7), not places (6).
        assertEquals(map.getString(R.string.n_jobs_found, 7), map.findViewById<TextView>(R.id.top_message_text).text.toString())

        // A card further along opens its posting in the job detail screen.
        cards.scrollToPosition(2)
        // scrollToPosition only asks for a layout, so the third card's view holder exists only
        // after a later pass.
        waitFor("the third card") { cards.findViewHolderForAdapterPosition(2) != null }
        val third = cards.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(listOf("Store Manager", "Corner Grocer"), listOf(R.id.jobTitleText, R.id.companyText).map { third.findViewById<TextView>(it).text.toString() })
        third.performClick()
        val next = started(map)
        assertEquals(JobDetailActivity::class.java.name, next.component!!.className)
        // It passes on what the map search said of the posting (its relevance).
        @Suppress("UNCHECKED_CAST")
        assertTrue((next.getSerializableExtra("key_jobStubs") as List<JobDetailStub>)[0].propertiesFromSearch!!.appGoalScore.isNotEmpty())
        val detail = open(JobDetailActivity::class.java, next)
        // The detail screen fills in its title only after the posting has loaded.
        waitFor("the posting") { detail.findViewById<TextView>(R.id.jobTitle).text.isNotEmpty() }
        assertEquals(listOf("Store Manager", "Corner Grocer"), listOf(R.id.jobTitle, R.id.companyName).map { detail.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aFilterTappedJustBeforeLeavingTheMapIsDroppedWithTheScreen() {
        placePhoneInChicago()
        val controller = openMap()
        val map = controller.get()
        waitFor("the postings on the map") { (map.findViewById<RecyclerView>(R.id.map_carousel).adapter?.itemCount ?: 0) > 0 }

        // The filter waits half a second for more taps; the user leaves the map before that.
        val errors = mutableListOf<Throwable>()
        // RxJava hands errors that no subscriber can take to this global handler. Collecting them
        // lets a chain that fires after the screen is destroyed fail the test.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            tap(map.findViewById(R.id.rcyFilter), map.getString(R.string.one_click))
            // The screen is torn down well inside the half second that the filter waits.
            controller.pause().stop().destroy()
            // Waits past the 500 ms window so that any pending filter timer fires.
            Thread.sleep(800)
            // Runs whatever the timer posted to the main thread before the errors are checked.
            shadowOf(Looper.getMainLooper()).idle()
            // Compared with an empty list so that a failure prints the errors caught.
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Restores the default handler even on failure, since RxJavaPlugins is shared by every
            // later test.
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /** Signs in, opens the map and gives it with the first card's star, unlit. */
    private fun mapOfASignedInSeeker(): Pair<MapActivity, LikeButton> {
        signIn(server, "mia@example.com", "Mia")
        // With no saved postings the first star starts unlit, and the wait for exactly one saved
        // id in the save test counts only that save.
        Services.savedPostingCoordinator.clearPostingIdList()
        placePhoneInChicago()
        val map = openMap().get()
        val cards = map.findViewById<RecyclerView>(R.id.map_carousel)
        waitFor("the postings on the map") { (cards.adapter?.itemCount ?: 0) > 0 }
        return map to cards.getChildAt(0).findViewById(R.id.starButton)
    }

    @Test
    fun aSignedInSeekerSavesACardsPostingAndItsStarStaysLit() {
        val (map, star) = mapOfASignedInSeeker()
        star.performClick()
        // blockingFirst reads the latest saved ids without waiting for a later change.
        waitFor("the save to be answered") { Services.savedPostingCoordinator.savedPostingIdStream().blockingFirst().size == 1 }
        Thread.sleep(200)
        // The short sleep and the looper drain let the star take the answer before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(star.isLiked)
        // After a successful save the top message still shows the count, not an error.
        assertEquals(map.getString(R.string.n_jobs_found, 7), map.findViewById<TextView>(R.id.top_message_text).text.toString())
    }

    @Test
    fun aSaveTheServerRefusesIsReportedAndItsStarGoesOut() {
        val (map, star) = mapOfASignedInSeeker()
        // The token is replaced so that the server refuses the save.
        Services.jobSeekerService.seeker!!.authToken = "expired"
        star.performClick()
        // The nullable lookup keeps the wait polling while the message view may not be there.
        waitFor("the error") { map.findViewById<TextView?>(R.id.top_message_text)?.text?.toString() == map.getString(R.string.unable_to_save_posting) }
        assertFalse(star.isLiked)
    }
}
