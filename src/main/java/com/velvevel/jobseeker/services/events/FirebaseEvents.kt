/*
 * Collects string constants used with the firebase service's logEvent: event names at the top
 * level, parameter keys in Params and placement values in Placement. Only the string values are
 * reported, so renaming a constant changes nothing logged, but editing its value does.
 */
package com.velvevel.jobseeker.services.events

object FirebaseEvents {
    const val APPLICATION = "application_status"
    const val PROFILE = "profile"
    const val APPLY_INTENT = "apply_intent"
    const val POSTING_VIEWED = "posting_viewed"
    const val SIGN_IN = "sign_in"
    const val SIGN_UP = "sign_up"
    const val SAVE_JOB = "save_job"
    const val EMPLOYER_VISIBILITY_TOGGLE = "employer_visibility_toggle"
    const val PUBLIC_PROFILE_TOGGLE = "public_profile_toggle"
    const val TAP_SIDE_NAV = "tap_side_nav"
    const val READ_MORE = "read_more_description"
    const val SHOW_RATING_PROMPT = "show_rating_prompt"
    const val ACCEPT_RATING_PROMPT = "accept_rating_prompt"
    const val UNIDENTIFIED_RATING_PROMPT = "error_unidentified_rating_prompt"
    const val DAILY_JOB_IMPRESSION = "daily_job_impression"
    const val NULL_APPLY_TYPE = "null_apply_type"
    /**
     * Event name values mix snake_case and CamelCase, and each is sent exactly as written.
     */
    const val PACTSAFE_FETCH_FAILURE = "PactSafeFetchFailure"
    const val UNEXPECTED_MODULE = "unexpected_module"
    const val ONET_RESPONSIBILITIES_FAILURE = "OnetResponsibilitiesFailure"
    const val ONET_SUGGESTION_FAILURE = "OnetSuggestionFailure"
    const val INVALID_APPLY_SIGNAL = "InvalidApplySignal"
    /**
     * SingleUseTokenService logs this with a Description parameter whenever a token fetch fails.
     */
    const val SUT_SERVICE_FAILURE = "SUTServiceFailure"
    const val INVALID_JOB_DETAILS_VIEWED_SIGNAL = "InvalidJobDetailsViewedSignal"
    const val CREATE_PIXEL_FAILURE = "CreatePixelFailure"
    const val WEBVIEW_ERROR = "webview_error"
    const val INVALID_APPLY_LEAD = "InvalidApplyLead"
    const val SIGNALS_SERVICE_FAILURE = "SignalsServiceFailure"


    /**
     * Keys are case-sensitive and mixed in style, with STATUS lowercase and PLACEMENT capitalized,
     * so copy them exactly.
     */
    object Params {
        const val STATUS = "status"
        const val TYPE = "type"
        const val PLACEMENT = "Placement"
        const val POSTING_ID = "PostingId"
        const val INDUSTRY = "Industry"
        const val SavedJob = "SavedJob"
    }

    object Placement {
        const val SEARCH = "search"
        const val JOB_DETAIL = "job_detail"
        const val SAVED_JOBS = "saved_job"
        const val LIST = "list"
        const val MAP = "map"
        const val DAILY_JOBS = "daily_jobs"
    }
}
