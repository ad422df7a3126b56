/*
 * Routes each ResultWithContext by isSuccessful, as a plain result action does, but also hands the
 * attached context to both callbacks alongside the value or the throwable.
 */
package com.velvevel.rx.functions;

import com.velvevel.util.ResultWithContext;

import rx.functions.Action1;

public abstract class ResultWithContextAction<TValue, TContext> implements Action1<ResultWithContext<TValue, TContext>> {
    @Override
    public void call(ResultWithContext<TValue, TContext> result) {
        if (result.isSuccessful()) {
            success(result.get(), result.getContext());
        } else {
            error(result.getThrowable(), result.getContext());
        }
    }

    protected abstract void success(TValue value, TContext context);

    protected abstract void error(Throwable throwable, TContext context);
}
