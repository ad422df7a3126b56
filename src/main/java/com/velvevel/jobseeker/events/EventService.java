/*
 * Sends an AsyncOmnitureEventRequest through the inherited async runner, discarding any result.
 */
package com.velvevel.jobseeker.events;

import android.content.Context;

import com.velvevel.jobseeker.services.events.AsyncOmnitureEventRequest;

public class EventService extends com.velvevel.api.mobile.services.events.EventService {
    public static void fire(Context context, AsyncOmnitureEventRequest request) {
        runAsyncRequestWithoutCallback(context, request);
    }
}
