package com.velvevel.user

import android.content.Context
import android.preference.PreferenceManager

/**
 * IPreferences over the app's default SharedPreferences.
 */
class AndroidPreferences(context: Context) : IPreferences {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    override fun setString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
