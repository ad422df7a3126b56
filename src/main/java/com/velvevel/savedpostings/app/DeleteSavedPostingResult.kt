/*
 * Outcome of deleting one saved posting; both cases carry the authentication source and posting
 * ID.
 */
package com.velvevel.savedpostings.app

sealed class DeleteSavedPostingResult {
    data class Success(val authenticationSource: Int, val postingId: String) : DeleteSavedPostingResult()
    data class Error(val authenticationSource: Int, val postingId: String) : DeleteSavedPostingResult()
}
