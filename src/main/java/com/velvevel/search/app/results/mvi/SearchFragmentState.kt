/*
 * Holds one immutable snapshot of the search results screen as an MVIState: required search,
 * snackbar and navigation sub-states plus flags and lists that mostly take defaults. A fresh
 * screen starts from initial().
 */
package com.velvevel.search.app.results.mvi

import com.coreyhorn.mvpiframework.MVIState
import com.velvevel.Services
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.widget.filterbar.FilterItem

/**
 * As a data class it is changed with copy(), naming only the fields that differ. filterItems
 * defaults to null rather than an empty list.
 */
data class SearchFragmentState(
        val searchState: SearchState,
        val snackbarState: SnackbarState,
        val navState: NavState,
        val shouldShowLocationSnackbar: Boolean = false,
        val requestLocation: Boolean = false,
        val filterItems: List<FilterItem>? = null,
        val savedPostingIds: List<String> = emptyList(),
        val locationListenState: LocationListenState = LocationListenState.Settled(),
        val isGoogleApiConnected: Boolean = false,
        val canShowNextPage: Boolean = true,
        val reviewPromptState: ReviewPromptState = ReviewPromptState.None(),
        val lastFailedSearchTrigger: SearchTrigger = SearchTrigger.DEFAULT
) : MVIState() {

    /**
     * initial() queries the search history service on every call, so the first state starts
     * loading results with the last stored search parameters while the other fields keep their
     * defaults.
     */
    companion object {

        /**
         * Initialize the initial state for the screen.
         */
        fun initial() = SearchFragmentState(
                searchState = SearchState.LoadingInitialResults(Services.searchHistoryService.getLastSearchParameters()),
                snackbarState = SnackbarState.None(),
                navState = NavState.None()
        )
    }
}
