package com.velvevel.jobseeker.config;

/**
 * Names of entries in the settings map. Lookups are exact and case-sensitive, so a key must match
 * the text before the colon in app.settings or local.settings; two keys here start with a
 * lower-case letter. PREVIOUS_VERSION holds the installed versionName, and a mismatch makes
 * Configurations discard the cached settings.
 */
public class ConfigurationKey
{
    //key for the previous version of the app installed on the device
    public static final String PREVIOUS_VERSION = "PreviousVersion";

    //max count of ads loaded in search results
    public static final String ADS_MAX_COUNT = "AdsMaxCount";

    //how many ads to buffer out in search results
    public static final String ADS_BUFFER = "AdsBuffer";

    //whether or not to display dfp search ads
    public static final String ADS_DFP = "AdsDfp";

    public static final String ADS_DEBUG = "AdsDebug";

    public static final String WEB_SCHEME = "WebScheme";
    public static final String WEB_HOST = "WebHost";
    public static final String WEB_HOST_DESKTOP = "WebHostDesktop";
    public static final String APPLY_WEB_ROUTE = "ApplyWebRoute";
    public static final String JOB_DETAIL_WEB_ROUTE = "JobDetailWebRoute";
    public static final String FORGOT_PASSWORD_WEB_ROUTE = "ForgotPasswordWebRoute";
    public static final String PROFILE_WEB_ROUTE = "ProfileWebRoute";
    public static final String MY_APPS_WEB_ROUTE = "MyAppsWebRoute";

    //the user's current location as a string (city, state, zip)
    public static final String USER_LOCATION_STRING = "UserLocationString";

    //name of the auth token header used in REST calls
    public static final String AUTH_TOKEN_HEADER_NAME = "AuthTokenHeaderName";
    /**
     * Like AUTH_TOKEN_HEADER_NAME, these keys hold header names read from settings, not the header
     * values.
     */
    public static final String SESSION_GUID_HEADER_NAME = "SessionGuidHeaderName";
    public static final String USER_GUID_HEADER_NAME ="UserGuidHeaderName";

    //name of the js helper request header used by rest calls
    public static final String MOBILE_WEB_HEADER_NAME = "MobileWebHeaderName";

    //the amount of inactivity in minutes after which a user will be logged out
    public static final String SESSION_TIMEOUT = "SessionTimeoutInMinutes";

    //title of the logged out request header in HTTP responses. When present, means the user's auth token has expired
    public static final String LOGGED_OUT_HEADER_NAME = "LoggedOutHeaderName";

    //title of the job seeker id request header in the HTTP requests
    public static final String JOB_SEEKER_ID_HEADER_NAME = "JobSeekerIdHeaderName";

    //name of the api token used to identify a client to the Job Seeker API
    public static final String JOB_SEEKER_API_APP_ID = "JobSeekerApiAppId";
    public static final String JOB_SEEKER_API_APP_KEY = "JobSeekerApiAppKey";

    /**
     * Configuration.get returns null for an absent key; use the two-argument get to supply a
     * fallback.
     */
    public static final String JOB_SEEKER_API_URL = "JobSeekerApiUrl";

    //url of the play store
    public static final String GOOGLE_MARKET_URL = "GoogleMarketUrl";

    //url for the mobile application via HTTP(s)
    public static final String JOB_SEEKER_MOBILE_APPLICATION_URL = "JobSeekerMobileApplicationUrl";

    public static final  String EXACT_TARGET_APP_ID = "ExactTargetAppId";
    public static final  String EXACT_TARGET_ACCESS_TOKEN = "ExactTargetAccessToken";
    public static final  String EXACT_TARGET_GCM_ID = "ExactTargetGCMId";

    //timeout in seconds for uploading video
    public static final String VIDEO_UPLOAD_TIMEOUT_SECONDS = "VideoUploadTimeoutSeconds";

    //min miles between map locations before search results are updated
    public static final String MIN_MILES_BETWEEN_SEARCH_LOCATIONS = "minMilesBetweenSearchLocations";

    //min zoom change between map locations before search results are updated
    public static final String MIN_ZOOM_CHANGE_THRESHOLD = "minZoomChangeThreshold";

    //email address for feedback communications with staff
    public static final String FEEDBACK_EMAIL = "FeedbackEmail";

    public static final String EVENT_CACHING = "EventCaching";

    public static final String OMNITURE_SERVER = "OmnitureServer";

    /**
     * Read through Configuration.getBoolean: only a case-insensitive "true" enables it, any other
     * non-empty text disables it, and a blank or missing entry gives the default.
     */
    public static final String SOCIAL_LOGIN_FACEBOOK_ENABLED = "SocialLoginFacebookEnabled";

    public static final String SOCIAL_LOGIN_GOOGLE_ENABLED = "SocialLoginGoogleEnabled";

    public static final String TIME_ELAPSED_BEFORE_MAP_CONSIDERED_STILL = "TimeElapsedBeforeMapConsideredStill";

    public static final String SPLUNK_MINT_KEY = "SplunkMintKey";
}
