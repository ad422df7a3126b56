/*
 * Shared constants: a reassignable Retrofit log level and a feature name string.
 */
package com.velvevel.jobseeker.config;

import retrofit.RestAdapter;

public class Constant
{
	public static RestAdapter.LogLevel RETROFIT_LOG_LEVEL= RestAdapter.LogLevel.FULL;
	public static final String PROFILE_APPLY_FEATURE = "OneClickApply";
}
