/*
 * Names the keys under which settings are stored and looked up, so code reading a setting through
 * ConfigurationService and entries in the app.settings asset or the remote configuration refer to
 * the same string. Each constant is only a key name; the values live in the configuration model,
 * and a key with no entry yields the caller's default.
 */
package com.velvevel.jobseeker.services.configuration;

public class ConfigurationKeys {

    public static final String APP_LOGGER_NAME = "AppLoggerName";
    /**
     * The string is shorter than the constant name; the stored key is AppId, and settings entries
     * must use that.
     */
    public static final String APPLICATION_ID = "AppId";
    public static final String PLATFORM_ID = "PlatformId";
    public static final String USER_LOCATION_STRING = "UserLocationString";
    public static final String UPGRADE_STATUS_ID = "UpgradeStatusId";
    public static final String JOB_SEEKER_API_URL = "JobSeekerApiUrl";
    public static final String JOB_SEEKER_MOBILE_APPLICATION_URL = "JobSeekerMobileApplicationUrl";
    public static final String JOB_SEEKER_API_APP_KEY = "JobSeekerApiAppKey";
    public static final String JOB_SEEKER_API_APP_ID = "JobSeekerApiAppId";
    public static final String WEB_HOST = "WebHost";
    public static final String JOB_SEEKER_ID_HEADER_NAME = "JobSeekerIdHeaderName";

    public static final String GCM_ID = "GCMId";
    public static final String GOOGLE_MARKET_URL = "GoogleMarketUrl";

    public static final String AUTH_TOKEN_HEADER_NAME = "AuthTokenHeaderName";
    public static final String USER_GUID_HEADER_NAME = "UserGuidHeaderName";
    public static final String SESSION_GUID_HEADER_NAME = "SessionGuidHeaderName";
    public static final String MOBILE_WEB_HEADER_NAME = "MobileWebHeaderName";
    public static final String LOGGED_OUT_HEADER_NAME = "LoggedOutHeaderName";

    /**
     * The key string carries the unit, minutes, which the constant name leaves out.
     */
    public static final String SESSION_TIMEOUT = "SessionTimeoutInMinutes";

    public static final String DAILY_JOBS_FIXED_COUNT = "DailyJobsFixedCount";
    public static final String MORE_DAILY_JOBS_FIXED_COUNT = "MoreDailyJobsFixedCount";

    public static final String WEB_HOST_DESKTOP = "WebHostDesktop";

    public static final String JOB_DETAIL_WEB_ROUTE = "JobDetailWebRoute";
    public static final String FORGOT_PASSWORD_WEB_ROUTE = "ForgotPasswordWebRoute";

    public static final String WEB_SCHEME = "WebScheme";

    public static final String EVENT_CACHING = "EventCaching";

    /**
     * Unlike most keys, this string begins with a lowercase letter, so it does not follow the
     * constant name by the usual pattern.
     */
    public static final String MIN_MILES_BETWEEN_SEARCH_LOCATIONS = "minMilesBetweenSearchLocations";

    /**
     * The unit, seconds, is part of the key name.
     */
    public static final String VIDEO_UPLOAD_TIMEOUT_SECONDS = "VideoUploadTimeoutSeconds";

    /**
     * When read through ConfigurationService.getBoolean, only the text true, in any letter case,
     * turns a flag on; any other non-empty text turns it off.
     */
    public static final String SOCIAL_LOGIN_GOOGLE_ENABLED = "SocialLoginGoogleEnabled";
    public static final String SOCIAL_LOGIN_FACEBOOK_ENABLED = "SocialLoginFacebookEnabled";

    public static final String TIME_ELAPSED_BEFORE_MAP_CONSIDERED_STILL = "TimeElapsedBeforeMapConsideredStill";
    public static final String MIN_ZOOM_CHANGE_THRESHOLD = "minZoomChangeThreshold";

    public static final String ADS_BUFFER = "AdsBuffer";
    public static final String ADS_DEBUG = "AdsDebug";
    public static final String ADS_DFP = "AdsDfp";
    public static final String ADS_MAX_COUNT = "AdsMaxCount";

    public static final String OMNITURE_SERVER = "OmnitureServer";

    public static final String ENVIRONMENT = "Environment";
}
