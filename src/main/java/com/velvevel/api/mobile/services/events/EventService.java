package com.velvevel.api.mobile.services.events;

import android.content.Context;

import com.velvevel.api.mobile.resources.events.EventDetailPostRequest;
import com.velvevel.api.mobile.resources.events.EventDetailProvider;
import com.velvevel.service.BaseService;

//! Event tracking service component.
/*!
Concrete implementation of the BaseService component
to allow asynchronous posting of event tracking requests.
*/
public class EventService extends BaseService {

    public EventService() {
        super("EventService");
    }

    /**
     * Hands the request to runAsyncRequestWithoutCallback, so the caller gets no result or error
     * back.
     */
    public static void fire(Context context, AsyncEventTrackingRequest request) {
        runAsyncRequestWithoutCallback(context, request);
    }

    /**
     * Posts on the current thread and lets any provider exception reach the caller;
     * AsyncEventTrackingRequest.process relies on this.
     */
    public static void fireSynchronously(Context context, AsyncEventTrackingRequest request) throws Exception {

        EventDetailPostRequest webRequest = request.getAsPostRequest();

        // Get Provider
        EventDetailProvider provider = new EventDetailProvider(context);

        provider.post(webRequest);
    }

}
