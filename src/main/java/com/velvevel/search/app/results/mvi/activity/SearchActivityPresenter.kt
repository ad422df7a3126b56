/*
 * Reducer half of the search screen's MVI loop. Each SearchActivityResult is folded into a new
 * SearchActivityState by copying the previous state and changing only the fields that result
 * concerns. Navigation and the save dialog are one-shot fields: a result sets them, and the
 * Navigated or DialogShown result that follows the activity's action puts them back to None or
 * Nothing.
 */
package com.velvevel.search.app.results.mvi.activity

import com.coreyhorn.mvpiframework.architecture.MVIViewModel
import io.reactivex.Observable

/**
 * Reducer for the search results activity: folds each SearchActivityResult into the next state.
 */
class SearchActivityPresenter : MVIViewModel<SearchActivityEvent, SearchActivityResult, SearchActivityState>() {

    /**
     * Because each branch copies, untouched fields carry over. NewSearchWithKeyword replaces only
     * the toolbar keyword and keeps its location. SavingSearch hides the dialog but leaves
     * savedSearchId alone until SearchSaveSucceeded sets it or SearchSaveFailed clears it.
     */
    override fun resultToState(previousState: SearchActivityState, result: SearchActivityResult): SearchActivityState {
        // The when is exhaustive over the sealed result class, so a new result subtype will not
        // compile until it gets a branch here.
        return when (result) {
            is SearchActivityResult.StartedLoading -> previousState.copy(isLoading = true)
            is SearchActivityResult.StoppedLoading -> previousState.copy(isLoading = false)
            is SearchActivityResult.ToolbarUpdated -> previousState.copy(toolbarState = result.toolbarState)
            is SearchActivityResult.ResolvableExceptionEncountered ->
                previousState.copy(navState = NavState.ResolvableCheck(result.resolvableApiException))
            is SearchActivityResult.ShowLogin -> previousState.copy(navState = NavState.Login())
            is SearchActivityResult.ShowSuggestions -> previousState.copy(navState = NavState.Suggestions(result.parameters))
            is SearchActivityResult.MapRequested -> previousState.copy(navState = NavState.Map())
            // Resetting navState to None marks the navigation as handled.
            is SearchActivityResult.Navigated -> previousState.copy(navState = NavState.None())
            is SearchActivityResult.SearchSaveAttempted ->
                previousState.copy(saveSearchDialogState = SaveSearchDialogState.Show(result.savedSearch))
            is SearchActivityResult.SearchSaveCancelled ->
                previousState.copy(saveSearchDialogState = SaveSearchDialogState.Hide(), savedSearchId = null)
            is SearchActivityResult.SavingSearch -> previousState.copy(saveSearchDialogState = SaveSearchDialogState.Hide())
            is SearchActivityResult.SearchSaveSucceeded -> previousState.copy(savedSearchId = result.searchId)
            is SearchActivityResult.SearchSaveFailed -> previousState.copy(savedSearchId = null)
            // The star stays lit until the delete succeeds, as the interactor keeps the id until then.
            is SearchActivityResult.SearchUnsaveAttempted -> previousState
            is SearchActivityResult.SearchUnsaveSucceeded -> previousState.copy(savedSearchId = null)
            is SearchActivityResult.SearchUnsaveFailed -> previousState
            is SearchActivityResult.ClearStarRequested -> previousState.copy(savedSearchId = null)
            is SearchActivityResult.DialogShown -> previousState.copy(saveSearchDialogState = SaveSearchDialogState.Nothing())
            is SearchActivityResult.Searching -> previousState.copy(savedSearchId = result.savedSearchId)
            is SearchActivityResult.NewSearchWithKeyword ->
                previousState.copy(toolbarState = previousState.toolbarState.copy(keyword = result.keyword))
            is SearchActivityResult.NewSearchWithoutKeyword ->
                previousState.copy(toolbarState = previousState.toolbarState.copy(keyword = null))
        }
    }

    /**
     * Each call builds a new SearchActivityInteractor from the event stream it is given.
     */
    override fun provideInteractor(events: Observable<SearchActivityEvent>) = SearchActivityInteractor(events)
}
