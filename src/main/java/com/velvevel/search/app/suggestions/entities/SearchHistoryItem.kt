/*
 * Holds one stored search as two strings plus a type, and rebuilds search parameters from it. For
 * KeywordLocation the strings are the keyword and location; for Industry, primary is the industry
 * value and secondary its display name, as SearchHistoryService saves them.
 */
package com.velvevel.search.app.suggestions.entities

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.app.results.models.viewmodel.SearchParameters

class SearchHistoryItem(val primary:String, val secondary: String, val searchHistoryType: SearchHistoryType){
    fun getSearchParameters(): ISearchParameters {
        return when(searchHistoryType){
            SearchHistoryType.KeywordLocation ->{
                val searchParameters = SearchParameters()
                searchParameters.keyword = primary
                searchParameters.location = secondary
                return searchParameters
            }
            SearchHistoryType.Industry ->{
                val searchParameters = SearchParameters()
                // Only primary becomes the facet value; secondary is not used for Industry items.
                searchParameters.addFacet(SearchFacetParameter("industry", primary))
                return searchParameters
            }
        }
    }
}
