/*
 * Narrows a stream of ResultWithContext items to the bare values of the successful ones. A filter
 * step keeps items whose isSuccessful() is true, and a map step then unwraps each one with get().
 */
package com.velvevel.rx;

import com.velvevel.util.ResultWithContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the values of successful Results and drops failed ones with their context.
 */
public class SuccessResultTransformer<TValue, TContext> implements Observable.Transformer<ResultWithContext<TValue, TContext>, TValue> {
    @Override
    public Observable<TValue> call(Observable<ResultWithContext<TValue, TContext>> observable) {
        return observable
                .filter(new Func1<ResultWithContext<TValue, TContext>, Boolean>() {
                    @Override
                    public Boolean call(ResultWithContext<TValue, TContext> result) {
                        return result.isSuccessful();
                    }
                })
                .map(new Func1<ResultWithContext<TValue, TContext>, TValue>() {
                    @Override
                    public TValue call(ResultWithContext<TValue, TContext> result) {
                        // Only items that passed the filter reach this step, so get() is never
                        // asked of a failed result.
                        return result.get();
                    }
                });
    }
}
