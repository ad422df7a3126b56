/*
 * Acts as a process-wide hub that lets separate components exchange search, loading, toolbar, map
 * and location-settings signals through RxJava PublishSubjects. Callers push values with the
 * request and update methods, and others subscribe through the matching Observable getters.
 * Because PublishSubject replays nothing, a subscriber only receives values emitted after it
 * subscribes.
 */
package com.velvevel.search.app.results.mvi

import com.google.android.gms.common.api.ResolvableApiException
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object SearchResultsCoordinator {

    enum class SearchMode {
        List,
        Map
    }

    /**
     * The getters return these subjects typed as Observable, so subscribers see only the observing
     * API and emitting goes through this object's methods.
     */
    private val searchRequests = PublishSubject.create<ISearchParameters>()
    private val loadingSubject = PublishSubject.create<Boolean>()
    private val toolbarStateSubject = PublishSubject.create<ToolbarState>()
    /**
     * These signal streams carry a fresh Any() on each emission; the value holds no data, and only
     * the arrival of the event matters.
     */
    private val showMapRequestsSubject = PublishSubject.create<Any>()
    private val clearLikedSearchStarRequestsSubject = PublishSubject.create<Any>()
    private val locationResolutionNeededSubject = PublishSubject.create<ResolvableApiException>()

    @JvmStatic
    var searchMode = SearchMode.List

    fun requestSearch(parameters: ISearchParameters) {
        searchRequests.onNext(parameters)
    }

    fun searchRequests(): Observable<ISearchParameters> = searchRequests

    fun requestLocationSettingsResolution(resolvableApiException: ResolvableApiException) {
        locationResolutionNeededSubject.onNext(resolvableApiException)
    }

    fun locationSettingsResolutionRequests(): Observable<ResolvableApiException> = locationResolutionNeededSubject

    fun loading(): Observable<Boolean> = loadingSubject

    fun toolbarState(): Observable<ToolbarState> = toolbarStateSubject

    fun showMapRequests(): Observable<Any> = showMapRequestsSubject

    fun clearLikedSearchStarRequests(): Observable<Any> = clearLikedSearchStarRequestsSubject

    fun updateLoadingState(loading: Boolean) {
        loadingSubject.onNext(loading)
    }

    fun updateToolbarState(toolbarState: ToolbarState) {
        toolbarStateSubject.onNext(toolbarState)
    }

    fun requestToShowMap() {
        showMapRequestsSubject.onNext(Any())
    }

    fun requestToClearLikedSearchStar() {
        clearLikedSearchStarRequestsSubject.onNext(Any())
    }

}
