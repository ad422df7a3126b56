// Stand-in for com.coreyhorn.mvpiframework (no registry serves it): turns a screen's events into results.
package com.coreyhorn.mvpiframework.architecture

import com.coreyhorn.mvpiframework.MVIEvent
import com.coreyhorn.mvpiframework.MVIResult
import com.coreyhorn.mvpiframework.disposeWith
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import io.reactivex.subjects.UnicastSubject

/**
 * Subclasses set up their own result streams in init and call [connect] last. Results pushed before the presenter
 * subscribes are kept for it; [pushResult] may be called from any thread.
 */
abstract class MVIInteractor<E : MVIEvent, R : MVIResult>(private val events: Observable<E>) {

    protected val disposables = CompositeDisposable()

    private val results: Subject<R> = UnicastSubject.create<R>().toSerialized()

    /** The result for [event], or null when it yields none. */
    abstract fun eventToResult(event: E): R?

    protected fun pushResult(result: R) {
        results.onNext(result)
    }

    /** Starts mapping the events through [eventToResult] into the results. */
    protected fun connect() {
        events.subscribe { event -> eventToResult(event)?.let(::pushResult) }.disposeWith(disposables)
    }

    fun results(): Observable<R> = results

    open fun destroy() {
        disposables.clear()
    }
}
