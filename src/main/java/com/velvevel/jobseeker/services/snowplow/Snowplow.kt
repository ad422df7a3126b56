/*
 * Builds Snowplow self-describing analytics events for searches, posting views and click intents,
 * and sends them through one tracker. Callers set the mutable event and entity fields, then call a
 * fire method, which reads those fields at that moment. Each fire method checks the remote-config
 * switch, turns the event and its context entities into SelfDescribingJson through the get
 * overloads, and passes the result to the tracker. Those overloads convert data classes to maps
 * with a Gson JSON round trip. If tracker setup failed, tracker is null and every track call is
 * skipped.
 */
package com.velvevel.jobseeker.services.snowplow

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.signals.PostingImpressionType
import com.velvevel.jobseeker.services.signals.PostingMonetizationType
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Subject
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.events.Event
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson
import java.util.UUID

/**
 * One instance holds all pending event state, and every fire method reads the same fields, so a
 * value set for one event is still there for the next unless it is replaced.
 */
class Snowplow(context: Context) {
    val gson = Gson()
    /**
     * Built once during construction; it is null when anything in tracker setup throws, which
     * turns every later track call into a no-op.
     */
    val tracker: Tracker? = getTracker(context)

    /**
     * Default search state until a caller edits or replaces it; the null keyword, location and
     * radius are left out of the payload because Gson skips null properties by default.
     */
    var searchEvent = SearchEventEntity(
        search_placement = SearchPlacementEnum.list_search,
        search_trigger = SearchTriggerEnum.load,
        search_keyword = null,
        search_location = null,
        search_radius = null,
        search_bounds = arrayOf(),
        category = arrayOf(),
        sort = SortEnum.relevancy
    )

    var viewEvent = ViewEventEntity(
        view_type = ViewTypeEnum.posting_details,
        is_default_view = false,
        view_source = ViewSourceEnum.list_search
    )

    /**
     * The UUID is drawn once when this instance is created and is reused by every intent event
     * until intentEvent or its intent_uuid is replaced.
     */
    var intentEvent = ClickEventEntity(
        intent_uuid = UUID.randomUUID().toString(),
        intent_name = ClickIntentEnum.unknown.toString(),
        intent_trigger = IntentTriggerEnum.click
    )

    var postingsEntity = PostingsEntity(
        postings = arrayListOf()
    )

    /**
     * Stays null until setPostingDetailPosting runs; until then, view and intent events carry an
     * empty postings list.
     */
    var postingDetailPostingEntity: PostingEntity? = null


    /**
     * get(user) overwrites user_id and user_id_type on every fire, so values set here directly
     * never reach the payload.
     */
    var user = UserEntity(
        user_id = "",
        user_id_type = UserIdTypeEnum.jobseeker_id
    )

    var eventContext = EventContextEntity(
        product_id = "jobseeker_android_app",
        software_id = "com.velvevel.jobseeker.android",
        software_version = null,
        app_instance_id = null,
        ref_code = null
    )

    var match = MatchApiContextEntity(
        search_frame_id = null,
        search_focus_id = null,
        search_request_id = null,
        search_response_id = null,
        search_match_api_url = null
    )

    /**
     * Emitter and subject are built inside the try, so an exception from either, or from the
     * builder, yields a null tracker instead of escaping the constructor. The builder flags enable
     * the library's automatic crash, lifecycle and install events and its application, screen,
     * geolocation, session and mobile contexts.
     */
    fun getTracker(context: Context): Tracker? {
        return try {
            val emitter = getEmitter(context)
            val subject = getSubject(context)
            Tracker.init(Tracker.TrackerBuilder(emitter, "com.velvevel.jobseeker", "jobseeker_android_app", context)
                .applicationCrash(true)
                .lifecycleEvents(true)
                .installTracking(true)
                .applicationContext(true)
                .screenContext(true)
                .geoLocationContext(true)
                .sessionContext(true)
                .subject(subject)
                .mobileContext(true)
                .build())
        } catch (ex: Exception) {
            null
        }
    }

    fun getEmitter(context: Context): Emitter {
        // The collector URL is read from remote config only when the tracker is built, so a
        // changed setting applies only to a new instance.
        val collectorUrl = RemoteConfig.settings.getString("s_snowplow_url")
        return Emitter.EmitterBuilder(collectorUrl, context).build()
    }

    fun isSnowplowActive(): Boolean {
        // Read on every fire call, so the switch takes effect without rebuilding the tracker; a
        // null setting counts as off.
        return RemoteConfig.settings.getBoolean("s_snowplow_active") ?: false
    }

    fun getSubject(context: Context): Subject {
        return Subject.SubjectBuilder().context(context).build()
    }

    fun clearPostings() {
        // Assigns a new list instead of clearing the old one, so a reference to the old list taken
        // earlier keeps its entries.
        postingsEntity.postings = arrayListOf()
    }

    /**
     * Only id and type are known here; the other fields are set to null.
     * getPostingsEntityForDetailEvent prefers a matching carousel entry, which has those fields
     * filled.
     */
    fun setPostingDetailPosting(job: JobDetailModel) {
        postingDetailPostingEntity = PostingEntity(
            posting_id = job.id,
            posting_type = job.postingType.toSnowPlowPostingTypeEnum(),
            posting_impression_type = null,
            posting_monetization_type = null,
            is_saved = null,
            is_honeypot = null
        )
    }

    /**
     * Rebuilds the list from scratch, and a null list leaves it empty. The explicit nulls passed
     * from the posting override the PostingEntity defaults, so a posting with no impression type
     * sends null rather than not_applicable.
     */
    fun setPostings(postingList: List<Posting>?) {
        clearPostings()
        postingList?.forEach { posting ->
            val postingEntity = PostingEntity(
                posting_id = posting.id,
                posting_type = posting.postingType.toSnowPlowPostingTypeEnum(),
                posting_impression_type = posting.postingImpressionType?.toSnowPlowEnum(),
                posting_monetization_type = posting.postingMonetizationType?.toSnowPlowEnum(),
                is_saved = posting.isSaved,
                is_honeypot = posting.honeyPot
            )
            postingsEntity.postings.add(postingEntity)
        }
    }

    fun setMemberId(memberId: String? = null) {
        // isNullOrEmpty smart-casts memberId to String in the else branch; null and empty input
        // both set an empty user id on the subject, and nothing happens if tracker or subject is
        // null.
        tracker?.subject?.setUserId(if (memberId.isNullOrEmpty()) "" else memberId)
    }

    /**
     * Only the hiring-event constant maps to hiring_event; null and every other Int fall through
     * to posting.
     */
    private fun Int?.toSnowPlowPostingTypeEnum(): PostingTypeEnum {
        when (this) {
            JobDetailModel.POSTING_TYPE_HIRING_EVENT -> return PostingTypeEnum.hiring_event
            else -> return PostingTypeEnum.posting
        }
    }

    /**
     * Every branch returns, so adding a constant to PostingImpressionType makes this function fail
     * to compile until the new constant is mapped.
     */
    private fun PostingImpressionType.toSnowPlowEnum(): PostingImpressionTypeEnum {
        when (this) {
            PostingImpressionType.ORGANIC -> return PostingImpressionTypeEnum.organic
            PostingImpressionType.NON_ORGANIC -> return PostingImpressionTypeEnum.non_organic
            PostingImpressionType.NOT_APPLICABLE -> return PostingImpressionTypeEnum.not_applicable
        }
    }

    /**
     * Same exhaustive mapping as above, for the monetization type.
     */
    private fun PostingMonetizationType.toSnowPlowEnum(): PostingMonetizationTypeEnum {
        when (this) {
            PostingMonetizationType.TRANSACTIONAL -> return PostingMonetizationTypeEnum.transactional
            PostingMonetizationType.SUBSCRIPTION -> return PostingMonetizationTypeEnum.subscription
            PostingMonetizationType.NONE -> return PostingMonetizationTypeEnum.none
        }
    }

    // Always serializes the current search event
    fun get(searchEvent: SearchEventEntity): SelfDescribingJson {
        return SelfDescribingJson("iglu:com.velvevel.event/search/jsonschema/1-0-0", serializeToMap(this.searchEvent))
    }

    // Always serializes the current view event
    fun get(viewEvent: ViewEventEntity): SelfDescribingJson {
        return SelfDescribingJson("iglu:com.velvevel.event/view/jsonschema/1-0-1", serializeToMap(this.viewEvent))
    }

    // Always serializes the current intent event
    fun get(clickEvent: ClickEventEntity): SelfDescribingJson {
        return SelfDescribingJson("iglu:com.velvevel.event/intent/jsonschema/1-0-0", serializeToMap(intentEvent))
    }

    fun get(postingsEntity: PostingsEntity): SelfDescribingJson {
        // Unlike the event overloads above, this one serializes its argument, which lets the view
        // and intent paths send a filtered PostingsEntity instead of the field.
        return SelfDescribingJson("iglu:com.velvevel.entity/postings/jsonschema/1-1-0", serializeToMap(postingsEntity))
    }

    fun get(user: UserEntity): SelfDescribingJson {
        // Mutates the passed entity; the id is reset first so that, when the seeker or its id is
        // null, an empty id is sent rather than the one from the previous call.
        user.user_id = ""
        val seeker = Services.jobSeekerService.seeker
        seeker?.jobSeekerId?.let {
            user.user_id = it
        }

        // The type is forced back to jobseeker_id even if a caller set employee_id.
        user.user_id_type =  UserIdTypeEnum.jobseeker_id
        return SelfDescribingJson("iglu:com.velvevel.entity/user/jsonschema/1-0-2", serializeToMap(user))
    }

    fun get(eventContext: EventContextEntity): SelfDescribingJson {
        return SelfDescribingJson("iglu:com.velvevel.entity/event_context/jsonschema/1-1-1", serializeToMap(eventContext))
    }
    fun get(matchApiContext: MatchApiContextEntity): SelfDescribingJson {
        return SelfDescribingJson("iglu:com.velvevel.entity/match_api_context/jsonschema/1-0-0", serializeToMap(matchApiContext))
    }

    fun fireSearchEvent() {
        // Unlike the view and intent paths, there is no catch here, so an exception during
        // serialization or tracking reaches the caller.
        if (!isSnowplowActive()) return
        
        val selfDescribingJson = get(searchEvent)
        // Search events attach the full postings list from the last setPostings call, not the
        // single detail posting.
        val contexts = listOf(
            get(user),
            get(eventContext),
            get(match),
            get(postingsEntity)
        )

        val event: Event = SelfDescribing.builder()
            .eventData(selfDescribingJson)
            .customContext(contexts)
            .build()
        tracker?.track(event)
    }

    /**
     * Exact, case-sensitive label match; null or any unlisted label, such as lowercase "list",
     * maps to external.
     */
    fun getViewSourceEnum(placement: String?): ViewSourceEnum {
        return when(placement) {
            "Daily Jobs" -> ViewSourceEnum.daily_jobs
            "Saved Jobs" -> ViewSourceEnum.saved_jobs
            "Deep Link" -> ViewSourceEnum.deep_link
            "Map" -> ViewSourceEnum.map_search
            "List" -> ViewSourceEnum.list_search
            "Similar Jobs" -> ViewSourceEnum.similar_jobs
            "After Apply" -> ViewSourceEnum.after_apply
            "Push Notification" -> ViewSourceEnum.push_notification
            "Job Detail" -> ViewSourceEnum.carousel_posting_detail
            else -> ViewSourceEnum.external
        }
    }

    /**
     * Picks the single posting to attach to detail events. With detail id B and postings [A, B],
     * it returns the carousel's B entry with its impression and monetization values. With [A, C]
     * or an empty list, it returns the sparse detail entity, and with no detail posting set it
     * returns an empty list.
     */
    fun getPostingsEntityForDetailEvent(): ArrayList<PostingEntity> {
        val detailPostingId = postingDetailPostingEntity?.posting_id
        return if (detailPostingId == null) {
            // A null id covers both an unset entity and one with a null posting_id, which is why
            // the !! in the later branches cannot throw.
            arrayListOf()
        } else if (postingsEntity.postings.isEmpty()) {
            // detail is not in carousel or no carousel on this view
            arrayListOf(postingDetailPostingEntity!!)
        } else {
            // search for details posting id in postingsEntity
            val foundPosting = postingsEntity.postings
                .filter { posting -> posting.posting_id == detailPostingId }
            // If the list holds the same id more than once, only the first match is sent.
            if (foundPosting.isNotEmpty()) {
                // use the carousel's entity so its properties are kept
                arrayListOf(foundPosting.elementAt(0))
            } else {
                // detail is not in carousel
                arrayListOf(postingDetailPostingEntity!!)
            }
        }
    }

    fun fireViewEvent() {
        if (!isSnowplowActive()) return
        try {
            val selfDescribingJson = get(viewEvent)
            // ensure to fire entity with only the current posting on detail view
            val detailPostingEntities = PostingsEntity(getPostingsEntityForDetailEvent())
            val contexts = listOf(
                get(user),
                get(eventContext),
                get(match),
                get(detailPostingEntities)
            )
            val event: Event = SelfDescribing.builder()
                .eventData(selfDescribingJson)
                .customContext(contexts)
                .build()
            tracker?.track(event)
        }
        catch (ex: Exception) {
            // Failures are reported to Firebase as a snowplow_error event tagged with the event
            // type, instead of propagating.
            val bundle = Bundle()
            bundle.putString("type", SnowPlowEventType.View)
            Services.firebaseService.logEvent("snowplow_error", bundle)
        }
    }

    fun fireIntentEvent() {
        if (!isSnowplowActive()) return
        try {
            // Same flow as fireViewEvent, but with the intent payload and the Click label on
            // failure.
            val selfDescribingJson = get(intentEvent)
            // ensure to fire entity with only the current posting on detail view
            val detailPostingEntities = PostingsEntity(getPostingsEntityForDetailEvent()
            )
            val contexts = listOf(
                get(user),
                get(eventContext),
                get(match),
                get(detailPostingEntities)
            )
            val event: Event = SelfDescribing.builder()
                .eventData(selfDescribingJson)
                .customContext(contexts)
                .build()
            tracker?.track(event)
        }
        catch (ex: Exception) {
            val bundle = Bundle()
            bundle.putString("type", SnowPlowEventType.Click)
            Services.firebaseService.logEvent("snowplow_error", bundle)
        }
    }

    /**
     * Serializes the input to a JSON string and parses it back as O, whose full generic type
     * survives through the reified TypeToken. With Gson's defaults, null properties are dropped,
     * enums are written by constant name, and JSON numbers read into a Map<String, Any?> become
     * Double.
     */
    inline fun <I, reified O> convert(input: I): O {
        return gson.fromJson(gson.toJson(input), object : TypeToken<O>() {}.type)
    }

    /**
     * Every get overload goes through here. For example, search_bounds holding one pair (1.0, 2.0)
     * becomes a list with one map whose keys are first and second.
     */
    private fun <T: Any?> serializeToMap(value: T): Map<String, Any?> {
        return convert<T, Map<String, Any?>>(value)
    }

    /**
     * Labels placed under the type key of the Firebase error bundle.
     */
    object SnowPlowEventType {
        const val Search = "SearchEvent"
        const val View = "ViewEvent"
        const val Click = "ClickEvent"
    }

    ////
    //// ENUMS
    ////
    enum class SearchTriggerEnum {
        /**
         * Gson writes these constant names, as in every enum below, verbatim as JSON values, so
         * renaming a constant changes what is sent.
         */
        load,
        search_button,
        focus_set,
        scroll,
        pull_to_refresh,
        most_recently_used,
        saved_search,
        suggested_search,
        jobs_near_me,
        industry_suggest,
        notification,
        deep_link,
        map_move
    }
    enum class SearchPlacementEnum {
        list_search,
        after_apply,
        saved_jobs,
        daily_jobs,
        map_search,
        recently_added,
        promoted,
        recently_viewed,
        recommended_based_on_applications,
        similar_jobs,
        company_pages,
        position_pages,
        external
    }

    /**
     * getViewSourceEnum produces only some of these; the others can only be assigned to
     * viewEvent.view_source directly.
     */
    enum class ViewSourceEnum {
        list_search,
        after_apply,
        saved_jobs,
        daily_jobs,
        map_search,
        deep_link,
        push_notification,
        recently_added,
        promoted,
        recently_viewed,
        recommended_based_on_applications,
        similar_jobs,
        company_pages,
        position_pages,
        external,
        blog_pages,
        carousel_posting_detail
    }
    enum class ClickIntentEnum {
        apply,
        unknown
    }

    enum class SortEnum {
        relevancy, closest, recent
    }
    enum class ViewTypeEnum {
        posting_details, interview_details, profile_lead_details
    }
    enum class PostingTypeEnum {
        posting, hiring_event
    }
    enum class PostingImpressionTypeEnum {
        organic, non_organic, not_applicable
    }
    enum class PostingMonetizationTypeEnum {
        subscription, transactional, none
    }
    enum class UserIdTypeEnum {
        jobseeker_id, employee_id
    }
    enum class IntentTriggerEnum {
        click, swipe
    }

    ////
    //// ENTITIES
    ////

    data class SearchEventEntity (
      var search_placement: SearchPlacementEnum,
      var search_trigger: SearchTriggerEnum,
      var search_keyword: String?,
      var search_location: String?,
      var search_radius: String?,
      var search_bounds: Array<Pair<Double, Double>>?,
      var category: Array<String>?,
      var sort: SortEnum
    )

    /**
     * Property names become the JSON keys through Gson, so these entities use snake_case, and
     * renaming a property renames its key in the payload.
     */
    data class ViewEventEntity (
        var view_type: ViewTypeEnum,
        var is_default_view: Boolean,
        var view_source: ViewSourceEnum
    )

    data class ClickEventEntity (
        var intent_uuid: String,
        var intent_name: String,
        var intent_trigger: IntentTriggerEnum?
    )

    data class PostingsEntity (
        var postings: ArrayList<PostingEntity> = arrayListOf()
    ){}

    /**
     * The defaults apply only when an argument is omitted; both call sites in this class pass
     * every argument, so they do not use them.
     */
    data class PostingEntity (
        var posting_id: String?,
        var posting_type: PostingTypeEnum = PostingTypeEnum.posting,
        var posting_impression_type: PostingImpressionTypeEnum? = PostingImpressionTypeEnum.not_applicable,
        var posting_monetization_type: PostingMonetizationTypeEnum? = PostingMonetizationTypeEnum.none,
        var is_saved: Boolean?,
        var is_honeypot: Boolean?
    )

    data class UserEntity (
        var user_id: String,
        var user_id_type: UserIdTypeEnum
    )

    data class EventContextEntity(
        var product_id: String?,
        var software_id: String?,
        var software_version: String?,
        var app_instance_id: String?,
        var ref_code: String?
    )

    /**
     * All fields of match start as null, so they are absent from the match context until a caller
     * fills them.
     */
    data class MatchApiContextEntity(
        var search_frame_id: String?,
        var search_focus_id: String?,
        var search_request_id: String?,
        var search_response_id: String?,
        var search_match_api_url: String?
    )
}
