package com.velvevel.worker.di.modules

import android.content.ComponentName
import android.content.Context
import com.velvevel.worker.events.EventTrackingServiceImpl
import com.velvevel.worker.search.SavedSearchDeleteServiceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * This module provides [ComponentName] objects for
 * Services via [Named] keys.
 */
@Module
class ComponentNameModule {
    /**
     * The component name for an instance of [EventTrackingServiceImpl]
     */
    @Provides
    @Named("EventTrackingServiceComponentName")
    fun provideEventServiceComponent(context: Context)
            = ComponentName(context, EventTrackingServiceImpl::class.java.name)

    /**
     * The component name for an instance of [SavedSearchDeleteServiceImpl]
     */
    @Provides
    @Named("SavedSearchDeleteServiceComponentName")
    fun provideSavedSearchDeleteServiceComponent(context: Context)
            = ComponentName(context, SavedSearchDeleteServiceImpl::class.java.name)
}
