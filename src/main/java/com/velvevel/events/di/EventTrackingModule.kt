/*
 * Dagger module that builds the event-tracking parts: a Realm-backed queue kept in its own file,
 * and a network sender built on the app's Retrofit and Experiments.
 */
package com.velvevel.events.di

import android.content.Context
import com.velvevel.events.data.IEventTrackingQueueService
import com.velvevel.events.data.RealmEventTrackingQueueService
import com.velvevel.events.data.RealmEventsModule
import com.velvevel.events.network.EventService
import com.velvevel.events.network.IEventService
import com.velvevel.experiments.Experiments
import dagger.Module
import dagger.Provides
import io.realm.RealmConfiguration
import retrofit2.Retrofit

@Module
class EventTrackingModule {
    @Provides
    internal fun provideEventTrackingQueueService(context: Context): IEventTrackingQueueService {
        // Limiting the schema to RealmEventsModule keeps this file apart from other Realm data;
        // when the schema changes, deleteRealmIfMigrationNeeded deletes the file and any events
        // still queued in it.
        val realmConfig = RealmConfiguration.Builder(context)
                .name("eventtracking.realm")
                .modules(RealmEventsModule())
                .deleteRealmIfMigrationNeeded()
                .build()
        // Every service this returns uses the same file name, so all of them share one stored
        // queue.
        return RealmEventTrackingQueueService(realmConfig)
    }

    @Provides
    fun provideEventService(retrofit: Retrofit, experiments: Experiments): IEventService {
        return EventService(retrofit, experiments)
    }
}
