/*
 * Central access point for remote settings. It holds the key names used for lookups and a single
 * Settings instance shared by callers. instantiateSettings must run before settings or
 * getSearchBarKeywords is used, because reading the lateinit property earlier throws
 * UninitializedPropertyAccessException. getSearchBarKeywords turns one comma-separated setting
 * into a list.
 */
package com.velvevel.remoteconfig

import com.velvevel.jobseeker.BuildConfig
import com.velvevel.jobseeker.R
import com.velvevel.util.text.isNotNullOrEmpty
import com.velvevel.util.text.toTitleCase

object RemoteConfig {



    // MPI
    const val MPI_KEY = "s_mpi_key"
    const val MPI_ID = "s_mpi_id"
    const val MPI_URL = "s_mpi_url"

    // Opendata
    const val OPENDATA_KEY = "s_opendata_key"

    // Maps
    const val ENABLE_MAP = "a_enable_map"
    const val JOB_DETAIL_MAP = "a_enable_jd_map"

    // Prompt settings
    const val RATING_PROMPT_TYPE = "a_rating_prompt_type"

    // URLS
    const val SEEKER_URL = "s_seeker_url"
    const val MOBILE_URL = "s_mobile_url"
    const val DESKTOP_URL = "s_desktop_url"
    const val SHARE_DETAIL_URL = "s_share_detail_url"

    // Completed application
    const val COMPLETED_APPLICATION_URL = "s_completed_app_url"

    const val APPLY_URL = "s_apply_url"

    // Brand template IDs
    const val SPECIAL_BRAND_TEMPLATE_ID = "s_special_brand_template_ids"

    const val PASSWORD_RESET_URL = "s_password_reset_url"

    const val TERMS_AND_CONDITIONS_URL = "s_terms_url"
    const val PRIVACY_URL = "s_privacy_url"

    // Search bar text
    const val SEARCH_BAR_HINT_TEXT = "search_bar_hint_text"
    const val SEARCH_BAR_KEYWORDS = "a_search_bar_keywords"

    // After apply
    const val AFTER_APPLY_URL = "s_after_apply_url"

    // Adobe
    const val ADOBE_SERVER = "s_adobe_server"

    // Privacy
    const val CALIFORNIA_PRIVACY_NOTICE_URL = "s_california_privacy_notice_url"
    const val DO_NOT_SELL_MY_INFORMATION_URL = "s_do_not_sell_my_information_url"

    // Default defined in XML resource
    const val DEFAULT = "default"

    // Help
    const val SUPPORT_PHONE_NUMBER = "s_support_phone_number"
    const val SUPPORT_EMAIL = "s_support_email"

    lateinit var settings: Settings

    /**
     * Cache expiration in seconds, so 86400 is one day; FirebaseSettings replaces it with zero in
     * developer mode.
     */
    private var SETTINGS_EXPIRATION = 86400L

    fun instantiateSettings() {
        // Every build type other than release turns on developer mode, which also sets the fetch
        // expiration to zero.
        settings = FirebaseSettings(R.xml.remote_config_defaults, BuildConfig.BUILD_TYPE != "release", SETTINGS_EXPIRATION)
    }

    fun getSearchBarKeywords(): List<String> {
        val csv = settings.getString(SEARCH_BAR_KEYWORDS)
        return if (csv.isNotNullOrEmpty()) {
            // Example: "java,remote work" is split into two entries, and each entry goes through
            // toTitleCase. Null or empty text gives an empty list, and spaces around commas are
            // left for toTitleCase to handle.
            csv?.split(",")?.map { it.toTitleCase() } ?: emptyList()
        } else emptyList()
    }
}
