/*
 * Pairs a Result, whether it holds a value or an error, with an extra context object of any type
 * that callers read back through getContext. Each constructor mirrors a Result constructor and
 * also stores the context.
 */
package com.velvevel.util;

public class ResultWithContext<TValue, TContext> extends Result<TValue> {

    private TContext mContext;

    public ResultWithContext(TValue value, TContext context) {
        super(value);
        mContext = context;
    }

    public ResultWithContext(Throwable error, TContext context) {
        super(error);
        mContext = context;
    }

    public ResultWithContext(Result<TValue> result, TContext context) {
        super(result);
        mContext = context;
    }

    public TContext getContext() {
        return mContext;
    }
}
