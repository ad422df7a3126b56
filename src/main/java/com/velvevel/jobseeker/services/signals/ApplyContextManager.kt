/*
 * Keeps one SignalData object as in-memory state, loaded from SharedPreferences under
 * "signalsData" at construction and rewritten as JSON after each setter. Setters and the search
 * methods fill in posting, device, context and search fields, and the get...Content methods later
 * read those fields into event payloads with a fresh timestamp and event id. Required fields are
 * read with !!, so any unset one makes assembly throw; that is caught, reported as a handled
 * exception and turned into a null result. getApplicationIntentClickedContent records its event id
 * so that a later getApplyLeadContent can reference it.
 */
package com.velvevel.jobseeker.services.signals

import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.velvevel.jobseeker.models.jobs.map.LatLngModel
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.events.EventType
import java.util.Date
import java.util.UUID

class ApplyContextManager(private val sharedPreferences: SharedPreferences) {

    /**
     * serializeNulls makes cleared fields, such as a removed refcode, get written as explicit
     * nulls in the stored JSON rather than left out.
     */
    private val gson = GsonBuilder().serializeNulls().create()
    private val signalData: SignalData

    init {
        // Gson returns null for empty input, so when nothing has been stored the fallback on the
        // next line applies.
        val retrievedSignalData: SignalData? = gson.fromJson(sharedPreferences.getString("signalsData", ""), SignalData::class.java)
        signalData = retrievedSignalData ?: SignalData.initial()
        // Drop data stored under the legacy key
        sharedPreferences.edit().remove("applyContext").apply()
    }

    /**
     * Builds a job-detail-viewed event for the current posting, turning placement into a source
     * trigger; its event id is random and is not stored, and both Time timestamps come from the
     * same Date() read.
     */
    fun getJobDetailViewContent(placement: String): JobDetailsViewedContent? {
        val timestamp = Date().time
        return try {
            val view = PostingView(false, EventType.getSourceTrigger(placement))
            val posting = getApplyIntentPosting()
            val searchContext = getSearchContext()
            val signals = JobDetailViewedSpecifics(null, view, posting, searchContext)
            val time = Time(1, timestamp, timestamp)
            val device = getDevice()
            val context = getContext(UUID.randomUUID().toString())
            val page = getPage()
            val pageView = EventView(page)
            JobDetailsViewedContent(signals, time, device, context, pageView)
        } catch (exception: NullPointerException) {
            EventService.fireHandledExceptionEvent("Job Detail View Signal Assembly")
            null
        }
    }

    /**
     * Links the lead to the last intent click through the stored applicationIntentClickedEventId,
     * which is passed on as null if no click was recorded.
     */
    fun getApplyLeadContent(): EventContent? {
        val timestamp = Date().time
        return try {
            val applicationIntentEventId = signalData.applicationIntentClickedEventId
            val posting = getApplyLeadPosting()
            val searchContext = getSearchContext()
            val signals = ApplyLeadSpecifics(applicationIntentEventId, null, posting, searchContext)
            val time = Time(1, timestamp, timestamp)
            val device = getDevice()
            val context = getContext(UUID.randomUUID().toString())
            val page = getPage()
            val pageView = EventView(page)
            EventContent(signals, time, device, context, pageView)
        } catch (exception: NullPointerException) {
            EventService.fireHandledExceptionEvent("Apply Lead Signal Assembly")
            null
        }
    }

    fun getApplicationIntentClickedContent(): EventContent? {
        val timestamp = Date().time
        val eventId = UUID.randomUUID().toString()
        // The id is assigned before the try, so it stays in memory even if assembly fails; this
        // method saves nothing, so the id reaches disk only with the next setter's saveToDisk.
        signalData.applicationIntentClickedEventId = eventId
        return try {
            val posting = getApplyIntentPosting()
            val searchContext = getSearchContext()
            val signals = ApplyIntentClickedSpecifics(posting,
                    null, searchContext)
            val time = Time(1, timestamp, timestamp)
            val device = getDevice()
            val context = getContext(eventId)
            val page = getPage()
            val pageView = EventView(page)
            EventContent(signals, time, device, context, pageView)
        } catch (exception: NullPointerException) {
            EventService.fireHandledExceptionEvent("Application Intent Signal Assembly")
            null
        }
    }

    /**
     * Overwrites every posting field at once, so no value from a previously selected posting
     * survives, then persists.
     */
    fun setPostingData(postingId: String, applySessionType: Int?, isHoneypot: Boolean, postingImpressionType: PostingImpressionType, postingMonetizationType: PostingMonetizationType, suppressionLevel: Int?, displayIndex: Int, relevancyScore: Double?, isSaved: Boolean?) {
        val posting = signalData.posting
        posting.postingId = postingId
        posting.applySessionType = applySessionType
        posting.isHoneypot = isHoneypot
        posting.postingImpressionType = postingImpressionType
        posting.postingMonetizationType = postingMonetizationType
        posting.suppressionLevel = suppressionLevel
        posting.displayIndex = displayIndex
        posting.relevancyScore = relevancyScore
        posting.isSaved = isSaved
        saveToDisk()
    }

    fun setDeviceInfo(manufacturer: String, model: String, osVersion: Int) {
        val device = signalData.device
        device.manufacturer = manufacturer
        device.model = model
        // The OS version is kept as text, and getDevice passes it straight into Native.
        device.osVersion = osVersion.toString()
        saveToDisk()
    }

    fun setScreenDimensions(width: Int, height: Int, density: Float) {
        val device = signalData.device
        device.screenWidth = width
        device.screenHeight = height
        device.screenDensity = density
        saveToDisk()
    }

    fun setAppVersion(version: String) {
        val device = signalData.device
        device.appVersion = version
        saveToDisk()
    }

    fun setLocation(latLngModel: LatLngModel?) {
        val device = signalData.device
        device.latitudeLongitude = latLngModel
        saveToDisk()
    }

    fun setTimezone(timezone: String) {
        val device = signalData.device
        device.deviceTimezone = timezone
        saveToDisk()
    }

    fun setSessionId(sessionId: String) {
        val context = signalData.context
        context.sessionId = sessionId
        saveToDisk()
    }

    fun setMemberId(memberId: String?) {
        val context = signalData.context
        context.memberId = memberId
        saveToDisk()
    }

    fun getMemberId(): String? {
        return signalData.context.memberId
    }

    fun setAppInstanceId(appInstanceId: String) {
        val context = signalData.context
        context.appInstanceId = appInstanceId
        saveToDisk()
    }

    fun setRefcode(refcode: String) {
        val context = signalData.context
        context.refcode = refcode
        saveToDisk()
    }

    fun removeRefcode() {
        val context = signalData.context
        context.refcode = null
        saveToDisk()
    }

    /**
     * Starts a new focus within the current frame: the frame id is kept, the focus and request ids
     * are regenerated, and the response id is cleared until newSearchResults supplies one; the
     * caller receives a separate SearchContext.
     */
    fun filtersChanged(): SearchContext {
        val searchRequestId = UUID.randomUUID().toString()
        val searchFocusId = UUID.randomUUID().toString()
        val searchContext = signalData.searchContext
        searchContext.searchRequestId = searchRequestId
        searchContext.searchFocusId = searchFocusId
        searchContext.searchResponseId = null
        saveToDisk()
        return SearchContext(searchContext.searchFrameId, searchFocusId, searchRequestId, searchContext.searchResponseId)
    }

    /**
     * Regenerates the frame, focus and request ids together, the widest reset of the three search
     * methods.
     */
    fun newSearchRequest(): SearchContext {
        val searchRequestId = UUID.randomUUID().toString()
        val searchFrameId = UUID.randomUUID().toString()
        val searchFocusId = UUID.randomUUID().toString()
        val searchContext = signalData.searchContext
        searchContext.searchFrameId = searchFrameId
        searchContext.searchFocusId = searchFocusId
        searchContext.searchRequestId = searchRequestId
        searchContext.searchResponseId = null
        saveToDisk()
        return SearchContext(searchFrameId, searchFocusId, searchRequestId, searchContext.searchResponseId)
    }

    /**
     * Keeps frame and focus and issues only a new request id; for example, after frame F and focus
     * G, a scroll returns F, G, a new request R2 and a null response.
     */
    fun scrolledSearch(): SearchContext {
        val searchRequestId = UUID.randomUUID().toString()
        val searchContext = signalData.searchContext
        searchContext.searchRequestId = searchRequestId
        searchContext.searchResponseId = null
        saveToDisk()
        return SearchContext(searchContext.searchFrameId, searchContext.searchFocusId, searchRequestId, searchContext.searchResponseId)
    }

    /**
     * Until this runs after a request, searchResponseId is null and getSearchContext throws unless
     * shouldBeNull() reports the context as empty.
     */
    fun newSearchResults(searchResponseId: String) {
        val searchContext = signalData.searchContext
        searchContext.searchResponseId = searchResponseId
        saveToDisk()
    }

    fun removeSearchContext() {
        val searchContext = signalData.searchContext
        searchContext.searchFrameId = null
        searchContext.searchFocusId = null
        searchContext.searchRequestId = null
        searchContext.searchResponseId = null
        saveToDisk()
    }

    /**
     * Matches getApplyIntentPosting except that applySessionType is included; postingId, the
     * impression and monetization types and displayIndex are required, and the rest may be null.
     */
    private fun getApplyLeadPosting(): ApplyLeadPosting {
        val signalPosting = signalData.posting
        val applySessionType = signalPosting.applySessionType
        val postingId = signalPosting.postingId!!
        // Only an explicit true adds the HONEYPOT qualifier; false or null gives an empty list.
        val postingQualifiers = if (signalPosting.isHoneypot == true) listOf("HONEYPOT") else listOf()
        val postingImpressionType = signalPosting.postingImpressionType!!
        val postingMonetizationType = signalPosting.postingMonetizationType!!
        val suppressionLevel = signalPosting.suppressionLevel
        val displayIndex = signalPosting.displayIndex!!
        val relevancyScore = signalPosting.relevancyScore
        val isSaved = signalPosting.isSaved
        return ApplyLeadPosting(applySessionType, postingId, postingQualifiers,
                postingImpressionType,
                postingMonetizationType, suppressionLevel, displayIndex, relevancyScore, isSaved)
    }

    private fun getApplyIntentPosting(): ApplyIntentClickedPosting {
        val signalPosting = signalData.posting
        val postingId = signalPosting.postingId!!
        val postingQualifiers = if (signalPosting.isHoneypot == true) listOf("HONEYPOT") else listOf()
        val postingImpressionType = signalPosting.postingImpressionType!!
        val postingMonetizationType = signalPosting.postingMonetizationType!!
        val suppressionLevel = signalPosting.suppressionLevel
        val displayIndex = signalPosting.displayIndex!!
        val relevancyScore = signalPosting.relevancyScore
        val isSaved = signalPosting.isSaved
        return ApplyIntentClickedPosting(postingId, postingQualifiers,
                postingImpressionType,
                postingMonetizationType, suppressionLevel, displayIndex, relevancyScore, isSaved)
    }

    /**
     * The page is left out when shouldBeNull() says so; otherwise the title is required, while the
     * url and referrer may be null.
     */
    private fun getPage(): Page? {
        return if (signalData.page.shouldBeNull()) {
            null
        } else {
            val pageUrl = signalData.page.pageUrl
            val pageTitle = signalData.page.pageTitle!!
            val referringUrl = signalData.page.referringUrl
            Page(pageUrl, pageTitle, referringUrl)
        }
    }

    /**
     * Frame and focus ids may be null in the output, but the request and response ids are required
     * whenever the context is not left out.
     */
    private fun getSearchContext(): SearchContext? {
        return if (signalData.searchContext.shouldBeNull()) {
            null
        } else {
            val searchFrameId = signalData.searchContext.searchFrameId
            val searchFocusId = signalData.searchContext.searchFocusId
            val searchRequestId = signalData.searchContext.searchRequestId!!
            val searchResponseId = signalData.searchContext.searchResponseId!!
            SearchContext(searchFrameId, searchFocusId, searchRequestId, searchResponseId)
        }
    }

    /**
     * The whole SignalData is reserialized on every change, and apply() writes it asynchronously.
     */
    private fun saveToDisk() {
        sharedPreferences.edit().putString("signalsData", gson.toJson(signalData)).apply()
    }

    /**
     * Every device field except location is required, and the OS name is always the ANDROID_OS
     * constant.
     */
    private fun getDevice(): Device {
        val screenHeight = signalData.device.screenHeight!!
        val screenWidth = signalData.device.screenWidth!!
        val screenDensity = signalData.device.screenDensity!!
        val appVersion = signalData.device.appVersion!!
        val latLng = signalData.device.latitudeLongitude
        val deviceTimezone = signalData.device.deviceTimezone!!
        val nativeDevice = Native(signalData.device.manufacturer!!,
                signalData.device.model!!, ANDROID_OS,
                signalData.device.osVersion!!)
        return Device(nativeDevice, screenHeight, screenWidth, screenDensity, softwareVersion = appVersion, latitudeLongitude = latLng, deviceTimezone = deviceTimezone)
    }

    /**
     * sessionId and appInstanceId must have been set beforehand; memberId and refcode pass through
     * as null when absent.
     */
    private fun getContext(eventId: String): Context {
        return Context(eventId, signalData.context.sessionId!!,
                signalData.context.memberId, signalData.context.appInstanceId!!,
                signalData.context.refcode)
    }

    companion object {
        private const val ANDROID_OS = "Android"
    }
}
