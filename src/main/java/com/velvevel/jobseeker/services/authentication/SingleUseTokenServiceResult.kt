/*
 * Outcome of a token fetch: Success carries the token string, Error carries nothing.
 */
package com.velvevel.jobseeker.services.authentication

sealed class SingleUseTokenServiceResult {
    data class Success(val sut: String) : SingleUseTokenServiceResult()
    class Error : SingleUseTokenServiceResult()
}
