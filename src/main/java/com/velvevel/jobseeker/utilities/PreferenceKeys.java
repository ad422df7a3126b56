package com.velvevel.jobseeker.utilities;

/**
 * Keys for stored preferences. Changing a value leaves data saved under the old key unreachable,
 * and the prefixes differ, so keep each string exactly as it is.
 */
public class PreferenceKeys
{

    public static final String PREF_VIEWED_POSTINGS = "viewedPostings";

    public static final String PREF_VIEWED_LOCATION_PERMISSION_DIALOG = "viewedLocationPermissionDialog";

    /** The last search parameters key. */
    public static final String LAST_SEARCH_PARAMETERS = "pref_last_search_parameters";

    /** The search suggestions key. */
    public static final String SEARCH_SUGGESTIONS = "pref_search_suggestions";

    /** The daily jobs entity key. */
    public static final String KEY_DAILY_JOBS_ENTITY = "pref_daily_jobs";

    /** The jobseeker entity key. */
    public static final String KEY_JOBSEEKER = "pref_jobseeker";

    /** The jobseeker location. */
    public static final String LOCATION = "pref_location";

    /** The jobseeker language. */
    public static final String LANGUAGE = "pref_language";

    /** The last stored version key. */
    public static final String VERSION = "pref_version";

    /** The last stored rating prompt key. */
    public static final String PREF_RATING_PROMPT = "ratingPrompt";

}
