/*
 * An RxJava error action that only logs the Throwable with Timber.e.
 */
package com.velvevel.find.jobdetails.app

import rx.functions.Action1
import timber.log.Timber

internal object SavePostingClicksErrorHandler : Action1<Throwable> {
    override fun call(t: Throwable) {
        Timber.e(t)
    }
}
