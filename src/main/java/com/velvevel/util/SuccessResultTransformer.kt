/*
 * Drops failed Results and emits each successful value; a null successful value ends the stream
 * with an error.
 */
package com.velvevel.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class SuccessResultTransformer<T> : ObservableTransformer<Result<T>, T> {
    override fun apply(upstream: Observable<Result<T>>) =
            upstream.filter { result -> result.isSuccessful }
                    .map { successful -> successful.get()!! }
}
