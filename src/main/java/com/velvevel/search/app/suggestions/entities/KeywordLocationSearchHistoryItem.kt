/*
 * Represents a keyword and location history entry whose two fields serve both as the shown
 * descriptions and as the search inputs.
 */
package com.velvevel.search.app.suggestions.entities

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchParameters

class KeywordLocationSearchHistoryItem(val keyword: String, val location:String) : ISearchHistoryItem {
    override fun getPrimaryDescription(): String =
        keyword
    override fun getSecondaryDescription(): String =
        location

    override fun getSearchParameters(): ISearchParameters {
        // Each call builds new parameters, so callers may change the result without affecting this
        // item.
        val searchParameters = SearchParameters()
        searchParameters.keyword = keyword
        searchParameters.location = location

        return searchParameters
    }
}
