/*
 * Builds the filter screen straight from an intent carrying a keyword search, placement 0 and one
 * facet, "category", with two items. It then drives it as a user would: the facet list, the
 * facet's item list, back to the facet list, and save. The facet row shows the title "Category",
 * while the returned SearchParameters keep the facet name "category" with the ticked value and the
 * original keyword.
 */
package com.velvevel.worker.search.map

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens.row
import com.velvevel.search.SearchScreens.tap
import com.velvevel.search.app.results.models.viewmodel.Facet
import com.velvevel.search.app.results.models.viewmodel.FacetItem
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFilterActivityTest {

    @Test
    fun theOlderFilterScreenListsTheSearchFacetsAndGivesBackTheItemsTicked() {
        val app = RuntimeEnvironment.getApplication()
        val category = Facet().apply {
            name = "category"
            // Value and display value are the same here, so the rows and the returned items both
            // read "Management".
            facetItems = listOf("Management", "Food Service").map { FacetItem().apply { value = it; displayValue = it; count = 2 } }
        }
        val intent = Intent(app, SearchFilterActivity::class.java)
            .putExtra(SearchFilterActivity.SEARCH_PARAMETERS, SearchParameters().apply { keyword = "barista"; location = "Chicago, IL" })
            .putExtra(SearchFilterActivity.FILTER_PLACEMENT, 0)
            .putParcelableArrayListExtra(SearchFilterActivity.FACETS, arrayListOf(category))
        val filters = Robolectric.buildActivity(SearchFilterActivity::class.java, intent).setup().get()
        // Before a facet is opened, the action bar shows the general filters title.
        assertEquals(app.getString(R.string.filters), filters.supportActionBar!!.title.toString())

        val facets = filters.findViewById<RecyclerView>(R.id.facet_recycler_view)
        val items = filters.findViewById<RecyclerView>(R.id.facet_item_recycler_view)
        tap(facets, "Category")
        // Opening a facet replaces the bar's title with the facet's own title.
        waitFor("the Category items under its title") { filters.supportActionBar!!.title.toString() == "Category" }
        tap(items, "Management")
        // The first image view shows only on a ticked item.
        waitFor("Management to be ticked") { row(items, "Management").findViewById<View>(R.id.image_view_1).visibility == View.VISIBLE }
        filters.onBackPressed()
        // Back returns to the facet list rather than closing the screen, and the row now lists the
        // ticked item.
        waitFor("the Category row to name Management") { row(facets, "Category").findViewById<TextView>(R.id.text_view_2).text == "Management" }

        filters.findViewById<View>(R.id.save_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(filters).resultCode)
        val saved = shadowOf(filters).resultIntent.getParcelableExtra<SearchParameters>(SearchFilterActivity.SEARCH_PARAMETERS)!!
        assertEquals("barista", saved.keyword)
        // Only the ticked item comes back, under the facet's name rather than its title.
        assertEquals(listOf("category" to listOf("Management")), saved.facets.map { it.facet to it.facetItems })
    }
}
