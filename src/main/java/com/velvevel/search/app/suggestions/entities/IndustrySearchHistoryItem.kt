/*
 * Represents an industry history entry that shows only its display name and turns into search
 * parameters carrying a single industry facet.
 */
package com.velvevel.search.app.suggestions.entities

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.app.results.models.viewmodel.SearchParameters

class IndustrySearchHistoryItem(val industry: String, val industryDisplay: String): ISearchHistoryItem {
    override fun getPrimaryDescription(): String =
        industryDisplay
    override fun getSecondaryDescription(): String =
        ""

    override fun getSearchParameters(): ISearchParameters {
        val searchParameters = SearchParameters()
        // The facet uses the raw industry value; industryDisplay is only shown to the user.
        searchParameters.addFacet(SearchFacetParameter("industry", industry))

        return searchParameters
    }
}
