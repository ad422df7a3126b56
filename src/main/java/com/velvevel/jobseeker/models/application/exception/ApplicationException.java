/*
 * Checked exception that carries an ApplicationExceptionType so callers can branch on the kind of
 * failure. The one-argument constructor leaves the detail message null.
 */
package com.velvevel.jobseeker.models.application.exception;

public class ApplicationException extends Exception {
    private ApplicationExceptionType exceptionType;

    public ApplicationException(ApplicationExceptionType exceptionType) {
        this(exceptionType, null);
    }

    public ApplicationException(ApplicationExceptionType exceptionType, String detailMessage) {
        super(detailMessage);
        this.exceptionType = exceptionType;
    }

    public ApplicationExceptionType getExceptionType() {
        return this.exceptionType;
    }
}
