/*
 * String constants naming the kinds of stored search preferences.
 */
package com.velvevel.jobseeker.services.searchpreferences;

public class SearchPreferencesType {
    public static final String STANDARD = "standard";
    public static final String ONBOARDING = "onboarding";

}
