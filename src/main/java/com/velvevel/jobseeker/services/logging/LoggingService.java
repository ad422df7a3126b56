/*
 * Builds log records and hands them to LoggingProvider for posting. log and logError fill a
 * LoggingAsyncRequest with a level and message, and for errors the exception's printed stack
 * trace. addLog copies these into a LoggingDetailPostRequest made by factoryRequest, which adds
 * the configured "AppLoggerName" logger name and a fresh random UUID. It then posts the request
 * with a null callback, so no result or failure reaches the caller.
 */
package com.velvevel.jobseeker.services.logging;

import android.content.Context;

import com.velvevel.jobseeker.models.logging.LoggingAsyncRequest;
import com.velvevel.jobseeker.models.logging.LoggingDetailPostRequest;
import com.velvevel.jobseeker.providers.logging.LoggingProvider;
import com.velvevel.jobseeker.services.configuration.ConfigurationService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

public class LoggingService
{
    public static void log(Context context, String level, String message)
    {
        LoggingAsyncRequest request = new LoggingAsyncRequest();
        request.setLevel(level);
        request.setMessage(message);
        addLog(context, request);
    }

    public static void logError(Context context, String message, Exception ex)
    {
        LoggingAsyncRequest request = new LoggingAsyncRequest();
        request.setLevel("Error");
        request.setMessage(message);
        request.setStackTrace(stackTraceToString(ex));
        addLog(context, request);
    }

    public static void addLog(Context context, LoggingAsyncRequest request)
    {
        LoggingDetailPostRequest logRequest = factoryRequest(context);
        logRequest.level = request.getLevel();
        logRequest.message = request.getMessage();

        String stackTrace = request.getStackTrace();
        // Only logError supplies a stack trace; for plain log calls the field is left as
        // factoryRequest created it.
        if (stackTrace != null)
        {
            logRequest.stackTrace = stackTrace;
        }

        LoggingProvider provider = new LoggingProvider(context);
        provider.addLog(logRequest, null);
    }

    static LoggingDetailPostRequest factoryRequest(Context context)
    {
        LoggingDetailPostRequest request = new LoggingDetailPostRequest();
        request.loggerName = ConfigurationService.getValue("AppLoggerName");
        // Each call gets its own UUID, so logging the same error twice yields two different ids.
        request.errorGuid = UUID.randomUUID().toString();
        return request;
    }

    private static String stackTraceToString(Exception e)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the full trace, including any causes, into the StringWriter,
        // which then holds the whole text.
        e.printStackTrace(pw);
        return sw.toString();
    }

    public void OnLogError(Context context, String message, Exception ex)
    {
        logError(context, message, ex);
    }
}
