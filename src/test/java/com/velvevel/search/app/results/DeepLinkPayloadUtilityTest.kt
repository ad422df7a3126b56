package com.velvevel.search.app.results

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkPayloadUtilityTest {

    @Test
    fun searchLinkBecomesTheParametersTheResultsScreenShows() {
        val linked = DeepLinkPayloadUtility.getSearchParametersFromUri(
                Uri.parse("https://jobs.example/jobs?i=food%2520service&w=glen%20allen&radius=10"))
        // An industry facet names the search when there is no keyword; the location is title cased.
        assertEquals("Food Service", linked.derivedKeyword)
        assertEquals("Glen Allen", linked.derivedLocation)
        assertEquals(10, linked.radius)
        assertTrue(linked.areFiltersApplied())

        // The same search survives the trip through the intent extras the screens pass it in.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(linked, 0)
        parcel.setDataPosition(0)
        assertEquals(linked, parcel.readParcelable<SearchParameters>(SearchParameters::class.java.classLoader))

        assertFalse(linked.clearAllFilters().areFiltersApplied())

        // A push payload carries the same keys as extras; a city and state filter by the citystate facet.
        val pushed = DeepLinkPayloadUtility.getSearchParametersFromBundle(Bundle().apply {
            putString("q", "cashier")
            putString("l", "richmond")
            putString("s", "VA")
        })
        assertEquals("Cashier", pushed.derivedKeyword)
        assertEquals("Richmond VA", pushed.derivedLocation)
        assertEquals(listOf("richmond VA"), pushed.facets.single { it.facet == "citystate" }.facetItems)
    }
}
