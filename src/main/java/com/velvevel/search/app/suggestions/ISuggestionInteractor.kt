/*
 * Data-side contract behind the suggestions screen: fetching suggestions, wrapped in Result, for
 * the given input and the last search, reading and writing search history, and updating saved
 * searches.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.network.service.UpdateSearchResult
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.app.suggestions.entities.Suggestions
import com.velvevel.util.Result

import io.reactivex.Observable

interface ISuggestionInteractor {

    fun updateSavedSearchResult() : Observable<UpdateSearchResult>

    fun getSuggestions(parameters: SuggestionParameters, lastSearchParameters: ISearchParameters): Observable<Result<Suggestions>>

    /**
     * Returns a plain list synchronously, unlike the observable-based calls; lastN sets how many
     * recent entries are asked for.
     */
    fun getLastNSearches(lastN: Int): List<SearchHistoryItem>

    fun saveIndustrySearchToHistory(industry: String, industryDisplay: String?)

    fun saveKeywordLocationSearchToHistory(keyword: String?, location: String?)

    fun updateSavedSearch(savedSearch: SavedSearch)
}
