/*
 * Sets up process-wide services at startup and serves shared resources. onCreate runs in a fixed
 * order: first crash reporting, leak watching, remote configuration, analytics context and fonts.
 * Then it handles the saved language preference and restores a logged-in job seeker, falling back
 * to a database record that is deleted afterwards. Localytics and background tasks for push
 * registration and device setup follow. Typefaces are cached per constant for getTypeface, and
 * fragments reach the RefWatcher through getRefWatcher. An anonymous Bus subscriber, registered
 * last, turns profile module start and complete broadcasts into analytics events.
 */
package com.velvevel.jobseeker.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewConfiguration;

import com.crashlytics.android.Crashlytics;
import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.ModuleCoordinatorKt;
import com.velvevel.jobseeker.app.profile.ProfileModuleType;
import com.velvevel.jobseeker.entities.JobSeekerDetailEntity;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.models.profile.ProfileBundleModel;
import com.velvevel.jobseeker.os.ParallelTask;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.jobseeker.services.configuration.ConfigurationService;
import com.velvevel.jobseeker.services.configuration.Constant;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.messaging.NotificationService;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.jobseeker.ui.TypefaceHolder;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.jobseeker.utilities.TypefaceManager;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.profile.ModuleEventFiredBroadcast;
import com.velvevel.util.Profiler;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.otto.Subscribe;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import retrofit.RestAdapter;

public class Application extends android.app.Application {
    /**
     * Keys into mTypefaces; any value not listed here makes getTypeface fall back to the default
     * typeface.
     */
    public static final int TYPEFACE_FONT_AWESOME = 0x01;
    public static final int TYPEFACE_GEORGIA_ITALIC = 0x04;
    public static final int TYPEFACE_ROBOTO_LIGHT = 0x05;
    public static final int TYPEFACE_ROBOTO_REGULAR = 0x06;
    public static final int TYPEFACE_ROBOTO_SLAB_BOLD = 0x07;
    public static final int TYPEFACE_ROBOTO_SLAB_REGULAR = 0x08;
    private static final String FONT_PATH = "fonts/";
    /**
     * Cache filled on demand with one Typeface per constant; it belongs to the Application
     * instance and is read through the static getTypeface.
     */
    private SparseArray<Typeface> mTypefaces = new SparseArray<>();
    /**
     * Set once in onCreate from LeakCanary.install and handed out by getRefWatcher.
     */
    private RefWatcher refWatcher;
    /**
     * Listener handler for event broadcasts.
     */
    private Object eventListeners = new Object() {

        /**
         * Listener to take care of the firing of module start and complete.
         */
        @Subscribe
        public void moduleEventFiredListener(final ModuleEventFiredBroadcast broadcast){
            // Broadcasts without a bundle model are ignored, since both events below need its ids,
            // module type and position.
            if(broadcast == null || broadcast.getProfileBundleModel() == null)
                return;

            String sessionEventId = broadcast.getSessionEventId();
            // A missing session id is replaced with a random UUID so the fired event always
            // carries one.
            if(sessionEventId == null)
                sessionEventId = UUID.randomUUID().toString();

            // get our model.
            ProfileBundleModel profileBundleModel = broadcast.getProfileBundleModel();

            // Only the start and complete types produce events. Start also records an Adobe app
            // state with the module's page name and position; complete does not.
            switch (broadcast.getEventType()) {
                // module start
                case ModuleCoordinatorKt.EVENT_START: {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("42", profileBundleModel.getPosition());
                    EventService.trackAdobeAppState(ProfileModuleType.getOmniturePageName(profileBundleModel.getModuleType()), data);

                    EventService.fireProfileModuleStartEvent(getApplicationContext(), profileBundleModel.getProfileShareId(), profileBundleModel.getPostingId(), profileBundleModel.getModuleType(), profileBundleModel.getPosition(), profileBundleModel.getParentSessionEventId(), sessionEventId);
                    break;
                }
                // module complete
                case ModuleCoordinatorKt.EVENT_COMPLETE: {
                    EventService.fireProfileModuleCompleteEvent(getApplicationContext(), profileBundleModel.getProfileShareId(), profileBundleModel.getPostingId(), profileBundleModel.getModuleType(), profileBundleModel.getPosition(), profileBundleModel.getParentSessionEventId(), sessionEventId);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Started first so the measurement covers the rest of startup.
        Profiler.getInstance().startMeasuring("Time To First Screen", "TTFS");

        // initialize fabric for crash logging
        Fabric.with(this, new Crashlytics());

        refWatcher = LeakCanary.install(this);

        // fetch the remote configuration
        ConfigurationService.fetchConfiguration(this);

        // initialize Adobe Marketing Services
        EventService.setAdobeContext(this);

        //initialize fonts
        TypefaceManager.initialize(this, R.xml.fonts);

        //set retrofit's logging level
        Constant.RETROFIT_LOG_LEVEL =
                RestAdapter.LogLevel.valueOf(RestAdapter.LogLevel.class, getString(R.string.retrofit_log_level));
        Context context = getApplicationContext();

        // start up the GoogleApiService
        Intent intent = new Intent(this, GoogleApiService.class);
        startService(intent);

        /*
            Gets the app language
         */
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String languagePreference = sharedPref.getString("pref_language", null);
        // When no language is saved, the system language is stored only if it appears in
        // language_values. If it is not in that array, the preference stays unset and this check
        // repeats on the next launch.
        if (languagePreference == null) {
            // grab the default lang setting for the system
            languagePreference = Locale.getDefault().getLanguage();

            String[] languageValues = getResources().getStringArray(R.array.language_values);

            if (Arrays.asList(languageValues).contains(languagePreference)) {
                SharedPreferences.Editor edit = sharedPref.edit();

                edit.putString("pref_language", languagePreference);
                edit.apply();
            }
        }

        /**
         * Check for previous logins in Shared Preferences.
         */
        Services.getJobSeekerService().getCachedJobSeeker(getApplicationContext());

        /**
         * If not found in Shared Preferences, check if there was a previous login
         * in the database, fetch that job seeker, then clear the database.
         */
        if (!Services.getJobSeekerService().isLoggedIn()) {
            // Fallback for a login kept only in the database: its token and id are used to fetch
            // the job seeker. All such records are then deleted, so the next launch does not
            // repeat this.
            JobSeekerDetailEntity jobSeekerDetailEntity = JobSeekerDetailEntity.findOne(context, JobSeekerDetailEntity.class);
            if (jobSeekerDetailEntity != null) {
                // If found, pull the JobSeekerDetailModel and fetch our JobSeeker with its credentials.
                JobSeekerDetailModel jobSeekerDetailModel = jobSeekerDetailEntity.getJobSeekerDetailModel();
                if (jobSeekerDetailModel != null) {
                    Services.getJobSeekerService().fetchJobSeeker(getApplicationContext(), jobSeekerDetailModel.getAuthToken(), jobSeekerDetailModel.getJobSeekerId(), null);
                }
                JobSeekerDetailEntity.deleteAll(context, JobSeekerDetailEntity.class);
            }
        }

        // Integrate Localytics
        registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(this));
        Localytics.integrate(this);
        Localytics.setPushDisabled(false);

        // set our notification data if possible.
        setNotificationData();

        //Run our application launch logic.
        ParallelTask.execute(new ApplicationLaunchHandler());

        // set app default types
        TypefaceHolder.setTypeface(getTypeface(this, TYPEFACE_FONT_AWESOME));

        forceOverflowMenu();

        //Start listening for Bus broadcasts.
        Bus.getInstance().register(eventListeners);
    }

    // retrieve the push data from Localytics and register it with the notification service.
    public void setNotificationData() {
        // Push registration data is read off the main thread; any exception is reported to
        // Crashlytics instead of ending startup.
        ParallelTask.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String deviceToken = Localytics.getPushRegistrationId();
                    String subscriberKey = Localytics.getInstallId();
                    // True when Localytics already has a non-empty push registration id.
                    boolean registeredForPush = !TextUtils.isEmpty(Localytics.getPushRegistrationId());

                    NotificationService.register(Application.this, deviceToken, subscriberKey, registeredForPush);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                return null;
            }
        });
    }

    /**
     * Listener handler for activity launch.
     */
    private class ApplicationLaunchHandler extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            Context c = getApplicationContext();

            // Device identity and the tracking user guid are prepared in the background, so they
            // are not guaranteed to be ready when onCreate returns.
            Device.initialize(c);
            TrackingInfoService.createUserGuid(Application.this);

            return null;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    /**
     * The watcher this Application installs, null before onCreate runs. The app now runs as
     * FindApp, which installs none, so its older screens get the disabled watcher.
     */
    public static RefWatcher getRefWatcher(Context context) {
        Context application = context.getApplicationContext();
        // A context whose application is not this class gets RefWatcher.DISABLED instead of null.
        return application instanceof Application ? ((Application) application).refWatcher : RefWatcher.DISABLED;
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false on
     * this context's configuration. This makes action bars show the overflow button even on
     * devices with a hardware menu key. Any reflection failure is ignored and leaves the default
     * behavior.
     */
    private void forceOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Get a global type face from the application class.
     *
     * @param context          The current android context.
     * @param desiredTypefaces The application typeface constants.
     */
    public static Typeface getTypeface(Context context, int desiredTypefaces) {
        Context c = context.getApplicationContext();
        // Returns null when the application context is not this class, so callers must handle a
        // missing typeface.
        if (c == null || !(c instanceof Application)) {
            return null;
        }

        SparseArray<Typeface> mTypefaces = ((Application) c).mTypefaces;
        Typeface typeface = mTypefaces.get(desiredTypefaces);
        // Each font file is loaded from assets only on its first request and then served from the
        // cache; for example, TYPEFACE_ROBOTO_LIGHT loads fonts/Roboto-Light.ttf once.
        if (typeface == null) {
            switch (desiredTypefaces) {
                case TYPEFACE_FONT_AWESOME:
                    typeface = createFromAsset(context, "FontAwesome.otf");
                    mTypefaces.put(TYPEFACE_FONT_AWESOME, typeface);
                    break;
                case TYPEFACE_GEORGIA_ITALIC:
                    typeface = createFromAsset(context, "GeorgiaItalic.ttf");
                    mTypefaces.put(TYPEFACE_GEORGIA_ITALIC, typeface);
                    break;
                case TYPEFACE_ROBOTO_LIGHT:
                    typeface = createFromAsset(context, "Roboto-Light.ttf");
                    mTypefaces.put(TYPEFACE_ROBOTO_LIGHT, typeface);
                    break;
                case TYPEFACE_ROBOTO_REGULAR:
                    typeface = createFromAsset(context, "Roboto-Regular.ttf");
                    mTypefaces.put(TYPEFACE_ROBOTO_REGULAR, typeface);
                    break;
                case TYPEFACE_ROBOTO_SLAB_BOLD:
                    typeface = createFromAsset(context, "RobotoSlab-Bold.ttf");
                    mTypefaces.put(TYPEFACE_ROBOTO_SLAB_BOLD, typeface);
                    break;
                case TYPEFACE_ROBOTO_SLAB_REGULAR:
                    typeface = createFromAsset(context, "RobotoSlab-Regular.ttf");
                    mTypefaces.put(TYPEFACE_ROBOTO_SLAB_REGULAR, typeface);
                    break;
                default:
                    // Unknown constants get Typeface.DEFAULT, which is not cached.
                    typeface = Typeface.DEFAULT;
                    break;
            }
        }
        return typeface;
    }

    private static Typeface createFromAsset(Context context, String fontFilenameWithoutPath) {
        // FONT_PATH is added in front, so file names are relative to the fonts folder in assets.
        return Typeface.createFromAsset(context.getAssets(), FONT_PATH + fontFilenameWithoutPath);
    }


}
