/*
 * A process-wide registry that hands out one shared instance of each app service. Most services
 * are built lazily on first read and reused after that. The four lateinit properties stay unset
 * until the matching instantiate function runs, and reading one earlier throws
 * UninitializedPropertyAccessException. Startup must call instantiateDefaultSharedPreferences
 * before anything reads locationPermissionService, because that service takes the preferences when
 * it is constructed.
 */
package com.velvevel

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velvevel.events.EventHandler
import com.velvevel.events.IEventHandler
import com.velvevel.events.IEventTrackingQueueService
import com.velvevel.events.LegacyEventTrackingQueueService
import com.velvevel.find.jobdetails.network.JobDetailService
import com.velvevel.jobseeker.authentication.SessionService
import com.velvevel.jobseeker.services.jobseeker.JobRoleService
import com.velvevel.jobseeker.services.jobseeker.JobSeekerService
import com.velvevel.jobseeker.services.jobseeker.ProfileService
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionService
import com.velvevel.jobseeker.services.jobseeker.RatingPromptService
import com.velvevel.jobseeker.services.jobseeker.ViewedPostingService
import com.velvevel.jobseeker.services.pactsafe.PactSafeService
import com.velvevel.jobseeker.services.pixels.PixelService
import com.velvevel.jobseeker.services.signals.FirebaseService
import com.velvevel.location.GeocodeObservable
import com.velvevel.messaging.network.NotificationService
import com.velvevel.savedpostings.job.ISavedPostingSyncService
import com.velvevel.savedpostings.job.SavedPostingSyncService
import com.velvevel.savedpostings.network.ISavedPostingCoordinator
import com.velvevel.savedpostings.network.ISavedPostingService
import com.velvevel.savedpostings.network.SavedPostingCoordinator
import com.velvevel.savedpostings.network.SavedPostingService
import com.velvevel.search.app.index.SearchAppIndexerInteractor
import com.velvevel.search.app.results.mvi.LocationPermissionService
import com.velvevel.search.app.results.network.service.ISearchService
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.search.app.saved.network.service.ISavedSearchService
import com.velvevel.search.app.saved.network.service.SavedSearchService
import com.velvevel.search.app.suggestions.data.ISearchHistoryService
import com.velvevel.search.app.suggestions.data.SearchHistoryService

object Services {

    /**
     * The lazy delegate uses its default synchronized mode, so the block runs once on the first
     * read from any thread, and later reads return the same instance. Network.adapter is read at
     * that moment.
     */
    @JvmStatic val notificationService: NotificationService by lazy { NotificationService(Network.adapter) }
    @JvmStatic val pixelService: PixelService by lazy { PixelService() }
    @JvmStatic val pactSafeService: PactSafeService by lazy { PactSafeService() }
    @JvmStatic val sessionService: SessionService by lazy { SessionService() }

    /**
     * Assigned only by instantiateDefaultSharedPreferences; until then any read fails with
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultSharedPrefs: SharedPreferences

    /**
     * The lazy block reads defaultSharedPrefs only on the first access. Reassigning the
     * preferences afterwards does not reach the service that was already built.
     */
    @JvmStatic val locationPermissionService: LocationPermissionService by lazy { LocationPermissionService(defaultSharedPrefs) }
    @JvmStatic val savedSearchService: ISavedSearchService by lazy { SavedSearchService(Network.adapter) }
    @JvmStatic val savedPostingService: ISavedPostingService by lazy { SavedPostingService() }
    val savedPostingSyncService: ISavedPostingSyncService by lazy { SavedPostingSyncService() }
    @JvmStatic val searchHistoryService: ISearchHistoryService by lazy { SearchHistoryService() }
    @JvmStatic val searchService: ISearchService by lazy { SearchService() }
    @JvmStatic val jobSeekerService: JobSeekerService by lazy { JobSeekerService() }
    @JvmStatic val profileService: ProfileService by lazy { ProfileService() }
    @JvmStatic val qualificationService: QualificationQuestionService by lazy { QualificationQuestionService() }
    @JvmStatic val jobDetailService: JobDetailService by lazy { JobDetailService(Network.adapter) }
    /**
     * Left unset until instantiateSearchAppIndexer runs.
     */
    lateinit var searchAppIndexer: SearchAppIndexerInteractor
    @JvmStatic val ratingPromptService: RatingPromptService by lazy {
        RatingPromptService()
    }
    @JvmStatic val viewedPostingService: ViewedPostingService by lazy { ViewedPostingService() }

    /**
     * Declared as the interface but filled with an EventHandler by instantiateEventHandler.
     */
    lateinit var eventHandler: IEventHandler

    @JvmStatic val savedPostingCoordinator: ISavedPostingCoordinator by lazy { SavedPostingCoordinator() }
    @JvmStatic val legacyEventTrackingQueueService: IEventTrackingQueueService by lazy { LegacyEventTrackingQueueService() }

    @JvmStatic val jobRoleService: JobRoleService by lazy { JobRoleService() }

    @JvmStatic lateinit var firebaseService: FirebaseService

    /**
     * Each call builds a new indexer, replacing any earlier one, and gives it a GeocodeObservable
     * made from the same context.
     */
    fun instantiateSearchAppIndexer(context: Context) {
        searchAppIndexer = SearchAppIndexerInteractor(context, GeocodeObservable(context))
    }

    fun instantiateFirebaseService(context: Context) {
        firebaseService = FirebaseService(context)
    }

    fun instantiateEventHandler(context: Context) {
        eventHandler = EventHandler(context)
    }

    fun instantiateDefaultSharedPreferences(context: Context) {
        // Stores the context's default preferences, which are the same preferences any later
        // service that reads defaultSharedPrefs will see.
        defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
    }
}
