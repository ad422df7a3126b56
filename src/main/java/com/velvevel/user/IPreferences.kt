package com.velvevel.user

/**
 * Key-value store for small values that must outlive the process.
 */
interface IPreferences {
    fun getString(key: String, defaultValue: String?): String?

    fun setString(key: String, value: String?)
}
