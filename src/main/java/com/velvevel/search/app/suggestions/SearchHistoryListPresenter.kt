/*
 * Presents the search-history list. Each onResume rebuilds the event context, subscribes the view
 * to history lists and then requests them, and subscribes to item taps that log a
 * SuggestionClickEvent and hand the parameters to the router. onPause clears every subscription so
 * the next resume starts fresh.
 */
package com.velvevel.search.app.suggestions

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.jobseeker.authentication.SessionService
import com.velvevel.jobseeker.services.jobseeker.JobSeekerService
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.events.SuggestionClickEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SearchHistoryListPresenter(
        private val view: ISearchHistoryListView,
        private val interactor: SearchHistoryListInteractor,
        private val router: ISearchHistoryListRouter,
        private val seekerService: JobSeekerService,
        private val sessionService: SessionService) {

    private val disposables = CompositeDisposable()
    /**
     * Set in onResume and read when a tap is logged, so taps are handled only after a resume.
     */
    lateinit var eventContext: EventContext

    fun onPause() {
        disposables.clear()
    }

    fun onResume() {
        eventContext = EventContext(seekerService.seeker, sessionService.cachedSession)

        subscribeToSearchHistoryList()
        subscribeToItemClicks()
    }

    /**
     * The also block asks for the history only after the subscription exists; being a
     * BehaviorSubject, results also replays the last list on each resubscription.
     */
    private fun subscribeToSearchHistoryList() = interactor.results.observeOn(AndroidSchedulers.mainThread())
            .subscribe { historyItems: List<SearchHistoryItem> -> view.setSearchHistory(historyItems) }
            .disposeWith(disposables)
            .also { interactor.getSearchHistory() }

    /**
     * With the safe calls, a null stream from the view leaves taps unsubscribed instead of
     * throwing.
     */
    private fun subscribeToItemClicks() = view.searchHistoryItemClicks()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { parameters ->
                Services.eventHandler.logEvent(SuggestionClickEvent(
                        eventContext,
                        SuggestionClickEvent.SEARCH_HISTORY_EVENT,
                        parameters.keyword,
                        parameters.location
                ))
                router.openResultsScreen(parameters)
            }
            ?.disposeWith(disposables)
}
