/*
 * Navigation contract for the suggestions screen, adding results, history, saved-search,
 * permission and edit screens to the login routes.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.saved.entities.ISavedSearchParameters

interface ISuggestionRouter : ILoginRouter {
    /**
     * Callers may omit savedSearchId, which then defaults to null.
     */
    fun openResultsScreen(parameters: ISearchParameters, savedSearchId: String? = null)
    fun openPermissionDialog(permissions: Array<String>, requestCode: Int)

    fun openSearchHistoryList()
    fun openSavedSearchList()

    fun closeSuggestions()

    fun openEditSavedSearch(parameters: ISavedSearchParameters)
}
