/*
 * Drives the first-run onboarding screen, whose pager has three steps; the tests set the pager's
 * page directly rather than swiping. The first test fills the location step and checks the
 * location is saved and search opens, on this launch and the next. The second picks an industry,
 * recreates the screen as a rotation would, and checks the pick survives and is saved when the
 * screen pauses. Saved choices are read back through SearchPreferencesService, so they outlive the
 * screens built in the same test.
 */
package com.velvevel.jobseeker.activities

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.adapters.OnboardingGridviewAdapter
import com.velvevel.jobseeker.app.search.SearchActivity
import com.velvevel.jobseeker.fragments.OnboardingLocationFragment
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create, start and resume, so the pager is laid out by the time the screen is
     * returned.
     */
    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java)).setup().get()

    @Test
    fun onboardingSavesTheLocationAndGoesOnToSearch() {
        val launch = launch()
        val pager = launch.findViewById<ViewPager>(R.id.onboarding_pager)
        assertEquals(3, pager.adapter!!.count)

        // Shifts, industries, then the location step.
        pager.currentItem = 2
        // Idling the main looper lets the pager attach the new page's fragment before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launch.supportFragmentManager.fragments.any { it is OnboardingLocationFragment })
        launch.findViewById<EditText>(R.id.onboarding_location_edit).setText("Denver, CO")
        // The typed text is what the assertion below expects to find saved as the search location.
        launch.findViewById<View>(R.id.onboarding_use_alternate_location_button).performClick()

        val search = ComponentName(app, SearchActivity::class.java)
        assertEquals(search, shadowOf(launch).nextStartedActivity.component)
        assertTrue(launch.isFinishing)
        assertEquals("Denver, CO", SearchPreferencesService.getSearchPreferences(app).location)

        // The tutorial is seen: the next start goes straight to search.
        assertEquals(search, shadowOf(launch()).nextStartedActivity.component)
    }

    @Test
    fun theIndustriesPickedStayPickedWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java)).setup()
        val pager = controller.get().findViewById<ViewPager>(R.id.onboarding_pager)

        // The industries step: Retail, the second tile, is picked.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 picks the second tile; no row view is passed because the click is dispatched
        // straight to the grid.
        controller.get().findViewById<GridView>(R.id.onboarding_industries_gridview).performItemClick(null, 1, 1)

        // The phone turns: the step shows Retail still picked, and leaving it keeps Retail as the industry.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = controller.get().findViewById<GridView>(R.id.onboarding_industries_gridview)
        assertEquals(listOf("Retail"), (grid.adapter as OnboardingGridviewAdapter).selectedItems)
        // The saved industries are only checked after the pause.
        controller.pause()
        assertEquals(listOf("Retail"), SearchPreferencesService.getSearchPreferences(app).industries)
    }
}
