/*
 * Contract that pairs each saved-search command with its own results stream: fetch, save, delete
 * and update return nothing, and their outcomes arrive on fetchResults, saveSearchResults,
 * deleteResults and updateResults.
 */
package com.velvevel.search.app.saved

import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.network.service.DeleteSearchResult
import com.velvevel.search.app.saved.network.service.FetchSavedSearchResult
import com.velvevel.search.app.saved.network.service.SaveSearchResult
import com.velvevel.search.app.saved.network.service.UpdateSearchResult

import io.reactivex.Observable

interface ISaveSearchInteractor {
    fun fetchResults(): Observable<FetchSavedSearchResult>

    fun fetch()

    fun saveSearchResults(): Observable<SaveSearchResult>

    fun save(savedSearch: SavedSearch)

    /**
     * Takes only the id, while save and update take a whole SavedSearch.
     */
    fun delete(searchId: String)

    fun deleteResults(): Observable<DeleteSearchResult>

    fun updateResults(): Observable<UpdateSearchResult>

    fun update(savedSearch: SavedSearch)
}
