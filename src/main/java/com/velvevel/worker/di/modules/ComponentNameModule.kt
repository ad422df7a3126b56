package com.velvevel.worker.di.modules

import android.content.ComponentName
import android.content.Context
import com.velvevel.events.EventJobService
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
     * The component name for an instance of [EventJobService], the job EventTrackingAdapter schedules by its job id
     */
    @Provides
    @Named("EventTrackingServiceComponentName")
    fun provideEventServiceComponent(context: Context)
            = ComponentName(context, EventJobService::class.java.name)

    /**
     * The component name for an instance of [SavedSearchDeleteServiceImpl]
     */
    @Provides
    @Named("SavedSearchDeleteServiceComponentName")
    fun provideSavedSearchDeleteServiceComponent(context: Context)
            = ComponentName(context, "com.velvevel.worker.search.SavedSearchDeleteServiceImpl")
}
