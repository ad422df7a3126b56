/*
 * Process-wide mutable holder for the search's origin type, which stays DEFAULT until set.
 */
package com.velvevel.search.app.results.network.service

object AttributionCoordinator {
    var originType : OriginType = OriginType.DEFAULT
}
