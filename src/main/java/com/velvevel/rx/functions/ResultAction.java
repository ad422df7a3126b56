/*
 * Rx action that routes each Result to success with its value, or to error with its throwable, as
 * chosen by isSuccessful.
 */
package com.velvevel.rx.functions;

import com.velvevel.util.Result;

import rx.functions.Action1;

public abstract class ResultAction<TValue> implements Action1<Result<TValue>> {
    @Override
    public void call(Result<TValue> result) {
        if (result.isSuccessful()) {
            success(result.get());
        } else {
            error(result.getThrowable());
        }
    }

    protected abstract void success(TValue value);

    protected abstract void error(Throwable throwable);
}
