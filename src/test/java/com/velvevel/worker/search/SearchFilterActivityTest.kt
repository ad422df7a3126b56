/*
 * Narrows the Chicago results first with the filter bar's Easy Apply and then with a category
 * picked on the all-filters screen. Filter names and rows are found by their visible text. The
 * filter screen's reply is delivered to the results screen by hand through Robolectric's shadow.
 */
package com.velvevel.worker.search

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.open
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens.row
import com.velvevel.search.SearchScreens.rows
import com.velvevel.search.SearchScreens.tap
import com.velvevel.search.SearchScreens.started
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFilterActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    @Test
    fun theFilterBarAndTheAllFiltersScreenNarrowThePostingsShown() {
        placePhoneInChicago()
        val results = openResults()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        // Seven postings near the phone are the baseline each filter narrows.
        waitFor("the postings near the phone") { rows(list).size == 7 }

        // The filter bar's Easy Apply keeps the postings that take a one-click application.
        tap(results.findViewById(R.id.rcyFilter), "Easy Apply")
        // Easy Apply takes the list from 7 to 3.
        waitFor("the Easy Apply postings") { rows(list).size == 3 }
        assertEquals(listOf("Cashier | Corner Grocer | Chicago", "Shift Supervisor | Bluebird Coffee | Chicago",
            "Housekeeper | Summit Hotels | Chicago"), rows(list))

        // More filters opens the all-filters screen; a category chosen there and saved narrows the search further.
        results.findViewById<View>(R.id.btnMoreFilters).performClick()
        val next = started(results)
        // The More filters button must start this package's SearchFilterActivity by its class.
        assertEquals(SearchFilterActivity::class.java.name, next.component!!.className)
        val filters = open(SearchFilterActivity::class.java, next)
        val facets = filters.findViewById<RecyclerView>(R.id.facet_recycler_view)
        val items = filters.findViewById<RecyclerView>(R.id.facetItemRecyclerView)
        // The facet is picked in the left list, then its item in the right one.
        tap(facets, "Category")
        tap(items, "Management")
        // image_view_1 becoming visible is the tick on the chosen item.
        waitFor("Management to be ticked") { row(items, "Management").findViewById<View>(R.id.image_view_1).visibility == View.VISIBLE }
        // After going back, the Category row names the chosen item, and the same screen's Save is
        // pressed next.
        filters.onBackPressed()
        waitFor("the Category row to name Management") { row(facets, "Category").findViewById<TextView>(R.id.text_view_2).text == "Management" }
        filters.findViewById<View>(R.id.save_button).performClick()
        // The results screen is given the reply only if the filter screen ended with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(filters).resultCode)
        shadowOf(results).receiveResult(next, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)

        // From the three Easy Apply postings only one is Management, so the bar's filter stays on
        // together with the category.
        waitFor("the filtered postings") { rows(list) == listOf("Shift Supervisor | Bluebird Coffee | Chicago") }
    }
}
