// Stand-in for com.coreyhorn.mvpiframework (no registry serves it): the presenter, an androidx ViewModel, so it and
// its state outlive the recreation of its view.
package com.coreyhorn.mvpiframework.architecture

import androidx.lifecycle.ViewModel
import com.coreyhorn.mvpiframework.MVIEvent
import com.coreyhorn.mvpiframework.MVIResult
import com.coreyhorn.mvpiframework.MVIState
import com.coreyhorn.mvpiframework.disposeWith
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * On the first attach it makes one interactor, fed by the events of whichever view is attached, and reduces its
 * results into the state, starting from the view's initial state. A view attached later gets the latest state.
 */
abstract class MVIViewModel<E : MVIEvent, R : MVIResult, S : MVIState> : ViewModel() {

    private val events = PublishSubject.create<E>()
    private val disposables = CompositeDisposable()
    private var interactor: MVIInteractor<E, R>? = null
    private var states: BehaviorSubject<S>? = null

    abstract fun provideInteractor(events: Observable<E>): MVIInteractor<E, R>

    abstract fun resultToState(previousState: S, result: R): S

    /** Sends [viewEvents] to the interactor until the returned subscription ends. */
    fun attach(viewEvents: Observable<E>): Disposable = viewEvents.subscribe(events::onNext)

    /** The states, the current one first. */
    fun states(initialState: S): Observable<S> = states ?: BehaviorSubject.createDefault(initialState).also { states ->
        this.states = states
        interactor = provideInteractor(events).also {
            it.results().subscribe { result -> states.onNext(resultToState(states.value!!, result)) }.disposeWith(disposables)
        }
    }

    override fun onCleared() {
        disposables.clear()
        interactor?.destroy()
    }
}
