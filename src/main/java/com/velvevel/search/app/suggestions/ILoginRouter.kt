/*
 * Navigation contract for opening authentication and observing login attempts.
 */
package com.velvevel.search.app.suggestions

import io.reactivex.Observable

interface ILoginRouter {
    fun openAuthenticationScreen()
    fun loginAttempts(): Observable<Any>
}
