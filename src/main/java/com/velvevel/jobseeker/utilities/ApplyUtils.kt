/*
 * Starts the apply flow for a job posting. applyToJob first records apply signals and analytics,
 * then opens one of three screens chosen by how the job is applied to. A fresh session event ID
 * links the logged apply intent to the URL built for the web view. The lead ID returned by the
 * signals step is passed as an extra to whichever screen opens. Promotion state from search is
 * logged with the signals and, for both web views, added to the URL.
 */
package com.velvevel.jobseeker.utilities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.velvevel.Services
import com.velvevel.find.jobdetails.app.mvi.PropertiesFromSearch
import com.velvevel.jobseeker.activities.SUTWebViewActivity
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.app.profile.ProfileIntroActivity
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.signals.PostingImpressionType
import com.velvevel.jobseeker.services.signals.PostingMonetizationType
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.remoteconfig.RemoteConfig

import java.util.UUID

object ApplyUtils {

    /**
     * Events are sent before any intent is built because the apply lead ID only exists once
     * sendApplyEvents returns. A null propertiesFromSearch means no search metadata, so the job is
     * treated as not promoted.
     */
    @JvmStatic
    fun applyToJob(
        context: Context,
        job: JobDetailModel,
        propertiesFromSearch: PropertiesFromSearch?,
        searchId: String,
        placement: String,
        sourceTrigger: String,
    ) {
        // The same ID goes to the apply-intent event and into the formatted apply URL, so both can
        // be matched to one apply session.
        val sessionEventId = UUID.randomUUID().toString()
        val applyLeadId = sendApplyEvents(context, job, propertiesFromSearch, sessionEventId, searchId, placement)

        context.startActivity(
            when {
                // This case is checked first, so a job that is both a profile apply and a hiring
                // event opens the profile screen.
                job.isProfileApply() -> getProfileIntent(context, job, applyLeadId, propertiesFromSearch, searchId, sourceTrigger)
                job.isHiringEvent() -> getSUTWebViewIntent(context, job, applyLeadId, propertiesFromSearch)
                else -> getWebViewIntent(context, sessionEventId, job, applyLeadId, propertiesFromSearch)
            }
        )
    }

    /**
     * The whole job travels as a Parcelable, so the cast throws at runtime if the model does not
     * implement it.
     */
    private fun getProfileIntent(
        context: Context?,
        job: JobDetailModel,
        applyLeadId: String?,
        propertiesFromSearch: PropertiesFromSearch?,
        searchId: String,
        sourceTrigger: String,
    ): Intent {
        val intent = Intent(context, ProfileIntroActivity::class.java)
        intent.putExtra("postingId", job.id)
        intent.putExtra("parentSessionEventId", searchId)
        intent.putExtra(KEY_SOURCE_TRIGGER, sourceTrigger)
        intent.putExtra("isPromoted", propertiesFromSearch?.isPromoted ?: false)
        intent.putExtra("contextBannerString", "Applying for " + job.jobTitle + " at " + job.company)
        intent.putExtra("key_jobDetailModel", job as Parcelable)
        // When no lead was sent, the key is left out entirely rather than set to null.
        if (applyLeadId != null) {
            intent.putExtra("applyLeadId", applyLeadId)
        }
        return intent
    }

    private fun getWebViewIntent(
        context: Context?,
        sessionEventId: String?,
        job: JobDetailModel,
        applyLeadId: String?,
        propertiesFromSearch: PropertiesFromSearch?,
    ): Intent {
        val intent = Intent(context, WebViewActivity::class.java)
        val applyUrl: String? = if (job.isHiringEvent()) {
            job.applicationUrl
        } else {
            // The remote template gets the job ID and then the session event ID as its format
            // arguments. The !! throws when the s_apply_url setting is absent.
            String.format(RemoteConfig.settings.getString("s_apply_url")!!, job.id, sessionEventId)
        }

        intent.putExtra("loginRequired", true)
        intent.putExtra("postingId", job.id)
        intent.putExtra("company", job.company)
        intent.putExtra("jobTitle", job.jobTitle)
        // A null application type is sent as third party, the same default used for the logged
        // signals.
        intent.putExtra("applicationType", job.applicationType ?: JobDetailModel.APPLY_TYPE_THIRD_PARTY)
        intent.putExtra("postingType", job.postingType)
        intent.putExtra("applyPixelEnabled", job.applyPixelEnabled)
        intent.putExtra("accountId", job.accountId)
        if (applyLeadId != null) {
            intent.putExtra("applyLeadId", applyLeadId)
        }
        // Promoted listings get a promo flag appended as one more query parameter, e.g. a URL
        // ending in ?id=5 becomes ?id=5&promo=1.
        intent.putExtra("url", if (propertiesFromSearch?.isPromoted == true) "$applyUrl&promo=1" else applyUrl)

        return intent
    }

    private fun getSUTWebViewIntent(
        context: Context?,
        job: JobDetailModel,
        applyLeadId: String?,
        propertiesFromSearch: PropertiesFromSearch?,
    ): Intent {
        val sutWebViewIntent = Intent(context, SUTWebViewActivity::class.java)
        // Hiring events open the posting's own application URL directly instead of the remote
        // template.
        val applyUrl: String? = job.applicationUrl

        sutWebViewIntent.putExtra("loginRequired", true)
        sutWebViewIntent.putExtra("postingId", job.id)
        sutWebViewIntent.putExtra("company", job.company)
        sutWebViewIntent.putExtra("jobTitle", job.jobTitle)
        sutWebViewIntent.putExtra("applyPixelEnabled", job.applyPixelEnabled)
        sutWebViewIntent.putExtra("accountId", job.accountId)
        sutWebViewIntent.putExtra("hasBackArrow", false)
        if (applyLeadId != null) {
            sutWebViewIntent.putExtra("applyLeadId", applyLeadId)
        }
        sutWebViewIntent.putExtra("url", if (propertiesFromSearch?.isPromoted == true) "$applyUrl&promo=1" else applyUrl)

        return sutWebViewIntent
    }

    /**
     * Returns the apply lead ID, or null when no lead was sent. Posting data must be set on
     * Signals before the intent-clicked and lead signals are sent.
     */
    private fun sendApplyEvents(
        context: Context?,
        job: JobDetailModel,
        propertiesFromSearch: PropertiesFromSearch?,
        sessionEventId: String,
        searchId: String,
        placement: String,
    ): String? {
        var applyLeadId: String? = null

        if (job.applicationType == null) {
            // Track jobs with a null application type.
            val nullAppTypeParams = Bundle()
            nullAppTypeParams.putString("PostingId", job.id)
            Services.firebaseService.logEvent("null_apply_type", nullAppTypeParams)
        }

        // Null fields fall back to fixed defaults: third-party apply type, not a honeypot,
        // not-applicable impression, NONE monetization, suppression 0, display index 1 and not
        // saved. job.id!! throws when the job has no ID. valueOf throws for a monetization name
        // that matches no constant. A non-numeric appGoalScore leaves the relevancy null.
        Signals.setPostingData(
            postingId = job.id!!,
            applySessionType = job.applicationType ?: JobDetailModel.APPLY_TYPE_THIRD_PARTY,
            isHoneypot = job.isHoneypot ?: false,
            postingImpressionType = propertiesFromSearch?.postingImpressionType ?: PostingImpressionType.NOT_APPLICABLE,
            postingMonetizationType = PostingMonetizationType.valueOf(job.postingMonetizationType ?: "NONE"),
            suppressionLevel = propertiesFromSearch?.suppressionLevel ?: 0,
            displayIndex = propertiesFromSearch?.displayIndex ?: 1,
            relevancyScore = propertiesFromSearch?.appGoalScore?.toDoubleOrNull(),
            isSaved = job.isSaved ?: false
        )

        Signals.sendApplicationIntentClicked()

        // Hiring events always get an apply lead; other jobs only when the application type is neither 4 nor 7.
        if (job.isHiringEvent() || ((job.applicationType ?: JobDetailModel.APPLY_TYPE_THIRD_PARTY) != JobDetailModel.APPLY_TYPE_THIRD_PARTY && (job.applicationType ?: JobDetailModel.APPLY_TYPE_THIRD_PARTY) != JobDetailModel.APPLY_TYPE_DIRECT_APPLY)) {
            applyLeadId = Signals.sendApplyLead()
        }

        // The session intent is recorded only when a context exists; the analytics events below
        // still fire without one.
        if (context != null) {
            Services.sessionService.setEventIntent(context, "apply")
        }
        val applyIntentParams = Bundle()
        applyIntentParams.putBoolean("SavedJob", job.isSaved ?: false)
        Services.firebaseService.logEvent("apply_intent", applyIntentParams)
        EventService.fireApplyIntentEvent(context, placement, job, searchId, sessionEventId)

        return applyLeadId
    }
}
