/*
 * Holds a viewed page's required title, plus optional page and referring URLs.
 */
package com.velvevel.jobseeker.services.signals

data class Page(val pageUrl: String? = null,
                val pageTitle: String,
                val referringUrl: String? = null)
