/*
 * Mobile API provider for tracking events; it sets its POST resource to events.
 */
package com.velvevel.api.mobile.resources.events;

import android.content.Context;

public class EventDetailProvider extends com.velvevel.api.mobile.resources.BaseProvider {


	public EventDetailProvider(Context context) {
        super(context);
        this.resourcePost = "events";
    }
}
