/*
 * A RestException subtype that is always created with a code string.
 */
package com.velvevel.jobseeker.exceptions;

public class UnknownException extends RestException {

    // Constructors

    public UnknownException(String code) {
        super(code);
    }
}
