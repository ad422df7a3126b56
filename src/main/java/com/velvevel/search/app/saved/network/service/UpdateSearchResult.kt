/*
 * Outcome of an update: Success holds the saved search that was sent, and Error holds the id that
 * failed.
 */
package com.velvevel.search.app.saved.network.service

import com.velvevel.search.app.saved.entities.SavedSearch

sealed class UpdateSearchResult{
    data class Success(val savedSearch: SavedSearch) :
        UpdateSearchResult()
    data class Error(val searchId : String) :
        UpdateSearchResult()
}
