/*
 * Holds mutable app-wide state in public static fields, plus one fixed feature name; Retrofit
 * logging starts at NONE.
 */
package com.velvevel.jobseeker.services.configuration;

import android.location.Location;

import retrofit.RestAdapter;

public class Constant {

    public static Location LAST_KNOWN_LOCATION;

    public static String SESSION_ID;

    public static RestAdapter.LogLevel RETROFIT_LOG_LEVEL = RestAdapter.LogLevel.NONE;

    public static final String PROFILE_APPLY_FEATURE = "OneClickApply";
}
