/*
 * Sets up the ExactTarget push SDK and sends it attributes about the app, user and location.
 * initialize reads the access token, app id and GCM id from Configuration and starts ETPush on the
 * calling thread, then tags the app version on a ParallelTask background thread.
 * sendDataToExactTarget, also in the background, tags the cached job seeker id and the geocoded
 * postal code and coordinates. It then calls setExactTargetPushStatus, which enables or disables
 * push from the stored notification registration. The background tasks use ETPush.pushManager(),
 * the manager that initialize starts with readyAimFire, and they log the errors they catch rather
 * than rethrowing them.
 */
package com.velvevel.jobseeker.services.messaging;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETPush;
import com.velvevel.Services;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.notification.NotificationModel;
import com.velvevel.jobseeker.os.ParallelTask;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.jobseeker.utilities.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ExactTargetService {
    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = "EXACT TARGET";

    public static void initialize(Context context) {
        try {
            Configuration configuration = Configuration.getSingleton(context);
            String accessToken = configuration.get("ExactTargetAccessToken");
            String appId = configuration.get("ExactTargetAppId");
            String googleCloudMessagingId = configuration.get("ExactTargetGCMId");
            // A failure here is only logged, so the background task below still starts; its own
            // pushManager call may then fail and be logged there.
            ETPush.readyAimFire(context, appId, accessToken, googleCloudMessagingId, true, true, true);
        } catch (ETException e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }

        // The task captures context from the enclosing method, so the version is tagged on another
        // thread after initialize has returned.
        ParallelTask.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Configuration.getSingleton(context);
                    ETPush push = ETPush.pushManager();
                    // The version is tagged only when a context with a package manager is present.
                    if (context != null && context.getPackageManager() != null) {
                        String version = Device.getApplicationVersion();
                        if (version != null && !version.isEmpty()) {
                            // report only major.minor
                            String[] split = version.split("\\.");
                            // For example "5.2.13" splits into three parts and is tagged "5.2",
                            // while "5.2" or "5" is tagged unchanged.
                            if (split.length > 2) {
                                push.addAttribute("version", split[0] + "." + split[1]);
                            } else {
                                push.addAttribute("version", version);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.i(TAG, "" + ex.getLocalizedMessage(), ex);
                }

                return null;
            }
        }, new Void[0]);
    }

    /**
     * Turn on or off ExactTarget push for the given device:
     *
     * @param activity
     */
    public static void setExactTargetPushStatus(Activity activity) {
        ParallelTask.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    ETPush pushManager = ETPush.pushManager();
                    NotificationModel registration = NotificationService.getRegistration(activity);
                    // With no stored registration push is enabled; only an existing registration
                    // that is not active disables it.
                    if (registration == null || registration.isActive()) {
                        pushManager.enablePush();
                    } else {
                        pushManager.disablePush();
                    }
                } catch (Exception ex) {
                    Log.i(TAG, "" + ex.getLocalizedMessage(), ex);
                }

                return null;
            }
        }, new Void[0]);

    }

    public static void sendDataToExactTarget(Activity activity) {
        ParallelTask.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    ETPush pushManager = ETPush.pushManager();

                    JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(activity);
                    if (seeker != null) {
                        String jobSeekerID = seeker.jobSeekerId;
                        // Without a cached job seeker no id attribute is sent in this call.
                        pushManager.addAttribute("jobseekerid", jobSeekerID);
                    }

                    // Geocoding errors are caught in this inner block, so the push status update
                    // further down still runs after a lookup fails.
                    try {
                        Location lastLocation = GoogleApiService.getLastLocation(activity);

                        // only make request to the service if we have a valid location
                        if (lastLocation != null && lastLocation.isValid()) {
                            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                            // Asks the geocoder for at most one address near the last known
                            // location.
                            List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                // The postal code of the matched address can be null and is passed
                                // on unchanged.
                                pushManager.addAttribute("ZipCode", addresses.get(0).getPostalCode());
                                // These are the matched address's coordinates, not the raw device
                                // location.
                                pushManager.addAttribute("latitude", String.valueOf(addresses.get(0).getLatitude()));
                                pushManager.addAttribute("longitude", String.valueOf(addresses.get(0).getLongitude()));
                            }
                        }
                    } catch (IOException ex) {
                        Log.i(TAG, "GEO CODING: " + ex.getLocalizedMessage(), ex);
                    }

                    // Starts a separate background task, queued only after the attribute calls
                    // above have been made.
                    ExactTargetService.setExactTargetPushStatus(activity);
                } catch (ETException ex) {
                    Log.i(TAG, "" + ex.getLocalizedMessage(), ex);
                }

                return null;
            }
        }, new Void[0]);
    }
}
