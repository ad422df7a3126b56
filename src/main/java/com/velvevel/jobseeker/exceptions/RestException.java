package com.velvevel.jobseeker.exceptions;

import retrofit.RetrofitError;

/**
 * Base of the app's REST exceptions: a code or message, a cause, or the Retrofit error whose body
 * the subclasses read as their model.
 */
public class RestException extends Exception {

    private RetrofitError retrofitError;

    // Constructors

    public RestException() {
        super();
    }

    public RestException(String code) {
        super(code);
    }

    public RestException(Throwable cause) {
        super(cause);
    }

    public RestException(RetrofitError retrofitError) {
        super(retrofitError.getMessage(), retrofitError);
        this.retrofitError = retrofitError;
    }

    /**
     * The error body read as the given type, or null when there is no Retrofit error or no body.
     */
    protected Object deserializeModel(Class<?> type) {
        if (retrofitError == null || retrofitError.getResponse() == null) {
            return null;
        }
        try {
            return retrofitError.getBodyAs(type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
