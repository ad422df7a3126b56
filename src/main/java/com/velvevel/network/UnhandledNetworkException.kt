/*
 * IOException subclass for network failures, carrying an optional message and cause.
 */
package com.velvevel.network

import java.io.IOException

class UnhandledNetworkException @JvmOverloads constructor(message: String? = null, t: Throwable? = null)
    : IOException(message, t)
