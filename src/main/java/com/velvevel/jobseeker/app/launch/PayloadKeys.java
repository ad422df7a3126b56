/*
 * Holds the short string keys read from launch payloads: the root payload key, the command key and
 * the command values, search filter keys, and the keys used for email, deep links, the tab-bar
 * shortcut and push notifications.
 */
package com.velvevel.jobseeker.app.launch;

/**
 * Contains the payload keys used for performing different commands
 */
public class PayloadKeys {

    // Root payload
    public static final String PAYLOAD = "payload";

    // Tab
    public  static final String COMMAND = "cmd";

    // Omniture
    public static final String OMNITURE_TRACKING_CODE = "ot";

    // Search
    public static final String KEYWORD = "q";
    public static final String LOCATION = "w";
    /**
     * STATE and SEARCH_LIST share the value "s", so the meaning of "s" depends on whether it is
     * read as a parameter name or as a command value.
     */
    public static final String STATE = "s";
    public static final String CITY = "l";
    public static final String RADIUS = "r";
    public static final String INDUSTRY = "i";
    public static final String FEATURE = "f";
    public static final String CATEGORY = "t";
    public static final String COMPANY = "c";
    public static final String DISTANCE = "dis";
    public static final String DATE = "dte";
    public static final String SORT = "st";
    public static final String RELEVANCY = "rel";

    // API Calls
    public static final String POSTING_ID = "pid";

    // Commands
    public static final String SEARCH_LIST = "s";
    /**
     * Command values are two or three letters, except SEARCH_LIST, which is a single letter.
     */
    public static final String APPLICATION_LIST = "ap";
    public static final String SEARCH_MAP = "map";
    public static final String PROFILE = "po";
    public static final String WEB_VIEW = "web";
    public static final String JOB_DETAIL = "jd";
    public static final String AUTHENTICATION = "si";
    public static final String SAVED_JOBS = "sj";
    public static final String FEEDBACK = "fb";

    // Email
    public static final String JOB_TITLE = "j";

    // Deep Linking
    public static final String WEB_RADIUS = "radius";
    /**
     * WEB_RADIUS and WEB_SORT are spelled-out names, unlike the short RADIUS ("r") and SORT ("st")
     * keys used for search.
     */
    public static final String WEB_SORT = "sort";

    public static final String DAILY_JOBS = "dj";

    // Tab bar shortcut
    public static final String ONE_CLICK_ONLY = "1c";

    // Push Notifications
    public static final String URL = "url";
    public static final String URI = "uri";

}
