/*
 * Outcome of saving a posting; only Success carries the full Posting.
 */
package com.velvevel.savedpostings.app

import com.velvevel.search.app.results.models.viewmodel.Posting

sealed class SavePostingResult {
    /**
     * Declared here so postingId is readable without matching the case.
     */
    abstract val postingId: String
    data class Success(val authenticationSource: Int, val posting: Posting, override val postingId: String): SavePostingResult()
    data class Error(val authenticationSource: Int, override val postingId: String): SavePostingResult()
}
