/*
 * Defines the closed set of events the search screen's MVI loop can receive, each a subtype of
 * MVIEvent. Subtypes with a payload are data classes holding what a handler needs, such as search
 * parameters, filters, a keyword or a location. The rest are bare classes that only signal that
 * something happened.
 */
package com.velvevel.search.app.results.mvi

import com.coreyhorn.mvpiframework.MVIEvent
import com.velvevel.search.app.results.adapters.PostingClickInfo
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.widget.filterbar.FilterItem

/**
 * Being sealed, all subtypes live here, so an exhaustive when over it stops compiling once a new
 * subtype is added but not yet handled.
 */
sealed class SearchFragmentEvent : MVIEvent() {
    data class SavePosting(val savePostingData: SavePostingData) : SearchFragmentEvent()
    data class UnsavePosting(val savePostingData: SavePostingData) : SearchFragmentEvent()
    class SavePostingCancelled : SearchFragmentEvent()
    /**
     * Search pairs the parameters with the trigger that caused them, while RetrySearch carries
     * only a trigger.
     */
    data class Search(val parameters: ISearchParameters, val searchTrigger: SearchTrigger) : SearchFragmentEvent()
    data class RetrySearch(val searchTrigger: SearchTrigger) : SearchFragmentEvent()
    class Page : SearchFragmentEvent()
    class SnackbarDismissed : SearchFragmentEvent()
    class SnackbarShown : SearchFragmentEvent()
    class ShowAllFilters : SearchFragmentEvent()
    data class NewKeywordSearch(val keyword: String) : SearchFragmentEvent()
    data class FiltersChanged(val filters: List<FilterItem>) : SearchFragmentEvent()
    class ShowMap : SearchFragmentEvent()
    data class PostingClicked(val postingInfo: PostingClickInfo) : SearchFragmentEvent()
    class AttemptToTurnOnLocation : SearchFragmentEvent()
    class DenyLocation : SearchFragmentEvent()
    class ApproveLocation : SearchFragmentEvent()
    class ShowedLocationPrompt : SearchFragmentEvent()
    class ShowedReviewPrompt : SearchFragmentEvent()
    class ReviewPromptComplete : SearchFragmentEvent()
    class FinalLocationApproval : SearchFragmentEvent()
    class HandledLocationListenState : SearchFragmentEvent()
    data class NewLocation(val location: LocationWrapper) : SearchFragmentEvent()
    class Refresh : SearchFragmentEvent()
    class Navigated : SearchFragmentEvent()
    class GoogleApiConnected : SearchFragmentEvent()
    class GoogleApiDisconnected : SearchFragmentEvent()
}
