/*
 * Carries seeker, session and user identifiers for events; username defaults to a fixed label.
 */
package com.velvevel.events.entities

import com.velvevel.Services
import com.velvevel.authentication.IUser
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.session.ISession
import com.velvevel.session.Session

data class EventContext internal constructor(val seekerId: String?, val sessionId: String?, val userGUID: String?, val username: String = "JOBSEEKER") {
  internal constructor(seeker: JobSeeker?, session: Session?) : this(seeker?.jobSeekerId, session?.sessionId, session?.userGuid)

  /**
   * The user's id fills the seekerId slot; both secondary constructors keep the default username.
   */
  internal constructor(user: IUser?, session: ISession?) : this(user?.id, session?.sessionId, session?.userGuid)

  companion object {
    @JvmStatic
    fun getCurrent(): EventContext {
      val seeker = Services.jobSeekerService.seeker
      val session = Services.sessionService.cachedSession
      return EventContext(seeker, session)
    }
  }

}
