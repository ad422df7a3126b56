/*
 * Shared base for event requests. Subclasses build a tracking request and an optional Omniture
 * request and pass them to the three-argument process, which fills in the common fields and fires
 * each one. The session id, tracking info, configuration and cached job seeker are read once and
 * feed both requests. Either request may be null, and that branch is then skipped; the method
 * always returns null.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.text.format.DateFormat;

import com.velvevel.Services;
import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public abstract class AsyncEventServiceRequest extends AsyncServiceRequest implements Serializable {

    @Override
    @SuppressWarnings("rawtypes")
    protected Class getHandlingService(){
        // Every subclass is dispatched to the event service class.
        return EventService.class;
    }

    protected Serializable process(Context context, AsyncEventTrackingRequest sRequest, AsyncOmnitureEventRequest oRequest) throws Exception {
        // Initialize our variables
        String sessionId = SessionService.getSessionId(context);

        TrackingInfoModel trackingInfoModel = TrackingInfoService.getTrackingInfo(context);

        Configuration config = Configuration.getSingleton(context);

        JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(context);

        // Set common splunk event parameters
        if (sRequest != null) {
            // An empty event type falls back to the placement, e.g. a request with only placement
            // "Daily Jobs" is sent with event type "Daily Jobs".
            if (null == sRequest.eventType || sRequest.eventType.length() == 0){
                sRequest.eventType = sRequest.placement;
            }

            sRequest.sendToSplunk = true;
            sRequest.sendToWarehouse = true;

            sRequest.sessionId = sessionId;
            sRequest.source = "JobSeeker Android App";
            sRequest.testGroup = "MobileAppVersion:" + context.getResources().getString(R.string.app_version);
            sRequest.userGuid = trackingInfoModel.getPermanentId();

            // A job seeker id set by the subclass is kept; otherwise the cached seeker's id is
            // used, or null when no seeker is cached.
            if (sRequest.jobSeekerId == null || sRequest.jobSeekerId.isEmpty()){
                sRequest.jobSeekerId = seeker != null ? seeker.jobSeekerId : null;
            }

            // Caching stays off unless the configuration's EventCaching flag is true.
            sRequest.sendToCache = config.getBoolean("EventCaching", false);

            // Fire Splunk Event
            com.velvevel.api.mobile.services.events.EventService.fire(context, sRequest);
        }

        // Set omniture event parameters and fire event
        if (oRequest != null) {
            // Send campaign code, then reset it
            String campaignCode = SessionService.getCampaignCode(context);

            // The code must not be null here, since its length is read directly. Once attached, it
            // is cleared in the session, so later events do not repeat it.
            if (campaignCode.length() > 0) {
                oRequest.setEventData("campaign", campaignCode);
                SessionService.setCampaignCode(context, "");
            }

            // Assign remaining common Omniture params: "1" user GUID, "4" job seeker id
            oRequest.setEventData("server", config.get("OmnitureServer"));
            oRequest.setEventData(OmnitureEventData.USER_GUID, trackingInfoModel.getPermanentId());

            // A key the subclass already put in the map is kept, even if its value is null,
            // because containsKey is true for a null value.
            if (!oRequest.isEventDataKeySet(OmnitureEventData.JOBSEEKER_ID)) {
                oRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, seeker != null ? seeker.jobSeekerId : null);
            }

            // Get the time AND day of week, so we can send a Weekday / Weekend value
            Calendar cal = Calendar.getInstance();
            Date curDate = cal.getTime();

            // Twelve-hour clock with an AM/PM marker, e.g. 14:05 becomes "02:05 PM".
            String time = DateFormat.format("hh:mm a", curDate).toString();

            oRequest.setEventData(OmnitureEventData.TIME_OF_DAY, time);

            // Full day name such as "Saturday", formatted for the device locale.
            String day = DateFormat.format("EEEE", curDate).toString();

            oRequest.setEventData(OmnitureEventData.DAY_OF_WEEK, day);

            // The weekday/weekend split uses the calendar's day of week, which does not depend
            // on the device locale.
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Saturday and Sunday count as the weekend; the other five days count as weekdays.
            if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)
                oRequest.setEventData(OmnitureEventData.WEEKDAY_OR_WEEKEND, "Weekend");
            else
                oRequest.setEventData(OmnitureEventData.WEEKDAY_OR_WEEKEND, "Weekday");

            // Fire Omniture event(s)
            com.velvevel.jobseeker.events.EventService.fire(context, oRequest);
        }

        return null;
    }
}
