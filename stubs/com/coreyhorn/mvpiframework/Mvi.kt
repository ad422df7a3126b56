// Stand-in for the MVI framework com.coreyhorn.mvpiframework, which no registry serves: the base types of a screen's
// events, results and state, and disposeWith, written from the app's callers.
package com.coreyhorn.mvpiframework

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** What a view sends to its interactor. */
abstract class MVIEvent

/** What an interactor hands to the presenter's reducer. */
abstract class MVIResult

/** What the presenter renders on the view. */
abstract class MVIState

/** Keeps this subscription in [disposables], so clearing them ends it. */
fun Disposable.disposeWith(disposables: CompositeDisposable) {
    disposables.add(this)
}
