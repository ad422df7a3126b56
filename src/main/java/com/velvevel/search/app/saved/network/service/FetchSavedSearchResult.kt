/*
 * Outcome of fetching saved searches: the parameter list on success, or an error that carries no
 * data.
 */
package com.velvevel.search.app.saved.network.service

import com.velvevel.search.app.saved.entities.ISavedSearchParameters

sealed class FetchSavedSearchResult {
    data class Success(val searches: List<ISavedSearchParameters>) : FetchSavedSearchResult()
    class Error : FetchSavedSearchResult()
}
