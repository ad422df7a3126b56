/*
 * Kinds of failure an ApplicationException reports, read back through getExceptionType.
 */
package com.velvevel.jobseeker.models.application.exception;

public enum ApplicationExceptionType {
    APPLICATION_ERROR,
    APPLICATION_NOT_SENT,
    APPLICATION_NOT_STARTED,
    LOGIN_REQUIRED,
    POSTING_ID_REQUIRED
}
