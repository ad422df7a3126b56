/*
 * Reports whether deleting one saved search worked, carrying that search's id in both the success
 * and error cases.
 */
package com.velvevel.search.app.saved.network.service

sealed class DeleteSearchResult {
    abstract val searchId: String

    data class Success(override val searchId: String): DeleteSearchResult()
    data class Error(override val searchId: String): DeleteSearchResult()
}
