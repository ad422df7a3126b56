/*
 * Wraps each Result from upstream in a ResultWithContext, paired with the one context value given
 * at construction, so every item carries that context downstream.
 */
package com.velvevel.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class AddResultContextTransformer<TValue, TContext>(private val mContext: TContext) : ObservableTransformer<Result<TValue>, ResultWithContext<TValue, TContext>> {
    override fun apply(upstream: Observable<Result<TValue>>): ObservableSource<ResultWithContext<TValue, TContext>> =
            upstream.map { result ->
                ResultWithContext(result, mContext)
            }
}
