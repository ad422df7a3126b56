/*
 * Nullable form of Page, where a missing title marks the whole record as empty.
 */
package com.velvevel.jobseeker.services.signals

data class PageData(
        val pageUrl: String? = null,
        val pageTitle: String? = null,
        val referringUrl: String? = null) {
    fun shouldBeNull(): Boolean = pageTitle == null
}
