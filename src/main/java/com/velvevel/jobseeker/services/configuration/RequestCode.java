/*
 * Defines integer codes as shared constants so callers refer to each by name rather than by
 * number.
 */
package com.velvevel.jobseeker.services.configuration;

public class RequestCode {
    /**
     * Values are not in declaration order; JOB_DETAIL uses 1, while AUTHENTICATION and
     * GOOGLE_API_CLIENT_FAILURE sit far above the rest at 1001 and 9000.
     */
    public static final int JOB_DETAIL = 1;
    public static final int AUTHENTICATION = 1001;

    public static final int LOCATION_SETTINGS = 102;

    public static final int GOOGLE_API_CLIENT_FAILURE = 9000;
    public static final int ACTION_WIRELESS_SETTINGS = 103;
    public static final int ACTION_GENERIC_SETTINGS = 104;

    public static final int SEARCH_FILTER_MODAL = 100;
    public static final int SEARCH_MODAL = 101;

    public static final int FILTER_LIST_VIEW_SORT = 105;
    public static final int FILTER_LIST_VIEW_SCHEDULE = 106;
    public static final int FILTER_LIST_VIEW_TYPE = 107;
    public static final int APPLICATION_REVIEW = 108;
    public static final int PHOTO_GET = 108;
    public static final int ASSESSMENT = 110;
    public static final int MAP_LIST = 111;
    public static final int PROFILE_EDIT = 91;
    public static final int VIDEO_CAPTURE = 42;
    public static final int PHOTO_UPDATE = 109;
}
