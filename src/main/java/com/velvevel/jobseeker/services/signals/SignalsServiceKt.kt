/*
 * Timeout in milliseconds applied to each signals POST request.
 */
package com.velvevel.jobseeker.services.signals

const val NETWORK_TIMEOUT_MS = 7000L
