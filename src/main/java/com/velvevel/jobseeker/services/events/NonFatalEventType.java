/*
 * Fixed labels for non-fatal error events. A label passed as NonFatalSystemEvent's
 * nonFatalEventType becomes the tracking request's event type unchanged.
 */
package com.velvevel.jobseeker.services.events;

public class NonFatalEventType {
    public static final String SSL_ERROR = "Ssl Error";

    public static final String POSTING_SSL_ERROR = "Posting Ssl Error";
    public static final String APPLICATION_SSL_ERROR = "Application Ssl Error";
    public static final String WEB_VIEW_ERROR = "Web View Error";
    public static final String INTENT_NOT_SUPPORTED_ERROR = "Intent not supported Error";
}
