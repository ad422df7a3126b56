/*
 * Contract for a loadable source of keyed settings: load reports its progress on settingsResult,
 * and the typed getters return nullable values by key.
 */
package com.velvevel.remoteconfig

import io.reactivex.subjects.BehaviorSubject

interface Settings {

    val settingsResult: BehaviorSubject<SettingsResult>

    fun load()
    fun getBoolean(key: String): Boolean?
    fun getDouble(key: String): Double?
    fun getInteger(key: String): Int?
    fun getLong(key: String): Long?
    fun getString(key: String): String?
}
