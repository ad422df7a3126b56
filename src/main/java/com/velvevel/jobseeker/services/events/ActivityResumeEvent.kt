/*
 * On each activity resume, runs new-session work when the session id has changed, then renews the
 * session unconditionally.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.Services
import com.velvevel.jobseeker.services.jobseeker.DailyJobService

class ActivityResumeEvent : BaseEvent() {
    @Throws(Exception::class)
    override fun process(context: Context) {
        // Only a changed session id triggers the rating session count, session and first-launch
        // events, the daily jobs fetch and the PactSafe fetch.
        if (Services.sessionService.isLastEventSessionIdUpdated(context)) {
            Services.ratingPromptService.addSession()

            EventService.fireSessionStartEvent(context)
            // number of daily jobs to request: 6 without a cached job seeker, 0 (the request's
            // default) with one
            var numberRequested = 6
            Services.jobSeekerService.getCachedJobSeeker(context)?.let {
                Services.jobSeekerService.verifyAuthenticationOrLogout(context)
                numberRequested = 0
            }
            EventService.fireFirstLaunchEvent(context)
            DailyJobService.fetchDailyJobCollection(context, numberRequested, false, null)
            Services.jobSeekerService.getCachedJobSeeker(context)?.let {
                // Requests the PactSafe required collection only when a job seeker is cached; its
                // return value is not used here.
                Services.pactSafeService
                        .getPactSafeRequiredCollection()
            }
        }
        Services.sessionService.renewSession(context)
    }
}
