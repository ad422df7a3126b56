/*
 * Passes saved-search commands to the service and republishes the service's four result streams
 * through BehaviorSubjects. The constructor subscribes once to the fetch, save, update and delete
 * result streams and keeps those subscriptions in one CompositeDisposable. Each result is pushed
 * into its matching subject, which holds the latest value and replays it to later subscribers.
 * Each command forwards to the service; delete also logs a SavedSearchDeleteEvent.
 */
package com.velvevel.search.app.saved

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.search.app.results.events.SavedSearchDeleteEvent
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.network.service.DeleteSearchResult
import com.velvevel.search.app.saved.network.service.FetchSavedSearchResult
import com.velvevel.search.app.saved.network.service.ISavedSearchService
import com.velvevel.search.app.saved.network.service.SaveSearchResult
import com.velvevel.search.app.saved.network.service.UpdateSearchResult

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class SaveSearchInteractor(private val savedSearchService: ISavedSearchService) : ISaveSearchInteractor {

    /**
     * Collects the four relay subscriptions made in init.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kotlin runs initializers in declaration order, so the subjects below are not yet assigned
     * when this block runs; each lambda reads its subject only when the service emits.
     */
    init {
        savedSearchService.fetchSavedSearchResults()
            .subscribe{
                fetchSavedSearchResultSubject.onNext(it)
            }.disposeWith(disposables)
        savedSearchService.saveSearchResults()
            .subscribe{
                saveSearchResultSubject.onNext(it)
            }.disposeWith(disposables)
        savedSearchService.updateSearchResults()
            .subscribe{
                updateSearchResultSubject.onNext(it)
            }.disposeWith(disposables)
        savedSearchService.deleteSearchResults()
            .subscribe{
                deleteSearchResultSubject.onNext(it)
            }.disposeWith(disposables)
    }

    /**
     * A BehaviorSubject replays its most recent result to each new subscriber, so a screen that
     * subscribes after a fetch still receives that result.
     */
    private val deleteSearchResultSubject = BehaviorSubject.create<DeleteSearchResult>()

    private val fetchSavedSearchResultSubject = BehaviorSubject.create<FetchSavedSearchResult>()

    private val saveSearchResultSubject = BehaviorSubject.create<SaveSearchResult>()

    private val updateSearchResultSubject = BehaviorSubject.create<UpdateSearchResult>()

    /**
     * The Observable return type exposes only the reading side of the subject.
     */
    override fun deleteResults(): Observable<DeleteSearchResult> = deleteSearchResultSubject

    override fun fetchResults(): Observable<FetchSavedSearchResult> = fetchSavedSearchResultSubject

    override fun updateResults(): Observable<UpdateSearchResult> = updateSearchResultSubject

    override fun saveSearchResults(): Observable<SaveSearchResult> = saveSearchResultSubject

    override fun fetch() {
        savedSearchService.fetchSavedSearches()
    }

    override fun save(savedSearch: SavedSearch) {
        savedSearchService.saveSearch(savedSearch)
    }

    override fun delete(searchId: String) {
        savedSearchService.deleteSearch(searchId)
        // The event uses the current seeker and cached session and is logged as soon as the
        // request reaches the service, without waiting for deleteResults.
        Services.eventHandler.logEvent(EventContext(Services.jobSeekerService.seeker, Services.sessionService.cachedSession).let { context ->
            SavedSearchDeleteEvent(context, searchId)
        })
    }

    override fun update(savedSearch: SavedSearch) {
        savedSearchService.updateSearch(savedSearch)
    }
}
