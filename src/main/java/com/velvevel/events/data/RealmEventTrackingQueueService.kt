/*
 * Keeps analytics events in a local Realm database until they are sent, so it works as a queue
 * that lasts on disk behind IEventTrackingQueueService. queueEvent and queueEvents copy each plain
 * EventTrackingInfo into a new managed RealmEventTrackingInfo inside a write transaction.
 * dequeueEvents reads every stored row back into plain objects and deletes them all in one
 * transaction. Each public method opens its own Realm instance from the shared configuration and
 * closes it in a finally block, so no instance stays open between calls and the methods need no
 * particular call order.
 */
package com.velvevel.events.data

import com.velvevel.events.entities.EventTrackingInfo
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.LinkedList

/**
 * mRealmConfig picks the Realm file and schema that every call opens; it is the only state the
 * class holds, so the queue itself lives entirely in that file.
 */
class RealmEventTrackingQueueService(private val mRealmConfig: RealmConfiguration): IEventTrackingQueueService {
    override fun queueEvent(eventInfo: EventTrackingInfo) {
        val realm = Realm.getInstance(mRealmConfig)
        try {
            // executeTransaction commits when the block returns and cancels the write if it
            // throws, so a failed copy leaves no half-filled row; the exception still reaches the
            // caller once the finally block has closed the Realm.
            realm.executeTransaction {
                // createObject must run inside the transaction, and the new row belongs to the
                // queue before its fields are filled in.
                val realmEvent = it.createObject(RealmEventTrackingInfo::class.java)
                toRealm(eventInfo, realmEvent)
            }
        } finally {
            if (!realm.isClosed) {
                realm.close()
            }
        }
    }

    override fun queueEvents(events: List<EventTrackingInfo>) {
        val realm = Realm.getInstance(mRealmConfig)
        try {
            // All events share one transaction, so on a failure none of the list is stored; an
            // empty list commits a transaction that writes nothing.
            realm.executeTransaction { r ->
                events.forEach {
                    val realmEvent = r.createObject(RealmEventTrackingInfo::class.java)
                    toRealm(it, realmEvent)
                }
            }
        } finally {
            if (!realm.isClosed) {
                realm.close()
            }
        }
    }

    override fun dequeueEvents(): List<EventTrackingInfo> {
        // Filled inside the transaction but returned after the Realm is closed, which is why it
        // holds plain copies and not managed objects.
        val events = LinkedList<EventTrackingInfo>()
        val realm = Realm.getInstance(mRealmConfig)
        try {
            // Realm runs write transactions one at a time, so reading and deleting inside the same
            // one keeps an event queued by another caller from landing between the read and the
            // delete and being wiped unread.
            realm.executeTransaction { r ->
                r.where(RealmEventTrackingInfo::class.java).findAll().let {
                    it.forEach {
                        // fromRealm gives null only for a null row, and such rows are skipped.
                        fromRealm(it)?.let {
                            events.add(it)
                        }
                    }
                    //Done adding objects, clear the queue
                    it.deleteAllFromRealm()
                }
            }
        } finally {
            if (!realm.isClosed) {
                realm.close()
            }
        }

        // Example: with three stored events this returns three copies and leaves the stored queue
        // empty; with none stored it returns an empty list.
        return events
    }



    /**
     * Copies the managed row's fields into a new EventTrackingInfo, so the result stays readable
     * after the Realm that owns the row is closed.
     */
    private fun fromRealm(realmEventTrackingInfo: RealmEventTrackingInfo?): EventTrackingInfo? {
        if (realmEventTrackingInfo == null)
            return null

        val eventTrackingInfo = EventTrackingInfo()
        eventTrackingInfo.eventNote = realmEventTrackingInfo.eventNote
        eventTrackingInfo.eventType = realmEventTrackingInfo.eventType
        eventTrackingInfo.fieldSelected = realmEventTrackingInfo.fieldSelected
        eventTrackingInfo.itemNumber = realmEventTrackingInfo.itemNumber
        eventTrackingInfo.jobSeekerId = realmEventTrackingInfo.jobSeekerId
        eventTrackingInfo.lastKnownJobSeekerId = realmEventTrackingInfo.lastKnownJobSeekerId
        eventTrackingInfo.locationId = realmEventTrackingInfo.locationId
        eventTrackingInfo.os = realmEventTrackingInfo.os
        eventTrackingInfo.pageNumber = realmEventTrackingInfo.pageNumber
        eventTrackingInfo.placement = realmEventTrackingInfo.placement
        eventTrackingInfo.postingId = realmEventTrackingInfo.postingId
        eventTrackingInfo.value = realmEventTrackingInfo.value
        eventTrackingInfo.target = realmEventTrackingInfo.target
        eventTrackingInfo.rule = realmEventTrackingInfo.rule
        eventTrackingInfo.queryString = realmEventTrackingInfo.queryString
        eventTrackingInfo.refCode = realmEventTrackingInfo.refCode
        eventTrackingInfo.requiredLogin = realmEventTrackingInfo.requiredLogin
        eventTrackingInfo.requiredRegistration = realmEventTrackingInfo.requiredRegistration
        eventTrackingInfo.sendToElasticSearch = realmEventTrackingInfo.sendToElasticSearch
        eventTrackingInfo.sendToSplunk = realmEventTrackingInfo.sendToSplunk
        eventTrackingInfo.sendToStatsD = realmEventTrackingInfo.sendToStatsD
        eventTrackingInfo.sendToWarehouse = realmEventTrackingInfo.sendToWarehouse
        eventTrackingInfo.sessionId = realmEventTrackingInfo.sessionId
        eventTrackingInfo.testGroup = realmEventTrackingInfo.testGroup
        eventTrackingInfo.userGuid = realmEventTrackingInfo.userGuid
        eventTrackingInfo.quantity = realmEventTrackingInfo.quantity
        eventTrackingInfo.eventTime = realmEventTrackingInfo.eventTime
        eventTrackingInfo.username = realmEventTrackingInfo.username
        return eventTrackingInfo
    }

    /**
     * Must be called on a row created inside an open write transaction, because Realm throws when
     * managed fields are set outside one.
     */
    private fun toRealm(eventTrackingInfo: EventTrackingInfo, realmEventTrackingInfo: RealmEventTrackingInfo) {
        realmEventTrackingInfo.eventNote = eventTrackingInfo.eventNote
        realmEventTrackingInfo.eventType = eventTrackingInfo.eventType
        realmEventTrackingInfo.fieldSelected = eventTrackingInfo.fieldSelected
        realmEventTrackingInfo.itemNumber = eventTrackingInfo.itemNumber
        realmEventTrackingInfo.jobSeekerId = eventTrackingInfo.jobSeekerId
        realmEventTrackingInfo.lastKnownJobSeekerId = eventTrackingInfo.lastKnownJobSeekerId
        realmEventTrackingInfo.locationId = eventTrackingInfo.locationId
        realmEventTrackingInfo.os = eventTrackingInfo.os
        realmEventTrackingInfo.pageNumber = eventTrackingInfo.pageNumber
        realmEventTrackingInfo.placement = eventTrackingInfo.placement
        realmEventTrackingInfo.postingId = eventTrackingInfo.postingId
        realmEventTrackingInfo.value = eventTrackingInfo.value
        realmEventTrackingInfo.target = eventTrackingInfo.target
        realmEventTrackingInfo.rule = eventTrackingInfo.rule
        realmEventTrackingInfo.queryString = eventTrackingInfo.queryString
        realmEventTrackingInfo.refCode = eventTrackingInfo.refCode
        realmEventTrackingInfo.requiredLogin = eventTrackingInfo.requiredLogin
        realmEventTrackingInfo.requiredRegistration = eventTrackingInfo.requiredRegistration
        realmEventTrackingInfo.sendToElasticSearch = eventTrackingInfo.sendToElasticSearch
        realmEventTrackingInfo.sendToSplunk = eventTrackingInfo.sendToSplunk
        realmEventTrackingInfo.sendToStatsD = eventTrackingInfo.sendToStatsD
        realmEventTrackingInfo.sendToWarehouse = eventTrackingInfo.sendToWarehouse
        realmEventTrackingInfo.sessionId = eventTrackingInfo.sessionId
        realmEventTrackingInfo.source = eventTrackingInfo.source
        realmEventTrackingInfo.testGroup = eventTrackingInfo.testGroup
        realmEventTrackingInfo.userGuid = eventTrackingInfo.userGuid
        realmEventTrackingInfo.quantity = eventTrackingInfo.quantity
        realmEventTrackingInfo.eventTime = eventTrackingInfo.eventTime
        realmEventTrackingInfo.username = eventTrackingInfo.username
    }
}
