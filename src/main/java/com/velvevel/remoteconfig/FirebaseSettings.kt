/*
 * Implements Settings on Firebase Remote Config. Construction applies the developer-mode flag and
 * the XML defaults, load fetches and activates values, and the getters read the active values.
 * Progress goes to a BehaviorSubject, so late subscribers still get the latest state. A load moves
 * the state from Idle to InFlight, then to Loaded or Error.
 */
package com.velvevel.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.subjects.BehaviorSubject

class FirebaseSettings constructor(resourceId: Int, developerMode: Boolean, private var expiration: Long) : Settings {

    private val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {

        val settings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(developerMode)
            .build()
        firebaseRemoteConfig.setConfigSettings(settings)
        firebaseRemoteConfig.setDefaults(resourceId)

        // With a zero cache expiration, every fetch in developer mode goes to the server instead
        // of reusing cached values.
        expiration = if (developerMode) 0L else expiration

    }

    override val settingsResult: BehaviorSubject<SettingsResult> = BehaviorSubject.createDefault(SettingsResult.Idle)

    override fun load() {

        settingsResult.onNext(SettingsResult.InFlight)

        firebaseRemoteConfig.fetch(expiration)
            .addOnSuccessListener {
                // Fetched values reach the getters only after activation, so activation has to
                // happen before Loaded is announced.
                firebaseRemoteConfig.activateFetched()
                settingsResult.onNext(SettingsResult.Loaded)
            }
            .addOnFailureListener {
                settingsResult.onNext(SettingsResult.Error(it))
            }

    }

    override fun getBoolean(key: String): Boolean? {
        return firebaseRemoteConfig.getBoolean(key)
    }

    override fun getDouble(key: String): Double? {
        return firebaseRemoteConfig.getDouble(key)
    }

    override fun getInteger(key: String): Int? {
        // The stored long is narrowed to Int, so 2147483648 comes back as -2147483648.
        return firebaseRemoteConfig.getLong(key).toInt()
    }

    override fun getLong(key: String): Long? {
        return firebaseRemoteConfig.getLong(key)
    }

    override fun getString(key: String): String? {
        return firebaseRemoteConfig.getString(key)
    }

}
