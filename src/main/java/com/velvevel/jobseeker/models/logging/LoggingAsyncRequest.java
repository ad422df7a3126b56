package com.velvevel.jobseeker.models.logging;

import java.io.Serializable;

/**
 * A log entry to send: its level (e.g. "Error"), message and, for errors, the stack trace.
 */
public class LoggingAsyncRequest implements Serializable {
    private String level;
    private String message;
    private String stackTrace;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
