/*
 * Reports whether saving one search worked, tagging both success and failure with the search id.
 */
package com.velvevel.search.app.saved.network.service

sealed class SaveSearchResult {
    abstract val searchId: String

    data class Success(override val searchId: String): SaveSearchResult()
    data class Error(override val searchId: String): SaveSearchResult()
}
