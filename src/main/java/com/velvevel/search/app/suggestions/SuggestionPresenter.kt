/*
 * Presenter for the suggestion screen that turns view events into suggestion fetches, history
 * saves, analytics events and router navigation. onResume creates the EventContext and then
 * subscribes every stream into one CompositeDisposable, which onPause clears, so subscriptions
 * live only between resume and pause and are rebuilt each time. Typed keyword and location text
 * flow through debounced combineLatest streams to the interactor, and the resulting Suggestions
 * are stored and handed to the view. Searches waiting on a permission answer or a login, the
 * current suggestions and whether the search view is open are kept in fields and carried across
 * recreation through the saved-instance Bundle.
 */
package com.velvevel.search.app.suggestions

import android.Manifest
import android.os.Bundle
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.app.IPresenter
import com.velvevel.events.entities.EventContext
import com.velvevel.location.LocationInteractor
import com.velvevel.location.isRelevant
import com.velvevel.location.isSystemProvider
import com.velvevel.search.app.results.events.SavedSearchEditIntentEvent
import com.velvevel.search.app.results.events.SavedSearchUpdateEvent
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import com.velvevel.search.app.saved.network.service.FetchSavedSearchResult
import com.velvevel.search.app.saved.network.service.UpdateSearchResult
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.app.suggestions.entities.Suggestions
import com.velvevel.search.app.suggestions.events.SuggestionClickEvent
import com.velvevel.util.SuccessResultTransformer
import com.velvevel.util.rx.withLatestFrom
import com.velvevel.util.text.isNotNullOrEmpty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Milliseconds of quiet that each debounced view stream waits for before an event is acted on.
 */
const val DEBOUNCE_TIME = 250L

const val SEARCH_VIEW_OPEN_KEY = "searchViewStateKey"

const val PENDING_SAVED_SEARCH_EDITS_KEY = "pendingSavedSearchEditsKey"

const val PENDING_POSTINGS_NEAR_ME_SEARCH_KEY = "postingsNearMeClicksKey"

const val SUGGESTIONS_KEY = "suggestionsViewStateKey"

/**
 * Request code passed with the location-permission request made for a near-me search.
 */
const val REQUEST_POSTING_NEAR_ME = 0

class SuggestionPresenter(
        private val view: ISuggestionView,
        private val suggestionInteractor: ISuggestionInteractor,
        private val suggestionRouter: ISuggestionRouter,
        private val locationInteractor: LocationInteractor,
        private val saveSearchInteractor: ISaveSearchInteractor) : IPresenter {
    /**
     * Cleared, not disposed, in onPause so it stays usable for the subscriptions added again on
     * the next onResume. A disposed CompositeDisposable would immediately dispose anything added
     * to it later.
     */
    private val disposable = CompositeDisposable()
    /**
     * Set in onResume before any subscription is made, so the logging lambdas below can read it.
     */
    internal lateinit var eventContext: EventContext

    private val POSTINGS_NEAR_ME_CLICKS_KEY = "postingsNearMeClicksKey"
    private val PENDING_SAVED_SEARCH_EDITS_KEY = "pendingSavedSearchEditsKey"
    private val SUGGESTIONS_KEY = "suggestionsViewStateKey"
    private val SEARCH_VIEW_KEY = "searchViewStateKey"
    /**
     * Near-me search waiting for the location-permission answer; consumed by
     * subscribeToLocationPermissionUpdates.
     */
    private var pendingPostingsNearMeSearch: ISearchParameters? = null
    /**
     * Saved search the user tried to edit while logged out; it is opened after a successful login.
     */
    private var pendingSavedSearchEdits: ISavedSearchParameters? = null
    private var searchViewIsOpen = false
    private var suggestions: Suggestions? = null
    /**
     * Holds the latest undebounced keyword and location pair, so keyboard action clicks search
     * with the current text.
     */
    private val keywordLocationParameters = BehaviorSubject.create<SearchParameters>()

    /**
     * Restores the pending searches, stored suggestions and search-view state that
     * onSaveInstanceState wrote under the same keys.
     */
    override fun onCreate(savedInstanceState: Bundle) {
        if (savedInstanceState != null) {
            val postingsNearMeSearch: ISearchParameters? = savedInstanceState.getParcelable(POSTINGS_NEAR_ME_CLICKS_KEY)
            val savedSearchEdits: ISavedSearchParameters? = savedInstanceState.getParcelable(PENDING_SAVED_SEARCH_EDITS_KEY)
            suggestions = savedInstanceState.getParcelable(SUGGESTIONS_KEY)
            searchViewIsOpen = savedInstanceState.getBoolean(SEARCH_VIEW_KEY)

            if (postingsNearMeSearch != null) {
                pendingPostingsNearMeSearch = postingsNearMeSearch
            }
            if (savedSearchEdits != null) {
                pendingSavedSearchEdits = savedSearchEdits
            }
        }
    }

    override fun onPause() {
        // Drops every subscription, so no view or router callback runs while the screen is paused.
        disposable.clear()
    }

    override fun onResume() {
        // Rebuilt on each resume so that events carry the current seeker and session.
        eventContext = EventContext(Services.jobSeekerService.seeker, Services.sessionService.cachedSession)

        subscribeToFocusChanges()
        subscribeToIndustryClicks()
        subscribeToNavigationEvents()
        subscribeToSavedSearchItemUnfollows()
        subscribeToShortHistory()
        subscribeToResults()
        subscribeToPostingsNearMeClicks()
        subscribeToSuggestionClicks()
        subscribeToSavedSearchClicks()
        subscribeToTextChanges()
        subscribeToLocationUpdates()
        subscribeToLocationPermissionUpdates()

        // Restores the focused look for a search view that was open before recreation.
        if (searchViewIsOpen) {
            view.animateSearchViewFocused()
        }

        // Saved searches are fetched and shown only for a logged-in seeker.
        if (Services.jobSeekerService.isLoggedIn) {
            subscribeToShortSaved()
        }

        // Hands the stored suggestions, such as those restored after recreation, back to the view
        // without animating it; with none stored, the next suggestion fetch fills them.
        suggestions?.let { view.setSuggestions(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Pending values are written only when set, so onCreate reads null for absent keys and
        // leaves those fields null.
        if (pendingPostingsNearMeSearch != null) {
            outState.putParcelable(POSTINGS_NEAR_ME_CLICKS_KEY, pendingPostingsNearMeSearch)
        }
        if (pendingSavedSearchEdits != null) {
            outState.putParcelable(PENDING_SAVED_SEARCH_EDITS_KEY, pendingSavedSearchEdits)
        }

        // Written even when null, so a restore then yields null suggestions.
        outState.putParcelable(SUGGESTIONS_KEY, suggestions)
        outState.putBoolean(SEARCH_VIEW_KEY, searchViewIsOpen)
    }

    private fun subscribeToNavigationEvents() {
        // Only hardware back presses are debounced; soft back clicks are merged in afterwards and
        // close the view immediately.
        view.hardBackClicks().debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .mergeWith(view.softBackClicks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.animateSearchViewClosed() }.disposeWith(disposable)

        // Closing is routed only after the view reports that the search view has closed, not on
        // the back click itself.
        view.searchViewCloses().subscribe { suggestionRouter.closeSuggestions() }.disposeWith(disposable)
    }

    private fun subscribeToIndustryClicks() {
        view.lessIndustriesButtonClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.showLessIndustries() }.disposeWith(disposable)

        view.moreIndustriesButtonClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.showMoreIndustries() }.disposeWith(disposable)

        // Clicks whose data is not a String are dropped. The lowercased data becomes the facet
        // value, and the display text goes to history.
        view.industryClicks().debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .filter { it.data != null && it.data is String }
                .map { Pair(it.data.toString().toLowerCase(), it.text) }
                .doOnNext { suggestionInteractor.saveIndustrySearchToHistory(it.first, it.second) }
                .observeOn(Schedulers.computation())
                .subscribe {
                    // Industry searches carry only the industry facet and explicitly turn off
                    // current location.
                    val params = SearchParameters()
                    params.addFacet(SearchFacetParameter("industry", it.first))
                    params.isCurrentLocationActive = false
                    Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, SuggestionClickEvent.INDUSTRY_EVENT, null, null))
                    params.searchTrigger = SearchTrigger.SUGGEST_INDUSTRY
                    suggestionRouter.openResultsScreen(params)
                }.disposeWith(disposable)
    }

    private fun subscribeToPostingsNearMeClicks() {
        view.postingsNearMeClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe {
                    // A null permission answer from the view counts as not granted.
                    val isLocationPermissionGranted = view.isAccessFineLocationPermissionGranted() ?: false
                    Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, SuggestionClickEvent.CURRENT_LOCATION_EVENT, null, null))

                    val searchParams = SearchParameters()
                    // Without permission, the empty parameters are parked and the permission
                    // dialog opens. The trigger and current-location flag are set only once the
                    // answer arrives.
                    if (isLocationPermissionGranted) {
                        searchParams.searchTrigger = SearchTrigger.SUGGEST_NEAR_ME
                        searchParams.isCurrentLocationActive = true
                        suggestionRouter.openResultsScreen(searchParams)
                    } else {
                        pendingPostingsNearMeSearch = searchParams
                        suggestionRouter.openPermissionDialog(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_POSTING_NEAR_ME)
                    }
                }.disposeWith(disposable)
    }

    private fun subscribeToLocationPermissionUpdates() {
        view.locationPermissionUpdates()
                .subscribe {
                    // Nothing is done unless a near-me search is pending, so permission updates
                    // with no parked search are ignored.
                    if (pendingPostingsNearMeSearch != null) {
                        val parameters = pendingPostingsNearMeSearch!!
                        // Cleared before acting, so a repeated update cannot open the results
                        // screen twice.
                        pendingPostingsNearMeSearch = null

                        if (it) {
                            parameters.searchTrigger = SearchTrigger.SUGGEST_NEAR_ME
                            parameters.isCurrentLocationActive = true
                            suggestionRouter.openResultsScreen(parameters)
                        } else {
                            view.showLocationPermissionRequiredMessage()
                        }
                    }
                }.disposeWith(disposable)
    }

    private fun subscribeToSavedSearchClicks() {
        // Edits go to the interactor here; their outcome arrives through updateSavedSearchResult
        // below.
        view.savedSearchEdits().observeOn(AndroidSchedulers.mainThread()).subscribe { suggestionInteractor.updateSavedSearch(it) }.disposeWith(disposable)
        suggestionInteractor.updateSavedSearchResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is UpdateSearchResult.Success) {
                        Services.eventHandler.logEvent(SavedSearchUpdateEvent(eventContext, result.savedSearch.id))
                        view.editSavedSearch(result.savedSearch)
                        view.showFollowSearchConfirmationMessage()
                    } else {
                        view.showUpdateSearchErrorMessage()
                    }
                }.disposeWith(disposable)
    }

    private fun subscribeToSavedSearchItemUnfollows() {
        view.savedSearchItemUnfollows()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted item is cast, so this stream must emit ISavedSearchParameters.
                    val savedSearchParameters = it as ISavedSearchParameters
                    // The view is updated before the delete request is made, and the section is
                    // hidden once no saved searches remain.
                    view.deleteSavedSearch(savedSearchParameters)
                    view.showUnfollowSearchConfirmationMessage()

                    saveSearchInteractor.delete(savedSearchParameters.id)

                    if (view.getSavedSearchCount() <= 0) {
                        view.showShortSavedSearch(false)
                    }
                }.disposeWith(disposable)
    }

    private fun subscribeToShortHistory() {
        var successResult = false

        // Asks for up to three recent searches; the section is shown only when at least one
        // exists.
        val historySearches = suggestionInteractor.getLastNSearches(3)
        if (historySearches != null && historySearches.isNotEmpty()) {
            view.setSearchHistoryItems(historySearches)
            successResult = true
        }

        view.showShortHistory(successResult)

        view.shortHistoryItemClicks().debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The clicked parameters object is modified in place and sent to the results screen as
            // is.
            val searchParameters = it
            searchParameters.isCurrentLocationActive = false
            searchParameters.searchTrigger = SearchTrigger.SUGGEST_RECENT
            Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, SuggestionClickEvent.SEARCH_HISTORY_EVENT, searchParameters.keyword, searchParameters.location))
            suggestionRouter.openResultsScreen(searchParameters)
        }.disposeWith(disposable)

        view.moreHistoryButtonClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .subscribe { suggestionRouter.openSearchHistoryList() }.disposeWith(disposable)
    }

    private fun subscribeToFocusChanges() {
        view.searchFocusChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        view.animateSearchViewFocused()
                    } else {
                        view.animateSearchViewLostFocus()
                        view.hideKeyboard()
                    }
                    // Recorded so that onSaveInstanceState can restore an open search view.
                    searchViewIsOpen = it
                }.disposeWith(disposable)

        view.overlayClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.clearFocus() }.disposeWith(disposable)
    }

    private fun subscribeToTextChanges() {
        // combineLatest emits only after both debounced fields have emitted once, then again on
        // each later change of either field.
        val combinedObservable = Observable.combineLatest(listOf(
                view.keywordTextChanges().debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS),
                view.locationTextChanges().debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)),
                Function<Array<Any>, SuggestionParameters> {
                    // The builder gets the keyword and location text, then coordinates when they
                    // are available, and the seeker id when someone is signed in.
                    var builder = SuggestionParameters.Builder().keyword(it[0].toString()).location(it[1].toString())
                    val location = locationInteractor.latestLocation
                    if (location != null) {
                        // Coordinates come from the last known location when isRelevant holds.
                        // Otherwise, in suggestion mode 2 with empty location text, they come from
                        // the view's initial suggestion parameters. Nothing is set when there is
                        // no known location.
                        if (location.isRelevant()) {
                            builder.latitude(location.latitude)
                            builder.longitude(location.longitude)
                        } else if (view.getSuggestionMode() == 2) {
                            if (builder.location.isNullOrEmpty() && view.getInitialSuggestionParameters() != null) {
                                val initialSuggestionParameters = view.getInitialSuggestionParameters()
                                if (initialSuggestionParameters != null) {
                                    builder.latitude(initialSuggestionParameters.latitude)
                                    builder.longitude(initialSuggestionParameters.longitude)
                                }
                            }
                        }
                    }
                    val jobSeeker = Services.jobSeekerService.seeker
                    if (jobSeeker != null) {
                        builder.jobSeekerId(jobSeeker.jobSeekerId)
                    }
                    builder.build()
                })

        // The first combined value is skipped, so only later text edits trigger a fetch. Each
        // fetch takes its location from the last search parameters.
        combinedObservable.skip(1)
                .flatMap {
                    suggestionInteractor.getSuggestions(it, Services.searchHistoryService.getLastSearchParameters())
                }.compose(SuccessResultTransformer<Suggestions>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { updateSuggestions(it) },
                        { Timber.w(it) }).disposeWith(disposable)

        // Switches the keyword field's keyboard action whenever the location field changes between
        // empty and non-empty; distinctUntilChanged skips repeats.
        view.locationTextChanges()
                .map { it.isNotNullOrEmpty() }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setKeywordAction(it) }.disposeWith(disposable)

        // Not debounced, so keywordLocationParameters stays current even while the suggestion
        // fetch is still waiting out its debounce.
        Observable.combineLatest<CharSequence, SearchParameters>(listOf(
                view.keywordTextChanges(),
                view.locationTextChanges()),
                Function<Array<Any>, SearchParameters> {
                    val parameters = SearchParameters()
                    parameters.keyword = it[0].toString()
                    parameters.location = it[1].toString()
                    parameters
                })
                .subscribe {
                    keywordLocationParameters.onNext(it)
                }.disposeWith(disposable)

        // A false action moves focus to the location field and is then dropped; only true actions
        // start a search.
        val keywordActionStream = view.keywordActionClicks()
                .doOnNext { if (!it) view.setLocationFocus() }
                .filter { it }

        // Each true click takes the latest keyword and location pair, saves it to history and
        // opens results with current location off.
        keywordActionStream
                .withLatestFrom(keywordLocationParameters) { _, params -> params }
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    suggestionInteractor.saveKeywordLocationSearchToHistory(it.keyword, it.location)
                    it.searchTrigger = SearchTrigger.KEYBOARD
                    it.isCurrentLocationActive = false
                    suggestionRouter.openResultsScreen(it)
                }.disposeWith(disposable)

        view.clearKeywordClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.clearKeyword() }.disposeWith(disposable)

        view.clearLocationClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.clearLocation() }.disposeWith(disposable)

        view.locationActionClicks()
                .withLatestFrom(keywordLocationParameters) { _, params -> params }
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleKeywordLocationSearch(it) }.disposeWith(disposable)
    }

    private fun handleKeywordLocationSearch(parameters: ISearchParameters) {
        suggestionInteractor.saveKeywordLocationSearchToHistory(parameters.keyword, parameters.location)
        parameters.searchTrigger = SearchTrigger.KEYBOARD
        // Current location is used only in suggestion mode 1 with empty location text. For
        // example, mode 1 with keyword "driver" and location "" gives true, while location
        // "Austin" gives false.
        parameters.isCurrentLocationActive = (view.getSuggestionMode() == 1) && parameters.location.isEmpty()
        suggestionRouter.openResultsScreen(parameters)
    }

    private fun subscribeToSuggestionClicks() {
        // Suggestion clicks save history and log by suggestion type. Current location is turned on
        // when the suggestion has no location.
        view.suggestionClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .subscribe {
                    suggestionInteractor.saveKeywordLocationSearchToHistory(it.parameters.keyword, it.parameters.location)
                    Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, it.type, it.parameters.keyword, it.parameters.location))
                    it.parameters.searchTrigger = SearchTrigger.KEYBOARD
                    it.parameters.isCurrentLocationActive = it.parameters.location.isNullOrEmpty()
                    suggestionRouter.openResultsScreen(it.parameters)
                }.disposeWith(disposable)

        // Canned suggestions set only the keyword on fresh parameters, and current location
        // follows whether the location is null or empty.
        view.cannedSuggestionClicks()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .map {
                    val searchParameters = SearchParameters()
                    searchParameters.keyword = it
                    searchParameters
                }.subscribe {
                    suggestionInteractor.saveKeywordLocationSearchToHistory(it.keyword, it.location)
                    Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, SuggestionClickEvent.CURATED_EVENT, it.keyword, it.location))
                    it.searchTrigger = SearchTrigger.SUGGEST_API
                    it.isCurrentLocationActive = it.location.isNullOrEmpty()
                    suggestionRouter.openResultsScreen(it)
                }.disposeWith(disposable)
    }

    private fun subscribeToLocationUpdates() {
        locationInteractor.get()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { view.setLocationHintAsEnter() }
                .subscribe(
                        {
                            // Only locations reported by a system provider switch the hint to
                            // current location.
                            if (it.isSystemProvider()) {
                                view.setLocationHintAsCurrentLocation()
                            } else {
                                view.setLocationHintAsEnter()
                            }
                        },
                        {
                            Timber.w(it)
                        }).disposeWith(disposable)
    }

    private fun subscribeToShortSaved() {
        // The results listener is attached before fetch() is called, so the fetched result reaches
        // it.
        saveSearchInteractor.fetchResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it is FetchSavedSearchResult.Success) {
                        val results = it.searches
                        if (!results.isEmpty()) {
                            // Only the last five searches are shown; with eight results, the view
                            // gets the fourth through the eighth.
                            view.setSavedSearchItems(results.takeLast(5))
                            view.showShortSavedSearch(true)
                        } else {
                            view.showShortSavedSearch(false)
                        }
                    } else {
                        // A failed fetch hides the section, just as an empty result does.
                        view.showShortSavedSearch(false)
                    }
                }.disposeWith(disposable)

        saveSearchInteractor.fetch()

        view.shortSavedItemClicks()
                .map {
                    val searchParameters = SearchParameters()
                    searchParameters.facets = it.facets
                    searchParameters.fromLatitude = it.fromLatitude
                    searchParameters.fromLongitude = it.fromLongitude
                    searchParameters.keyword = it.keyword
                    searchParameters.latitude = it.latitude
                    searchParameters.location = it.location
                    searchParameters.longitude = it.longitude
                    searchParameters.isOneClick = it.isOneClick
                    searchParameters.radius = it.radius
                    searchParameters.mapBounds = it.mapBounds
                    searchParameters.isCurrentLocationActive = it.isCurrentLocationActive
                    SearchParametersAndSavedSearchId(searchParameters, it.id)
                }
                .observeOn(Schedulers.computation())
                .subscribe {
                    it.parameters.searchTrigger = SearchTrigger.SUGGEST_SAVED
                    Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, SuggestionClickEvent.SAVED_SEARCH_EVENT, it.parameters.keyword, it.parameters.location))
                    suggestionRouter.openResultsScreen(it.parameters, it.savedSearchId)
                }.disposeWith(disposable)

        // Edit clicks are split by login state. Signed-in users go straight to the editor; other
        // users have the edit parked and are sent to authentication.
        view.shortSavedItemEditClicks()
                .filter { Services.jobSeekerService.isLoggedIn }
                .subscribe {
                    Services.eventHandler.logEvent(SavedSearchEditIntentEvent(eventContext, it.id))
                    suggestionRouter.openEditSavedSearch(it)
                }.disposeWith(disposable)

        view.shortSavedItemEditClicks()
                .filter { !Services.jobSeekerService.isLoggedIn }
                .subscribe {
                    pendingSavedSearchEdits = (it)
                    suggestionRouter.openAuthenticationScreen()
                }
                .disposeWith(disposable)

        // The login listeners are attached only if an edit is pending when this runs during
        // onResume. An edit parked during the current resume is handled after the next resume.
        if (pendingSavedSearchEdits != null) {
            suggestionRouter.loginAttempts().filter { Services.jobSeekerService.isLoggedIn }
                    .subscribe {
                        if (pendingSavedSearchEdits != null) {
                            val savedSearch = pendingSavedSearchEdits!!
                            // Cleared before opening, so each pending edit opens only once.
                            pendingSavedSearchEdits = null
                            Services.eventHandler.logEvent(SavedSearchEditIntentEvent(eventContext, savedSearch.id))
                            suggestionRouter.openEditSavedSearch(savedSearch)
                        }
                    }.disposeWith(disposable)

            suggestionRouter.loginAttempts()
                    .filter { !Services.jobSeekerService.isLoggedIn }
                    .subscribe { pendingSavedSearchEdits = null }.disposeWith(disposable)
        }

        view.moreSavedSearchButtonClicks()
                .subscribe { suggestionRouter.openSavedSearchList() }.disposeWith(disposable)
    }

    /**
     * Stores the suggestions so they can be saved with the instance state. A non-empty list shows
     * the focused search view, and an empty or missing list shows the unfocused one. A null
     * argument only clears the stored value.
     */
    private fun updateSuggestions(suggestions: Suggestions? = null) {
        this.suggestions = suggestions
        if (suggestions != null) {
            val suggestionList = suggestions.suggestions
            if (suggestionList != null && suggestionList.size > 0) {
                view.animateSearchViewFocused()
            } else {
                view.animateSearchViewLostFocus()
            }
            view.setSuggestions(suggestions)
        }
    }

    private fun subscribeToResults() {
        // Search requests from the view are forwarded unchanged.
        view.searchRequests().subscribe { params -> suggestionRouter.openResultsScreen(params) }.disposeWith(disposable)
    }

    private class SuggestionClickState(internal var eventContext: EventContext, internal var parameters: ISearchParameters)

    private class SuggestionItemClickState(internal var eventContext: EventContext, internal var itemType: Int, internal var parameters: ISearchParameters)

    /**
     * Pairs the copied search parameters with the id of the saved search they came from.
     */
    class SearchParametersAndSavedSearchId constructor(val parameters: SearchParameters, val savedSearchId: String)
}
