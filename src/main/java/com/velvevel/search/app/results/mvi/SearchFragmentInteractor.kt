/*
 * Turns search-screen events into SearchFragmentResults, starting searches, paging, filter
 * changes, save and unsave calls and permission updates along the way. eventToResult returns an
 * immediate result for each event. The outcomes of that work come back later on service streams
 * that init subscribes to, and they are pushed through pushResult on the main thread. Search,
 * RetrySearch, Refresh and NewKeywordSearch go through searchRequests and are paired with a
 * location before they run. Whenever the locationPermission flag changes, that pipeline is
 * rebuilt.
 */
package com.velvevel.search.app.results.mvi

import android.location.Location

import com.coreyhorn.mvpiframework.architecture.MVIInteractor
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.jobseeker.models.jobs.map.LatLngModel
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.savedpostings.app.DeleteSavedPostingResult
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.savedpostings.app.SavedPostingInteractor
import com.velvevel.search.app.results.SearchInvocationType
import com.velvevel.search.app.results.events.ChangeSearchViewEvent
import com.velvevel.search.app.results.events.SavePostingIntentEvent
import com.velvevel.search.app.results.events.SavedPostingEvent
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchResult
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.results.mvi.LocationPermissionState.Dismissed
import com.velvevel.search.app.results.mvi.LocationPermissionState.PermissionDenied
import com.velvevel.search.app.results.mvi.LocationPermissionState.PermissionGranted
import com.velvevel.search.app.results.mvi.LocationPermissionState.ShowReminder
import com.velvevel.search.app.results.mvi.SearchFragmentEvent.*
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.search.widget.filterbar.utils.applyToParameters

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlin.properties.Delegates

class SearchFragmentInteractor(
    events: Observable<SearchFragmentEvent>
) : MVIInteractor<SearchFragmentEvent, SearchFragmentResults>(events) {

    /**
     * Kept apart from disposables so a permission change can tear down and rebuild only the search
     * pipeline; subscribeToSearch replaces it each time.
     */
    private var searchDisposable = CompositeDisposable()
    /**
     * Its save and delete result streams are subscribed in init, so the calls made in
     * eventToResult report back there.
     */
    private val savedPostingInteractor: ISavedPostingInteractor = SavedPostingInteractor(Services.savedPostingService)

    /**
     * As a PublishSubject it replays nothing, so a request pushed while no search subscription
     * exists is dropped.
     */
    private val searchRequests = PublishSubject.create<SearchFragmentEvent>()
    /**
     * A BehaviorSubject keeps the latest location, so a later subscriber (withLatestFrom or the
     * first-request zip) sees the newest value at once.
     */
    private val locationUpdates = BehaviorSubject.create<LocationWrapper>()
    /**
     * Starts from the current permission state. The callback fires only when the value really
     * changes, so repeated PermissionGranted emissions do not rebuild the search subscription.
     */
    private var locationPermission: Boolean by Delegates.observable(Services.locationPermissionService.getCurrentPermissionState() == PermissionGranted) { _, old, new ->
        if (old != new) {
            subscribeToSearch(new)
        }
    }
    /**
     * Set only in init, and only when the stored state is ShowReminder. It is cleared by the
     * reminder search in init or by any search request that carries a non-null location.
     */
    private var shouldSearchOnLocationUpdate = false
    /**
     * Last successful search result, handed to OpenFilters. It stays null until the first Success
     * arrives.
     */
    private var currentSearchResult: SearchResult? = null

    /**
     * searchDisposable is not part of disposables, so it is cleared here explicitly before the
     * parent teardown.
     */
    override fun destroy() {
        searchDisposable.clear()
        super.destroy()
    }

    /**
     * Each branch returns at once. Network work started here reports back through the streams
     * subscribed in init, not through this return value.
     */
    override fun eventToResult(event: SearchFragmentEvent): SearchFragmentResults = when(event) {

        is SavePosting -> {
            Services.eventHandler.logEvent(
                SavePostingIntentEvent(
                    EventContext.getCurrent(),
                    event.savePostingData.posting.id,
                    SavePostingIntentEvent.SavePostingIntentSource.LIST,
                    event.savePostingData.positionInView
                )
            )
            // When logged out nothing is sent; NeedToLogin carries the posting data with true for
            // a save. The unsave branch below passes false.
            if (Services.jobSeekerService.isLoggedIn) {
                savedPostingInteractor.savePosting(event.savePostingData.posting)
                SearchFragmentResults.PostingSaveAttempted()
            } else {
                SearchFragmentResults.NeedToLogin(event.savePostingData, true)
            }
        }

        is UnsavePosting -> {
            if (Services.jobSeekerService.isLoggedIn) {
                savedPostingInteractor.deletePosting(event.savePostingData.posting.id)
                SearchFragmentResults.PostingUnsaveAttempted()
            } else {
                SearchFragmentResults.NeedToLogin(event.savePostingData, false)
            }
        }

        is SavePostingCancelled -> SearchFragmentResults.PostingSaveCancelled()

        is Page -> {
            // Reuses the last parameters with the Scrolling invocation, so the success mapping in
            // init emits PageSucceeded instead of NewResults. The loading flag is reset there on
            // success or error.
            SearchResultsCoordinator.updateLoadingState(true)
            Services.searchService.getPostings(
                Services.searchHistoryService.getLastSearchParameters(),
                Signals.scrolledSearch(),
                SearchTrigger.DEFAULT,
                SearchInvocationType.Scrolling
            )
            SearchFragmentResults.PageAttempted()
        }

        is FiltersChanged -> {
            // The filters are applied on top of the last parameters. Like Page, this calls the
            // service directly instead of going through searchRequests, so it neither waits for a
            // location nor sets fromLatitude and fromLongitude.
            val parameters = event.filters.applyToParameters(Services.searchHistoryService.getLastSearchParameters()).apply {
                searchTrigger = SearchTrigger.FILTER_BAR
            }
            SearchResultsCoordinator.updateLoadingState(true)
            Services.searchService.getPostings(
                parameters,
                Signals.filtersChanged(),
                SearchTrigger.FILTER_BAR,
                SearchInvocationType.Search
            )
            SearchFragmentResults.FiltersChanged(event.filters, parameters)
        }

        is SnackbarDismissed -> SearchFragmentResults.NonLocationSnackbarDismissed()

        is SnackbarShown -> SearchFragmentResults.SnackbarShown()

        is ShowMap -> {
            Services.eventHandler.logEvent(ChangeSearchViewEvent(EventContext.getCurrent(), ChangeSearchViewEvent.SearchTarget.MAP))
            SearchResultsCoordinator.requestToShowMap()
            SearchFragmentResults.ShowMap()
        }

        is AttemptToTurnOnLocation -> SearchFragmentResults.OpenLocationPermissionPrompt()

        is ApproveLocation -> {
            Services.locationPermissionService.updateLocationPermissionState(PermissionGranted)
            SearchFragmentResults.LocationPermissionGranted()
        }

        is DenyLocation -> {
            Services.locationPermissionService.updateLocationPermissionState(PermissionDenied)
            SearchFragmentResults.LocationPermissionDenied()
        }

        is RetrySearch -> {
            SearchResultsCoordinator.updateLoadingState(true)
            // The search itself runs later in subscribeToSearch; this result only announces
            // Searching with the last parameters.
            searchRequests.onNext(event)
            SearchFragmentResults.Searching(Services.searchHistoryService.getLastSearchParameters())
        }

        is Search -> {
            SearchResultsCoordinator.updateLoadingState(true)
            searchRequests.onNext(event)
            SearchFragmentResults.Searching(event.parameters)
        }

        is ShowAllFilters -> {
            SearchFragmentResults.OpenFilters(Services.searchHistoryService.getLastSearchParameters(), currentSearchResult)
        }

        is ShowedLocationPrompt -> SearchFragmentResults.ShowedLocationPrompt()
        is ShowedReviewPrompt -> SearchFragmentResults.ShowedReviewPrompt()
        is ReviewPromptComplete -> SearchFragmentResults.ReviewPromptComplete()

        is PostingClicked -> SearchFragmentResults.PostingClicked(event.postingInfo)

        is Refresh -> {
            SearchResultsCoordinator.updateLoadingState(true)
            searchRequests.onNext(event)
            SearchFragmentResults.Searching(Services.searchHistoryService.getLastSearchParameters())
        }

        is NewLocation -> {
            // A null location clears the location in Signals. Either way the wrapper goes into
            // locationUpdates, which feeds both search pairing and the reminder search in init.
            if (event.location.location != null) {
                Signals.setLocation(LatLngModel(event.location.location.latitude, event.location.location.longitude))
            } else {
                Signals.setLocation(null)
            }
            locationUpdates.onNext(event.location)
            SearchFragmentResults.NewLocation()
        }

        is HandledLocationListenState -> SearchFragmentResults.HandledLocationListenState()

        is Navigated -> SearchFragmentResults.Navigated()

        is GoogleApiConnected -> SearchFragmentResults.GoogleApiConnected(Services.locationPermissionService.getCurrentPermissionState() == PermissionGranted)

        is GoogleApiDisconnected -> SearchFragmentResults.GoogleApiDisconnected()

        is FinalLocationApproval -> SearchFragmentResults.FinalLocationApproval()

        is NewKeywordSearch -> {
            // The keyword set here affects only the Searching result; subscribeToSearch applies it
            // again when the request actually runs.
            searchRequests.onNext(event)
            SearchFragmentResults.Searching(
                Services.searchHistoryService.getLastSearchParameters().apply {
                    keyword = event.keyword
                }
            )
        }
    }

    /**
     * With a location, fromLatitude and fromLongitude are always set, but latitude and longitude
     * are overwritten only when the text location is null or empty. A non-empty location keeps its
     * own coordinates. A null location leaves all coordinates untouched.
     */
    private fun freshSearch(parameters: ISearchParameters, location: Location?, trigger: SearchTrigger) {
        location?.let {
            parameters.apply {
                fromLatitude = it.latitude
                fromLongitude = it.longitude
                if (parameters.location.isNullOrEmpty()) {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }
        }
        // The trigger is stored on the parameters and also passed separately to getPostings.
        parameters.searchTrigger = trigger
        Services.searchService.getPostings(
            parameters,
            Signals.newSearchRequest(),
            trigger,
            SearchInvocationType.Search
        )
    }

    // With location permission, the first search waits for a location update before it runs.
    private fun getActualSearches(hasLocationPermission: Boolean) = searchRequests
        .compose {
            // withLatestFrom drops requests until the other source has emitted; the startWith null
            // wrapper means every request pairs at once, with no location if none has arrived yet.
            val startOngoingSearchesStream = it.withLatestFrom(locationUpdates.startWith(LocationWrapper(null)), BiFunction { searchRequest: SearchFragmentEvent, locationWrapper ->
                SearchRequest(searchRequest, locationWrapper)
            })

            // startWith subscribes to the zip stream first and moves to the ongoing stream only
            // after take(1) completes. Example: request R1 arrives with no location yet, so it
            // waits; location L arrives, (R1, L) is emitted and the zip completes; later R2 pairs
            // with the latest location. A cached location pairs with R1 at once.
            if (hasLocationPermission) {
                startOngoingSearchesStream.startWith(
                    it.zipWith(locationUpdates, BiFunction { searchRequest: SearchFragmentEvent, locationWrapper ->
                        SearchRequest(
                            searchRequest,
                            locationWrapper
                        )
                    }).take(1)
                )
            } else {
                startOngoingSearchesStream
            }
        }

    internal fun subscribeToSearch(hasLocationPermission: Boolean) {
        // Disposes the previous pipeline, so requests are never handled twice after a permission
        // change.
        searchDisposable.clear()
        searchDisposable = CompositeDisposable()
        getActualSearches(hasLocationPermission)
            .map { searchRequest ->
                shouldSearchOnLocationUpdate = shouldSearchOnLocationUpdate && searchRequest.location.location == null

                // Only these four types are pushed into searchRequests. Any other event type maps
                // to Nothing.
                when(searchRequest.searchRequest) {
                    is Search -> {
                        freshSearch(searchRequest.searchRequest.parameters, searchRequest.location.location, searchRequest.searchRequest.searchTrigger)
                        SearchFragmentResults.Searching(searchRequest.searchRequest.parameters)
                    }
                    is RetrySearch -> {
                        val parameters = Services.searchHistoryService.getLastSearchParameters()
                        freshSearch(parameters, searchRequest.location.location, searchRequest.searchRequest.searchTrigger)
                        SearchFragmentResults.Searching(parameters)
                    }
                    is Refresh -> {
                        val parameters = Services.searchHistoryService.getLastSearchParameters()
                        // Refresh always uses PULL_TO_REFRESH and NewKeywordSearch always uses
                        // FILTER_BAR, whatever trigger the event carries.
                        freshSearch(parameters, searchRequest.location.location, SearchTrigger.PULL_TO_REFRESH)
                        SearchFragmentResults.Searching(parameters)
                    }
                    is NewKeywordSearch -> {
                        val parameters = Services.searchHistoryService.getLastSearchParameters().apply {
                            keyword = searchRequest.searchRequest.keyword
                        }
                        freshSearch(parameters, searchRequest.location.location, SearchTrigger.FILTER_BAR)
                        SearchFragmentResults.Searching(parameters)
                    }
                    else -> SearchFragmentResults.Nothing()
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pushResult(it)
            }
            .disposeWith(searchDisposable)
    }

    /**
     * The flag is set before the first subscription, so the very first located request can already
     * clear it.
     */
    init {
        shouldSearchOnLocationUpdate = Services.locationPermissionService.getCurrentPermissionState() == ShowReminder

        // Needed because the delegate's callback does not run for the initial value.
        subscribeToSearch(locationPermission)

        Services.searchService.postingServiceResults()
            .map {
                // Runs for both Success and Error, so every service result ends the loading state
                // set by the event branches.
                SearchResultsCoordinator.updateLoadingState(false)

                when (it) {
                    is SearchService.ListSearchServiceResult.Success -> {
                        // Stored only on Success, so an error leaves the previous result available
                        // to ShowAllFilters.
                        currentSearchResult = it.result
                        SearchResultsCoordinator.updateToolbarState(ToolbarState(
                            it.parameters.keyword,
                            it.parameters.getDerivedLocation(),
                            it.result.mapBounds != null
                        ))

                        // Only Scrolling invocations count as paging; Search and every other
                        // invocation produce NewResults.
                        if (it.invocationSource == SearchInvocationType.Scrolling) {
                            SearchFragmentResults.PageSucceeded(it.result)
                        } else {
                            SearchFragmentResults.NewResults(it.result, it.parameters, it.searchTrigger)
                        }
                    }

                    is SearchService.ListSearchServiceResult.Error -> {
                        SearchFragmentResults.SearchError(it.searchTrigger)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pushResult(it)
            }
            .disposeWith(disposables)

        savedPostingInteractor.savePostingResults()
            .map {
                // Refetched after both outcomes. The refreshed ids arrive through
                // savedPostingIdStream and become NewSavedPostingList.
                savedPostingInteractor.fetchSavedPostingIds()
                when(it) {
                    is SavePostingResult.Success -> {
                        Services.eventHandler.logEvent(SavedPostingEvent(SavedPostingEvent.EventDetail(EventContext.getCurrent(), it.posting), SavedPostingEvent.SaveJobSource.LIST))
                        SearchFragmentResults.PostingSaveSucceeded(it.postingId)
                    }
                    is SavePostingResult.Error -> SearchFragmentResults.PostingSaveFailed()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pushResult(it)
            }.disposeWith(disposables)

        savedPostingInteractor.deleteSavedPostingResults()
            .map {
                savedPostingInteractor.fetchSavedPostingIds()
                when(it) {
                    is DeleteSavedPostingResult.Error -> SearchFragmentResults.PostingUnsaveFailed()
                    is DeleteSavedPostingResult.Success -> SearchFragmentResults.PostingUnsaveSucceeded(it.postingId)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pushResult(it)
            }
            .disposeWith(disposables)

        // Pushes each saved id list so postings in the list can show their saved state.
        Services.savedPostingCoordinator.savedPostingIdStream()
            .map { SearchFragmentResults.NewSavedPostingList(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pushResult(it)
            }
            .disposeWith(disposables)

        // startWith emits the current state at once. That emission matches the delegate's initial
        // value, so it pushes the result without rebuilding the search pipeline.
        Services.locationPermissionService.permissionChanges()
            .startWith(Services.locationPermissionService.getCurrentPermissionState())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    // A null state is ignored.
                    null -> {
                        // no op
                    }
                    PermissionDenied -> {
                        // Changing the flag rebuilds the search pipeline without the wait for a
                        // first location.
                        locationPermission = false
                        pushResult(SearchFragmentResults.LocationPermissionDenied())
                    }
                    ShowReminder -> {
                        pushResult(SearchFragmentResults.LocationReminderRequested())
                    }
                    Dismissed -> {
                        pushResult(SearchFragmentResults.LocationSnackbarDismissed())
                    }
                    PermissionGranted -> {
                        // Changing the flag rebuilds the pipeline, so the next request waits for a
                        // location.
                        locationPermission = true
                        pushResult(SearchFragmentResults.LocationPermissionGranted())
                    }
                }
            }
            .disposeWith(disposables)

        // Requests from SearchResultsCoordinator are wrapped as Search, so they get the same
        // location pairing as screen events.
        SearchResultsCoordinator.searchRequests()
            .map { Search(it, it.searchTrigger) }
            .subscribe {
                searchRequests.onNext(it)
            }
            .disposeWith(disposables)

        // Handles the reminder case. The first location seen while the flag is true starts a
        // DEFAULT search with the last parameters, and clearing the flag first limits this to
        // once.
        locationUpdates.filter { shouldSearchOnLocationUpdate }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                shouldSearchOnLocationUpdate = false
                SearchResultsCoordinator.updateLoadingState(true)
                val currentParameters = Services.searchHistoryService.getLastSearchParameters()
                pushResult(SearchFragmentResults.Searching(currentParameters))
                freshSearch(currentParameters, it.location, SearchTrigger.DEFAULT)
            }
            .disposeWith(disposables)

        // Initial fetch; the ids reach the screen through savedPostingIdStream.
        savedPostingInteractor.fetchSavedPostingIds()

        // Called after every result stream above is subscribed.
        connect()
    }
}
