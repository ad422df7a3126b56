/*
 * An IOException subtype for network failures, optionally carrying a message and cause.
 */
package com.velvevel.util.network

import java.io.IOException

class UnhandledNetworkException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
