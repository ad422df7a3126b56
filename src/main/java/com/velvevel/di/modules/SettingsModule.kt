/*
 * Dagger module that supplies Firebase-backed settings, built from a resource id, an expiration
 * value and the named debugging flag.
 */
package com.velvevel.di.modules

import com.velvevel.remoteconfig.FirebaseSettings
import com.velvevel.remoteconfig.Settings

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class SettingsModule(
    private val resourceId: Int,
    private val expiration: Long

) {

    @Provides
    fun provideSettings(@Named("Debugging") debugging: Boolean): Settings = FirebaseSettings(resourceId, debugging, expiration)
}
