package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

/**
 * A map search that failed, with its exception.
 */
public class MapResponseErrorBroadcast {
    private Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
