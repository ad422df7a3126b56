package com.velvevel.jobseeker.fragments.map

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.SphericalUtil
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.BasicJobListActivity
import com.velvevel.jobseeker.app.search.SearchActivity
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxxhdpi") // enough pixels to draw around a few stores
class MapFragmentTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)
    private lateinit var host: ActivityController<SearchActivity>

    @After
    fun stop() {
        host.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun theMapShowsThePlacesOfARadiusSearchAndThenOfTheAreaDrawnOnIt() {
        // The last search was for Chicago, IL: the search screen opens on its list of the postings there.
        val app = RuntimeEnvironment.getApplication()
        SearchPreferencesService.saveSearchPreferences(app, SearchPreferencesService.getSearchPreferences(app).apply {
            useMyLocation = false
            location = "Chicago, IL"
        })
        // Android creates the image loader's provider before the app runs; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        host = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val list = host.get().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the list") { list.childCount > 0 }
        assertEquals("Jobs near Chicago, IL", (list.getChildAt(0).findViewById<ViewGroup>(R.id.banner_block).getChildAt(0) as TextView).text.toString())
        val nearest = call(server, "GET", "v1/jobs?location=Chicago%2C%20IL", null, null).getAsJsonArray("List")[0].asJsonObject
        assertEquals(nearest.get("JobTitle").asString, list.getChildAt(0).findViewById<TextView>(R.id.job_title).text.toString())

        // Its map tab is picked.
        host.get().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val map = host.get().findViewById<MapView>(R.id.map_view).map

        // A marker per place with postings within the search's 20 miles, the rest of the map shaded around that circle.
        waitFor("the places around Chicago") { map.markers.size == 6 }
        assertEquals(listOf("Bluebird Coffee", "Bluebird Coffee", "Corner Grocer", "Corner Grocer", "Metro Health", "Summit Hotels"),
            map.markers.map { it.title }.sorted())
        assertEquals("2 jobs", map.markers.single { it.title == "Summit Hotels" }.snippet)

        // A place with several postings opens the list of them.
        map.clickInfoWindow(map.markers.single { it.title == "Summit Hotels" })
        waitFor("the list to be opened") { shadowOf(host.get()).peekNextStartedActivityForResult() != null }
        val group = Robolectric.buildActivity(BasicJobListActivity::class.java, shadowOf(host.get()).nextStartedActivityForResult.intent).setup()
        val rows = group.get().findViewById<ListView>(R.id.job_list_listview).adapter
        assertEquals(listOf("Summit Hotels", "Summit Hotels"), (0 until rows.count).map { (rows.getItem(it) as JobDetailModel).company })
        group.pause().stop().destroy()
        val chicago = LatLng(41.8781, -87.6298)
        assertTrue(map.polygons.single().holes.single().all { Math.abs(SphericalUtil.computeDistanceBetween(chicago, it) / 1609.34 - 20) < 0.1 })
        assertEquals("Jobs near Chicago, IL", host.get().findViewById<TextView>(R.id.banner_text).text.toString())

        // Draw: a finger goes round the stores of the first two companies (the other two lie further west) and lifts
        // short of where it began.
        host.get().findViewById<View>(R.id.button_maps_draw).performClick()
        val projection = map.projection
        val path = listOf(LatLng(41.906, -87.6418), LatLng(41.903, -87.611), LatLng(41.871, -87.613), LatLng(41.873, -87.6416),
            LatLng(41.899, -87.6405)).map { projection.toScreenLocation(it) }
        val wrapper = host.get().findViewById<View>(R.id.nearby_jobs_map_wrapper)
        fun touch(action: Int, x: Float, y: Float) =
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, path[0].x.toFloat(), path[0].y.toFloat())
        for (leg in 1 until path.size) {
            val from = path[leg - 1]
            val to = path[leg]
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * step / 10f, from.y + (to.y - from.y) * step / 10f)
        }
        touch(MotionEvent.ACTION_UP, path.last().x.toFloat(), path.last().y.toFloat())

        // The server searches the drawn area: its four places are left, the rest of the map shaded around it.
        waitFor("the places in the drawn area") { map.markers.size == 4 && map.polygons.size == 1 }
        assertEquals(listOf("Bluebird Coffee", "Bluebird Coffee", "Corner Grocer", "Corner Grocer"), map.markers.map { it.title }.sorted())
        val area = map.polygons.single().holes.single()
        assertTrue(area.all { it.latitude in 41.87..41.907 && it.longitude in -87.643..-87.61 })
        assertEquals("Jobs near Drawn Area", host.get().findViewById<TextView>(R.id.banner_text).text.toString())

        // A place with one posting opens it.
        map.clickInfoWindow(map.markers.first { it.snippet == "Cashier" })
        waitFor("the posting to be opened") { shadowOf(host.get()).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(host.get()).nextStartedActivityForResult.intent
        assertEquals(JobDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("Map", opened.getStringExtra("key_placement"))
    }
}
