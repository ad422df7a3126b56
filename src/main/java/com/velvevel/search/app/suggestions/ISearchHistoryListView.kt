/*
 * View contract that shows a list of past searches and emits the parameters of a clicked entry.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem

import io.reactivex.Observable

interface ISearchHistoryListView {
    fun setSearchHistory(historyItems: List<SearchHistoryItem>)
    fun searchHistoryItemClicks(): Observable<ISearchParameters>?
}
