/*
 * Tests RealmSavedSearchService on the Realm configuration that the Dagger module's factory
 * builds, with Robolectric's application as the context. Every step makes a new service, so each
 * check reads what was stored, not state kept in one object. The first test follows a search from
 * saving, through marking for deletion, to removal. It matches lookups by equal search parameters,
 * facets included. The second test stores a search shaped as the server sends it, with no filters,
 * and finds it by plain keyword and location.
 */
package com.velvevel.search.app.saved.data

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.velvevel.search.app.results.network.models.savesearch.SaveSearchItem
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.di.modules.RealmModule
import com.velvevel.search.di.modules.RealmModule_ProvidesRealmConfigurationFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmSavedSearchServiceTest {
    // Each call opens the search Realm configuration from the Dagger factory, as each injection does.
    private fun service() = RealmSavedSearchService(
            RealmModule_ProvidesRealmConfigurationFactory.create(RealmModule(), Provider<Context> { RuntimeEnvironment.getApplication() }).get())

    /**
     * A new SearchParameters on every call, so lookups match by equal values and not by the same
     * object.
     */
    private fun retailCashierSearch() = SearchParameters().apply {
        keyword = "cashier"
        location = "Richmond, VA"
        addFacet(SearchFacetParameter("industry", "retail"))
    }

    @Test
    fun aSavedSearchIsFoundByItsSearchUntilItIsRemoved() {
        // The saved state is built from the parameters; the id and name are set on it afterwards.
        service().saveSearch(SavedSearch.getDefaultSavedSearchState(retailCashierSearch()).apply { id = "s1"; name = "Retail cashier" })

        // The lookup uses a separately built but equal set of parameters.
        assertEquals("s1", service().getSavedSearchId(retailCashierSearch()))
        assertEquals(listOf("Retail cashier"), service().allSavedSearches.map { it.name })
        // The same words without the industry filter are another search.
        assertNull(service().getSavedSearchId(SearchParameters().apply { keyword = "cashier"; location = "Richmond, VA" }))

        // A search marked for deletion waits for the server, and no longer counts as followed.
        service().markSearchForDelete("s1", Date())
        assertEquals(listOf("s1"), service().searchIdsMarkedForDeletion)
        // Once marked, the search is no longer returned by the lookup that skips marked searches.
        assertNull(service().getUnmarkedForDeleteSearchId(retailCashierSearch()))

        // Deleting removes the stored search itself, so every lookup and the full list come back
        // empty.
        service().deleteSearch("s1")
        assertNull(service().getSavedSearchId(retailCashierSearch()))
        assertEquals(emptyList<String>(), service().allSavedSearches.map { it.id })
    }

    @Test
    fun aSearchFollowedWithoutFiltersIsFoundByTheSameWords() {
        // A followed search as the server lists it: its filters are all empty.
        service().saveSearch(SavedSearch(Gson().fromJson("""{"Id":"s2","SearchName":"Cashier jobs",
            "Criteria":{"Keyword":"cashier","Location":"Richmond, VA","RadiusInMiles":${SearchParameters().radius}}}""", SaveSearchItem::class.java)))

        // Parameters with no facet at all match the saved search whose filters are empty.
        assertEquals("s2", service().getSavedSearchId(SearchParameters().apply { keyword = "cashier"; location = "Richmond, VA" }))
    }
}
