/*
 * Sends log and error entries to the logging resource, either through the async request path or on
 * the calling thread. log and logError build a LoggingAsyncRequest and hand it to
 * runAsyncRequestWithoutCallback. logErrorSynchronously builds a LoggingDetailPostRequest through
 * factoryRequest and posts it directly, catching any failure of the post. OnLogError lets the base
 * service send its own errors down the async logError path.
 */
package com.velvevel.api.mobile.services.logging;

import android.content.Context;

import com.velvevel.api.mobile.resources.logging.LoggingDetailPostRequest;
import com.velvevel.api.mobile.resources.logging.LoggingDetailProvider;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.service.BaseService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.UUID;

public class LoggingService extends BaseService implements
        BaseService.IBaseServiceLogHandler {

    public LoggingService() {
        super("LoggingService");
    }

    public static void log(Context context, String level, String message) {

        LoggingAsyncRequest async = new LoggingAsyncRequest();
        async.setLevel(level);
        async.setMessage(message);
        runAsyncRequestWithoutCallback(context, async);

    }

    /**
     * The stack trace is rendered here, on the caller's thread, before the request is handed off;
     * exception must be non-null.
     */
    public static void logError(Context context, String message, Exception exception) {
        LoggingAsyncRequest async = new LoggingAsyncRequest();
        async.setLevel("Error");
        async.setMessage(message);
        async.setStackTrace(stackTraceToString(exception));
        runAsyncRequestWithoutCallback(context, async);
    }

    /**
     * Captures the text printStackTrace would write, causes included, into a String.
     */
    private static String stackTraceToString(Exception exception) {

        StringWriter errors = new StringWriter();
        exception.printStackTrace(new PrintWriter(errors));
        return errors.toString();

    }

    public static void logErrorSynchronously(Context context, String message, Exception exception) {
        logErrorSynchronously(context, message, stackTraceToString(exception), null);
    }

    /**
     * Sets level to Error, and additionalInfo is optional. A failed post is caught and printed
     * rather than rethrown, so callers can use this inside their own error handlers.
     */
    public static void logErrorSynchronously(Context context, String message,
                                             String stackTrace,
                                             Map<String, String> additionalInfo) {
        // Get Provider
        LoggingDetailProvider provider = new LoggingDetailProvider(context);
        LoggingDetailPostRequest request = factoryRequest(context);
        request.level = "Error";
        request.message = message;
        request.stackTrace = stackTrace;
        if (additionalInfo != null) {
            request.additionalInfo = additionalInfo;
        }
        try {
            // Execute Web Request
            provider.post(request);
        } catch (Exception e1) {
            // Must not crash; this is a last effort, so only print the trace
            e1.printStackTrace();
        }
    }

    /**
     * Package-private. Each call makes a fresh random UUID for errorGuid, so two entries for the
     * same error still get distinct ids. It reads loggerName from the AppLoggerName configuration
     * key.
     */
    static LoggingDetailPostRequest factoryRequest(Context context) {
        LoggingDetailPostRequest request = new LoggingDetailPostRequest();
        request.loggerName = Configuration.getSingleton(context).get(
                "AppLoggerName");
        request.errorGuid = UUID.randomUUID().toString();

        return request;
    }

    @Override
    public void OnLogError(Context context, String message, Exception exception) {
        logError(context, message, exception);
    }
}
