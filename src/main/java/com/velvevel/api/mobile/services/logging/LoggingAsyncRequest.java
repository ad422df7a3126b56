/*
 * Holds one log entry's level, message and stack trace, which the three setters fill before the
 * request is queued. When the handling service runs it, process builds a fresh logging post
 * request through LoggingService.factoryRequest, copies the three fields onto it, and posts it
 * with a LoggingDetailProvider made from the same context.
 */
package com.velvevel.api.mobile.services.logging;

import android.content.Context;

import com.velvevel.api.mobile.resources.logging.LoggingDetailPostRequest;
import com.velvevel.api.mobile.resources.logging.LoggingDetailProvider;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

/**
 * A log entry queued by LoggingService and posted to the logging resource on LoggingService's
 * thread.
 */
public class LoggingAsyncRequest extends AsyncServiceRequest implements Serializable {

    private String level;
    private String message;
    private String stackTrace;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    @Override
    protected Class getHandlingService() {
        return LoggingService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        // The request comes from LoggingService's factory for each call, so anything the factory
        // fills is kept and only level, message and stack trace are set here.
        LoggingDetailPostRequest request = LoggingService.factoryRequest(context);
        request.level = level;
        request.message = message;
        request.stackTrace = stackTrace;
        new LoggingDetailProvider(context).post(request);
        // The post's response is not kept; a null result leaves the caller nothing to receive.
        return null;
    }
}
