/*
 * Keeps one stored session record and a permanent user id in local storage, and builds Session
 * values from the two. getSessionEntity is the shared path. It loads the single stored
 * SessionEntity, or creates and saves one that expires 30 minutes ahead. Every getter and setter
 * for the campaign code, event intent and session id goes through it. renewSession moves the
 * expiration forward, rebuilds cachedSession and hands the session id to Signals. Call
 * instantiateSessionService or getSession before reading cachedSession.
 */
package com.velvevel.jobseeker.authentication

import android.content.Context

import com.velvevel.jobseeker.entities.SessionEntity
import com.velvevel.jobseeker.entities.TrackingInfoEntity
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.session.Session

import java.util.Calendar
import java.util.Date
import java.util.UUID

class SessionService {

    /**
     * This is lateinit, so reading it before getSession has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cachedSession: Session

    /**
     * Builds the current session from the tracking info and caches it.
     */
    fun getSession(context: Context): Session {
        cachedSession = getSessionFromLegacyTrackingInfo(context)
        return cachedSession
    }

    fun instantiateSessionService(context: Context) {
        createUserGuid(context)
        // populate the current session
        getSession(context)
    }

    private fun createUserGuid(context: Context) {
        // A random permanent id is stored only when no tracking info exists yet, so an existing id
        // is kept.
        if (TrackingInfoEntity.fetch(context) == null) {
            TrackingInfoEntity.persistPermanentId(context, UUID.randomUUID().toString())
        }
    }

    /**
     * Returns true and saves the current session id as lastEventSessionId when it differs from the
     * stored one. Later calls in the same session then return false until the session id changes.
     */
    fun isLastEventSessionIdUpdated(context: Context): Boolean {
        val info = TrackingInfoEntity.fetch(context)

        val newSessionId = getSessionId(context)
        var isDifferentSessionId = info.lastEventSessionId == null || info.lastEventSessionId != newSessionId

        if (isDifferentSessionId) {
            info.lastEventSessionId = newSessionId
            info.save(context)
        }

        return isDifferentSessionId
    }

    fun getSessionFromLegacyTrackingInfo(context: Context): Session {
        val sessionId = getSessionId(context)
        val trackingInfo = TrackingInfoEntity.fetch(context)
        // With no tracking info, a fresh random id is generated and persisted, so later calls
        // return that same id.
        val permanentId: String = if (trackingInfo == null) {
            UUID.randomUUID().toString().also {
                TrackingInfoEntity.persistPermanentId(context, it)
            }
        } else {
            trackingInfo.permanentId
        }
        return Session(sessionId, permanentId)
    }

    fun getCampaignCode(context: Context): String = getSessionEntity(context).campaignCode

    fun getEventIntent(context: Context): String = getSessionEntity(context).eventIntent

    fun getSessionId(context: Context): String = getSessionEntity(context).sessionId

    fun setCampaignCode(context: Context, campaign: String){
        val session = getSessionEntity(context)
        session.campaignCode = campaign
        session.save(context)
        Signals.setRefcode(campaign)
    }

    fun setEventIntent(context: Context, intent: String){
        val session = getSessionEntity(context)
        session.eventIntent = intent
        session.save(context)
    }

    /**
     * The lock on this instance stops two threads from both finding no entity and each saving a
     * new one.
     */
    @Synchronized
    private fun getSessionEntity(context: Context): SessionEntity {

        var session = SessionEntity.findOne(context, SessionEntity::class.java)

        // Only when no entity is stored is a new one created with a fresh expiration, and the
        // Signals refcode is removed at that point.
        if (session == null) {
            session = SessionEntity()
            session.expiration = getExpirationDateTime()
            session.save(context)
            Signals.removeRefcode()
        }

        return session
    }

    private fun getExpirationDateTime(): Date {
        val now = Calendar.getInstance()
        // Called at 10:00, this returns 10:30.
        now.add(Calendar.MINUTE, 30)//More then 30 minutes.. session expired
        return now.time
    }

    fun renewSession(context: Context) {
        // get the existing active session, or create a new one
        val sessionEntity = getSessionEntity(context)

        // increment the expiration timer
        sessionEntity.expiration = getExpirationDateTime()

        // always save
        sessionEntity.save(context)

        // Runs after the save, so the cached Session is rebuilt from the renewed entity.
        getSession(context)

        Signals.setSessionId(sessionEntity.sessionId)
    }
}
