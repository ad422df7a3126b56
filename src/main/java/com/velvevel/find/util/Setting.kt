/*
 * Holds the string keys under which settings values are looked up. RestAdapter, for one, reads the
 * API id, API key, base URL and HTTP log level through these names.
 */
package com.velvevel.find.util

/**
 * The constructor is private, so these keys are reached only through the companion.
 */
class Setting private constructor() {
    companion object {
        const val MPI_ID = "s_mpi_id"
        const val MPI_KEY = "s_mpi_key"
        const val MPI_URL = "s_mpi_url"
        var RETROFIT_LOG_LEVEL = "s_retrofit_log_level"
        const val OPENDATA_KEY = "s_opendata_key"
        const val SPECIAL_BRAND_TEMPLATE_ID = "s_special_brand_template_ids"
        const val DESKTOP_URL = "s_desktop_url"
        const val MOBILE_URL = "s_mobile_url"
        const val SHARE_DETAIL_URL = "s_share_detail_url"
        const val APPLY_URL = "s_apply_url"
        const val AFTER_APPLY_URL = "s_after_apply_url"
        const val COMPLETED_APPLICATION_URL = "s_completed_app_url"
        const val PASSWORD_RESET_URL = "s_password_reset_url"
        const val TERMS_AND_CONDITIONS_URL = "s_terms_url"
        const val PRIVACY_URL = "s_privacy_url"

        const val ADOBE_SERVER = "s_adobe_server"
    }
}
