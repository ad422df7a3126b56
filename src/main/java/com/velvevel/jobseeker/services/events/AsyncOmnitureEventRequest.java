/*
 * Holds one Adobe Analytics action: an event type plus a map of event data that callers fill
 * through the setters. process sends both with Analytics.trackAction, logs the type and returns
 * null. The request is run by the API event service class.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.HashMap;

public class AsyncOmnitureEventRequest extends AsyncServiceRequest implements Serializable {

    protected String eventType = "";
    protected HashMap<String, Object> eventData = new HashMap<String, Object>();

    @Override
    @SuppressWarnings("rawtypes")
    protected Class getHandlingService(){
        return com.velvevel.api.mobile.services.events.EventService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        Analytics.trackAction(this.eventType, this.eventData);
        Log.d("OMNITURE EVENT FIRED", "Event Type: " + getEventType());

        return null;
    }

    public String getEventType() {
        return eventType;
    }

    public boolean isEventDataKeySet(String key) {
        return eventData.containsKey(key);
    }

    public void setEventData(String key, String data) {
        eventData.put(key, data);
    }

    public void setEventType(String eventType) {
        // The stored type gets an "event" prefix, e.g. setEventType("3") stores "event3"; a type
        // never set stays empty.
        this.eventType = "event" + eventType;
    }
}
