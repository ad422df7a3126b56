package com.velvevel.jobseeker.services.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleDetailModel;
import com.velvevel.jobseeker.providers.events.EventProvider;
import com.velvevel.remoteconfig.RemoteConfig;
import com.velvevel.session.Session;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Manages all event tracking
 */
public class EventService {
    /**
     * Used only as a label; the log calls below go through Timber and never read it.
     */
    public static final String TAG = "EventService";

    /**
     * Fires an activity pause event
     */
    public static void fireActivityPauseEvent() {
        // Adobe lifecycle collection is paused here. Any error is logged at debug level and not
        // rethrown, so a failing SDK never breaks the caller's onPause.
        try {
            Config.pauseCollectingLifecycleData();
        } catch (Exception exception) {
            Timber.d("Error processing activity pause event: %s", exception.getMessage());
        }
    }

    /**
     * Fires an activity resume event
     *
     * @param activity the current activity
     */
    public static void fireActivityResumeEvent(Activity activity) {
        // fireEvent catches its own exceptions, so a failed resume event never stops lifecycle
        // collection from resuming below.
        fireEvent(activity, new ActivityResumeEvent(), "activity resume");
        try {
            Config.collectLifecycleData(activity);
        }
        catch(Exception exception) {
            Timber.e("%s", exception.getMessage());
        }
    }

    /**
     * Fires an app install event
     *
     * @param context       current context
     * @param referralParameters referralParameters
     */
    public static void fireAppInstallEvent(Context context, String referralParameters) {
        fireEvent(context, new AppInstallEvent(referralParameters), "app install");
    }

    public static void fireApplyIntentEvent(Context context, String placement, JobDetailModel jobDetailModel, String searchId, String sessionEventId) {
        fireEvent(context, new ApplyIntentEvent(placement, jobDetailModel, searchId, sessionEventId), "apply intent");
    }

    public static void fireDailyJobFeedOfferEvent(Context context, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new DailyJobFeedOfferEvent(parentSessionEventId, sessionEventId), "daily job feed offer");
    }

    public static void fireDailyJobFeedAcceptEvent(Context context, String parentSessionEventId) {
        fireEvent(context, new DailyJobFeedAcceptEvent(parentSessionEventId), "daily job feed accept");
    }

    public static void fireDailyJobsSearchEvent(Context context, JobCollectionModel jobs, String sessionEventId, int pageNumber) {
        fireEvent(context, new DailyJobSearchEvent(jobs, sessionEventId, pageNumber), "daily job search");
    }

    /**
     * A list search: its request, the session event id it was made under, the jobs it returned
     * and the URL it came from, if any.
     */
    public static void fireJobSearchEvent(Context context, JobRequestModel jobRequestModel, String parentSessionEventId, List<JobDetailModel> jobs, Uri uri) {
        fireEvent(context, new JobSearchEvent(jobRequestModel, parentSessionEventId, jobs != null ? new ArrayList<>(jobs) : null, JobSearchEvent.SEARCH_TYPE_LIST, uri), "job search");
    }

    /**
     * A map search: its request, the id shared by the searches of one map and the jobs it
     * returned.
     */
    public static void fireMapJobSearchEvent(Context context, JobRequestModel jobRequestModel, String parentSessionEventId, ArrayList<JobDetailModel> jobs) {
        fireEvent(context, new JobSearchEvent(jobRequestModel, parentSessionEventId, jobs, JobSearchEvent.SEARCH_TYPE_MAP, null), "map job search");
    }

    /**
     * A suggestion picked in the search modal: the list it came from (a SuggestedSearchSelectEvent
     * placement) and the keyword and place the fields then hold.
     */
    public static void fireSuggestedSearchSelectEvent(Context context, String placement, String keyword, String location) {
        fireEvent(context, new SuggestedSearchSelectEvent(placement, keyword, location), "suggested search select");
    }

    public static void fireAfterApplySearchEvent(Context context, JobCollectionModel jobs, String sessionEventId) {
        fireEvent(context, new AfterApplySearchEvent(jobs, sessionEventId), "after apply search");
    }

    /**
     * Package-private, unlike the other fire methods.
     */
    static void fireFirstLaunchEvent(Context context) {
        fireEvent(context, new FirstLaunchEvent(), "first launch");
    }

    /**
     * Records a swipe on a saved job, with its parent session event id and posting id.
     */
    public static void fireSavedJobsItemSwipeEvent(Context context, String parentSessionEventId, String postingId) {
        fireEvent(context, new SaveJobsItemSwipeEvent(parentSessionEventId, postingId), "saved job swipe");
    }

    /**
     * Records a swipe that reveals a search result's actions.
     */
    public static void fireJobSearchItemSwipeEvent(Context context, String parentSessionEventId, String postingId) {
        fireEvent(context, new JobSearchItemSwipeEvent(parentSessionEventId, postingId), "job search item swipe");
    }

    /**
     * Fires a linked account event
     *
     * @param context the current context
     * @param jobSeeker the current jobSeeker
     */
    public static void fireLinkedAccountEvent(Context context, JobSeeker jobSeeker) {
        // The linked account provider is fixed to "facebook"; callers cannot pass another.
        fireEvent(context, new LinkedAccountEvent(jobSeeker, "facebook"), "linked account");
    }

    /**
     * Fires a login failure event
     *
     * @param context the current context
     * @param accountType the account type
     * @param reasonName the reason name
     * @param reasonText the reason text
     */
    public static void fireLoginFailureEvent(Context context, String accountType, String reasonName, String reasonText) {
        fireEvent(context, new LoginFailureEvent(accountType, reasonName, reasonText), "login failure");
    }

    /**
     * Fires a login success event
     *
     * @param context the current context
     * @param jobSeeker the current jobSeeker
     * @param accountType the account type
     */
    public static void fireLoginSuccessEvent(Context context, JobSeeker jobSeeker, String accountType) {
        fireEvent(context, new LoginSuccessEvent(jobSeeker, accountType), "login success");
    }

    /**
     * Fires a login viewed event
     *
     * @param context the current context
     * @param accountType the account type
     */
    public static void fireLoginViewedEvent(Context context, String accountType) {
        fireEvent(context, new LoginViewedRequest(accountType), "login viewed");
    }

    /**
     * Fires a logout event
     *
     * @param context the current context
     * @param jobSeeker the current jobSeeker
     */
    public static void fireLogoutEvent(Context context, JobSeeker jobSeeker) {
        fireEvent(context, new LogoutEvent(jobSeeker), "log out");
    }

    public static void fireOnboardingImpressionEvent(Context context, String placement) {
        fireEvent(context, new OnboardingImpressionEvent(placement), "onboarding impression");
    }

    public static void firePostingImpressionEvent(Context context, String placement, JobDetailModel job, int position, String sessionEventId, String url, String searchId) {
        // Shares PostingImpressionEvent with fireDailyJobImpressionEvent; only the label passed
        // last tells the two apart.
        fireEvent(context, new PostingImpressionEvent(placement, job, position, sessionEventId, url, searchId, "Posting Detail Impression"), "posting impression");
    }

    public static void fireDailyJobImpressionEvent(Context context, String placement, JobDetailModel job, int position, String sessionEventId, String url, String searchId) {
        fireEvent(context, new PostingImpressionEvent(placement, job, position, sessionEventId, url, searchId, "Daily Job Impression"), "daily job impression");
    }

    public static void firePromotedPostingImpressionEvent(Context context, String placement, JobDetailModel job, int position, String sessionEventId, String searchId, String url) {
        fireEvent(context, new PromotedPostingImpression(placement, job, position, sessionEventId, searchId, url), "promoted posting impression");
    }

    public static void fireProfileModuleCompleteEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileModuleCompleteEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId), "profile module complete");
    }

    public static void fireProfileModuleStartEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileModuleStartEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId), "profile module start");
    }

    public static void fireProfileModuleItemAddStartEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        fireEvent(context, new ProfileModuleItemAddStartEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId), "profile module item add start");
    }

    public static void fireProfileModuleItemAddCompleteEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        fireEvent(context, new ProfileModuleItemAddCompleteEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId), "profile module item add complete");
    }

    public static void fireProfileModuleItemEditStartEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        fireEvent(context, new ProfileModuleItemEditStartEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId), "profile module item edit start");
    }

    public static void fireProfileModuleItemEditCompleteEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        fireEvent(context, new ProfileModuleItemEditCompleteEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId), "profile module item edit complete");
    }

    public static void fireProfileModuleItemDeleteCompleteEvent(Context context, String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        fireEvent(context, new ProfileModuleItemDeleteCompleteEvent(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId), "profile module item delete complete");
    }

    public static void fireProfileReviewEvent(Context context, String profileShareId, String postingId, ArrayList<ProfileModuleDetailModel> profileModules, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileReviewEvent(profileShareId, postingId, profileModules, parentSessionEventId, sessionEventId), "profile review");
    }

    public static void fireProfileShareIntroCompleteEvent(Context context, String profileShareId, String postingId, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileShareIntroCompleteEvent(profileShareId, postingId, parentSessionEventId, sessionEventId), "profile share intro complete");
    }

    public static void fireProfileShareIntroStartEvent(Context context, String profileShareId, String postingId, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileShareIntroStartEvent(profileShareId, postingId, parentSessionEventId, sessionEventId), "profile share intro start");
    }

    public static void fireProfileShareCompleteEvent(Context context, String profileShareId, String postingId, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileShareCompleteEvent(profileShareId, postingId, parentSessionEventId, sessionEventId), "profile share complete");
    }

    public static void fireProfileShareStartEvent(Context context, String profileShareId, String postingId, ArrayList<ProfileModuleDetailModel> profileModules, String parentSessionEventId, String sessionEventId) {
        fireEvent(context, new ProfileShareStartEvent(profileShareId, postingId, profileModules, parentSessionEventId, sessionEventId), "profile share start");
    }

    /**
      * Fires a register failure event
      *
      * @param context the current context
      * @param accountType the account type
      * @param reasonName the reason name
      * @param reasonText the reason text
      */
    public static void fireRegistrationFailureEvent(Context context, String accountType, String reasonName, String reasonText) {
        fireEvent(context, new RegistrationFailureEvent(accountType, reasonName, reasonText), "registration failure");
    }

    /**
     * Fires a register success event
     *
     * @param context the current context
     * @param jobSeeker the current jobSeeker
     * @param accountType the account type
     */
    public static void fireRegistrationSuccessEvent(Context context, JobSeeker jobSeeker, String accountType) {
        fireEvent(context, new RegistrationSuccessEvent(jobSeeker, accountType), "registration success");
    }

    /**
     * Fires a register viewed event
     *
     * @param context the current context
     * @param accountType the account type
     */
    public static void fireRegistrationViewedEvent(Context context, String accountType) {
        fireEvent(context, new RegistrationViewedEvent(accountType), "registration viewed");
    }

    public static void fireSavedJobEvent(Context context, String eventType, String placement, JobDetailModel job, boolean loginRequired, boolean registrationRequired) {
        fireEvent(context, new SavedJobEvent(eventType, placement, job, loginRequired, registrationRequired), "saved job");
    }

    public static void fireEmployerFeedbackEvent(Context context, String postingId, String placement, String sessionId, String sessionEventId, String text, String jobSeekerId, String selectedValue) {
        fireEvent(context, new EmployerFeedbackEvent(postingId, placement, sessionId, sessionEventId, text, jobSeekerId, selectedValue), "posting feedback");
    }

    public static void fireSessionStartEvent(Context context) {
        fireEvent(context, new SessionStartRequest(), "session start");
    }

    public static void fireSavedJobsSearchEvent(Context context, String searchId, List<JobDetailModel> savedJobs) {
        fireEvent(context, new SavedJobsSearchEvent(searchId, savedJobs), "saved jobs search");
    }

    public static void fireNotificationPreferenceChangedEvent(Context context, NotificationPreferenceModel notificationPreferences) {
        fireEvent(context, new NotificationPreferencesChangedEvent(notificationPreferences), "notification preferences changed");
    }

    public static void fireSslError(Context context, String className, String url, String description) {
        fireEvent(context, new NonFatalSystemEvent("Ssl Error", className, description, url, "", ""), "ssl error");
    }

    public static void fireWebViewError(Context context, String className, int errorCode, String description, String url) {
        // For example, errorCode -2 with description "timeout" gives "-2 - timeout". This runs
        // outside fireEvent's try, so it is not covered by that catch.
        String error = String.format("%s - %s", errorCode, description);
        fireEvent(context, new NonFatalSystemEvent("Web View Error", className, error, url, "", ""), "web view error");
    }

    public static void firePostingSslError(Context context, String postingId, String url) {
        // The posting id goes into the fifth argument here; fireApplicationSslError puts its
        // application id in the sixth.
        fireEvent(context, new NonFatalSystemEvent("Posting Ssl Error", "", "Posting SSL error", url, postingId, ""), "posting ssl error");
    }

    public static void fireApplicationSslError(Context context, String applicationId, String url) {
        fireEvent(context, new NonFatalSystemEvent("Application Ssl Error", "", "Application SSL error", url, "", applicationId), "application ssl error");
    }

    public static void fireIntentNotSupportedError(Context context, Intent intent){
        // intent is read before fireEvent, so a null intent throws to the caller instead of being
        // logged. A null data string prints as "null".
        String error = String.format("Intent not supported: %s", intent.getDataString());
        fireEvent(context, new NonFatalSystemEvent("Intent not supported Error", "", error, "", "", ""), "intent not supported error.");
    }

    public static void fireRatingPromptActionTaken(Context context, String placement, ActionTaken actionTaken, String buttonText, String sessionEventId, float stars, String comment) {
        fireEvent(context, new RatingPromptActionTakenEvent(placement, actionTaken, buttonText, sessionEventId, stars, comment), "rating prompt action taken");
    }

    public static void fireRatingPromptShown(Context context, String placement, String sessionEventId) {
        fireEvent(context, new RatingPromptShownEvent(placement, sessionEventId), "rating prompt shown");
    }

    public static void fireHandledExceptionEvent(String placement) {
        // The short form sends an empty extendedInfo.
        EventService.fireHandledExceptionEvent(placement, "");
    }

    public static void fireHandledExceptionEvent(String placement, String extendedInfo) {
        // No context is passed. In processEvent this makes the user GUEST and skips the Adobe part
        // entirely.
        fireEvent(null, new HandledExceptionEvent(placement, extendedInfo), "handled error occurred");
    }

    public static void fireNetworkExceptionEvent(String placement) {
        // The short form sends an empty extendedInfo.
        EventService.fireNetworkExceptionEvent(placement, "");
    }

    public static void fireNetworkExceptionEvent(String placement, String extendedInfo) {
        fireEvent(null, new NetworkExceptionEvent(placement, extendedInfo), "network exception occurred");
    }

    /**
     * Fires an event that records overall engagement and when you want to invoke segmentation/targeting
     *
     * @param context - current context
     * @param placement - e.g. 'Drawer Menu', etc.
     * @param content - e.g. 'My Active Jobs', etc.
     */
    public static void fireTapEvent(Context context, String placement, String content) {
        // jobId is null when the tap is not tied to a job.
        fireTapEvent(context, placement, content, null);
    }

    /**
     * Fires an event that records overall engagement and when you want to invoke segmentation/targeting
     *
     * @param context - current context
     * @param placement - e.g. 'Drawer Menu', etc.
     * @param content - e.g. 'My Active Jobs', etc.
     * @param jobId
     */
    public static void fireTapEvent(Context context, String placement, String content, String jobId) {
        fireEvent(context, new TapEvent(placement, content, jobId), "tap event");
    }

    /**
     * Fires an event to record when a web view callback is invoked
     *
     * @param context        the current context
     * @param url            the web URL
     * @param targetResource the target resource
     */
    public static void fireWebCallbackEvent(Context context, String url, String targetResource) {
        fireEvent(context, new WebCallbackEvent(url, targetResource), "web callback event");
    }

    public static void firePactSafeEvent(Context context, String placement, String eventType) {
        fireEvent(context, new PactSafeEvent(placement, eventType), "pact safe event");
    }

    /**
     * Every fire method funnels through here. Any exception thrown while building or sending an
     * event is logged at debug level and dropped, so tracking never throws to UI code.
     * resourceName only labels that log line.
     */
    private static void fireEvent(Context context, BaseEvent event, String resourceName) {
        try {
            event.process(context);
        } catch (Exception exception) {
            Timber.d("Error processing event for %s: %s", resourceName, exception.getMessage());
        }
    }
	
    /**
     * Sets the adobe context.
     *
     * @param context the current context.
     */
    public static void setAdobeContext(Context context) {
        // The icon ids are handed to the Adobe SDK together with the context, so they are set up
        // in one call.
        Config.setContext(context);
        Config.setLargeIconResourceId(R.mipmap.ic_launcher);
        Config.setSmallIconResourceId(R.drawable.ic_notification_icon);
    }

    public static void setAdobeUserIdentifier(Context context) {
        Config.setUserIdentifier(Services.getSessionService().getSession(context).getUserGuid());
    }

    public static void trackAdobeAppState(String state, HashMap<String, Object> data) {
        // Goes straight to Adobe. Unlike processEvent, it adds no session, campaign or time data.
        Analytics.trackState(state, data);
    }

    /**
     * Processes an event
     *
     * @param context       the current context, may be null
     * @param externalEvent the tracking request sent to the event provider
     * @param internalEvent the omniture request sent to Adobe
     */
    public static void processEvent(Context context, AsyncEventTrackingRequest externalEvent, AsyncOmnitureEventRequest internalEvent) {
        // Both branches below read the cached session without a null check, so a session must be
        // cached before any event is processed.
        Session session = Services.getSessionService().cachedSession;
        
		//handle external event
        if(externalEvent != null)
        {
            // A missing or empty event type falls back to the placement, so the event still
            // carries a label.
            if(externalEvent.getEventType() == null || externalEvent.getEventType().length() == 0)
            {
                externalEvent.setEventType(externalEvent.getPlacement());
            }
			
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps ASCII digits whatever the device language is. With UTC set, the Z
            // pattern always prints "+0000".
            SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String eventTime = sdf.format(new Date());
            externalEvent.setEventTime(eventTime);
			
            // These fields are stamped on every external event, overwriting anything the caller
            // set.
            externalEvent.setSendToSplunk(true);
            externalEvent.setSendToWarehouse(true);
            externalEvent.setSessionId(session.getSessionId());
            externalEvent.setSource("JobSeeker Android App");
            externalEvent.setUserGuid(session.getUserGuid());
            externalEvent.setBrowser("MobileAppVersion:6.5.9");

            // userName carries the login state, not a name. It stays GUEST when no context is
            // given or no job seeker is cached.
            String userLoginState = "GUEST";
            JobSeeker seeker = null;
            if(context != null)
            {
                seeker = Services.getJobSeekerService().getCachedJobSeeker(context);
                if(seeker != null)
                    userLoginState = "JOBSEEKER";
            }
            externalEvent.setUserName(userLoginState);

            // A job seeker id the caller already set is kept. Otherwise the cached seeker's id is
            // used, if there is one.
            if(externalEvent.getJobSeekerId() == null || externalEvent.getJobSeekerId().isEmpty()){
                if(seeker != null)
                    externalEvent.setJobSeekerId(seeker.jobSeekerId);
            }

            //fire external event
            fire(externalEvent);
        }

        //handle internal event
        if(context != null && internalEvent != null)
        {
            // The Adobe part runs only when there is both a context and an internal event. Events
            // fired with a null context reach only the event provider. campaignCode is read for
            // its length, so it must not be null. An empty code adds no "campaign" key.
            String campaignCode = Services.getSessionService().getCampaignCode(context);
            if(campaignCode.length() > 0)
                internalEvent.setEventData("campaign", campaignCode);

            internalEvent.setEventData("server", RemoteConfig.settings.getString("s_adobe_server"));
            internalEvent.setEventData(OmnitureEventData.USER_GUID, session.getUserGuid());
            // Key 4 is filled only if the event did not set it. It is null when no one is logged
            // in.
            if(!internalEvent.isEventDataKeySet(OmnitureEventData.JOBSEEKER_ID))
                internalEvent.setEventData(OmnitureEventData.JOBSEEKER_ID, (Services.getJobSeekerService().isLoggedIn()) ? Services.getJobSeekerService().getSeeker().jobSeekerId : null);
            Calendar calendar = Calendar.getInstance();
            Date now = calendar.getTime();
            // Device-local time in 12-hour form, for example "03:45 PM".
            internalEvent.setEventData(OmnitureEventData.TIME_OF_DAY, DateFormat.format("hh:mm a", now).toString());
            // The full day name comes from the device locale.
            String dayEvent = DateFormat.format("EEEE", now).toString();
            internalEvent.setEventData(OmnitureEventData.DAY_OF_WEEK, dayEvent);
            // The check uses the calendar's day of week, which does not depend on the device
            // locale.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)
                internalEvent.setEventData(OmnitureEventData.WEEKDAY_OR_WEEKEND, "Weekend");
            else
                internalEvent.setEventData(OmnitureEventData.WEEKDAY_OR_WEEKEND, "Weekday");

            //fire internal event
            fire(internalEvent);
        }
    }

    private static void fire(AsyncOmnitureEventRequest postRequest) {
        // Internal events go to Adobe on the calling thread; there is no callback.
        processOmnitureEvent(postRequest);
    }

    private static void fire(AsyncEventTrackingRequest postRequest) {
        // A new provider is made for each event. Both callbacks are empty, so the outcome of the
        // send is not looked at here.
        EventProvider provider = new EventProvider();
        provider.addEvent(postRequest.getAsPostRequest(), new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {}

            @Override
            public void onFailure(Call<Void> call, Throwable t) {}
        });
    }

	/**
     * Sends an event to Adobe Analytics
     *
     * @param omnitureEvent the event
     */
    private static void processOmnitureEvent(AsyncOmnitureEventRequest omnitureEvent) {
        String eventName = omnitureEvent.getEventType();
        // The event type is sent as the Adobe action name, with the event data as its context map.
        Analytics.trackAction(eventName, omnitureEvent.getEventData());

        // log the event
        Timber.tag("OMNITURE EVENT FIRED");
        // Timber.tag applies only to the next log call, so this line has to stay directly after
        // it.
        Timber.d("Event Type: %s", eventName);

        // transform the dictionary for Localytics
        HashMap<String, String> localyticsData = new HashMap<>();
        // Keys are renamed to OmnitureEventData field names. Keys with no matching field all map
        // to a null key, so in the HashMap the last one wins. Values are stored as String.valueOf,
        // so null becomes "null".
        for (String key : omnitureEvent.getEventData().keySet()) {
            localyticsData.put(getLocalyticsAttributeName(key), String.valueOf(omnitureEvent.getEventData().get(key)));
        }
    }

    /**
     * Attempts to map value to a adobe parameter
     *
     * @param key the key for the dictionary
     * @return a description of the key
     */
    private static String getLocalyticsAttributeName(String key) {
        // Returns the name of the first static String field whose value equals key, or null when
        // none does. getDeclaredFields has no fixed order, so if two fields share a value, either
        // name may come back. A field that cannot be read is logged and skipped.
        for (Field field : OmnitureEventData.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    Object value = field.get(null);
                    if (value != null && value.equals(key)) {
                        return field.getName();
                    }
                } catch (Exception e) {
                    Timber.w(e);
                }
            }
        }
        return null;
    }

    /**
     * Attempts to map name to a adobe event type
     *
     * @param name the name to map
     * @return the adobe event type, if found
     */
    private static String getLocalyticsEventName(String name) {
        // Matches static int fields by "event" plus their value; for example, a field holding 5
        // matches name "event5". Returns null when nothing matches.
        for (Field field : OmnitureEventType.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                try {
                    if (("event" + field.getInt(null)).equals(name)) {
                        return field.getName();
                    }
                } catch (Exception e) {
                    Timber.w(e);
                }
            }
        }
        return null;
    }
}
