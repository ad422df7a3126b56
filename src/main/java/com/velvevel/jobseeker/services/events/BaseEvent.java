/*
 * Each subclass builds and sends its own requests in process, which may throw.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

public abstract class BaseEvent {

    protected abstract void process(Context context) throws Exception;
}
