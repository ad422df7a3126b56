/*
 * Result of a post: either the thrown error or the returned document version ids.
 */
package com.velvevel.jobseeker.services.pactsafe

sealed class PactSafeServicePostResponse {
    data class Error(val throwable: Throwable) : PactSafeServicePostResponse()
    class Success(val documentVersionIds: List<@JvmSuppressWildcards String>) : PactSafeServicePostResponse()
}
