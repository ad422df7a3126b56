/*
 * Wraps each upstream value in a successful Result; an upstream error becomes one failed Result,
 * after which the stream completes.
 */
package com.velvevel.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ErrorSafeTransformer<T : Any> : ObservableTransformer<T, Result<T>> {
    override fun apply(upstream: Observable<T>): ObservableSource<Result<T>> =
            upstream.map { result ->
                Result(result)
            }.onErrorReturn { throwable ->
                Result<T>(throwable)
            }
}
