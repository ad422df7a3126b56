package com.velvevel.search.app.suggestions.entities

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchParameters

/**
 * The keyword is the primary line and the location the secondary. Both feed the search directly.
 */
class KeywordLocationSearchHistoryItem(val keyword: String, val location:String) : ISearchHistoryItem {
    override val primaryDescription: String
        get() = keyword
    override val secondaryDescription: String
        get() = location

    override fun getSearchParameters(): ISearchParameters {
        val searchParameters = SearchParameters()
        searchParameters.keyword = keyword
        searchParameters.location = location

        return searchParameters
    }
}
