/*
 * Rx transformer that pairs each Result emitted upstream with one context object fixed at
 * construction, and emits ResultWithContext values in the same order.
 */
package com.velvevel.rx;

import com.velvevel.util.Result;
import com.velvevel.util.ResultWithContext;

import rx.Observable;
import rx.functions.Func1;

public class AddResultContextTransformer<TValue, TContext> implements Observable.Transformer<Result<TValue>, ResultWithContext<TValue, TContext>> {
    private TContext mContext;

    public AddResultContextTransformer(TContext context) {
        mContext = context;
    }

    @Override
    public Observable<ResultWithContext<TValue, TContext>> call(Observable<Result<TValue>> observable) {
        return observable
                .map(new Func1<Result<TValue>, ResultWithContext<TValue, TContext>>() {
                    @Override
                    public ResultWithContext<TValue, TContext> call(Result<TValue> result) {
                        // Every item gets the same mContext reference, and failed results are
                        // wrapped too, since nothing is filtered.
                        return new ResultWithContext<>(result, mContext);
                    }
                });
    }
}
