package com.velvevel.rx;

import com.velvevel.util.Result;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps each value in a successful Result. An upstream error becomes one final failed Result
 * followed by completion, so subscribers never see onError.
 */
public class ErrorSafeTransformer<T> implements Observable.Transformer<T, Result<T>> {
    @Override
    public Observable<Result<T>> call(Observable<T> observable) {
        return observable
                .map(new Func1<T, Result<T>>() {
                    @Override
                    public Result<T> call(T value) {
                        return new Result<>(value);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Result<T>>() {
                    @Override
                    public Result<T> call(Throwable throwable) {
                        return new Result<>(throwable);
                    }
                });
    }
}
