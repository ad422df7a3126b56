/*
 * A RestException subtype, created empty or with a code string.
 */
package com.velvevel.jobseeker.exceptions;

public class NotFoundException extends RestException {

    // Constructors

    public NotFoundException() {
        super();
    }

    public NotFoundException(String code) {
        super(code);
    }
}
