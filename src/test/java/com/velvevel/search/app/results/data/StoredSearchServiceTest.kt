/*
 * Checks StoredSearchService, which keeps one last search and its results in a Realm store. It
 * writes a search with its results, updates one posting's saved flag inside them, and replaces
 * both with a newer search. Each step builds a fresh service on the same configuration, so every
 * read comes from the store and not from an instance's memory.
 */
package com.velvevel.search.app.results.data

import android.app.Application
import android.content.Context
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.velvevel.network.adapters.MoshiDateAdapter
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchResult
import com.velvevel.search.di.modules.RealmModule
import com.velvevel.search.di.modules.RealmModule_ProvidesRealmConfigurationFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredSearchServiceTest {
    // Each call gets the search Realm configuration from the Dagger factory, and Moshi as NetworkModule builds it.
    private fun service() = StoredSearchService(
            RealmModule_ProvidesRealmConfigurationFactory.create(RealmModule(), Provider<Context> { RuntimeEnvironment.getApplication() }).get(),
            Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .add(MoshiDateAdapter(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US))).build())

    /**
     * The postings differ only by id, so the checks read ids and the saved flag.
     */
    private fun posting(id: String) = Posting().apply { this.id = id; jobTitle = "Cashier"; date = Date(0) }

    @Test
    fun theLastSearchAndItsResultsAreKeptUntilANewSearch() {
        val cashier = SearchParameters().apply { keyword = "cashier"; location = "Richmond, VA" }
        service().upsertSearchHistoryItem(cashier, SearchResult().apply { postings = listOf(posting("p1"), posting("p2")); totalResults = 2 })

        // A fresh service reads back parameters equal to the ones written, so the search outlives
        // the instance that wrote it.
        assertEquals(cashier, service().searchParameters)
        // The postings come back in the order they were written.
        assertEquals(listOf("p1", "p2"), service().searchResult!!.postings.map { it.id })

        // Saving a posting is written into the stored list.
        service().updateListPosting(posting("p2").apply { isSaved = true })
        // The passed object is a new Posting with id p2, so the stored posting was found by its
        // id, and p1 is untouched.
        assertEquals(listOf(false, true), service().searchResult!!.postings.map { it.isSaved })

        // A new search takes the place of the old one and its results.
        val barista = SearchParameters().apply { keyword = "barista" }
        // totalResults is left unset in this result.
        service().upsertSearchHistoryItem(barista, SearchResult().apply { postings = listOf(posting("p3")) })
        assertEquals(barista, service().searchParameters)
        // p1 and p2 are gone, because the upsert replaces the stored results instead of adding to
        // them.
        assertEquals(listOf("p3"), service().searchResult!!.postings.map { it.id })
    }
}
