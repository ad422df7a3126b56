/*
 * Outcome of fetching saved posting IDs: success wraps the ID collection, and error carries no
 * data.
 */
package com.velvevel.savedpostings.app

import com.velvevel.savedpostings.network.PostingIdCollection

sealed class FetchSavedPostingIdsResult {
    data class Success(val postingIdCollection: PostingIdCollection): FetchSavedPostingIdsResult()
    class Error(): FetchSavedPostingIdsResult()
}
