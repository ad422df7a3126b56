/*
 * Body for posting a log entry to the logging resource. LoggingService.factoryRequest presets
 * loggerName and a fresh errorGuid, and logErrorSynchronously then sets level, message, stack
 * trace and optional additionalInfo. Every field is a String except the map, including synchronous
 * and lineNumber.
 */
package com.velvevel.api.mobile.resources.logging;

import com.velvevel.api.BaseRequest;

import java.util.Map;

public class LoggingDetailPostRequest extends BaseRequest {

    public String synchronous;
    public String level;
    public String pageName;
    public String pageQueryString;
    public String loggerName;
    public String pageReferrer;
    public String source;
    public String fileName;
    public String lineNumber;
    public String machineName;
    public String message;
    public Map<String, String> additionalInfo;
    public String methodName;
    public String stackTrace;
    public String typeName;
    public String errorGuid;
    public String exceptionMessage;

    public LoggingDetailPostRequest() {
    }
}
