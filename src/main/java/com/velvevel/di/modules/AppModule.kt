/*
 * Dagger module that supplies the Application as the Context, and supplies the debugging flag
 * under the name "Debugging".
 */
package com.velvevel.di.modules

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AppModule(val app: Application, private val debugging: Boolean) {

    @Provides
    fun provideContext(): Context = app

    @Provides
    @Named("Debugging")
    fun provideDebugging(): Boolean = debugging
}
