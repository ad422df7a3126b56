/*
 * A RestException subtype, created empty or wrapping the underlying cause.
 */
package com.velvevel.jobseeker.exceptions;

public class NetworkException extends RestException {

    // Constructors

    public NetworkException() {
        super();
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
