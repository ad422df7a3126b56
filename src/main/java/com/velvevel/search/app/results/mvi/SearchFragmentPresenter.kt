/*
 * Turns each search-screen result into the next immutable screen state, covering posting saves,
 * snackbars, location permission and listening, paging, filters and navigation. The event stream
 * given to provideInteractor is tapped to set hasProcessedEvents and is then wrapped in a
 * SearchFragmentInteractor. resultToState receives the previous state together with one result.
 * Most branches copy that state with a few fields changed, so any field a branch does not name
 * keeps its value. Apart from the state, the class holds a mutable posting cache, which several
 * search and paging branches overwrite as a side effect.
 */
package com.velvevel.search.app.results.mvi

import com.coreyhorn.mvpiframework.architecture.MVIViewModel
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.widget.filterbar.FilterItem
import io.reactivex.Observable

class SearchFragmentPresenter : MVIViewModel<SearchFragmentEvent, SearchFragmentResults, SearchFragmentState>() {
    /**
     * Template filter chips start unselected. NewResults copies them and sets isSelected from the
     * search result's flags.
     */
    private val oneClickFilterItem = FilterItem("Easy Apply", "OneClickApply", false)
    private val promotedOnlyFilterItem = FilterItem("Urgently Hiring", "promotedOnly", false)
    /**
     * Set to true as the first event passes through the stream built in provideInteractor. Nothing
     * in this class resets it.
     */
    var hasProcessedEvents = false

    /**
     * Stays null until the first Searching, SearchError, NewResults or PageSucceeded result. It is
     * emptied when a search starts or fails, set to the first page on NewResults, and set to the
     * combined list after each successful page. It sits outside the state, so state copies never
     * carry it.
     */
    var postingCache: List<Posting>? = null

    /**
     * Pure apart from writes to postingCache. Each branch derives its new values only from
     * previousState and the result.
     */
    override fun resultToState(previousState: SearchFragmentState, result: SearchFragmentResults): SearchFragmentState {
        return when (result) {
            is SearchFragmentResults.PostingSaveAttempted -> previousState
            is SearchFragmentResults.PostingSaveFailed -> previousState.copy(snackbarState = SnackbarState.PostingSaveError())
            is SearchFragmentResults.PostingSaveSucceeded -> {
                // A later successful save clears a save-error snackbar. If a location reminder is
                // still pending, it falls back to that reminder instead. Any other snackbar is
                // left as it is.
                val snackbarState =
                    if (previousState.snackbarState is SnackbarState.PostingSaveError)
                        if (previousState.shouldShowLocationSnackbar) SnackbarState.LocationReminder()
                        else SnackbarState.None()
                    else
                        previousState.snackbarState
                // Copying into a new list leaves the previous state's list untouched. The add does
                // not check for duplicates, so two successes for the same id add it twice.
                val updatedSavedPostingIds = previousState.savedPostingIds.toMutableList()
                updatedSavedPostingIds.add(result.id)
                previousState.copy(
                    snackbarState = snackbarState,
                    savedPostingIds = updatedSavedPostingIds
                )
            }
            is SearchFragmentResults.PostingUnsaveAttempted -> previousState
            is SearchFragmentResults.PostingUnsaveFailed -> previousState.copy(snackbarState = SnackbarState.PostingSaveError())
            is SearchFragmentResults.PostingUnsaveSucceeded -> {
                val snackbarState =
                    if (previousState.snackbarState is SnackbarState.PostingSaveError)
                        if (previousState.shouldShowLocationSnackbar) SnackbarState.LocationReminder()
                        else SnackbarState.None()
                    else
                        previousState.snackbarState
                // remove drops only the first matching id, so one earlier duplicate would remain.
                val updatedSavedPostingIds = previousState.savedPostingIds.toMutableList()
                updatedSavedPostingIds.remove(result.id)
                previousState.copy(
                    snackbarState = snackbarState,
                    savedPostingIds = updatedSavedPostingIds
                )
            }
            is SearchFragmentResults.NewSavedPostingList -> {
                // Replaces the whole saved list, discarding any ids added one by one before it.
                previousState.copy(savedPostingIds = result.ids)
            }
            is SearchFragmentResults.OpenFilters -> {
                val navState = NavState.ShowFilters(result.parameters, result.searchResult)
                previousState.copy(navState = navState)
            }
            is SearchFragmentResults.OpenLocationPermissionPrompt -> {
                // Hides the location reminder while the system prompt is requested.
                // requestLocation stays true until ShowedLocationPrompt or a permission answer
                // clears it.
                val snackbarState =
                    if (previousState.snackbarState is SnackbarState.LocationReminder)
                        SnackbarState.None()
                    else
                        previousState.snackbarState
                previousState.copy(
                    snackbarState = snackbarState,
                    requestLocation = true
                )
            }
            is SearchFragmentResults.ShowMap -> previousState
            is SearchFragmentResults.LocationPermissionDenied -> {
                val snackbarState = if (previousState.snackbarState is SnackbarState.LocationReminder)
                    SnackbarState.None()
                else
                    previousState.snackbarState
                // A denial stops location listening and turns the pending reminder off, so
                // snackbar dismissals no longer bring it back.
                previousState.copy(
                    locationListenState = LocationListenState.Disconnect(),
                    snackbarState = snackbarState,
                    shouldShowLocationSnackbar = false,
                    requestLocation = false
                )
            }
            is SearchFragmentResults.LocationPermissionGranted -> {
                // Listening starts here only if the Google API is already connected. Otherwise the
                // state is unchanged and GoogleApiConnected starts it later when its
                // permissionGranted is true.
                val locationListenState = if (previousState.isGoogleApiConnected) LocationListenState.Connect() else previousState.locationListenState
                val snackbarState =
                    if (previousState.snackbarState is SnackbarState.LocationReminder)
                        SnackbarState.None()
                    else
                        previousState.snackbarState
                previousState.copy(
                    locationListenState = locationListenState,
                    snackbarState = snackbarState,
                    shouldShowLocationSnackbar = false,
                    requestLocation = false
                )
            }
            is SearchFragmentResults.ShowedLocationPrompt -> {
                previousState.copy(requestLocation = false)
            }
            is SearchFragmentResults.ShowedReviewPrompt -> {
                // Records that the review prompt was tried.
                previousState.copy(reviewPromptState = ReviewPromptState.Attempted())
            }
            is SearchFragmentResults.ReviewPromptComplete -> {
                // Replaces any current snackbar, including an error, with the thank-you message.
                previousState.copy(snackbarState = SnackbarState.ReviewPromptThankYou())
            }
            is SearchFragmentResults.FinalLocationApproval -> {
                // Starts listening whatever isGoogleApiConnected currently says.
                previousState.copy(locationListenState = LocationListenState.Connect())
            }
            is SearchFragmentResults.PageAttempted -> {
                // Keeps the postings already on screen so the list stays visible while the next
                // page loads. From any other search state, such as a loading or failed initial
                // search, Paging starts with an empty list.
                val filteredPostings: List<Posting> = when (val oldSearchState = previousState.searchState) {
                    is SearchState.LoadedInitialResults ->
                        oldSearchState.searchResult.postings
                    is SearchState.Paging ->
                        oldSearchState.postings
                    is SearchState.Paged ->
                        oldSearchState.postings
                    is SearchState.FailedPaging ->
                        oldSearchState.postings
                    else -> listOf()
                }
                previousState.copy(searchState = SearchState.Paging(filteredPostings))
            }
            is SearchFragmentResults.PageSucceeded -> {
                // A page result that arrives when the state is not Paging is ignored, for example
                // when a new search began meanwhile. This stops a stale page from being appended
                // to newer results.
                if (previousState.searchState is SearchState.Paging) {
                    // With 40 postings shown, 20 new ones and totalResults 60, the combined size
                    // is 60 >= 60. That makes this the last page, so canShowNextPage becomes
                    // false.
                    val isLastPage =
                            ((previousState.searchState.postings + result.searchResult.postings).size >= result.searchResult.totalResults)
                    val combinedPostings =
                            previousState.searchState.postings + result.searchResult.postings
                    postingCache =
                            combinedPostings
                    // Paged keeps the full combined list and, separately, only the postings of the
                    // page just loaded.
                    previousState.copy(
                            searchState = SearchState.Paged(
                                    combinedPostings,
                                    result.searchResult.postings
                            ),
                            canShowNextPage = !isLastPage
                    )
                } else previousState
            }
            is SearchFragmentResults.Searching -> {
                // A new search empties the cache. Only a search-error snackbar is cleared; other
                // snackbars stay.
                postingCache = emptyList()
                val snackbarState = if (previousState.snackbarState is SnackbarState.SearchError)
                    SnackbarState.None()
                else
                    previousState.snackbarState
                previousState.copy(
                    searchState = SearchState.LoadingInitialResults(result.parameters),
                    snackbarState = snackbarState
                )
            }
            is SearchFragmentResults.SearchError -> {
                // Stores the failed trigger in lastFailedSearchTrigger.
                postingCache = emptyList()
                previousState.copy(
                    searchState = SearchState.FailedInitialSearch(),
                    snackbarState = SnackbarState.SearchError(),
                    lastFailedSearchTrigger = result.searchTrigger
                )
            }
            is SearchFragmentResults.NewResults -> {
                val newFilterItems = mutableListOf<FilterItem>()
                // Results triggered from the filter bar keep the chips already shown; if there
                // were none, the list is empty. Any other trigger rebuilds the chips: the two
                // fixed items first, then every item of every facet named "category", ignoring
                // case. For example, one "Category" facet with 3 items gives 5 chips.
                if (result.searchTrigger == SearchTrigger.FILTER_BAR) {
                    previousState.filterItems?.let {
                        newFilterItems.addAll(it)
                    }
                } else {
                    newFilterItems.add(oneClickFilterItem.copy(isSelected = result.searchResult.isOneClick))
                    newFilterItems.add(promotedOnlyFilterItem.copy(isSelected = result.searchResult.isPromotedOnly))
                    result.searchResult.facets
                            .filter { it.name.equals("category", true) }
                            .map { it.facetItems }.forEach { items ->
                                items.forEach { item ->
                                    newFilterItems.add(FilterItem(item.displayValue, item.value, item.isSelected))
                                }
                            }
                }

                // Fresh results bring the location reminder back if it is still pending.
                val snackbarState =
                    if (previousState.shouldShowLocationSnackbar)
                        SnackbarState.LocationReminder()
                    else
                        previousState.snackbarState

                postingCache = result.searchResult.postings
                // canShowNextPage is reset to true even when the first page already holds every
                // result. The last-page check runs only on PageSucceeded.
                previousState.copy(
                    searchState = SearchState.LoadedInitialResults(
                        result.searchResult,
                        result.searchParameters
                    ),
                    snackbarState = snackbarState,
                    filterItems = newFilterItems,
                    canShowNextPage = true
                )
            }
            is SearchFragmentResults.NewLocation -> {
                // A new location leaves the state unchanged.
                previousState
            }
            is SearchFragmentResults.HandledLocationListenState -> {
                // Settled marks the pending Connect or Disconnect as handled.
                previousState.copy(locationListenState = LocationListenState.Settled())
            }
            is SearchFragmentResults.LocationReminderRequested -> {
                // The reminder only takes the place of no snackbar. The flag is set either way, so
                // the reminder comes back after the current snackbar is dismissed or shown.
                val snackbarState =
                    if (previousState.snackbarState is SnackbarState.None)
                        SnackbarState.LocationReminder()
                    else
                        previousState.snackbarState
                previousState.copy(snackbarState = snackbarState, shouldShowLocationSnackbar = true)
            }
            is SearchFragmentResults.LocationSnackbarDismissed -> {
                // Dismissing the reminder turns it off until another LocationReminderRequested.
                previousState.copy(snackbarState = SnackbarState.None(), shouldShowLocationSnackbar = false)
            }
            is SearchFragmentResults.NonLocationSnackbarDismissed -> {
                // Falls back to the reminder while one is pending, otherwise shows nothing.
                val snackbarState =
                    if (previousState.shouldShowLocationSnackbar)
                        SnackbarState.LocationReminder()
                    else
                        SnackbarState.None()
                previousState.copy(snackbarState = snackbarState)
            }
            is SearchFragmentResults.SnackbarShown -> {
                // Same fallback as a non-location dismissal.
                val snackbarState =
                    if (previousState.shouldShowLocationSnackbar)
                        SnackbarState.LocationReminder()
                    else
                        SnackbarState.None()
                previousState.copy(snackbarState = snackbarState)
            }
            is SearchFragmentResults.FiltersChanged -> {
                // Starts loading with the new parameters and takes the filter chips as given,
                // without rebuilding them from facets.
                val searchState = SearchState.LoadingInitialResults(result.newParameters)
                previousState.copy(
                    searchState = searchState,
                    filterItems = result.filters
                )
            }
            is SearchFragmentResults.PostingClicked -> {
                // Converts the zero-based position to a one-based index: position 0 is shown as 1.
                val navState = NavState.ShowPosting(
                    posting = result.postingInfo.posting,
                    displayIndex = result.postingInfo.position + 1
                )
                previousState.copy(navState = navState)
            }
            is SearchFragmentResults.NeedToLogin -> {
                // Carries the save data through the login navigation.
                val navState = NavState.LoginToSavePosting(result.savePostingData)
                previousState.copy(
                    navState = navState
                )
            }
            is SearchFragmentResults.PostingSaveCancelled -> {
                previousState
            }
            is SearchFragmentResults.Navigated -> {
                // Clearing navState after the view has navigated stops the same navigation from
                // running again on the next state.
                previousState.copy(navState = NavState.None())
            }
            is SearchFragmentResults.GoogleApiDisconnected -> {
                // A disconnect always stops listening, whatever the permission state.
                previousState.copy(
                        isGoogleApiConnected = false,
                        locationListenState = LocationListenState.Disconnect()
                )
            }
            is SearchFragmentResults.GoogleApiConnected -> {
                // Listening starts only when the connected result reports permission granted;
                // otherwise the previous listen state stays.
                val locationListenState =
                        if (result.permissionGranted)
                            LocationListenState.Connect()
                        else
                            previousState.locationListenState
                previousState.copy(
                        isGoogleApiConnected = true,
                        locationListenState = locationListenState
                )
            }
            is SearchFragmentResults.Nothing -> previousState
        }
    }

    /**
     * doOnNext sets the flag as each event passes, so it becomes true only once the stream is
     * subscribed and an event is emitted.
     */
    override fun provideInteractor(events: Observable<SearchFragmentEvent>): SearchFragmentInteractor {
        return events.doOnNext{ hasProcessedEvents = true }.let(::SearchFragmentInteractor)
    }
}
