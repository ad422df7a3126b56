package com.velvevel.rx.functions;

/**
 * For subscribers that act only on failed Results. Successful values are dropped.
 */
public abstract class ErrorResultAction<T> extends ResultAction<T> {
    @Override
    protected void success(T value) {
        //do nothing on success
    }
}
