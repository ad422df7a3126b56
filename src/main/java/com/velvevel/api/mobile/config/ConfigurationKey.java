/*
 * Key names for the local configuration store. The remote configuration loader reads the app id,
 * platform, version and route-choice settings by these strings.
 */
package com.velvevel.api.mobile.config;

public class ConfigurationKey {
    public final static String APP_ID = "AppId";
    public final static String APP_LOGGER_NAME = "AppLoggerName";
    public final static String MOBILE_API_APP_ID = "MobileApiAppId";
    public final static String MOBILE_API_APP_KEY = "MobileApiAppKey";
    public final static String MOBILE_API_URL = "MobileApiUrl";
    public final static String PLATFORM = "Platform";
    public final static String PLATFORM_ID = "PlatformId";
    /**
     * The value is read as text. Only "true", in any letter case, selects the conf route.
     */
    public final static String USES_NEW_CONFIG_ROUTE = "UsesNewConfigRoute";
    public final static String VERSION = "Version";
}
