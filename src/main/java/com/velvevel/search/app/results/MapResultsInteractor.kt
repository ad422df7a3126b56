/*
 * Coordinates map searches and posting save state for the map results screen. search clears the
 * shared continuation token and asks the injected search service for map postings, tagging the
 * request with a filter-change or new-search signal. setPostingSavedState hands postings to the
 * saved-posting interactor, whose save and delete results are relayed through two behavior
 * subjects that callers observe. All subscriptions made in init are held in one composite
 * disposable.
 */
package com.velvevel.search.app.results

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.savedpostings.app.DeleteSavedPostingResult
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.results.network.service.ContinuationToken
import com.velvevel.search.app.results.network.service.ISearchService
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.worker.search.map.model.MapSearchSourceAndParameters
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class MapResultsInteractor(
        private val mJobSearchService: ISearchService,
        private val savedPostingInteractor: ISavedPostingInteractor)
    : IMapResultsInteractor {
    private val disposable = CompositeDisposable()

    /**
     * BehaviorSubject keeps the latest result, so an observer subscribing after a save completes
     * still receives that last outcome at once.
     */
    private val savePostingResults: BehaviorSubject<SavePostingResult> = BehaviorSubject.create()
    private val deleteSavedPostingResults: BehaviorSubject<DeleteSavedPostingResult> = BehaviorSubject.create()

    private var lastSearchParameters: SearchParameters = SearchParameters()

    init {
        // Handle Map Service Responses
        Services.searchService.mapPostingServiceResults().subscribe { result ->
            when (result) {
                is SearchService.MapSearchServiceResult.Error -> {
                }
                is SearchService.MapSearchServiceResult.Success -> {
                }
            }
        }.disposeWith(disposable)

        // Saving a Posting
        savedPostingInteractor.savePostingResults().subscribe { savePostingResult ->
            savePostingResults.onNext(savePostingResult)
        }.disposeWith(disposable)

        // Deleting a Saved Posting
        savedPostingInteractor.deleteSavedPostingResults().subscribe { deleteSavedPostingResult ->
            deleteSavedPostingResults.onNext(deleteSavedPostingResult)
        }.disposeWith(disposable)
    }

    override fun savePostingResults(): Observable<SavePostingResult> {
        return savePostingResults
    }

    override fun deleteSavedPostingResults(): BehaviorSubject<DeleteSavedPostingResult> {
        return deleteSavedPostingResults
    }

    /**
     * isSaved is read as the wanted state: true saves the whole posting, false deletes it by id,
     * and the outcome arrives later on the matching subject.
     */
    override fun setPostingSavedState(posting: Posting) {
        if (posting.isSaved)
            savedPostingInteractor.savePosting(posting)
        else
            savedPostingInteractor.deletePosting(posting.id)
    }

    override fun search(mapSearchSourceAndParameters: MapSearchSourceAndParameters) {
        val parameters = mapSearchSourceAndParameters.parameters
        val trigger = parameters.searchTrigger
        // Wiped before every search so the new request does not carry on from an earlier one's
        // token.
        ContinuationToken.wipeToken()

        // Both filter triggers send filtersChanged; every other trigger sends newSearchRequest.
        if (trigger == SearchTrigger.FILTER_BAR || trigger == SearchTrigger.FILTER_ACTIVITY) {
            mJobSearchService.getMapPostings(mapSearchSourceAndParameters.parameters, Signals.filtersChanged())
        } else {
            mJobSearchService.getMapPostings(mapSearchSourceAndParameters.parameters, Signals.newSearchRequest())
        }
    }
}
