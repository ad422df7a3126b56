/*
 * Creates two followed searches on the test server and keeps one of them in the phone's Realm
 * store, marked for deletion. SavedSearchDeleteServiceImpl's job is then run once. The server must
 * keep only the other search, and the store must end with no marks and no saved searches.
 * Screens.signOut in @After undoes the sign-in made by Screens.signIn.
 */
package com.velvevel.worker.search

import android.content.Context
import backend.Server
import com.velvevel.call
import com.velvevel.jobseeker.activities.Screens
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.saved.data.RealmSavedSearchService
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.di.modules.RealmModule
import com.velvevel.search.di.modules.RealmModule_ProvidesRealmConfigurationFactory
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class SavedSearchDeleteServiceImplTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    @Test
    fun aSavedSearchMarkedForDeletionIsRemovedFromTheServer() {
        val seeker = Screens.signIn(server)
        val searches = "v1/job-seekers/${seeker.jobSeekerId}/saved-searches"
        for (keyword in listOf("cashier", "barista"))
            call(server, "POST", searches, seeker.authToken, """{"SearchName":"$keyword jobs","Criteria":{"Keyword":"$keyword","Location":"Chicago, IL"},
                "Notifications":[{"NotificationType":"email","FrequencyInDays":1}]}""")
        // The first search listed is taken as cashier, the one posted first.
        val cashier = call(server, "GET", searches, seeker.authToken, null).getAsJsonArray("List")[0].asJsonObject.get("Id").asString

        // The phone keeps the followed search and has marked it for deletion.
        val local = RealmSavedSearchService(
            RealmModule_ProvidesRealmConfigurationFactory.create(RealmModule(), Provider<Context> { RuntimeEnvironment.getApplication() }).get())
        // The local search carries the server's Id, which lets the job delete that record on the
        // server.
        local.saveSearch(SavedSearch.getDefaultSavedSearchState(SearchParameters().apply { keyword = "cashier"; location = "Chicago, IL" })
            .apply { id = cashier; name = "cashier jobs" })
        local.markSearchForDelete(cashier, Date())

        // The service is created and its job started directly with no job parameters, with no
        // scheduler involved.
        Robolectric.buildService(SavedSearchDeleteServiceImpl::class.java).create().get().onStartJob(null)

        // Two searches less the deleted one leaves a Total of 1.
        waitFor("the server to drop the search") { call(server, "GET", searches, seeker.authToken, null).get("Total").asInt == 1 }
        assertEquals("barista jobs", call(server, "GET", searches, seeker.authToken, null).getAsJsonArray("List")[0].asJsonObject.get("SearchName").asString)
        // After the server delete, both the deletion mark and the stored search must go from the
        // phone.
        waitFor("the phone to forget it") { local.searchIdsMarkedForDeletion.isEmpty() }
        assertEquals(emptyList<String>(), local.allSavedSearches.map { it.id })
    }
}
