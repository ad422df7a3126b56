package com.velvevel.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.find.app.startup.StartupActivity
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity
import com.velvevel.search.app.results.adapters.FacetAdapter
import com.velvevel.search.app.results.adapters.FacetItemAdapter
import com.velvevel.search.app.results.adapters.PostingAdapter
import com.velvevel.search.app.results.mvi.LocationPermissionState
import com.velvevel.search.app.suggestions.data.SearchHistoryService
import com.velvevel.search.widget.filterbar.HorizontalFilterAdapter
import com.velvevel.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the search-screen tests share: the phone, opening the results screen as the launcher does, waiting, reading rows. */
object SearchScreens {
    private var lastSearchFollower: SharedPreferences.OnSharedPreferenceChangeListener? = null
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** The phone is in Chicago and the app may use its location. */
    fun allowLocationInChicago() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; time = System.currentTimeMillis()
        })
    }

    /**
     * The phone is in Chicago and the app was allowed its location. Services outlive each test's app: the search
     * history listens to the preferences of the test that made it, so it is pointed at this test's preferences.
     */
    fun placePhoneInChicago() {
        allowLocationInChicago()
        Services.locationPermissionService.updateLocationPermissionState(LocationPermissionState.PermissionGranted)
        val history = Services.searchHistoryService as SearchHistoryService
        history.currentSearchParameters = history.fetchLastSearchParameterFromDisk()
        lastSearchFollower = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            history.currentSearchParameters = history.fetchLastSearchParameterFromDisk()
        }
        Services.defaultSharedPrefs.registerOnSharedPreferenceChangeListener(lastSearchFollower)
    }

    /** Opens the app from its launcher, which goes on to the search screen. */
    fun openResults(): Activity {
        // Android creates the image loader's provider before the app runs; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val startup = open(StartupActivity::class.java, launch)
        val next = started(startup)
        check(next.component!!.className == SearchResultsActivity::class.java.name)
        return open(SearchResultsActivity::class.java, next)
    }

    /** Opens a screen with (a copy of) the intent that starts it; closeScreens closes it. */
    fun <T : Activity> open(screen: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(screen, Intent(intent)).also { opened.add(it) }.setup().get()

    /** Opens the job detail this intent starts and gives the title and company it shows once the posting loads. */
    fun detailShown(intent: Intent): List<String> {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val detail = open(JobDetailActivity::class.java, intent)
        waitFor("the posting") { detail.findViewById<TextView>(R.id.jobTitle).text.isNotEmpty() }
        return listOf(R.id.jobTitle, R.id.companyName).map { detail.findViewById<TextView>(it).text.toString() }
    }

    /** Closes the screens a test opened: their presenters would otherwise go on taking the app-wide search streams. */
    fun closeScreens() {
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        opened.clear()
    }

    /** The next screen the activity started (Robolectric lists each start twice: both are taken). */
    fun started(from: Activity): Intent {
        waitFor("a screen to be started") { shadowOf(from).peekNextStartedActivity() != null }
        shadowOf(from).nextStartedActivityForResult
        return shadowOf(from).nextStartedActivity
    }

    /** Title, company and place of each posting the list holds (rows below the screen's end included). */
    fun rows(list: RecyclerView) = (list.adapter as PostingAdapter).getItems().map { "${it.posting.jobTitle} | ${it.posting.company} | ${it.posting.city}" }

    /** The texts of a row as the list shows it. */
    fun shown(row: View) = listOf(R.id.jobTitleText, R.id.companyText, R.id.cityStateText).joinToString(" | ") { row.findViewById<TextView>(it).text }

    /** The row of a list, scrolled into view, whose text is the given one. */
    fun row(list: RecyclerView, text: String): View {
        fun position() = when (val adapter = list.adapter) {
            is FacetAdapter -> (0 until adapter.itemCount).indexOfFirst { adapter.getItem(it)?.displayName == text }
            is FacetItemAdapter -> adapter.findItemPositionByText(text)
            is HorizontalFilterAdapter -> adapter.getFilterItems().indexOfFirst { it.displayValue == text }
            else -> -1
        }
        waitFor("the row $text") { position() >= 0 }
        list.scrollToPosition(position())
        waitFor("the row $text to show") { list.findViewHolderForAdapterPosition(position())?.itemView?.isShown == true }
        return list.findViewHolderForAdapterPosition(position())!!.itemView
    }

    fun tap(list: RecyclerView, text: String) = row(list, text).performClick()
}
