/*
 * Dagger module that builds the Play services location clients and a FileUtil from the injected
 * Context, then hands all of them to one LocationInteractor. The interactor is built from the
 * other three providers here, so changing a client's construction changes what it receives.
 */
package com.velvevel.location.di.modules

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.velvevel.location.LocationInteractor
import com.velvevel.util.FileUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LocationModule {

    /**
     * This provider, like the two below it, is unscoped, so Dagger builds a new instance for each
     * injection point that asks for one.
     */
    @Provides
    fun providesFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)

    @Provides
    fun providesSettingsClient(context: Context): SettingsClient = SettingsClient(context)

    @Provides
    fun providesFileUtil(context: Context): FileUtil =
        FileUtil(context)

    @Provides
    @Singleton
    internal fun providesLocation(
        context: Context,
        fusedLocationProviderClient: FusedLocationProviderClient,
        settingsClient: SettingsClient,
        fileUtil: FileUtil
    ): LocationInteractor = com.velvevel.location.LocationInteractor(context, fusedLocationProviderClient, settingsClient, fileUtil)

}
