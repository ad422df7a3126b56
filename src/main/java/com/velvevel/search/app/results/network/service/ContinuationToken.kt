/*
 * Process-wide single token slot: newToken replaces the value and wipeToken clears it to null.
 */
package com.velvevel.search.app.results.network.service

object ContinuationToken {
    var continuationToken: String? = null

    fun wipeToken() {
        continuationToken = null
    }

    fun newToken(token: String) {
        continuationToken = token
    }
}
