/*
 * Sealed set of states for a search results screen, covering initial loading, loaded results,
 * paging and their failures, each carrying only the parameters, result or postings that state
 * needs.
 */
package com.velvevel.search.app.results.mvi

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchResult

sealed class SearchState {
    data class LoadingInitialResults(val parameters: ISearchParameters) : SearchState()
    data class LoadedInitialResults(val searchResult: SearchResult, val searchParameters: ISearchParameters) : SearchState()
    data class Paging(val postings: List<Posting>) : SearchState()
    /**
     * Holds two posting lists side by side: postings and newPostings.
     */
    data class Paged(val postings: List<Posting>, val newPostings: List<Posting>) : SearchState()
    class FailedInitialSearch : SearchState()
    data class FailedPaging(val postings: List<Posting>) : SearchState()
}
