/*
 * Dagger module that sends experiment events to an event interactor. Its only adapter queues each
 * event through the given queue service and job service component.
 */
package com.velvevel.di.modules

import android.content.ComponentName
import android.content.Context

import com.velvevel.events.EventInteractor
import com.velvevel.events.EventTrackingAdapter
import com.velvevel.events.ExperimentEvent
import com.velvevel.events.IEventInteractor
import com.velvevel.events.data.IEventTrackingQueueService

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ExperimentEventModule {

    /**
     * Consumers must request this binding with the same name qualifier. No scope is declared, so
     * each injection builds a fresh interactor.
     */
    @Provides
    @Named("ExperimentEventInteractor")
    fun providesEventInteractor(
        context: Context,
        queueService: IEventTrackingQueueService,
        @Named("EventTrackingServiceComponentName") jobServiceComponent: ComponentName
    ): IEventInteractor =
        EventInteractor.Builder()
            .addAdapters(ExperimentEvent::class.java, EventTrackingAdapter(context, queueService, jobServiceComponent))
            .build()
}
