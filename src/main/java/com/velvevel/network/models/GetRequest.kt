/*
 * Base class for requests built from query parameters, stored as string key/value pairs. Each
 * typed setParameter overload converts its value to a string and passes it to the String version.
 * That version rejects empty keys and skips null or empty values. setNumber and setStart store
 * their values under the num and start keys.
 */
package com.velvevel.network.models

import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

open class GetRequest {

    companion object {
        private const val TAG = "GetRequest"

        private var NUMBER = "num"
        private var START = "start"
    }

    var parameters: HashMap<String, String> = hashMapOf()
        /**
         * Assigning a new map copies its non-empty entries into the existing map instead of
         * replacing the map.
         */
        protected set(value) {
            field.clear()
            value.forEach { (key, value) ->
                if (value != null && value.isNotEmpty()) field[key] = value
            }
        }

    fun setNumber(number: Int) {
        setParameter((NUMBER), number)
    }

    fun setStart(start: Int) {
        setParameter((START), start)
    }

    protected fun getParameter(key: String): String? {
        return parameters[key]
    }

    protected fun removeParameter(key: String) {
        if (parameters.containsKey(key)) {
            parameters.remove(key)
        }
    }

    protected fun setParameter(key: String, value: Boolean) {
        setParameter(key, value.toString())
    }

    protected fun setParameter(key: String, value: Double) {
        setParameter(key, value.toString())
    }

    protected fun setParameter(key: String, value: Int) {
        setParameter(key, value.toString())
    }

    protected fun setParameter(key: String, value: String?) {
        // Example: after setParameter("q", "a"), calling setParameter("q", "") leaves "a" in
        // place, so removeParameter is the only way to clear a key.
        if (key.isEmpty()) throw IllegalArgumentException("Parameter keys cannot be null or empty.")
        if (!value.isNullOrEmpty()) {
            parameters[key] = value
        }
    }

    private fun encode(value: String): String? {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
        }
        return null
    }
}
