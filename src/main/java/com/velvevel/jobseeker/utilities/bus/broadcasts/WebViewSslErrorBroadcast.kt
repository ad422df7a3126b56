/*
 * Immutable message holding the failing URL string; equality compares that string.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

data class WebViewSslErrorBroadcast(val failingUrl: String)
