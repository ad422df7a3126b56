package com.velvevel.worker.events

import com.velvevel.events.EventInteractor
import com.velvevel.events.EventTrackingAdapter
import com.velvevel.events.entities.EventBase
import com.velvevel.find.FindApp

/**
 * This object is used for creating EventInteractor instances.
 */
object EventInteractorFactory {
    /**
     * Gets an instance of [EventInteractor] that sends the given events
     * through an [EventTrackingAdapter].
     * @param application A concrete instance of [FindApp]
     * @param events The list of event entities to include in the stream
     * @return An instance of [EventInteractor] with the given [events] associated
     */
    fun getEventInteractor(application: FindApp, events: List<Class<out EventBase>>): EventInteractor {
        // One adapter, built from the app component's queue service and component name, is shared
        // by every event type.
        val adapter = application.run{
            EventTrackingAdapter(this, component.eventTrackingQueueService, component.eventTrackingServiceComponent)
        }

        return EventInteractor.Builder().apply {
            // An empty list yields an interactor with no adapters registered.
            events.forEach {
                addAdapters(it, adapter)
            }
        }.build()
    }
}
