/*
 * Turns search-screen events into SearchActivityResult values and also relays results that begin
 * elsewhere. The init block subscribes to several SearchResultsCoordinator streams (loading,
 * toolbar, location-settings resolution, map and clear-star requests), to the save and delete
 * outcomes of its own SaveSearchInteractor, and to posting search results. It maps each emission
 * to a result handed to pushResult. eventToResult answers user events directly and may start a
 * save, delete or search whose outcome later comes back through those streams.
 * currentSavedSearchId is the state both paths share.
 */
package com.velvevel.search.app.results.mvi.activity

import com.coreyhorn.mvpiframework.architecture.MVIInteractor
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.results.mvi.SearchResultsCoordinator
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.search.app.saved.SaveSearchInteractor
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.network.service.DeleteSearchResult
import com.velvevel.search.app.saved.network.service.SaveSearchResult
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.util.text.isNotNullOrEmpty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchActivityInteractor(events: Observable<SearchActivityEvent>) : MVIInteractor<SearchActivityEvent, SearchActivityResult>(events) {

    /**
     * Id of the saved search this screen shows, or null. A Search event or a successful save sets
     * it; a failed save or a successful delete clears it. It picks what to delete and filters
     * delete outcomes.
     */
    var currentSavedSearchId: String? = null

    private val saveSearchInteractor: SaveSearchInteractor = SaveSearchInteractor(Services.savedSearchService)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so both properties
     * above exist before these subscriptions are made. Each coordinator stream switches to the
     * main thread before pushResult and is tied to disposables.
     */
    init {
        //forward the results' loading state
        SearchResultsCoordinator.loading()
                .map { isLoading ->
                    if (isLoading) {
                        return@map SearchActivityResult.StartedLoading()
                    } else {
                        return@map SearchActivityResult.StoppedLoading()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pushResult(it)
                }.disposeWith(disposables)

        SearchResultsCoordinator.toolbarState()
                .map { toolbarState ->
                    return@map SearchActivityResult.ToolbarUpdated(toolbarState)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pushResult(it)
                }.disposeWith(disposables)

        SearchResultsCoordinator.locationSettingsResolutionRequests()
                .map {
                    SearchActivityResult.ResolvableExceptionEncountered(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pushResult(it)
                }.disposeWith(disposables)

        //handle unsave requests
        saveSearchInteractor.deleteResults()
                .filter {
                    //only deal with deletes for this page
                    it.searchId == currentSavedSearchId
                }
                .map {
                    // Only outcomes whose searchId equals currentSavedSearchId reach here. Success
                    // clears the id, so a later unsave click skips the delete call. An error
                    // leaves the id set, so unsave can be tried again.
                    return@map when (it) {
                        is DeleteSearchResult.Error -> SearchActivityResult.SearchUnsaveFailed()
                        is DeleteSearchResult.Success -> {
                            currentSavedSearchId = null
                            SearchActivityResult.SearchUnsaveSucceeded()
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    pushResult(result)
                }.disposeWith(disposables)

        //handle save requests
        saveSearchInteractor.saveSearchResults()
                .map {
                    // Save outcomes are not filtered by id, unlike deletes, so any save through
                    // this interactor updates currentSavedSearchId. For example, Success with
                    // searchId "42" stores "42" for a later unsave.
                    return@map when (it) {
                        is SaveSearchResult.Error        -> {
                            currentSavedSearchId = null
                            SearchActivityResult.SearchSaveFailed()
                        }
                        is SaveSearchResult.Success      -> {
                            currentSavedSearchId = it.searchId
                            SearchActivityResult.SearchSaveSucceeded(it.searchId)
                        }
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pushResult(it)
                }) {
                    // If the stream itself errors, a failure is still reported. Under RxJava rules
                    // the subscription ends there, so later save outcomes are no longer received.
                    pushResult(SearchActivityResult.SearchSaveFailed())
                }.disposeWith(disposables)

        SearchResultsCoordinator.showMapRequests()
                .map {
                    SearchActivityResult.MapRequested()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    pushResult(it)
                }.disposeWith(disposables)

        SearchResultsCoordinator.clearLikedSearchStarRequests()
                .map {
                    SearchActivityResult.ClearStarRequested()
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    pushResult(it)
                }.disposeWith(disposables)


        //we should react to new posting service result to tell the activity to update keywords
        Services.searchService
                .postingServiceResults()
                .subscribe { result ->
                    when(result) {
                        is SearchService.ListSearchServiceResult.Success -> {
                            // Error results are ignored. A keyword "nurse" gives
                            // NewSearchWithKeyword("nurse"), while a null or "" keyword gives
                            // NewSearchWithoutKeyword. This subscription has no observeOn, so it
                            // pushes on the emitting thread.
                            if (result.parameters.keyword.isNotNullOrEmpty()) {
                                val keyword: String = result.parameters.getKeyword()
                                pushResult(SearchActivityResult.NewSearchWithKeyword(keyword))
                            }else {
                                pushResult(SearchActivityResult.NewSearchWithoutKeyword())
                            }
                        }
                        is SearchService.ListSearchServiceResult.Error -> Unit
                    }
                }.disposeWith(disposables)

        // Called last, after every stream above is subscribed.
        connect()
    }

    /**
     * Every branch returns a non-null result at once. Branches that save, delete or search only
     * start that work, and the subscriptions in init push its outcome later.
     */
    override fun eventToResult(event: SearchActivityEvent): SearchActivityResult? {
        when (event) {
            is SearchActivityEvent.CancelSaveSearch -> {
                return SearchActivityResult.SearchSaveCancelled()
            }
            is SearchActivityEvent.SaveSearchClicked -> {
                // A logged-out user gets ShowLogin and nothing is saved. Otherwise the result
                // carries a default saved-search state built from the last search's parameters.
                if (Services.jobSeekerService.isLoggedIn) {
                    return SearchActivityResult.SearchSaveAttempted(SavedSearch.getDefaultSavedSearchState(Services.searchHistoryService.getLastSearchParameters()))
                } else {
                    return SearchActivityResult.ShowLogin()
                }
            }
            is SearchActivityEvent.UnsaveSearchClicked -> {
                if (Services.jobSeekerService.isLoggedIn) {
                    // The delete is issued only when an id is known, yet SearchUnsaveAttempted is
                    // returned either way. With a null id, no delete outcome follows.
                    currentSavedSearchId?.let {
                        saveSearchInteractor.delete(it)
                    }
                    return SearchActivityResult.SearchUnsaveAttempted(SavedSearch.getDefaultSavedSearchState(Services.searchHistoryService.getLastSearchParameters()))
                } else {
                    return SearchActivityResult.ShowLogin()
                }
            }
            is SearchActivityEvent.SearchBarClicked -> {
                return SearchActivityResult.ShowSuggestions(SuggestionParameters.fromParameters(Services.searchHistoryService.getLastSearchParameters()))
            }
            is SearchActivityEvent.SaveSearch -> {
                // SavingSearch is returned at once; SearchSaveSucceeded or SearchSaveFailed
                // follows from the saveSearchResults subscription.
                saveSearchInteractor.save(event.savedSearch)
                return SearchActivityResult.SavingSearch()
            }
            is SearchActivityEvent.Navigated -> {
                return SearchActivityResult.Navigated()
            }
            is SearchActivityEvent.DialogShown -> {
                return SearchActivityResult.DialogShown()
            }
            is SearchActivityEvent.Search -> {
                SearchResultsCoordinator.requestSearch(event.parameters)
                // Recording the id lets later delete outcomes for this saved search pass the
                // filter in init. A null id means no saved search is tracked.
                currentSavedSearchId = event.savedSearchId
                return SearchActivityResult.Searching(event.savedSearchId)
            }

            is SearchActivityEvent.ClearKeywordClicked -> {
		        // Reruns the last search with all filters cleared, an empty keyword and the
		        // DEFAULT trigger, then reports Searching with no saved-search id.
		        val parameters = Services.searchHistoryService
	                    .getLastSearchParameters()
	                    .clearAllFilters()
                parameters.keyword = ""
                parameters.searchTrigger = SearchTrigger.DEFAULT

                SearchResultsCoordinator.requestSearch(parameters)
                return SearchActivityResult.Searching(null)
            }
        }
    }
}
