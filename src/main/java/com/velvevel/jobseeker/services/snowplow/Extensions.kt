/*
 * Extension functions that turn search-screen models into the enums and arrays used by Snowplow
 * tracking calls. The trigger mapping also reads and resets the shared attribution origin, so a
 * push-notification or deep-link origin is reported only once. The first default-triggered search
 * after such an origin reports it, and later ones report load. Map bounds become a two-point array
 * only when all four coordinates are present. Sort key names that are not date or distance fall
 * back to relevancy.
 */
package com.velvevel.jobseeker.services.snowplow

import com.velvevel.search.app.results.SearchInvocationType
import com.velvevel.search.app.results.models.viewmodel.MapBounds
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.results.network.service.AttributionCoordinator
import com.velvevel.search.app.results.network.service.OriginType
import com.velvevel.search.entities.SortName

/**
 * A scrolling invocation takes precedence over the trigger, so paging always reports scroll and
 * leaves the attribution origin untouched.
 */
fun SearchTrigger.toSnowplowSearchTriggerEnum(invocationType: SearchInvocationType) =
    when {
        (invocationType == SearchInvocationType.Scrolling) -> Snowplow.SearchTriggerEnum.scroll
        else -> {
            when (this) {
                SearchTrigger.DEFAULT -> {
                    // For example, after the app opens from a push, originType is
                    // PUSH_NOTIFICATION. The first DEFAULT search returns notification and resets
                    // the origin to DEFAULT, and the next one returns load.
                    when (AttributionCoordinator.originType) {
                        OriginType.PUSH_NOTIFICATION -> {
                            AttributionCoordinator.originType = OriginType.DEFAULT
                            Snowplow.SearchTriggerEnum.notification
                        }
                        OriginType.DEEP_LINK -> {
                            AttributionCoordinator.originType = OriginType.DEFAULT
                            Snowplow.SearchTriggerEnum.deep_link
                        }
                        OriginType.DEFAULT -> Snowplow.SearchTriggerEnum.load
                    }
                }
                // The filter bar and the filter screen both report focus_set, so tracking cannot
                // tell them apart.
                SearchTrigger.FILTER_BAR -> Snowplow.SearchTriggerEnum.focus_set
                SearchTrigger.FILTER_ACTIVITY -> Snowplow.SearchTriggerEnum.focus_set
                SearchTrigger.KEYBOARD -> Snowplow.SearchTriggerEnum.search_button
                SearchTrigger.MAP_REDO -> Snowplow.SearchTriggerEnum.map_move
                SearchTrigger.SUGGEST_API -> Snowplow.SearchTriggerEnum.suggested_search
                SearchTrigger.SUGGEST_INDUSTRY -> Snowplow.SearchTriggerEnum.industry_suggest
                SearchTrigger.SUGGEST_NEAR_ME -> Snowplow.SearchTriggerEnum.jobs_near_me
                SearchTrigger.SUGGEST_RECENT -> Snowplow.SearchTriggerEnum.most_recently_used
                SearchTrigger.SUGGEST_SAVED -> Snowplow.SearchTriggerEnum.saved_search
                SearchTrigger.PULL_TO_REFRESH -> Snowplow.SearchTriggerEnum.pull_to_refresh
            }
        }
    }

fun MapBounds.toSnowplowMapBounds(): Array<Pair<Double?, Double?>>? =
    if (topLeft.latitude != null
        && topLeft.longitude != null
        && bottomRight.latitude != null
        && bottomRight.longitude != null
    ) {
        // The order is top-left, then bottom-right. The pairs keep a nullable type even though the
        // check above has ruled out nulls.
        arrayListOf(
            Pair(topLeft.latitude, topLeft.longitude),
            Pair(bottomRight.latitude, bottomRight.longitude)
        ).toTypedArray()
    } else {
        // Returned if even one coordinate is missing, for example only topLeft.latitude.
        null
    }

fun String.toSnowplowSortEnum(): Snowplow.SortEnum =
    when {
        // Matches against the sort key names. Any other string maps to relevancy.
        this == SortName.DATE.keyName -> Snowplow.SortEnum.recent
        this == SortName.DISTANCE.keyName -> Snowplow.SortEnum.closest
        else -> Snowplow.SortEnum.relevancy
    }
