/*
 * Base for subscribers that handle only failed results with context; successes are ignored.
 */
package com.velvevel.rx.functions;

public abstract class ErrorResultWithContextAction<TValue, TContext> extends ResultWithContextAction<TValue, TContext> {
    @Override
    protected void success(TValue value, TContext context) {
        //do nothing on success
    }
}
