/*
 * The possible outcomes of an operation: success, canceled or error.
 */
package com.velvevel.jobseeker.utilities;

public enum ResultStatus {
    SUCCESS,
    CANCELED,
    ERROR
}
