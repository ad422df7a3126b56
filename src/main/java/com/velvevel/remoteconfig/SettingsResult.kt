/*
 * States of a settings load; Error carries the failure, which may be null.
 */
package com.velvevel.remoteconfig

sealed class SettingsResult {
    object Idle : SettingsResult()
    object InFlight : SettingsResult()
    object Loaded : SettingsResult()
    data class Error(val throwable: Throwable?) : SettingsResult()
}
