/*
 * Base for trackable events: the creation time is fixed when the object is built, and each
 * tracking request copies identity fields from an optional context before a subclass adds its own
 * details.
 */
package com.velvevel.events.entities

import java.util.Date

abstract class EventBase internal constructor(context: EventContext?) : IEvent, IEventTrackable {
  private val timestamp = Date()
  override fun getTimestamp() = timestamp
  private val eventContext = context
  override fun getEventTrackingInfo(): EventTrackingInfo {
      val eventTrackingInfo = EventTrackingInfo()
      eventContext?.let {
        eventTrackingInfo.sessionId = eventContext.sessionId
        eventTrackingInfo.userGuid = eventContext.userGUID
        eventTrackingInfo.jobSeekerId = eventContext.seekerId
        eventTrackingInfo.username = eventContext.username
      }
      // Runs after the context copy, so subclasses can overwrite those fields.
      setEventDetails(eventTrackingInfo)
      return eventTrackingInfo
    }

  protected abstract fun setEventDetails(eventTrackingInfo: EventTrackingInfo)
}
