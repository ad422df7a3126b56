/*
 * Ties each map search failure case to the string resource its message shows.
 */
package com.velvevel.worker.search.map

import com.velvevel.jobseeker.R

enum class MapSearchErrors(val errorMsgResId: Int) {
    NETWORK(R.string.search_no_network),
    NO_POSTINGS(R.string.no_jobs_message_map),
    /**
     * Uses the same resource as NO_POSTINGS, so the two cases show identical text.
     */
    NO_POSTINGS_WITH_FILTERS(R.string.no_jobs_message_map),
    LOCATION_UNKNOWN(R.string.error_no_location_message),
    UNABLE_TO_GEOCODE_LOCATION(R.string.unable_to_find_jobs_for_location),
    UNKNOWN(R.string.unable_to_complete_your_search),
    ZOOM_IN(R.string.please_zoom_in),
    UNABLE_TO_MAP_JOBS(R.string.unable_to_map_jobs);
}
