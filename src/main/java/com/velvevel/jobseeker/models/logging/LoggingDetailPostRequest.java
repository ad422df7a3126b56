/*
 * Plain request body for posting one log entry. Every field is public and held as a String,
 * including the line number and the synchronous flag. It also carries a free-form map of extra
 * key-value details and a source label.
 */
package com.velvevel.jobseeker.models.logging;

import java.util.Map;

public class LoggingDetailPostRequest {

    public String errorGuid;
    public String loggerName;
    public String synchronous;
    public String level;
    public String message;
    public String stackTrace;
    public String exceptionMessage;
    public String fileName;
    public String lineNumber;
    public String methodName;
    public String typeName;
    public String pageQueryString;
    public String pageReferrer;
    public String machineName;
    public String pageName;

    /**
     * Left null unless a caller assigns it; nothing here creates an empty map.
     */
    public Map<String,String> additionalInfo;
    public String source;

}
