/*
 * Navigation targets for the results screen: nothing, filters with parameters and an optional
 * result, a posting with its display index, or login before saving.
 */
package com.velvevel.search.app.results.mvi

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchResult

sealed class NavState {
    class None : NavState()
    data class ShowFilters (val parameters: ISearchParameters, val searchResult: SearchResult?) : NavState()
    data class ShowPosting (val posting : Posting, val displayIndex: Int) : NavState()
    data class LoginToSavePosting(val savePostingData: SavePostingData) : NavState()
}
