// Stand-in for com.coreyhorn.mvpiframework (no registry serves it): the androidx Fragment an MVI screen extends.
package com.coreyhorn.mvpiframework.views

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.coreyhorn.mvpiframework.MVIEvent
import com.coreyhorn.mvpiframework.MVIResult
import com.coreyhorn.mvpiframework.MVIState
import com.coreyhorn.mvpiframework.architecture.MVIViewModel
import com.coreyhorn.mvpiframework.disposeWith
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * From onViewCreated on, [events] go to the presenter's interactor and each state is rendered on the main thread
 * while [lifecycleOwner] is started (the latest again on a new start). View bindings are set up once the subclass's
 * onViewCreated has run. Everything ends with the view.
 */
abstract class MVIFragment<E : MVIEvent, R : MVIResult, S : MVIState> : Fragment() {

    val events: PublishSubject<E> = PublishSubject.create()
    val disposables = CompositeDisposable()

    abstract var lifecycleOwner: LifecycleOwner

    private val started = BehaviorSubject.createDefault(false)
    private val startObserver = LifecycleEventObserver { owner, _ ->
        started.onNext(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    abstract fun initialState(): S
    abstract fun presenterProvider(): MVIViewModel<E, R, S>
    abstract fun renderState(view: View, state: S)
    abstract fun setupViewBindings(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = presenterProvider()
        val states = presenter.states(initialState()).observeOn(AndroidSchedulers.mainThread())
        presenter.attach(events).disposeWith(disposables)
        lifecycleOwner.lifecycle.addObserver(startObserver)
        started.distinctUntilChanged()
            .switchMap { if (it) states else Observable.empty() }
            .subscribe { renderState(view, it) }
            .disposeWith(disposables)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewBindings(view!!)
    }

    override fun onDestroyView() {
        lifecycleOwner.lifecycle.removeObserver(startObserver)
        started.onNext(false)
        disposables.clear()
        super.onDestroyView()
    }
}
