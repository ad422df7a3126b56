/*
 * A Timber tree that forwards every log except verbose and debug ones to Crashlytics, recording an
 * attached throwable as an exception and then adding the message to the crash log.
 */
package com.velvevel.util.timber

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class FirebaseReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if(priority == Log.VERBOSE || priority == Log.DEBUG){
            return
        }

        val crashlytics = FirebaseCrashlytics.getInstance()

        if (throwable != null) {
            crashlytics.recordException(throwable)
        }

        crashlytics.log(message)
    }
}
