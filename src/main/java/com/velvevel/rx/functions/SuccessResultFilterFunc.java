/*
 * Predicate for Observable.filter that keeps only results reporting isSuccessful and drops
 * failures.
 */
package com.velvevel.rx.functions;

import com.velvevel.util.Result;

import rx.functions.Func1;

public class SuccessResultFilterFunc<T> implements Func1<Result<T>, Boolean> {
    @Override
    public Boolean call(Result<T> result) {
        return result.isSuccessful();
    }
}
