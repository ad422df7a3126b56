/*
 * Reports a non-fatal error as one tracking request with no keyed-data request. The constructor
 * stores the caller's type label, class name, description, url, posting id and application id.
 * process copies these into request fields and adds device details read at send time.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.os.Build;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.utilities.Device;

public class NonFatalSystemEvent extends BaseEvent {
    private String url;
    private String className;
    private String description;
    private String nonFatalSystemEvent;
    private String applicationId;
    private String postingId;

    /**
     * The url is the fourth argument but is assigned last; posting id and application id follow it
     * in that order.
     */
    public NonFatalSystemEvent(String nonFatalEventType, String className, String description, String url, String postingId, String applicationId) {
        this.nonFatalSystemEvent = nonFatalEventType;
        this.className = className;
        this.description = description;
        this.postingId = postingId;
        this.applicationId = applicationId;
        this.url = url;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest request = new AsyncEventTrackingRequest();
        request.setEventType(this.nonFatalSystemEvent);
        request.setApplicationId(this.applicationId);
        // The class name is carried in the field-list slot, since the request has no dedicated
        // class field here.
        request.setFieldList(this.className);
        // The note joins manufacturer, OS version, device model and description, so "M", "V", "X"
        // and "timeout" give "M - V - X : timeout".
        request.setEventNote(String.format("%s - %s - %s : %s", Device.getManufacturer(), Device.getOperatingSystemVersion(), Build.MODEL, description));
        request.setPostingId(this.postingId);
        request.setUrl(this.url);
        request.setOs(Device.getOperatingSystemVersion());
        // Null takes the place of the second request, so only the tracking request above is built
        // for a non-fatal event.
        EventService.processEvent(context, request, null);
    }
}
