/*
 * Contract for a search service that splits requests from replies. getPostings and getMapPostings
 * start a search and return nothing. List results and map results come back on two separate
 * observables, postingServiceResults and mapPostingServiceResults.
 */
package com.velvevel.search.app.results.network.service

import com.velvevel.jobseeker.services.signals.SearchContext
import com.velvevel.search.app.results.SearchInvocationType
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger

import io.reactivex.Observable

interface ISearchService {
    fun postingServiceResults(): Observable<SearchService.ListSearchServiceResult>

    fun mapPostingServiceResults(): Observable<SearchService.MapSearchServiceResult>

    fun getPostings(
        parameters: ISearchParameters
        , searchContext: SearchContext?
        , searchTrigger: SearchTrigger
        , invocationSource: SearchInvocationType = SearchInvocationType.Unknown
    )

    fun getMapPostings(parameters: ISearchParameters, searchContext: SearchContext?)
}
