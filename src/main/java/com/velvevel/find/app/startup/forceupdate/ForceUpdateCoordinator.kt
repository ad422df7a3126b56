/*
 * Relays each activityDestroyed() call as an event to current activityDestroys() subscribers, such
 * as ForceUpdateFragment, which dismisses its dialog.
 */
package com.velvevel.find.app.startup.forceupdate

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object ForceUpdateCoordinator {
    private val activityDestroys = PublishSubject.create<Any>()

    fun activityDestroyed() {
        activityDestroys.onNext(Any())
    }

    fun activityDestroys(): Observable<Any> = activityDestroys
}
