/*
 * Runs a map-based job search screen: it keeps the current search parameters, turns user actions
 * (panning, filter changes, location fixes, marker and card taps, save-posting and save-search
 * stars) into emissions on Rx subjects, and drives the attached view from the results. A search
 * request goes through mSearchRequest to subscribeToSearchRequests, which stamps session data onto
 * the parameters and calls resultsInteractor.search. Results come back on the search service
 * stream subscribed in alertMapReady and end in handleSearchSuccess or handleSearchError. The
 * save-posting and save-search flows check for a signed-in job seeker, keep the pending item while
 * the login screen is open, and replay it after the login attempt. Instances come from Builder,
 * which must supply both schedulers and both interactors, and viewAttached must run before
 * alertMapReady so that the first request has a subscriber.
 */
package com.velvevel.worker.search.map

import android.location.Location
import com.coreyhorn.mvpiframework.disposeWith
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.jobseeker.utilities.MapUtilities
import com.velvevel.mvp.PresenterBase
import com.velvevel.savedpostings.app.DeleteSavedPostingResult
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.search.app.results.MapResultsInteractor
import com.velvevel.search.app.results.events.ChangeSearchViewEvent
import com.velvevel.search.app.results.events.SavePostingIntentEvent
import com.velvevel.search.app.results.events.SavedPostingEvent
import com.velvevel.search.app.results.events.SavedSearchIntentEvent
import com.velvevel.search.app.results.events.SavedSearchSaveEvent
import com.velvevel.search.app.results.models.viewmodel.BrandLocation
import com.velvevel.search.app.results.models.viewmodel.Coordinates
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.network.service.SaveSearchResult
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.widget.filterbar.FilterItem
import com.velvevel.search.widget.filterbar.utils.applyToParameters
import com.velvevel.util.rx.withLatestFrom
import com.velvevel.util.text.isNotNullOrEmpty
import com.velvevel.worker.search.map.events.MapMoveEvent
import com.velvevel.worker.search.map.events.MapPinSelectEvent
import com.velvevel.worker.search.map.model.IndexAndBrandLocationPair
import com.velvevel.worker.search.map.model.MapCount
import com.velvevel.worker.search.map.model.MapSearchSource
import com.velvevel.worker.search.map.model.MapSearchSourceAndParameters
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException

class MapPresenter private constructor() : PresenterBase<MapContract.View>(), MapContract.Presenter  {

    /**
     * Two composites whose names differ by one letter: disposable holds the view-scoped
     * subscriptions and is cleared in viewDetached, while disposables holds only the
     * search-results subscription and is cleared only when subscribeToSearchResults runs again.
     */
    private val disposable = CompositeDisposable()
    private val disposables = CompositeDisposable()

    /**
     * Parameters prepared by another screen; when non-null at alertMapReady they are sent instead
     * of currentSearchParameters.
     */
    private var mExternallyInitiatedSearchParameters: ISearchParameters? = null
    /**
     * Both schedulers stay null until Builder sets them, and RxJava's subscribeOn and observeOn
     * reject a null scheduler, so the subscriptions made in viewAttached throw without them.
     */
    private var mObserverScheduler: Scheduler? = null
    private var mSubscriberScheduler: Scheduler? = null

    private val mSaveSearchStarClicks = PublishSubject.create<Boolean>()
    private val mSaveSearchDialogSaves = PublishSubject.create<SavedSearch>()
    private val mSaveSearchFailure = PublishSubject.create<Any>()
    private val mSavePostingClicks = PublishSubject.create<Posting>()
    private val mCardClicks = PublishSubject.create<IndexAndBrandLocationPair>()
    private val authenticatedSavePosting = PublishSubject.create<SavedPostingState>()
    private val mSavePostingLoginAttempt = PublishSubject.create<Any>()
    private val mSaveSearchLoginAttempt = PublishSubject.create<Any>()
    private val mNetworkSyncs = BehaviorSubject.create<JobSeeker>()
    private val mSearchRequest = PublishSubject.create<MapSearchSourceAndParameters>()
    /**
     * A BehaviorSubject keeps the latest successful result, so lastMapCenter, showSearchOptions
     * and the index lookups can read it through value; that value is null before the first
     * success.
     */
    private val mSearchResult = BehaviorSubject.create<MapSearchResult>()
    /**
     * Posting whose save was tapped while nobody was signed in; subscribeToSavePostingFromLogin
     * replays it after the login attempt.
     */
    private var mPendingSavedPosting: Posting? = null
    /**
     * Saved search built when the star was tapped; it is shown in the save dialog after login and
     * then cleared.
     */
    private var mPendingFollowedSearch: SavedSearch? = null
    /**
     * Source of the latest request, passed to view.updateResults along with the results.
     */
    private var mCurrentSearchSource = MapSearchSource.UNDEFINED

    /**
     * Carries the id of the followed search; an empty string means the current search is not
     * followed. As a PublishSubject it gives withLatestFrom nothing to pair with until a first id
     * arrives.
     */
    private val mSearchFollowed = PublishSubject.create<String>()

    private lateinit var mSaveSearchInteractor: ISaveSearchInteractor
    private lateinit var resultsInteractor: MapResultsInteractor

    /**
     * One mutable object that many methods change in place; executeSearch sends this same
     * instance, so later edits also reach the parameters of the last request.
     */
    private var currentSearchParameters: ISearchParameters = SearchParameters()

    val lastMapCenter: Coordinates?
        get() {
            // Center of the last successful result, or null before one arrives or when the result
            // has no center.
            return mSearchResult.value?.center
        }

    override fun getSearchParametersFromDisk() {
        this.currentSearchParameters = Services.searchHistoryService.getLastSearchParameters()
    }

    override fun setFromCoordinates(fromLatitude: Double?, fromLongitude: Double?) {
        currentSearchParameters.fromLatitude = fromLatitude
        currentSearchParameters.fromLongitude = fromLongitude
    }

    override fun setSearchParameters(newSearchParameters: ISearchParameters) {
        currentSearchParameters = newSearchParameters
    }

    /**
     * While the map is moving, a manual move is logged and the widgets scatter. When it stops, the
     * redo button appears only if the radius is known and at most MAX_SEARCH_RADIUS_MILES: 150.0
     * shows the button, while 250.0 or null shows ZOOM_IN.
     */
    override fun setPanning(isPanning: Boolean, radius: Double?) {
        val view = view
        if (view != null) {
            view.hideMessages()
            if (isPanning) {
                Services.eventHandler.logEvent(MapMoveEvent(EventContext.getCurrent(), MapMoveEvent.MoveType.MANUAL))
                view.scatterWidgets()
            } else if (radius != null && radius <= MAX_SEARCH_RADIUS_MILES) {
                view.setRedoSearchButtonVisibility(true)
            } else {
                view.showSearchError(MapSearchErrors.ZOOM_IN)
            }
        }
    }

    override fun updateLocation() {
        val view = view
        if (view != null) {
            view.showProgress()
            view.requestLocationUpdate()
        }
    }

    override fun locationUpdateFailed() {
        val view = view
        if (view != null) {
            view.hideProgress()
            view.showSearchError(MapSearchErrors.LOCATION_UNKNOWN)
        }
    }

    /**
     * searchParameters is the same object as currentSearchParameters, so the changes below apply
     * to the current state. With bounds, radius becomes 0 and mapBounds is filled, so the request
     * is limited to the box; without bounds, the radius or location already set applies.
     */
    private fun executeSearch(latLngBounds: LatLngBounds?, mapSearchSource: MapSearchSource) {
        val searchParameters = currentSearchParameters
        if (MapSearchSource.SEARCH_BY_CURRENT_LOCATION == mapSearchSource) {
            searchParameters.isCurrentLocationActive = true
        }

        if (latLngBounds != null) {
            searchParameters.radius = 0

            searchParameters.mapBounds = MapUtilities.getMapBoundsFromLatLngBounds(latLngBounds)
        }
        mCurrentSearchSource = mapSearchSource
        mSearchRequest.onNext(MapSearchSourceAndParameters(mapSearchSource, searchParameters))
    }

    override fun clearFilters() {
        // Filters are cleared only while a view is attached.
        if (view != null) {
            currentSearchParameters.clearAllFilters()
        }
    }

    override fun filtersChanged(filterItems: List<FilterItem>, latLngBounds: LatLngBounds) {
        Signals.filtersChanged()

        // The filter items are applied to the current parameters, and updateParameters then
        // chooses how to place the search; latLngBounds is used only when the parameters carry no
        // location, bounds or coordinates.
        val searchParameters = filterItems.applyToParameters(currentSearchParameters)
        searchParameters.searchTrigger = SearchTrigger.FILTER_BAR
        updateParameters(searchParameters, MapSearchSource.SEARCH_FROM_FILTER_BAR, latLngBounds)
    }

    /**
     * This overload only stores the parameters and starts no search.
     */
    override fun filtersChanged(searchParameters: SearchParameters) {
        Signals.filtersChanged()
        currentSearchParameters = searchParameters
    }

    override fun showSearchOptions() {
        val view = view
        if (view != null) {
            // Keyword and location are prefilled, and coordinates are added only when a previous
            // result has a center.
            val suggestionParametersBuilder = SuggestionParameters.Builder()
                            .location(currentSearchParameters.location)
                            .keyword(currentSearchParameters.keyword)


            val result = mSearchResult.value
            if (result != null) {
                val coordinates = result.center
                if (coordinates != null) {
                    suggestionParametersBuilder.latitude(coordinates.latitude)
                            .longitude(coordinates.longitude)
                }
            }

            view.openSuggestionScreen(suggestionParametersBuilder.build())
        }
    }

    override fun saveJobLoginAttempted() {
        if (view != null) {
            // Emitted after the login screen returns; subscribeToSavePostingFromLogin checks
            // whether a seeker now exists.
            mSavePostingLoginAttempt.onNext(Any())
        }
    }

    override fun saveSearchLoginAttempted() {
        if (view != null) {
            mSaveSearchLoginAttempt.onNext(Any())
        }
    }

    override fun showActiveItem(position: Int) {
        val view = view
        if (view != null) {
            view.updateActiveItem(position)
        }
    }

    /**
     * Hides the redo button, scrolls to the card and gathers the widgets. A pin-select event is
     * logged only when the position falls inside the last result's brand locations.
     */
    override fun showMarkerClicked(position: Int) {
        val view = view
        if (view != null) {
            view.setRedoSearchButtonVisibility(false)
            view.scrollToCard(position)
            view.gatherWidgets()

            val brandLocation = getBrandLocationByIndex(position)
            if (brandLocation != null) {
                Services.eventHandler.logEvent(MapPinSelectEvent(EventContext.Companion.getCurrent(), brandLocation))
            }
        }
    }

    override fun updateSearchParameters(newSearchParameters: ISearchParameters, searchSource: MapSearchSource) {
        updateParameters(newSearchParameters, searchSource, null)
    }

    override fun updateSearchArea(latLngBounds: LatLngBounds, searchSource: MapSearchSource) {
        showSearchStarted()

        // The trigger depends on the source: a visible-area redo is MAP_REDO, a current-location
        // search is DEFAULT and also logs a recenter, and any other source keeps the trigger it
        // already had.
        if (MapSearchSource.SEARCH_BY_VISIBLE_AREA == searchSource) {
            currentSearchParameters.searchTrigger = SearchTrigger.MAP_REDO
        }

        if (searchSource == MapSearchSource.SEARCH_BY_CURRENT_LOCATION) {
            currentSearchParameters.searchTrigger = SearchTrigger.DEFAULT
            Services.eventHandler.logEvent(MapMoveEvent(EventContext.Companion.getCurrent(), MapMoveEvent.MoveType.RECENTER))
            currentSearchParameters.isCurrentLocationActive = true
        }

        executeSearch(latLngBounds, searchSource)
    }

    override fun updateSearchAreaByCurrentLocation(location: Location) {
        // The fix is written into the parameters as latitude and longitude, and the search box is
        // built around it with radius 20.0, the same radius updateParameters uses for location
        // text.
        val center = LatLng(location.latitude, location.longitude)

        showSearchStarted()
        Services.eventHandler.logEvent(MapMoveEvent(EventContext.Companion.getCurrent(), MapMoveEvent.MoveType.RECENTER))
        currentSearchParameters.isCurrentLocationActive = true
        currentSearchParameters.latitude = location.latitude
        currentSearchParameters.longitude = location.longitude
        executeSearch(MapUtilities.getLatLngBoundsFromCenterAndRadius(center, 20.0), MapSearchSource.SEARCH_BY_CURRENT_LOCATION)
    }

    override fun setExternallyInitiatedSearchParameters(searchParameters: ISearchParameters) {
        mExternallyInitiatedSearchParameters = searchParameters
    }

    override fun alertMapReady() {
        // The result stream is subscribed before any request is emitted. mSearchRequest is a
        // PublishSubject, so the request reaches resultsInteractor only if viewAttached has
        // already subscribed it.
        subscribeToSearchResults()
        if (mExternallyInitiatedSearchParameters != null) {
            // external initiation is when another screen sets up the parameters ahead of time,
            // so that search fires as soon as the map is ready
            showSearchStarted()
            mCurrentSearchSource = MapSearchSource.SEARCH_FROM_EXTERNAL_SOURCE
                mSearchRequest.onNext(MapSearchSourceAndParameters(mCurrentSearchSource, mExternallyInitiatedSearchParameters!!))
        } else {
            showSearchStarted()
            // Parameters equal to a default SearchParameters mean nothing was loaded or set, so
            // the search counts as INITIAL_SEARCH; otherwise it counts as a search with the stored
            // parameters.
            mCurrentSearchSource = if (currentSearchParameters == SearchParameters()) MapSearchSource.INITIAL_SEARCH else MapSearchSource.SEARCH_BY_PARAMETERS_ON_DISK
            mSearchRequest.onNext(MapSearchSourceAndParameters(mCurrentSearchSource, currentSearchParameters))
        }
    }

    override fun switchToListSearch() {
        Services.eventHandler.logEvent(ChangeSearchViewEvent(EventContext.Companion.getCurrent(), ChangeSearchViewEvent.SearchTarget.LIST))
        view?.startListSearch()
    }

    override fun viewAttached(view: MapContract.View) {
        super.viewAttached(view)
        // Stored parameters are reloaded only when no filters are applied, so filters already set
        // in memory survive a reattach. Subscriptions are added again on every attach because
        // viewDetached clears disposable.
        if (!currentSearchParameters.areFiltersApplied()) getSearchParametersFromDisk()
        subscribeToSearchRequests()
        subscribeToSavePosting()
        subscribeToPostingClicks()
    }

    override fun viewDetached(view: MapContract.View) {
        super.viewDetached(view)
        // Only the view-scoped subscriptions are cleared; the search-results subscription in
        // disposables stays active, and its handler does nothing while view is null.
        disposable.clear()
    }

    //region Presenter user interactions
    fun cardClick(indexAndBrandLocationPair: IndexAndBrandLocationPair) {
        mCardClicks.onNext(indexAndBrandLocationPair)
    }

    fun savePostingClick(posting: Posting) {
        mSavePostingClicks.onNext(posting)
    }

    fun saveSearchStarClick(isLiked: Boolean) {
        mSaveSearchStarClicks.onNext(isLiked)
    }

    fun searchMenuStarAvailable() {
        // Adds the six save-search subscriptions to disposable; this needs mSaveSearchInteractor
        // and must be called again after a detach clears them.
        subscribeToSaveSearch()
    }

    fun saveSearchDialogSave(savedSearch: SavedSearch) {
        mSaveSearchDialogSaves.onNext(savedSearch)
    }
    //endregion

    private fun subscribeToSearchResults() {
        // Clearing first keeps a second alertMapReady from stacking a second results subscription.
        disposables.clear()
        Services.searchService.mapPostingServiceResults()
                .subscribe { result ->
                    val view = view
                    if (view != null) {
                        view.hideProgress()
                        if (result is SearchService.MapSearchServiceResult.Success) {
                            handleSearchSuccess(result.result)
                        } else if (result is SearchService.MapSearchServiceResult.Error) {
                            // The error path passes empty keyword and location strings, so the
                            // search bar shows a count of 0 with empty text.
                            handleSearchError(result.exception, "", "")
                        }
                    }
                }.disposeWith(disposables)
    }

    private fun subscribeToSearchRequests() {
        disposable.add(mSearchRequest
                .subscribeOn(mSubscriberScheduler).observeOn(mObserverScheduler)
                .subscribe { sourceAndParameters ->
                    // searches initiated by the map clear out the location
                    if (sourceAndParameters.searchSource == MapSearchSource.SEARCH_BY_VISIBLE_AREA ||
                            sourceAndParameters.searchSource == MapSearchSource.SEARCH_BY_CURRENT_LOCATION)
                        // Map-driven searches drop the location text, so the bounds alone decide
                        // the area.
                        sourceAndParameters.parameters.location = null

                    // The current-location flag is recomputed from the source here, which
                    // overrides any value set earlier by executeSearch or updateSearchArea.
                    sourceAndParameters.parameters.isCurrentLocationActive = sourceAndParameters.searchSource == MapSearchSource.SEARCH_BY_CURRENT_LOCATION
                    val context = EventContext.Companion.getCurrent()
                    sourceAndParameters.parameters.jobSeekerId = context.seekerId
                    sourceAndParameters.parameters.sessionId = context.sessionId
                    sourceAndParameters.parameters.userGuid = context.userGUID
                    // The sent parameters become the current ones, so external parameters replace
                    // currentSearchParameters at this point.
                    currentSearchParameters = sourceAndParameters.parameters
                    mCurrentSearchSource = sourceAndParameters.searchSource
                    resultsInteractor.search(sourceAndParameters)
                })
    }

    private fun subscribeToPostingClicks() {
        disposable.add(mCardClicks
                .subscribeOn(mSubscriberScheduler).observeOn(mObserverScheduler)
                .subscribe { pair ->
                    if (pair.index >= 0) {
                        view?.openPostingDetailScreen(pair.index, pair.brandLocation.postingCollection)
                    }
                })
    }

    private fun subscribeToSavePosting() {
        subscribeToSavePostingClick()
        subscribeToSavePostingFromLogin()
        subscribeToAuthenticatedSavePosting()
    }

    private fun subscribeToSavePostingClick() {
        // Each click is paired with the seeker at the moment of the click. With no seeker and a
        // view attached, the posting is kept as pending and the login screen opens; with no view,
        // the click is dropped.
        disposable.add(mSavePostingClicks.flatMap { posting ->
                    Observable.just(SavedPostingState(Services.jobSeekerService.seeker, posting))
                }
                .subscribeOn(mSubscriberScheduler).observeOn(mObserverScheduler)
                .subscribe{ savedPostingState ->
                    if (savedPostingState.jobSeeker == null) {
                        val view = view
                        if (view != null) {
                            mPendingSavedPosting = savedPostingState.posting
                            view.openAuthenticationScreen(Constant.REQUEST_AUTHENTICATION_FOR_SAVE_JOB)
                        }
                    } else {
                        val posting = savedPostingState.posting
                        if (!posting.isSaved) {
                            val index = getIndexByPosting(posting)
                            // An intent event is logged only when saving, not when unsaving. The
                            // position is one-based: index 0 is logged as 1, and INVALID_INDEX is
                            // logged as null.
                            Services.eventHandler.logEvent(SavePostingIntentEvent(
                                EventContext.Companion.getCurrent(),
                                posting.id,
                                SavePostingIntentEvent.SavePostingIntentSource.MAP,
                                if (index == INVALID_INDEX) null else index + 1))
                        }
                        authenticatedSavePosting.onNext(savedPostingState)
                    }
                }
        )
    }

    private fun subscribeToSavePostingFromLogin() {
        disposable.add(mSavePostingLoginAttempt
                .subscribe {
                    // This runs on the thread that calls onNext, with no scheduler applied. A
                    // pending posting is replayed only if a seeker now exists.
                    val seeker = Services.jobSeekerService.seeker
                    if (seeker != null) {
                        mNetworkSyncs.onNext(seeker)
                        if (mPendingSavedPosting != null) {
                            authenticatedSavePosting.onNext(SavedPostingState(seeker, mPendingSavedPosting!!))
                        }
                    }
                })
    }

    private fun subscribeToAuthenticatedSavePosting() {
        // The star is flipped in the view at once, before the interactor reports back;
        // handleSavedPostingUI later corrects it if the request fails.
        authenticatedSavePosting.subscribe { savedPostingState ->
            view?.updatePostingSaved(savedPostingState.posting.id, !savedPostingState.posting.isSaved)

            resultsInteractor.setPostingSavedState(savedPostingState.posting)
        }.disposeWith(disposable)

        // Each save or delete result is paired with the most recent authenticatedSavePosting
        // state, which takes the result's success and reaches handleSavedPostingUI. A result that
        // arrives before any state has been emitted is ignored.
        resultsInteractor.savePostingResults()
                .withLatestFrom(authenticatedSavePosting) { result, savedPostingState -> savedPostingState.copy(successful = result is SavePostingResult.Success) }
                .observeOn(mObserverScheduler)
                .subscribe { savedPostingState -> handleSavedPostingUI(savedPostingState) }
                .disposeWith(disposable)

        // Delete results go through the same pairing as save results.
        resultsInteractor.deleteSavedPostingResults()
                .withLatestFrom(authenticatedSavePosting) { result, savedPostingState -> savedPostingState.copy(successful = result is DeleteSavedPostingResult.Success) }
                .observeOn(mObserverScheduler)
                .subscribe { savedPostingState -> handleSavedPostingUI(savedPostingState) }
                .disposeWith(disposable)
    }

    /**
     * On failure, the error is shown with the posting's current isSaved, and that flag is then
     * inverted. On success, a saved event is logged only if the posting is now saved. In every
     * case the view is finally set to the flag as it stands.
     */
    private fun handleSavedPostingUI(savedPostingState: SavedPostingState) {
        val view = view
        if (view != null) {
            if (!savedPostingState.successful) {
                view.showSavePostingError(savedPostingState.posting.isSaved)
                savedPostingState.posting.isSaved = !savedPostingState.posting.isSaved
            } else if (savedPostingState.posting.isSaved) {
                Services.eventHandler.logEvent(SavedPostingEvent(SavedPostingEvent.EventDetail(EventContext.getCurrent(), savedPostingState.posting),
                        SavedPostingEvent.SaveJobSource.MAP))
            }
            view.updatePostingSaved(savedPostingState.posting.id, savedPostingState.posting.isSaved)
        }
    }

    /**
     * successful defaults to false and is set only by the copy made in the result streams.
     */
    private data class SavedPostingState(var jobSeeker: JobSeeker?, var posting: Posting, var successful: Boolean = false)

    private fun subscribeToSaveSearch() {
        subscribeToSaveSearchStarClickSave()
        subscribeToSaveSearchStarClickDelete()
        subscribeToSaveSearchSave()
        subscribeToSaveSearchFailure()
        subscribeToAuthenticatedSaveSearch()
        subscribeToSaveSearchStarState()
    }

    private fun subscribeToSaveSearchStarClickSave() {
        disposable.add(mSaveSearchStarClicks
                .filter { isSaved -> !isSaved || Services.jobSeekerService.seeker == null }
                .map {
                    // The default saved search is built from the current parameters, together with
                    // a snapshot of the seeker.
                    SaveSearchInfo(SavedSearch.getDefaultSavedSearchState(currentSearchParameters), Services.jobSeekerService.seeker)
                }
                .subscribeOn(mSubscriberScheduler)
                .subscribe { (savedSearch, jobSeeker) ->
                    Services.eventHandler.logEvent(SavedSearchIntentEvent(EventContext.getCurrent()))
                    // The search is kept as pending even when the dialog opens directly.
                    mPendingFollowedSearch = savedSearch
                    val localView = view
                    if (localView != null) {
                        // 1001 marks the login started from save-search. The save-posting login
                        // uses REQUEST_AUTHENTICATION_FOR_SAVE_JOB.
                        if (jobSeeker == null) localView.openAuthenticationScreen(1001)
                        else localView.openSaveSearchDialog(savedSearch)
                    }
                })
    }

    private fun subscribeToSaveSearchSave() {
        // Command
        mSaveSearchDialogSaves.subscribe { search -> mSaveSearchInteractor.save(search) }.disposeWith(disposable)

        // A success logs the event and pushes the new id into mSearchFollowed, which lights the
        // star and enables unfollowing; an error is routed to mSaveSearchFailure.
        mSaveSearchInteractor.saveSearchResults()
                .subscribe{ saveSearchResult ->
                    if (saveSearchResult is SaveSearchResult.Success) {
                        Services.eventHandler.logEvent(SavedSearchSaveEvent(EventContext.getCurrent(), saveSearchResult.searchId))
                        mSearchFollowed.onNext(saveSearchResult.searchId)
                    } else if (saveSearchResult is SaveSearchResult.Error) {
                        mSaveSearchFailure.onNext(Any())
                    }
                }.disposeWith(disposable)
    }

    private fun subscribeToSaveSearchFailure() {
        disposable.add(mSaveSearchFailure
                .subscribeOn(mSubscriberScheduler).observeOn(mObserverScheduler)
                .doOnNext {
                    view?.showSaveSearchError()
                }
                .subscribe())
    }

    private fun subscribeToSaveSearchStarClickDelete() {
        // A tap is paired with the last followed id. A tap before any id was emitted, or while the
        // id is empty, is dropped. The id is reset to empty before the delete, so the star turns
        // off and a second tap finds nothing to delete.
        disposable.add(mSaveSearchStarClicks
                .filter { isSaved -> isSaved }
                .filter { Services.jobSeekerService.isLoggedIn }
                .withLatestFrom(mSearchFollowed) { _, savedSearchId -> savedSearchId }
                .filter { savedSearchId -> savedSearchId.isNotEmpty() }
                .observeOn(mObserverScheduler).subscribeOn(mSubscriberScheduler)
                .subscribe { savedSearchId ->
                    mSearchFollowed.onNext("")
                    mSaveSearchInteractor.delete(savedSearchId)

                    view?.showUnfollowSearchConfirmationMessage()
                })
    }

    private fun subscribeToAuthenticatedSaveSearch() {
        disposable.add(mSaveSearchLoginAttempt
                .subscribe{
                    // After login, a pending search opens in the save dialog and is then cleared,
                    // so it opens only once.
                    val jobSeeker = Services.jobSeekerService.seeker
                    if (jobSeeker != null) {
                        mNetworkSyncs.onNext(jobSeeker)
                        if (mPendingFollowedSearch != null) {
                            view?.openSaveSearchDialog(mPendingFollowedSearch!!)
                            mPendingFollowedSearch = null
                        }
                    }
                })
    }

    private fun subscribeToSaveSearchStarState() {
        // A non-empty id fills the star, and an empty id clears it.
        disposable.add(mSearchFollowed
                .subscribeOn(mSubscriberScheduler).observeOn(mObserverScheduler)
                .subscribe { savedSearchId ->
                    view?.updateSaveSearchStar(savedSearchId.isNotEmpty())
                })
    }

    private fun showSearchStarted() {
        val view = view
        if (view != null) {
            view.showProgress()
            // The search bar is reset to a count of 0 with no keyword or location until the result
            // arrives.
            view.setSearchBarText(0, null, null)
            view.setRedoSearchButtonVisibility(false)
        }
    }

    private fun handleSearchSuccess(result: MapSearchResult) {
        val view = view
        if (view != null) {
            // The result is stored first so that index lookups match the pins now shown. If no
            // view is attached, the result is not stored at all.
            mSearchResult.onNext(result)
            val mapCount = getMapCount(result.brandLocations)
            view.setSearchBarText(mapCount.total, currentSearchParameters.derivedKeyword, currentSearchParameters.derivedLocation)
            // With postings present, the view shows UNABLE_TO_MAP_JOBS when the result has neither
            // a center nor bounds, and otherwise shows the total and unmapped counts. A null or
            // empty result goes to showNoResults, and the widgets are gathered in both cases.
            if (result.brandLocations != null && mapCount.total > 0) {
                view.updateResults(currentSearchParameters, result, mCurrentSearchSource)
                if (result.center == null && result.mapBounds == null)
                    view.showSearchError(MapSearchErrors.UNABLE_TO_MAP_JOBS)
                else
                    view.showJobMessage(mapCount.total, mapCount.unMapped, false)
            } else
                showNoResults(view, result)

            view.gatherWidgets()
        }
    }

    private fun showNoResults(view: MapContract.View, result: MapSearchResult) {
        if (currentSearchParameters.areFiltersApplied())
            view.showSearchError(MapSearchErrors.NO_POSTINGS_WITH_FILTERS)
        else
            view.showSearchError(MapSearchErrors.NO_POSTINGS)

        view.updateResults(currentSearchParameters, result, mCurrentSearchSource)
    }

    /**
     * Totals the postings and counts as unmapped those at locations lacking coordinates or high
     * confidence. Example: A has 3 postings and is mapped, B has 2 and no coordinates, giving
     * MapCount(5, 2). Locations with a null collection add nothing.
     */
    private fun getMapCount(brandLocations: List<BrandLocation>?): MapCount {
        var count = 0
        var unMapped = 0
        if (brandLocations != null) {
            for (brandLocation in brandLocations) {
                val postings = brandLocation.postingCollection
                if (postings != null) {
                    val size = postings.size
                    if (!brandLocation.hasCoordinates() || !brandLocation.hasHighConfidence())
                        unMapped += size
                    count += size
                }
            }
        }
        return MapCount(count, unMapped)
    }

    private fun handleSearchError(throwable: Throwable, keyword: String, location: String) {
        val view = view
        if (view != null) {
            view.hideProgress()
            view.setSearchBarText(0, keyword, location)
            // An IOException is reported as a network error, and any other throwable as an unknown
            // error.
            if (throwable is IOException) {
                view.showSearchError(MapSearchErrors.NETWORK)
            } else {
                view.showSearchError(MapSearchErrors.UNKNOWN)
            }
        }
    }

    private fun getBrandLocationByIndex(index: Int): BrandLocation? {
        val mapSearchResult = mSearchResult.value
        if (mapSearchResult != null) {
            val locations = mapSearchResult.brandLocations
            // Returns null when there is no result or the index is not below the size.
            if (locations != null && locations.size > index) {
                return locations[index]
            }
        }
        return null
    }

    /**
     * Scans in order and returns the index of the first brand location whose collection contains
     * the posting by equals, or INVALID_INDEX.
     */
    private fun getIndexByPosting(posting: Posting): Int {
        val mapSearchResult = mSearchResult.value
        if (mapSearchResult != null) {
            val locations = mapSearchResult.brandLocations
            if (locations != null && locations.size > 0) {
                for (i in locations.indices) {
                    val postings = locations[i].postingCollection
                    if (postings?.contains(posting) == true) {
                        return i
                    }
                }
            }
        }
        return INVALID_INDEX
    }

    /**
     * Destructured into savedSearch and jobSeeker in subscribeToSaveSearchStarClickSave.
     */
    private data class SaveSearchInfo(var savedSearch: SavedSearch, var jobSeeker: JobSeeker?)

    private fun updateParameters(parameters: ISearchParameters, mapSearchSource: MapSearchSource, latLngBounds: LatLngBounds?) {
        currentSearchParameters = parameters

        /**
         * The checks run in order of precedence: location text searches with radius 20 and no
         * bounds; stored mapBounds go through updateSearchArea, which sets the trigger and logging
         * for the source; coordinates build a box of the parameter radius; the caller's bounds are
         * always sent as SEARCH_FROM_FILTER_BAR, without showSearchStarted; and with none of
         * these, LOCATION_UNKNOWN is shown.
         */
        if (parameters.location.isNotNullOrEmpty()) {
            currentSearchParameters.radius = 20
            currentSearchParameters.mapBounds = null
            showSearchStarted()
            executeSearch(null, mapSearchSource)
        } else if (parameters.mapBounds != null) {
            val mapBounds = parameters.mapBounds

            val newLatLngBounds = MapUtilities.getLatLngBoundsFromMapBounds(mapBounds)

            updateSearchArea(newLatLngBounds, mapSearchSource)
        } else if (parameters.latitude != null && parameters.longitude != null) {
            showSearchStarted()

            val latLng = LatLng(parameters.latitude!!, parameters.longitude!!)
            val radiusLatLngBounds = MapUtilities.getLatLngBoundsFromCenterAndRadius(latLng, parameters.radius.toDouble())

            executeSearch(radiusLatLngBounds, mapSearchSource)
        } else if (latLngBounds != null) {
            executeSearch(latLngBounds, MapSearchSource.SEARCH_FROM_FILTER_BAR)
        } else {
            view?.showSearchError(MapSearchErrors.LOCATION_UNKNOWN)
        }
    }

    class Builder {
        /**
         * Each Builder makes one presenter, and its setters write that presenter's private fields
         * directly. build returns the same instance each time it is called.
         */
        var mMapPresenter: MapPresenter = MapPresenter()

        fun setObserverScheduler(observerScheduler: Scheduler): Builder {
            mMapPresenter.mObserverScheduler = observerScheduler
            return this
        }

        fun setSubscriberScheduler(subscriberScheduler: Scheduler): Builder {
            mMapPresenter.mSubscriberScheduler = subscriberScheduler
            return this
        }

        fun setResultsInteractor(resultsInteractor: MapResultsInteractor) : Builder {
            mMapPresenter.resultsInteractor = resultsInteractor
            return this
        }

        fun setSaveSearchInteractor(saveSearchInteractor: ISaveSearchInteractor): Builder {
            mMapPresenter.mSaveSearchInteractor = saveSearchInteractor
            return this
        }

        fun build(): MapPresenter {
            return mMapPresenter
        }
    }

    companion object {
        private const val INVALID_INDEX = -1
        /**
         * Largest radius at which setPanning offers a redo search.
         */
        private const val MAX_SEARCH_RADIUS_MILES = 200.0
    }
}
