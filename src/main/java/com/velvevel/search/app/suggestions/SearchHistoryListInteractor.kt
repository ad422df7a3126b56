/*
 * Keeps the latest search-history list in a BehaviorSubject, so subscribers to results get the
 * last pushed list at once and every later one.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.suggestions.data.ISearchHistoryService
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SearchHistoryListInteractor(private val searchHistoryService: ISearchHistoryService) {

    private val searchHistoryStream = BehaviorSubject.create<List<SearchHistoryItem>>()
    val results: Observable<List<SearchHistoryItem>> = searchHistoryStream

    /**
     * Reads all suggested history synchronously on the calling thread and pushes it, even when it
     * is unchanged.
     */
    fun getSearchHistory() = searchHistoryStream.onNext(searchHistoryService.getAllSuggestedHistory())
}
