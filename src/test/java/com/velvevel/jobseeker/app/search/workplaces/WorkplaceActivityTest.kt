/*
 * Tests the WorkplaceActivity picker, where a user finds a workplace on a map and returns it to
 * the screen that asked. With the phone's location allowed in Chicago, the test checks several
 * stages in order. These are the map's first position, the suggestions the search toolbar shows
 * while typing, the sheet of results after a search, and the result intent once a workplace's card
 * is confirmed. The activity adds the toolbar, list and card fragments as the user moves on, so
 * each step waits for the next fragment's view to exist. The test finds those fragments through
 * the support fragment manager.
 */
package com.velvevel.jobseeker.app.search.workplaces

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.google.android.gms.maps.MapView
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.search.workplaces.models.Item
import com.velvevel.search.SearchScreens
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.waitFor
import com.velvevel.widget.SearchToolbarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkplaceActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    /**
     * Closes the screens first, then stops the server, because the next test starts a server on
     * the same port.
     */
    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    /**
     * Reads each child row as "first text | second text", so a single list comparison covers both
     * lines of every row. A row with an empty second line reads like "coffee | ".
     */
    private fun ViewGroup.rows() = (0 until childCount).map { getChildAt(it) }
        .map { it.findViewById<TextView>(R.id.text_view_1).text.toString() + " | " + it.findViewById<TextView>(R.id.text_view_2).text }

    @Test
    fun thePickerListsTheWorkplacesNearThePhoneAndGivesBackThePickedOne() {
        // Set before the screen opens, so the map can start from this location.
        SearchScreens.allowLocationInChicago()
        val picker = SearchScreens.open(WorkplaceActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WorkplaceActivity::class.java))
        // The map fragment's view is a MapView; its map gives the camera position.
        val map = (picker.supportFragmentManager.findFragmentById(R.id.map_block)!!.view as MapView).map
        // Reaching the screen's initial zoom marks the camera's move to the phone's place; the
        // latitude then checks that it is the place set above.
        waitFor("the map to show the phone's place") { map.cameraPosition.zoom == WorkplaceActivity.INITIAL_ZOOM_LEVEL }
        assertEquals(41.8781, map.cameraPosition.target.latitude, 1e-6)

        // Typing suggests the typed words and the server's workplaces of that name on the map.
        val search = picker.supportFragmentManager.findFragmentByTag("SearchToolbarFragment")!!.requireView()
        // Setting the toolbar's edit text triggers suggestions the way typing would.
        val typed = search.findViewById<SearchToolbarView>(R.id.search_toolbar_view).editText
        typed.setText("coffee")
        val suggestions = search.findViewById<ViewGroup>(R.id.linear_layout)
        // (Before any typing it shows a card that asks where one worked.)
        waitFor("the suggestions") { suggestions.childCount > 0 && suggestions.getChildAt(0).findViewById<View>(R.id.text_view_1) != null }
        // The first suggestion is the typed words with no second line; the other two are the
        // server's workplaces, each with name and address.
        assertEquals(listOf("coffee | ", "Bluebird Coffee | Chicago, IL 60601", "Bluebird Coffee | Chicago, IL 60601"), suggestions.rows())

        // Searching lists them in a sheet.
        typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search adds a WorkplaceListFragment. It counts only once its view exists, because
        // the rows live in that view.
        waitFor("the list of workplaces") {
            picker.supportFragmentManager.fragments.filterIsInstance<WorkplaceListFragment>().any { it.view != null }
        }
        val list = picker.supportFragmentManager.fragments.filterIsInstance<WorkplaceListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are bound after the fragment shows, so the test waits for the two matches the
        // suggestions already listed.
        waitFor("the rows") { list.childCount == 2 }
        assertEquals(listOf("Bluebird Coffee | Chicago, IL 60601", "Bluebird Coffee | Chicago, IL 60601"), list.rows())

        // A workplace picked from the list opens its card, whose button gives it back to the screen that asked.
        list.getChildAt(1).performClick()
        // Clicking the second row adds a WorkplaceFragment, the workplace's card.
        waitFor("the workplace's card") {
            picker.supportFragmentManager.fragments.filterIsInstance<WorkplaceFragment>().any { it.view != null }
        }
        // The card's floating button sets the picker's result.
        picker.supportFragmentManager.fragments.filterIsInstance<WorkplaceFragment>().single()
            .requireView().findViewById<View>(R.id.floating_action_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picked Item travels as a Serializable extra under WorkplaceActivity.WORKPLACE.
        val picked = shadowOf(picker).resultIntent.getSerializableExtra(WorkplaceActivity.WORKPLACE) as Item
        assertEquals("Bluebird Coffee", picked.name)
        // The workplace's own position only needs to be near the phone's, so the tolerance is
        // wider than for the map's camera.
        assertEquals(41.8781, picked.latitude, 0.05)
    }
}
