/*
 * Reports a review of a profile's modules to two sinks: a tracking request through
 * EventService.processEvent and an app-state call through EventService.trackAdobeAppState. process
 * walks the module list once, building pipe-delimited summary strings and counts, then copies the
 * same values into both payloads. The caller supplies both session ids, so the event can sit under
 * a parent event; nothing here generates ids.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.Services
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleDetailModel
import com.velvevel.jobseeker.utilities.StringUtilities

class ProfileReviewEvent : BaseEvent {
    private val profileShareId:String?
    private val postingId:String?
    private val sessionEventId:String
    private val parentSessionEventId:String?
    private val profileModules:ArrayList<ProfileModuleDetailModel>?

    constructor(profileShareId:String?, postingId:String?, profileModules : ArrayList<ProfileModuleDetailModel>?, parentSessionEventId:String?, sessionEventId:String) {
        this.profileShareId = profileShareId
        this.postingId = postingId
        this.profileModules = profileModules
        this.parentSessionEventId = parentSessionEventId
        this.sessionEventId = sessionEventId
    }

    override fun process(context:Context) {
        // Counters start at zero and strings start as a lone "|", so a null list still sends
        // values: every string stays "|" and both counts stay 0.
        var numberOfReviewableModules = 0
        var typeOfReviewableModules = "|"
        var needsReviewModules = "|"
        var numberOfFlaggedModules = 0
        var flaggedModules = "|"
        var reviewType:String

        if (profileModules != null) {
            // Each module appends one pipe-terminated segment to every string. For example, with
            // module A needing review and module B not, the types become "|A|B|", the flags
            // "|N|H|" and the detailed string "|1-A-N|2-B-H|", with 2 modules counted and 1
            // reviewable.
            for (module in profileModules!!) {
                // This counter goes up for every module, not only those needing review, so it ends
                // as the list size and also gives the 1-based position written into the detailed
                // string.
                numberOfFlaggedModules++
                typeOfReviewableModules = "$typeOfReviewableModules${module.moduleType}|"
                needsReviewModules = "$needsReviewModules${if (module.needsReview()) "N" else "H"}|"
                reviewType = if (module.needsReview()) "N" else "H"
                flaggedModules = "$flaggedModules$numberOfFlaggedModules-${module.moduleType}-$reviewType|"
                if (module.needsReview())
                    numberOfReviewableModules++
            }
        }

        val shareReportEventRequest = AsyncEventTrackingRequest()
        shareReportEventRequest.eventType = "Profile Review"
        shareReportEventRequest.fieldList = typeOfReviewableModules
        shareReportEventRequest.eventNote = needsReviewModules
        shareReportEventRequest.applicationId = profileShareId
        shareReportEventRequest.quantity = numberOfFlaggedModules
        shareReportEventRequest.postingId = postingId
        shareReportEventRequest.sessionEventId = sessionEventId
        shareReportEventRequest.sessionParentEventId = parentSessionEventId
        EventService.processEvent(context, shareReportEventRequest, null)

        //track analytics
        val adobeData = HashMap<String, Any?>()
        // Falls back to an empty string when no seeker is loaded; on the next line a missing or
        // empty posting id is reported as "profile".
        adobeData[OmnitureEventData.JOBSEEKER_ID] = Services.jobSeekerService.seeker?.jobSeekerId ?: ""
        adobeData[OmnitureEventData.POSTING_ID] = if (StringUtilities.isNullOrEmpty(postingId)) "profile" else postingId
        adobeData[OmnitureEventData.PROFILE_MODULES_CONFIG] = typeOfReviewableModules
        adobeData[OmnitureEventData.PROFILE_MODULES_HAVE_NEED] = flaggedModules
        adobeData[OmnitureEventData.PROFILE_MODULES_TOTAL_COUNT] = numberOfFlaggedModules.toString()
        adobeData[OmnitureEventData.PROFILE_MODULES_NEEDED_COUNT] = numberOfReviewableModules.toString()
        EventService.trackAdobeAppState(ProfileModuleType.getOmniturePageName(ProfileModuleType.PROFILE_REVIEW), adobeData)
    }
}
