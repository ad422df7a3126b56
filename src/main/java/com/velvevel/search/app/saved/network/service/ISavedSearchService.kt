/*
 * Splits saved-search work into commands that return nothing and matching observable result
 * streams. Callers learn each command's outcome by subscribing to its paired stream, for example
 * saveSearch with saveSearchResults.
 */
package com.velvevel.search.app.saved.network.service

import com.velvevel.search.app.saved.entities.SavedSearch

import io.reactivex.Observable

interface ISavedSearchService {
    fun saveSearch(savedSearch: SavedSearch)
    fun deleteSearch(savedSearchId: String)
    fun updateSearch(savedSearch: SavedSearch)
    fun fetchSavedSearches()
    fun fetchSavedSearchResults(): Observable<FetchSavedSearchResult>
    fun saveSearchResults(): Observable<SaveSearchResult>
    fun deleteSearchResults(): Observable<DeleteSearchResult>
    fun updateSearchResults(): Observable<UpdateSearchResult>
}
