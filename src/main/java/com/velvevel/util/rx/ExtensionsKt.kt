/*
 * Adapts RxJava's withLatestFrom to take a Kotlin lambda by wrapping it in a BiFunction that
 * forwards both items to it.
 */
package com.velvevel.util.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

inline fun <T1, T2, R : Any> Observable<T1>.withLatestFrom(other: ObservableSource<T2>
                                               , noinline combiner: (t1: T1, t2: T2) -> R): Observable<R>  {
    return this.withLatestFrom(other, BiFunction { item1: T1, item2: T2 -> combiner.invoke(item1, item2) } )
}
