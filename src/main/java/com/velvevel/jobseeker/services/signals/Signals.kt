/*
 * Gives the app one static entry point that forwards search, device, session, member, referral and
 * posting updates to a single ApplyContextManager, then turns the state it holds into three
 * outgoing events. initialize must run before any other method, because each one reads the
 * lateinit manager. Each send method asks the manager for event content. When that content is
 * non-null, it is posted through a new SignalsService on Network.signalsAdapter under a channel
 * ("apply" or "find") and an event name. When it is null, only an analytics event is logged.
 */
package com.velvevel.jobseeker.services.signals

import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobs.map.LatLngModel

/**
 * The send methods below pass these event names as the second argument to fireSignal.
 */
const val EVENT_NAME_APPLY_INTENT = "applicationIntentClickedV2"
const val EVENT_NAME_APPLY_LEAD = "ApplyLead"
const val EVENT_NAME_JOB_DETAILS_VIEWED = "JobDetailsViewed"
const val SIGNALS_APPLY_CONTEXT = "applyContext"
const val SIGNALS_DATA = "signalsData"
const val SIGNALS_SHARED_PREF = "co.snag.find.applyContext.sharedPref"

object Signals {

    /**
     * Assigned only by initialize, so any call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applyContextManager: ApplyContextManager

    @JvmStatic
    fun initialize(context: android.content.Context) {
        // Gives the manager a preferences file that is private to this app. Calling initialize
        // again replaces the manager with a new one over the same file.
        val sharedPreferences = context.getSharedPreferences(SIGNALS_SHARED_PREF, android.content.Context.MODE_PRIVATE)
        applyContextManager = ApplyContextManager(sharedPreferences)
    }

    @JvmStatic
    fun filtersChanged(): SearchContext? {
        return applyContextManager.filtersChanged()
    }

    @JvmStatic
    fun newSearchRequest(): SearchContext? {
        return applyContextManager.newSearchRequest()
    }

    @JvmStatic
    fun scrolledSearch(): SearchContext? {
        return applyContextManager.scrolledSearch()
    }

    @JvmStatic
    fun newSearchResults(searchResponseId: String) {
        applyContextManager.newSearchResults(searchResponseId)
    }

    @JvmStatic
    fun removeSearchContext() {
        applyContextManager.removeSearchContext()
    }

    @JvmStatic
    fun setDeviceInfo(manufacturer: String, model: String, osVersion: Int) {
        applyContextManager.setDeviceInfo(manufacturer, model, osVersion)
    }

    @JvmStatic
    fun setScreenDimensions(width: Int, height: Int, density: Float) {
        applyContextManager.setScreenDimensions(width, height, density)
    }

    @JvmStatic
    fun setAppVersion(version: String) {
        applyContextManager.setAppVersion(version)
    }

    @JvmStatic
    fun setLocation(latLngModel: LatLngModel?) {
        applyContextManager.setLocation(latLngModel)
    }

    @JvmStatic
    fun setTimezone(timezone: String) {
        applyContextManager.setTimezone(timezone)
    }

    @JvmStatic
    fun setSessionId(sessionId: String) {
        applyContextManager.setSessionId(sessionId)
    }

    @JvmStatic
    fun setMemberId(memberId: String?) {
        applyContextManager.setMemberId(memberId)
    }

    @JvmStatic
    fun getMemberId(): String? {
        return applyContextManager.getMemberId()
    }

    @JvmStatic
    fun setAppInstanceId(appInstanceId: String) {
        applyContextManager.setAppInstanceId(appInstanceId)
    }

    @JvmStatic
    fun setRefcode(refcode: String) {
        applyContextManager.setRefcode(refcode)
    }

    @JvmStatic
    fun removeRefcode() {
        applyContextManager.removeRefcode()
    }

    /**
     * All nine values are forwarded in the same order, with no checks made here.
     */
    @JvmStatic
    fun setPostingData(postingId: String, applySessionType: Int?, isHoneypot: Boolean, postingImpressionType: PostingImpressionType, postingMonetizationType: PostingMonetizationType, suppressionLevel: Int?, displayIndex: Int, relevancyScore: Double?, isSaved: Boolean?) {
        applyContextManager.setPostingData(postingId, applySessionType, isHoneypot, postingImpressionType, postingMonetizationType, suppressionLevel, displayIndex, relevancyScore, isSaved)
    }

    @JvmStatic
    fun sendApplyLead(): String? {
        // If the manager cannot build the content, it returns null. That case is logged to
        // analytics instead of being sent.
        val applyLeadContent = applyContextManager.getApplyLeadContent()

        // POST SIGNAL
        if (applyLeadContent != null) {
            // A fresh SignalsService is created on every send, and none is kept between calls.
            val signalsService = SignalsService(Network.signalsAdapter)
            signalsService.fireSignal("apply", EVENT_NAME_APPLY_LEAD, applyLeadContent)
        } else {
            Services.firebaseService.logEvent("InvalidApplyLead", null)
        }

        // return the event ID of the sent lead
        return applyLeadContent?.context?.eventId
    }

    @JvmStatic
    fun sendApplicationIntentClicked() {
        // This goes to the "find" channel rather than "apply", and it returns nothing, so callers
        // get no event id back.
        val applicationIntentClickedContent = applyContextManager.getApplicationIntentClickedContent()

        if (applicationIntentClickedContent != null) {
            val signalsService = SignalsService(Network.signalsAdapter)
            signalsService.fireSignal("find", EVENT_NAME_APPLY_INTENT, applicationIntentClickedContent)
        } else {
            Services.firebaseService.logEvent("InvalidApplySignal", null)
        }
    }

    @JvmStatic
    fun sendJobDetailsViewed(placement: String) {
        // The placement passed in is handed to the manager, which builds the details-viewed
        // content from it. A failure is logged under its own analytics event name.
        val jobDetailViewContent = applyContextManager.getJobDetailViewContent(placement)

        if (jobDetailViewContent != null) {
            val signalsService = SignalsService(Network.signalsAdapter)
            signalsService.fireSignal("find", EVENT_NAME_JOB_DETAILS_VIEWED, jobDetailViewContent)
        } else {
            Services.firebaseService.logEvent("InvalidJobDetailsViewedSignal", null)
        }
    }
}
