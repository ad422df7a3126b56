/*
 * Checks that events queued through separate RealmEventTrackingQueueService instances all reach
 * the same eventtracking.realm file. They must come back in the order queued and equal to the
 * originals, and the next dequeue must find nothing.
 */
package com.velvevel.events.data

import android.app.Application
import com.velvevel.di.modules.RealmModule
import com.velvevel.di.modules.RealmModule_ProvidesRealmConfigurationFactory
import com.velvevel.events.entities.EventTrackingInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmEventTrackingQueueServiceTest {
    // Each call gets a new configuration from the Dagger factory, as each injection does.
    private fun queue() = RealmEventTrackingQueueService(RealmModule_ProvidesRealmConfigurationFactory.create(
            RealmModule(RuntimeEnvironment.getApplication(), "eventtracking.realm")).get())

    @Test
    fun queuedEventsAreReadBackOnceFromTheRealmFile() {
        val viewed = EventTrackingInfo(eventType = "JobDetailsViewed", postingId = "p1", itemNumber = 3, eventTime = Date(1000))
        // Fields left out keep their defaults, which must also survive the round trip.
        val saved = EventTrackingInfo(eventType = "PostingSaved", postingId = "p2", requiredLogin = true)
        val applied = EventTrackingInfo(eventType = "ApplyStarted", postingId = "p2", sessionId = "s9")
        queue().queueEvent(viewed)
        queue().queueEvents(listOf(saved, applied))

        // The single event comes first, then the pair in list order.
        assertEquals(listOf(viewed, saved, applied), queue().dequeueEvents())
        // Reading removed the events, so a second dequeue is empty.
        assertEquals(emptyList<EventTrackingInfo>(), queue().dequeueEvents())
    }
}
