/*
 * Runs the work tied to an activity resuming. It reads the session id and asks TrackingInfoService
 * whether it marks a new session start. Only then does it fire session events, refresh data for a
 * cached job seeker, prefetch daily jobs and check remote configuration for an app update. Results
 * leave through EventService calls and Bus broadcasts, since process returns null. The session is
 * renewed after that check whether or not a new session began.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.mobile.config.Configurations;
import com.velvevel.api.mobile.models.AppsVersionModel;
import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.ExpiredRecordsCleanupService;
import com.velvevel.jobseeker.services.advertising.AdvertisingService;
import com.velvevel.jobseeker.services.jobseeker.DailyJobService;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.AppUpdateAvailableBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SessionStartedBroadcast;
import com.velvevel.savedpostings.app.SavedPostingInteractor;

import java.io.Serializable;

public class OnResumeActivityRequest extends AsyncEventServiceRequest
{

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        String sessionId = SessionService.getSessionId(context);
        TrackingInfoModel trackingInfoModel = TrackingInfoService.getTrackingInfoForSessionStart(context, sessionId);
        // A plain resume that is not a session start fails this check and goes straight to
        // renewing the session.
        if (trackingInfoModel.isLastSessionIdUpdated())
        {
            EventService.fireSessionStartEvent(context);
            // Account-bound work, such as auth verification, advertising info, saved posting ids
            // and cleanup scheduling, runs only when a job seeker is cached on the device.
            if (Services.getJobSeekerService().getCachedJobSeeker(context) != null)
            {
                Services.getJobSeekerService().verifyAuthenticationOrLogout(context);
                AdvertisingService.updateInfo(context);
                //Fetch Saved Posting ID's
                new SavedPostingInteractor(Services.getSavedPostingService()).fetchSavedPostingIds();
                ExpiredRecordsCleanupService.scheduleNextCleanup(context);
            }

            EventService.fireFirstLaunchEvent(context);
            //Prefetch Daily Jobs
            DailyJobService.fetchDailyJobCollection(context, 0, false, null);

            AppsVersionModel model = Configurations.loadRemoteConfiguration(context);
            // A null model means no remote configuration was loaded, so no update broadcast is
            // posted.
            if (model != null)
            {
                AppUpdateAvailableBroadcast event = new AppUpdateAvailableBroadcast();
                event.setStatusCode(model.upgradeStatusId);
                Bus.getInstance().post(event);
            }

            // Posted last in the session-start branch, after any update broadcast.
            Bus.getInstance().post(new SessionStartedBroadcast());
        }
        // Runs after getTrackingInfoForSessionStart, so the session-start test sees the session as
        // it was before this renewal.
        SessionService.renewSession(context);
        return null;
    }

}
