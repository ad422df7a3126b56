/*
 * Defines the closed set of result values, as MVIResult subclasses, for the search screen: posting
 * save and unsave outcomes, filter and search progress, paging, location permission steps,
 * prompts, snackbars, Google API connection and navigation. Because the class is sealed, a `when`
 * over it can be exhaustive without an else branch. Results that carry data are data classes and
 * compare by their fields; the rest are field-less plain classes.
 */
package com.velvevel.search.app.results.mvi

import com.coreyhorn.mvpiframework.MVIResult
import com.velvevel.search.app.results.adapters.PostingClickInfo
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchResult
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.widget.filterbar.FilterItem

sealed class SearchFragmentResults : MVIResult() {
    class PostingSaveAttempted : SearchFragmentResults()
    /**
     * Save and unsave each come as attempted, succeeded and failed results, and only the success
     * carries the posting id.
     */
    data class PostingSaveSucceeded(val id: String) : SearchFragmentResults()
    class PostingSaveFailed : SearchFragmentResults()

    class PostingUnsaveAttempted : SearchFragmentResults()
    data class PostingUnsaveSucceeded(val id: String) : SearchFragmentResults()
    class PostingUnsaveFailed : SearchFragmentResults()

    /**
     * Carries a whole list of saved posting ids, unlike the single-id success results.
     */
    data class NewSavedPostingList(val ids: List<String>) : SearchFragmentResults()

    data class PostingClicked(val postingInfo: PostingClickInfo) : SearchFragmentResults()
    /**
     * searchResult is nullable, so whatever handles this must cope with opening filters when it is
     * null.
     */
    data class OpenFilters(val parameters: ISearchParameters, val searchResult: SearchResult?) :
        SearchFragmentResults()

    class OpenLocationPermissionPrompt : SearchFragmentResults()
    class ShowedLocationPrompt : SearchFragmentResults()
    class ShowedReviewPrompt : SearchFragmentResults()
    class ReviewPromptComplete : SearchFragmentResults()
    class ShowMap : SearchFragmentResults()

    // location permission
    class LocationPermissionDenied : SearchFragmentResults()
    class LocationPermissionGranted : SearchFragmentResults()
    class LocationReminderRequested : SearchFragmentResults()
    class FinalLocationApproval : SearchFragmentResults()
    class HandledLocationListenState : SearchFragmentResults()

    class PageAttempted : SearchFragmentResults()
    class SnackbarShown : SearchFragmentResults()
    class LocationSnackbarDismissed : SearchFragmentResults()
    class NonLocationSnackbarDismissed : SearchFragmentResults()

    data class FiltersChanged(val filters: List<FilterItem>, val newParameters: ISearchParameters) : SearchFragmentResults()
    data class Searching(val parameters: ISearchParameters) : SearchFragmentResults()
    /**
     * Omitting the argument gives SearchTrigger.DEFAULT, so SearchError() equals
     * SearchError(SearchTrigger.DEFAULT) as data classes.
     */
    data class SearchError(val searchTrigger: SearchTrigger = SearchTrigger.DEFAULT) : SearchFragmentResults()
    data class PageSucceeded(val searchResult: SearchResult) : SearchFragmentResults()
    data class NewResults(
        val searchResult: SearchResult,
        val searchParameters: ISearchParameters,
        val searchTrigger: SearchTrigger
    ) : SearchFragmentResults()
    class NewLocation : SearchFragmentResults()
    /**
     * SavePostingData is not imported, so it resolves to a type in this same package.
     */
    data class NeedToLogin(val savePostingData: SavePostingData, val isSavingPosting: Boolean) :
        SearchFragmentResults()
    class PostingSaveCancelled : SearchFragmentResults()
    /**
     * Connecting carries the permission state as a flag, while disconnecting carries nothing.
     */
    data class GoogleApiConnected(val permissionGranted: Boolean) : SearchFragmentResults()
    class GoogleApiDisconnected : SearchFragmentResults()

    /**
     * Inside this class the simple name Nothing means this result, not kotlin.Nothing, so code
     * here needing the Kotlin type must qualify it.
     */
    class Nothing : SearchFragmentResults()
    class Navigated : SearchFragmentResults()
}
