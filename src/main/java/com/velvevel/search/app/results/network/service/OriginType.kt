package com.velvevel.search.app.results.network.service

/**
 * Origin types that are used for attribution, telling where the search originated from.
 */
enum class OriginType {
    /**
     * Where a search came from, for attribution. DEFAULT is the value used until another origin is
     * set.
     */
    DEEP_LINK,
    PUSH_NOTIFICATION,
    DEFAULT
}
