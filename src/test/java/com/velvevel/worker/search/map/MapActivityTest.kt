package com.velvevel.worker.search.map

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.google.android.gms.maps.MapView
import com.squareup.picasso.PicassoProvider
import com.velvevel.find.app.startup.StartupActivity
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity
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
class MapActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun theMapButtonOpensTheMapWithThePostingsAroundThePhone() {
        // The phone is in Chicago and the app may use its location.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; time = System.currentTimeMillis()
        })
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        // From the launcher to the results screen, which lists the postings near the phone.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val startup = Robolectric.buildActivity(StartupActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val toResults = shadowOf(startup).nextStartedActivity
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java, toResults).setup().get()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the results list") { (list.adapter?.itemCount ?: 0) > 1 }

        // Its map button hands over to the map screen.
        results.findViewById<View>(R.id.map_button).performClick()
        waitFor("the map screen to be started") { shadowOf(results).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(results).nextStartedActivity
        assertEquals(MapActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        val cards = map.findViewById<RecyclerView>(R.id.map_carousel)
        waitFor("the postings on the map") { (cards.adapter?.itemCount ?: 0) > 0 }
        val googleMap = map.supportFragmentManager.findFragmentById(R.id.map)!!.let { (it as Fragment).view as MapView }.map
        // A marker per place with postings within 20 miles of the phone, and a card for each.
        assertEquals(6, googleMap.markers.size)
        assertEquals(googleMap.markers.size, cards.adapter!!.itemCount)
        assertTrue(googleMap.markers.all { Math.abs(it.position.latitude - 41.88) < 0.3 && Math.abs(it.position.longitude + 87.63) < 0.3 })
        val card = cards.getChildAt(0)
        assertEquals(listOf("Cashier", "Corner Grocer"),
            listOf(R.id.jobTitleText, R.id.companyText).map { card.findViewById<TextView>(it).text.toString() })
        assertEquals(map.getString(R.string.n_jobs_found, 7), map.findViewById<TextView>(R.id.top_message_text).text.toString())
    }
}
