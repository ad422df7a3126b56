/*
 * Defines how saved search suggestions are read and written, split into industry and
 * keyword/location kinds, and how the last search parameters are kept. Reads return lists of
 * history items, and the implementation decides where they are stored.
 */
package com.velvevel.search.app.suggestions.data

import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem

interface ISearchHistoryService {
    fun getAllSuggestedHistory(): List<SearchHistoryItem>
    fun getIndustrySuggestedHistory(): List<SearchHistoryItem>
    fun getKeywordLocationSuggestedHistory(): List<SearchHistoryItem>
    fun getLastNSuggestedHistory(number: Int): List<SearchHistoryItem>
    fun getLastSearchParameters(): SearchParameters

    fun saveIndustrySuggestedSearch(industry: String, industryDisplay: String)
    fun saveKeywordLocationSuggestedSearch(keyword: String?, location: String?)
    fun saveLastSearchParameters(searchParameters: SearchParameters)
}
