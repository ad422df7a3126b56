/*
 * Plain classes mark signals that carry nothing, and data classes carry a value. The results fall
 * into loading and toolbar updates, navigation requests, the save and unsave flow behind the star,
 * and the start of a new search.
 */
package com.velvevel.search.app.results.mvi.activity

import com.coreyhorn.mvpiframework.MVIResult
import com.google.android.gms.common.api.ResolvableApiException
import com.velvevel.search.app.results.mvi.ToolbarState
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.suggestions.entities.SuggestionParameters

/**
 * Results SearchActivityInteractor hands to SearchActivityPresenter, which reduces each one into
 * a SearchActivityState.
 */
sealed class SearchActivityResult : MVIResult() {
    class StartedLoading : SearchActivityResult()
    class StoppedLoading : SearchActivityResult()
    data class ToolbarUpdated(val toolbarState: ToolbarState) : SearchActivityResult()
    /**
     * The activity starts this exception's resolution screen once the presenter turns it into a
     * ResolvableCheck nav state.
     */
    data class ResolvableExceptionEncountered(val resolvableApiException: ResolvableApiException) : SearchActivityResult()

    class ShowLogin : SearchActivityResult()
    data class ShowSuggestions(val parameters: SuggestionParameters) : SearchActivityResult()
    class MapRequested : SearchActivityResult()
    class Navigated : SearchActivityResult()

    data class SearchSaveAttempted(val savedSearch: SavedSearch) : SearchActivityResult()
    class SearchSaveCancelled : SearchActivityResult()
    class SavingSearch : SearchActivityResult()
    /**
     * The new id lights the star, since the activity draws it as liked whenever savedSearchId is
     * not null.
     */
    data class SearchSaveSucceeded(val searchId: String) : SearchActivityResult()
    class SearchSaveFailed : SearchActivityResult()
    data class SearchUnsaveAttempted(val savedSearch: SavedSearch) : SearchActivityResult()
    class SearchUnsaveSucceeded : SearchActivityResult()
    class SearchUnsaveFailed : SearchActivityResult()
    class ClearStarRequested : SearchActivityResult()
    /**
     * Also sent after a Hide, since the presenter resets both Show and Hide to Nothing when it
     * arrives.
     */
    class DialogShown : SearchActivityResult()

    /**
     * A null savedSearchId means the search now shown is not a saved one.
     */
    data class Searching(val savedSearchId: String?) : SearchActivityResult()
    data class NewSearchWithKeyword(val keyword: String) : SearchActivityResult()
    class NewSearchWithoutKeyword : SearchActivityResult()
}
