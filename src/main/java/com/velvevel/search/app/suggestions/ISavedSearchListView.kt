/*
 * View contract for a list of saved searches: user actions come out as observables (clicks to run
 * or edit an entry, unfollows and saved edits), and callers push list changes and feedback
 * messages back in through the render, add, remove, refresh and update methods.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch

import io.reactivex.Observable

interface ISavedSearchListView {
    fun savedSearchItemClicks() : Observable<ISearchParameters>
    fun savedSearchItemEditClicks() : Observable<ISavedSearchParameters>
    fun savedSearchItemUnfollows() : Observable<SavedSearch>
    fun savedSearchEdits(): Observable<SavedSearch>

    fun renderSavedSearches(parameters: List<ISavedSearchParameters>)
    fun addSavedSearch(parameters: ISavedSearchParameters)
    fun removeSavedSearch(parameters: ISavedSearchParameters)
    fun refreshSavedSearchList()
    fun update(parameters: ISavedSearchParameters)

    fun showFollowSearchConfirmationMessage()
    fun showUnfollowSearchConfirmationMessage()
    fun showUpdateErrorMessage()
}
