/*
 * Process-wide event hub. Each private subject has a getter that exposes it only as an Observable,
 * plus a method that emits on it. The job-seeker stream replays its latest value to new
 * subscribers, while the language and daily-count streams deliver only events emitted after
 * subscription.
 */
package com.velvevel.worker.decorator

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

object NavigationDrawerCoordinator {

    /**
     * Starts empty, so subscribers receive nothing until the first changeJobSeeker call.
     */
    private val changedJobSeekerStream: BehaviorSubject<ChangedJobSeeker> = BehaviorSubject.create()
    fun changedJobSeekerStream(): Observable<ChangedJobSeeker> = changedJobSeekerStream
    fun changeJobSeeker(changedJobSeeker: ChangedJobSeeker) {
        changedJobSeekerStream.onNext(changedJobSeeker)
    }

    private val changedLanguageStream: PublishSubject<Any> = PublishSubject.create()
    fun changedLanguageStream(): Observable<Any> = changedLanguageStream
    fun changeLanguage() {
        // Each call emits a fresh marker object; only the fact that it happened carries meaning.
        changedLanguageStream.onNext(Any())
    }

    private val changedDailyJobCount: PublishSubject<Int> = PublishSubject.create()
    fun changedDailyJobCount(): Observable<Int> = changedDailyJobCount
    fun changeDailyJobCount(count: Int) {
        changedDailyJobCount.onNext(count)
    }

}
