/*
 * Dagger module that binds the preferences interface to an Android-backed implementation built
 * from the injected context.
 */
package com.velvevel.di.modules

import android.content.Context

import com.velvevel.user.AndroidPreferences
import com.velvevel.user.IPreferences

import dagger.Module
import dagger.Provides

@Module
class PreferenceModule {

    @Provides
    fun providePreferences(context: Context): IPreferences = AndroidPreferences(context)
}
